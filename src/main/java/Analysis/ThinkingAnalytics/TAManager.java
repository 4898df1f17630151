/*
 * Sends game analytics to the ThinkingAnalytics SDK through static methods. init runs once and
 * creates the SDK instance. Most reporting methods post a Runnable to the UI thread, return early
 * while the instance is null, build a JSONObject and call track, user_set, user_setOnce or
 * user_add. They share mTAData, a cache of the user properties last sent. Methods compare against
 * it to skip sending values that have not changed, and persist it when it changes. appLaunch must
 * run in a process before appResume reports anything, because only appLaunch marks the session as
 * started. Every SDK and JSON exception is swallowed.
 */
package Analysis.ThinkingAnalytics;

import Global.GlobalConfig;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.Date;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;

public class TAManager {
    /**
     * Set before the SDK is created, so init runs at most once even when SDK setup throws; in that
     * case the instance stays null and every reporting method returns early.
     */
    private static boolean mIsInit = false;
    /**
     * Cache of last-reported user property values, loaded from SharedPreferences; if init has not
     * run, the reporting methods create it lazily before using it.
     */
    private static TAUserData mTAData;
    /**
     * Null until init succeeds; every reporting method checks it before building properties.
     */
    private static ThinkingAnalyticsSDK mTASDKInstance;

    // 初始化
    public static void init(Context context) {
        // A second init call is ignored, even one made with a different Context.
        if (mIsInit) {
            return;
        }

        mIsInit = true;
        // Loaded before the SDK is created, so the cache exists even when SDK setup fails.
        mTAData = new TAUserData();
        try {
            // App id and server URL come from GlobalConfig; any exception here leaves
            // mTASDKInstance null without being reported.
            TDConfig config = TDConfig.getInstance(context, GlobalConfig.getTAAppID(), GlobalConfig.getTAServerUrl());
            mTASDKInstance = ThinkingAnalyticsSDK.sharedInstance(config);
        } catch (Exception ignored) {
        }
    }

    // 是否初始化
    public static boolean isInit() {
        return mIsInit;
    }

    // 校准时间，当前为空实现
    public static void calibrateTime(double timestamp) {
    }

    // 获取用户ID
    public static String getDistinctId() {
        // Stays the empty string when the SDK is unavailable or getDistinctId throws, so these
        // failure paths give "" rather than an exception.
        String distinctId = "";
        try {
            if (mTASDKInstance == null) {
                return distinctId;
            }
            distinctId = mTASDKInstance.getDistinctId();
        } catch (Exception ignored) {
        }
        return distinctId;
    }

    public static void appLaunch(final boolean first, final String language, final int currentCookLevel, final int currentGems) {
        // The work is queued on the UI thread and this method returns at once, so events are
        // reported in the order the calls were posted.
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }

                if (mTAData == null) {
                    mTAData = new TAUserData();
                }
                // One timestamp is shared by the first-game time, last-game time and session
                // start, so all three agree.
                Date currentDate = mTAData.getCurrentDate();

                // mk_first_game_time
                if (mTAData.mIsTAFirstLaunched) {
                    // First launch only: user_setOnce lets the server keep the first channel and
                    // first game time, even if this block runs again.
                    try {
                        JSONObject properties = new JSONObject();
                        // 用户的渠道
                        properties.put("mk_channel", TAConstant.getChannel());
                        // 用户第一次开始游戏的时间
                        properties.put("mk_first_game_time", currentDate);
                        mTASDKInstance.user_setOnce(properties);
                    } catch (Exception ignored) {
                    }
                }

