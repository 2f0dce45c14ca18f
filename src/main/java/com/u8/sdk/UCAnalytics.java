/*
 * Forwards game events to the Gism analytics SDK through one shared instance. initSDK reads the
 * app id, name and channel from SDKParams and initializes Gism with the U8 application.
 * onActivityCreate reports the app launch, installs an activity callback that reports exit when
 * the activity is destroyed, and requests the OAID only to log it. register, pay and onRoleLevelUp
 * turn game data into Gism register, role, payment and upgrade events.
 */
package com.u8.sdk;

import android.util.Log;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.gism.sdk.callback.onOaidGetCallback;

public class UCAnalytics {

    private static UCAnalytics instance = null;

    public static UCAnalytics getInstance(){
        if(instance == null){
            instance = new UCAnalytics();
        }

        return instance;
    }

    private UCAnalytics(){}

    public void initSDK(SDKParams config){
        try{
            // Any exception while reading the keys or initializing is printed, and the init call
            // does not complete.
            String appID = config.getString("UC_APP_ID");
            String appName = config.getString("UC_APP_NAME");
            String appChannel = config.getString("UC_APP_CHANNEL");

            Log.d("U8SDK", "begin init uc analytic sdk. appID:"+appID);

            GismSDK.init(GismConfig.newBuilder(U8SDK.getInstance().getApplication())
                    .appID(appID)
                    .appName(appName)
                    .appChannel(appChannel)
                    .build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onActivityCreate(){

        GismSDK.onLaunchApp();

        // Only onDestroy is overridden, so the exit event is sent when the activity is destroyed.
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
            @Override
            public void onDestroy() {
                GismSDK.onExitApp();
            }
        });

        GismSDK.getOaid(new onOaidGetCallback() {
            public void onOaidGet(String oaid) {
                Log.d("U8SDK", "uc analytics get oaid:" + oaid);
            }
        });
    }

    /**
     * Always reports a successful role-type registration followed by a role event; the data
     * argument is not read.
     */
    public void register(UserExtraData data){
        GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                .isRegisterSuccess(true)
                .registerType("role")
                .build());


        GismSDK.onEvent(GismEventBuilder.onRoleEVent()
                .build());
    }

    public void pay(PayParams data){
        try{
            Log.d("U8SDK", "begin call pay event in uc analytics");
            // contentID needs a product id that parses as an int; a missing or non-numeric one
            // throws and the event is not sent. Success, quantity 1, channel and currency are
            // fixed values.
            GismSDK.onEvent(GismEventBuilder.onPayEvent()
                    .isPaySuccess(true)
                    .payAmount(data.getPrice())
                    .contentID(Integer.parseInt(data.getProductId()))
                    .contentName(data.getProductName())
                    .contentType("game_product")
                    .contentNum(1)
                    .payChannelName("samplepay")
                    .moneyType("CNY")
                    .build());
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public void onRoleLevelUp(UserExtraData data){
        try{
            // A missing or non-numeric level throws; any exception only skips the event.
            GismSDK.onEvent(GismEventBuilder.onUpgradeEvent().
                    level(Integer.parseInt(data.getRoleLevel()))
                    .build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
