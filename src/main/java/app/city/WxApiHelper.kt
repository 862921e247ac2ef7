/*
 * Sends requests to the WeChat app through the WeChat OpenSDK. One method starts an in-app payment
 * from order fields issued by the server, and the other shares a webpage card to a chat or to the
 * timeline. Each method builds a new API object from the given context. If WeChat is not
 * installed, it shows a toast and stops; otherwise it fills in a request and hands it to sendReq.
 */
package app.city

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import app.helper.AppLogger
import app.helper.ToastUtils
import com.qx.runningdriver.R
import com.qx.runningdriver.model.WxpayServerBean
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WxApiHelper {

    /**
     * Returns false when WeChat is not installed. Otherwise it returns the boolean from sendReq,
     * which reports whether the request was handed to WeChat.
     */
    fun pay(context: Context, wechatPayRequestBean: WxpayServerBean): Boolean {
        val iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        if (!iwxapi.isWXAppInstalled) {
            ToastUtils.show("您未安装微信或微版本过低，\n建议安装新版本微信后重试")
            return false
        }

        // prepayId, nonceStr, timeStamp and paySign come from the server bean, while appId,
        // partnerId and packageValue are fixed here. The server-computed sign must match the exact
        // values that are sent.
        val request = PayReq().apply {
            appId = "YOUR_WECHAT_APP_ID"
            prepayId = wechatPayRequestBean.prepayId
            packageValue = "Sign=WXPay"
            partnerId = "YOUR_WECHAT_PARTNER_ID"
            nonceStr = wechatPayRequestBean.nonceStr
            timeStamp = wechatPayRequestBean.timeStamp
            sign = wechatPayRequestBean.paySign
        }
        // Logs the whole request, including the sign.
        AppLogger.debugObject("WxApi", request)
        return iwxapi.sendReq(request)
    }

    fun shareWebpage(context: Context, title: String, content: String,
                     url: String, shareType: String) {
        val wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        if (!wxapi.isWXAppInstalled) {
            ToastUtils.show("您未安装微信或微版本过低，\n建议安装新版本微信后重试")
            return
        }

        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage) // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        msg.title = title
        msg.description = content
        // The cast requires icon_app to be a bitmap drawable; any other drawable type throws
        // ClassCastException here.
        val drawable = context.getDrawable(R.drawable.icon_app) as BitmapDrawable
        val thBmp = drawable.bitmap
        msg.setThumbImage(thBmp)
        val req = SendMessageToWX.Req().apply {
            transaction = "webpage" // 用于唯一标识一个请求
            message = msg
            // Any other shareType leaves scene at the request's default value.
            when (shareType) {
                "share_wx_chat" -> scene = SendMessageToWX.Req.WXSceneSession  // 目标场景
                "share_wx_friends" -> scene = SendMessageToWX.Req.WXSceneTimeline
            }
        }
        // The result of sendReq is not checked, so the caller gets no success signal.
        wxapi.sendReq(req)
    }
}
