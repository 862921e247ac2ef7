/*
 * Requests Android runtime permissions through the AndPermission library and reports the outcome
 * as a SingleSubject that emits true on grant and false when the user declines in a dialog.
 * requestPermissions attaches three callbacks to one request; the rationale and denial callbacks
 * both show the same non-cancelable dialog from showDenyDialog, with one message per permission
 * taken from denyMessages. The dialog's positive button differs by whether an executor is present:
 * on the rationale path it resumes the pending request, and on the denial path it calls
 * NetworkUtils.openSettings. The nested callbacks reach the shared instance through the static
 * field.
 */
package app.session;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import com.qx.commonlib.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.helper.AppLogger;
import app.helper.NetworkUtils;
import io.reactivex.subjects.SingleSubject;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionHelper {
    public static final PermissionHelper instance = new PermissionHelper();


    /**
     * Maps each permission name to its explanation string resource. Every permission passed to a
     * request must be a key here, because showDenyDialog throws on a missing entry. Both storage
     * permissions share one message.
     */
    public static final Map<String, Integer> denyMessages = new HashMap();


    public static final String TAG = PermissionHelper.class.getSimpleName();


    /**
     * 运行时所需权限
     */
    public static final String[] permissions;
    static {

        denyMessages.put("android.permission.WRITE_EXTERNAL_STORAGE", R.string.permission_deny_storage);
        denyMessages.put("android.permission.ACCESS_FINE_LOCATION", R.string.permission_deny_location);
        denyMessages.put("android.permission.READ_PHONE_STATE", R.string.permission_deny_phone_state);
        denyMessages.put("android.permission.CALL_PHONE", R.string.permission_deny_call_phone);
        denyMessages.put("android.permission.CAMERA", R.string.permission_deny_camera);
        denyMessages.put("android.permission.RECORD_AUDIO", R.string.permission_deny_record_audio);
        denyMessages.put("android.permission.READ_EXTERNAL_STORAGE", R.string.permission_deny_storage);

        // This is the default set used by requestAll and hasPermissions.
        permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
    }



    public final SingleSubject<Boolean> requestAll(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Passes a copy, so the static array itself is never handed to the request.
        return requestPermissions(context, Arrays.copyOf(permissions, permissions.length));
    }

    public final SingleSubject<Boolean> requestPermissions(Context context, String... permissionArr) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(permissionArr, "permissionArr");

        // The subject is created before the request starts and is returned at once. Because a
        // SingleSubject keeps its single result, a caller that subscribes after the user answers
        // still receives it, and any later onSuccess is ignored.
        SingleSubject subject = SingleSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "SingleSubject.create<Boolean>()");

        Rationale rationale = new RationaleAction<>(subject);
        // All given permissions go in as one group of the String[]... overload.
        PermissionRequest request = AndPermission.with(context)
                .runtime()
                .permission(new String[][]{permissionArr});

        request.rationale(rationale);

        request.onGranted(new GrantedAction<>(subject));
        request.onDenied(new DeniedAction<List<? extends String>>(context, subject));
        // Start is called last, so all three callbacks are in place first.
        request.start();

        return subject;
    }

    public final SingleSubject<Boolean> requestPermissionsCopy(Context context, String... permissionArr) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(permissionArr, "permissionArr");

        // Copies the caller's array before delegating; otherwise this is the same as
        // requestPermissions.
        return requestPermissions(context, Arrays.copyOf(permissionArr, permissionArr.length));
    }

    public final void showDenyDialog(final Context context, List<String> deniedPermissions,
                                     final RequestExecutor executor, final SingleSubject<Boolean> subject) {
        // For example, if WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE are both denied, the
        // same storage message appears twice, one per line.
        StringBuilder builder = new StringBuilder();
        Iterator iter = deniedPermissions.iterator();

        while(iter.hasNext()) {
            String permission = (String)iter.next();
            Resources resources = context.getResources();
            Integer messageId = denyMessages.get(permission);
            // A permission with no entry in denyMessages makes throwNpe raise an exception here,
            // before any dialog is shown.
            if(messageId == null) {
                Intrinsics.throwNpe();
            }
            builder.append(resources.getString(messageId.intValue()));
            builder.append("\n");
        }

        (new AlertDialog.Builder(context))
                .setTitle(context.getResources().getString(R.string.permission_deny_dialog_title))
                .setMessage(builder)
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.setting), (new PositiveClickListener(deniedPermissions, executor, context)))
                .setNegativeButton(context.getResources().getString(R.string.cancel), (new NegativeClickListener(deniedPermissions, subject, executor)))
                .show();
    }

    /**
     * Ignores its argument and returns the shared TAG.
     */
    public static final String getTag(PermissionHelper helper) {
        return TAG;
    }

    public final boolean hasPermissions(Context context) {
        // Checks only the default set, not the arbitrary permissions passed to requestPermissions.
        return AndPermission.hasPermissions(context, Arrays.copyOf(permissions, permissions.length));
    }

    /**
     * Handles a final denial. Passing a null executor makes the dialog's positive button open
     * settings and makes its negative button skip the cancel step.
     */
    private static final class DeniedAction<T> implements Action<List<String>> {

        @Override
        public final void onAction(List<String> permissions) {
            AppLogger.debug(TAG, "onDenied:" + permissions);
            Intrinsics.checkExpressionValueIsNotNull(permissions, "permissions");

            PermissionHelper.instance.showDenyDialog(context, permissions, null, subject);
        }

        DeniedAction(Context context, SingleSubject subject) {
            this.context = context;
            this.subject = subject;
        }

        private final Context context;
        private final SingleSubject subject;
    }



    /**
     * Completes the subject with true when the library reports the permissions as granted.
     */
    private static final class GrantedAction<T> implements Action<List<String>> {
        @Override
        public final void onAction(List<String> permissions) {
            AppLogger.debug(TAG, "onGranted:" + permissions);
            subject.onSuccess(true);
        }

        GrantedAction(SingleSubject subject) {
            this.subject = subject;
        }

        private final SingleSubject subject;
    }



    /**
     * Handles the library's rationale callback and forwards the library's executor, so the dialog
     * can resume or cancel that pending request.
     */
    private static final class RationaleAction<T> implements Rationale {
        @Override
        public void showRationale(Context context, Object data, RequestExecutor executor) {
            // The library passes the permission list as an untyped Object; the cast relies on it
            // being a list of permission names.
            @SuppressWarnings("unchecked")
            List<String> permissions = (List<String>) data;
            showRationale(context, permissions, executor);
        }

        public final void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
            AppLogger.debug(TAG, "showRationale:" + permissions);
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            Intrinsics.checkExpressionValueIsNotNull(permissions, "permissions");

            PermissionHelper.instance.showDenyDialog(context, permissions, executor, subject);
        }

        RationaleAction(SingleSubject subject) {
            this.subject = subject;
        }

        private final SingleSubject subject;
    }



    /**
     * Declining completes the subject with false. When the dialog came from the rationale path, it
     * also cancels the pending request.
     */
    private static final class NegativeClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            AppLogger.debug(TAG, "AlertDialog Negative:" + String.valueOf(deniedPermissions));
            subject.onSuccess(false);
            RequestExecutor currentExecutor = executor;
            if (currentExecutor != null) {
                currentExecutor.cancel();
            }

        }

        NegativeClickListener(List deniedPermissions, SingleSubject subject, RequestExecutor executor) {
            this.deniedPermissions = deniedPermissions;
            this.subject = subject;
            this.executor = executor;
        }

        private final List deniedPermissions;
        private final SingleSubject subject;
        private final RequestExecutor executor;
    }



    /**
     * With an executor the pending request is resumed; without one, the user is sent through
     * NetworkUtils.openSettings. This listener never completes the subject itself.
     */
    private static final class PositiveClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            AppLogger.debug(TAG, "AlertDialog Positive:" + String.valueOf(deniedPermissions));

            if (executor != null) {
                executor.execute();
            } else {
                NetworkUtils.openSettings(context);
            }

        }

        PositiveClickListener(List deniedPermissions, RequestExecutor executor, Context context) {
            this.deniedPermissions = deniedPermissions;
            this.executor = executor;
            this.context = context;
        }

        private final List deniedPermissions;
        private final RequestExecutor executor;
        private final Context context;
    }


}
