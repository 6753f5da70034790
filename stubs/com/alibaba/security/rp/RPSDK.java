package com.alibaba.security.rp;

import android.content.Context;

/** Plain stand-in for the face-verification service's SDK: initialize does nothing here. */
public class RPSDK {
    public static void initialize(Context context) {
    }
}
