/*
 * Loads and saves the driver's profile and uploads image files for it, reporting each outcome to
 * UserInfoView. Each call casts the bound view to BaseActivity and subscribes through
 * composeActivityFull. Uploads carry an optional TakePhotoView through to both callbacks, so the
 * view can update the widget that started the upload. Loading and saving report only success to
 * the view.
 */
package app.driver.presenter

import android.content.Context
import app.city.ApiProvider
import com.qx.commonlib.base.BaseActivity
import app.core.common.base.BasePresenter
import app.core.common.base.BaseView
import com.qx.runningdriver.model.UploadUserFileBean
import com.qx.runningdriver.model.UserInfoDetailBean
import com.qx.runningdriver.ui.widget.TakePhotoView
import java.io.File
import network.RequestComposer
import app.core.common.observer.ResponseObserver
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserInfoPresenter(context: Context?) : BasePresenter<UserInfoPresenter.UserInfoView>(context) {

    fun loadUserInfo() {
        val activity = view as BaseActivity
        ApiProvider.getApi().userInfo
            .compose(RequestComposer.composeActivityFull(activity))
            .subscribe(object : ResponseObserver<UserInfoDetailBean>() {
                override fun onSuccess(result: UserInfoDetailBean) {
                    view.showUserInfo(result)
                }
            })
    }

    fun uploadUserFile(file: File, uploadFileName: String, takePhotoView: TakePhotoView?) {
        val activity = view as BaseActivity
        // The file is always declared as image/jpeg, whatever its actual format.
        val requestFile = RequestBody.create(
            MediaType.parse("image/jpeg"),
            file
        )
        // uploadFileName becomes the multipart form field name, while the part's filename is taken
        // from the file itself.
        val body = MultipartBody.Part.createFormData(uploadFileName, file.name, requestFile)
        val api = ApiProvider.getApi()
        api.uploadUserFile(body)
            .compose(RequestComposer.composeActivityFull(activity))
            .subscribe(object : ResponseObserver<UploadUserFileBean>() {
                override fun onSuccess(result: UploadUserFileBean) {
                    // takePhotoView is handed back unchanged and may be null; the view decides
                    // what to do with it.
                    view.showUploadResult(result, takePhotoView)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    view.showUploadError(takePhotoView)
                }
            })
    }

    /**
     * The map is sent as given, with its keys and values passed straight to updateUserInfo.
     */
    fun saveUserInfo(userInfoSaveParam: Map<String, String>) {
        val activity = view as BaseActivity
        ApiProvider.getApi().updateUserInfo(userInfoSaveParam)
            .compose(RequestComposer.composeActivityFull(activity))
            .subscribe(object : ResponseObserver<String>() {
                // The returned String is ignored, and there is no onError override, so a failed
                // save triggers only the base observer.
                override fun onSuccess(result: String) {
                    view.showSaveSuccess()
                }
            })
    }

    interface UserInfoView : BaseView {
        fun showUserInfo(userInfo: UserInfoDetailBean)
        fun showUploadResult(uploadUserFile: UploadUserFileBean, takePhotoView: TakePhotoView?)
        fun showUploadError(takePhotoView: TakePhotoView?)
        fun showSaveSuccess()
    }
}
