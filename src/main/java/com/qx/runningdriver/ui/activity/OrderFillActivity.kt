/*
 * A screen where a driver fills in personal details to order a rental car and then submits the
 * order. start packs the product, the chosen rent period and the deposit into the intent, and
 * onCreate reads them back, registers the input rows and renders the product summary. Each
 * onHasValueChanged callback re-runs isInputValid to enable or disable the submit button.
 * Submitting builds CreateOrderParams from the rows and passes them to the presenter, whose
 * outcome comes back through showOrderCreated or onOrderFailed. The back key asks the presenter to
 * confirm before the screen finishes.
 */
package com.qx.runningdriver.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.qx.commonlib.base.BaseMvpActivity
import com.qx.runningdriver.R
import com.qx.runningdriver.model.CreateOrderParams
import com.qx.runningdriver.model.ProductDetailBean
import com.qx.runningdriver.model.RentTimeBean
import com.qx.runningdriver.ui.widget.InputItemView
import app.common.config.CityHolder
import app.driver.presenter.CreateOrderPresenter
import app.driver.presenter.OrderView
import app.helper.AppLogger
import app.helper.DimenUtils
import app.helper.DistanceFormatter
import app.helper.ToastUtils
import app.poi.filter.BottomListDialogs
import kotlinx.android.synthetic.main.activity_order_fill.*

/**
 * 订单填写
 */
