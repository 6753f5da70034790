/*
 * Hosts the Flutter screen. When the engine is configured, it adds the channel plugin and then the
 * generated plugins. On creation, it starts the network location SDK with fixed credential strings
 * and an environment of "debug". The SDK reports the outcome through a callback, which only logs
 * it.
 */
package com.example.rongcheng_flutter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.example.rongcheng_common.CLog;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.listener.OnResultListener;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterActivity {
    private String TAG = getClass().getName();

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // The plugin is added by hand because the generated registrant does not include it.
        // Without this line, calls on zyb_android_channel from Flutter would get no native
        // handler.
        flutterEngine.getPlugins().add(new MyFlutterPlugin());
        // Register the generated plugins with the flutter engine
        GeneratedPluginRegistrant.registerWith(flutterEngine);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the SDK init below, because the init receives this activity as its
        // context.
        super.onCreate(savedInstanceState);

        String appId = "YOUR_APP_ID";
        String secret = "YOUR_APP_SECURITY";
        String senderCode = "YOUR_SENDER_CODE";
        String env = "debug";

        // 初始化部运网络定位sdk.
        LocationOpenApi.init(this, appId, secret, senderCode, env,
                new OnResultListener() {
                    // Both outcomes are logged at error level, so they stand out in logcat.
                    @Override
                    public void onSuccess() {
                        // 初始化成功.
                        CLog.e(TAG, "初始化部运网络sdk成功。。。。");
                    }

                    // Failure is only logged, with no retry, so location features stay
                    // uninitialized until the next onCreate.
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // 初始化失败， 回调服务中的错误码和错误信息.
                        CLog.e(TAG, "初始化部运网络sdk失败 - " + errorCode + ",.,," + errorMsg);
                    }
                });
    }
}
