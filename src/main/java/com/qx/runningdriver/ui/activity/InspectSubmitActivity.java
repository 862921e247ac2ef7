/*
 * Screen for recording an inspection. It loads the current inspection info through
 * InspectPresenter, lets the user pick dates and an option, takes three photos, then checks the
 * form and submits it. A photo tap in onClickView starts a camera or gallery request, and
 * onActivityResult sends the result to an upload. showUploadedPhoto then registers the upload with
 * the presenter as one of three attachment kinds. Once the user confirms, the form becomes an
 * InspectSubmitRequestBean, a successful submit binds the attachments to the returned id, and
 * either bind result returns to the inspection list. The presenter is created once, lazily, and
 * nothing can be submitted until inspectShowInfo has loaded.
 */
package com.qx.runningdriver.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qx.commonlib.base.BaseMvpActivity;
import app.helper.TimeUtils;
import app.helper.ToastUtils;
import com.qx.runningdriver.R;
import com.qx.runningdriver.model.InspectShowInfoBean;
import com.qx.runningdriver.model.InspectSubmitRequestBean;
import com.qx.runningdriver.model.UploadPhotoBean;
import app.poi.filter.DialogHelper;
import app.common.widget.DecimalInputFilter;
import app.driver.presenter.InspectPresenter;
import com.qx.runningdriver.ui.widget.TakePhotoView;
import com.qx.runningdriver.ui.widget.TextWithInputView;
import com.qx.runningdriver.util.photo.PhotoPickHelper;

import com.bumptech.glide.Glide;
import io.reactivex.functions.Consumer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.HashMap;

