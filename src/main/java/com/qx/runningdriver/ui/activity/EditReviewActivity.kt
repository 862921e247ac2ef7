package com.qx.runningdriver.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.driver.presenter.ReviewPresenter
import app.helper.FormatUtils
import app.helper.TimeUtils
import app.helper.ToastUtils
import app.session.PermissionHelper
import app.ui.adapter.ReviewStarAdapter
import app.update.PermissionLists
import app.update.VolumeRecorder
import com.qx.commonlib.base.BaseMvpActivity
import com.qx.runningdriver.R
import com.qx.runningdriver.model.ReviewStarBean
import kotlinx.android.synthetic.main.activity_edit_review.*
import java.io.File

/**
 * 发布点评：星级打分，文字或一段语音（最长60秒）
 */
class EditReviewActivity : BaseMvpActivity<ReviewPresenter>(), ReviewPresenter.ReviewView {

    companion object {
        @JvmField
        val LAUNCHER = EditReviewLauncher()
    }

    class EditReviewLauncher {
        fun start(context: Context, poiId: String, hasRedPacket: Boolean) {
            context.startActivity(Intent(context, EditReviewActivity::class.java)
                    .putExtra("KEY_POI_ID", poiId).putExtra("KEY_HAS_RED_PACKET", hasRedPacket))
        }
    }

    private val starAdapter by lazy { ReviewStarAdapter(this) }
    // star field id -> rating, sent as the JSON score
    private val stars = LinkedHashMap<String, Int>()
    lateinit var recorder: VolumeRecorder
    private var voiceFile: String? = null
    private var voiceTime = 0

    override fun createPresenter() = ReviewPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_review)
        // The red-packet flag only changes the title; submitReview is not given it.
        if (intent.getBooleanExtra("KEY_HAS_RED_PACKET", false)) {
            edit_review_title.setTitleName(getString(R.string.publish_comment_and_get_red_package))
        }
        // Each star row reports under its field id. A later rating for the same id replaces the
        // earlier one, and insertion order keeps the JSON fields in the order first rated.
        starAdapter.setStarMapListener { id, star -> stars[id] = star }
        edit_review_score_rv.layoutManager = LinearLayoutManager(this)
        edit_review_score_rv.adapter = starAdapter
        recorder = VolumeRecorder(this)
        recorder.setVolumeStatusUpdateListener(object : VolumeRecorder.VolumeStatusListener {
            override fun onAmplitude(maxAmplitude: Double, recordTime: Long) {
                edit_review_voice_tv.text = TimeUtils.getFormatVoiceTime(recordTime.toInt())
            }

            // An empty path means the note was too short and was deleted.
            override fun onRecordFinished(filePath: String, recordTime: Long) {
                // A dropped note leaves voiceFile null, which hides the playback view and sends no
                // file.
                voiceFile = filePath.ifEmpty { null }
                voiceTime = recordTime.toInt()
                edit_review_voice_tv.setText(R.string.edit_review_hold_to_talk)
                edit_review_small_voice.setVoiceTime(TimeUtils.getFormatVoiceTime(voiceTime))
                edit_review_small_voice.visibility = if (voiceFile == null) View.GONE else View.VISIBLE
            }
        })
        // Returning true takes the whole gesture, so the UP or CANCEL of the same touch reaches
        // this listener and stops the recording.
        edit_review_voice_tv.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> recorder.startRecord()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> recorder.stopRecord()
            }
            true
        }
        // onRecordFinished makes this view visible only when voiceFile is non-null.
        edit_review_small_voice.setOnClickListener { edit_review_small_voice.playVoice(hashSetOf(edit_review_small_voice), voiceFile!!) }
        edit_review_voice_icon.setOnClickListener {
            // Voice input opens only once the record permissions are granted; a refusal keeps text
            // input.
            PermissionHelper.instance.requestPermissions(this, *PermissionLists.recordPermissions).subscribe { granted -> if (granted) showVoiceInput(true) }
        }
        edit_review_keyboard_icon.setOnClickListener { showVoiceInput(false) }
        edit_review_keyboard_submit.setOnClickListener {
            // The first argument is true while the text input shows; the typed text and any voice
            // file are passed either way.
            presenter.submitReview(voice_layout.visibility != View.VISIBLE, intent.getStringExtra("KEY_POI_ID"), edit_review_et.text.toString(),
                    voiceFile?.let { File(it) }, voiceTime, FormatUtils.toJson(stars))
        }
        // stars stays empty until a row is tapped, so an untouched form sends an empty score map.
        presenter.loadReviewStars()
    }

    private fun showVoiceInput(voice: Boolean) {
        voice_layout.visibility = if (voice) View.VISIBLE else View.GONE
        edit_review_et.visibility = if (voice) View.GONE else View.VISIBLE
    }

    override fun showReviewStars(data: List<ReviewStarBean>) {
        starAdapter.setData(data)
    }

    override fun onReviewSubmitted() {
        ToastUtils.show("点评已发布")
        finish()
    }
}
