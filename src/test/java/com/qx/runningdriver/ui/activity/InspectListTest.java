package com.qx.runningdriver.ui.activity;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.qx.runningdriver.R;
import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.ui.widget.TextLeftRightView;

import app.ui.adapter.InspectAdapter;
import com.qx.runningdriver.model.InspectModel;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The inspection list: the coming annual inspection first, then the records; the row's button opens the submit screen. */
@RunWith(RobolectricTestRunner.class)
public class InspectListTest {

    @After
    public void tearDown() {
        TestEnv.logout();
    }

    /** The row the list shows for the item at position. */
    private static View row(InspectListActivity activity, int position) {
        InspectAdapter.InspectViewHolder holder = activity.inspectAdapter.onCreateViewHolder(activity.findViewById(R.id.inspect_list_rv), 0);
        activity.inspectAdapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String right(View row, int id) {
        return ((TextView) ((TextLeftRightView) row.findViewById(id)).findViewById(R.id.item_right_tv)).getText().toString();
    }

    @Test
    public void listShowsTheComingInspectionAndTheRecords() {
        TestEnv.login();
        InspectListActivity activity = Robolectric.buildActivity(InspectListActivity.class).setup().get();
        TestEnv.waitUntil(() -> activity.inspectAdapter.getItemCount() >= 2);

        View coming = row(activity, 0);
        assertEquals("沪AD12345", ((TextView) coming.findViewById(R.id.item_inspect_car_license_tv)).getText().toString());
        assertEquals("无", right(coming, R.id.item_inspect_cost));
        assertEquals(View.GONE, coming.findViewById(R.id.item_inspect_certificate_period).getVisibility());
        TextView button = coming.findViewById(R.id.item_inspect_submit);
        assertEquals("去提交", button.getText().toString());

        int recorded = 1;
        while (activity.inspectAdapter.inspectModels.get(recorded).getAuditStatus() != 14202) recorded++;
        View passed = row(activity, recorded);
        assertEquals("审核通过", ((TextView) passed.findViewById(R.id.item_inspect_approve_statue_tv)).getText().toString());
        assertEquals("上海市机动车检测中心(徐汇站)", right(passed, R.id.item_inspect_unit));
        assertEquals("300元", right(passed, R.id.item_inspect_cost));
        assertEquals(View.GONE, passed.findViewById(R.id.item_inspect_submit).getVisibility());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InspectSubmitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecycledRowShowsNoFeeOrPeriodOfTheRecordBefore() {
        TestEnv.login();
        InspectListActivity activity = Robolectric.buildActivity(InspectListActivity.class).setup().get();
        TestEnv.waitUntil(() -> activity.inspectAdapter.getItemCount() >= 2);
        InspectModel passed = activity.inspectAdapter.inspectModels.stream().filter(m -> m.getAuditStatus() == 14202).findFirst().get();
        // a record still under review, with no fee and no validity yet, after the passed one
        InspectModel reviewing = new InspectModel(14201, "审核中", false, null, passed.getInspectDate(), passed.getInspectOffice(), passed.getPlate(), null, null);
        activity.inspectAdapter.setInspectModels(Arrays.asList(passed, reviewing));

        // one row bound to the passed record, then reused for the one under review
        InspectAdapter.InspectViewHolder holder = activity.inspectAdapter.onCreateViewHolder(activity.findViewById(R.id.inspect_list_rv), 0);
        activity.inspectAdapter.onBindViewHolder(holder, 0);
        assertEquals("300元", right(holder.itemView, R.id.item_inspect_cost));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.item_inspect_certificate_period).getVisibility());
        activity.inspectAdapter.onBindViewHolder(holder, 1);
        assertEquals("审核中", ((TextView) holder.itemView.findViewById(R.id.item_inspect_approve_statue_tv)).getText().toString());
        assertEquals("无", right(holder.itemView, R.id.item_inspect_cost));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.item_inspect_certificate_period).getVisibility());
    }
}
