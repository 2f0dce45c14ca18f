package com.wd6.api;

/**
 * Stand-in for the WD6 SDK's callback type.
 */
public interface EnterGameCallBack {

    void success();

    void exit();
}
