/*
 * Bridges H5 page requests to the U8 platform. onCreate initializes the platform with a
 * MyU8InitListener that reports results back through this handler's sendMessageToH5.
 * onReceiveH5Msg logs each event and passes it to the base class, and the protected overrides
 * supply the U8 and Advertiser actions for login, logout, pay, ID auth, data report, purchase and
 * role tracking. onCreate must run before login or pay, because both pass the stored activity to
 * the platform.
 */
package com.sdk.u8;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.q1.sdk.Advertiser;
import com.sdk.base.msg.PlatformMsgHandler;
import com.sdk.utils.MyLogUtils;
import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8Platform;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class U8PlatformMsgHandler extends PlatformMsgHandler<U8Sdk> {

    private final static String TAG = "U8PlatformMsgHandler";

    private Activity mainActivity;

    @Override
    public String getTag() {
        return "u8sdk.user";
    }

    /**
     * Stores the activity that login and pay use later, and registers a listener bound to this
     * handler so that SDK callbacks come back here.
     */
    public void onCreate(Activity mainActivity) {
        this.mainActivity = mainActivity;

        MyLogUtils.i(TAG, "onCreate:");

        U8Platform.getInstance().init(mainActivity, new MyU8InitListener(mainActivity, this));
    }

    @Override
    public void onReceiveH5Msg(int eventID, JSONObject data) {
        // data.toJSONString() is called without a check, so a null payload throws here before the
        // base class sees it.
        MyLogUtils.i(TAG, "eventID:"+eventID +"-"+ data.toJSONString());
        super.onReceiveH5Msg(eventID,data);
    }

    @Override
    protected void dataReport(JSONObject data) {
        try{
            // Converts the payload to a JSON string and back so that fastjson binds its keys onto
            // UserExtraData fields; a parse or submit failure is only logged.
            UserExtraData extraData = JSONObject.parseObject(data.toJSONString(), UserExtraData.class);

            U8Platform.getInstance().submitExtraData(extraData);
        }catch(Exception ex){
            MyLogUtils.e(TAG, ex.getMessage());
        }
    }

    @Override
    protected Context getMainActivity() {
        // Returns the SDK interface's activity, not the mainActivity field set in onCreate.
        return getSdkInterface().getMainActivity();
    }

    @Override
    protected void idAuth(JSONObject data) {
        // Opens real-name registration only when queryAntiAddiction returns false; the data
        // argument is not read.
        if(!U8Platform.getInstance().queryAntiAddiction()){
            U8Platform.getInstance().realNameRegister();
        }
    }

    @Override
    protected void login(JSONObject args) {
        MyLogUtils.i(TAG, "LOGIN:" + args.toJSONString());

        U8Platform.getInstance().login(mainActivity);
    }

    @Override
    protected void logout(JSONObject data) {
        U8Platform.getInstance().logout();
    }

    @Override
    protected void pay(JSONObject data) {
        MyLogUtils.d(TAG, "U8PlatformMsgHandler.Pay:"+ data.toJSONString());
        // fastjson returns null for a missing string key and 0 for a missing getIntValue key, so
        // absent fields pass through as null or 0.
        String serverId = data.getString("serverId");
        String roleId = data.getString("roleId");
        int money = data.getIntValue("money");
        String orderItem = "";
        String orderNo = data.getString("orderNo");
        String currencyType = data.getString("currencyType");
        String orderSign = data.getString("orderSign");
        String userData = data.getString("userdata");


        String userId = data.getString("userId");
        int currMoney = data.getIntValue("currMoney");
        String serverName = data.getString("serverName");
        int roleLevel = data.getIntValue("roleLevel");
        String vip = data.getString("vip");
        String productName = data.getString("productName");
        String desc = data.getString("desc");
        String roleName = data.getString("roleName");
        // The item is URL-encoded as UTF-8; if the encoding is unsupported, the method returns
        // before any payment starts.
        try {
            orderItem = URLEncoder.encode(data.getString("item"),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        MyLogUtils.d(TAG, "orderItem:" + orderItem);

        // The page's userId becomes the role id, userdata becomes the product id, orderNo becomes
        // the extension and currMoney becomes the coin count. The page's roleId is not passed to
        // the platform; it is only echoed back in the type 2 message.
        PayParams params = new PayParams();
        params.setBuyNum(1);
        params.setCoinNum(currMoney);
        params.setExtension(orderNo);
        params.setPrice(money);
        params.setProductId(userData);
        params.setProductName(productName);
        params.setProductDesc(desc);
        params.setRoleId(userId);
        params.setRoleLevel(roleLevel);
        params.setRoleName(roleName);
        params.setServerId(serverId);
        params.setServerName(serverName);
        params.setVip(vip);

        String payCallback = this.getSdkInterface().getGameConfig().getPayCallback();

        MyLogUtils.i(TAG, "paycallback:1:"+payCallback);

        // The notify URL is set only when the game config gives a non-empty pay callback;
        // otherwise PayParams keeps its own value.
        if(!TextUtils.isEmpty(payCallback)) {
            MyLogUtils.i(TAG, "paycallback:2:"+payCallback);
            params.setPayNotifyUrl(payCallback);
        }

        U8Platform.getInstance().pay(mainActivity, params);

        // Sent right after pay() is called, not when it finishes; the result arrives later as a
        // type 1 message from MyU8InitListener. serverId must parse as an int, or parseInt throws
        // after the payment has already started.
        handlePayBegin(Integer.parseInt(serverId),roleId, String.valueOf(money), orderItem,orderNo,orderSign, currencyType);
    }

    @Override
    protected void setPurchase(JSONObject data) {
        int value = data.getIntValue("money");

        // Reports the money amount to the Advertiser SDK; a missing key reports 0.
        Advertiser.getInstance().purchase(value);
    }

    @Override
    protected void trackCreateRole(JSONObject args) {
        super.trackCreateRole(args);

        // Runs the base class tracking first, then reports a registration to the Advertiser SDK.
        Advertiser.getInstance().register(true);
    }

    private void handlePayBegin(int serverId, String roleId, String money, String orderItem, String orderNo, String orderSig, String currency){
        JSONObject js = new JSONObject();

        js.put("serverId",serverId);
        js.put("roleId",roleId);
        js.put("money",money);
        js.put("orderItem",orderItem);
        js.put("orderNo", orderNo);
        js.put("orderSign",orderSig);
        js.put("currencyType",currency);

        sendMessageToH5(2,js);
    }
}
