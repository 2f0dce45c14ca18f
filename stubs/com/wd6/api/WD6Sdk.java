package com.wd6.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.wd6.moduel.pay.PayCtrl;
import com.wd6.moduel.pay.WechatPayMgr;

import java.util.UUID;

/**
 * Stand-in for the WD6 SDK, a sign-in and billing service that is not rebuilt here. Sign-in
 * answers with the account a test's own call gives (setAccount), and fails without one. Billing
 * keeps the order in PayCtrl and hands on to WechatPayMgr; nothing pays until the pay page's
 * result comes back as an activity result.
 */
public class WD6Sdk {

    private static final String TAG = "WD6Sdk";

    private static String accountUserName;
    private static String accountUid;
    private static String accountSessionId;

    /** The signed-in account; a null uid means none. */
    public static void setAccount(String userName, String uid, String sessionId) {
        accountUserName = userName;
        accountUid = uid;
        accountSessionId = sessionId;
    }

    public static void init(Activity activity, int orientation, Runnable onSuccess) {
        Log.d(TAG, "init orientation:" + orientation);
        onSuccess.run();
    }

    public static void login(Activity activity, LoginCallBack callBack, boolean autoLogin) {
        Log.d(TAG, "login autoLogin:" + autoLogin);
        if (accountUid == null) {
            callBack.failed("no account signed in");
        } else {
            callBack.success(accountUserName, accountUid, accountSessionId);
        }
    }

    public static void enterGame(Activity activity, String serverId, String serverName, String roleId,
                                 String roleName, int roleLevel, EnterGameCallBack callBack) {
        Log.d(TAG, "enterGame server:" + serverId + " " + serverName + " role:" + roleId + " " + roleName
                + " level:" + roleLevel);
        callBack.success();
    }

    public static void updateLevel(String roleName, int roleLevel, UpdateRoleCallBack callBack) {
        Log.d(TAG, "updateLevel role:" + roleName + " level:" + roleLevel);
        callBack.success();
    }

    public static void onlinePay(Activity activity, String orderId, int price, int coins, String coinName,
                                 String extra, PayCallBack callBack) {
        Log.d(TAG, "onlinePay order:" + orderId + " price:" + price + " coins:" + coins + " " + coinName);
        PayCtrl.startOrder("wd6_" + orderId, callBack);
        WechatPayMgr.pay(activity, UUID.randomUUID().toString());
    }

    public static void handleCHPayStatus(Activity activity, Intent data, int requestCode, int resultCode) {
        if (data != null && data.getExtras() != null) {
            WechatPayMgr.handleResult(activity, data.getExtras());
        }
    }

    /** Asks to confirm the exit; cancelling leaves the game running. */
    public static void handleBackAction(Activity activity, final ExitCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.exit();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
