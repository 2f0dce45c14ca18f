package com.u8.sdk;

/**
 * Stand-in for the U8 framework's product query result; nothing here queries products.
 */
public class ProductQueryResult {
}
