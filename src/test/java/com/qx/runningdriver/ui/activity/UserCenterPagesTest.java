package com.qx.runningdriver.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.qx.runningdriver.R;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.ui.widget.TitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import app.helper.AppUtils;
import app.session.UrlConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, About and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterPagesTest {

    @Before
    public void setUp() {
        // Each test runs logged in; the feedback post needs the session.
        TestEnv.login();
    }

    @After
    public void tearDown() {
        TestEnv.logout();
    }

    @Test
    public void feedbackReachesTheServerAndBlankTextIsRefused() {
        SuggestionSubmitActivity activity = Robolectric.buildActivity(SuggestionSubmitActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.suggestion_input_et);
        TextView submit = activity.findViewById(R.id.suggestion_submit_tv);
        // Spaces only count as blank.
        input.setText("   ");
        assertFalse(submit.isEnabled());

        input.setText("夜间导航语音太小");
        assertTrue(submit.isEnabled());
        // The counter shows the length of the text: 夜间导航语音太小 is 8 characters.
        assertEquals("8", ((TextView) activity.findViewById(R.id.suggestion_input_num)).getText().toString());
        submit.performClick();
        TestEnv.waitUntil(activity::isFinishing);
        JsonArray feedback = TestEnv.SERVER.table("feedback");
        // The newest feedback row is the last one.
        assertEquals("夜间导航语音太小", feedback.get(feedback.size() - 1).getAsJsonObject().get("content").getAsString());
        assertEquals("您的意见已经转达，请继续支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreement() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本 " + AppUtils.getVersionName(), ((TextView) activity.findViewById(R.id.about_version_name)).getText().toString());

        activity.findViewById(R.id.about_rule).performClick();
        // The click is handled only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UrlConfig.serverAgreementUrl, next.getStringExtra("webview_url"));
    }

    @Test
    public void webPageLoadsItsUrlShowsTheTitleAndTheErrorPage() {
        WebViewActivity activity = open(UrlConfig.invitationIndexUrl);
        WebView webView = activity.findViewById(R.id.webview);
        View error = activity.findViewById(R.id.webview_ll_error);
        // The page loaded is the URL from the webview_url extra.
        assertEquals(UrlConfig.invitationIndexUrl, shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "邀请好友");
        assertEquals("邀请好友", ((TitleView) activity.findViewById(R.id.webview_view_title)).titleText.getText().toString());
        assertEquals(View.GONE, error.getVisibility());

        // A title that names an error swaps the page for the error panel; reload asks the page again.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "404 Not Found");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        activity.findViewById(R.id.webview_tv_reload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reload asks the same page once more.
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // No URL: the error panel from the start.
        WebViewActivity empty = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.webview_ll_error).getVisibility());
    }

    @Test
    public void aFailedImageOrScriptLeavesThePageShowing() {
        WebViewActivity activity = open(UrlConfig.invitationIndexUrl);
        WebView webView = activity.findViewById(R.id.webview);
        View error = activity.findViewById(R.id.webview_ll_error);
        // The client the activity installed, so these callbacks run its own handling.
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // An image whose server fails, or a script whose host isn't found, leaves the page showing.
        client.onReceivedHttpError(webView, partOfThePage(UrlConfig.invitationIndexUrl + "/banner.png"),
                new WebResourceResponse("image/png", null, 500, "Internal Server Error", null, null));
        client.onReceivedError(webView, partOfThePage("https://cdn.example.com/share.js"), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        // Errors for parts of the page keep the error panel hidden.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    /** A GET the web view makes for a part of the page (not its main frame). */
    private static WebResourceRequest partOfThePage(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                // False marks the request as part of the page, not the page itself.
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void shareInviteFromThePageHandsOnToWeChat() {
        WebViewActivity activity = open(UrlConfig.invitationIndexUrl);
        WebView webView = activity.findViewById(R.id.webview);
        // Registered under AndroidJsObject, the name page scripts call it by.
        WebViewActivity.InviteJsInterface bridge = (WebViewActivity.InviteJsInterface) shadowOf(webView).getJavascriptInterface("AndroidJsObject");

        bridge.shareInvite("邀请好友", "一起跑单", UrlConfig.invitationRegisterUrl, "0");
        // No WeChat on this device: WxApiHelper says so instead of sending the page.
        assertEquals("您未安装微信或微版本过低，\n建议安装新版本微信后重试", ShadowToast.getTextOfLatestToast());
    }

    private static WebViewActivity open(String url) {
        // The same extra key that About sends with the agreement URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("webview_url", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }
}
