package com.qx.runningdriver.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** A WebView with a thin progress bar along its top while a page loads; page titles go to the title listener. */
public class WebViewWithProgress extends WebView {
    private final ProgressBar progressBar;
    private TitleListener titleListener;

    public interface TitleListener {
        void onTitleReceived(String title);
    }

    public WebViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3dp high in pixels (density 2.0 gives 6px), placed at x 0, y 0 inside the WebView.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
        // A later setWebChromeClient call would replace this client and stop both progress and
        // title updates.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden at 100, shown again when the next page reports less.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleListener != null) {
                    titleListener.onTitleReceived(title);
                }
            }
        });
    }

    public void setOnWebViewTitleListener(TitleListener listener) {
        this.titleListener = listener;
    }
}
