package com.wd6.api;

/**
 * Stand-in for the WD6 SDK's callback type.
 */
public interface PayCallBack {

    void success(String orderNum);

    void failed(String msg);
}
