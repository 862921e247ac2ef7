/*
 * Shows one web page in a WebView and swaps it for an error panel when loading fails.
 * Companion.start stores the address under urlExtraKey. onCreate reads it back, shows the error
 * panel at once when it is empty, and otherwise runs initWebView before loading. After that, the
 * title listener and both WebViewClient callbacks all feed setErrorState, so whichever reports
 * last decides whether the page or the panel is visible. Page scripts can call shareInvite through
 * the AndroidJsObject bridge to pass an invite link on to WxApiHelper. Every view lookup goes
 * through the lazily built cache in _$_findCachedViewById.
 */
package com.qx.runningdriver.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.qx.commonlib.base.BaseActivity;
import com.qx.commonlib.model.AccountInfo;
import com.qx.runningdriver.R;
import com.qx.runningdriver.ui.widget.TitleView;
import com.qx.runningdriver.ui.widget.WebViewWithProgress;

import app.session.UserCenter;
import app.helper.AppLogger;
import app.city.WxApiHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class WebViewActivity extends BaseActivity {

    /**
     * Maps view ids to views found earlier; it is created on the first lookup, not with the
     * activity.
     */
    public HashMap _$_findViewCache;

    /**
     * Wired up by WebViewActivity_ViewBinding. Reload only fetches the page again, so the error
     * panel stays until a later title or error callback calls setErrorState(false).
     */
    @OnClick({R.id.webview_iv_close, R.id.webview_tv_reload})
    public final void onClickView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Ids other than the two bound ones fall through and do nothing.
        switch (view.getId()) {
            case R.id.webview_iv_close:
                finish();
                break;
            case R.id.webview_tv_reload:
                ((WebViewWithProgress) _$_findCachedViewById(R.id.webview)).reload();
                break;
        }
    }

    /**
     * Static entry point: callers pass a context and an address, and the address travels as an
     * Intent extra for onCreate to read.
     */
    public static final class Companion {

        public final void start(Context context, String url) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(url, "url");
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(WebViewActivity.getUrlExtraKey(), url);
            context.startActivity(intent);
        }
    }

    /**
     * An inner class, so it can reach the activity's tag and pass the activity to the share
     * helper; initWebView exposes it to page scripts as AndroidJsObject.
     */
    public final class InviteJsInterface {

        /**
         * Called from page JavaScript on a WebView thread, not the UI thread. A null argument from
         * the page fails the non-null checks below and throws before anything is shared.
         */
        @JavascriptInterface
        public final void shareInvite(String share_title, String share_content, String share_url, String type) {
            Intrinsics.checkParameterIsNotNull(share_title, "share_title");
            Intrinsics.checkParameterIsNotNull(share_content, "share_content");
            Intrinsics.checkParameterIsNotNull(share_url, "share_url");
            Intrinsics.checkParameterIsNotNull(type, "type");
            AppLogger.debug(WebViewActivity.this.tag, "share_title:" + share_title + ", share_content"
                    + share_content + ", share_url:" + share_url);
            UserCenter userCenter = UserCenter.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(userCenter, "QxUserCenter.getInstance()");
            AccountInfo currentAccount = userCenter.getCurrentAccount();
            String shareUrl;
            // The user id is appended as plain text with no separator, so share_url must already
            // end where the id belongs: a link ending in "uid=" with user id 42 becomes one ending
            // in "uid=42". With no current account the link goes out unchanged.
            if (currentAccount != null) {
                shareUrl = share_url + currentAccount.getUser_id();
            } else {
                shareUrl = share_url;
            }
            // Only "0" and "1" share, each passing its own scene tag; any other type does nothing.
            switch (type) {
                case "0":
                    WxApiHelper.INSTANCE.shareWebpage(WebViewActivity.this, share_title, share_content, shareUrl, "share_wx_chat");
                    break;
                case "1":
                    WxApiHelper.INSTANCE.shareWebpage(WebViewActivity.this, share_title, share_content, shareUrl, "share_wx_friends");
                    break;
            }
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Public and not final. start writes the extra and onCreate reads it under whatever value this
     * holds at that moment, so changing it in between loses the address.
     */
    public static String urlExtraKey = "webview_url";

    public static final String getUrlExtraKey() {
        return urlExtraKey;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427382);
        // A missing extra gives null, which TextUtils.isEmpty treats the same as an empty string.
        String url = getIntent().getStringExtra(urlExtraKey);
        AppLogger.debug(tag, "url:" + url);
        if (TextUtils.isEmpty(url)) {
            showErrorView(true);
            // Returning here skips initWebView, so the WebView gets no listener, client or script
            // bridge, and nothing is loaded.
            return;
        }
        // Set up first, so the first page already has JavaScript, the client and the share
        // interface.
        initWebView();
        ((WebViewWithProgress) _$_findCachedViewById(R.id.webview)).loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache gives null if the layout has no such view, hence the check before destroy().
        WebViewWithProgress webView = (WebViewWithProgress) _$_findCachedViewById(R.id.webview);
        if (webView != null)
            webView.destroy();
    }

    public final void initWebView() {
        ((WebViewWithProgress) _$_findCachedViewById(R.id.webview)).setOnWebViewTitleListener(new WebViewWithProgress.TitleListener() {
            @Override
            public final void onTitleReceived(String title) {
                // Every title goes to the title bar first, even one that then turns on the error
                // panel.
                AppLogger.debug(tag, "WebView title:" + title);
                ((TitleView) WebViewActivity.this._$_findCachedViewById(R.id.webview_view_title)).setTitleName(title);
                // Matches are case-sensitive substrings: "Error 500" or "Page 404" counts as an
                // error, lower-case "error" does not, and any other title clears the error state
                // even if a load callback set it earlier.
                Intrinsics.checkExpressionValueIsNotNull(title, "title");
                // Error pages are recognised by their title
                if (StringsKt.contains((CharSequence) title, (CharSequence) "404", false)
                        || StringsKt.contains((CharSequence) title, (CharSequence) "500", false)
                        || StringsKt.contains((CharSequence) title, (CharSequence) "Error", false)
                        || StringsKt.contains((CharSequence) title, (CharSequence) "找不到网页", false)
                        || StringsKt.contains((CharSequence) title, (CharSequence) "网页无法打开", false)) {
                    setErrorState(true);
                } else {
                    setErrorState(false);
                    // The restyle uses fixed colour, icon and background resources and is never
                    // undone, so it stays for later pages in the same activity.
                    if (StringsKt.contains((CharSequence) title, (CharSequence) "邀请好友", false)) {
                        ((TitleView) WebViewActivity.this._$_findCachedViewById(R.id.webview_view_title)).setTitleColor(2131034420);
                        ((TitleView) WebViewActivity.this._$_findCachedViewById(R.id.webview_view_title)).setTitleLeftIcon(2131165554);
                        ((TitleView) WebViewActivity.this._$_findCachedViewById(R.id.webview_view_title)).setTitleLayoutBackGround(2131034361);
                    }
                }
            }
        });
        WebViewWithProgress webview = (WebViewWithProgress) _$_findCachedViewById(R.id.webview);
        Intrinsics.checkExpressionValueIsNotNull(webview, "webview");
        // For the main frame, each callback below either sets or clears the error state; it never
        // leaves it as it was.
        webview.setWebViewClient(new WebViewClient() {
            // The platform calls this overload only on API 23 and later, hence the TargetApi mark.
            @Override
            @TargetApi(23)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(request, "request");
                Intrinsics.checkParameterIsNotNull(error, "error");
                super.onReceivedError(view, request, error);
                // Only the page itself decides the error view; a failed image or script leaves
                // the page as it is.
                if (!request.isForMainFrame()) {
                    return;
                }
                int errorCode = error.getErrorCode();
                String errorText = error.getDescription().toString();
                // The three listed codes always show the error panel. Any other code is judged by
                // its description text, and a description without the markers clears the error
                // state.
                switch (errorCode) {
                    case -2:
                    case -6:
                    case -8:
                        setErrorState(true);
                        break;
                    default:
                        if (StringsKt.contains((CharSequence) errorText, (CharSequence) "Error", false)
                                || StringsKt.contains((CharSequence) errorText, (CharSequence) "找不到网页", false)
                                || StringsKt.contains((CharSequence) errorText, (CharSequence) "网页无法打开", false)) {
                            setErrorState(true);
                        } else {
                            setErrorState(false);
                        }
                        break;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(request, "request");
                Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
                super.onReceivedHttpError(view, request, errorResponse);
                if (!request.isForMainFrame()) {
                    return;
                }
                // Integer division keeps the hundreds digit: 404 gives 4 and 503 gives 5, while
                // 302 gives 3 and goes on to the reason-phrase check.
                int errorCode = errorResponse.getStatusCode();
                String errorText = errorResponse.getReasonPhrase();
                // Any 4xx or 5xx status for the page itself shows the error view.
                switch (errorCode / 100) {
                    case 4:
                    case 5:
                        setErrorState(true);
                        break;
                    default:
                        // Reaching here means a status below 400 or at least 600; the reason
                        // phrase decides, and one without the markers clears the error state.
                        Intrinsics.checkExpressionValueIsNotNull(errorText, "errorText");
                        if (StringsKt.contains((CharSequence) errorText, (CharSequence) "Error", false)
                                || StringsKt.contains((CharSequence) errorText, (CharSequence) "找不到网页", false)
                                || StringsKt.contains((CharSequence) errorText, (CharSequence) "网页无法打开", false)) {
                            setErrorState(true);
                        } else {
                            setErrorState(false);
                        }
                        break;
                }
            }
        });
        WebSettings webSettings = ((WebViewWithProgress) _$_findCachedViewById(R.id.webview)).getSettings();
        Intrinsics.checkExpressionValueIsNotNull(webSettings, "webview.getSettings()");
        // JavaScript must be on for pages to reach the bridge added next.
        webSettings.setJavaScriptEnabled(true);
        ((WebViewWithProgress) _$_findCachedViewById(R.id.webview)).addJavascriptInterface(new InviteJsInterface(), "AndroidJsObject");
    }

    /**
     * The single path for the title listener and both load callbacks; it only forwards to
     * showErrorView.
     */
    private void setErrorState(boolean isError) {
        showErrorView(isError);
    }

    /**
     * Keeps exactly one of the WebView and the error panel visible, using GONE so the hidden one
     * takes no layout space; onCreate also calls it directly.
     */
    public final void showErrorView(boolean isError) {
        WebView webView = (WebViewWithProgress) _$_findCachedViewById(R.id.webview);
        Intrinsics.checkExpressionValueIsNotNull(webView, "webview");
        webView.setVisibility(isError ? View.GONE : View.VISIBLE);
        LinearLayout webViewError = (LinearLayout) _$_findCachedViewById(R.id.webview_ll_error);
        Intrinsics.checkExpressionValueIsNotNull(webViewError, "webview_ll_error");
        webViewError.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        // A view id missing from the layout stores null, so get returns null again and
        // findViewById runs on every later lookup of that id.
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }
}