class OrderFillActivity : BaseMvpActivity<CreateOrderPresenter>(), OrderView,
    InputItemView.ValueListener, InputItemView.ItemClickListener {

    companion object {
        /**
         * The three extra keys here must match the ones onCreate reads.
         */
        fun start(
            context: Context,
            productDetail: ProductDetailBean,
            selectedRent: RentTimeBean,
            frontMoney: Int
        ) {
            val intent = Intent(context, OrderFillActivity::class.java)
            intent.putExtra("KEY_PRODUCT_DETAIL", productDetail)
            intent.putExtra("KEY_SELECTED_RENT_TIME", selectedRent)
            intent.putExtra("KEY_FRONT_MONEY", frontMoney)
            context.startActivity(intent)
        }

    }

    // In each list, index 0 ("有") is the "yes" choice, and every comparison in this class checks
    // against index 0.
    private val introducerOptions = listOf("有", "无")
    private val didiOptions = listOf("有", "无")
    private val certificateOptions = listOf("有", "无")
    // Each dialog is built on first use and kept, so later taps reuse the same instance.
    private var didiDialog: AlertDialog? = null
    private var introducerDialog: AlertDialog? = null

    // These are assigned only when the product extra is present, because onCreate returns early
    // otherwise.
    lateinit var productDetail: ProductDetailBean
    lateinit var rentTimeBean: RentTimeBean
    private var frontMoney = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_fill)
        val productDetailExtra = intent.getSerializableExtra("KEY_PRODUCT_DETAIL")
        // When the product is missing the screen finishes before any view is bound, so no later
        // step sees an unset product.
        if (productDetailExtra == null) {
            finish()
            AppLogger.logTagged(tag, "productDetail empty")
            return
        }
        // start always supplies this extra, so the cast assumes it exists and has this type.
        rentTimeBean = intent.getSerializableExtra("KEY_SELECTED_RENT_TIME") as RentTimeBean
        productDetail = productDetailExtra as ProductDetailBean
        // The deposit defaults to 0 when the extra is absent.
        frontMoney = intent.getIntExtra("KEY_FRONT_MONEY", 0)
        bindInputListeners()
        bindOrderInfo()
    }

    override fun createPresenter(): CreateOrderPresenter {
        return CreateOrderPresenter(this)
    }

    override fun showOrderCreated(result: String) {
        OrderPayActivity.launcher.startByOrder(this, result, frontMoney)
    }

    override fun onOrderFailed() {
        ToastUtils.show("订单创建失败，请稍后再试")
    }

    // Six rows must be non-blank. The introducer name and phone are required only when the
    // introducer row reads "有". For example, with all six filled and the introducer set to "无",
    // the result is true even if both introducer rows are empty.
    private fun isInputValid(): Boolean {
        return if (order_fill_item_user_name.valueText.isNullOrBlank()) {
            false
        } else if (order_fill_item_user_mobile.valueText.isNullOrBlank()) {
            false
        } else if (order_fill_item_user_age.valueText.isNullOrBlank()) {
            false
        } else if (order_fill_item_user_id_card.valueText.isNullOrBlank()) {
            false
        } else if (order_fill_item_has_introducer.valueText.isNullOrBlank()) {
            false
        } else if (order_fill_item_user_didi.valueText.isNullOrBlank()) {
            false
        } else if (order_fill_item_has_introducer.valueText == introducerOptions[0]) {
            !order_fill_item_introducer_name.valueText.isNullOrBlank()
                    && !order_fill_item_introducer_phone.valueText.isNullOrBlank()
        } else {
            true
        }
    }

    private fun buildCreateOrderParams(): CreateOrderParams {
        val params = CreateOrderParams()
        // cityId falls back to an empty string when no city is held, and custId is always sent
        // empty.
        params.cityId = CityHolder.INSTANCE.city?.cityId ?: ""
        params.custId = ""
        params.custName = order_fill_item_user_name.valueText.toString()
        params.mobile = order_fill_item_user_mobile.valueText.toString()
        params.idNo = order_fill_item_user_id_card.valueText.toString()
        // A "有" in the didi row sends "13802", and any other value sends "13801".
        params.drip = if (order_fill_item_user_didi.valueText == didiOptions[0]) "13802" else "13801"
        params.personalCertificate =
            if (order_fill_item_user_didi.valueText == certificateOptions[0]) "1" else "0"
        // Introducer fields are sent only for "有", so text left in hidden introducer rows is
        // ignored.
        if (order_fill_item_has_introducer.valueText == introducerOptions[0]) {
            params.introduceName = order_fill_item_introducer_name.valueText.toString()
            params.introduceMobile = order_fill_item_introducer_phone.valueText.toString()
        }
        params.remarks = order_fill_ext_et_value.text.toString()
        params.productId = productDetail.productId
        params.productListId = productDetail.id
        params.rentId = rentTimeBean.rentId
        return params
    }

    @OnClick(R.id.order_fill_submit)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.order_fill_submit -> {
                val params = buildCreateOrderParams()
                presenter.createOrder(this, params)
            }
        }
    }


    // The first call builds the dialog through createBottomListDialog, and later calls reshow the
    // stored one. Picking an option writes it into the row and dismisses the dialog.
    private fun showDidiDialog() {
        if (didiDialog == null) {
            didiDialog =
                BottomListDialogs.createBottomListDialog(this, didiOptions) {
                    order_fill_item_user_didi.setValueText(it)
                    didiDialog?.dismiss()
                }
        } else {
            didiDialog?.show()
        }
    }

    private fun showIntroducerDialog() {
        if (introducerDialog == null) {
            introducerDialog =
                BottomListDialogs.createBottomListDialog(this, introducerOptions) {
                    order_fill_item_has_introducer.setValueText(it)
                    introducerDialog?.dismiss()
                    // The introducer rows are visible only for "有", which matches isInputValid
                    // requiring them only in that case.
                    if (introducerOptions[0] == it) {
                        order_fill_item_introducer_name.visibility = View.VISIBLE
                        order_fill_item_introducer_phone.visibility = View.VISIBLE
                    } else {
                        order_fill_item_introducer_name.visibility = View.GONE
                        order_fill_item_introducer_phone.visibility = View.GONE
                    }
                }
        } else {
            introducerDialog?.show()
        }
    }

    // Only the two picker rows registered in bindInputListeners send clicks here.
    override fun onItemClick(id: Int) {
        when (id) {
            R.id.order_fill_item_has_introducer -> {
                showIntroducerDialog()
            }

            R.id.order_fill_item_user_didi -> {
                showDidiDialog()
            }
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so the screen finishes only through the
        // confirmation callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.showConfirmDialog(this) {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onHasValueChanged(valid: Boolean) {
        // The valid flag passed in is ignored, and the whole form is re-checked on every change.
        order_fill_submit.isEnabled = isInputValid()
    }

    // All eight rows report value changes, while only the introducer and didi rows report clicks
    // that open pickers.
    private fun bindInputListeners() {
        order_fill_item_user_name.setValueListener(this)
        order_fill_item_user_mobile.setValueListener(this)
        order_fill_item_user_age.setValueListener(this)
        order_fill_item_user_id_card.setValueListener(this)
        order_fill_item_has_introducer.setValueListener(this)
        order_fill_item_user_didi.setValueListener(this)
        order_fill_item_introducer_name.setValueListener(this)
        order_fill_item_introducer_phone.setValueListener(this)

        order_fill_item_has_introducer.setValueOnClickListener(this)
        order_fill_item_user_didi.setValueOnClickListener(this)

    }

    private fun bindOrderInfo() {
        // The span covers index 1 up to 2, which is the asterisk alone, and colours it.
        val subTitle = SpannableStringBuilder("（*为必填项）")
        subTitle.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.backGroundDivider)),
            1,
            2,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        order_fill_tv_title_sub.text = subTitle

        order_fill_tv_car_tag.text = productDetail.typeDesc
        order_fill_tv_car_name.text = productDetail.model.toString()
        // The default banner appears as the thumbnail while the product image loads, and both are
        // center-cropped with 7 dp rounded corners.
        Glide.with(this).load(productDetail.image)
            .thumbnail(
                Glide.with(this).load(R.mipmap.ic_product_banner_default)
                    .centerCrop()
                    .transform(RoundedCorners(DimenUtils.dp(7)))
            )
            .centerCrop()
            .transform(RoundedCorners(DimenUtils.dp(7)))
            .into(order_fill_iv_car_banner)

        // The rent period is shown in months, for example tenancy 6 gives "6个月".
        order_fill_item_rent_time.setValue("${rentTimeBean.tenancy}个月")
        order_fill_item_rent_money.setValue("${DistanceFormatter.formatCents(rentTimeBean.unitPrice)}元/月")

        // The extension line appears only for a positive extensionDay. For example, 15 shows
        // "最大延长租期15天", while 0 hides the line.
        if (productDetail.extensionDay > 0) {
            order_fill_tv_car_rent_info.visibility = View.VISIBLE
            order_fill_tv_car_rent_info.text = "最大延长租期${productDetail.extensionDay}天"
        } else {
            order_fill_tv_car_rent_info.visibility = View.GONE
        }

        val depositStr = DistanceFormatter.formatCentsTwoDecimals(frontMoney)
        order_fill_submit.text = "支付预定金：\u00a5$depositStr"

    }
}