                // mk_cook_level / mk_language / mk_gems / mk_last_game_time
                boolean save = false;
                // Collects only changed properties into one user_set call; save records whether
                // the local cache changed and needs persisting.
                try {
                    JSONObject properties = new JSONObject();
                    // 用户当前的料理等级。
                    if (!(!mTAData.mIsTAFirstLaunched && mTAData.mTACookLevel == currentCookLevel)) {
                        save = true;
                        properties.put("mk_cook_level", currentCookLevel);
                        mTAData.mTACookLevel = currentCookLevel;
                    }
                    // 当前的游戏语言
                    if (mTAData.mIsTAFirstLaunched || mTAData.mTAGameLanguage == null || !TextUtils.equals(mTAData.mTAGameLanguage, language)) {
                        // Reached on first launch, when no language is cached, or when it differs.
                        // A null cache always counts as changed, so the language is sent even if
                        // the new value is also null.
                        save = true;
                        properties.put("mk_language", language);
                        mTAData.mTAGameLanguage = language;
                    }
                    // 当前宝石数量
                    if (mTAData.mIsTAFirstLaunched || mTAData.mTAGems != currentGems) {
                        // The cache defaults to -1, so the first report of any other gem count is
                        // treated as a change.
                        save = true;
                        properties.put("mk_gems", currentGems);
                        mTAData.mTAGems = currentGems;
                    }
                    // 最近一次进游戏的时间
                    if (mTAData.mIsTAFirstLaunched || mTAData.mTALastGameTime == 0 || !DateUtils.isToday(mTAData.mTALastGameTime)) {
                        // Outside first launch, sent at most once per local day. For example, with
                        // last game time cached yesterday at 23:50 and a launch today at 08:00,
                        // isToday is false and the time is sent.
                        save = true;
                        properties.put("mk_last_game_time", currentDate);
                        mTAData.mTALastGameTime = currentDate.getTime();
                    }
                    // Skips the user_set call when nothing changed, so an empty property set is
                    // never sent.
                    if (save) {
                        mTASDKInstance.user_set(properties);
                    }
                } catch (Exception ignored) {
                }

                // mk_app_start
                try {
                    JSONObject properties = new JSONObject();
                    // 是否首次启动
                    properties.put("is_first_time", first);
                    // 是否恢复上次游戏进度
                    properties.put("is_resume", false);
                    // Sent on every launch with is_resume false; appResume sends the same event
                    // with is_resume true.
                    mTASDKInstance.track("mk_app_start", properties);
                } catch (Exception ignored) {
                }

