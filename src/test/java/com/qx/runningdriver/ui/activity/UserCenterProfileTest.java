package com.qx.runningdriver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qx.runningdriver.R;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.model.UpdateUserInfoEvent;
import com.qx.runningdriver.ui.widget.TakePhotoView;
import com.qx.runningdriver.ui.widget.TextWithInputView;
import com.qx.runningdriver.util.photo.PhotoPickHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen: load, photo uploads, field checks, save. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterProfileTest {

    /** Counts the profile events the head photo upload posts. */
    public static class EventCounter {
        /**
         * Counts only events whose isUpdate() is true; other profile events posted meanwhile leave
         * it unchanged.
         */
        int updates;

        @Subscribe
        public void onEvent(UpdateUserInfoEvent event) {
            if (event.isUpdate()) updates++;
        }
    }

    /**
     * Each test logs in with its own number; logging out here keeps one test's session out of the
     * next.
     */
    @After
    public void tearDown() {
        TestEnv.logout();
    }

    /**
     * Opens the profile screen and returns once the loaded name shows. The name must be the one
     * the server holds for the logged-in phone.
     */
    private static UserInfoActivity open(String name) {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The name field filling in is the sign the profile load finished. Typing before this
        // would race the loaded values.
        TestEnv.waitUntil(() -> name.equals(field(activity, R.id.user_info_name_view).getRightEditTextValue()));
        return activity;
    }

    private static TextWithInputView field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void type(Activity activity, int id, String text) {
        field(activity, id).getRightEditText().setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted, such as the chooser dialog, a toast or the confirm
        // dialog, before the caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a gallery image for the slot, as the system picker would answer. */
    private static void pickFromGallery(UserInfoActivity activity, int slot, int requestCode) {
        click(activity, slot);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Chooser item 1 must start ACTION_PICK on external images under the slot's own request
        // code. The answer is routed by that code.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.intent.getData());
        assertEquals(requestCode, request.requestCode);
        // The URI ends in the request code, so each slot gets its own image URI.
        Uri image = Uri.parse("content://media/external/images/media/" + requestCode);
        // The activity reads the picked image through the resolver, so a few bytes are registered
        // under that URI.
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3}));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(image));
    }

    @Test
    public void profileEditWithPhotosSavesAndShowsOnTheNextOpen() {
        TestEnv.login("13700001403");
        UserInfoActivity activity = open("司机1403");
        TakePhotoView idCard = activity.findViewById(R.id.user_info_idcard_positive);
        // Before any pick, the slot is in its empty, take-a-photo state.
        assertTrue(idCard.isTakePhoto());

        pickFromGallery(activity, R.id.user_info_idcard_positive, 8);
        TestEnv.waitUntil(() -> !idCard.isTakePhoto());
        // Registered only for the head photo, the one upload that posts the event. Registering
        // before the pick means the event cannot be missed.
        EventCounter counter = new EventCounter();
        EventBus.getDefault().register(counter);
        try {
            pickFromGallery(activity, R.id.user_info_head_icon, 20);
            TestEnv.waitUntil(() -> counter.updates == 1);
        } finally {
            // Unregistering in finally keeps a failed wait from leaving the subscriber on the
            // shared default bus.
            EventBus.getDefault().unregister(counter);
        }

        type(activity, R.id.user_info_name_view, "孙建军");
        type(activity, R.id.user_info_age_view, "35");
        type(activity, R.id.user_info_contact_name_view, "孙丽");
        type(activity, R.id.user_info_contact_phone_view, "13911112222");
        type(activity, R.id.user_info_bank_name_et, "建设银行");
        // Typed with spaces. The reopened screen shows the 19 digits without them: "6217 0000 1000
        // 2000 300" becomes "6217000010002000300".
        type(activity, R.id.user_info_bank_number_et, "6217 0000 1000 2000 300");
        type(activity, R.id.user_info_car_plate_view, "沪AD12345");
        assertTrue(activity.findViewById(R.id.user_info_save).isEnabled());
        click(activity, R.id.user_info_save);
        // Save only opens a confirm dialog; the profile is sent when its confirm button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        TestEnv.waitUntil(activity::isFinishing);
        assertEquals("资料保存成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen shows the values only if the save reached the server and was read back.
        UserInfoActivity again = open("孙建军");
        assertEquals("35", field(again, R.id.user_info_age_view).getRightEditTextValue());
        assertEquals("孙丽", field(again, R.id.user_info_contact_name_view).getRightEditTextValue());
        assertEquals("13911112222", field(again, R.id.user_info_contact_phone_view).getRightEditTextValue());
        assertEquals("建设银行", field(again, R.id.user_info_bank_name_et).getRightEditTextValue());
        assertEquals("6217000010002000300", field(again, R.id.user_info_bank_number_et).getRightEditTextValue());
        assertEquals("沪AD12345", field(again, R.id.user_info_car_plate_view).getRightEditTextValue());
        assertFalse(((TakePhotoView) again.findViewById(R.id.user_info_idcard_positive)).isTakePhoto());
        // The reverse side was never picked, so it stays empty.
        assertTrue(((TakePhotoView) again.findViewById(R.id.user_info_idcard_reverse)).isTakePhoto());
        JsonObject user = null;
        // Finds the server row by phone. If the row is missing, user stays null and the next line
        // throws instead of failing an assertion.
        for (JsonElement u : TestEnv.SERVER.table("users")) {
            if ("13700001403".equals(u.getAsJsonObject().get("phone").getAsString())) user = u.getAsJsonObject();
        }
        assertTrue(user.get("id_card_img_front").getAsString().contains("/files/"));
        assertTrue(user.get("head_pic").getAsString().contains("/files/"));
    }

    @Test
    public void aCancelledCameraUploadsNothing() throws Exception {
        // FileProvider keeps the roots (cache dir) of the first test of the JVM; each test has its own dirs
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        TestEnv.login("13700001407");
        UserInfoActivity activity = open("司机1407");
        TakePhotoView license = activity.findViewById(R.id.user_info_driving_photo);
        click(activity, R.id.user_info_driving_photo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Chooser item 0 is the camera.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // The camera app opened the file it was handed, then the user backed out without a shot.
        new FileOutputStream(PhotoPickHelper.getCameraPhotoPath()).close();
        // An empty file now exists at the camera path. A cancel must still upload nothing.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // There is no event for "nothing happened", so the looper is idled for about 2 s (20 × 100
        // ms). Any upload that wrongly started gets time to land before the check.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(license.isTakePhoto());
        for (JsonElement u : TestEnv.SERVER.table("users")) {
            if ("13700001407".equals(u.getAsJsonObject().get("phone").getAsString())) {
                // The license image on the server stays the empty string.
                assertEquals("", u.getAsJsonObject().get("driver_license_img").getAsString());
            }
        }
    }

    @Test
    public void aPhotoPickedWhileTheScreenWasRecreatedIsUploaded() {
        TestEnv.login("13700001408");
        // The controller is kept because recreate() goes through it.
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        TestEnv.waitUntil(() -> "司机1408".equals(field(controller.get(), R.id.user_info_name_view).getRightEditTextValue()));
        click(controller.get(), R.id.user_info_idcard_reverse);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult request = shadowOf(controller.get()).getNextStartedActivityForResult();

        // The system recreates the screen while the gallery is open; the answer reaches the new one.
        controller.recreate();
        // After recreate(), get() returns the new activity. The old instance must not be used from
        // here on.
        UserInfoActivity activity = controller.get();
        Uri image = Uri.parse("content://media/external/images/media/10");
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3}));
        // The answer carries the intent started by the old instance and is handed to the new one.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(image));
        TakePhotoView idCardBack = activity.findViewById(R.id.user_info_idcard_reverse);
        TestEnv.waitUntil(() -> !idCardBack.isTakePhoto());
        for (JsonElement u : TestEnv.SERVER.table("users")) {
            if ("13700001408".equals(u.getAsJsonObject().get("phone").getAsString())) {
                assertTrue(u.getAsJsonObject().get("id_card_img_back").getAsString().contains("/files/"));
            }
        }
    }

    @Test
    public void badFieldsAreRefusedWithTheirMessage() {
        TestEnv.login("13700001404");
        UserInfoActivity activity = open("司机1404");
        // A valid plate is set first. Each refusal below then comes from the one field under test.
        type(activity, R.id.user_info_car_plate_view, "沪A12345");
        // Counted now, so the check below can show that no refused save opened the confirm dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();

        // Only the first failing field's message is checked. Each field is set valid again before
        // the next one is tried. A 12-digit card is refused here.
        assertRefused(activity, R.id.user_info_bank_number_et, "6222 0200 1234", "银行卡号仅可填写16或19位数字");
        // 17 digits, between the accepted 16 and 19, are refused.
        assertRefused(activity, R.id.user_info_bank_number_et, "62220200123456781", "银行卡号仅可填写16或19位数字");
        // 16 digits with spaces pass.
        type(activity, R.id.user_info_bank_number_et, "6222 0200 1234 5678");
        // A single space counts as an empty name.
        assertRefused(activity, R.id.user_info_name_view, " ", "姓名不可为空");
        type(activity, R.id.user_info_name_view, "司机1404");
        // 17 is refused; 18, set next, passes.
        assertRefused(activity, R.id.user_info_age_view, "17", "年龄仅可填写18或以上两位数字");
        type(activity, R.id.user_info_age_view, "18");
        // 10 digits are refused.
        assertRefused(activity, R.id.user_info_contact_phone_view, "1391111222", "电话号码仅可填写11位数字");
        // An empty contact phone passes, since the next refusal expected is the plate's.
        type(activity, R.id.user_info_contact_phone_view, "");
        assertRefused(activity, R.id.user_info_car_plate_view, "沪A1234", "车牌号码错误，请重新输入");
        assertRefused(activity, R.id.user_info_car_plate_view, "沪AI2345", "车牌号码错误，请重新输入");
        assertRefused(activity, R.id.user_info_car_plate_view, "沪A123456", "车牌号码错误，请重新输入");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // A new-energy plate and a 16-digit card pass: the confirm dialog comes up.
        type(activity, R.id.user_info_car_plate_view, "沪A12345D");
        click(activity, R.id.user_info_save);
        // Exactly one new dialog: the confirm dialog of a save that passed every check.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    private static void assertRefused(UserInfoActivity activity, int id, String value, String message) {
        // Clears the earlier toasts, so a stale one cannot satisfy the check.
        ShadowToast.reset();
        type(activity, id, value);
        click(activity, R.id.user_info_save);
        // The typed value serves as the assertion message, naming the input that failed.
        assertEquals(value, message, ShadowToast.getTextOfLatestToast());
    }
}
