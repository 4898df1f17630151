/*
 * Checks what launching AppActivity leaves behind. It sets the shared instance, makes the app info
 * readable through BCAppHelper, initializes TAManager with an SDK distinct id and starts the cache
 * check. The test then plays the native game's first appLaunch.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Analysis.ThinkingAnalytics.TAManager;

import JaldaVex.Utility.BCAppHelper;

import org.junit.Test;

public class AppActivityTest extends GameTest {
    @Test
    public void launchReadsAppInfoCreatesTheSdkAndChecksTheCache() throws Exception {
        assertSame(activity, AppActivity.sharedInstance());
        assertEquals("org.cocos2dx.cpp", BCAppHelper.getPackageID());
        assertEquals("1.0", BCAppHelper.getAppVersion());
        assertEquals("Game", BCAppHelper.getAppName());
        assertEquals(35, BCAppHelper.getBuildVersionSDK());
        assertTrue(TAManager.isInit());
        assertFalse(TAManager.getDistinctId().isEmpty());
        // The check runs on its own thread, so the test polls for its size log line rather than
        // asserting at once.
        awaitCacheLog("当前缓存大小", 1);

        // The native game's first call.
        TAManager.appLaunch(true, "en", 1, 0);
        assertEquals(1, sdkCalls("track mk_app_start").size());
    }
}
