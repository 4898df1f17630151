/*
 * Drives TAManager's static reporting methods the way the native game calls them. It checks what
 * reached the analytics SDK by reading the stub's log lines through sdkCalls and lastCall, and the
 * TAData.xml preferences where values are cached. GameTest rebuilds the activity and nulls
 * TAManager's statics before every test, so each test starts as a first install unless it calls
 * launch itself. Together the tests fix which user properties go out only when they differ from
 * the cached TAUserData, which go out once, and which are added. They also check that every method
 * stays silent once the SDK instance is null.
 */
package Analysis.ThinkingAnalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Global.GlobalConfig;

import android.content.Context;
import android.content.SharedPreferences;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.cocos2dx.cpp.GameTest;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class TAManagerTest extends GameTest {
    /**
     * Milliseconds, the unit the resume test uses to push TAUserData's stored times into the past.
     */
    private static final long MINUTE = 60 * 1000;

    /**
     * Reads TAManager's private cached TAUserData by reflection. The field holds that very object,
     * so changing its fields here changes what TAManager compares against next.
     */
    private static TAUserData cache() throws Exception {
        return (TAUserData) getStatic(TAManager.class, "mTAData");
    }

    @Test
    public void appLaunchSendsFirstLaunchPropertiesSavesThemAndLaterSendsOnlyChanges() throws Exception {
        // A first launch. The assertions below show the arguments are the first-launch flag,
        // language, cook level and gem count; all differ from the empty cache, so all are sent.
        TAManager.appLaunch(true, "en", 3, 100);
        JSONObject once = lastCall("user_setOnce");
        assertEquals("google", once.getString("mk_channel"));
        assertTrue(once.has("mk_first_game_time"));
        JSONObject set = lastCall("user_set");
        assertEquals(3, set.getInt("mk_cook_level"));
        assertEquals("en", set.getString("mk_language"));
        assertEquals(100, set.getInt("mk_gems"));
        assertTrue(set.has("mk_last_game_time"));
        JSONObject start = lastCall("track mk_app_start");
        assertTrue(start.getBoolean("is_first_time"));
        assertFalse(start.getBoolean("is_resume"));

        // getBoolean defaults to true and getInt to -1 here, so each assertion passes only if the
        // value was actually written to the file.
        SharedPreferences sp = activity.getSharedPreferences("TAData.xml", Context.MODE_PRIVATE);
        assertFalse(sp.getBoolean("mIsTAFirstLaunched", true));
        assertEquals(3, sp.getInt("mTACookLevel", -1));
        assertEquals("en", sp.getString("mTAGameLanguage", null));
        assertEquals(100, sp.getInt("mTAGems", -1));

        // The next launch reads the cache back from TAData.xml.
        ShadowLog.reset();
        // launch() nulls mTAData, so the properties skipped below prove the cache was rebuilt from
        // the file rather than kept in memory.
        launch();
        TAManager.appLaunch(false, "en", 3, 100);
        // Language, level and gems match what is stored, and this is not a first launch, so
        // neither user_set nor user_setOnce is sent; only the app-start event is tracked again.
        assertEquals(0, sdkCalls("user_setOnce").size());
        assertEquals(0, sdkCalls("user_set").size());
        assertEquals(1, sdkCalls("track mk_app_start").size());

        // Only the level changes, from 3 to 4, so the property object holds that one key. The
        // exact match also shows mk_last_game_time is left out while the stored last game time is
        // recent. With level 4 now cached, the next call sends only mk_language.
        TAManager.appLaunch(false, "en", 4, 100);
        assertEquals("{\"mk_cook_level\":4}", lastCall("user_set").toString());
        TAManager.appLaunch(false, "fr", 4, 100);
        assertEquals("{\"mk_language\":\"fr\"}", lastCall("user_set").toString());
    }

    @Test
    public void appResumeStartsANewSessionOnlyAfterLaunchAndThirtyMinutes() throws Exception {
        // There has been no appLaunch yet, so this resume starts no session; the resume inside
        // setup has likewise sent nothing.
        controller.pause().resume();
        assertEquals(0, sdkCalls("track mk_app_start").size());

        TAManager.appLaunch(false, "en", 1, 0);
        controller.pause().resume();
        assertEquals(1, sdkCalls("track mk_app_start").size());

        // Pushing the last session time 30 minutes back puts this resume past the thirty-minute
        // gap, so a second mk_app_start follows. Moving the last game time a day back makes the
        // same resume also send mk_last_game_time.
        cache().mTALastSessionTime -= 30 * MINUTE;
        cache().mTALastGameTime -= 24 * 60 * MINUTE;
        controller.pause().resume();
        assertEquals(2, sdkCalls("track mk_app_start").size());
        JSONObject start = lastCall("track mk_app_start");
        assertFalse(start.getBoolean("is_first_time"));
        assertTrue(start.getBoolean("is_resume"));
        assertTrue(lastCall("user_set").has("mk_last_game_time"));
    }

    @Test
    public void cookLevelUpSetsTheLevelOnlyWhenItChanges() throws Exception {
        // The first 2 differs from the fresh cache and is sent. The repeat equals the cached 2, so
        // only its level-up event is tracked.
        TAManager.cookLevelUp(2);
        TAManager.cookLevelUp(2);
        assertEquals(1, sdkCalls("user_set").size());
        assertEquals(2, lastCall("user_set").getInt("mk_cook_level"));
        assertEquals(2, sdkCalls("track mk_cook_level_up").size());
        assertEquals(2, lastCall("track mk_cook_level_up").getInt("cook_level"));
    }

    @Test
    public void videoAdCompletedSetsTheFlagOnce() throws Exception {
        // The stub logs every user_setOnce it gets, so a count of one means TAManager itself drops
        // the repeat. The event still goes out each time with the scene and today's count.
        TAManager.videoAdCompleted(4, 1);
        TAManager.videoAdCompleted(4, 2);
        assertEquals(1, sdkCalls("user_setOnce").size());
        assertTrue(lastCall("user_setOnce").getBoolean("mk_is_video_completed"));
        assertEquals("{\"video_scene\":4,\"today_completed\":2}", lastCall("track mk_video_completed").toString());
    }

    @Test
    public void payAddsTotalsSetsFirstPayOnceAndGemsOnlyWhenChanged() throws Exception {
        // The arguments are product 7, first pay, 5 money, scene 2, 100 user gems, 60 bought gems,
        // level 3 and transaction tx1. The gems property is their sum, 100 + 60 = 160.
        TAManager.pay(7, true, 5f, 2, 100, 60, 3, "tx1");
        assertEquals(5, lastCall("user_add").getDouble("mk_pay_total"), 0);
        assertEquals(1, lastCall("user_add").getInt("mk_pay_times"));
        JSONObject once = lastCall("user_setOnce");
        assertEquals(3, once.getInt("mk_first_pay_level"));
        assertEquals(7, once.getInt("mk_first_pay_product"));
        assertTrue(once.has("mk_first_pay_time"));
        JSONObject set = lastCall("user_set");
        assertEquals(3, set.getInt("mk_last_pay_level"));
        assertTrue(set.has("mk_last_pay_time"));
        assertEquals(160, set.getInt("mk_gems"));
        JSONObject pay = lastCall("track mk_pay");
        assertEquals(7, pay.getInt("product_id"));
        assertEquals("tx1", pay.getString("transaction_id"));
        assertTrue(pay.getBoolean("is_first_pay"));
        assertEquals(5, pay.getDouble("pay_money"), 0);
        assertEquals(2, pay.getInt("pay_scene"));
        assertEquals(100, pay.getInt("user_gems"));
        assertEquals(60, pay.getInt("pay_gems"));
        assertEquals(3, pay.getInt("cook_level"));

        // This later pay has 0 money and the first-pay flag off, so it adds no totals and sets no
        // first-pay properties. Its gems again total 160, equal to the cached value, so mk_gems is
        // left out while mk_pay is still tracked.
        TAManager.pay(7, false, 0f, 2, 100, 60, 3, "tx2");
        assertEquals(1, sdkCalls("user_add").size());
        assertEquals(1, sdkCalls("user_setOnce").size());
        assertFalse(lastCall("user_set").has("mk_gems"));
        assertEquals(2, sdkCalls("track mk_pay").size());
    }

    @Test
    public void gemsChangedTracksOnlyAPositiveAmount() throws Exception {
        // Amounts 0 and -3 track nothing. Only a positive 20 is sent, with the five arguments in
        // order as is_consumed, consume_scene, bonus_scene, gems and user_gems.
        TAManager.gemsChanged(true, 1, 0, 0, 10);
        TAManager.gemsChanged(false, 0, 5, -3, 10);
        assertEquals(0, sdkCalls("track mk_gems_changed").size());
        TAManager.gemsChanged(true, 1, 0, 20, 80);
        assertEquals("{\"is_consumed\":true,\"consume_scene\":1,\"bonus_scene\":0,\"gems\":20,\"user_gems\":80}",
                lastCall("track mk_gems_changed").toString());
    }

    @Test
    public void abTestsSendAndSaveOnlyAChangedGroup() throws Exception {
        // Group 0 equals the unset cache, so none of the three sends anything.
        TAManager.abTest1(0);
        TAManager.abTest2(0);
        TAManager.abTest3(0);
        assertEquals(0, sdkCalls("user_set").size());

        TAManager.abTest1(1);
        TAManager.abTest2(2);
        TAManager.abTest3(3);
        assertEquals(3, sdkCalls("user_set").size());
        SharedPreferences sp = activity.getSharedPreferences("TAData.xml", Context.MODE_PRIVATE);
        for (int i = 1; i <= 3; i++) {
            // substring(9) strips the "user_set " prefix (eight letters and a space), leaving the
            // JSON. The calls were logged in abTest1 to abTest3 order, so index i - 1 holds group
            // i.
            assertEquals(i, new JSONObject(sdkCalls("user_set").get(i - 1).substring(9)).getInt("mk_ab_test_" + i));
            assertEquals(i, sp.getInt("mABTest" + i, 0));
        }
    }

    @Test
    public void gameplayEventsTrackTheirProperties() throws Exception {
        // The exact string matches also fix the key order, since Android's JSONObject keeps keys
        // in insertion order.
        TAManager.mergeOrder(11, 2, 3, 4);
        assertEquals("{\"order_id\":11,\"order_type\":2,\"order_difficulty\":3,\"cook_level\":4}", lastCall("track mk_merge_order").toString());
        TAManager.leaderboard(4, 1, 7, 30);
        assertEquals("{\"cook_level\":4,\"action\":1,\"leaderboard_round\":7}", lastCall("track mk_leaderboard").toString());
        // Action 2 adds reward_stars from the last argument; action 1 leaves it out although 30
        // was passed too.
        TAManager.leaderboard(4, 2, 7, 30);
        assertEquals("{\"cook_level\":4,\"action\":2,\"leaderboard_round\":7,\"reward_stars\":30}", lastCall("track mk_leaderboard").toString());
        TAManager.restaurantBuild(5, 2, 6);
        assertEquals("{\"restaurant_id\":5,\"restaurant_chest\":2,\"restaurant_step\":6}", lastCall("track mk_restaurant_build").toString());
        TAManager.seasonPass(4, 8, 9);
        assertEquals("{\"cook_level\":4,\"pass_id\":8,\"pass_level\":9}", lastCall("track mk_season_pass").toString());
        TAManager.seasonPassPurchase(4, 8, 9, 12);
        assertEquals("{\"cook_level\":4,\"pass_id\":8,\"pass_level\":9,\"product_id\":12}", lastCall("track mk_season_pass_purchase").toString());
        TAManager.purchaseEnergy(1, 4);
        assertEquals("{\"index\":1,\"cook_level\":4}", lastCall("track mk_purchase_energy").toString());
        TAManager.miniMerge(4, 13, 2);
        assertEquals("{\"cook_level\":4,\"item_id\":13,\"item_level\":2}", lastCall("track mk_summer_garden").toString());
        TAManager.mission(4, 3);
        assertEquals("{\"cook_level\":4,\"index\":3}", lastCall("track mk_mission").toString());
        TAManager.missionCompleted(4, 2, 21);
        assertEquals("{\"cook_level\":4,\"day\":2,\"mission_id\":21}", lastCall("track mk_mission_completed").toString());
    }

    @Test
    public void customEventsPairKeysAndValuesUpToTheShorterArray() throws Exception {
        // There are three keys against two values, so pairing stops at the shorter array and c is
        // dropped.
        TAManager.event("mk_custom", new String[] {"a", "b", "c"}, new String[] {"1", "2"});
        assertEquals("{\"a\":\"1\",\"b\":\"2\"}", lastCall("track mk_custom").toString());
        // With null keys no event is tracked at all, so the count stays at the one from the call
        // above.
        TAManager.event("mk_custom", null, new String[] {"1"});
        assertEquals(1, sdkCalls("track mk_custom").size());
        // The one-argument form still matches sdkCalls, because the stub logs it with an empty
        // object as "track mk_plain {}".
        TAManager.event("mk_plain");
        assertEquals(1, sdkCalls("track mk_plain").size());
    }

    @Test
    public void userPropertiesAreSentAndGemsKeepTheCache() throws Exception {
        TAManager.setUserPropertyOnceInt("mk_first_level", 2);
        assertEquals("{\"mk_first_level\":2}", lastCall("user_setOnce").toString());
        TAManager.setUserPropertyInt("mk_gems", 50);
        assertEquals("{\"mk_gems\":50}", lastCall("user_set").toString());
        assertEquals(50, activity.getSharedPreferences("TAData.xml", Context.MODE_PRIVATE).getInt("mTAGems", -1));
        // Setting mk_gems directly also wrote the gem cache. This pay ends at 40 + 10 = 50 gems,
        // equal to that cached value, so no mk_gems is sent.
        TAManager.pay(7, false, 1f, 2, 40, 10, 3, "tx");
        assertFalse(lastCall("user_set").has("mk_gems"));
    }

    @Test
    public void settingsComeFromTheNativeLibrary() throws Exception {
        // Read from TAManager's private field so the distinct id can be compared with the instance
        // it actually created.
        ThinkingAnalyticsSDK sdk = (ThinkingAnalyticsSDK) getStatic(TAManager.class, "mTASDKInstance");
        assertEquals(sdk.getDistinctId(), TAManager.getDistinctId());
        assertEquals("google", TAConstant.getChannel());
        assertEquals("ta-app-id", GlobalConfig.getTAAppID());
        assertEquals("http://127.0.0.1:8991", GlobalConfig.getTAServerUrl());
        assertEquals("admob-app-id", GlobalConfig.getAdmobAppID());
        assertEquals("admob-banner-id", GlobalConfig.getAdmobBannerID());
        assertEquals("admob-interstitial-id", GlobalConfig.getAdmobInterstitialID());
        assertEquals("admob-interstitial-id-value", GlobalConfig.getAdmobInterstitialIDValue());
        assertEquals("admob-video-id", GlobalConfig.getAdmobVideoID());
        assertEquals("admob-video-id-extra", GlobalConfig.getAdmobVideoIDExtra());
        assertEquals("admob-video-id-high", GlobalConfig.getAdmobVideoIDHigh());
        assertEquals("admob-video-id-value", GlobalConfig.getAdmobVideoIDValue());
        assertEquals("billing-key", GlobalConfig.getGooglePlayBillingBase64Key());
        assertEquals("ironsource-app-key", GlobalConfig.getIronSourceAppKey());
        assertEquals("ironsource-interstitial-id", GlobalConfig.getIronSourceInterstitialID());
        assertEquals(1, GlobalConfig.jniGameTarget());
    }

    @Test
    public void everyReportIsSilentWithoutTheSdk() throws Exception {
        // The SDK is nulled before the log is cleared, so any line logged after the reset comes
        // from the calls below, including the resume.
        setStatic(TAManager.class, "mTASDKInstance", null);
        ShadowLog.reset();
        TAManager.appLaunch(true, "en", 1, 0);
        controller.pause().resume();
        TAManager.cookLevelUp(2);
        TAManager.videoAdCompleted(1, 1);
        TAManager.pay(1, true, 1f, 1, 1, 1, 1, "tx");
        TAManager.gemsChanged(true, 1, 1, 1, 1);
        TAManager.abTest1(1);
        TAManager.abTest2(1);
        TAManager.abTest3(1);
        TAManager.mergeOrder(1, 1, 1, 1);
        TAManager.leaderboard(1, 2, 1, 1);
        TAManager.restaurantBuild(1, 1, 1);
        TAManager.seasonPass(1, 1, 1);
        TAManager.seasonPassPurchase(1, 1, 1, 1);
        TAManager.purchaseEnergy(1, 1);
        TAManager.miniMerge(1, 1, 1);
        TAManager.mission(1, 1);
        TAManager.missionCompleted(1, 1, 1);
        TAManager.event("mk_custom", new String[] {"a"}, new String[] {"1"});
        TAManager.event("mk_plain");
        TAManager.setUserPropertyOnceInt("mk_level", 1);
        TAManager.setUserPropertyInt("mk_gems", 1);
        assertEquals(0, ShadowLog.getLogsForTag(ThinkingAnalyticsSDK.TAG).size());
        // Without an SDK the distinct id is an empty string rather than an exception.
        assertEquals("", TAManager.getDistinctId());
    }
}
