package com.u8.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * Stand-in for the U8 framework's device helpers.
 */
public class GUtils {

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }
}
