/*
 * Reports payment events to ReYun tracking. upload passes the order id and price straight to the
 * ReYun Tracking SDK. The class also holds a one-thread executor and a blocking queue of ReyunData
 * items. The worker started by run takes items while running is true and posts each one as JSON,
 * with device, network and app details, to the TrackingIO payment endpoint through httpPost.
 * destroy clears the flag and interrupts the worker.
 */
package com.u8.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.reyun.tracking.sdk.Tracking;
import com.u8.sdk.utils.GUtils;
import com.wd6.local.SdkSession;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class ReYunAnalytics {

    private static ReYunAnalytics instance = null;

    /**
     * Created on the first call; later calls return the same instance and therefore share its one
     * executor and queue.
     */
    public static ReYunAnalytics getInstance(){
        if(instance == null){
            instance = new ReYunAnalytics();
        }

        return instance;
    }

    private ReYunAnalytics(){
        // One thread, so queued items are posted one at a time in queue order.
        executor = Executors.newFixedThreadPool(1);
    }

    private static class ReyunData{
        public String appKey;
        public String userID;
        public PayParams data;
    }

    /**
     * LinkedBlockingDeque is unbounded here, so take() blocks while the queue is empty and adding
     * items never blocks.
     */
    private BlockingQueue<ReyunData> uploadedData = new LinkedBlockingDeque<ReyunData>();
    private ExecutorService executor = null;
    /**
     * volatile so that a change made by destroy on another thread is seen by the worker loop.
     */
    private volatile boolean running = false;

    public void upload(String appKey, String userID, PayParams payInfo){
        Log.d("U8SDK", "begin a new upload pay data. reyun appkey:" + appKey);
        
        // Only the order id and price come from the arguments; appKey appears only in the log
        // line, userID is not read, and payment type and currency are fixed strings.
        Tracking.setPayment(payInfo.getOrderID(), "samplepay", "CNY", payInfo.getPrice());
    }

    private void run(){
        // worker thread that takes queued pay data and uploads it
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try{
                    // running is checked only between items, so a worker waiting in take() leaves
                    // only when interrupted, as shutdownNow in destroy does, which lands in the
                    // catch.
                    while (running){
                        Log.d("U8SDK", "begin take reyun data...");
                        ReyunData uploadData = uploadedData.take();

                        uploadPayEvent(uploadData.appKey, uploadData.userID, uploadData.data);
                    }
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void destroy(){
        running = false;
        if(executor != null){
            // shutdownNow interrupts the worker and ends the executor for good, so a later submit
            // from run() would be rejected.
            executor.shutdownNow();
        }
    }

    private void uploadPayEvent(String appKey, String userID, PayParams data){
        try{
        	Log.d("U8SDK", "begin upload reyun data..." + appKey);
        	
            String did = GUtils.getDeviceID(U8SDK.getInstance().getContext());
            // The campaign id joins the session's source user id and source id with an underscore;
            // for example, 12 and 3 give "12_3".
            String userNum = String.valueOf(SdkSession.getInstance().getSourceInfoEntry().userId);
            String sourceNum = String.valueOf(SdkSession.getInstance().getSourceInfoEntry().sourceId);
            
            JSONObject payEventContent = new JSONObject();

            payEventContent.put("appid", appKey);
            payEventContent.put("who", userID);

            JSONObject context = new JSONObject();
            context.put("_deviceid", did);
            context.put("_transactionid", data.getOrderID());
            context.put("_paymenttype", "samplepay");
            context.put("_currencytype", "CNY");
            context.put("_currencyamount",  data.getPrice());
            context.put("_campaignid", userNum + "_" + sourceNum);

            context.put("_imei", getIMEI());
            context.put("_androidid", Settings.Secure.getString(U8SDK.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
            // The GUtils device id fills both _deviceid and _oaid.
            context.put("_oaid", did);
            context.put("_mac", GUtils.getMacAddress(U8SDK.getInstance().getContext()));
            context.put("_ip", getLocalIpAddress(U8SDK.getInstance().getContext()));
            context.put("_ipv6", "none");
            context.put("_tz", "+8");// 时区（西八区东加西减）（如美国洛杉矶-8北京时间+8）
            context.put("_rydevicetype", Build.MODEL);
            context.put("_ryosversion", Build.VERSION.RELEASE);
            context.put("_app_version", getVersionName(U8SDK.getInstance().getContext()));
            context.put("_lib_version", "1.0.0");
            context.put("_timestamp", "" + System.currentTimeMillis());

            payEventContent.put("context", context);

            String url = "http://log.trackingio.com/receive/tkio/payment";
            String ret = httpPost(url, payEventContent.toString());
            Log.d("U8SDK", "reyun upload return:" + ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("MissingPermission")
	private String getIMEI(){
        // Falls back to the GUtils device id when reading the telephony id throws, for example
        // with a SecurityException when phone permission is missing.
        String imei;
        try{
            TelephonyManager tm = (TelephonyManager) U8SDK.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            imei = GUtils.getDeviceID(U8SDK.getInstance().getContext());
        }
        return imei;
    }

    /** 获取设备的IP地址 */
    @SuppressLint("MissingPermission")
	private String getLocalIpAddress(Context context) {
        String result = null;
        try {
            //获取wifi服务
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            result = int2ip(ipAddress);

        } catch (Exception ex) {
            // On failure, the result is an error text instead of an address, and it is still sent
            // as _ip.
            result = " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
        }
        return result;
    }

    /**
     * WifiInfo packs the IPv4 address low byte first, so the lowest byte is printed first:
     * 0x0100A8C0 gives 192.168.0.1. The & 0xFF after each shift also removes the sign bits that >>
     * copies in.
     */
    private String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    private String getVersionName(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Stays empty if the package lookup fails.
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    private String httpPost(String urlStr, String content) {
        Log.d("U8SDK", "httpPost a reyun data:" + content);
        
        URL url;
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        String result = null;

        try {
            url = new URL(urlStr);
            // The https branch only adds a type check on the cast; afterwards both branches use
            // the same HttpURLConnection calls.
            if(url.getProtocol().toUpperCase().equals("HTTPS")) {
                connection = (HttpsURLConnection) url.openConnection();
            } else{
                connection = (HttpURLConnection) url.openConnection();
            }

            connection.setDoInput(true);
            connection.setDoOutput(true);

            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Charset", "utf-8");

            DataOutputStream dop = new DataOutputStream(connection.getOutputStream());
            // The body is written and the stream closed before getResponseCode, which completes
            // the request and reads the status.
            dop.writeBytes(content);
            dop.flush();
            dop.close();

            // Only a 200 response body is read; any other status is logged and returns null, and
            // so does an exception.
            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
                in = new InputStreamReader(connection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(in);
                StringBuffer strBuffer = new StringBuffer();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    strBuffer.append(line);
                }
                result = strBuffer.toString();
            }
            else{
                Log.e("U8SDK", "reyun post connection failed. code:"+connection.getResponseCode() + ";url:"+urlStr);
                
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        finally {
            // Runs on success and on failure: the connection is released first, then the reader is
            // closed.
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

}
