/*
 * Robolectric tests of the start path and of each eventID the page can post. Most tests post one
 * message, then check either the reply the page would get, parsed by reply, or the log lines the
 * services write, matched by prefix through logged and count.
 */
package com.sdk;

import android.Manifest;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.u8.sdk.SDKParams;
import com.u8.sdk.WDLSDK;
import com.wd6.api.WD6Sdk;
import com.wd6.local.SdkSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Properties;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the H5 bridge's jobs, from MainActivity as the program joins them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    /**
     * Start-up asks for two permissions and holds SDK init until the answer arrives; after it,
     * init succeeds and Reyun tracking starts.
     */
    @Test
    public void startLoadsGameAndInitsAfterPermissionResult() {
        // The URL is the gameUrl in assets/game_config.json.
        assertEquals("http://localhost:8080/index.html", shadowOf(webView()).getLastLoadedUrl());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(20200622, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        // Init must not have run yet, since it waits for the permission result.
        assertFalse(logged("MyU8InitListener", "init result.code:1;msg:sdk init success"));

        // These session values become the Reyun channel as userId_sourceId, so 15 and 3 give 15_3
        // below.
        SdkSession.getInstance().getSourceInfoEntry().userId = 15;
        SdkSession.getInstance().getSourceInfoEntry().sourceId = 3;
        // One grant and one denial: the denied storage permission is named in a toast, yet init
        // still goes on.
        activity.onRequestPermissionsResult(20200622, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的[" + Manifest.permission.WRITE_EXTERNAL_STORAGE + "]"));
        assertTrue(logged("MyU8InitListener", "init result.code:1;msg:sdk init success"));
        assertTrue(logged("Tracking", "init appKey:ry_app_key channel:15_3"));
    }

    /**
     * Params holding only the orientation make init fail with code 2; success, as in the test
     * above, logs code 1.
     */
    @Test
    public void missingPayRatioFailsInit() {
        Properties values = new Properties();
        values.setProperty("WDL_SDK_ORIENTATION", "landscape");
        WDLSDK.getInstance().initSDK(new SDKParams(values));

        assertTrue(logged("MyU8InitListener", "init result.code:2;msg:sdk init failed"));
    }

    @Test
    public void loginSendsAccountToPage() {
        // alice goes to sdkUserName and userName, 1001 to sdkUserId and sess-1 to session; userId
        // is some non-empty value and timestamp is positive.
        WD6Sdk.setAccount("alice", "1001", "sess-1");
        post(0, "{}");

        JSONObject data = reply(0);
        assertEquals(0, data.getIntValue("code"));
        assertEquals("1001", data.getString("sdkUserId"));
        assertEquals("alice", data.getString("sdkUserName"));
        assertEquals("alice", data.getString("userName"));
        assertEquals("sess-1", data.getString("session"));
        assertFalse(data.getString("userId").isEmpty());
        assertTrue(data.getLongValue("timestamp") > 0);
        // Login started from the page runs as an auto login.
        assertTrue(logged("WD6Sdk", "login autoLogin:true"));
    }

    @Test
    public void loginWithoutAccountFails() {
        // No account was set, so login answers code 1 with empty userId and session strings.
        post(0, "{}");

        JSONObject data = reply(0);
        assertEquals(1, data.getIntValue("code"));
        assertEquals("", data.getString("userId"));
        assertEquals("", data.getString("session"));
    }

    @Test
    public void logoutSendsEmptyType5() {
        // Logout replies with type 5 and an empty object; the whole script is matched exactly.
        post(5, "{}");

        assertEquals("onPlatformMsg('u8sdk.user',5,{})", lastJs());
    }

    @Test
    public void dataReportGoesToWd6AndReyun() {
        // dataType 2 registers a Reyun account named by serverID and roleID joined with nothing
        // between, so 12 and r7 give 12r7.
        post(2, "{\"dataType\":2,\"serverID\":12,\"roleID\":\"r7\"}");
        assertTrue(logged("Tracking", "register account:12r7"));

        // dataType 3 enters the game in WD6 and logs the same 12r7 account in at Reyun.
        post(2, "{\"dataType\":3,\"serverID\":12,\"serverName\":\"S12\",\"roleID\":\"r7\",\"roleName\":\"Ann\",\"roleLevel\":\"5\"}");
        assertTrue(logged("WD6Sdk", "enterGame server:12 S12 role:r7 Ann level:5"));
        assertTrue(logged("Tracking", "login account:12r7"));

        // dataType 4 updates the level in WD6 by role name.
        post(2, "{\"dataType\":4,\"roleName\":\"Ann\",\"roleLevel\":\"6\"}");
        assertTrue(logged("WD6Sdk", "updateLevel role:Ann level:6"));

        // 1001 records order-1 with moneyNum 60; the first 1002 reports it as a samplepay CNY
        // payment of 60.0, and the second finds no order, so Reyun sees the payment once.
        post(2, "{\"dataType\":1001,\"roleID\":\"order-1\",\"moneyNum\":60}");
        post(2, "{\"dataType\":1002,\"roleID\":\"order-1\"}");
        post(2, "{\"dataType\":1002,\"roleID\":\"order-1\"}");
        assertEquals(1, count("Tracking", "payment order:order-1 samplepay CNY amount:60.0"));
    }

    @Test
    public void payReportWithoutOrderOnlyLogsError() {
        // A 1002 with no earlier 1001 for that order only logs an error under U8SDK and sends no
        // Reyun payment.
        post(2, "{\"dataType\":1002,\"roleID\":\"order-2\"}");

        assertTrue(logged("U8SDK", "reyun pay submit failed. orderID:order-2 not exists in submitableOrders"));
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("Tracking").isEmpty());
    }

    @Test
    public void idAuthStartsRealNameRegistration() {
        // eventID 3 starts real-name registration; no reply is checked.
        post(3, "{}");

        assertTrue(logged("U8SDK", "realNameRegister started"));
    }

    @Test
    public void purchaseAndCreateRoleGoToAdvertiser() {
        // eventID 4 hands the money value to the ad service unchanged.
        post(4, "{\"money\":30}");
        assertTrue(logged("Advertiser", "purchase money:30"));

        // eventID 6 writes the base trackCreateRole log line and also sends a successful register
        // to the ad service.
        post(6, "{\"roleID\":\"r7\"}");
        assertTrue(logged("u8sdk.user", "trackCreateRole:{\"roleID\":\"r7\"}"));
        assertTrue(logged("Advertiser", "register success:true"));
    }

    @Test
    public void unknownEventIsDropped() {
        // 9 is outside 0 to 6, so only an error is logged, and lastJs stays null because no script
        // ran.
        post(9, "{}");

        assertTrue(logged("u8sdk.user", "unknown eventID:9"));
        assertNull(lastJs());
    }
}
