/*
 * Builds the app's styled AlertDialogs from inflated layouts and reports the user's choice in one
 * of three ways: an RxJava subject returned to the caller, a DialogListener, or a side effect such
 * as a share call. The dialog-building methods follow the same order: inflate the layout, create
 * the dialog around it, style the window, fill and wire the views, call show(), then set the
 * window size. The subject-based dialogs dismiss themselves before emitting, while the
 * listener-based ones leave dismissal to the caller through the returned dialog.
 */
package app.poi.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.city.WxApiHelper;

import androidx.appcompat.app.AlertDialog;

import com.qx.runningdriver.R;

import io.reactivex.Completable;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.SingleSubject;

public class DialogHelper {

    /**
     * Delegates with a null title, so the title and its divider are hidden; the cancel button
     * still emits false.
     */
    public static SingleSubject<Boolean> showTipDialog(Context context, final String tip) {
        return showConfirmDialog(context, null, tip);
    }


    public static Completable showProgressDialog(Context context, final String tip) {

        // Completes on the confirm tap; a subscriber that arrives after that tap still receives
        // the completion.
        final CompletableSubject subject = CompletableSubject.create();
        View view = View.inflate(context, R.layout.app_dialog_progress, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Dialog_bottom_drawer)
                .setView(view).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.app_bg_dialog_confirm);
        // Not cancelable, so neither back press nor an outside touch closes it, and the subject
        // only completes through the confirm button.
        dialog.setCancelable(false);
        TextView message_tv = (TextView) view.findViewById(R.id.message_tv);
        message_tv.setText(tip);
        view.findViewById(R.id.confirm_tv).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        subject.onComplete();
                    }
                });
        dialog.show();
        // Width comes from a shared dimension resource and height wraps the content; this runs
        // after show(), on the same Window fetched before it.
        window.setLayout(context.getResources().getDimensionPixelSize(R.dimen.common_width_dialog), ViewGroup.LayoutParams.WRAP_CONTENT);
        return subject;

    }


    public static SingleSubject<Boolean> showConfirmDialog(Context context, String title, final String tip) {

        // Emits at most one Boolean: true for confirm, false for cancel. The value is cached, so
        // late subscribers still receive it.
        final SingleSubject<Boolean> subject = SingleSubject.create();
        View view = View.inflate(context, R.layout.app_common_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Dialog_bottom_drawer)
                .setView(view).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.app_bg_dialog_confirm);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        View title_line = view.findViewById(R.id.title_line);
        // An empty or null title hides both the title text and its divider line; otherwise only
        // the text is set and both keep their layout visibility.
        if (TextUtils.isEmpty(title)){
            title_tv.setVisibility(View.GONE);
            title_line.setVisibility(View.GONE);
        }else {
            title_tv.setText(title);
        }
        TextView message_tv = (TextView) view.findViewById(R.id.message_tv);
        message_tv.setText(tip);

        view.findViewById(R.id.confirm_tv).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing before emitting means subscribers run after the dialog has
                        // closed; the cancel handler below follows the same order.
                        dialog.dismiss();
                        subject.onSuccess(true);
                    }
                });
        view.findViewById(R.id.cancel_tv).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        subject.onSuccess(false);
                    }
                });
        // The dialog keeps the builder's default cancelable setting, so a back press closes it
        // without the subject emitting anything.
        dialog.show();
        window.setLayout(context.getResources().getDimensionPixelSize(R.dimen.common_width_dialog), ViewGroup.LayoutParams.WRAP_CONTENT);
        return subject;
    }

    /**
     * Neither button dismisses the dialog; the listener is told which one was tapped, and the
     * caller closes the returned dialog itself. A null listener makes both buttons do nothing.
     */
    public static AlertDialog showCallbackDialog(Context context, final String tip, final String cancel, final String confirm, final DialogListener listener) {

        View view = View.inflate(context, R.layout.app_common_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Dialog_bottom_drawer)
                .setView(view).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.app_bg_dialog_confirm);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        View title_line = view.findViewById(R.id.title_line);
        View split_line = view.findViewById(R.id.split_line);
        // The divider between the buttons is hidden as soon as either label is empty; for example,
        // an empty cancel and a confirm of "OK" leave a lone confirm button with no split line.
        if (TextUtils.isEmpty(cancel)||TextUtils.isEmpty(confirm)){
            split_line.setVisibility(View.GONE);
        }
        // This variant never shows a title, whatever the layout declares.
        title_tv.setVisibility(View.GONE);
        title_line.setVisibility(View.GONE);
        TextView message_tv = (TextView) view.findViewById(R.id.message_tv);
        message_tv.setText(tip);

        TextView confirm_tv=view.findViewById(R.id.confirm_tv);
        if (TextUtils.isEmpty(confirm)){
            confirm_tv.setVisibility(View.GONE);
        }
        confirm_tv.setText(confirm);
        confirm_tv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onConfirm();
                    }
                });
        TextView cancel_tv=view.findViewById(R.id.cancel_tv);
        if (TextUtils.isEmpty(cancel)){
            cancel_tv.setVisibility(View.GONE);
        }
        cancel_tv.setText(cancel);
        cancel_tv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onCancel();
                    }
                });
        dialog.show();
        // Set after show(), these block back press and outside touches, so the buttons are the
        // only way out through the UI.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.setLayout(context.getResources().getDimensionPixelSize(R.dimen.common_width_dialog), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * 版本更新弹窗
     */
    public static AlertDialog showVersionDialog(Context context, final String title, final String version, boolean isForce, final DialogListener listener) {
        // isForce hides the cancel button and its divider, leaving only the update button; with
        // the non-cancelable setup below, the dialog then stays up until the caller dismisses it.
        View view = View.inflate(context, R.layout.app_dialog_version, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Dialog_bottom_drawer)
                .setView(view).create();
        Window window = dialog.getWindow();
        // A transparent window background lets the layout draw its own shape, unlike the other
        // dialogs, which use the confirm background drawable.
        window.setBackgroundDrawableResource(R.color.transparent);
        TextView versionNum = (TextView) view.findViewById(R.id.versionNum);
        View split_line = view.findViewById(R.id.split_line);
        // The version gets a "V" prefix, so "2.1.0" shows as "V2.1.0"; a null version shows as
        // "Vnull" through string concatenation.
        versionNum.setText("V" + version);
        if (isForce) {
            split_line.setVisibility(View.GONE);
        }

        TextView message_tv = (TextView) view.findViewById(R.id.message_tv);
        message_tv.setText(title);

        TextView confirm_tv = view.findViewById(R.id.confirm_tv);
        // Both button labels come from string resources, not from the caller.
        confirm_tv.setText(context.getString(R.string.app_version_update_btn));
        confirm_tv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onConfirm();
                    }
                });
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        if (isForce) {
            cancel_tv.setVisibility(View.GONE);
        }
        cancel_tv.setText(context.getString(R.string.app_version_cancel_btn));
        cancel_tv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onCancel();
                    }
                });
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        window.setLayout(context.getResources().getDimensionPixelSize(R.dimen.common_width_dialog), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }


    /**
     * Emits true or false from the two choice buttons; the dismiss area and a back press close the
     * dialog without emitting, since it is explicitly cancelable.
     */
    public static SingleSubject<Boolean> showChoiceDialog(Context context) {

        final SingleSubject<Boolean> subject = SingleSubject.create();
        View view = View.inflate(context, R.layout.app_dialog_reward_choice, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Dialog_bottom_drawer)
                .setView(view).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.app_bg_dialog_confirm);
        // Bottom gravity, together with the full-width layout set after show(), keeps the dialog
        // along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(2131230925);
        ((TextView) view.findViewById(R.id.cancelArea)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        confirm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        subject.onSuccess(true);
                    }
                });
        cancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        subject.onSuccess(false);
                    }
                });
        dialog.show();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return subject;

    }


    /**
     * Shares the given title, content and url through WxApiHelper, passing a different scene
     * string for each of the two share buttons, then dismisses; cancel only dismisses. It uses the
     * plain Dialog style and keeps the theme's window background.
     */
    public static AlertDialog showShareDialog(final Context context,final String title,final String content,final String url) {

        final View view = View.inflate(context, R.layout.app_dialog_share, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Dialog)
                .setView(view).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        View wechat = view.findViewById(R.id.wechat);
        View zone = view.findViewById(R.id.zone);
        View cancel = view.findViewById(2131230923);
        wechat.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares first and then dismisses, so the dialog stays up until
                        // shareWebpage returns.
                        WxApiHelper.INSTANCE.shareWebpage(context,title,content,url,"share_wx_chat");
                        dialog.dismiss();
                    }
                });
        zone.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WxApiHelper.INSTANCE.shareWebpage(context,title,content,url, "share_wx_friends");

                        dialog.dismiss();
                    }
                });
        cancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
        // Full width and content height; the gravity set earlier pins it to the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Two-button callback used by showCallbackDialog and showVersionDialog; implementations decide
     * whether to dismiss.
     */
    public interface DialogListener{
        public void onCancel();
        public void onConfirm();
    }
}
