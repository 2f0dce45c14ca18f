package com.wd6.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the WD6 SDK's toast: a plain Android toast.
 */
public class WHToast {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
