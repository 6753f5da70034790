/*
 * Sets up the process-wide SDKs when the app starts. It stores itself in the static sInstance,
 * starts the face SDK, starts a keep-alive foreground service, and pre-initializes push. Full push
 * setup happens later, in pushInitSettings, when Flutter calls umInit through the plugin. In
 * non-main processes, pre-init registers for push at once. Push events leave this class as
 * broadcasts with the same action, limited to this package. The eventType extra tells them apart:
 * "pushContent" carries sound and message, and "pushToken" carries deviceToken. The static
 * mPushAgent is created by whichever of register or pushInitSettings runs first.
 */
package com.example.rongcheng_flutter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.security.rp.RPSDK;
import com.hdgq.locationlib.keeplive.KeepLive;
import com.hdgq.locationlib.keeplive.config.ForegroundNotification;
import com.hdgq.locationlib.keeplive.config.ForegroundNotificationClickListener;
import com.hdgq.locationlib.keeplive.config.KeepLiveService;
import com.sinoiov.flutter.mdp_flutter_plugin.MdpApplication;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import io.flutter.plugin.common.PluginRegistry;

import org.json.JSONObject;

public class MyFlutterApplication extends MdpApplication implements PluginRegistry.PluginRegistrantCallback {
    private static final String TAG = "MyFlutterApplication";
    /**
     * Assigned in onCreate and read by the plugin's umInit handler, so it is null until the
     * application has been created.
     */
    public static MyFlutterApplication sInstance;
    /**
     * Static and created lazily, so register and pushInitSettings share one agent instance.
     */
    private static PushAgent mPushAgent;

