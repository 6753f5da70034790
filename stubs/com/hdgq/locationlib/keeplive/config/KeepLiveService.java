package com.hdgq.locationlib.keeplive.config;

/** Stand-in for the keep-alive's lifecycle callbacks. */
public interface KeepLiveService {
    void onWorking();

    void onStop();
}
