package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.qx.runningdriver.R;

/** The spinner a screen shows while one of its requests runs; RequestComposer shows and dismisses it. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // A transparent window background, so only the layout shows and not the default dialog
        // frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touches outside don't close it; the back key can still cancel it.
        setCanceledOnTouchOutside(false);
    }
}
