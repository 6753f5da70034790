/*
 * Bridges Flutter and Android over the method channel zyb_android_channel. When the plugin
 * attaches to an engine, it creates the channel and handles incoming calls itself. When it
 * attaches to an activity, it stores that activity for creating the WeChat API. onMethodCall
 * answers "getPlatformVersion", launches a WeChat mini program for "launchWxMiniProgram", and
 * starts push setup in the application for "umInit". Any other method gets notImplemented. The
 * detach callbacks are empty, so the stored activity is never cleared.
 */
package com.example.rongcheng_flutter;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class MyFlutterPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Set in onAttachedToActivity and never reset, so it is still null if launchWxMiniProgram
     * arrives before the plugin is attached to an activity.
     */
    private Activity activity;
    private String TAG = getClass().getName();

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // 使用flutterPluginBinding，将flutter端和android端通信的通道搭建在一起
        MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "zyb_android_channel");
        // The channel is held in a local variable; only the handler registered on the binary
        // messenger keeps it in use.
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // 拿到activity
        this.activity = binding.getActivity();
        Log.e(TAG, "初始化成功。。。。");
        if (activity != null) {
            Log.e(TAG, "activity不为空。。。");
        } else {
            Log.e(TAG, "activity竟然为空。。。。");
        }
    }

    /**
     * 处理Flutter端通过zyb_android_channel发来的调用
     */
    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals("getPlatformVersion")) {
            Log.e(TAG, "获取版本号....");
            // Example: on release "13", the reply is "Android0000 13".
            result.success("Android0000 " + Build.VERSION.RELEASE);
        } else if (call.method.equals("launchWxMiniProgram")) {
            Log.e(TAG, "微信小程序....");
            try {
                String id = call.argument("id");
                String path = call.argument("path");
                String type = call.argument("type");
                // A missing or blank type falls back to "0"; for example, "  " becomes "0".
                if (type == null || type.trim().isEmpty()) {
                    type = "0";
                }
                Log.e(TAG, "type:" + type + "  id:" + id + " pagePath: " + path);
                // Built from the stored activity and the WeChat app id in Constants.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.WXAPPID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = id;
                req.path = path;
                // A non-numeric type such as "abc" makes parseInt throw; the catch below turns
                // that into an error reply.
                req.miniprogramType = Integer.parseInt(type);
                //0:正式版;1:测试版;2:体验版
                result.success(api.sendReq(req));
            } catch (Exception e) {
                Log.e(TAG, "打开微信抛出的异常 - " + e.toString());
                // The error code is the method name, and the message is the exception text.
                result.error("launchWxMiniProgram", e.toString(), null);
            }
        } else if ("umInit".equals(call.method)) {
            // Does nothing when sInstance is null, and answers success in either case.
            if (MyFlutterApplication.sInstance != null) {
                MyFlutterApplication.sInstance.pushInitSettings();
            }
            result.success(null);
        } else {
            // Any other method name is reported back to Flutter as not implemented.
            result.notImplemented();
        }
    }

    /**
     * Left empty, so activity keeps pointing to the old activity after detach.
     */
    @Override
    public void onDetachedFromActivity() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }
}
