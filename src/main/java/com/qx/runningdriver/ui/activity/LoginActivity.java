/*
 * Runs the driver login screen. The user types a phone number, asks for a verification code, ticks
 * the platform-rule box and submits. Sending the code and logging in are handed to the
 * LoginPresenter made in createPresenter. The presenter answers through the LoginView callbacks
 * showError, showToast, showCountdown, onCountdownFinished and onLoginSuccess; these only change
 * tip text, the countdown label's enabled state and navigation. Each edit to either field clears
 * both tips, and edits to the phone field also decide again whether the code label is enabled. All
 * view lookups go through findCachedView, which only works after setContentView.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.qx.commonlib.base.BaseMvpActivity;
import com.qx.runningdriver.R;

import app.session.Analytics;
import app.session.UrlConfig;
import app.helper.TouchAreaHelper;
import app.driver.presenter.LoginPresenter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginPresenter.LoginView {
    /**
     * Static entry point, so other screens call LoginActivity.Companion.start(context). The null
     * argument picks the marker constructor, which only delegates to the no-argument one.
     */
    public static final Launcher Companion = new Launcher(null);
    /**
     * Map from view id to the View found for it, created on first use. Only findCachedView fills
     * it and nothing clears it, so entries live as long as the activity.
     */
    public HashMap viewCache;

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Sets FLAG_ACTIVITY_NEW_TASK, which Android requires when startActivity is called on a
         * context that is not an Activity. This lets callers pass any Context.
         */
        public final void start(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * One handler for several views, chosen by view id. An id not listed in the switch falls
     * through and does nothing.
     */
    @OnClick
    public final void onViewClicked(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        switch(view.getId()) {
            // Emptying the field fires the phone TextWatcher below. An empty string disables the
            // countdown label and clears both tips.
            case R.id.login_iv_phone_clear:
                ((EditText)this.findCachedView(R.id.login_et_phone_number)).setText("");
                break;
            // The analytics event is logged before submitLogin, so it is recorded even when the
            // presenter later rejects the input.
            case R.id.login_btn_login:
                Analytics.logEvent(this, "landingpage_X_land_click");
                this.submitLogin();
                break;
            case R.id.login_tv_protocol:
                Analytics.logEvent(this, "landingpage_protocol_X_click");
                String url = UrlConfig.serverAgreementUrl;
                Intrinsics.checkExpressionValueIsNotNull(url, "UrlController.LEGAL_RULE_URL");
                WebViewActivity.Companion.start(this, url);
                break;
            // Sends the raw phone text to the presenter. The label is enabled only when
            // afterTextChanged saw exactly 11 characters and the presenter allowed sending, and a
            // disabled view delivers no clicks.
            case R.id.login_tv_verify_code_countdown:
                EditText phoneInput = (EditText)this.findCachedView(R.id.login_et_phone_number);
                Intrinsics.checkExpressionValueIsNotNull(phoneInput, "login_et_phone_number");
                this.presenter.sendCode(phoneInput.getText().toString());
        }

    }

    /**
     * Reads the raw text of both fields and the checkbox state and passes them to presenter.login
     * without trimming or checks. For example, an untouched code field reaches the presenter as
     * "".
     */
    public final void submitLogin() {
        EditText input = (EditText)this.findCachedView(R.id.login_et_phone_number);
        Intrinsics.checkExpressionValueIsNotNull(input, "login_et_phone_number");
        String phoneNumber = input.getText().toString();
        input = (EditText)this.findCachedView(R.id.login_et_verify_code);
        Intrinsics.checkExpressionValueIsNotNull(input, "login_et_verify_code");
        String verifyCode = input.getText().toString();
        CheckBox ruleBox = (CheckBox)this.findCachedView(R.id.login_cb_platform_rule);
        Intrinsics.checkExpressionValueIsNotNull(ruleBox, "login_cb_platform_rule");
        boolean isPlatformAgreed = ruleBox.isChecked();
        this.presenter.login(phoneNumber, verifyCode, isPlatformAgreed);
    }

    /**
     * setContentView has to run before the first findCachedView call, because findViewById returns
     * null until the layout is inflated. The clear icon's touch area is then enlarged by a
     * dimension resource, since the icon itself is small to tap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131427365);
        ImageView clearView = (ImageView)this.findCachedView(R.id.login_iv_phone_clear);
        TouchAreaHelper.expandTouchArea(clearView, this.getResources().getDimensionPixelOffset(2131100025));
        this.initViews();
    }

    /**
     * Builds the tappable rule text and attaches the focus and text listeners. It is called once
     * from onCreate, after the layout exists.
     */
    public final void initViews() {
        // Worked example: a 6-character rule string gives the text "同意" plus 6 characters, length
        // 8. The span then covers [2, 8), which is exactly the rule part.
        int rulePartLength = this.getString(2131689776).length();
        SpannableStringBuilder ssb = new SpannableStringBuilder("同意" + this.getString(2131689776));
        // The clickable part starts right after the two-character "同意" prefix.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkParameterIsNotNull(widget, "widget");
                Analytics.logEvent(LoginActivity.this, "landingpage_protocol_X_click");
                String url = UrlConfig.serverAgreementUrl;
                Intrinsics.checkExpressionValueIsNotNull(url, "UrlController.LEGAL_RULE_URL");
                WebViewActivity.Companion.start(LoginActivity.this, url);
            }

            // super runs first, so the colour, no-underline and no-shadow settings below override
            // the default link style rather than being overwritten by it.
            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkParameterIsNotNull(ds, "ds");
                super.updateDrawState(ds);
                ds.setColor(LoginActivity.this.getResources().getColor(2131034391));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 2, rulePartLength + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The LinkMovementMethod set just after is what routes taps to the ClickableSpan. Without
        // it the text would render but onClick would never fire.
        TextView ruleView = (TextView)this.findCachedView(R.id.login_tv_platform_rule);
        Intrinsics.checkExpressionValueIsNotNull(ruleView, "login_tv_platform_rule");
        ruleView.setText(ssb);
        ((TextView)this.findCachedView(R.id.login_tv_platform_rule)).setMovementMethod(LinkMovementMethod.getInstance());
        EditText phoneInput = (EditText)this.findCachedView(R.id.login_et_phone_number);
        Intrinsics.checkExpressionValueIsNotNull(phoneInput, "login_et_phone_number");
        // The clear icon shows only while the phone field has focus. INVISIBLE keeps its space in
        // the layout, so nearby views do not shift when focus moves.
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                ImageView clearView = (ImageView)LoginActivity.this.findCachedView(R.id.login_iv_phone_clear);
                Intrinsics.checkExpressionValueIsNotNull(clearView, "login_iv_phone_clear");
                clearView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
            }
        });
        ((EditText)this.findCachedView(R.id.login_et_phone_number)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                // Only emptiness and length are checked here, not the content. For example,
                // "13800000000" (11 characters) enables the label if getCanSendCode() is true,
                // while a 10-character entry always disables it.
                String phoneNumber = s.toString();
                TextView countdownView = (TextView)LoginActivity.this.findCachedView(R.id.login_tv_verify_code_countdown);
                Intrinsics.checkExpressionValueIsNotNull(countdownView, "this@LoginActivity.login_tv_verify_code_countdown");
                // Sending a code needs an 11-digit number and the presenter's consent.
                countdownView.setEnabled(!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11 && LoginActivity.this.presenter.getCanSendCode());
                // Clearing both tips on every edit makes an old error vanish as soon as the user
                // corrects the input.
                LoginActivity.this.showError("");
                LoginActivity.this.showToast("");
            }

            // The two remaining TextWatcher methods are required by the interface and only run the
            // null checks.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }
        });
        ((EditText)this.findCachedView(R.id.login_et_verify_code)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                LoginActivity.this.showError("");
                LoginActivity.this.showToast("");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.cancelTimer();
    }

    @Override
    public void showToast(String codeErrorInfo) {
        Intrinsics.checkParameterIsNotNull(codeErrorInfo, "codeErrorInfo");
        if (!TextUtils.isEmpty((CharSequence)codeErrorInfo)) {
            TextView tipView = (TextView)this.findCachedView(R.id.login_tv_verify_code_tip);
            Intrinsics.checkExpressionValueIsNotNull(tipView, "login_tv_verify_code_tip");
            tipView.setText((CharSequence)codeErrorInfo);
            tipView = (TextView)this.findCachedView(R.id.login_tv_verify_code_tip);
            Intrinsics.checkExpressionValueIsNotNull(tipView, "login_tv_verify_code_tip");
            tipView.setVisibility(View.VISIBLE);
        } else {
            TextView tipView = (TextView)this.findCachedView(R.id.login_tv_verify_code_tip);
            Intrinsics.checkExpressionValueIsNotNull(tipView, "login_tv_verify_code_tip");
            tipView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void showError(String phoneNumberErrorInfo) {
        Intrinsics.checkParameterIsNotNull(phoneNumberErrorInfo, "phoneNumberErrorInfo");
        if (!TextUtils.isEmpty((CharSequence)phoneNumberErrorInfo)) {
            TextView tipView = (TextView)this.findCachedView(R.id.login_tv_phone_number_tip);
            Intrinsics.checkExpressionValueIsNotNull(tipView, "login_tv_phone_number_tip");
            tipView.setText((CharSequence)phoneNumberErrorInfo);
            tipView = (TextView)this.findCachedView(R.id.login_tv_phone_number_tip);
            Intrinsics.checkExpressionValueIsNotNull(tipView, "login_tv_phone_number_tip");
            tipView.setVisibility(View.VISIBLE);
        } else {
            TextView tipView = (TextView)this.findCachedView(R.id.login_tv_phone_number_tip);
            Intrinsics.checkExpressionValueIsNotNull(tipView, "login_tv_phone_number_tip");
            tipView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void showCountdown(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        TextView countdownView = (TextView)this.findCachedView(R.id.login_tv_verify_code_countdown);
        Intrinsics.checkExpressionValueIsNotNull(countdownView, "login_tv_verify_code_countdown");
        countdownView.setEnabled(false);
        countdownView = (TextView)this.findCachedView(R.id.login_tv_verify_code_countdown);
        Intrinsics.checkExpressionValueIsNotNull(countdownView, "login_tv_verify_code_countdown");
        countdownView.setText((CharSequence)text);
    }

    @Override
    public void onCountdownFinished() {
        TextView countdownView = (TextView)this.findCachedView(R.id.login_tv_verify_code_countdown);
        Intrinsics.checkExpressionValueIsNotNull(countdownView, "login_tv_verify_code_countdown");
        countdownView.setEnabled(true);
        ((TextView)this.findCachedView(R.id.login_tv_verify_code_countdown)).setText(2131689794);
    }

    @Override
    public void onLoginSuccess() {
        Analytics.logEvent(this, "landingpage_X_land_success");
        MainActivity.Companion.start(this);
        this.finish();
    }

    /**
     * Returns the memoised view for id. On a miss it calls findViewById and stores the result. A
     * stored null counts as a miss again, because get returns null for it too.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
