// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview, com.contrarywind), not served by any registry: only what this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

/**
 * A dialog: cancel and confirm (btnCancel, btnSubmit) above a row of wheels, inside a
 * content_container FrameLayout. Confirm calls returnData(), which reports the picked value.
 */
public abstract class BasePickerView {
    private final Dialog dialog;
    private final LinearLayout wheels;

    BasePickerView(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, "btnCancel", "取消"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(context, "btnSubmit", "确定"));
        wheels = new LinearLayout(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.addView(bar);
        panel.addView(wheels);
        FrameLayout container = new FrameLayout(context);
        container.setId(id(context, "content_container"));
        container.addView(panel);
        FrameLayout root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(root);
    }

    /** Reports the wheels' values to the listener. */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    WheelView addWheel(Context context, String idName, boolean shown) {
        WheelView wheel = new WheelView(context);
        wheel.setId(id(context, idName));
        wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private TextView button(Context context, String idName, String text) {
        TextView button = new TextView(context);
        button.setId(id(context, idName));
        button.setText(text);
        button.setPadding(40, 30, 40, 30);
        button.setOnClickListener(v -> {
            if (v.getId() == id(context, "btnSubmit")) {
                returnData();
            }
            dismiss();
        });
        return button;
    }

    /** The app's id of that name (the ids of the real library's layouts). */
    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
