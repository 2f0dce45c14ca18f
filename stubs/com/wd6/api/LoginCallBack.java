package com.wd6.api;

/**
 * Stand-in for the WD6 SDK's callback type.
 */
public interface LoginCallBack {

    void success(String userName, String loginUid, String sessionID);

    void failed(String msg);

    void exit();
}
