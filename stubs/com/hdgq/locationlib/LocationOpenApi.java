package com.hdgq.locationlib;

import android.content.Context;
import android.text.TextUtils;

import com.hdgq.locationlib.listener.OnResultListener;

/**
 * Stand-in for the freight platform's location SDK, whose server can't be had here: init checks
 * that the credentials are given.
 */
public class LocationOpenApi {
    public static void init(Context context, String appId, String appSecurity, String enterpriseSenderCode,
                            String environment, OnResultListener listener) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecurity) || TextUtils.isEmpty(enterpriseSenderCode)) {
            listener.onFailure("-1", "missing credentials");
        } else {
            listener.onSuccess();
        }
    }
}
