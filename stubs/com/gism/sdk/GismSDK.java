package com.gism.sdk;

import android.provider.Settings;
import android.util.Log;

import com.gism.sdk.callback.onOaidGetCallback;

/**
 * Stand-in for the UC (Gism) analytics service: logs each event it is given.
 */
public class GismSDK {

    private static final String TAG = "GismSDK";

    private static GismConfig config;

    public static void init(GismConfig gismConfig) {
        config = gismConfig;
        Log.d(TAG, "init appID:" + config.appID + " appName:" + config.appName + " channel:" + config.appChannel);
    }

    public static void onLaunchApp() {
        Log.d(TAG, "launch app");
    }

    public static void onExitApp() {
        Log.d(TAG, "exit app");
    }

    /** The device's advertising ID is not to be had here; the Android ID stands for it. */
    public static void getOaid(onOaidGetCallback callback) {
        callback.onOaidGet(Settings.Secure.getString(config.application.getContentResolver(),
                Settings.Secure.ANDROID_ID));
    }

    public static void onEvent(String event) {
        Log.d(TAG, "event " + event);
    }
}
