/*
 * Creates an intention order and can ask the user to confirm first. createOrder sends the order
 * parameters to the API through an activity-bound request pipeline and reports the outcome to the
 * attached OrderView: the returned string goes to showOrderCreated, and any error goes to
 * onOrderFailed. showConfirmDialog builds, shows and returns a sized confirm dialog whose cancel
 * button only dismisses it and whose confirm button dismisses it and then runs the caller's
 * callback.
 */
package app.driver.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.qx.commonlib.base.BaseActivity;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.CreateOrderParams;

import org.jetbrains.annotations.NotNull;

import app.core.common.base.BasePresenter;
import network.RequestComposer;
import app.core.common.observer.ResponseObserver;
import app.city.ApiProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 创建订单 Presenter
 */
public final class CreateOrderPresenter extends BasePresenter<OrderView> {

    public CreateOrderPresenter(@NotNull Context context) {
        super(context);
        // Throws if context is null, though only after super(context) has already received it.
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * 新建订单
     */
    public final void createOrder(@NotNull BaseActivity activity,
                                  @NotNull CreateOrderParams createOrderParams) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(createOrderParams, "createOrderParams");

        // The request is bound to the activity by composeActivityFull. Each callback runs the base
        // ResponseObserver handler before it notifies the view, so base success or error handling
        // always happens first.
        ApiProvider.getApi()
                .createIntentionOrder(createOrderParams)
                .compose(RequestComposer.composeActivityFull(activity))
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onSuccess(@NotNull String result) {
                        Intrinsics.checkParameterIsNotNull(result, "result");
                        super.onSuccess(result);
                        view.showOrderCreated(result);
                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                        super.onError(throwable);
                        view.onOrderFailed();
                    }
                });
    }

    /**
     * 弹出确认提示框
     */
    @NotNull
    public final AlertDialog showConfirmDialog(@NotNull Context context,
                                               @NotNull Function0<Unit> callback) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(callback, "callback");

        View view = View.inflate(context, R.layout.dialog_confirm_rent, null);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialog)
                .setView(view)
                .create();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "AlertDialog.Builder(cont…g).setView(view).create()");
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.dialog_background);

        // Confirm dismisses the dialog and then invokes callback; cancel dismisses only, so the
        // callback never runs on cancel.
        view.findViewById(R.id.txtButton).setOnClickListener(new ConfirmClickListener(dialog,
                callback));
        view.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(dialog));

        dialog.show();
        // Applied after show(). Width comes from the dialog_width dimension resource converted to
        // pixels; height wraps the inflated layout. Example: a dialog_width of 300dp on a 3x
        // screen gives 900 pixels.
        window.setLayout(context.getResources().getDimensionPixelSize(R.dimen.dialog_width),
                         ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
