package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Reyun tracking service: logs each event it is given.
 */
public class Tracking {

    private static final String TAG = "Tracking";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.d(TAG, "init appKey:" + appKey + " channel:" + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.d(TAG, "register account:" + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.d(TAG, "login account:" + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        Log.d(TAG, "payment order:" + transactionId + " " + paymentType + " " + currencyType + " amount:" + amount);
    }

    public static void exitSdk() {
        Log.d(TAG, "exit");
    }
}
