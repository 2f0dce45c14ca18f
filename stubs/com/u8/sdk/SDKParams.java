package com.u8.sdk;

import android.content.Context;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Stand-in for the U8 framework's channel parameters, read from a properties file in assets.
 */
public class SDKParams {

    private final Properties values;

    public SDKParams(Properties values) {
        this.values = values;
    }

    public static SDKParams load(Context context, String assetName) {
        Properties values = new Properties();
        try (Reader reader = new InputStreamReader(context.getAssets().open(assetName), "UTF-8")) {
            values.load(reader);
        } catch (Exception e) {
            throw new IllegalStateException("assets/" + assetName + " can't be read", e);
        }
        return new SDKParams(values);
    }

    public String getString(String key) {
        return values.getProperty(key);
    }

    /** A missing or non-numeric value throws NumberFormatException. */
    public int getInt(String key) {
        return Integer.parseInt(values.getProperty(key));
    }
}
