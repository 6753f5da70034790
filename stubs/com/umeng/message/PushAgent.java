package com.umeng.message;

import android.content.Context;
import android.provider.Settings;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;

import java.util.UUID;

/**
 * Stand-in for the Umeng push SDK's PushAgent, whose server can't be had here. Setters that only
 * shape notifications keep nothing.
 */
public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Uses the ACCS config of the picked tag; the token comes from its app key and this device. */
    public void register(IUmengRegisterCallback callback) {
        AccsClientConfig config = ACCSClient.getConfig(TaobaoRegister.getAccsConfigTag());
        if (config == null) {
            callback.onFailure("-1", "no ACCS config");
            return;
        }
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The token is made locally from the app key, package and ANDROID_ID and is given at once
        // on the calling thread, unlike the push SDK, which obtains it from its server and calls
        // back later.
        callback.onSuccess(UUID.nameUUIDFromBytes((config.appKey + context.getPackageName() + device).getBytes()).toString());
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setNotificationOnForeground(boolean show) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }
}