                // Session fields are not persisted, so after a process restart appResume reports
                // nothing until this line runs again; mTALastSessionTime becomes the start of the
                // cool-down window.
                mTAData.mTAIsSessionStarted = true;
                mTAData.mTALastSessionTime = currentDate.getTime();
                // Clearing the flag forces a save, so later launches skip user_setOnce and send
                // only properties that changed.
                if (mTAData.mIsTAFirstLaunched) {
                    mTAData.mIsTAFirstLaunched = false;
                    save = true;
                }
                // One save persists every cache update made above.
                if (save) {
                    mTAData.save();
                }
            }
        });
    }

    // mk_app_start
    public static void appResume() {
        // Unlike the other reporting methods, this runs directly on the caller's thread.
        if (mTASDKInstance == null) {
            return;
        }

        if (mTAData == null) {
            mTAData = new TAUserData();
        }

        // False until appLaunch has run in this process, so a resume before any launch report is
        // ignored.
        if (mTAData.mTAIsSessionStarted) {
            Date currentDate = mTAData.getCurrentDate();

            // A resume counts as a new session in three cases: no session time is known, the last
            // session started on an earlier local day, or at least 30 minutes
            // (TA_APP_LAUNCH_COOL_TIME) have passed. The gap is measured from the last reported
            // session start, not from the last resume. For example, a launch at 10:00 and a resume
            // at 10:20 send nothing, but a resume at 10:35 sends, because 35 minutes have passed
            // since 10:00.
            if (mTAData.mTALastSessionTime <= 0 || !DateUtils.isToday(mTAData.mTALastSessionTime) || (currentDate.getTime() - mTAData.mTALastSessionTime >= TAConstant.TA_APP_LAUNCH_COOL_TIME)) {
                // mk_last_game_time
                try {
                    // The same once-per-day rule as appLaunch. The save here persists only the
                    // cache fields, since session time is not stored.
                    if (mTAData.mTALastGameTime == 0 || !DateUtils.isToday(mTAData.mTALastGameTime)) {
                        JSONObject properties = new JSONObject();
                        // 最近一次进游戏的时间
                        properties.put("mk_last_game_time", currentDate);
                        mTASDKInstance.user_set(properties);
                        mTAData.mTALastGameTime = currentDate.getTime();
                        mTAData.save();
                    }
                } catch (Exception ignored) {
                }

                // mk_app_start
                try {
                    JSONObject properties = new JSONObject();
                    // 是否首次启动
                    properties.put("is_first_time", false);
                    // 是否恢复上次游戏进度
                    properties.put("is_resume", true);
                    // Reported only when the session test above passes, so quick background and
                    // foreground switches produce no extra start events.
                    mTASDKInstance.track("mk_app_start", properties);
                } catch (Exception ignored) {
                }

                // Moves the reference point, so the next resume is measured from this reported
                // session start.
                mTAData.mTALastSessionTime = currentDate.getTime();
            }
        }
    }

    // mk_cook_level_up
    public static void cookLevelUp(final int cookLevel) {
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }
                if (mTAData == null) {
                    mTAData = new TAUserData();
                }
                boolean save = false;

                // The cook level user property is sent only when it differs from the cache; the
                // level-up event below is tracked on every call.
                if (mTAData.mTACookLevel != cookLevel) {
                    save = true;
                    try {
                        JSONObject properties = new JSONObject();
                        // 用户当前的料理等级。
                        properties.put("mk_cook_level", cookLevel);
                        mTAData.mTACookLevel = cookLevel;
                        mTASDKInstance.user_set(properties);
                    } catch (Exception ignored) {
                    }
                }

                try {
                    JSONObject properties = new JSONObject();
                    // 升级后的料理等级。
                    properties.put("cook_level", cookLevel);
                    // Tracked even when the level matches the cache, so repeated calls with one
                    // level still produce events.
                    mTASDKInstance.track("mk_cook_level_up", properties);
                } catch (Exception ignored) {
                }
                if (save) {
                    mTAData.save();
                }
            }
        });
    }

    // mk_video_completed
    public static void videoAdCompleted(final int videoScene, final int completedTimes) {
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }
                if (mTAData == null) {
                    mTAData = new TAUserData();
                }

                boolean save = false;
                // Once per install: after the flag is saved, later calls only track the event.
                if (!mTAData.mTAVideoCompleted) {
                    try {
                        JSONObject properties = new JSONObject();
                        //用户是否看过激励视频
                        properties.put("mk_is_video_completed", true);
                        // The flag is set only after user_setOnce returns without throwing, so a
                        // failed attempt is tried again on the next completion.
                        mTASDKInstance.user_setOnce(properties);
                        save = true;
                        mTAData.mTAVideoCompleted = true;
                    } catch (Exception ignored) {
                    }
                }

                try {
                    JSONObject properties = new JSONObject();
                    // 观看激励视频的场景。
                    properties.put("video_scene", videoScene);
                    // 今日完成次数
                    properties.put("today_completed", completedTimes);
                    mTASDKInstance.track("mk_video_completed", properties);
                } catch (Exception ignored) {
                }
                if (save) {
                    mTAData.save();
                }
            }
        });
    }

    // mk_pay
    public static void pay(final int productId, final boolean isFirstPay, final float payMoney, final int payScene, final int userGems, final int payGems, final int cookLevel, final String transactionId) {
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }
                if (mTAData == null) {
                    mTAData = new TAUserData();
                }
                // Gems after the purchase. For example, userGems 100 and payGems 50 give 150,
                // which is compared with the cached mk_gems.
                int totalGems = userGems + payGems;
                boolean save = false;

                // user_add increments the totals on the server. For example, two calls paying 4.99
                // raise mk_pay_total by 9.98 and mk_pay_times by 2; a payMoney of zero or less
                // adds nothing.
                if (payMoney > 0) {
                    try {
                        JSONObject properties = new JSONObject();
                        // 累计付款金额
                        properties.put("mk_pay_total", payMoney);
                        // 累计付款次数
                        properties.put("mk_pay_times", 1);
                        mTASDKInstance.user_add(properties);
                    } catch (Exception ignored) {
                    }
                }

                Date currentDate = mTAData.getCurrentDate();

                // The caller decides whether this is the first pay; user_setOnce also keeps the
                // first values on the server if it is flagged twice.
                if (isFirstPay) {
                    try {
                        JSONObject properties = new JSONObject();
                        // mk_first_pay_level：首次付款料理等级
                        properties.put("mk_first_pay_level", cookLevel);
                        // mk_first_pay_time：首次付款时间
                        properties.put("mk_first_pay_time", currentDate);
                        // mk_first_pay_product：第一次付费的商品 id
                        properties.put("mk_first_pay_product", productId);
                        mTASDKInstance.user_setOnce(properties);
                    } catch (Exception ignored) {
                    }
                }

                try {
                    JSONObject properties = new JSONObject();
                    // mk_last_pay_level：最近一次付款级别
                    properties.put("mk_last_pay_level", cookLevel);
                    // mk_last_pay_time：最近一次付款时间
                    properties.put("mk_last_pay_time", currentDate);

                    // Last pay level and time are sent on every pay; mk_gems is added only when
                    // the new total differs from the cache.
                    if (totalGems != mTAData.mTAGems) {
                        save = true;
                        properties.put("mk_gems", totalGems);
                        mTAData.mTAGems = totalGems;

                    }
                    mTASDKInstance.user_set(properties);
                } catch (Exception ignored) {
                }

                try {
                    JSONObject properties = new JSONObject();
                    // 商品产品 id
                    properties.put("product_id", productId);
                    // 第三方支付交易流水号
                    properties.put("transaction_id", transactionId);
                    // 当前用户是否首次付费
                    properties.put("is_first_pay", isFirstPay);
                    // 付费金额
                    properties.put("pay_money", payMoney);
                    // 付费场景
                    properties.put("pay_scene", payScene);
                    // 付款前拥有的钻石/宝石数
                    properties.put("user_gems", userGems);
                    // 本次付款获得的宝石数
                    properties.put("pay_gems", payGems);
                    properties.put("cook_level", cookLevel);
                    // The event carries the gem count before the purchase in user_gems, not the
                    // total computed above.
                    mTASDKInstance.track("mk_pay", properties);
                } catch (Exception ignored) {
                }
                if (save) {
                    mTAData.save();
                }
            }
        });
    }

    // mk_gems_changed
    public static void gemsChanged(final boolean isConsumed, final int consumeScene, final int bonusScene, final int gems, final int remainingGems) {
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Changes of zero or fewer gems are dropped before the SDK check, so they are
                // never reported.
                if (gems <= 0) {
                    return;
                }
                if (mTASDKInstance == null) {
                    return;
                }
                if (mTAData == null) {
                    mTAData = new TAUserData();
                }

                try {
                    JSONObject properties = new JSONObject();
                    // 宝石变化的原因，消耗（true）或者获得（false）。
                    properties.put("is_consumed", isConsumed);
                    // 消耗的场景。
                    properties.put("consume_scene", consumeScene);
                    // 获得宝石的场景
                    properties.put("bonus_scene", bonusScene);
                    // 消耗或者获得的宝石数
                    properties.put("gems", gems);
                    // 变化后剩余的宝石数
                    properties.put("user_gems", remainingGems);
                    mTASDKInstance.track("mk_gems_changed", properties);
                } catch (Exception ignored) {
                }
            }
        });
    }

    // mk_ab_test_1
    public static void abTest1(final int abTest){
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }
                if (mTAData == null) {
                    mTAData = new TAUserData();
                }
                boolean save = false;

                // Sent only when the value differs from the cache. The cache defaults to 0, so
                // abTest 0 on a fresh install is never sent.
                if (mTAData.mTAABTest1 != abTest) {
                    save = true;
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("mk_ab_test_1", abTest);
                        mTAData.mTAABTest1 = abTest;
                        mTASDKInstance.user_set(properties);
                    } catch (Exception ignored) {
                    }
                }

                if (save) {
                    mTAData.save();
                }
            }
        });
    }

    // mk_ab_test_2
    public static void abTest2(final int abTest){
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }
                if (mTAData == null) {
                    mTAData = new TAUserData();
                }
                boolean save = false;

                // Same rule as abTest1, with its own cache field and property key.
                if (mTAData.mTAABTest2 != abTest) {
                    save = true;
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("mk_ab_test_2", abTest);
                        mTAData.mTAABTest2 = abTest;
                        mTASDKInstance.user_set(properties);
                    } catch (Exception ignored) {
                    }
                }

                if (save) {
                    mTAData.save();
                }
            }
        });
    }

    // mk_ab_test_3
    public static void abTest3(final int abTest){
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }
                if (mTAData == null) {
                    mTAData = new TAUserData();
                }
                boolean save = false;

                // Same rule as abTest1, with its own cache field and property key.
                if (mTAData.mTAABTest3 != abTest) {
                    save = true;
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("mk_ab_test_3", abTest);
                        mTAData.mTAABTest3 = abTest;
                        mTASDKInstance.user_set(properties);
                    } catch (Exception ignored) {
                    }
                }

                if (save) {
                    mTAData.save();
                }
            }
        });
    }

    // mk_merge_order
    public static void mergeOrder(final int orderId, final int orderType, final int orderDifficulty, final int cookLevel) {
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }
                if (mTAData == null) {
                    mTAData = new TAUserData();
                }

                try {
                    JSONObject properties = new JSONObject();
                    // 订单ID
                    properties.put("order_id", orderId);
                    // 订单类型
                    properties.put("order_type", orderType);
                    // 订单难度
                    properties.put("order_difficulty", orderDifficulty);
                    // 订单完成时的料理等级
                    properties.put("cook_level", cookLevel);
                    // A plain event with no cache comparison and no persisted state.
                    mTASDKInstance.track("mk_merge_order", properties);
                } catch (Exception ignored) {
                }
            }
        });
    }

    // mk_leaderboard
    public static void leaderboard(final int cookLevel, final int action, final int leaderboardRound, final int rewardStars) {
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }

                try {
                    // reward_stars is added only when action is 2; for any other action the key is
                    // left out of the event.
                    JSONObject properties = new JSONObject();
                    // 料理等级
                    properties.put("cook_level", cookLevel);
                    // 操作
                    properties.put("action", action);
                    // 当期期数
                    properties.put("leaderboard_round", leaderboardRound);

                    //奖励的明星数(note:如果 action 为 2，才需要传上来)
                    if (action == 2)
                        properties.put("reward_stars", rewardStars);

                    mTASDKInstance.track("mk_leaderboard", properties);
                } catch (Exception ignored) {
                }
            }
        });
    }

    // mk_restaurant_build
    public static void restaurantBuild(final int restaurantId,final int totalRestaurant,final int currentStep){
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }
                if (mTAData == null) {
                    mTAData = new TAUserData();
                }

                try {
                    JSONObject properties = new JSONObject();
                    // 餐厅唯一id
                    properties.put("restaurant_id", restaurantId);
                    // 目前一共建造了多少餐厅
                    properties.put("restaurant_chest", totalRestaurant);
                    // 当前建筑的步骤
                    properties.put("restaurant_step", currentStep);
                    // The count of restaurants built is sent under the key restaurant_chest.
                    mTASDKInstance.track("mk_restaurant_build", properties);
                } catch (Exception ignored) {
                }
            }
        });
    }

    // mk_season_pass
    public static void seasonPass(final int cookLevel,final int passId,final int passLevel){
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }
                if (mTAData == null) {
                    mTAData = new TAUserData();
                }

                try {
                    JSONObject properties = new JSONObject();
                    // 用户的当前料理等级。
                    properties.put("cook_level", cookLevel);
                    // 季对应id
                    properties.put("pass_id", passId);
                    // 季对应等级
                    properties.put("pass_level", passLevel);
                    mTASDKInstance.track("mk_season_pass", properties);
                } catch (Exception ignored) {
                }
            }
        });
    }

    // mk_season_pass_purchase
    public static void seasonPassPurchase(final int cookLevel,final int passId,final int passLevel,final int productId){
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }
                if (mTAData == null) {
                    mTAData = new TAUserData();
                }

                try {
                    JSONObject properties = new JSONObject();
                    // 用户的当前料理等级。
                    properties.put("cook_level", cookLevel);
                    // 季对应id
                    properties.put("pass_id", passId);
                    // 季对应等级
                    properties.put("pass_level", passLevel);
                    // 商品产品 id
                    properties.put("product_id", productId);
                    // Like seasonPass, plus the purchased product id.
                    mTASDKInstance.track("mk_season_pass_purchase", properties);
                } catch (Exception ignored) {
                }
            }
        });
    }

    // mk_purchase_energy
    public static void purchaseEnergy(final int index,final int cookLevel){
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }
                if (mTAData == null) {
                    mTAData = new TAUserData();
                }

                try {
                    JSONObject properties = new JSONObject();
                    properties.put("index", index);
                    // 目前料理等级
                    properties.put("cook_level", cookLevel);
                    mTASDKInstance.track("mk_purchase_energy", properties);
                } catch (Exception ignored) {
                }
            }
        });
    }

    // mk_summer_garden
    public static void miniMerge(final int cookLevel,final int itemId,final int itemLevel) {
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }

                try {
                    JSONObject properties = new JSONObject();
                    // 用户当前的料理等级。
                    properties.put("cook_level", cookLevel);
                    // mini不同物品的具体id
                    properties.put("item_id", itemId);
                    // mini物品目前的等级
                    properties.put("item_level", itemLevel);
                    // Tracked under the event name mk_summer_garden.
                    mTASDKInstance.track("mk_summer_garden", properties);
                } catch (Exception ignored) {
                }
            }
        });
    }

    // mk_mission
    public static void mission(final int cookLevel,final int index) {
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }

                try {
                    JSONObject properties = new JSONObject();
                    // 用户当前的料理等级。
                    properties.put("cook_level", cookLevel);
                    // 每日任务数据值顺序
                    properties.put("index", index);
                    mTASDKInstance.track("mk_mission", properties);
                } catch (Exception ignored) {
                }
            }
        });
    }

    // mk_mission_completed
    public static void missionCompleted(final int cookLevel,final int day,final int missionId) {
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }

                try {
                    JSONObject properties = new JSONObject();
                    // 用户当前的料理等级。
                    properties.put("cook_level", cookLevel);
                    properties.put("day", day);
                    // 每日任务id
                    properties.put("mission_id", missionId);
                    // A plain event; no user properties are changed.
                    mTASDKInstance.track("mk_mission_completed", properties);
                } catch (Exception ignored) {
                }
            }
        });
    }

    // 自定义事件
    public static void event(final String eventName, final String[] properties_keys, final String[] properties_values) {
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mTASDKInstance == null) {
                        return;
                    }

                    JSONObject properties = new JSONObject();
                    // Extra keys or values beyond the shorter array are ignored. For example, 3
                    // keys and 2 values give two properties. Null arrays throw, which is
                    // swallowed, so nothing is tracked.
                    int count = Math.min(properties_keys.length, properties_values.length);

                    for (int i = 0; i < count; i++) {
                        // Every value is put as a String, so numbers passed here reach the SDK as
                        // text.
                        properties.put(properties_keys[i], properties_values[i]);
                    }
                    mTASDKInstance.track(eventName, properties);
                } catch (Exception ignored) {
                }
            }
        });
    }

    // 自定义事件
    public static void event(final String eventName) {
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mTASDKInstance == null) {
                        return;
                    }

                    // Tracks the event with no properties.
                    mTASDKInstance.track(eventName);
                } catch (Exception ignored) {
                }
            }
        });
    }

    // 设置用户属性
    public static void setUserPropertyOnceInt(final String key, final int value) {
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }

                try {
                    JSONObject properties = new JSONObject();
                    properties.put(key, value);
                    // The server keeps the first value set for the key; nothing is cached locally.
                    mTASDKInstance.user_setOnce(properties);
                } catch (Exception ignored) {
                }
            }
        });
    }

    // 设置用户属性
    public static void setUserPropertyInt(final String key, final int value) {
        AppActivity.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTASDKInstance == null) {
                    return;
                }

                try {
                    JSONObject properties = new JSONObject();
                    properties.put(key, value);
                    // Sent on every call, even when the value matches what was sent before.
                    mTASDKInstance.user_set(properties);

                    // For mk_gems, the cache is kept in step, so appLaunch and pay compare against
                    // this value and do not resend it.
                    if (TextUtils.equals(key, "mk_gems")) {
                        if (mTAData == null) {
                            mTAData = new TAUserData();
                        }
                        if (mTAData.mTAGems != value) {
                            mTAData.mTAGems = value;
                            mTAData.save();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
