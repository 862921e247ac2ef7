/*
 * Asks the current account for four car and service details in a dialog that cannot be cancelled,
 * and sends them to the server when the account's is_perfect flag is 0. The bind methods attach
 * listeners to the inflated layout. Each choice marks its own view selected, clears the others in
 * its group and stores a numeric code in one of four shared Integer fields. The confirm button
 * sends the codes through submitInfo only once all four are set. A successful reply marks the
 * account complete, passes it to UserCenter.login and dismisses the dialog. submitInfo uses the
 * context stored by showIfProfileIncomplete, because createDialog does not store it itself.
 */
package app.common.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.qx.commonlib.base.BaseActivity;
import com.qx.commonlib.model.AccountInfo;
import com.qx.runningdriver.R;

import app.session.UserCenter;
import network.RequestComposer;
import app.core.common.observer.ResponseObserver;
import app.helper.ToastUtils;
import app.city.ApiProvider;

public final class CarInfoDialog {
    /**
     * Activity that owns the dialog; submitInfo composes its request with it and passes it to
     * UserCenter.login after a successful reply.
     */
    public BaseActivity context;
    /**
     * Null until the user picks a car type; then 1 for the rent button or 2 for the own-car
     * button. The confirm button refuses to submit while it is null.
     */
    public Integer carType;
    /**
     * Null until chosen; then 1 for the true button or 2 for the false button of the operate
     * group.
     */
    public Integer operateType;
    /**
     * Null until chosen; then 1 for the true button or 2 for the false button of the certificate
     * group.
     */
    public Integer certificateType;
    /**
     * Null until one of the five year items is clicked; then a code from 0 (the no item) to 4 (the
     * more item).
     */
    public Integer networkCarYears;
    /**
     * Set by createDialog; the success callback in submitInfo dismisses it, and that is the only
     * dismiss call in this class.
     */
    public AlertDialog alertDialog;

    /**
     * Shows the dialog only when there is a current account and its is_perfect value is exactly 0;
     * a null account or any other value shows nothing. The context is stored first so that a later
     * submission can use it.
     */
    public final void showIfProfileIncomplete(@NonNull BaseActivity context) {
        this.context = context;
        UserCenter userCenter = UserCenter.getInstance();
        AccountInfo curAccount = userCenter.getCurrentAccount();
        if (curAccount != null && curAccount.getIs_perfect() == 0) {
            this.createDialog(context);
        }
    }

    /**
     * Builds, wires and shows the dialog. Every view is inflated and every listener bound before
     * show(), so no tap can reach an unwired control.
     */
    public final void createDialog(BaseActivity context) {
        final View view = View.inflate(context, 2131427416, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 2131755533);
        AlertDialog dialog = builder.setView(view).create();
        // Kept in the field so that the success callback in submitInfo can dismiss it.
        this.alertDialog = dialog;

        // getWindow() may return null, so both the background change and the resize after show()
        // are guarded.
        Window window = dialog.getWindow();
        View decorView;
        if (window != null) {
            decorView = window.getDecorView();
        } else {
            decorView = null;
        }

        // 去掉弹窗默认的背景
        if (decorView != null) {
            // Fully transparent, so only the layout's own background is drawn.
            decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        // With both flags off, Back and outside taps cannot close the dialog; it stays shown until
        // a submission succeeds.
        this.alertDialog.setCancelable(false);
        this.alertDialog.setCanceledOnTouchOutside(false);
        this.bindCarTypeGroup(view);
        this.bindOperateTypeGroup(view);
        this.bindCertificateTypeGroup(view);
        this.bindNetworkCarYearViews(view);
        this.bindConfirmButton(view);
        this.alertDialog.show();
        if (window != null) {
            // Applied after show(), both dimensions wrap the content.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * Sends the four codes through addUser; the returned string is not used. This class dismisses
     * the dialog only in onSuccess, so after a failed request the user can press confirm again.
     */
    public final void submitInfo(int carType, int operateType, int certificateType, int networkCarYears) {
        ApiProvider.getApi().addUser(carType, operateType, certificateType, networkCarYears).compose(RequestComposer.composeActivityFull(this.context)).subscribe(new ResponseObserver<String>() {
            @Override
            public void onSuccess(@NonNull String result) {
                UserCenter userCenter = UserCenter.getInstance();
                AccountInfo curAccount = userCenter.getCurrentAccount();
                // Marks the account complete (is_perfect 1, a value showIfProfileIncomplete does
                // not react to) and hands the updated account back to UserCenter through login.
                curAccount.setIs_perfect(1);
                UserCenter.getInstance().login(CarInfoDialog.this.context, curAccount);
                CarInfoDialog.this.alertDialog.dismiss();
            }
        });
    }

    /**
     * Maps the checked operate button to operateType: the false button gives 2 and the true button
     * gives 1. Each branch also sets the selected state of both buttons to match the check. Any
     * other id, such as -1 when the check is cleared, matches no case and leaves operateType
     * unchanged.
     */
    public final void bindOperateTypeGroup(final View view) {
        RadioGroup radioGroup = view.findViewById(R.id.use_operate_type_rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId) {
                    case R.id.operate_type_false_rb:
                        RadioButton button = view.findViewById(R.id.operate_type_true_rb);
                        button.setSelected(false);
                        button = view.findViewById(R.id.operate_type_false_rb);
                        button.setSelected(true);
                        // The break keeps the false branch from falling into the true branch,
                        // which would overwrite the code 2 with 1.
                        operateType = 2;
                        break;
                    case R.id.operate_type_true_rb:
                        button = view.findViewById(R.id.operate_type_true_rb);
                        button.setSelected(true);
                        button = view.findViewById(R.id.operate_type_false_rb);
                        button.setSelected(false);
                        operateType = 1;
                }

            }
        });
    }

