package app.helper;

import android.widget.Toast;

import com.qx.commonlib.base.BaseApplication;

/** Short toasts on the application context; arguments, when given, are formatted into msg. */
public class ToastUtils {

    /**
     * With no args, msg is shown as is, so a literal % in it needs no escaping.
     */
    public static void show(String msg, Object... args) {
        String text = args == null || args.length == 0 ? msg : String.format(msg, args);
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg, Object... args) { show(msg, args); }
}
