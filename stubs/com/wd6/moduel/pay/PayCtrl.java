package com.wd6.moduel.pay;

import com.wd6.api.PayCallBack;

/**
 * Stand-in for the WD6 SDK's pay control: keeps the order being paid and its callback.
 */
public class PayCtrl {

    private static String sdkOrder;
    private static PayCallBack payCallBack;

    public static void startOrder(String order, PayCallBack callBack) {
        sdkOrder = order;
        payCallBack = callBack;
    }

    public static String getSdkOrder() {
        return sdkOrder;
    }

    /** success gives the order number to the callback, a failure its message. */
    public static void payResultCallBack(String msg, boolean success) {
        if (payCallBack == null) {
            return;
        }
        if (success) {
            payCallBack.success(msg);
        } else {
            payCallBack.failed(msg);
        }
    }
}
