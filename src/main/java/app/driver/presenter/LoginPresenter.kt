/*
 * Drives phone-number login. It checks the number and code locally, requests an SMS code, and runs
 * a 60-second resend countdown once the server accepts that request. It then logs in with the
 * device's ad code and stores the resulting account in UserCenter. canSendCode is false from a
 * successful send until the countdown finishes. The view must be a BaseActivity, because both
 * requests build their RequestContext from it.
 */
package app.driver.presenter

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import app.core.common.base.BasePresenter
import app.core.common.base.BaseView
import app.helper.ToastUtils
import network.ApiClient
import network.RequestComposer
import network.RequestContext
import app.core.common.network.error.ApiException
import app.poi.filter.DialogHelper
import app.session.Analytics
import app.session.QxLocationManager
import app.session.UserCenter
import com.qx.commonlib.base.BaseActivity
import com.qx.commonlib.model.AccountInfo
import com.qx.commonlib.model.LoginInfoBean
import com.qx.runningdriver.R

class LoginPresenter(context: Context) : BasePresenter<LoginPresenter.LoginView>(context) {

    /**
     * Ticks every 1000 ms for 60000 ms and shows whole seconds left, truncated. For example, 59500
     * ms left gives 59500 / 1000 = 59. onFinish tells the view and allows sending again.
     */
    private var countDownTimer: CountDownTimer? = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val countdownText = context.getString(R.string.countdown, (millisUntilFinished / 1000).toString())
            view.showCountdown(countdownText)
        }

        override fun onFinish() {
            view.onCountdownFinished()
            canSendCode = true
        }
    }

    // false while the resend countdown is running
    var canSendCode = true
        private set

    /**
     * Returns an empty string when the code passes and the message to show otherwise. Only
     * emptiness is checked.
     */
    fun validateCode(code: String): String {
        return if (TextUtils.isEmpty(code)) context.getString(R.string.verify_code_empty) else ""
    }

    fun sendCode(phoneNumber: String) {
        // An invalid number is reported to showError before any request is made. canSendCode is
        // not consulted here.
        val msg = validatePhone(phoneNumber)
        if (!TextUtils.isEmpty(msg)) {
            view.showError(msg)
            return
        }
        val activity = view as BaseActivity
        val builder = RequestContext.RequestContextBuilder()
        builder.setActivity(activity)
        builder.setPresenter(activity.commonPresenter)
        builder.setRetry(2)
        val requestContext = builder.build()
        ApiClient.getInstance()
                .sendCode(phoneNumber)
                .compose(RequestComposer.composeParams(requestContext))
                .subscribe({
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the user free to retry at once. After cancelTimer there is no timer
                    // to start.
                    countDownTimer?.start()
                    canSendCode = false
                }, { t ->
                    if (t is ApiException) {
                        view.showError(t.msg)
                        view.showToast("")
                    }
                })
    }

    /**
     * Checks run in a fixed order: phone, then code, then the agreement box, and the first failure
     * returns. A phone error goes to showError and a code error to showToast. An unchecked
     * agreement logs the second analytics event and shows the protocol tip, and no request is sent
     * in any of these cases.
     */
    fun login(phoneNumber: String, code: String, agreeRuleChecked: Boolean) {
        val activity = view as BaseActivity
        // 验证手机号
        var msg = validatePhone(phoneNumber)
        if (!TextUtils.isEmpty(msg)) {
            view.showError(msg)
            return
        }
        // 验证验证码
        msg = validateCode(code)
        if (!TextUtils.isEmpty(msg)) {
            view.showToast(msg)
            return
        }
        if (!agreeRuleChecked) {
            Analytics.onEvent(activity, "landingpage_X_choose_click02")
            DialogHelper.showProgressDialog(activity, activity.getString(R.string.agree_protocol_tip))
            return
        }
        Analytics.onEvent(activity, "landingpage_X_choose_click01")
        val builder = RequestContext.RequestContextBuilder()
        builder.setActivity(activity)
        builder.setPresenter(activity.commonPresenter)
        builder.setRetry(2)
        val requestContext = builder.build()
        // 验证成功 发起请求
        val locationManager = QxLocationManager.getInstance()
        val location = locationManager.location
        // With no known location, an empty ad code is sent.
        val adCode = if (location == null) "" else location.adCode
        ApiClient.getInstance()
                .login(phoneNumber, code, adCode)
                .compose(RequestComposer.composeParams(requestContext))
                .subscribe({ loginInfoBean ->
                    ToastUtils.showToast("登录成功")
                    // The account is stored in UserCenter before onLoginSuccess, so the view sees
                    // the saved session when it is notified.
                    val accountInfo = toAccountInfo(loginInfoBean)
                    // 保存用户数据
                    UserCenter.getInstance().login(context, accountInfo)
                    view.onLoginSuccess()
                }, { t ->
                    if (t is ApiException) {
                        // Every ApiException message first goes to showError. Code 10001 keeps it
                        // there and passes an empty toast. Any other code clears the error line
                        // with an empty string and shows the message as a toast instead.
                        view.showError(t.msg)
                        if (t.code == 10001) {
                            view.showError(t.msg)
                            view.showToast("")
                        } else {
                            view.showError("")
                            view.showToast(t.msg)
                        }
                    }
                })
    }

    /**
     * After this the timer is null, and a later successful send starts no countdown.
     */
    fun cancelTimer() {
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
    }

    /**
     * Copies eight login fields one to one into a new AccountInfo. Only these fields reach the
     * account saved by UserCenter.
     */
    private fun toAccountInfo(loginInfoBean: LoginInfoBean): AccountInfo {
        return AccountInfo().apply {
            user_id = loginInfoBean.user_id
            is_saas_user = loginInfoBean.is_saas_user
            access_token = loginInfoBean.access_token
            name = loginInfoBean.name
            head_portrait = loginInfoBean.head_portrait
            login_type = loginInfoBean.login_type
            phone = loginInfoBean.phone
            is_perfect = loginInfoBean.is_perfect
        }
    }


    fun validatePhone(phoneNumber: String): String {
        // Only emptiness and length are checked. A 10-character input gets the wrong-number
        // message, while any 11 characters pass, digits or not.
        return if (TextUtils.isEmpty(phoneNumber)) context.getString(R.string.phone_number_empty) else if (phoneNumber.length != 11) context.getString(R.string.phone_number_wrong) else ""
    }


    /**
     * showError and showToast are also called with empty strings, next to the calls that carry a
     * message.
     */
    interface LoginView : BaseView {
        fun showCountdown(count: String)

        fun onCountdownFinished()

        fun showError(msg: String)

        fun showToast(msg: String)

        fun onLoginSuccess()
    }
}
