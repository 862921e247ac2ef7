/*
 * Shows an about screen with the app's version name, and opens the service agreement URL in
 * WebViewActivity when the about_rule view is clicked. The click reaches onClickView through the
 * generated binding class. findViewCached memoizes findViewById results by id, and Launcher.start
 * opens the screen from any Context.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.helper.AppUtils;
import app.session.UrlConfig;

import butterknife.OnClick;

import com.qx.commonlib.base.BaseActivity;
import com.qx.runningdriver.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AboutActivity extends BaseActivity {
  /**
   * Shared launcher, built through the marker constructor that delegates to the no-argument one.
   */
  public static final Launcher companion = new Launcher(null);
  public HashMap viewCache;

  @OnClick
  public final void onClickView(View view) {
    // Throws at once if view is null, before the id is read.
    Intrinsics.checkParameterIsNotNull(view, "view");
    if (view.getId() == R.id.about_rule) {
      String url = UrlConfig.serverAgreementUrl;
      Intrinsics.checkExpressionValueIsNotNull(url, "UrlController.LEGAL_RULE_URL");
      WebViewActivity.Companion.start(this, url);
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.freight_activity_about);

    TextView textView = (TextView) findViewCached(R.id.about_version_name);
    Intrinsics.checkExpressionValueIsNotNull(textView, "about_version_name");
    // The about_version string is formatted with the version name as its only argument.
    textView.setText(getString(R.string.about_version, new Object[] {AppUtils.getVersionName()}));
  }
  /**
   * Looks views up by boxed id. A null result is stored too, but reads back as absent, so a
   * missing id is searched again on each call.
   */
  public View findViewCached(int i) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(Integer.valueOf(i));
    if (view == null) {
      view = findViewById(i);
      viewCache.put(Integer.valueOf(i), view);
    }
    return view;
  }




  public static final class Launcher {
    public Launcher() {}

    public final void start(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      context.startActivity(new Intent(context, AboutActivity.class));
    }

    public Launcher(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
