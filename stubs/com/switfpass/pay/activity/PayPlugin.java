package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

/**
 * Stand-in for the SwiftPass pay plug-in, a billing service that is not rebuilt: it starts the pay
 * page for a result, whose extras carry resultCode; nothing answers that page here.
 */
public class PayPlugin {

    public static final String ACTION_H5_PAY = "com.switfpass.pay.H5_PAY";
    public static final int REQUEST_CODE = 0x5f7;

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Log.d("PayPlugin", "unifiedH5Pay token:" + msg.getTokenId() + " type:" + msg.getTradeType());
        Intent intent = new Intent(ACTION_H5_PAY);
        intent.putExtra("token_id", msg.getTokenId());
        intent.putExtra("trade_type", msg.getTradeType());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
