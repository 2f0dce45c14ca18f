/*
 * Robolectric tests of calls that start outside the page: an account switch through U8Platform,
 * the back key, UC analytics driven directly with U8SDK's params, and ResourceUtils name lookups.
 * Each test checks the log lines written, the dialog shown or the reply the page receives.
 */
package com.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.sdk.utils.ResourceUtils;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UCAnalytics;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8Platform;
import com.wd6.api.WD6Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calls from outside the page: switch account, back key, UCAnalytics, ResourceUtils. */
@RunWith(RobolectricTestRunner.class)
public class OtherCallsTest extends AppTestBase {

    @Test
    public void switchAccountSendsNewAccount() {
        // alice logs in first; bob is set afterwards, so only the switch can pick up the new
        // account.
        WD6Sdk.setAccount("alice", "1001", "sess-1");
        post(0, "{}");
        WD6Sdk.setAccount("bob", "2002", "sess-2");

        // A switch runs a login with autoLogin false and ends in a fresh type 0 reply that carries
        // the new account.
        U8Platform.getInstance().switchLogin();

        assertTrue(logged("WD6Sdk", "login autoLogin:false"));
        assertTrue(logged("MyU8InitListener", "onSwitchAccount"));
        JSONObject data = reply(0);
        assertEquals(0, data.getIntValue("code"));
        assertEquals("2002", data.getString("sdkUserId"));
        assertEquals("bob", data.getString("userName"));
        assertEquals("sess-2", data.getString("session"));
    }

    @Test
    public void backKeyAsksToConfirmExit() {
        // The back key opens a confirm dialog instead of closing the activity.
        activity.onBackPressed();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
        // After the negative button is pressed, idle runs what the click posted to the main
        // thread; the dialog then closes and the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void ucAnalyticsReportsToGism() {
        UCAnalytics uc = UCAnalytics.getInstance();
        // The appID, app name and channel logged come from the SDKParams that U8SDK holds.
        uc.initSDK(U8SDK.getInstance().getSDKParams());
        assertTrue(logged("GismSDK", "init appID:1001 appName:Security channel:wdl"));

        uc.onActivityCreate();
        assertTrue(logged("GismSDK", "launch app"));
        // The OAID is fetched on activity creation; only the log prefix is matched, not the ID
        // itself.
        assertTrue(logged("U8SDK", "uc analytics get oaid:"));

        UserExtraData role = new UserExtraData();
        role.setRoleLevel("7");
        // Registering a role sends two events: a register event of type role, then an empty role
        // event.
        uc.register(role);
        assertTrue(logged("GismSDK", "event register{isRegisterSuccess=true, registerType=role}"));
        assertTrue(logged("GismSDK", "event role{}"));
        uc.onRoleLevelUp(role);
        // The level text 7 is sent as the number 7.
        assertTrue(logged("GismSDK", "event upgrade{level=7}"));

        PayParams pay = new PayParams();
        pay.setPrice(6);
        pay.setProductId("101");
        pay.setProductName("钻石");
        // Price 6 and product id 101 are sent as numbers, with a fixed count of 1, channel
        // samplepay and currency CNY.
        uc.pay(pay);
        assertTrue(logged("GismSDK", "event pay{isPaySuccess=true, payAmount=6, contentID=101, contentName=钻石, "
                + "contentType=game_product, contentNum=1, payChannelName=samplepay, moneyType=CNY}"));

        // Destroying the activity sends the exit event.
        controller.pause().stop().destroy();
        assertTrue(logged("GismSDK", "exit app"));
    }

    @Test
    public void ucAnalyticsSendsNothingForBadNumbers() {
        UCAnalytics uc = UCAnalytics.getInstance();
        PayParams pay = new PayParams();
        pay.setProductId("gem-pack");
        uc.pay(pay);
        UserExtraData role = new UserExtraData();
        role.setRoleLevel("max");
        uc.onRoleLevelUp(role);

        assertTrue(ShadowLog.getLogsForTag("GismSDK").isEmpty());
    }

    @Test
    public void resourceUtilsFindsAppResourcesByName() {
        // After init with the activity, a name resolves to its resource id, and an unknown name
        // gives 0.
        ResourceUtils.init(activity);

        assertEquals("Security", activity.getString(ResourceUtils.getString("app_name")));
        assertEquals(0, ResourceUtils.getLayout("no_such_layout"));
    }
}
