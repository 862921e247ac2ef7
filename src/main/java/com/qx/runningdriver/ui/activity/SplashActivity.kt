package com.qx.runningdriver.ui.activity

import android.os.Bundle
import app.helper.AppLogger
import app.helper.NetworkUtils
import app.session.PermissionHelper
import app.session.UserCenter
import com.qx.commonlib.base.BaseActivity
import com.qx.runningdriver.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {
    private var jumpJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }

    /**
     * Permissions are asked again on every start, so returning to the screen repeats the check.
     */
    override fun onStart() {
        super.onStart()
        PermissionHelper.instance.requestAll(this)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isGrant ->
                AppLogger.logDebug("isGrant:$isGrant")
                if (isGrant) {
                    jumpNextPage()
                } else {
                    NetworkUtils.handleDenied()
                }
            }

    }

    /**
     * Leaving the splash cancels the pending jump; onStart starts it again on return.
     */
    override fun onStop() {
        super.onStop()
        jumpJob?.cancel()
    }

    private fun jumpNextPage() {
        // The 2000 ms delay keeps the splash visible. The work runs on a GlobalScope coroutine that
        // onStop cancels, so only one jump is pending at a time.
        jumpJob = GlobalScope.launch {
            delay(2000)
            val isAccountLogin =
                UserCenter.getInstance().loginFromLocalHistory(this@SplashActivity)
            if (isAccountLogin) {
                MainActivity.Companion.start(this@SplashActivity)
            } else {
                LoginActivity.Companion.start(this@SplashActivity)
            }
            // The splash finishes after starting the next screen, so back does not return to it.
            finish()
        }
    }


}
