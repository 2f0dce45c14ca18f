/*
 * Payment plugin that passes every pay request straight to the WDLSDK singleton and reports
 * support for any method name.
 */
package com.u8.sdk;

import android.app.Activity;

public class WDLPay implements IPay{

    public WDLPay(Activity context) {
    }

    @Override
    public void pay(PayParams data) {
        WDLSDK.getInstance().pay(data);
    }

    @Override
    public boolean isSupportMethod(String name) {
        return true;
    }
}
