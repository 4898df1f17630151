/*
 * Holds the string names of analytics events, the property keys sent with those events and the
 * user-profile property keys, plus a launch cool-down length in milliseconds. Event names and
 * user-property keys start with "mk_", while event-property keys have no prefix. The one piece of
 * behaviour is getChannel, which asks native code for the channel string once and caches it in a
 * static field for every later call.
 */
package Analysis.ThinkingAnalytics;

/**
 * Every member is static, so callers read the constants and call getChannel through the class name
 * without creating an instance.
 */
public class TAConstant {
    // 30 minutes in milliseconds
    public static final double TA_APP_LAUNCH_COOL_TIME = 1000 * 60 * 30;

    // Event const
    // App
    public static final String TA_EVENT_APP_START = "mk_app_start";

    // Order
    public static final String TA_EVENT_MERGE_ORDER = "mk_merge_order";
    /**
     * Keys declared under an event constant belong to that group; they are plain keys, so the same
     * string (for example "order_id") can be reused by any event that needs it.
     */
    public static final String TA_EVENT_PROPERTY_ORDER_DIFFICULTY = "order_difficulty";
    public static final String TA_EVENT_PROPERTY_ORDER_TYPE = "order_type";
    public static final String TA_EVENT_PROPERTY_ORDER_ID = "order_id";
    public static final String TA_EVENT_PROPERTY_RESTAURANT_ID = "restaurant_id";

    // Leader Board
    public static final String TA_EVENT_LEADERBOARD = "mk_leaderboard";
    public static final String TA_EVENT_PROPERTY_LEADERBOARD_ROUND = "leaderboard_round";
    public static final String TA_EVENT_PROPERTY_LEADERBOARD_REWARD_STARS = "reward_stars";
    public static final String TA_EVENT_PROPERTY_LEADERBOARD_ACTION = "action";

    // Mini Merge
    public static final String TA_EVENT_MINI_MERGE = "mk_summer_garden";
    public static final String TA_EVENT_PROPERTY_MINI_MERGE_ITEM_ID = "item_id";
    public static final String TA_EVENT_PROPERTY_MINI_MERGE_ITEM_LEVEL = "item_level";

    // Video Completed
    public static final String TA_EVENT_VIDEO_COMPLETED = "mk_video_completed";
    public static final String TA_EVENT_PROPERTY_IS_RESUME = "is_resume";
    public static final String TA_EVENT_PROPERTY_BONUS_SCENE = "bonus_scene";
    public static final String TA_EVENT_PROPERTY_VIDEO_SCENE = "video_scene";

    // Pay
    public static final String TA_EVENT_PAY = "mk_pay";
    public static final String TA_EVENT_PROPERTY_PRODUCT_ID = "product_id";
    public static final String TA_EVENT_PROPERTY_PAY_MONEY = "pay_money";
    public static final String TA_EVENT_PROPERTY_PAY_SCENE = "pay_scene";
    public static final String TA_EVENT_PROPERTY_PAY_GEMS = "pay_gems";
    public static final String TA_EVENT_PROPERTY_USER_GEMS = "user_gems";
    public static final String TA_EVENT_PROPERTY_IS_FIRST_PAY = "is_first_pay";
    public static final String TA_EVENT_PROPERTY_TRANSACTION_ID = "transaction_id";

    // Purchase Energy
    public static final String TA_EVENT_PURCHASE_ENERGY = "mk_purchase_energy";
    public static final String TA_EVENT_PROPERTY_CONSUME_SCENE = "consume_scene";
    public static final String TA_EVENT_PROPERTY_IS_CONSUMED = "is_consumed";

    // Gems Changed
    public static final String TA_EVENT_GEMS_CHANGED = "mk_gems_changed";
    public static final String TA_EVENT_PROPERTY_GEMS = "gems";

    // Restaurant Build
    public static final String TA_EVENT_RESTAURANT_BUILD = "mk_restaurant_build";
    public static final String TA_EVENT_PROPERTY_RESTAURANT_STEP = "restaurant_step";
    public static final String TA_EVENT_PROPERTY_RESTAURANT_CHEST = "restaurant_chest";

