/*
 * Receives U8 platform callbacks and turns login, account-switch, logout and payment results into
 * JSON messages sent to the H5 page through the U8PlatformMsgHandler given to the constructor.
 * Login and account switch both send type 0 messages carrying token fields. Payment results send
 * type 1 with a translated code, and logout sends an empty type 5 message. The init callback only
 * logs, and the other callbacks have empty bodies.
 */
package com.sdk.u8;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.sdk.utils.MyLogUtils;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.util.List;

public class MyU8InitListener implements U8InitListener {

    private static final String TAG = "MyU8InitListener";

    private final Activity mainActivity;

    private U8PlatformMsgHandler platformMsgHandler;

    public MyU8InitListener(Activity activity,U8PlatformMsgHandler msgHandler){
        this.mainActivity = activity;
        this.platformMsgHandler = msgHandler;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onInitResult(int code, String msg) {
        MyLogUtils.d(TAG, "init result.code:"+ code +";msg:"+msg);
    }

    @Override
    public void onLoginResult(int code, UToken token) {

        MyLogUtils.i(TAG, "onLoginResult: code:"+code +" data:" + token);

        // Only SDK codes 4 and 5 reach the page: 4 becomes code 0 with an empty error, and 5
        // becomes code 1; any other code is only logged.
        switch(code){
            case 4:
                MyLogUtils.d(TAG, "登录成功,进入游戏");
                handleLoginCallback(0, "", token);
                break;
            case 5:
                handleLoginCallback(1, "onLoginResult:unknown", token);
                break;
            default:
                break;

        }
    }

    @Override
    public void onLogout() {
        sendMessageToH5(5, new JSONObject());
    }

    @Override
    public void onPayResult(int code, String msg) {
        MyLogUtils.i("U8SDK", "pay result. code:"+code +";msg:"+msg);

        // Maps SDK pay codes to page codes with a fixed message: 10 gives 0, 11 and 34 give 1002,
        // and 33 gives 1001. Other codes send nothing, and since 11 and 34 share 1002 the page can
        // tell them apart only by msg.
        switch (code){
            case 10:
                handlePayCallback(0,"支付成功");
                break;
            case 11:
                handlePayCallback(1002,"支付失败");
                break;
            case 33:
                handlePayCallback(1001,"支付取消");
                break;
            case 34:
                handlePayCallback(1002,"未知错误");
                break;
            default:
                break;
        }
    }

    @Override
    public void onProductQueryResult(List<ProductQueryResult> list) {

    }

    @Override
    public void onRealnameResult(URealNameInfo uRealNameInfo) {

    }

    @Override
    public void onResult(int code, String msg) {

    }

    @Override
    public void onSinglePayResult(int code, U8Order u8Order) {

    }

    @Override
    public void onSwitchAccount(UToken uToken) {
        MyLogUtils.i(TAG, "onSwitchAccount");

        // An account switch is reported as a successful login (code 0), so the page handles it
        // through the same type 0 message.
        handleLoginCallback(0, "", uToken);
    }

    /**
     * With a token, userId is sent as a string and the other fields come straight from the token.
     * With null, only empty userId and session are added, so the sdk*, userName and timestamp keys
     * are absent.
     */
    private void handleLoginCallback(int errCode, String msg, UToken data){
        JSONObject ret = new JSONObject();

        ret.put("code", errCode);
        ret.put("error",msg);

        if(data != null) {
            String token = data.getToken();
            ret.put("userId", String.valueOf(data.getUserID()));
            ret.put("session", token);


            ret.put("sdkUserId",data.getSdkUserID());
            ret.put("sdkUserName", data.getSdkUsername());
            ret.put("userName", data.getUsername());
            ret.put("timestamp", data.getTimestamp());

        }else{
            ret.put("userId", "");
            ret.put("session", "");
        }

        sendMessageToH5(0, ret);
    }

    private void handlePayCallback(int errCode, String errMsg){
        JSONObject js = new JSONObject();
        js.put("code",errCode);
        js.put("msg", errMsg);

        sendMessageToH5(1, js);
    }

    /**
     * Every outgoing message goes through the handler passed to the constructor; if that handler
     * is null, the first callback that sends throws NullPointerException.
     */
    private void sendMessageToH5(int type, JSONObject data){
        this.platformMsgHandler.sendMessageToH5(type, data);
    }
}
