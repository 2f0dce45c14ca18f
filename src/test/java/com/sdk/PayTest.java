/*
 * Robolectric tests of a pay request from the page to its result. The page posts eventID 1 and
 * gets a type 2 reply echoing the order; the host gives an order ID and starts a pay page for a
 * result. The test answers that page with a result code, then checks the toast, the type 1 reply
 * and any Reyun payment.
 */
package com.sdk;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.u8.sdk.WDLAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay from the page through WDLPay, the WD6 billing stand-in and WechatPayMgr to the result. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppTestBase {

    /**
     * A full pay request as the page sends it; money 6 is the price checked in WD6's log.
     */
    private static final String PAY = "{\"serverId\":\"12\",\"roleId\":\"r7\",\"money\":6,\"item\":\"60 钻石\","
            + "\"orderNo\":\"cp-1\",\"currencyType\":\"CNY\",\"orderSign\":\"sig\",\"userdata\":\"101\","
            + "\"userId\":\"1001\",\"currMoney\":0,\"serverName\":\"S12\",\"roleLevel\":5,\"vip\":\"1\","
            + "\"productName\":\"钻石\",\"desc\":\"60 钻石\",\"roleName\":\"Ann\"}";

    /** Answers the pay page that the pay started with the given result code. */
    private void answerPayPage(String resultCode) {
        // Takes the next activity started for a result, checks its trade_type and that a token was
        // set, and returns RESULT_OK with the given resultCode extra.
        ShadowActivity.IntentForResult payPage = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("pay.wx.wap", payPage.intent.getStringExtra("trade_type"));
        assertTrue(payPage.intent.getStringExtra("token_id").length() > 0);
        // The result reaches the pay code through MainActivity.onActivityResult, which forwards it
        // to U8SDK.
        shadowOf(activity).receiveResult(payPage.intent, Activity.RESULT_OK, new Intent().putExtra("resultCode", resultCode));
    }

    /** The order ID that the host gave the pay. */
    private static String hostOrderId() {
        // The host logs pay order: and the ID under U8SDK; the first such line gives the ID, and a
        // test that logged none fails here.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("U8SDK")) {
            if (item.msg.startsWith("pay order:")) {
                return item.msg.substring("pay order:".length());
            }
        }
        throw new AssertionError("the host gave no order ID");
    }

    @Test
    public void paidOrderReachesPage() {
        post(1, PAY);

        JSONObject begun = reply(2);
        // serverId comes back as the number 12, though it was posted as the string "12".
        assertEquals(12, begun.getIntValue("serverId"));
        assertEquals("r7", begun.getString("roleId"));
        assertEquals("6", begun.getString("money"));
        // The item text comes back URL-encoded as UTF-8: the space becomes + and each Chinese
        // character becomes three %XX bytes.
        assertEquals("60+%E9%92%BB%E7%9F%B3", begun.getString("orderItem"));
        assertEquals("cp-1", begun.getString("orderNo"));
        assertEquals("sig", begun.getString("orderSign"));
        assertEquals("CNY", begun.getString("currencyType"));
        String order = hostOrderId();
        assertTrue(logged("WD6Sdk", "onlinePay order:" + order + " price:6 coins:60 元宝"));

        answerPayPage("SUCCESS");

        // SUCCESS gives a toast, a type 1 reply with code 0 and a Reyun payment of 6.0 under the
        // host's order ID.
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        JSONObject result = reply(1);
        assertEquals(0, result.getIntValue("code"));
        assertEquals("支付成功", result.getString("msg"));
        assertTrue(logged("Tracking", "payment order:" + order + " samplepay CNY amount:6.0"));
    }

    @Test
    public void notPaidOrderFails() {
        post(1, PAY);
        // notpay gives a different toast, code 1002 and no Reyun payment.
        answerPayPage("notpay");

        assertEquals("未完成支付", ShadowToast.getTextOfLatestToast());
        assertEquals(1002, reply(1).getIntValue("code"));
        assertTrue(ShadowLog.getLogsForTag("Tracking").isEmpty());
    }

    @Test
    public void analyticsPayReportsWholeAmount() {
        // 6.99 is logged as 6.0, so the amount is cut to a whole number before Reyun gets it.
        new WDLAnalytics(activity).pay("order-9", 6.99, 1);

        assertTrue(logged("Tracking", "payment order:order-9 samplepay CNY amount:6.0"));
    }
}
