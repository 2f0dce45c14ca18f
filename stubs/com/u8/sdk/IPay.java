package com.u8.sdk;

/**
 * Stand-in for the U8 framework's pay plug-in type.
 */
public interface IPay {

    void pay(PayParams data);

    boolean isSupportMethod(String name);
}
