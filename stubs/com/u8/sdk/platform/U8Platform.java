package com.u8.sdk.platform;

import android.app.Activity;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;

/**
 * Stand-in for the U8 framework's game-facing entry; every call goes to the U8SDK stand-in.
 */
public class U8Platform {

    private static U8Platform instance;

    public static U8Platform getInstance() {
        if (instance == null) {
            instance = new U8Platform();
        }
        return instance;
    }

    public void init(Activity activity, U8InitListener listener) {
        U8SDK.getInstance().init(activity, listener);
    }

    public void login(Activity activity) {
        U8SDK.getInstance().login();
    }

    public void switchLogin() {
        U8SDK.getInstance().switchLogin();
    }

    public void logout() {
        U8SDK.getInstance().logout();
    }

    public void pay(Activity activity, PayParams params) {
        U8SDK.getInstance().pay(params);
    }

    public void submitExtraData(UserExtraData data) {
        U8SDK.getInstance().submitExtraData(data);
    }

    public boolean queryAntiAddiction() {
        return U8SDK.getInstance().queryAntiAddiction();
    }

    public void realNameRegister() {
        U8SDK.getInstance().realNameRegister();
    }

    public void exitSDK() {
        U8SDK.getInstance().exit();
    }
}
