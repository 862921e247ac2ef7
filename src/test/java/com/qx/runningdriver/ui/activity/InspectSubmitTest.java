package com.qx.runningdriver.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qx.runningdriver.R;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.ui.widget.TakePhotoView;
import com.qx.runningdriver.ui.widget.TextWithInputView;
import com.qx.runningdriver.util.photo.PhotoPickHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Submitting an annual inspection: the contract's data, the pickers, three photos, the checks. */
@RunWith(RobolectricTestRunner.class)
public class InspectSubmitTest {
    private InspectSubmitActivity activity;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // FileProvider keeps the roots (cache dir) of the first test of the JVM; each test has its own dirs
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        TestEnv.login();
        activity = Robolectric.buildActivity(InspectSubmitActivity.class).setup().get();
        TestEnv.waitUntil(() -> "沪AD12345".equals(field(R.id.inspect_submit_plate_view).getRightTextViewValue()));
    }

    @After
    public void tearDown() {
        TestEnv.logout();
    }

    private TextWithInputView field(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a picker row, sets its options wheel to value (when given) and confirms. */
    private void pick(int row, Integer value) {
        click(row);
        Dialog picker = ShadowDialog.getLatestDialog();
        if (value != null) ((WheelView) picker.findViewById(R.id.options1)).setValue(value);
        picker.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills every field but the photos: today as inspection date and valid month, office, fee, behalf. */
    private void fillFields(int behalf) {
        pick(R.id.inspect_submit_date_view, null);
        pick(R.id.inspect_submit_after_valid_date_view, null);
        field(R.id.inspect_submit_unit_et).getRightEditText().setText("上海市机动车检测中心");
        field(R.id.inspect_submit_fee_et).getRightEditText().setText("300");
        pick(R.id.inspect_submit_behalf_view, behalf);
    }

    /** Takes the slot's photo with the camera (or picks it from the gallery) and waits for its upload. */
    private void photo(int slot, boolean camera) throws IOException {
        click(slot);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, camera ? 0 : 1, 0);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent result = null;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
            try (FileOutputStream out = new FileOutputStream(PhotoPickHelper.getCameraPhotoPath())) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
            }
        } else {
            Uri image = Uri.parse("content://media/external/images/media/" + slot);
            shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, 4}));
            result = new Intent().setData(image);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        TakePhotoView view = activity.findViewById(slot);
        TestEnv.waitUntil(() -> !view.isTakePhoto());
    }

    @Test
    public void inspectionWithThreePhotosIsSavedAndListed() throws IOException {
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1823961600000L)),
                field(R.id.inspect_submit_before_valid_date_view).getRightTextViewValue());
        fillFields(0);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, field(R.id.inspect_submit_date_view).getRightTextViewValue());
        assertEquals(today.substring(0, 7), field(R.id.inspect_submit_after_valid_date_view).getRightTextViewValue());
        assertEquals("是", field(R.id.inspect_submit_behalf_view).getRightTextViewValue());
        photo(R.id.inspect_submit_upload_inspect_photo, true);
        photo(R.id.inspect_submit_upload_invoice_photo, false);
        photo(R.id.inspect_submit_upload_license_photo, true);

        shadowOf(activity).clearNextStartedActivities();
        click(R.id.inspect_submit_bottom_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        TestEnv.waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InspectListActivity.class.getName(), next.getComponent().getClassName());

        JsonArray all = TestEnv.SERVER.table("inspections");
        JsonObject saved = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("上海市机动车检测中心", saved.get("inspectOffice").getAsString());
        assertEquals(30000, saved.get("fee").getAsInt());
        assertTrue(saved.get("behalf").getAsBoolean());
        Set<String> kinds = new HashSet<>();
        for (int i = 0; i < 3; i++) kinds.add(saved.getAsJsonArray("attachments").get(i).getAsJsonObject().get("subType").getAsString());
        assertEquals(new HashSet<>(java.util.Arrays.asList("INSPECTION_QUALIFICATION", "INSPECTION_TICKET", "INSPECTION_LISCENCE")), kinds);

        InspectListActivity list = Robolectric.buildActivity(InspectListActivity.class, next).setup().get();
        TestEnv.waitUntil(() -> list.inspectAdapter.inspectModels.stream().anyMatch(m -> m.getInspectOffice().equals("上海市机动车检测中心")
                && m.getAuditStatusDesc().equals("审核中") && Integer.valueOf(30000).equals(m.getFee())));
    }

    @Test
    public void aCancelledCameraLeavesTheSlotEmpty() throws Exception {
        click(R.id.inspect_submit_upload_license_photo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The camera app opened the file it was handed, then the user backed out without a shot.
        new FileOutputStream(PhotoPickHelper.getCameraPhotoPath()).close();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(((TakePhotoView) activity.findViewById(R.id.inspect_submit_upload_license_photo)).isTakePhoto());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void fieldTextIsSizedOnceInSpOnADenseScreen() {
        // no size attributes in the layout: label and value take the 32sp default
        TextWithInputView office = field(R.id.inspect_submit_unit_et);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, activity.getResources().getDisplayMetrics());
        assertEquals(size, ((TextView) office.findViewById(R.id.item_left_tv)).getTextSize(), 0.5f);
        assertEquals(size, office.getRightEditText().getTextSize(), 0.5f);
    }

    @Test
    public void submitWithoutADateOrARequiredPhotoIsRefused() throws IOException {
        int before = TestEnv.SERVER.table("inspections").size();
        click(R.id.inspect_submit_bottom_ll);
        assertEquals("请完善年检信息", ShadowToast.getTextOfLatestToast());

        fillFields(1);
        assertEquals("否", field(R.id.inspect_submit_behalf_view).getRightTextViewValue());
        ShadowToast.reset();
        click(R.id.inspect_submit_bottom_ll);
        assertEquals("请完善年检信息", ShadowToast.getTextOfLatestToast());

        // by behalf the invoice is required as well
        pick(R.id.inspect_submit_behalf_view, 0);
        photo(R.id.inspect_submit_upload_inspect_photo, true);
        photo(R.id.inspect_submit_upload_license_photo, false);
        ShadowToast.reset();
        click(R.id.inspect_submit_bottom_ll);
        assertEquals("请完善年检信息", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(before, TestEnv.SERVER.table("inspections").size());
    }
}
