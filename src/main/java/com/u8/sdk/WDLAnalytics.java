/*
 * Implements the analytics interface so that only payment events do anything: pay builds a
 * PayParams and uploads it through ReYunAnalytics, using the app key and user ID held by the
 * WDLSDK singleton. Every other event method is empty, and isSupportMethod returns true for any
 * name.
 */
package com.u8.sdk;

import android.app.Activity;
import android.util.Log;

public class WDLAnalytics implements IAnalytics{
    public WDLAnalytics(Activity context) {
    }

    @Override
    public void startLevel(String level) {

    }

    @Override
    public void failLevel(String level) {

    }

    @Override
    public void finishLevel(String level) {

    }

    @Override
    public void startTask(String task, String type) {

    }

    @Override
    public void failTask(String task) {

    }

    @Override
    public void finishTask(String task) {

    }

    @Override
    public void payRequest(String orderId, String item, double amount, String currencyType) {

    }

    @Override
    public void pay(String orderId, double amount, int type) {
        Log.d("U8SDK", "begin do pay analytics in WDLAnalytics");

        PayParams payParams = new PayParams();
        payParams.setOrderID(orderId);
        // The cast drops the fraction, so an amount of 6.99 is recorded as a price of 6; the type
        // argument is not used.
        payParams.setPrice((int) amount);
        // currUserID is set only when a WDLSDK login succeeds, so an upload made before login
        // carries a null user ID.
        ReYunAnalytics.getInstance().upload(WDLSDK.getInstance().getReYunKey(), WDLSDK.getInstance().getCurrUserID(), payParams);
    }

    @Override
    public void buy(String item, int amount, double price) {

    }

    @Override
    public void use(String item, int amount, double price) {

    }

    @Override
    public void bonus(String item, int amount, double price, int reason) {

    }

    @Override
    public void login(String loginType) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void levelup(int level) {

    }

    @Override
    public boolean isSupportMethod(String name) {
        return true;
    }
}
