/*
 * Shows a voice message row with a play icon and a duration label, inflated from
 * layout_media_player, and plays an audio file through the shared VoicePlayer instance. playVoice
 * first resets every view in the set it receives to the still icon, then animates this one. The
 * player's error or completion callback puts this view back to the still icon.
 */
package com.qx.runningdriver.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.helper.AppLogger
import app.update.VoicePlayer
import com.qx.runningdriver.R

/**
 * 这是一个语音播放器view
 */
class MediaPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val voiceHashSet = HashSet<MediaPlayerView>()

    fun setVoiceTime(time: String) {
        var text = findViewById<TextView>(R.id.item_voice_time);
        text.setText(time)
    }

    /**
     * Swaps the background to anim_ic_play_voice and starts it; the cast needs that drawable to be
     * an AnimationDrawable, or this throws.
     */
    fun startPlayAnimation() {
        findViewById<View>(R.id.item_voice_play_view).setBackgroundResource(R.drawable.anim_ic_play_voice);
        var anim = findViewById<View>(R.id.item_voice_play_view).background;
        (anim as AnimationDrawable).start();
    }

    fun playVoice(voiceHashSet: HashSet<MediaPlayerView>, filePath: String) {
        for (voiceView in voiceHashSet) {
            voiceView.showStaticPlayIcon()
        }
        // Resetting the other views before animating matters when this view is itself in the set:
        // the reverse order would stop its own new animation.
        startPlayAnimation()
        (VoicePlayer.Companion).getInstance().play(filePath, object : VoicePlayer.OnVoicePlayListener {
            override fun onPlayError() {
                showStaticPlayIcon();
            }

            override fun onPlayComplete() {
                AppLogger.debugTagged("语音播放完成")
                showStaticPlayIcon()
            }
        })
    }

    fun showStaticPlayIcon() {
        findViewById<View>(R.id.item_voice_play_view).setBackgroundResource(R.drawable.ic_voice_4);
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_media_player, this, true)
    }
}
