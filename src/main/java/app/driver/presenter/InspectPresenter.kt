/*
 * Drives the vehicle inspection form: it loads the current inspection info, shows a yes/no picker
 * and date pickers whose choices go back to the view, uploads photos and submits the form.
 * Uploaded photos are kept as up to three Attachment fields (qualification, ticket, license), each
 * tagged with the INSPECTION ref type and its own sub type. After submitInspection returns a
 * record id, bindAttachments stamps that id on every stored attachment and sends them in one bind
 * request, so the set*Attachment calls must come before bindAttachments. Every request casts the
 * view to BaseActivity first.
 */
package app.driver.presenter

import android.content.Context
import android.view.View
import com.qx.commonlib.base.BaseActivity
import com.qx.runningdriver.model.Attachment
import com.qx.runningdriver.model.InspectShowInfoBean
import com.qx.runningdriver.model.InspectSubmitRequestBean
import com.qx.runningdriver.model.UploadFileBindParam
import com.qx.runningdriver.model.UploadPhotoBean
import com.qx.runningdriver.ui.widget.TakePhotoView
import app.core.common.base.BasePresenter
import app.core.common.base.BaseView
import app.core.common.observer.ResponseObserver
import app.helper.TimeUtils
import app.city.ApiProvider
import network.RequestComposer
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.Date

/**
 * 年检接口
 * 1、加载年检详情
 */
class InspectPresenter(context: Context) : BasePresenter<InspectPresenter.InspectView>(context) {

    /**
     * Both pickers are rebuilt on each show call, and reading either one before its first show
     * throws because they are lateinit.
     */
    lateinit var pvOptions: com.bigkoo.pickerview.view.OptionsPickerView<Any>
    lateinit var timePickerView: com.bigkoo.pickerview.view.TimePickerView

    /**
     * Stays null until the matching set call; bindAttachments skips any attachment that is still
     * null, and a later set call replaces the earlier one.
     */
    private var qualificationAttachment: Attachment? = null
    var ticketAttachment: Attachment? = null
    private var licenseAttachment: Attachment? = null

    /**
     * The picker rows; the index chosen in onOptionsSelect maps straight back into this list, so
     * the view receives the same string the user picked.
     */
    private val yesNoOptions: List<String> = listOf("是", "否")

    /**
     * 加载年检信息
     */
    fun loadInspectInfo() {
        val activity = view as BaseActivity
        ApiProvider.getApi().inspectInfo
            .compose(RequestComposer.composeActivityFull<InspectShowInfoBean>(activity))
            .subscribe(object : ResponseObserver<InspectShowInfoBean>() {
                override fun onSuccess(inspectShowInfo: InspectShowInfoBean) {
                    view.showInspectInfo(inspectShowInfo)
                }
            })
    }