    // Cook Level up
    public static final String TA_EVENT_COOK_LEVEL_UP = "mk_cook_level_up";
    public static final String TA_EVENT_PROPERTY_COOK_LEVEL = "cook_level";

    // Mission
    public static final String TA_EVENT_MISSION = "mk_mission";
    public static final String TA_EVENT_PROPERTY_MISSION_ID = "mission_id";
    public static final String TA_EVENT_MISSION_COMPLETED = "mk_mission_completed";

    // Season Pass
    public static final String TA_EVENT_PROPERTY_PASS_ID = "pass_id";
    /**
     * In this group the property keys come before the two event names they are grouped with,
     * TA_EVENT_SEASON_PASS and TA_EVENT_SEASON_PASS_PURCHASE.
     */
    public static final String TA_EVENT_PROPERTY_PASS_LEVEL = "pass_level";
    public static final String TA_EVENT_PROPERTY_TODAY_COMPLETED = "today_completed";
    public static final String TA_EVENT_PROPERTY_DAY = "day";
    public static final String TA_EVENT_PROPERTY_INDEX = "index";
    public static final String TA_EVENT_PROPERTY_IS_FIRST_TIME = "is_first_time";
    public static final String TA_EVENT_SEASON_PASS = "mk_season_pass";
    public static final String TA_EVENT_SEASON_PASS_PURCHASE = "mk_season_pass_purchase";

    // User const
    // Basic
    public static final String TA_USER_PROPERTY_CHANNEL = "mk_channel";
    /**
     * User-property keys carry the "mk_" prefix, so TA_USER_PROPERTY_COOK_LEVEL ("mk_cook_level")
     * and TA_EVENT_PROPERTY_COOK_LEVEL ("cook_level") stay distinct strings even though they share
     * a name.
     */
    public static final String TA_USER_PROPERTY_LANGUAGE = "mk_language";
    public static final String TA_USER_PROPERTY_FIRST_GAME_TIME = "mk_first_game_time";
    public static final String TA_USER_PROPERTY_LAST_GAME_TIME = "mk_last_game_time";

    // A/B test
    public static final String TA_USER_PROPERTY_AB_TEST_1 = "mk_ab_test_1";
    public static final String TA_USER_PROPERTY_AB_TEST_2 = "mk_ab_test_2";
    public static final String TA_USER_PROPERTY_AB_TEST_3 = "mk_ab_test_3";

    // Game
    public static final String TA_USER_PROPERTY_COOK_LEVEL = "mk_cook_level";
    /**
     * The same split applies to gems: the user property is "mk_gems" while the event property is
     * "gems".
     */
    public static final String TA_USER_PROPERTY_GEMS = "mk_gems";
    public static final String TA_USER_PROPERTY_FIRST_PAY_TIME = "mk_first_pay_time";
    public static final String TA_USER_PROPERTY_LAST_PAY_TIME = "mk_last_pay_time";
    public static final String TA_USER_PROPERTY_FIRST_PAY_PRODUCT = "mk_first_pay_product";
    public static final String TA_USER_PROPERTY_LAST_PAY_LEVEL = "mk_last_pay_level";
    public static final String TA_USER_PROPERTY_FIRST_PAY_LEVEL = "mk_first_pay_level";
    public static final String TA_USER_PROPERTY_PAY_TIMES = "mk_pay_times";
    public static final String TA_USER_PROPERTY_PAY_TOTAL = "mk_pay_total";

    // Video Test
    public static final String TA_USER_PROPERTY_IS_VIDEO_COMPLETED = "mk_is_video_completed";

    // Channel, fetched from native code on first use
    private static String kChannel = null;
    /**
     * The body is supplied by a native library, which must already be loaded when this is first
     * called, or the JVM throws UnsatisfiedLinkError.
     */
    public native static String jniGetChannel();

    /**
     * Lazily fetches the channel, so the native call happens on first use and not when the class
     * is loaded.
     */
    public static String getChannel() {
        // Null marks "not fetched yet", so if the native side itself returns null, the next call
        // asks native code again instead of caching the null.
        if (null == kChannel) {
            kChannel = jniGetChannel();
        }

        // After the first non-null result, every call returns the same cached String without
        // crossing into native code.
        return kChannel;
    }
}
