package com.hdgq.locationlib.keeplive.config;

/** Stand-in for the keep-alive's notification settings; a click on it is not handled here. */
public class ForegroundNotification {
    public final String title;
    public final String description;
    public final int iconRes;

    public ForegroundNotification(String title, String description, int iconRes,
                                  ForegroundNotificationClickListener foregroundNotificationClickListener) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
    }
}
