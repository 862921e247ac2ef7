/*
 * Shows and edits a driver's profile. The presenter loads the saved details into showUserInfo,
 * which fills the text fields and photo slots and keeps the loaded bean for change detection. Each
 * text edit calls onAfterTextChanged, which enables the save button only while isModified finds a
 * difference. Saving runs validateInput, then a confirmation dialog, then the presenter with a
 * field map. Tapping a photo slot records the upload field name in fileName and opens a picker
 * with a pair of request codes; onActivityResult maps the returned code back to its slot and
 * uploads the file under that name.
 */
package com.qx.runningdriver.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.qx.commonlib.base.BaseMvpActivity
import network.ServiceFactory
import app.helper.ToastUtils
import com.qx.runningdriver.R
import com.qx.runningdriver.model.UpdateUserInfoEvent
import com.qx.runningdriver.model.UploadUserFileBean
import com.qx.runningdriver.model.UserInfoDetailBean
import com.qx.runningdriver.model.UserInfoSaveParam
import app.poi.filter.DialogHelper
import app.driver.presenter.UserInfoPresenter
import com.qx.runningdriver.ui.widget.TakePhotoView
import com.qx.runningdriver.ui.widget.TextWithInputView
import com.qx.runningdriver.util.photo.PhotoPickHelper

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.act_user_info.*

import org.greenrobot.eventbus.EventBus

import java.io.File
import java.util.regex.Pattern

/**
 * 个人信息界面
 */
