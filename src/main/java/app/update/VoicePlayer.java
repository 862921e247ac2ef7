/*
 * Plays voice clips from file paths through one shared MediaPlayer, and playing the clip that is
 * already playing stops it instead. The current clip's path is kept in AccountPrefs: play writes
 * it, while pause, completion, errors and a failed load clear it. prepareAndPlay sets up
 * attributes and listeners, loads the file and prepares it asynchronously, and PreparedListener
 * starts playback when it is ready.
 */
package app.update;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import app.helper.AppLogger;
import app.session.AccountPrefs;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class VoicePlayer {

    public static final Companion Companion = new Companion(null);
    /**
     * Single shared player manager, created on first Companion.getInstance under a lock.
     */
    public static final Lazy instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<VoicePlayer>() {
        @Override
        public VoicePlayer invoke() {
            return new VoicePlayer();
        }
    });
    /**
     * Created on the first play and reused after that; release frees it and sets it null, so the
     * next play builds a fresh one.
     */
    public MediaPlayer player;

    public interface OnVoicePlayListener {
        void onPlayError();

        void onPlayComplete();
    }

    public static final class Companion {
        public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/qx/runningdriver/util/MediaPlayerManager;"))};

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final VoicePlayer getInstance() {
            Lazy lazy = VoicePlayer.getInstanceLazy();
            return (VoicePlayer) lazy.getValue();
        }
    }

    public static final Lazy getInstanceLazy() {
        return instance;
    }

    /**
     * Pauses without resetting. Clearing the stored path means the next play of any file, this one
     * included, resets the player and loads it again.
     */
    public final void pause() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null && mediaPlayer != null) {
            mediaPlayer.pause();
        }
        AccountPrefs.clearVoicePlay();
    }

    /**
     * Each play attaches its caller's error listener. Repeating the current path toggles playback
     * off and reports it through onPlayError.
     */
    public final void play(String filePath, OnVoicePlayListener onVoicePlayListener) {
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        Intrinsics.checkParameterIsNotNull(onVoicePlayListener, "onVoicePlayListener");
        if (this.player == null) {
            // A new player is already idle, so it skips both the toggle check and the reset.
            this.player = new MediaPlayer();
        } else {
            // Playing the same file again stops it instead
            String voicePlay = AccountPrefs.getVoicePlay();
            if (!TextUtils.isEmpty(voicePlay) && Intrinsics.areEqual(voicePlay, filePath)) {
                pause();
                onVoicePlayListener.onPlayError();
                return;
            }
            MediaPlayer mediaPlayer2 = this.player;
            if (mediaPlayer2 != null) {
                // reset puts a reused player back to idle, which setDataSource requires before a
                // new file can load.
                mediaPlayer2.reset();
            }
        }
        AccountPrefs.setVoicePlay(filePath);
        prepareAndPlay(this.player, filePath, onVoicePlayListener);
    }

    /**
     * The player field is set null after release, so calling this twice is harmless, and a later
     * play starts over.
     */
    public final void release() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            this.player = null;
        }
    }

    /**
     * Routes output as media music. New completion and error listeners wrap this caller's
     * listener, replacing any earlier caller's. Only an IOException, which setDataSource can
     * throw, is caught here.
     */
    public final void prepareAndPlay(MediaPlayer mediaPlayer, String filePath, OnVoicePlayListener onVoicePlayListener) {
        try {
            AudioAttributes attributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
            if (mediaPlayer != null) {
                mediaPlayer.setAudioAttributes(attributes);
            }
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new CompletionListener(onVoicePlayListener));
                mediaPlayer.setOnErrorListener(new ErrorListener(onVoicePlayListener));
            }
            if (mediaPlayer != null) {
                mediaPlayer.setDataSource(filePath);
            }
            if (mediaPlayer != null) {
                mediaPlayer.prepareAsync();
            }
            if (mediaPlayer != null) {
                mediaPlayer.setOnPreparedListener(new PreparedListener());
            }
        } catch (IOException e) {
            AppLogger.error("mediaplayer", "语音播放异常" + e);
            // Nothing plays: the path is not kept as playing, and the caller hears of it.
            AccountPrefs.clearVoicePlay();
            onVoicePlayListener.onPlayError();
        }
    }
}
