/*
 * Collects a free-text suggestion and sends it to the feedback API. The activity watches its own
 * input field: after each edit, the submit view is enabled only for non-blank text and the counter
 * shows the current length. Clicking submit posts the text, and on success it shows a toast and
 * closes the page. This class calls finish only on success; any failure goes to ResponseObserver's
 * own handling.
 */
package com.qx.runningdriver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qx.commonlib.base.BaseActivity;
import com.qx.runningdriver.R;

import network.RequestComposer;
import app.core.common.observer.ResponseObserver;
import app.helper.ToastUtils;
import app.city.ApiProvider;

import kotlin.text.StringsKt;

import java.util.HashMap;

public final class SuggestionSubmitActivity extends BaseActivity implements TextWatcher {
    public static final class Companion {

        public final void launch(Context context) {
            context.startActivity(new Intent(context, SuggestionSubmitActivity.class));
        }

    }

    public static final Companion Companion = new Companion();

    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131427376);
        ((EditText)this.findView(R.id.suggestion_input_et)).addTextChangedListener(this);
        ((TextView)this.findView(R.id.suggestion_submit_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The field is read at click time, so the text sent is whatever is shown then.
                SuggestionSubmitActivity.this.submitSuggestion();
            }
        });
    }

    public View findView(int id) {
        if (this._$_findViewCache == null)
            this._$_findViewCache = new HashMap();
        // The int id is boxed for the lookup; a miss calls findViewById once and caches the view.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Only afterTextChanged is needed; this callback and onTextChanged are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        TextView submitView = (TextView)findView(R.id.suggestion_submit_tv);
        // Whitespace-only input counts as empty, so "  " keeps submit disabled.
        boolean hasText = s != null && !StringsKt.isBlank(s);
        submitView.setEnabled(hasText);

        TextView countView = (TextView)findView(R.id.suggestion_input_num);
        // Shows the raw character count, spaces included.
        countView.setText(String.valueOf(s == null ? null : s.length()));
    }

    public final void submitSuggestion() {
        ApiProvider.getApi()
                .createFeedback(((EditText)findView(R.id.suggestion_input_et)).getText().toString())
                .compose(RequestComposer.composeActivityFull(this))
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // A confirmation toast is shown before the page finishes.
                        ToastUtils.show("您的意见已经转达，请继续支持", new Object[0]);
                        SuggestionSubmitActivity.this.finish();
                    }
                });
    }
}
