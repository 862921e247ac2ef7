/*
 * Click handler that only dismisses the dialog it was built with; CreateOrderPresenter attaches it
 * to its confirm dialog's cancel button.
 */
package app.driver.presenter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CancelClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public CancelClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        dialog.dismiss();
    }
}
