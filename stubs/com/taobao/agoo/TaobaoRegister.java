package com.taobao.agoo;

import android.content.Context;

/** Stand-in for the push SDK's TaobaoRegister: it picks the ACCS config tag that registration uses. */
public class TaobaoRegister {
    private static volatile String accsConfigTag;

    public static void setAccsConfigTag(Context context, String tag) {
        accsConfigTag = tag;
    }

    public static String getAccsConfigTag() {
        return accsConfigTag;
    }
}
