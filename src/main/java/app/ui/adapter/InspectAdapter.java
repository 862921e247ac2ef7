/*
 * Shows one card per InspectModel record and uses the record's audit status to decide which fields
 * and which action button are visible. setInspectModels swaps in a new list and calls
 * notifyDataSetChanged, so the list starts empty and fills after the first call. onBindViewHolder
 * fills the plate, status text, office and date on every row, then branches on getAuditStatus.
 * Status 0 shows "无" values and hides the period and rejection rows, while any other status shows
 * the fee, the behalf flag, the validity period and an optional rejection reason. A switch on the
 * same status then decides whether the submit view is shown and with which text, and its click
 * starts InspectSubmitActivity's launcher.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.DistanceFormatter;
import app.helper.TimeUtils;
import com.qx.runningdriver.model.InspectModel;
import com.qx.runningdriver.ui.activity.InspectSubmitActivity;
import com.qx.runningdriver.ui.widget.TextLeftRightView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InspectAdapter extends RecyclerView.Adapter<InspectAdapter.InspectViewHolder> {

  public final Context context;
  /**
   * Replaced as a whole by setInspectModels and held by reference, not copied.
   */
  public List<InspectModel> inspectModels;

  static {
    // Instantiates the empty companion and discards it; no state results.
    new InspectAdapterCompanion(null);
  }

  public InspectAdapter(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.context = context;
    // Starts empty, so getItemCount returns 0 before any data arrives.
    this.inspectModels = new ArrayList();
  }

  public final void setInspectModels(List<InspectModel> lists) {
    Intrinsics.checkParameterIsNotNull(lists, "lists");
    this.inspectModels = lists;
    // Redraws every row, because the old and new lists are not compared.
    this.notifyDataSetChanged();
  }

  public final Context getContext() {
    return this.context;
  }

  public int getItemCount() {
    return this.inspectModels.size();
  }

  public InspectViewHolder onCreateViewHolder(
      ViewGroup parent,
      int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    View view = LayoutInflater.from(this.context)
        .inflate(2131427442, parent, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "view");
    return new InspectViewHolder(view);
  }

  public void onBindViewHolder(InspectViewHolder holder, int position) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    InspectModel inspectInfo = this.inspectModels.get(position);
    // Yes ("是") when getBehalf is true and no ("否") otherwise; this value is only shown for
    // non-zero statuses.
    String str = inspectInfo.getBehalf() ? "是" : "否";
    TextView textView = holder.getLicenseTextView();
    String plate = inspectInfo.getPlate();
    textView.setText(plate);
    TextView textView2 = holder.getApproveStatusTextView();
    String auditStatusDesc = inspectInfo.getAuditStatusDesc();
    textView2.setText(auditStatusDesc);


    TextLeftRightView textLeftRightView = holder.getUnitView();
    String inspectOffice = inspectInfo.getInspectOffice();
    textLeftRightView.setRightTextValue(inspectOffice);

    TextLeftRightView textLeftRightView2 = holder.getDateView();
    // Uses a day-level pattern, while the validity date further down shows only year and month.
    String formatDate = TimeUtils.formatDate(inspectInfo.getInspectDate(),
        "yyyy/MM/dd");
    textLeftRightView2.setRightTextValue(formatDate);


    // Status 0 shows "无" for both cost and the behalf flag and hides both optional rows. Every
    // other status first makes the period row visible again, so a recycled row that was hidden at
    // status 0 reappears.
    if (inspectInfo.getAuditStatus() == 0) {
      holder.getCostView().setRightTextValue("无");
      holder.getGiveMoneyView().setRightTextValue("无");
      holder.getCertificatePeriodView().setVisibility(View.GONE);
      holder.getUnpassReasonView().setVisibility(View.GONE);
    } else {
      holder.getCertificatePeriodView().setVisibility(View.VISIBLE);
      // With a null fee the cost shows "无" (none), as for status 0, so a recycled row keeps no
      // other record's fee.
      if (inspectInfo.getFee() != null) {
        TextLeftRightView textLeftRightView3 = holder.getCostView();
        // The fee is passed as an int to DistanceFormatter.formatCents, and the result fills a
        // format string resource.
        String string = context.getString(
            2131689679,
            DistanceFormatter.formatCents(inspectInfo.getFee().intValue()));
        textLeftRightView3.setRightTextValue(string);
      } else {
        holder.getCostView().setRightTextValue("无");
      }
      holder.getGiveMoneyView().setRightTextValue(str);

      // A null validity date hides the period row, as for status 0.
      if (inspectInfo.getValidDate() != null) {
        TextLeftRightView textLeftRightView4 = holder.getCertificatePeriodView();
        String formatTimestamp = TimeUtils.formatDate(inspectInfo.getValidDate().longValue(),
            "yyyy/MM");
        textLeftRightView4.setRightTextValue(formatTimestamp);
      } else {
        holder.getCertificatePeriodView().setVisibility(View.GONE);
      }
      // TextUtils.isEmpty treats both null and "" as empty, so the rejection row is shown only for
      // a non-empty reason.
      if (!TextUtils.isEmpty(inspectInfo.getReasonForRejection())) {
        holder.getUnpassReasonView().setVisibility(View.VISIBLE);
        TextLeftRightView textLeftRightView5 = holder.getUnpassReasonView();
        String reasonForRejection = inspectInfo.getReasonForRejection();
        if (reasonForRejection != null) {
          textLeftRightView5.setRightTextValue(reasonForRejection);
        } else {
          Intrinsics.throwNpe();
          throw null;
        }
      } else {
        holder.getUnpassReasonView().setVisibility(View.GONE);
      }
    }


    // Any status not listed here has no action, so the submit view is hidden.
    switch (inspectInfo.getAuditStatus()) {
      case 14201:
      case 14202: {
        holder.getSubmitView().setVisibility(View.GONE);
        break;
      }
      case 14203:
      case 14204: {
        holder.getSubmitView().setVisibility(View.VISIBLE);
        holder.getSubmitView().setText(context.getString(2131689825));
        break;
      }
      case 0: {
        holder.getSubmitView().setVisibility(View.VISIBLE);
        holder.getSubmitView().setText(context.getString(2131689645));
        break;
      }
      default: {
        holder.getSubmitView().setVisibility(View.GONE);
        break;
      }
    }


    // Attached on every bind, even when the submit view is hidden. It passes only the adapter's
    // context to the launcher, so nothing from this record reaches the call.
    holder.getSubmitView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        InspectSubmitActivity.LAUNCHER.start(InspectAdapter.this.getContext());
      }
    });
  }

  /**
   * Looks up all nine row views once in the constructor, so binding only has to set text and
   * visibility.
   */
  public static final class InspectViewHolder extends RecyclerView.ViewHolder {

    public final TextView licenseTextView;
    public final TextView approveStatusTextView;
    public final TextLeftRightView unitView;
    public final TextLeftRightView costView;
    public final TextLeftRightView giveMoneyView;
    public final TextLeftRightView certificatePeriodView;
    public final TextLeftRightView dateView;
    public final TextLeftRightView unpassReasonView;
    public final TextView submitTextView;

    public final TextView getApproveStatusTextView() {
      return this.approveStatusTextView;
    }

    public final TextView getLicenseTextView() {
      return this.licenseTextView;
    }

    public final TextLeftRightView getCertificatePeriodView() {
      return this.certificatePeriodView;
    }

    public final TextLeftRightView getCostView() {
      return this.costView;
    }

    public final TextLeftRightView getGiveMoneyView() {
      return this.giveMoneyView;
    }

    public final TextLeftRightView getDateView() {
      return this.dateView;
    }

    public final TextView getSubmitView() {
      return this.submitTextView;
    }

    public final TextLeftRightView getUnitView() {
      return this.unitView;
    }

    public final TextLeftRightView getUnpassReasonView() {
      return this.unpassReasonView;
    }

    /**
     * Each lookup is null-checked and cast, so a layout that lacks one of these ids, or uses
     * another view type, fails here when the row is created.
     */
    public InspectViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkParameterIsNotNull(itemView, "itemView");
      View findViewById = itemView.findViewById(2131231097);
      Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.\u2026m_inspect_car_license_tv)");
      this.licenseTextView = (TextView) findViewById;
      View findViewById2 = itemView.findViewById(2131231096);
      Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.\u2026nspect_approve_statue_tv)");
      this.approveStatusTextView = (TextView) findViewById2;
      View findViewById3 = itemView.findViewById(2131231103);
      Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.item_inspect_unit)");
      this.unitView = (TextLeftRightView) findViewById3;
      View findViewById4 = itemView.findViewById(2131231099);
      Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.id.item_inspect_cost)");
      this.costView = (TextLeftRightView) findViewById4;
      View findViewById5 = itemView.findViewById(2131231101);
      Intrinsics.checkExpressionValueIsNotNull(findViewById5, "itemView.findViewById(R.\u2026.item_inspect_give_money)");
      this.giveMoneyView = (TextLeftRightView) findViewById5;
      View findViewById6 = itemView.findViewById(2131231098);
      Intrinsics.checkExpressionValueIsNotNull(findViewById6, "itemView.findViewById(R.\u2026spect_certificate_period)");
      this.certificatePeriodView = (TextLeftRightView) findViewById6;
      View findViewById7 = itemView.findViewById(2131231100);
      Intrinsics.checkExpressionValueIsNotNull(findViewById7, "itemView.findViewById(R.id.item_inspect_date)");
      this.dateView = (TextLeftRightView) findViewById7;
      View findViewById8 = itemView.findViewById(2131231104);
      Intrinsics.checkExpressionValueIsNotNull(findViewById8, "itemView.findViewById(R.\u2026em_inspect_unpass_reason)");
      this.unpassReasonView = (TextLeftRightView) findViewById8;
      View findViewById9 = itemView.findViewById(2131231102);
      Intrinsics.checkExpressionValueIsNotNull(findViewById9, "itemView.findViewById(R.id.item_inspect_submit)");
      this.submitTextView = (TextView) findViewById9;
    }
  }

  /**
   * Empty type with a no-argument constructor and a marker overload that delegates to it.
   */
  public static final class InspectAdapterCompanion {

    public InspectAdapterCompanion() {
    }

    /**
     * Ignores the marker argument; the static initializer calls this overload with null.
     */
    public InspectAdapterCompanion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
