/*
 * Loads the star-rating fields for a usage review and submits a review either as text or as a
 * voice clip. submitReview collects the form fields as text/plain parts in a map and, for voice,
 * adds the audio as a separate file part. It then posts both through createComment, and the view
 * only hears about success.
 */
package app.driver.presenter

import android.content.Context
import com.qx.commonlib.base.BaseActivity
import com.qx.runningdriver.model.ReviewStarBean
import app.core.common.base.BasePresenter
import app.core.common.base.BaseView
import app.core.common.observer.ResponseObserver
import app.helper.AppLogger
import app.city.ApiProvider
import network.RequestComposer
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * 用车评价
 * 加载评价星级打分
 */
class ReviewPresenter(context: Context) : BasePresenter<ReviewPresenter.ReviewView>(context) {


    fun loadReviewStars() {
        val activity = view as BaseActivity
        ApiProvider.getApi().reviewStarFields
            .compose(RequestComposer.composeActivityFull(activity))
            .subscribe(object : ResponseObserver<List<ReviewStarBean>>() {
                override fun onSuccess(stars: List<ReviewStarBean>) {
                    view.showReviewStars(stars)
                }
            })

    }

    /**
     * isText picks the branch: voice needs both file and voiceTime, and text needs content. If the
     * required value is null, the problem is logged and the method returns with no request and no
     * view callback. poiId and score are optional and left out of the map when null. Example:
     * isText true with content and score set and poiId null gives a map of content then score, and
     * a null file part.
     */
    fun submitReview(isText: Boolean, poiId: String?, content: String?, file: File?, voiceTime: Int?, score: String?) {
        val activity = view as BaseActivity

        var body: MultipartBody.Part? = null
        // LinkedHashMap keeps the fields in insertion order.
        val bodyMap: MutableMap<String, RequestBody> = LinkedHashMap()

        if (!isText) {
            if (file == null || voiceTime == null) {
                AppLogger.error("upload", "语音文件为null，无法上传")
                return
            }
            bodyMap["voice_time"] = toTextBody(voiceTime.toString())
            val fileBody = RequestBody.create(MediaType.parse("audio/mpeg"), file)
            body = MultipartBody.Part.createFormData("voice_file",
                file.getName(), fileBody)
        } else {
            if (content == null) {
                AppLogger.error("upload", "文字评论内容为null，无法上传")
                return
            }
            bodyMap["content"] = toTextBody(content)
        }

        if (poiId != null) {
            bodyMap["poi_id"] = toTextBody(poiId)
        }
        if (score != null) {
            bodyMap["score"] = toTextBody(score)
        }

        ApiProvider.getApi().createComment(bodyMap, body)
            .compose(RequestComposer.composeActivityFull(activity))
            .subscribe(object : ResponseObserver<String>() {
                override fun onSuccess(result: String) {
                    view.onReviewSubmitted()
                }
            })
    }

    /**
     * Every non-file field is wrapped as a text/plain part through this helper.
     */
    fun toTextBody(value: String): RequestBody = RequestBody.create(MediaType.parse("text/plain"), value)

    interface ReviewView : BaseView {
        fun showReviewStars(data: List<ReviewStarBean>)

        fun onReviewSubmitted()
    }
}
