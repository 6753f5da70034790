/*
 * Robolectric tests that start the app, launch MainActivity and play the Dart side by delivering
 * method calls on zyb_android_channel. They then check the answers, log lines, push broadcasts,
 * started activities and notifications. call gathers the answers to one call, logged searches the
 * shadow log, and pushBroadcasts collects the app's push broadcasts by event type. Robolectric
 * creates the application before each test, so start-up effects are checked without a launch.
 * Channel tests launch MainActivity first so that the plugin is attached.
 */
package com.example.rongcheng_flutter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.taobao.accs.ACCSClient;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.framework.UMFrUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import io.flutter.plugin.common.*;

import java.lang.reflect.Field;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final MyFlutterApplication app = (MyFlutterApplication) RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create and resume, so by the time it is returned
     * FlutterActivity.onCreate has made the engine and attached the activity to its plugins.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Plays the Dart side: a call on zyb_android_channel, and the answers it got. */
    private List<Object> call(MainActivity activity, String method, Map<String, ?> arguments) {
        // The stub messenger calls the handler on this thread, so answers given before
        // onMethodCall returns are already in the list when it is returned.
        List<Object> answers = new ArrayList<>();
        activity.getFlutterEngine().getDartExecutor().deliver("zyb_android_channel", new MethodCall(method, arguments),
                new MethodChannel.Result() {
                    public void success(Object result) {
                        answers.add(result);
                    }

                    public void error(String code, String message, Object details) {
                        // Only the code is kept, so an error reads the same as a success whose
                        // value equals the code.
                        answers.add(code);
                    }

                    public void notImplemented() {
                        answers.add("notImplemented");
                    }
                });
        return answers;
    }

    private boolean logged(String tag, int level, String message) {
        // level is a Log constant such as Log.ERROR, and the message must match exactly rather
        // than merely contain the text.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.type == level && l.msg.equals(message));
    }

    /**
     * Besides collecting them, asserts that each matching broadcast was limited to the app's own
     * package.
     */
    private List<Intent> pushBroadcasts(String eventType) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.sinoiov.zy.truckbroker.push".equals(intent.getAction())
                    && eventType.equals(intent.getStringExtra("eventType"))) {
                assertEquals(app.getPackageName(), intent.getPackage());
                found.add(intent);
            }
        }
        return found;
    }

    @Test
    public void appStartsAndLaunchesMainActivity() {
        assertSame(app, MyFlutterApplication.sInstance);
        assertNotNull(launch().getFlutterEngine());
    }

    @Test
    public void pluginServesChannelWithMainActivityAttached() {
        MainActivity activity = launch();
        // The generated registrant stub adds no plugin, so a MyFlutterPlugin found here was put on
        // the channel by the app's own code.
        assertTrue(activity.getFlutterEngine().getDartExecutor()
                .getMethodCallHandler("zyb_android_channel") instanceof MyFlutterPlugin);
        assertTrue(logged(MyFlutterPlugin.class.getName(), Log.ERROR, "activity不为空。。。"));
    }

    @Test
    public void getPlatformVersionAnswersRelease() {
        // Expects exactly one success whose value is the fixed prefix, a space and the OS release
        // string.
        assertEquals(List.of("Android0000 " + Build.VERSION.RELEASE), call(launch(), "getPlatformVersion", null));
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        assertEquals(List.of("notImplemented"), call(launch(), "nothing", null));
    }

    private List<Object> answers;

    /** Installs a stand-in for WeChat, then launches a mini program; gives what reached WeChat. */
    private List<List<String>> launchMiniProgram(String type) throws Exception {
        // Signs the installed com.tencent.mm package with the SDK's private WX_APP_SIGNATURE
        // value, which is read by reflection.
        Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        field.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature((String) field.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        List<List<String>> launches = new ArrayList<>();
        // Each query on the mini-program provider URI is recorded by its first four selection
        // arguments, e.g. app id, "gh_123", "pages/index", "1" in the successful test; close does
        // nothing.
        shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram"),
                new BaseCursor() {
                    public void setQuery(Uri uri, String[] projection, String selection, String[] args, String order) {
                        launches.add(Arrays.asList(args).subList(0, 4));
                    }

                    public void close() {}
                });
        // Map.of rejects null values, so type is put afterwards, which lets the null test send a
        // null type.
        Map<String, String> arguments = new HashMap<>(Map.of("id", "gh_123", "path", "pages/index"));
        arguments.put("type", type);
        answers = call(launch(), "launchWxMiniProgram", arguments);
        return launches;
    }

    @Test
    public void launchWxMiniProgramReachesWeChat() throws Exception {
        assertEquals(List.of(List.of(Constants.WXAPPID, "gh_123", "pages/index", "1")), launchMiniProgram("1"));
        assertEquals(List.of(true), answers);
    }

    @Test
    public void missingOrBlankTypeReachesWeChatAsZero() throws Exception {
        assertEquals("0", launchMiniProgram(null).get(0).get(3));
        assertEquals("0", launchMiniProgram("  ").get(0).get(3));
    }

    @Test
    public void typeThatIsNotANumberIsLoggedAndNothingReachesWeChat() throws Exception {
        // A non-numeric type must stop before any provider query is made; the one answer is
        // "launchWxMiniProgram", and the log carries the NumberFormatException text.
        assertEquals(List.of(), launchMiniProgram("beta"));
        assertEquals(List.of("launchWxMiniProgram"), answers);
        assertTrue(logged(MyFlutterPlugin.class.getName(), Log.ERROR,
                "打开微信抛出的异常 - java.lang.NumberFormatException: For input string: \"beta\""));
    }

    @Test
    public void pushPreInitSetsUpAccsWithoutRegisteringInMainProcess() {
        // No activity is launched, so start-up alone must store the config under tag "default"
        // with the app key prefixed by "umeng:", while UMConfigure keeps the bare key.
        assertEquals("umeng:" + Constants.UMENG_PUSH_APPKEY, ACCSClient.getConfig("default").appKey);
        assertEquals(Constants.UMENG_PUSH_SECRET, ACCSClient.getConfig("default").appSecret);
        assertEquals(Constants.UMENG_PUSH_APPKEY, UMConfigure.sAppkey);
        assertTrue(ShadowLog.getLogsForTag("MyFlutterApplication").stream().noneMatch(l -> l.msg.contains("deviceToken")));
    }

    @Test
    public void pushPreInitRegistersAtOnceInAnotherProcess() throws Exception {
        // Makes UMFrUtils report a non-main process name, the package name plus ":channel". The
        // finally block restores the package name so that later tests see the main process.
        Field processName = UMFrUtils.class.getDeclaredField("sCurrentProcessName");
        processName.setAccessible(true);
        processName.set(null, app.getPackageName() + ":channel");
        try {
            app.pushPreInit(app);
        } finally {
            processName.set(null, app.getPackageName());
        }
        // The PushAgent stub answers register at once, so the debug deviceToken line is already
        // logged when pushPreInit returns.
        assertTrue(ShadowLog.getLogsForTag("MyFlutterApplication").stream()
                .anyMatch(l -> l.type == Log.DEBUG && l.msg.matches("\\*+deviceToken：-------->  \\S+")));
    }

    @Test
    public void umInitBroadcastsDeviceTokenAfterFiveSeconds() throws Exception {
        assertEquals(Collections.singletonList(null), call(launch(), "umInit", null));
        long start = System.currentTimeMillis();
        // Polls every 100 ms, for at most 10 s, until the first pushToken broadcast appears.
        while (pushBroadcasts("pushToken").isEmpty() && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(100);
        }
        // The broadcast must come no sooner than 4.5 s, which is half a second short of the
        // five-second delay; if none came at all, get(0) below throws.
        assertTrue(System.currentTimeMillis() - start >= 4500);
        assertFalse(pushBroadcasts("pushToken").get(0).getStringExtra("deviceToken").isEmpty());
    }

    /**
     * Hands a message with sound "ring" to the message handler set by umInit, then returns the
     * last pushContent broadcast after asserting that it carries the sound.
     */
    private Intent arrive(String custom) {
        UMessage message = new UMessage();
        message.sound = "ring";
        message.custom = custom;
        PushAgent.getInstance(app).getMessageHandler().getNotificationDefaults(app, message);
        List<Intent> sent = pushBroadcasts("pushContent");
        assertEquals("ring", sent.get(sent.size() - 1).getStringExtra("sound"));
        return sent.get(sent.size() - 1);
    }

    @Test
    public void arrivingPushBroadcastsSoundAndMessage() {
        call(launch(), "umInit", null);
        assertEquals("hello", arrive("{\"message\":\"hello\"}").getStringExtra("message"));
        // Empty text, another key, a null message and unparseable text each still produce a
        // broadcast, but with no message extra.
        for (String custom : new String[] {"", "{\"other\":1}", "{\"message\":null}", "{message"}) {
            assertNull(arrive(custom).getStringExtra("message"));
        }
        assertEquals(5, pushBroadcasts("pushContent").size());
    }

    @Test
    public void tapOnPushOpensMainActivity() {
        call(launch(), "umInit", null);
        shadowOf(app).clearNextStartedActivities();
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, new UMessage());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appStartShowsKeepAliveNotification() {
        // Start-up alone shows this notification; its title, text and icon come from the
        // keep-alive settings.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("测试", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("描述", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.app_icon, shown.getSmallIcon().getResId());
    }

    @Test
    public void mainActivityInitialisesLocationSdk() {
        launch();
        // The location SDK stub reports success only when app id, secret and sender code are all
        // non-empty.
        assertTrue(logged(MainActivity.class.getName(), Log.ERROR, "初始化部运网络sdk成功。。。。"));
    }
}
