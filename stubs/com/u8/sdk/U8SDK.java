package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.UToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the U8 framework host, which loads the channel plug-ins and talks to the U8 server.
 * It creates WDLUser, WDLPay and WDLAnalytics on init, routes U8Platform's calls to them, reports
 * their results to the U8InitListener by code, and plays the U8 server for user and order IDs.
 */
public class U8SDK {

    private static final String TAG = "U8SDK";

    private static U8SDK instance;

    private Activity context;
    private SDKParams sdkParams;
    private U8InitListener listener;
    private ActivityCallbackAdapter activityCallback;

    private U8UserAdapter user;
    private IPay pay;
    private IAnalytics analytics;

    private boolean switchingAccount;
    private boolean realNameRegistered;
    private final Map<String, Integer> u8UserIds = new HashMap<String, Integer>();
    private int orderCount;

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public void init(Activity activity, U8InitListener listener) {
        Log.d(TAG, "init");
        this.context = activity;
        this.listener = listener;
        this.activityCallback = null;
        this.sdkParams = SDKParams.load(activity, "developer_config.properties");
        this.user = new WDLUser(activity);
        this.pay = new WDLPay(activity);
        this.analytics = new WDLAnalytics(activity);
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return context.getApplication();
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    /** Keeps one callback: a new one replaces the old. */
    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public void login() {
        switchingAccount = false;
        user.login();
    }

    public void switchLogin() {
        switchingAccount = true;
        user.switchLogin();
    }

    public void logout() {
        Log.d(TAG, "logout");
        listener.onLogout();
    }

    /** Gives the order an ID of its own, as the U8 server would, before the pay plug-in gets it. */
    public void pay(PayParams params) {
        // Unlike the U8 server, which issues order IDs, this stub makes the ID on the device: the
        // current time in milliseconds with the running order count appended as text. For example,
        // the third order paid at time T gets "T3".
        params.setOrderID(System.currentTimeMillis() + "" + (++orderCount));
        Log.d(TAG, "pay order:" + params.getOrderID());
        pay.pay(params);
    }

    public void submitExtraData(UserExtraData data) {
        user.submitExtraData(data);
    }

    public void exit() {
        user.exit();
    }

    public boolean queryAntiAddiction() {
        return realNameRegistered;
    }

    public void realNameRegister() {
        Log.d(TAG, "realNameRegister started");
        realNameRegistered = true;
    }

    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult code:" + code + " msg:" + msg);
        switch (code) {
            case 1:
            case 2:
                listener.onInitResult(code, msg);
                break;
            case 5:
                listener.onLoginResult(5, null);
                break;
            case 10:
            case 11:
            case 33:
            case 34:
                listener.onPayResult(code, msg);
                break;
            default:
                listener.onResult(code, msg);
                break;
        }
    }

    /** Plays the U8 login server: the channel's user gets a U8 user ID and a token. */
    public void onLoginResult(String json) {
        Log.d(TAG, "onLoginResult:" + json);
        try {
            JSONObject jo = new JSONObject(json);
            String sdkUserId = jo.getString("userId");
            // Unlike the U8 server, which keeps its users, this stub holds user IDs only in this
            // in-memory map. They are numbered from 1 in order of first login, and a repeat login
            // by the same channel user gets the same ID. The numbering starts over whenever the
            // process restarts.
            Integer userId = u8UserIds.get(sdkUserId);
            if (userId == null) {
                userId = u8UserIds.size() + 1;
                u8UserIds.put(sdkUserId, userId);
            }
            UToken token = new UToken(userId, sdkUserId, jo.getString("userName"), jo.getString("token"),
                    System.currentTimeMillis() / 1000);
            if (switchingAccount) {
                listener.onSwitchAccount(token);
            } else {
                listener.onLoginResult(4, token);
            }
        } catch (Exception e) {
            Log.e(TAG, "bad login result:" + e.getMessage());
            listener.onLoginResult(5, null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
        listener.onDestroy();
    }
}