    // 通知栏点击回调
    UmengNotificationClickHandler umengNotificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void handleMessage(Context context, UMessage msg) {
            // Only delegates to the default click handling; no app-specific action is taken on a
            // click.
            super.handleMessage(context, msg);
        }
    };

    // 通知到达时, 把声音和自定义字段中的message广播出去
    UmengMessageHandler umengMessageHandler = new UmengMessageHandler() {
        @Override
        public int getNotificationDefaults(Context context, UMessage msg) {
            // Umeng calls this for each arriving notification, and it is used here as the arrival
            // hook. It broadcasts before returning the default flags.
            String sound = msg.sound;  // 获取声音
            String custom = msg.custom;  // 获取自定义字段
            String message = null;  // 自定义字段中的message
            // Example: custom {"message":"hi"} gives message "hi"; an empty custom string skips
            // parsing, and message stays null.
            if (!TextUtils.isEmpty(custom)) {
                try {
                    JSONObject jsonObj = new JSONObject(custom); // 转化为json串

                    // isNull is true both when the key is absent and when it holds JSON null, so
                    // either case leaves message null.
                    if (!jsonObj.isNull("message")) {
                        message = jsonObj.getString("message");
                    }
                } catch (Exception e) {
                    // Custom text that is not valid JSON is only logged; the broadcast below still
                    // goes out, with a null message.
                    e.printStackTrace();
                }
            }
            // 广播推送内容
            Intent intent = new Intent("com.sinoiov.zy.truckbroker.push");
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(MyFlutterApplication.this.getPackageName());
            intent.putExtra("eventType", "pushContent");   // 设置事件类型
            intent.putExtra("sound", sound);
            intent.putExtra("message", message);
            sendBroadcast(intent);
            // Returns the superclass defaults unchanged, so the broadcast does not alter how the
            // notification sounds or vibrates.
            return super.getNotificationDefaults(context, msg);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above, this replaces the VM policy with an empty one that has no
            // detections enabled.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        // Set before any SDK starts, so the plugin can reach pushInitSettings once Flutter calls
        // umInit.
        sInstance = this;
        // 初始化人脸服务
        RPSDK.initialize(this);

        // 初始化前台服务和定位服务
        initLocationData();

        // 推送预初始化
        pushPreInit(this);
    }

    /**
     * Builds a foreground notification with a fixed title, description and app icon, and a click
     * listener that does nothing. It then starts the keep-alive service in ENERGY mode.
     */
    private void initLocationData() {
        // 配置前台服务
        ForegroundNotification notification = new ForegroundNotification("测试", "描述",
                R.mipmap.app_icon,
                new ForegroundNotificationClickListener() {
                    @Override
                    public void foregroundNotificationClick(Context context, Intent intent) {
                    }
                });
        // 启动定位保活服务
        KeepLive.startWork(this, KeepLive.RunMode.ENERGY,
                notification,
                new KeepLiveService() {
                    // Both service callbacks are empty, so the app does not react when the service
                    // starts or stops working.
                    @Override
                    public void onWorking() {
                    }

                    @Override
                    public void onStop() {
                    }
                });
    }

    /**
     * 推送预初始化, 非主进程中直接注册推送
     */
    public void pushPreInit(Context context) {
        Log.e(TAG, "preInit--");
        // The ACCS setup is wrapped in its own try block, so a failure here is only logged and
        // UMConfigure.preInit below still runs.
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            // The key is given a "umeng:" prefix; for example, key K becomes "umeng:K".
            builder.setAppKey("umeng:" + Constants.UMENG_PUSH_APPKEY);
            builder.setAppSecret(Constants.UMENG_PUSH_SECRET);
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
            // This tag must match the "default" tag set on the builder above.
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }

        UMConfigure.preInit(context, Constants.UMENG_PUSH_APPKEY, "Umeng"); // appKey

        // The main process does not register here; it waits for Flutter's umInit, which calls
        // pushInitSettings.
        if (!isMainProcess(context)) {
            register();
        }
    }

    @Override
    public void registerWith(PluginRegistry registry) {
    }

    /**
     * 初始化推送并注册设备, 由Flutter端通过umInit调用。
     */
    public void pushInitSettings() {
        Log.e(TAG, "pushSettings---in");

        // Unlike preInit, this passes the secret and the device type. Each call runs the full
        // setup again, so calling umInit twice registers twice and installs the handlers twice.
        UMConfigure.init(this, Constants.UMENG_PUSH_APPKEY, "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, Constants.UMENG_PUSH_SECRET);

        // 开启友盟日志输出
        UMConfigure.setLogEnabled(true);

        // Reuses an agent already created by register in this process.
        if (mPushAgent == null) {
            mPushAgent = PushAgent.getInstance(this);
        }
        //注册推送服务，成功后延时5秒广播deviceToken
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.e(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
                // Each successful registration starts its own thread, which waits 5000 ms and then
                // broadcasts the token.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                            Intent intent = new Intent("com.sinoiov.zy.truckbroker.push");
                            intent.setPackage(MyFlutterApplication.this.getPackageName());
                            intent.putExtra("eventType", "pushToken");
                            intent.putExtra("deviceToken", deviceToken);
                            // If the sleep is interrupted, the exception is caught and logged, and
                            // no token broadcast is sent.
                            sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e(TAG, "注册失败：-------->  " + "s:" + errCode + ",s1:" + errDesc);
            }
        });

        mPushAgent.setResourcePackageName("com.example.rongcheng_flutter");

        //设置消息到达后的铃声
        mPushAgent.setNotificationPlaySound(1);

        //显示通知的最大数目
        mPushAgent.setDisplayNotificationNumber(10);

        //应用处于前台时也展示通知
        mPushAgent.setNotificationOnForeground(true);

        // The handlers are installed after register is called, not before it.
        mPushAgent.setNotificationClickHandler(umengNotificationClickHandler);

        mPushAgent.setMessageHandler(umengMessageHandler);
    }

    /**
     * 注册推送
     */
    private void register() {
        if (mPushAgent == null) {
            mPushAgent = PushAgent.getInstance(this);
        }
        // Registers with only the preInit configuration, and the token is just logged, not
        // broadcast.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                Log.d(TAG, "**************deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.d(TAG, "******************注册失败：-------->  " + "s:" + errCode + ",s1:" + errDesc);
            }
        });
    }

    /**
     * 判断主进程 -- 使用Umeng工具类
     */
    private boolean isMainProcess(Context context) {
        // Delegates the main-process check entirely to Umeng's utility.
        return UMUtils.isMainProgress(context);
    }
}
