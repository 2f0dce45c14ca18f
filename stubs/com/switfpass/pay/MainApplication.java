package com.switfpass.pay;

/**
 * Stand-in for the SwiftPass pay plug-in's trade types.
 */
public class MainApplication {

    public static final String PAY_WX_WAP = "pay.wx.wap";
}
