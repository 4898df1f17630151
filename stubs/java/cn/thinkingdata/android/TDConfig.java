/*
 * Stand-in for the ThinkingData SDK's TDConfig, which is not served here: it holds the app id and
 * server URL that ThinkingAnalyticsSDK is created with.
 */
package cn.thinkingdata.android;

import android.content.Context;

public class TDConfig {
    final String mAppId;
    final String mServerUrl;

    private TDConfig(String appId, String serverUrl) {
        mAppId = appId;
        mServerUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(appId, serverUrl);
    }
}
