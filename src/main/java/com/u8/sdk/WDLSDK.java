/*
 * Singleton bridge between the U8 plugin layer and the WD6Sdk channel SDK, plus Tracking
 * analytics. initSDK reads the config, registers activity callbacks and then requests runtime
 * permissions; WD6 init runs after the permission step, and Tracking is started from its success
 * callback. Login stores the channel user ID, which later analytics uploads attach.
 * submitExtraData routes role events to WD6 and Tracking and keeps a pending-order map that two
 * data types fill and drain, while pay converts the price into coins with the configured ratio.
 * Outcomes reach the game through U8SDK.onResult and onLoginResult.
 */
package com.u8.sdk;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.reyun.tracking.sdk.Tracking;
import com.wd6.api.EnterGameCallBack;
import com.wd6.api.ExitCallBack;
import com.wd6.api.LoginCallBack;
import com.wd6.api.PayCallBack;
import com.wd6.api.UpdateRoleCallBack;
import com.wd6.api.WD6Sdk;
import com.wd6.local.SdkSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WDLSDK {

    private static WDLSDK instance;
    private int ratio;
    private int orientation;
    private String coinName;
    private String reyunAppKey;
    private String currUserID;
    /**
     * Pending order amounts keyed by order ID: data type 1001 fills it and 1002 reads and removes
     * the entry; a second 1001 for the same ID overwrites the amount.
     */
    private Map<String, Integer> submittableOrders = new HashMap<String, Integer>();


    /**
     * Lazily creates the single shared instance on first call, without synchronization; every
     * plugin class reaches the SDK state through it.
     */
    public static WDLSDK getInstance(){
        if(instance == null){
            instance = new WDLSDK();
        }
        return instance;
    }

    public String getReYunKey(){
        return this.reyunAppKey;
    }
    public String getCurrUserID(){
        return this.currUserID;
    }

    /**
     * Reads the channel settings, installs the activity callbacks and starts the permission step
     * that leads to doInit; any exception thrown here is reported as onResult code 2, and init
     * stops.
     */
    public void initSDK(final SDKParams params) {
        try {
            String ori = params.getString("WDL_SDK_ORIENTATION");
            ratio = params.getInt("WDL_SDK_PAY_RATIO");
            coinName = params.getString("WDL_SDK_COIN_NAME");
            this.reyunAppKey = params.getString("RY_AppID");
            // 1 = portrait, 2 = landscape
            orientation = 1;
            // Any value other than landscape, including null, keeps portrait, because
            // equalsIgnoreCase returns false for a null argument.
            if ("landscape".equalsIgnoreCase(ori)) {
                orientation = 2;
            }

            // This callback is registered before requestPermissions because the permission answer
            // arrives through onRequestPermissionResult below.
            U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Every activity result is forwarded to WD6Sdk.handleCHPayStatus, whatever its
                    // request code.
                    WD6Sdk.handleCHPayStatus(U8SDK.getInstance().getContext(), data, requestCode, resultCode);
                }

                @Override
                public void onDestroy() {
                    Tracking.exitSdk();
                }

                @Override
                public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                    // Only the request code used by requestPermissions is handled; an empty
                    // grantResults, as when the request is interrupted, skips doInit entirely.
                    if (requestCode == 20200622) {
                        if (grantResults.length > 0) {
                            List<String> refusedPermissions = new ArrayList<>();
                            for (int i = 0; i < grantResults.length; i++) {
                                // permissions and grantResults are parallel arrays, so index i
                                // names the denied permission.
                                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                    String permission = permissions[i];
                                    refusedPermissions.add(permission);
                                    Toast.makeText(U8SDK.getInstance().getContext(), permission + "权限被拒绝了", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Both branches call doInit, so init continues even when permissions
                            // are refused; a refusal only produces toasts.
                            if (refusedPermissions.size() > 0) {
                                Toast.makeText(U8SDK.getInstance().getContext(), "您的" + refusedPermissions.toString() + "等权限被拒绝了，请打开权限后再尝试登陆", Toast.LENGTH_SHORT).show();
                                doInit();
                            } else {
                                // 初始化
                                doInit();
                            }

                        }
                    }
                }
            });
            requestPermissions();

        } catch (Exception e) {
            U8SDK.getInstance().onResult(2, "sdk init failed with exception:" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Collects READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE if not yet granted; if both are already
     * granted, doInit runs at once, otherwise the answer comes back through
     * onRequestPermissionResult. For example, if only storage is missing, a one-element request is
     * sent.
     */
    private void requestPermissions() {

        List<String> permissionList = new ArrayList<String>();

        if (ContextCompat.checkSelfPermission(U8SDK.getInstance().getContext(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ContextCompat.checkSelfPermission(U8SDK.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(U8SDK.getInstance().getContext(), permissionList.toArray(new String[permissionList.size()]), 20200622);
        } else {
            //请求的权限全部授权成功
            doInit();
        }
    }


    private void doInit(){
        // WD6 init receives the orientation code set in initSDK; its success callback reports
        // onResult code 1 and only then starts Tracking.
        WD6Sdk.init(U8SDK.getInstance().getContext(), orientation, new Runnable() {
            @Override
            public void run() {
                U8SDK.getInstance().onResult(1, "sdk init success");
                initReyun();
            }
        });
    }

    public void login(boolean switchAccount){
        try{
            // The final argument is true for a plain login and false when switching accounts.
            WD6Sdk.login(U8SDK.getInstance().getContext(), new LoginCallBack() {

                @Override
                public void failed(String msg) {
                    Log.e("U8SDK", "sdk login failed. msg:" + msg);
                    // A failure from this callback and a thrown exception both report code 5.
                    U8SDK.getInstance().onResult(5, "sdk login failed.");
                }

                @Override
                public void success(String userName, String loginUid, String sessionID) {
                    try {
                        // Stored before the game is notified, so analytics uploads made afterwards
                        // carry this user ID.
                        currUserID = loginUid;
                        JSONObject jo = new JSONObject();
                        jo.put("userName", userName);
                        jo.put("userId", loginUid);
                        jo.put("token", sessionID);
                        // The game receives JSON such as
                        // {"userName":"a","userId":"42","token":"s"}; an exception while building
                        // it is only printed, and the game gets no login result.
                        U8SDK.getInstance().onLoginResult(jo.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void exit() {
                    // The channel's exit callback finishes the activity and then ends the whole
                    // process.
                    U8SDK.getInstance().getContext().finish();
                    System.exit(0);
                }

            }, !switchAccount);
        }
        catch(Exception e){
            U8SDK.getInstance().onResult(5, "sdk login failed with exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void submitExtraData(final UserExtraData data){
        Log.d("U8SDK", "submitExtraData called. dataType:" + data.getDataType());
        // Each data type takes one branch; any other type is only logged.
        if(data.getDataType() == 2){
            // The account ID is the server ID followed by the role ID as text, so server 3 and
            // role "77" give "377".
            reyunEventRegister(data.getServerID() + data.getRoleID());
        }
        else if(data.getDataType() == 3){
            // An empty role level is sent as 0; a non-numeric level throws NumberFormatException
            // out of this method, so the reyunEventLogin call below is skipped.
            WD6Sdk.enterGame(U8SDK.getInstance().getContext(), "" + data.getServerID(),
                    data.getServerName(), data.getRoleID(), data.getRoleName(),
                    TextUtils.isEmpty(data.getRoleLevel()) ? 0 : Integer.parseInt(data.getRoleLevel()),
                    new EnterGameCallBack() {

                        @Override
                        public void success() {
                            Log.d("U8SDK", "sdk enter game data submit success");
                        }

                        @Override
                        public void exit() {
                            U8SDK.getInstance().getContext().finish();
                            System.exit(0);
                        }
                    });
            // Sent right after enterGame is called, without waiting for its success callback,
            // using the same server-plus-role ID as type 2.
            reyunEventLogin(data.getServerID() + data.getRoleID());
        }
        else if(data.getDataType() == 4){
            // The level is parsed the same way as for type 3, and an updateLevel failure is
            // silently ignored.
            WD6Sdk.updateLevel(data.getRoleName(), TextUtils.isEmpty(data.getRoleLevel()) ? 0 : Integer.parseInt(data.getRoleLevel()), new UpdateRoleCallBack() {

                @Override
                public void success() {
                    Log.d("U8SDK", "sdk level up data submit success");
                }

                @Override
                public void failed(String msg) {

                }
            });
        }
        //reyun analytics
        else if(data.getDataType() == 1001){
            // For these two types the role ID field carries the order ID, and for 1001 the money
            // field carries the amount to record.
            String orderID = data.getRoleID();
            int coinNumber = data.getMoneyNum();
            Log.d("U8SDK", "Reyun Set Order: OrderID=" + orderID + "," + "CoinNumber=" + coinNumber);
            submittableOrders.put(orderID, coinNumber);

        }
        else if(data.getDataType() == 1002){
            final String orderID = data.getRoleID();
            Log.d("U8SDK", "submitExtraData 1002 called. begin to upload reyun pay event.orderID:" + orderID);
            // Each order is uploaded at most once: it is removed after the upload, so a repeated
            // 1002 for the same ID only logs an error.
            if(submittableOrders.containsKey(orderID)){
                PayParams payParams = new PayParams();
                payParams.setOrderID(orderID);

                payParams.setPrice(submittableOrders.get(orderID));

                ReYunAnalytics.getInstance().upload(reyunAppKey, currUserID, payParams);
                submittableOrders.remove(orderID);
            }else{
                Log.e("U8SDK", "reyun pay submit failed. orderID:" + orderID + " not exists in submitableOrders");
            }
        }
    }

    public void pay(final PayParams data){
        try{
            // Defaults are written back to the fields, so later calls reuse them. For example,
            // price 6 with ratio 10 requests 60 coins, while a ratio of 0 becomes 1 and requests
            // 6.
            if(ratio <= 0){
                ratio = 1;
            }
            if(TextUtils.isEmpty(coinName)){
                coinName = "游戏币";
            }
            Log.d("U8SDK", "sdk pay params: orderId:" + data.getOrderID() + ";price:" + data.getPrice() + ";coinName:" + coinName + ";ratio:" + ratio);
            WD6Sdk.onlinePay(U8SDK.getInstance().getContext(), data.getOrderID(),
                    data.getPrice(), data.getPrice() * ratio, coinName, "none",
                    new PayCallBack() {
                        @Override
                        public void success(String orderNum) {
                            // Success reports code 10 and uploads the order with its original
                            // price through ReYunAnalytics; callback failure and thrown exceptions
                            // both report code 11.
                            U8SDK.getInstance().onResult(10, "sdk pay success");
                            //reyun paying
                            PayParams payParams = new PayParams();
                            payParams.setOrderID(data.getOrderID());
                            payParams.setPrice(data.getPrice());

                            ReYunAnalytics.getInstance().upload(reyunAppKey, currUserID, payParams);
                        }

                        @Override
                        public void failed(String msg) {
                            Log.e("U8SDK", "sdk pay failed .msg:" + msg);
                            U8SDK.getInstance().onResult(11, "sdk pay failed");

                        }
                    });
        }catch(Exception e){
            e.printStackTrace();
            U8SDK.getInstance().onResult(11, "sdk pay failed with exception:" + e.getMessage());
        }
    }

    public void exit(){
        // The back action is handed to WD6, and the game exits only if WD6 calls back exit.
        WD6Sdk.handleBackAction(U8SDK.getInstance().getContext(),new ExitCallBack() {
            @Override
            public void exit() {
                U8SDK.getInstance().getContext().finish();
                System.exit(0);
            }
        });
    }

    /**
     * Called from doInit's success callback; with session user 123 and source 45, the channel ID
     * is "123_45".
     */
    public void initReyun(){
        Log.d("U8SDK", "init reyun sdk...");
        //channel id = session user id + '_' + session source id
        String userNum = String.valueOf(SdkSession.getInstance().getSourceInfoEntry().userId);
        String sourceNum = String.valueOf(SdkSession.getInstance().getSourceInfoEntry().sourceId);
        Tracking.initWithKeyAndChannelId(U8SDK.getInstance().getApplication(), this.reyunAppKey, (userNum + '_' + sourceNum));
    }

    /**
     * 汇报您的账号系统进行registerWithAccountID时账号ID
     * @param accountID  账号ID
     */
    public void reyunEventRegister(String accountID) {
        Tracking.setRegisterWithAccountID(accountID); // 产生一个注册行为事件
    }

    /**
     * 汇报您的账号系统进行LoginWithAccountID时账号ID
     * @param accountID  账号ID
     */
    public void reyunEventLogin(String accountID) {
        Tracking.setLoginSuccessBusiness(accountID); // 产生一个登录成功的行为事件
    }
}
