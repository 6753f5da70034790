package com.hdgq.locationlib.keeplive.config;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the keep-alive notification's click callback. */
public interface ForegroundNotificationClickListener {
    void foregroundNotificationClick(Context context, Intent intent);
}
