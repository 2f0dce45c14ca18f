package com.gism.sdk.callback;

/**
 * Stand-in for the UC (Gism) analytics OAID callback.
 */
public interface onOaidGetCallback {

    void onOaidGet(String oaid);
}
