/*
 * User plugin that forwards login, account switch, extra data and exit to the WDLSDK singleton.
 * Constructing it starts SDK initialization with the U8 parameters, so init begins as soon as this
 * plugin is created.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Arrays;

public class WDLUser extends U8UserAdapter {
    /**
     * isSupportMethod answers true only for these four names.
     */
    private String[] supportedMethods = new String[]{
            "login",
            "switchLogin",
            "submitExtraData",
            "exit"
    };

    public WDLUser(Activity context) {
        WDLSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        WDLSDK.getInstance().login(false);
    }

    @Override
    public void switchLogin() {
        // Passes true, which WDLSDK inverts into the WD6 login flag.
        WDLSDK.getInstance().login(true);
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        WDLSDK.getInstance().submitExtraData(data);
    }

    @Override
    public void exit() {
        WDLSDK.getInstance().exit();
    }

    @Override
    public boolean isSupportMethod(String name) {
        return Arrays.contain(supportedMethods, name);
    }
}