    /**
     * Uses the same scheme for car type: own car gives 2, rent car gives 1, and any other id
     * leaves carType as it was.
     */
    public final void bindCarTypeGroup(final View view) {
        RadioGroup radioGroup = view.findViewById(R.id.use_car_type_rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkId) {
                switch(checkId) {
                    case R.id.own_car_rb:
                        RadioButton button = view.findViewById(R.id.rent_car_rb);
                        button.setSelected(false);
                        button = view.findViewById(R.id.own_car_rb);
                        button.setSelected(true);
                        carType = 2;
                        break;
                    case R.id.rent_car_rb:
                        button = view.findViewById(R.id.rent_car_rb);
                        button.setSelected(true);
                        button = view.findViewById(R.id.own_car_rb);
                        button.setSelected(false);
                        carType = 1;
                }

            }
        });
    }

    /**
     * Uses the same scheme for the certificate group: the false button gives 2 and the true button
     * gives 1.
     */
    public final void bindCertificateTypeGroup(final View view) {
        RadioGroup radioGroup = view.findViewById(R.id.use_certificate_type_rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkId) {
                switch(checkId) {
                    case R.id.certificate_type_false_rb:
                        RadioButton button = view.findViewById(R.id.certificate_type_true_rb);
                        button.setSelected(false);
                        button = view.findViewById(R.id.certificate_type_false_rb);
                        button.setSelected(true);
                        certificateType = 2;
                        break;
                    case R.id.certificate_type_true_rb:
                        button = view.findViewById(R.id.certificate_type_true_rb);
                        button.setSelected(true);
                        button = view.findViewById(R.id.certificate_type_false_rb);
                        button.setSelected(false);
                        certificateType = 1;
                }

            }
        });
    }

    /**
     * Submits only when all four fields are non-null; otherwise it shows a toast asking the user
     * to complete the information and sends nothing. The Integer fields are unboxed at the call,
     * so the null checks must come first. For example, with car type and years chosen but operate
     * and certificate type still null, only the toast appears.
     */
    public final void bindConfirmButton(final View view) {
        TextView confirmView = view.findViewById(R.id.use_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (carType != null && operateType != null && certificateType != null && networkCarYears != null) {
                    submitInfo(carType, operateType, certificateType, networkCarYears);
                } else {
                    ToastUtils.showToast("请完善您的信息");
                }
            }
        });
    }

    /**
     * Treats five TextViews as one single-choice group by hand: each click selects the clicked
     * item, deselects the other four and stores its code. The codes run no 0, half year 1, one
     * year 2, two years 3, more 4, so clicking the one-year item sets networkCarYears to 2.
     */
    public final void bindNetworkCarYearViews(final View view) {
        TextView itemView = view.findViewById(R.id.item_network_car_no);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Each listener looks the views up again through the captured root view rather
                // than holding references to them.
                TextView textView = view.findViewById(R.id.item_network_car_no);
                textView.setSelected(true);
                textView = view.findViewById(R.id.item_network_car_half_year);
                textView.setSelected(false);
                textView = view.findViewById(R.id.item_network_car_one_year);
                textView.setSelected(false);
                textView = view.findViewById(R.id.item_network_car_two_year);
                textView.setSelected(false);
                textView = view.findViewById(R.id.item_network_car_more_year);
                textView.setSelected(false);
                networkCarYears = 0;
            }
        });
        itemView = view.findViewById(R.id.item_network_car_half_year);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                TextView textView = view.findViewById(R.id.item_network_car_half_year);
                textView.setSelected(true);
                textView = view.findViewById(R.id.item_network_car_no);
                textView.setSelected(false);
                textView = view.findViewById(R.id.item_network_car_one_year);
                textView.setSelected(false);
                textView = view.findViewById(R.id.item_network_car_two_year);
                textView.setSelected(false);
                textView = view.findViewById(R.id.item_network_car_more_year);
                textView.setSelected(false);
                networkCarYears = 1;
            }
        });
        itemView = view.findViewById(R.id.item_network_car_one_year);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                TextView textView = view.findViewById(R.id.item_network_car_no);
                textView.setSelected(false);
                textView = view.findViewById(R.id.item_network_car_half_year);
                textView.setSelected(false);
                textView = view.findViewById(R.id.item_network_car_one_year);
                textView.setSelected(true);
                textView = view.findViewById(R.id.item_network_car_two_year);
                textView.setSelected(false);
                textView = view.findViewById(R.id.item_network_car_more_year);
                textView.setSelected(false);
                networkCarYears = 2;
            }
        });
        itemView = view.findViewById(R.id.item_network_car_two_year);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                TextView textView = view.findViewById(R.id.item_network_car_no);
                textView.setSelected(false);
                textView = view.findViewById(R.id.item_network_car_half_year);
                textView.setSelected(false);
                textView = view.findViewById(R.id.item_network_car_one_year);
                textView.setSelected(false);
                textView = view.findViewById(R.id.item_network_car_two_year);
                textView.setSelected(true);
                textView = view.findViewById(R.id.item_network_car_more_year);
                textView.setSelected(false);
                networkCarYears = 3;
            }
        });
        itemView = view.findViewById(R.id.item_network_car_more_year);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                TextView textView = view.findViewById(R.id.item_network_car_no);
                textView.setSelected(false);
                textView = view.findViewById(R.id.item_network_car_half_year);
                textView.setSelected(false);
                textView = view.findViewById(R.id.item_network_car_one_year);
                textView.setSelected(false);
                textView = view.findViewById(R.id.item_network_car_two_year);
                textView.setSelected(false);
                textView = view.findViewById(R.id.item_network_car_more_year);
                textView.setSelected(true);
                networkCarYears = 4;
            }
        });
    }
}
