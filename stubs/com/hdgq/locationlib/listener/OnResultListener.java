package com.hdgq.locationlib.listener;

/** Stand-in for the location SDK's result callback. */
public interface OnResultListener {
    void onSuccess();

    void onFailure(String errorCode, String errorMsg);
}
