/*
 * Shared Robolectric fixture. Before each test it sets the WD6Sdk account to nulls and fully sets
 * up MainActivity. Subclasses then play the page: they call postMessage on the registered
 * interface, then read the last script the WebView evaluated or the captured log lines.
 */
package com.sdk;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sdk.base.msg.PlatformMsgHandler;
import com.wd6.api.WD6Sdk;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts MainActivity and plays the H5 page's part through its JavaScript interface. */
abstract class AppTestBase {

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startApp() {
        // Also prints each captured log line to standard output.
        ShadowLog.stream = System.out;
        // Each test starts with no account, so login fails unless a test sets one, as
        // loginWithoutAccountFails relies on.
        WD6Sdk.setAccount(null, null, null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    WebView webView() {
        // The WebView is the first child of the content frame because MainActivity passes it to
        // setContentView.
        return (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Looks the interface up under u8sdk.user; if the handler's tag differs, the lookup gives null
     * and this call throws a NullPointerException.
     */
    void post(int eventID, String json) {
        ((PlatformMsgHandler<?>) shadowOf(webView()).getJavascriptInterface("u8sdk.user")).postMessage(eventID, json);
    }

    String lastJs() {
        return shadowOf(webView()).getLastEvaluatedJavascript();
    }

    /** The data of the last message to the page, which must be of this type. */
    JSONObject reply(int type) {
        String js = lastJs();
        assertTrue(js, js.startsWith("onPlatformMsg('u8sdk.user'," + type + ",{"));
        // The data is cut from the first { to the last }, so
        // onPlatformMsg('u8sdk.user',0,{"code":0}) gives {"code":0}.
        return JSON.parseObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1));
    }

    /**
     * Counts log lines under tag whose message starts with msg, so a prefix is enough to match.
     */
    static int count(String tag, String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(msg)) {
                n++;
            }
        }
        return n;
    }

    static boolean logged(String tag, String msg) {
        return count(tag, msg) > 0;
    }
}
