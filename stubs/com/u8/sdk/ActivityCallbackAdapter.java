package com.u8.sdk;

import android.content.Intent;

/**
 * Stand-in for the U8 framework's activity callback; the host forwards the activity's events.
 */
public class ActivityCallbackAdapter {

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy() {
    }
}
