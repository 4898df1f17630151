/*
 * Stand-in for the ThinkingData SDK, which with its server is not to be had here. It keeps a random
 * distinct id and writes each call, its kind, event name and properties, to the Android log under
 * the tag ThinkingAnalytics instead of sending it.
 */
package cn.thinkingdata.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    public static final String TAG = "ThinkingAnalytics";
    private static final Map<String, ThinkingAnalyticsSDK> sInstances = new HashMap<>();

    /**
     * The id is never stored, so every new instance gets a new one, unlike the real SDK, which
     * keeps its distinct id across launches.
     */
    private final String mDistinctId = UUID.randomUUID().toString();

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK instance = sInstances.get(config.mAppId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK();
            sInstances.put(config.mAppId, instance);
            Log.i(TAG, "init " + config.mAppId + " " + config.mServerUrl + " " + instance.mDistinctId);
        }
        return instance;
    }

    public String getDistinctId() {
        return mDistinctId;
    }

    public void track(String eventName) {
        track(eventName, new JSONObject());
    }

    public void track(String eventName, JSONObject properties) {
        Log.i(TAG, "track " + eventName + " " + properties);
    }

    public void user_set(JSONObject properties) {
        Log.i(TAG, "user_set " + properties);
    }

    public void user_setOnce(JSONObject properties) {
        Log.i(TAG, "user_setOnce " + properties);
    }

    public void user_add(JSONObject properties) {
        Log.i(TAG, "user_add " + properties);
    }
}
