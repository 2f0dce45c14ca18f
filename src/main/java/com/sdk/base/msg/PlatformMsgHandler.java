/*
 * Generic bridge base with two paths. Page to native: postMessage moves to the UI thread, and
 * onReceiveH5Msg picks one of seven handlers by eventID; six are abstract and trackCreateRole has
 * a default. Native to page: sendMessageToH5 builds an onPlatformMsg call and evaluates it in the
 * WebView on the UI thread. init must run before any message, since the sdk object and WebView are
 * set only there.
 */
package com.sdk.base.msg;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sdk.utils.MyLogUtils;

/**
 * Bridge between the H5 page and one platform sdk. The page calls postMessage(eventID, json) on
 * the JavaScript interface named by getTag(); replies reach the page as
 * onPlatformMsg('tag', type, data).
 */
public abstract class PlatformMsgHandler<T> {

    private T sdkInterface;
    private WebView webView;

    public void init(T sdkInterface, WebView webView) {
        this.sdkInterface = sdkInterface;
        this.webView = webView;
    }

    public T getSdkInterface() {
        return sdkInterface;
    }

    public abstract String getTag();

    /**
     * Must return an Activity: postMessage and sendMessageToH5 cast it to post work onto its UI
     * thread.
     */
    protected abstract Context getMainActivity();

    /**
     * The WebView calls JavaScript interface methods on its own background thread, so the JSON
     * parsing and dispatch are posted to the UI thread.
     */
    @JavascriptInterface
    public void postMessage(final int eventID, final String json) {
        ((Activity) getMainActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onReceiveH5Msg(eventID, JSON.parseObject(json));
            }
        });
    }

    /**
     * eventID 0 login, 1 pay, 2 dataReport, 3 idAuth, 4 setPurchase, 5 logout, 6 trackCreateRole.
     */
    public void onReceiveH5Msg(int eventID, JSONObject data) {
        switch (eventID) {
            case 0:
                login(data);
                break;
            case 1:
                pay(data);
                break;
            case 2:
                dataReport(data);
                break;
            case 3:
                idAuth(data);
                break;
            case 4:
                setPurchase(data);
                break;
            case 5:
                logout(data);
                break;
            case 6:
                trackCreateRole(data);
                break;
            default:
                // Other eventIDs are only logged and nothing is sent back to the page, as
                // unknownEventIsDropped in MainActivityTest checks.
                MyLogUtils.e(getTag(), "unknown eventID:" + eventID);
                break;
        }
    }

    public void sendMessageToH5(int type, JSONObject data) {
        // With tag u8sdk.user, type 5 and an empty object this gives
        // onPlatformMsg('u8sdk.user',5,{}); the data goes in as a JSON literal and the tag sits
        // between single quotes as is.
        final String js = "onPlatformMsg('" + getTag() + "'," + type + "," + data.toJSONString() + ")";
        MyLogUtils.i(getTag(), "to H5:" + js);
        ((Activity) getMainActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // WebView calls must run on the UI thread; the null callback drops the script's
                // return value.
                webView.evaluateJavascript(js, null);
            }
        });
    }

    protected abstract void login(JSONObject args);

    protected abstract void logout(JSONObject data);

    protected abstract void pay(JSONObject data);

    protected abstract void dataReport(JSONObject data);

    protected abstract void idAuth(JSONObject data);

    protected abstract void setPurchase(JSONObject data);

    /**
     * The only handler with a default body; it just logs the arguments, so subclasses need not
     * override it.
     */
    protected void trackCreateRole(JSONObject args) {
        MyLogUtils.i(getTag(), "trackCreateRole:" + args.toJSONString());
    }
}
