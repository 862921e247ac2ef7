/*
 * Click handler for a dialog's confirm button: it dismisses the dialog first and only then runs
 * the supplied Kotlin callback, so the callback always runs after the dialog is closed.
 */
package app.driver.presenter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfirmClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final Function0<Unit> callback;

    public ConfirmClickListener(AlertDialog dialog, Function0<Unit> callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        callback.invoke();
    }
}
