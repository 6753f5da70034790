/*
 * Holds the WeChat app id and the Umeng push key and secret that the other classes read.
 */
package com.example.rongcheng_flutter;

public final class Constants {
    public static final String WXAPPID = "null";
    public static final String UMENG_PUSH_APPKEY = "null";
    public static final String UMENG_PUSH_SECRET = "null";
}
