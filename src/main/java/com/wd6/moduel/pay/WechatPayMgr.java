/*
 * Starts an H5 WeChat payment through the PayPlugin SDK using a token ID, then turns the returned
 * result code into a toast and a PayCtrl callback.
 */
package com.wd6.moduel.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.wd6.ui.widget.WHToast;

import java.util.Locale;

public class WechatPayMgr {

    public static float money;

    public static void pay(Activity activity, String tokenId) {
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(tokenId);
        msg.setTradeType(MainApplication.PAY_WX_WAP);
        PayPlugin.unifiedH5Pay(activity, msg);
    }

    /**
     * When "resultCode" is missing or empty, nothing happens: no toast and no callback.
     */
    public static void handleResult(Activity activity, Bundle bundle) {
        String code = bundle.getString("resultCode");
        if (!TextUtils.isEmpty(code)) {
            // Normalising means that a value like " SUCCESS" still matches "success".
            code = code.toLowerCase(Locale.ENGLISH).trim();
            if ("success".equals(code)) {
                // On success, the callback receives the order from PayCtrl.getSdkOrder(). Failure
                // branches pass their message text in that argument instead.
                PayCtrl.payResultCallBack(PayCtrl.getSdkOrder(), true);
                WHToast.show(activity, "支付成功");
            } else if ("notpay".equals(code)) {
                WHToast.show(activity, "未完成支付");
                PayCtrl.payResultCallBack("未完成支付", false);
            } else {
                WHToast.show(activity, "未完成支付:"+ code);
                PayCtrl.payResultCallBack("未完成支付:"+ code, false);
            }
        }
    }
}
