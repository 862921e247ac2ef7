package com.qx.runningdriver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.qx.runningdriver.R;
import com.qx.runningdriver.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.session.AccountPrefs;
import app.session.UrlConfig;
import app.session.UserCenter;
import stubs.server.StubServer;

/** SMS code, login with the agreement, the platform rules link. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    StubServer server = TestEnv.SERVER;
    Application app;
    LoginActivity login;
    String phone = String.format("139%08d", System.nanoTime() % 100000000L);

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserCenter.getInstance().clearLocalSession();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        UserCenter.getInstance().logoutLocal(app);
    }

    TextView text(int id) {
        return login.findViewById(id);
    }

    void tap(int id) {
        login.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A short number sends nothing and shows its error; 11 digits send the code and start the 60 s countdown. */
    @Test
    public void sendCodeChecksThePhoneThenCountsDown() {
        ((EditText) login.findViewById(R.id.login_et_phone_number)).setText(phone.substring(1));
        assertFalse(text(R.id.login_tv_verify_code_countdown).isEnabled());
        tap(R.id.login_tv_verify_code_countdown);
        tap(R.id.login_btn_login);
        assertEquals("请输入11位手机号", text(R.id.login_tv_phone_number_tip).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.login_tv_phone_number_tip).getVisibility());
        assertNull(server.codeFor(phone.substring(1)));

        ((EditText) login.findViewById(R.id.login_et_phone_number)).setText(phone);
        assertEquals(View.INVISIBLE, text(R.id.login_tv_phone_number_tip).getVisibility()); // an edit clears the error
        tap(R.id.login_tv_verify_code_countdown);
        TestEnv.waitUntil(() -> server.codeFor(phone) != null && !text(R.id.login_tv_verify_code_countdown).isEnabled());
        assertTrue(text(R.id.login_tv_verify_code_countdown).getText().toString().endsWith("秒后重发"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(text(R.id.login_tv_verify_code_countdown).isEnabled());
        assertEquals("重新获取", text(R.id.login_tv_verify_code_countdown).getText().toString());
    }

    /** The agreement gate, the server's message for a wrong code, and a right code that stores the session and opens the main screen. */
    @Test
    public void loginNeedsTheAgreementAndTheRightCode() {
        ((EditText) login.findViewById(R.id.login_et_phone_number)).setText(phone);
        tap(R.id.login_tv_verify_code_countdown);
        TestEnv.waitUntil(() -> server.codeFor(phone) != null);
        String code = server.codeFor(phone);
        ((EditText) login.findViewById(R.id.login_et_verify_code)).setText(code);
        tap(R.id.login_btn_login);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("请先阅读并同意平台规则", ((TextView) tip.findViewById(R.id.message_tv)).getText().toString());
        tip.findViewById(R.id.confirm_tv).performClick();
        assertEquals(code, server.codeFor(phone)); // nothing was sent: a login would have used the code up

        ((CheckBox) login.findViewById(R.id.login_cb_platform_rule)).setChecked(true);
        ((EditText) login.findViewById(R.id.login_et_verify_code)).setText(code.equals("000000") ? "111111" : "000000");
        tap(R.id.login_btn_login);
        TestEnv.waitUntil(() -> text(R.id.login_tv_phone_number_tip).getVisibility() == View.VISIBLE);
        assertEquals("验证码错误", text(R.id.login_tv_phone_number_tip).getText().toString());

        ((EditText) login.findViewById(R.id.login_et_verify_code)).setText(code);
        tap(R.id.login_btn_login);
        TestEnv.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(phone, AccountPrefs.getAccountInfo().getPhone());
        assertEquals(UserCenter.getInstance().getCurrentAccount().getAccess_token(), AccountPrefs.getAuthorization());
        assertFalse(AccountPrefs.getAuthorization().isEmpty());
    }

    /** The rules link in the agreement line opens the agreement page; the clear icon empties the phone field. */
    @Test
    public void platformRuleLinkAndClearIcon() {
        TextView rule = text(R.id.login_tv_platform_rule);
        assertEquals("同意《平台规则》", rule.getText().toString());
        ClickableSpan[] spans = ((Spanned) rule.getText()).getSpans(0, rule.length(), ClickableSpan.class);
        spans[0].onClick(rule);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(UrlConfig.serverAgreementUrl, web.getStringExtra("webview_url"));

        ((EditText) login.findViewById(R.id.login_et_phone_number)).setText(phone);
        tap(R.id.login_iv_phone_clear);
        assertEquals("", text(R.id.login_et_phone_number).getText().toString());
    }
}
