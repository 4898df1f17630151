/*
 * Base class for the Robolectric tests. Before each test it aligns the clocks, clears TAManager's
 * statics and builds a set-up AppActivity. It gives subclasses reflection access to private
 * statics and readers for the analytics stub's log lines and the cache check's log lines.
 */
package org.cocos2dx.cpp;

import Analysis.ThinkingAnalytics.TAManager;

import android.os.SystemClock;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches AppActivity as Android does; each test then plays the native game's part. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * Kept so tests can drive later lifecycle steps such as pause and resume.
     */
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() throws Exception {
        // TAUserData reads the wall clock, DateUtils.isToday Robolectric's.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // TAManager's statics outlive the previous test's app.
        setStatic(TAManager.class, "mIsInit", false);
        setStatic(TAManager.class, "mTAData", null);
        setStatic(TAManager.class, "mTASDKInstance", null);
        // setup() runs create through resume, so onCreate's initialization and one appResume have
        // already happened when a test starts.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible opens private fields; a static field ignores the instance, so callers pass
        // null.
        field.setAccessible(true);
        return field;
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        staticField(type, name).set(null, value);
    }

    protected static Object getStatic(Class<?> type, String name) throws Exception {
        return staticField(type, name).get(null);
    }

    /** The log lines of one kind ("track mk_pay", "user_set", ...) that the analytics SDK wrote. */
    protected static List<String> sdkCalls(String kind) {
        // The " {" suffix keeps "user_set" from also matching "user_setOnce {...}" lines, and one
        // event name from matching a longer one.
        return ShadowLog.getLogsForTag(ThinkingAnalyticsSDK.TAG).stream()
                .map(item -> item.msg)
                .filter(msg -> msg.startsWith(kind + " {"))
                .collect(Collectors.toList());
    }

    /** The properties of the last call of one kind. */
    protected static JSONObject lastCall(String kind) throws Exception {
        List<String> calls = sdkCalls(kind);
        // With no matching call this throws IndexOutOfBoundsException and fails the test.
        String msg = calls.get(calls.size() - 1);
        // Drops the kind and its space: "user_set {...}" minus 9 characters leaves the JSON.
        return new JSONObject(msg.substring(kind.length() + 1));
    }

    /** Waits for a log line of BCAppHelper's cache check, which runs on its own thread. */
    protected static void awaitCacheLog(String prefix, int count) throws InterruptedException {
        // 500 tries 20 ms apart give the thread about ten seconds. The count is cumulative, so a
        // second check waits for a second line.
        for (int i = 0; i < 500; i++) {
            if (ShadowLog.getLogsForTag("BCAppHelper").stream().filter(item -> item.msg.startsWith(prefix)).count() >= count) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no log line " + prefix);
    }
}
