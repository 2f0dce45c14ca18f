package com.u8.sdk;

/**
 * Stand-in for the U8 framework's base of user plug-ins.
 */
public abstract class U8UserAdapter {

    public abstract void login();

    public abstract void switchLogin();

    public abstract void submitExtraData(UserExtraData data);

    public abstract void exit();

    public abstract boolean isSupportMethod(String name);
}