public final class InspectSubmitActivity extends BaseMvpActivity<InspectPresenter>
        implements InspectPresenter.InspectView {

    /**
     * Holds the one property reference built in the static block; getPresenter indexes it at 0.
     */
    public static final KProperty[] $$delegatedProperties;

    /**
     * Static launcher; its start() opens this screen with no extras.
     */
    public static final Launcher LAUNCHER;

    static {
        PropertyReference1Impl presenterProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InspectSubmitActivity.class), "inspectSubmitPresenter", "getInspectSubmitPresenter()Lcom/qx/runningdriver/ui/presenter/InspectSubmitPresenter;");
        Reflection.property1(presenterProperty);
        $$delegatedProperties = new KProperty[]{presenterProperty};
        LAUNCHER = new Launcher(null);
    }

    /**
     * Lazily created map from view id to view, used by findCachedViewById; it stays null until the
     * first lookup.
     */
    public HashMap viewCache;

    /**
     * Builds the presenter on the first getValue and returns that same instance afterwards, so
     * getPresenter and createPresenter share one presenter bound to this view.
     */
    public final Lazy presenterLazy = LazyKt.lazy(new Function0<InspectPresenter>() {
        @Override
        public InspectPresenter invoke() {
            return new InspectPresenter(InspectSubmitActivity.this);
        }
    });

    /**
     * Null until showInspectInfo runs; while it is null, submit does nothing and
     * checkRequiredPhotos returns false.
     */
    public InspectShowInfoBean inspectShowInfo;

    /**
     * Path of the most recent pick from any slot, overwritten by each camera or gallery result;
     * each slot keeps its own path in its tag.
     */
    public String photoPath;

    public final InspectPresenter getPresenter() {
        Lazy lazy = this.presenterLazy;
        KProperty kProperty = $$delegatedProperties[0];
        return (InspectPresenter) lazy.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The layout must be set before ButterKnife binds the click handlers and before initViews
        // looks up views; the info load comes last and its data returns through showInspectInfo.
        super.onCreate(bundle);
        setContentView(2131427364);
        ButterKnife.bind(this);
        initViews();
        getPresenter().loadInspectInfo();
    }

    /**
     * Looks a view up once and serves later calls from viewCache; a null result is stored too, but
     * a stored null reads like a miss, so it is looked up again next time.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public InspectPresenter createPresenter() {
        // Returns the lazily created instance rather than a new one, so the base class and this
        // activity work with the same presenter.
        return getPresenter();
    }

    @Override
    public void onBindSuccess() {
        // Both bind outcomes open the inspection list and close this screen, so a failed
        // attachment bind ends the flow the same way as a successful one.
        InspectListActivity.LAUNCHER.start(this);
        finish();
    }

    @Override
    public void onBindError() {
        InspectListActivity.LAUNCHER.start(this);
        finish();
    }

    @Override
    public void onSubmitSuccess(int id) {
        // The attachments registered by dispatchPhotoUpload are bound only after the submit
        // returns the new record's id.
        getPresenter().bindAttachments(id);
    }

    @Override
    public void showInspectInfo(InspectShowInfoBean inspectShowInfoBean) {
        // Kept for the later checks in submit and checkRequiredPhotos and for the contract id in
        // showConfirmAndSubmit.
        this.inspectShowInfo = inspectShowInfoBean;
        ((TextWithInputView) findCachedViewById(R.id.inspect_submit_plate_view)).setRightTextViewValue(inspectShowInfoBean.getPlate());
        TextWithInputView textWithInputView = (TextWithInputView) findCachedViewById(R.id.inspect_submit_before_valid_date_view);
        // The previous valid date is shown formatted with the yyyy-MM-dd pattern.
        String formatDate = TimeUtils.formatTime(inspectShowInfoBean.getValidDate(), "yyyy-MM-dd");
        textWithInputView.setRightTextViewValue(formatDate);
        String orderType = inspectShowInfoBean.getOrderType();
        // The hash is compared first and equals confirms the match, the same test a string switch
        // performs.
        int hashCode = orderType.hashCode();
        // Order types 10901 and 10904 get a fixed "否" behalf value; the others let the user choose
        if ((hashCode == 46738811 && orderType.equals("10901")) || (hashCode == 46738814 && orderType.equals("10904"))) {
            ((TextWithInputView) findCachedViewById(R.id.inspect_submit_behalf_view)).setRightViewShowType(1);
            ((TextWithInputView) findCachedViewById(R.id.inspect_submit_behalf_view)).setRightTextViewValue("否");
        } else {
            ((TextWithInputView) findCachedViewById(R.id.inspect_submit_behalf_view)).setRightViewShowType(2);
        }
    }

    @Override
    public void showFormattedDate(int type, String dateStr) {
        // Type 0 fills the inspection date and type 1 the new valid date; any other value changes
        // nothing. onClickView asks the presenter for 0 and 1 from two different views.
        if (type != 0) {
            if (type == 1) {
                ((TextWithInputView) findCachedViewById(R.id.inspect_submit_after_valid_date_view)).setRightTextViewValue(dateStr);
            }
        } else {
            ((TextWithInputView) findCachedViewById(R.id.inspect_submit_date_view)).setRightTextViewValue(dateStr);
        }
    }

    @Override
    public void showSelectedOption(String option) {
        ((TextWithInputView) findCachedViewById(R.id.inspect_submit_behalf_view)).setRightTextViewValue(option);
    }

    @OnClick({2131231026, 2131231027, 2131231025, 2131231018, 2131231014, 2131231017, 2131231019})
    public final void onClickView(View view) {
        // Photo taps open a picker only while the slot is still empty (isTakePhoto() true), so a
        // filled slot ignores taps.
        switch (view.getId()) {
            case 2131231014:
                getPresenter().showTimePicker(1);
                break;
            case 2131231017:
                getPresenter().showOptionsPicker();
                break;
            case 2131231018:
                submit();
                break;
            case 2131231019:
                getPresenter().showTimePicker(0);
                break;
            case 2131231025:
                if (!((TakePhotoView) findCachedViewById(R.id.inspect_submit_upload_inspect_photo)).isTakePhoto()) {
                    return;
                }
                // Camera and gallery request codes come in pairs per slot; onActivityResult uses
                // them to route the result back to this same slot.
                PhotoPickHelper.selectPhoto(this, 1, 2);
                break;
            case 2131231026:
                if (!((TakePhotoView) findCachedViewById(R.id.inspect_submit_upload_invoice_photo)).isTakePhoto()) {
                    return;
                }
                PhotoPickHelper.selectPhoto(this, 3, 4);
                break;
            case 2131231027:
                if (!((TakePhotoView) findCachedViewById(R.id.inspect_submit_upload_license_photo)).isTakePhoto()) {
                    return;
                }
                PhotoPickHelper.selectPhoto(this, 5, 6);
                break;
            default:
                break;
        }
    }

    // Whether the photos required for the current order type have been uploaded
    public final boolean checkRequiredPhotos() {
        String orderType;
        InspectShowInfoBean inspectShowInfoBean = this.inspectShowInfo;
        if (inspectShowInfoBean != null) {
            orderType = inspectShowInfoBean.getOrderType();
        } else {
            orderType = null;
        }
        // With no loaded info or an unlisted order type, the photos count as missing. 10901 and
        // 10904 need only the two main photos, while 10902, 10903 and 10906 break out of the
        // switch to the behalf check below.
        if (orderType != null) {
            switch (orderType) {
                case "10901":
                    return hasMainPhotos();
                case "10902":
                    break;
                case "10903":
                    break;
                case "10904":
                    return hasMainPhotos();
                case "10906":
                    break;
                default:
                    return false;
            }
            // When "是" is selected, the invoice slot must also have been filled (isTakePhoto()
            // false) along with the result of hasMainPhotos().
            if (Intrinsics.areEqual((Object) ((TextWithInputView) findCachedViewById(R.id.inspect_submit_behalf_view)).getRightTextViewValue(), (Object) "是")) {
                if (!hasMainPhotos() || ((TakePhotoView) findCachedViewById(R.id.inspect_submit_upload_invoice_photo)).isTakePhoto()) {
                    return false;
                }
                return true;
            }
            // With any behalf value other than "是", the two main photos are enough.
            return hasMainPhotos();
        }
        return false;
    }

    /**
     * A slot reports isTakePhoto() false once an upload for it has succeeded; both the inspection
     * and license slots must be in that state.
     */
    public final boolean hasMainPhotos() {
        if (((TakePhotoView) findCachedViewById(R.id.inspect_submit_upload_inspect_photo)).isTakePhoto() || ((TakePhotoView) findCachedViewById(R.id.inspect_submit_upload_license_photo)).isTakePhoto()) {
            return false;
        }
        return true;
    }

    public final void initViews() {
        // The description is styled in place: the character at index 5 gets the highlight colour,
        // and everything from index 4 to the end gets the absolute pixel size. The string
        // therefore needs at least six characters or setSpan throws.
        String string = getString(2131689648);
        int highlightColor = ContextCompat.getColor(this, 2131034414);
        int dimensionPixelSize = getResources().getDimensionPixelSize(2131100059);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), 5, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(dimensionPixelSize), 4, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView textView = (TextView) findCachedViewById(R.id.inspect_submit_basic_desc_tv);
        textView.setText(spannableStringBuilder);
        ((TextWithInputView) findCachedViewById(R.id.inspect_submit_fee_et)).getRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        ((TextWithInputView) findCachedViewById(R.id.inspect_submit_fee_et)).getRightEditText().setFilters(new InputFilter[]{new DecimalInputFilter()});
    }

    @SuppressLint({"CheckResult"})
    public final void showConfirmAndSubmit() {
        // The request is built only when the dialog emits true; a false emission leaves the form
        // as it is.
        DialogHelper.showTipDialog(this, getString(2131689649)).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isConfirm) {
                if (isConfirm) {
                    InspectSubmitRequestBean requestBean = new InspectSubmitRequestBean();
                    // Behalf is true only for the exact text "是".
                    requestBean.setBehalf(Intrinsics.areEqual((Object) ((TextWithInputView) findCachedViewById(R.id.inspect_submit_behalf_view)).getRightTextViewValue(), (Object) "是"));
                    InspectShowInfoBean showInfo = inspectShowInfo;
                    // The contract id stays null if no info was loaded.
                    requestBean.setContractId(showInfo != null ? Integer.valueOf(showInfo.getContractId()) : null);
                    // The fee is parsed from the field text; submit has already made sure it is
                    // not blank before this dialog opens.
                    requestBean.setFee(Integer.parseInt(((TextWithInputView) findCachedViewById(R.id.inspect_submit_fee_et)).getRightEditTextValue()));
                    requestBean.setInspectDate(((TextWithInputView) findCachedViewById(R.id.inspect_submit_date_view)).getRightTextViewValue());
                    requestBean.setInspectOffice(((TextWithInputView) findCachedViewById(R.id.inspect_submit_unit_et)).getRightEditTextValue());
                    requestBean.setRemark(((TextWithInputView) findCachedViewById(R.id.inspect_submit_remark_view)).getRightEditTextValue());
                    requestBean.setValidDate(((TextWithInputView) findCachedViewById(R.id.inspect_submit_after_valid_date_view)).getRightTextViewValue());
                    getPresenter().submitInspection(requestBean);
                }
            }
        });
    }

    public final void submit() {
        // Checks run in order and stop at the first failure, each showing the same message:
        // inspection date, new valid date, unit, fee, behalf value, then the required photos. Only
        // when all of them pass does the confirm dialog open, and before the info has loaded a tap
        // does nothing.
        if (this.inspectShowInfo != null) {
            if (((TextWithInputView) findCachedViewById(R.id.inspect_submit_date_view)).getRightTextViewValue().length() == 0) {
                ToastUtils.show(getString(2131689826), new Object[0]);
            } else if (((TextWithInputView) findCachedViewById(R.id.inspect_submit_after_valid_date_view)).getRightTextViewValue().length() == 0) {
                ToastUtils.show(getString(2131689826), new Object[0]);
            } else if (StringsKt.isBlank((CharSequence) ((TextWithInputView) findCachedViewById(R.id.inspect_submit_unit_et)).getRightEditTextValue())) {
                ToastUtils.show(getString(2131689826), new Object[0]);
            } else if (StringsKt.isBlank((CharSequence) ((TextWithInputView) findCachedViewById(R.id.inspect_submit_fee_et)).getRightEditTextValue())) {
                ToastUtils.show(getString(2131689826), new Object[0]);
            } else if (((TextWithInputView) findCachedViewById(R.id.inspect_submit_behalf_view)).getRightTextViewValue().length() == 0) {
                ToastUtils.show(getString(2131689826), new Object[0]);
            } else if (!checkRequiredPhotos()) {
                ToastUtils.show(getString(2131689826), new Object[0]);
            } else {
                showConfirmAndSubmit();
            }
        }
    }

    public final void uploadGalleryPhoto(Intent intent, TakePhotoView takePhotoView) {
        // A null Intent uploads nothing and leaves the slot unchanged; a null path still
        // overwrites the tag and photoPath but skips the upload.
        if (intent != null) {
            String path = PhotoPickHelper.getPickedPhotoPath(this, intent);
            // The path is kept on the slot before the upload so showUploadedPhoto loads this
            // slot's own file into its preview, whatever another slot picked meanwhile.
            this.photoPath = path;
            takePhotoView.setTag(path);
            if (path != null) {
                getPresenter().uploadPhoto(new File(path), takePhotoView);
            }
        }
    }

    public final void uploadCameraPhoto(TakePhotoView takePhotoView) {
        // Camera results ignore the Intent and read the path that PhotoPickHelper recorded; a null
        // path skips the upload.
        String path = PhotoPickHelper.getCameraPhotoPath();
        this.photoPath = path;
        takePhotoView.setTag(path);
        if (path != null) {
            getPresenter().uploadPhoto(new File(this.photoPath), takePhotoView);
        }
    }

    @Override
    public void showUploadedPhoto(UploadPhotoBean uploadPhotoBean, TakePhotoView takePhotoView) {
        // The slot is matched to its attachment type first, and only then marked as filled and
        // previewed with the file picked for it.
        dispatchPhotoUpload(uploadPhotoBean, takePhotoView);
        // Marking the slot filled makes hasMainPhotos and checkRequiredPhotos count it, and makes
        // onClickView ignore further taps on it.
        takePhotoView.setTakePhoto(false);
        Glide.with(this).load(takePhotoView.getTag()).into(takePhotoView.getPhotoImageView());
    }

    /**
     * Matches the slot by equality against each of the three photo views; a view that matches none
     * registers no attachment.
     */
    public final void dispatchPhotoUpload(UploadPhotoBean uploadPhotoBean, TakePhotoView takePhotoView) {
        if (Intrinsics.areEqual((Object) takePhotoView, (Object) (TakePhotoView) findCachedViewById(R.id.inspect_submit_upload_inspect_photo))) {
            getPresenter().setQualificationAttachment(uploadPhotoBean);
        } else if (Intrinsics.areEqual((Object) takePhotoView, (Object) (TakePhotoView) findCachedViewById(R.id.inspect_submit_upload_invoice_photo))) {
            getPresenter().setTicketAttachment(uploadPhotoBean);
        } else if (Intrinsics.areEqual((Object) takePhotoView, (Object) (TakePhotoView) findCachedViewById(R.id.inspect_submit_upload_license_photo))) {
            getPresenter().setLicenseAttachment(uploadPhotoBean);
        }
    }

    @Override
    public void showUploadError(TakePhotoView takePhotoView) {
        // Returning the slot to the empty state lets a tap reopen the picker, and the
        // required-photo checks treat it as missing again.
        takePhotoView.setTakePhoto(true);
    }

    // Request codes 1, 3 and 5 come back from the camera, 2, 4 and 6 from the gallery
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled camera or gallery has no photo to upload.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Each pair of codes maps to the slot that issued it in onClickView; unknown codes are
        // ignored.
        switch (requestCode) {
            case 1:
                uploadCameraPhoto((TakePhotoView) findCachedViewById(R.id.inspect_submit_upload_inspect_photo));
                return;
            case 2:
                uploadGalleryPhoto(intent, (TakePhotoView) findCachedViewById(R.id.inspect_submit_upload_inspect_photo));
                return;
            case 3:
                uploadCameraPhoto((TakePhotoView) findCachedViewById(R.id.inspect_submit_upload_invoice_photo));
                return;
            case 4:
                uploadGalleryPhoto(intent, (TakePhotoView) findCachedViewById(R.id.inspect_submit_upload_invoice_photo));
                return;
            case 5:
                uploadCameraPhoto((TakePhotoView) findCachedViewById(R.id.inspect_submit_upload_license_photo));
                return;
            case 6:
                uploadGalleryPhoto(intent, (TakePhotoView) findCachedViewById(R.id.inspect_submit_upload_license_photo));
                return;
            default:
                return;
        }
    }

    /**
     * Holds no state; start launches the screen with no extras, because the screen loads its own
     * data through the presenter.
     */
    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Overload the static initializer calls with null; it only delegates to the no-argument
         * constructor.
         */
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(Context context) {
            context.startActivity(new Intent(context, InspectSubmitActivity.class));
        }
    }
}
