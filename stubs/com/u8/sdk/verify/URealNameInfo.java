package com.u8.sdk.verify;

/**
 * Stand-in for the U8 framework's real-name result; the host reports none.
 */
public class URealNameInfo {
}
