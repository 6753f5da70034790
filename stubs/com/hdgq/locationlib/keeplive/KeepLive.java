package com.hdgq.locationlib.keeplive;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.hdgq.locationlib.keeplive.config.ForegroundNotification;
import com.hdgq.locationlib.keeplive.config.KeepLiveService;

/** Stand-in for the location SDK's keep-alive: it shows the foreground notification, then works. */
public final class KeepLive {
    public enum RunMode {
        ENERGY
    }

    public static void startWork(Application application, RunMode runMode,
                                 ForegroundNotification notification, KeepLiveService keepLiveService) {
        NotificationManager manager = application.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(
                new NotificationChannel("keep_live", "KeepLive", NotificationManager.IMPORTANCE_LOW));
        manager.notify(1, new Notification.Builder(application, "keep_live")
                .setContentTitle(notification.title)
                .setContentText(notification.description)
                .setSmallIcon(notification.iconRes)
                .setOngoing(true)
                .build());
        keepLiveService.onWorking();
    }
}
