package com.example.rongcheng_common;

import android.util.Log;

/**
 * The app's log helper.
 */
public final class CLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