class UserInfoActivity : BaseMvpActivity<UserInfoPresenter>(),
    UserInfoPresenter.UserInfoView,
    TextWithInputView.OnAfterTextChangedListener {

    /**
     * Details last loaded by the presenter. This stays null until showUserInfo runs, and while it
     * is null isModified reports no change, so edits cannot enable the save button.
     */
    private var userInfo: UserInfoDetailBean? = null

    // 照片文件路径
    private var photoPath: String? = null

    // 上传照片时使用的文件字段名
    private lateinit var fileName: String


    /**
     * Hands the base class the same lazily created presenter that this screen calls directly, so
     * both go through one instance.
     */
    override fun createPresenter(): UserInfoPresenter {
        return userInfoPresenter
    }

    private val userInfoPresenter: UserInfoPresenter by lazy {
        UserInfoPresenter(this)
    }

    /**
     * Called by the presenter after a successful save; closing the screen here ends the flow that
     * confirmSave started.
     */
    override fun showSaveSuccess() {
        ToastUtils.show("资料保存成功")
        finish()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserInfoActivity::class.java))
        }
    }

    /**
     * Each photo slot passes two request codes, the first for the camera and the second for the
     * gallery, as onActivityResult reads them. For example, the ID front slot uses 7 and 8, so a
     * camera result with code 7 is uploaded under id_card_img_front into that slot. fileName must
     * be set before the picker opens, because the upload reads it only when the result returns.
     */
    @OnClick(
        R.id.user_info_idcard_positive,
        R.id.user_info_idcard_reverse,
        R.id.user_info_license_positive,
        R.id.user_info_license_reverse,
        R.id.user_info_driving_photo,
        R.id.user_info_head_icon,
        R.id.user_info_save,
        R.id.user_info_upload_homepage
    )
    fun onClickView(view: View) {
        when (view.id) {
            // The head icon has no TakePhotoView and no isTakePhoto check. Its results 19 and 20
            // upload with a null view, which showUploadResult treats as the avatar.
            R.id.user_info_head_icon -> {
                //上传头像
                fileName = "head_pic"
                PhotoPickHelper.selectPhoto(this, 19, 20)
            }
            // A slot whose isTakePhoto() is false ignores the tap. showPhoto and showUploadResult
            // pass false to setTakePhoto once an image is shown there, and showUploadError passes
            // true again.
            R.id.user_info_idcard_positive -> {
                //上传身份证正面
                if (!user_info_idcard_positive.isTakePhoto()) {
                    return
                }
                fileName = "id_card_img_front"
                PhotoPickHelper.selectPhoto(this,
                    7,
                    8
                )
            }
            R.id.user_info_idcard_reverse -> {
                //上传身份证反面
                if (!user_info_idcard_reverse.isTakePhoto()) {
                    return
                }
                fileName = "id_card_img_back"
                PhotoPickHelper.selectPhoto(this,
                    9,
                    10
                )
            }
            R.id.user_info_license_positive -> {
                // 上传行驶证正面
                if (!user_info_license_positive.isTakePhoto()) {
                    return
                }
                fileName = "vehicle_license_img_front"
                PhotoPickHelper.selectPhoto(
                    this,
                    11,
                    12
                )
            }
            R.id.user_info_license_reverse -> {
                // 上传行驶证反面
                if (!user_info_license_reverse.isTakePhoto()) {
                    return
                }
                fileName = "vehicle_license_img_back"
                PhotoPickHelper.selectPhoto(
                    this,
                    13,
                    14
                )
            }

            R.id.user_info_driving_photo -> {
                // 驾驶证
                if (!user_info_driving_photo.isTakePhoto()) {
                    return
                }
                fileName = "driver_license_img"
                PhotoPickHelper.selectPhoto(
                    this,
                    15,
                    16
                )
            }

            R.id.user_info_upload_homepage -> {
                // 主页截图
                if (!user_info_upload_homepage.isTakePhoto()) {
                    return
                }
                fileName = "network_carIssue_img"
                PhotoPickHelper.selectPhoto(
                    this,
                    17,
                    18
                )
            }

            R.id.user_info_save -> {
                //保存资料
                confirmSave()
            }
        }
    }

    /**
     * Stops when validateInput reports a problem, which it does by returning true after showing a
     * toast. Otherwise it asks for confirmation and passes the current field values to the
     * presenter only on a true answer.
     */
    @SuppressLint("CheckResult")
    private fun confirmSave() {
        if (validateInput()) {
            return
        }
        DialogHelper.showTipDialog(this@UserInfoActivity, getString(R.string.common_sure_to_save_profile))
            .subscribe(Consumer<Boolean> { isConfirm ->
                if (isConfirm) {
                    userInfoPresenter.saveUserInfo(buildSaveParams())
                }
            })
    }

    /**
     * 拍照或选择图片返回后，根据requestCode确定对应的照片控件并上传照片
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera or gallery has no photo to upload.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Odd codes come from the camera, whose file is read back through
        // PhotoPickHelper.getCameraPhotoPath() without using data. Even codes come from the
        // gallery and need data to find the chosen image.
        when (requestCode) {
            // 身份证正面
            7 -> capturePhoto(user_info_idcard_positive)
            8 -> loadPickedPhoto(data, user_info_idcard_positive)

            // 身份证反面
            9 -> capturePhoto(user_info_idcard_reverse)
            10 -> loadPickedPhoto(data, user_info_idcard_reverse)

            // 行驶证
            11 -> capturePhoto(user_info_license_positive)
            12 -> loadPickedPhoto(data, user_info_license_positive)

            13 -> capturePhoto(user_info_license_reverse)
            14 -> loadPickedPhoto(data, user_info_license_reverse)

            // 驾驶证
            15 -> capturePhoto(user_info_driving_photo)
            16 -> loadPickedPhoto(data, user_info_driving_photo)

            // 首页网约车截图
            17 -> capturePhoto(user_info_upload_homepage)
            18 -> loadPickedPhoto(data, user_info_upload_homepage)

            // 头像
            19 -> capturePhoto(null)
            20 -> loadPickedPhoto(data, null)
        }
    }

    /**
     * Returns true when a field is invalid, after showing a toast for the first failing check, and
     * false when every check passes. The checks run in the order name, age, contact phone, bank
     * number, plate. The name is required; the other fields are checked only when non-empty.
     */
    private fun validateInput(): Boolean {
        // Spaces are stripped before counting. A 19-digit number grouped in fours has 4 spaces,
        // making 23 characters, which is exactly the input limit set in initInputViews; it still
        // counts as 19 here and passes.
        val realBankNumber = user_info_bank_number_et
            .getRightEditTextValue()
            .replace(" ", "")
        val bankNumberLength = user_info_bank_number_et
            .getRightEditTextValue()
            .replace(" ", "")
            .length
        val name = user_info_name_view.getRightEditText().text.toString()
        val strName = name.trim()

        val ageStr = user_info_age_view.getRightEditTextValue()
        val age = ageStr.trim()

        val contactPhone = user_info_contact_phone_view.getRightEditTextValue()
        val strContactPhone = contactPhone.trim()

        val carNo = user_info_car_plate_view.getRightEditTextValue()
        val strCarNo = carNo.trim()

        if (TextUtils.isEmpty(strName)) {
            ToastUtils.show("姓名不可为空")
            return true
        }
        // Only a lower bound is checked here; the two-character filter from initInputViews caps
        // the entry's length.
        if (!TextUtils.isEmpty(age) && age.toInt() < 18) {
            ToastUtils.show("年龄仅可填写18或以上两位数字")
            return true
        }
        // Only the length is checked, so any 11-character value passes this step.
        if (!TextUtils.isEmpty(strContactPhone) && strContactPhone.length != 11) {
            ToastUtils.show("电话号码仅可填写11位数字")
            return true
        }
        if (!TextUtils.isEmpty(realBankNumber)
            && (bankNumberLength != 16 && bankNumberLength != 19)
        ) {
            ToastUtils.show("银行卡号仅可填写16或19位数字")
            return true
        }

        // Plates must be 7 or 8 characters. Any other non-empty length is rejected without a
        // pattern check.
        if (!TextUtils.isEmpty(strCarNo)) {
            if (strCarNo.length == 7) {
                val matcher = Pattern.compile("^[\\u4e00-\\u9fa5]{1}" +
                        "[a-hj-np-zA-HJ-NP-Z]{1}" +
                        "[a-hj-np-zA-HJ-NP-Z0-9]{4}" +
                        "[a-hj-np-zA-HJ-NP-Z0-9\\u4e00-\\u9fa5]$").matcher(strCarNo)

                if (!matcher.matches()) {
                    ToastUtils.show("车牌号码错误，请重新输入")
                    return true
                }
            } else if (strCarNo.length == 8) {
                // Eight characters: a CJK character and a letter as above, then either five digits
                // followed by D or F, or D or F followed by a letter or digit and four digits.
                val matcher = Pattern.compile("^[\\u4e00-\\u9fa5]{1}" +
                        "[a-hj-np-zA-HJ-NP-Z]{1}" +
                        "([0-9]{5}[d|f|D|F]" +
                        "|[d|f|D|F][a-hj-np-zA-HJ-NP-Z0-9][0-9]{4})$").matcher(strCarNo)
                if (!matcher.matches()) {
                    ToastUtils.show("车牌号码错误，请重新输入")
                    return true
                }
            } else {
                ToastUtils.show("车牌号码错误，请重新输入")
                return true
            }
        }

        return false
    }

    /**
     * ButterKnife.bind must follow setContentView so the click bindings find their views. Input
     * listeners are attached before the presenter is asked to load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_user_info)
        ButterKnife.bind(this)
        // A picker's result can reach a screen the system recreated meanwhile, so the field name
        // chosen before it opened is taken back from the saved state.
        savedInstanceState?.getString("fileName")?.let { fileName = it }
        initInputViews()
        userInfoPresenter.loadUserInfo()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // fileName is lateinit and stays unset if no photo slot was tapped, so it is saved only
        // once initialised; reading it while unset would throw.
        if (this::fileName.isInitialized) {
            outState.putString("fileName", fileName)
        }
    }

    /**
     * The plate limit of 8 matches the longest plate that validateInput accepts. The bank number
     * limit of 23 leaves room for spaces that are stripped before validation and saving.
     */
    private fun initInputViews() {
        user_info_name_view.afterTextChangedListener = this
        user_info_age_view.afterTextChangedListener = this
        user_info_contact_name_view.afterTextChangedListener = this
        user_info_contact_phone_view.afterTextChangedListener = this
        user_info_car_plate_view.afterTextChangedListener = this
        user_info_bank_name_et.afterTextChangedListener = this
        user_info_bank_number_et.afterTextChangedListener = this

        user_info_name_view.getRightEditText().filters = arrayOf(InputFilter.LengthFilter(11))
        user_info_age_view.getRightEditText().filters = arrayOf(InputFilter.LengthFilter(2))
        user_info_contact_name_view.getRightEditText().filters = arrayOf(InputFilter.LengthFilter(11))
        user_info_contact_phone_view.getRightEditText().filters = arrayOf(InputFilter.LengthFilter(11))
        user_info_bank_name_et.getRightEditText().filters = arrayOf(InputFilter.LengthFilter(60))
        user_info_bank_number_et.getRightEditText().filters = arrayOf(InputFilter.LengthFilter(23))
        user_info_car_plate_view.getRightEditText().filters = arrayOf(InputFilter.LengthFilter(8))


        user_info_contact_phone_view.setNumberInputType()
        user_info_bank_number_et.setNumberInputType()
        user_info_age_view.setNumberInputType()
    }

    /**
     * Runs after each edit of any of the seven fields registered in initInputViews, so the save
     * button tracks whether the form differs from the loaded details.
     */
    override fun onAfterTextChanged() {
        user_info_save.isEnabled = isModified()
    }

    /**
     * A field counts as changed only when it is non-blank and differs from the loaded value, so
     * clearing a field never enables saving. For example, with a loaded age of 30, typing 31
     * returns true, but emptying the field does not count as a change.
     */
    private fun isModified(): Boolean {
        if (userInfo == null) {
            return false
        }
        val realUsername = user_info_name_view.getRightEditTextValue()
        val strUsername = realUsername.trim()
        // A non-blank name that differs from the loaded one counts as a change. Each per-field
        // comparison below also requires a non-blank name, so a blank name is never saved.
        if (strUsername.isNotBlank() && realUsername != userInfo?.username) {
            return true
        }

        // 年龄
        if (user_info_age_view.getRightEditTextValue().isNotBlank()
            && user_info_age_view.getRightEditTextValue() != userInfo?.age.toString()
            && strUsername.isNotBlank()
        ) {
            return true
        }

        // 紧急联系人
        if (user_info_contact_name_view.getRightEditTextValue().isNotBlank()
            && user_info_contact_name_view.getRightEditTextValue() != userInfo?.emergency_contact
            && strUsername.isNotBlank()
        ) {
            return true
        }
        // 紧急联系电话
        if (user_info_contact_phone_view.getRightEditTextValue().isNotBlank()
            && user_info_contact_phone_view.getRightEditTextValue() != userInfo?.emergency_contact_phone
            && strUsername.isNotBlank()
        ) {
            return true
        }

        // 银行名称
        if (user_info_bank_name_et.getRightEditTextValue().isNotBlank()
            && user_info_bank_name_et.getRightEditTextValue() != userInfo?.bank_name
            && strUsername.isNotBlank()
        ) {
            return true
        }

        // 银行账号
        if (user_info_bank_number_et.getRightEditTextValue().isNotBlank()
            && user_info_bank_number_et.getRightEditTextValue() != userInfo?.bank_card
            && strUsername.isNotBlank()
        ) {
            return true
        }

        // 车牌号
        if (user_info_car_plate_view.getRightEditTextValue().isNotBlank()
            && user_info_car_plate_view.getRightEditTextValue() != userInfo?.vehicle_no
            && strUsername.isNotBlank()
        ) {
            return true
        }


        return false
    }

    /**
     * Collects the seven text fields into a UserInfoSaveParam and converts it to a field map with
     * ServiceFactory.toFieldMap. The bank number loses its spaces, as it does in validateInput;
     * the other values are passed as entered.
     */
    private fun buildSaveParams(): Map<String, String> {

        val param = UserInfoSaveParam(
            user_info_name_view.getRightEditTextValue(),
            user_info_age_view.getRightEditTextValue(),
            user_info_contact_name_view.getRightEditTextValue(),
            user_info_contact_phone_view.getRightEditTextValue(),
            user_info_bank_name_et.getRightEditTextValue(),
            user_info_bank_number_et.getRightEditTextValue().replace(" ", ""),
            user_info_car_plate_view.getRightEditTextValue()
        )
        return ServiceFactory.toFieldMap(param)
    }

    /**
     * 上传拍照得到的照片
     */
    fun capturePhoto(photoView: TakePhotoView?) {
        // photoPath is overwritten on every result; when the camera path is null, no upload is
        // started.
        photoPath = PhotoPickHelper.getCameraPhotoPath()
        photoPath?.let {
            userInfoPresenter.uploadUserFile(File(it), fileName, photoView)
        }
    }

    /**
     * 上传从相册选择的照片
     */
    private fun loadPickedPhoto(data: Intent?, photoView: TakePhotoView?) {
        // A gallery result without an Intent has nothing to resolve, so no upload happens.
        if (data == null) {
            return
        }
        photoPath = PhotoPickHelper.getPickedPhotoPath(this, data)
        if (photoPath != null) {
            userInfoPresenter.uploadUserFile(File(photoPath!!), fileName, photoView)
        }
    }

    /**
     * Loads the avatar with a circular crop. The default head image is shown while loading and
     * again if the load fails.
     */
    private fun loadHeadIcon(url: String) {
        if (url.isNotEmpty()) {
        }
        Glide.with(this)
            .load(url)
            .circleCrop()
            .placeholder(R.drawable.ic_head_default)
            .error(R.drawable.ic_head_default)
            .into(user_info_head_icon)
    }

    /**
     * Makes the slot whose upload failed pickable again. For the avatar (null view) nothing
     * changes.
     */
    override fun showUploadError(photoView: TakePhotoView?) {
        photoView?.setTakePhoto(true)
    }

    /**
     * A null view marks the avatar: it is redrawn from the returned URL, and an
     * UpdateUserInfoEvent is posted on the default EventBus for other subscribers. For a document
     * slot, the slot is marked as filled and the uploaded image is loaded into it.
     */
    override fun showUploadResult(bean: UploadUserFileBean, photoView: TakePhotoView?) {
        if (photoView == null) {
            //头像
            loadHeadIcon(bean.file_url)
            EventBus.getDefault().post(UpdateUserInfoEvent(true))
        } else {
            photoView.setTakePhoto(false)
            Glide.with(this)
                .load(bean.file_url)
                .into(photoView.getPhotoImageView())
        }
    }

    /**
     * The bean is stored first so later isModified calls compare against it. Name and age are
     * written only when present (age above 0), so those fields stay blank otherwise; the other
     * text fields are always overwritten. The cursor is placed at the end of the name.
     */
    override fun showUserInfo(userInfoBean: UserInfoDetailBean) {
        userInfo = userInfoBean
        if (!TextUtils.isEmpty(userInfoBean.username)) {
            user_info_name_view.setRightEditTextValue(userInfoBean.username)
            user_info_name_view.getRightEditText().setSelection(userInfoBean.username.length)
        }

        if (userInfoBean.age > 0) {
            user_info_age_view.setRightEditTextValue(userInfoBean.age.toString())
        }

        // 紧急联系人
        user_info_contact_name_view.setRightEditTextValue(userInfoBean.emergency_contact)
        // 紧急联系电话
        user_info_contact_phone_view.setRightEditTextValue(userInfoBean.emergency_contact_phone)

        //银行名称
        user_info_bank_name_et.setRightEditTextValue(userInfoBean.bank_name)

        user_info_bank_number_et.setRightEditTextValue(userInfoBean.bank_card)

        //车牌号
        user_info_car_plate_view.setRightEditTextValue(userInfoBean.vehicle_no)
        // 身份证正面
        showPhoto(userInfoBean.id_card_img_front, user_info_idcard_positive)
        // 身份证反面
        showPhoto(userInfoBean.id_card_img_back, user_info_idcard_reverse)
        // 行驶证正面
        showPhoto(userInfoBean.vehicle_license_img_front, user_info_license_positive)
        // 行驶证反面
        showPhoto(userInfoBean.vehicle_license_img_back, user_info_license_reverse)
        // 驾驶证
        showPhoto(userInfoBean.driver_license_img, user_info_driving_photo)
        // 首页网约车截图
        showPhoto(userInfoBean.network_carIssue_img, user_info_upload_homepage)

        loadHeadIcon(userInfoBean.head_pic)
    }

    /**
     * An empty URL leaves the slot untouched. A non-empty one marks the slot as filled and loads
     * the image into it.
     */
    private fun showPhoto(photoUrl: String, photoView: TakePhotoView) {
        photoUrl.let {
            if (it.isNotEmpty()) {
                photoView.setTakePhoto(false)
                Glide.with(this)
                    .load(photoUrl)
                    .into(photoView.getPhotoImageView())
            }
        }

    }
}