    /**
     * 是否展示选项卡
     */
    fun showOptionsPicker() {
        pvOptions = com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, object : com.bigkoo.pickerview.listener.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                // options1 is the first-column index into yesNoOptions; the other two columns are
                // unused because only one list is set.
                view.showSelectedOption(yesNoOptions[options1])
            }
        }).build()
        pvOptions.setPicker(yesNoOptions)
        pvOptions.show()
    }

    /**
     * 展示时间选择器
     */
    fun showTimePicker(dateType: Int) {
        timePickerView =
            com.bigkoo.pickerview.builder.TimePickerBuilder(context, object : com.bigkoo.pickerview.listener.OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    // The pattern follows dateType: TYPE_YM gives a yyyy-MM string and TYPE_YMD
                    // gives yyyy-MM-dd. dateType is passed back as well, so the view knows which
                    // field to fill.
                    val dateStr = TimeUtils.formatDate(date, getDatePattern(dateType))
                    view.showFormattedDate(dateType, dateStr)
                }
            })
                .setType(getTimeTypeFlags(dateType))
                .build()
        timePickerView.show()
    }

    /**
     * Column flags follow the picker's year, month, day, hour, minute, second order: TYPE_YMD
     * shows the first three columns and TYPE_YM only year and month. Any other type yields an
     * empty array.
     */
    fun getTimeTypeFlags(type: Int): BooleanArray =
        when (type) {
            TYPE_YMD -> booleanArrayOf(true, true, true, false, false, false)
            TYPE_YM -> booleanArrayOf(true, true, false, false, false, false)
            else -> booleanArrayOf()
        }

    fun uploadPhoto(file: File, view: TakePhotoView) {
        val activity = this.view as BaseActivity
        val body = RequestBody.create(MediaType.parse("image/jpeg"), file)
        // The image is sent as a multipart form field named file, with the local file name and a
        // JPEG content type.
        val part = MultipartBody.Part.createFormData("file", file.name, body)
        ApiProvider.getApi().uploadPhoto(part)
            .compose(RequestComposer.composeActivityFull<UploadPhotoBean>(activity))
            .subscribe(object : ResponseObserver<UploadPhotoBean>() {
                override fun onSuccess(result: UploadPhotoBean) {
                    this@InspectPresenter.view.showUploadedPhoto(result, view)
                }

                override fun onError(throwable: Throwable) {
                    // Base error handling runs first, then the view is told which slot failed.
                    super.onError(throwable)
                    this@InspectPresenter.view.showUploadError(view)
                }
            })
    }

    /**
     * Only TYPE_YM and TYPE_YMD are accepted; any other type reaches the !! and throws a
     * NullPointerException, so showTimePicker must only get these two constants.
     */
    private fun getDatePattern(type: Int): String = when (type) {
        TYPE_YM -> "yyyy-MM"
        TYPE_YMD -> "yyyy-MM-dd"
        else -> null
    }!!

    /**
     * Each set call builds a new Attachment from the upload result instead of editing the old one.
     * refId is not set here; bindAttachments assigns it.
     */
    fun setQualificationAttachment(uploadPhotoBean: UploadPhotoBean) {
        qualificationAttachment = Attachment()
        qualificationAttachment?.name = uploadPhotoBean.name
        qualificationAttachment?.url = uploadPhotoBean.url
        qualificationAttachment?.refType = REF_TYPE_INSPECTION
        qualificationAttachment?.subType = SUB_TYPE_QUALIFICATION
    }

    fun setTicketAttachment(uploadPhotoBean: UploadPhotoBean) {
        ticketAttachment = Attachment()
        ticketAttachment?.name = uploadPhotoBean.name
        ticketAttachment?.url = uploadPhotoBean.url
        ticketAttachment?.refType = REF_TYPE_INSPECTION
        ticketAttachment?.subType = SUB_TYPE_TICKET
    }

    fun setLicenseAttachment(uploadPhotoBean: UploadPhotoBean) {
        licenseAttachment = Attachment()
        licenseAttachment?.name = uploadPhotoBean.name
        licenseAttachment?.url = uploadPhotoBean.url
        licenseAttachment?.refType = REF_TYPE_INSPECTION
        licenseAttachment?.subType = SUB_TYPE_LICENSE
    }

    fun submitInspection(requestBean: InspectSubmitRequestBean) {
        val activity = view as BaseActivity
        ApiProvider.getApi().submitInspect(requestBean)
            .compose(RequestComposer.composeActivityFull<Int>(activity))
            .subscribe(object : ResponseObserver<Int>() {
                // The server's Int result goes to onSubmitSuccess, and that id is the one
                // bindAttachments expects.
                override fun onSuccess(id: Int) {
                    view.onSubmitSuccess(id)
                }
            })
    }

    /**
     * Uses composeActivity rather than composeActivityFull, and reports both outcomes to the view.
     */
    fun submitAttachmentBind(param: UploadFileBindParam) {
        val activity = view as BaseActivity
        ApiProvider.getApi().bindAttachment(param)
            .compose(RequestComposer.composeActivity<String>(activity))
            .subscribe(object : ResponseObserver<String>() {
                override fun onSuccess(result: String) {
                    view.onBindSuccess()
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    view.onBindError()
                }
            })
    }

    /**
     * Builds one bind request from whichever attachments are set. Example: after only
     * setQualificationAttachment and setLicenseAttachment, with id 42, the param holds two
     * attachments in qualification-then-license order, both with refId 42, plus refId 42 and ref
     * type INSPECTION on the param itself. The stored Attachment objects get their refId changed
     * in place, so a later call with another id overwrites it.
     */
    fun bindAttachments(id: Int) {
        val param = UploadFileBindParam()

        qualificationAttachment?.apply {
            this.refId = id
            param.attachments.add(this)
        }
        ticketAttachment?.apply {
            this.refId = id
            param.attachments.add(this)
        }
        licenseAttachment?.apply {
            this.refId = id
            param.attachments.add(this)
        }

        param.refId = id
        param.refType = REF_TYPE_INSPECTION
        submitAttachmentBind(param)

    }

    interface InspectView : BaseView {
        fun showInspectInfo(inspectShowInfoBean: InspectShowInfoBean)
        fun showSelectedOption(option: String)
        fun showUploadedPhoto(photoBean: UploadPhotoBean, v: TakePhotoView)
        fun showUploadError(v: TakePhotoView)
        fun showFormattedDate(type: Int, dateStr: String)
        fun onSubmitSuccess(id: Int)
        fun onBindSuccess()
        fun onBindError()
    }

    /**
     * TYPE_YMD and TYPE_YM select both the picker columns and the date pattern; the REF_ and
     * SUB_TYPE strings tag the attachments sent in the bind call.
     */
    companion object {
        const val TYPE_YMD = 0
        const val TYPE_YM = 1

        const val REF_TYPE_INSPECTION = "INSPECTION"
        const val SUB_TYPE_QUALIFICATION = "INSPECTION_QUALIFICATION"
        const val SUB_TYPE_TICKET = "INSPECTION_TICKET"
        const val SUB_TYPE_LICENSE = "INSPECTION_LISCENCE"
    }

}
