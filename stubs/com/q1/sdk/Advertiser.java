package com.q1.sdk;

import android.util.Log;

/**
 * Stand-in for the Q1 ad service: logs each event it is given.
 */
public class Advertiser {

    private static final String TAG = "Advertiser";

    private static Advertiser instance;

    public static Advertiser getInstance() {
        if (instance == null) {
            instance = new Advertiser();
        }
        return instance;
    }

    public void purchase(int money) {
        Log.d(TAG, "purchase money:" + money);
    }

    public void register(boolean success) {
        Log.d(TAG, "register success:" + success);
    }
}
