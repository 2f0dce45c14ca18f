package com.u8.sdk.utils;

/**
 * Stand-in for the U8 framework's array helper.
 */
public class Arrays {

    public static boolean contain(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
