/*
 * Shows a list of bills with one row per item and turns taps on a row into screen launches. The
 * adapter reads each item from the inherited dataList and passes it to BillHolder.bind. bind fills
 * the texts, works out the amount still owed, and sets view visibility from the overdue value and
 * the bill status. The holder is the click listener for two views in the row. onClick works out
 * the owed amount again from the holder's inherited item, then either opens payment for a positive
 * amount or opens the bill detail.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.helper.DistanceFormatter;
import app.helper.TimeUtils;

import com.qx.runningdriver.model.BillListBean;
import com.qx.runningdriver.ui.activity.BillDetailActivity;
import com.qx.runningdriver.ui.activity.OrderPayActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BillAdapter extends BaseListAdapter<BillListBean, BillAdapter.BillHolder> {

  static {
    new Companion(null);
  }

  public BillAdapter(Context context) {
    super(context);
    Intrinsics.checkParameterIsNotNull(context, "context");
  }

  @Override
  public void onBindViewHolder(BillAdapter.BillHolder baseViewHolder, int position) {
    Intrinsics.checkParameterIsNotNull(baseViewHolder, "holder");
    // position indexes the inherited dataList; the check below throws if that entry is null.
    BillListBean item = super.dataList.get(position);
    Intrinsics.checkExpressionValueIsNotNull(item, "dataList[position]");
    baseViewHolder.bind(item);
  }

  @Override
  public BillAdapter.BillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    return new BillAdapter.BillHolder(parent, 2131427427);
  }

  public static final class BillHolder extends BaseViewHolder<BillListBean> implements View.OnClickListener {

    /**
     * id is boxed, so a null view gives null and matches neither branch.
     */
    @Override public void onClick(View view) {
      Integer id = view != null ? view.getId() : null;
      if (id != null && id == 2131231037) {
        // Uses the same formula as bind, worked out again from the current item at click time.
        // Example: plan 10000, fact 6000, deduction 1000 gives 3000, and payment starts for 3000.
        // Plan 5000, fact 5000, deduction 0 gives 0, and the click does nothing.
        int shouldPay = item.getPaymentPlan() - item.getPaymentFact() - item.getDeduction();

        if (shouldPay <= 0) {
          return;
        }

        OrderPayActivity.launcher.startByPeriod(super.context, item.getId(), shouldPay);
      } else if (id != null && id == 2131231031) {
        // Opens the detail by item id with no amount check.
        BillDetailActivity.LAUNCHER.start(super.context, item.getId());
      }
    }

    public BillHolder(ViewGroup parent, int layoutId) {
      super(parent, layoutId);
      Intrinsics.checkParameterIsNotNull(parent, "parent");
    }

    @Override
    public void bind(BillListBean item) {
      Intrinsics.checkParameterIsNotNull(item, "item");
      super.bind(item);

      // The start date carries the year and the end date only month and day; both fill one string
      // resource as its two arguments.
      String startDate = TimeUtils.formatDate(item.getStartDate(), "yyyy/MM/dd");
      String endDate = TimeUtils.formatDate(item.getEndDate(), "MM/dd");
      String timing = super.context.getString(2131689526, new Object[] { startDate, endDate });
      int shouldPay = item.getPaymentPlan() - item.getPaymentFact() - item.getDeduction();

      this.setText(2131231041, item.getPlate());
      this.setText(2131231030, timing);
      this.setText(2131231035, DistanceFormatter.formatCentsTwoDecimals(shouldPay));

      Integer overdue = item.getOverdue();
      // Null and zero both hide this view; any other value shows it.
      if (overdue != null && overdue == 0 || item.getOverdue() == null) {
        this.setVisible(2131231036, false);
      } else {
        this.setVisible(2131231036, true);
      }

      int billStatus = item.getBillStatus();
      // Status 1 hides the view whose click starts payment, and statuses 2 and 3 show it; any
      // other status sets nothing here.
      switch (billStatus) {
        case 1:
          this.setVisible(2131231037, false);
          break;
        case 2:
        case 3:
          this.setVisible(2131231037, true);
      }

      // Both listeners are set on every bind, and onClick reads the item at click time, so a
      // rebound holder acts on its new item.
      this.setOnClickListener(2131231037, (View.OnClickListener) this);
      this.setOnClickListener(2131231031, (View.OnClickListener) this);
    }
  }

  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
