package com.u8.sdk;

/**
 * Stand-in for the U8 framework's single-pay order; nothing here pays that way.
 */
public class U8Order {
}
