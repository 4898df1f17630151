/*
 * Stand-in for the game's native (C++) library, which is not to be had here. It exports each
 * native method that the Java side declares. The settings come from environment variables (null
 * when unset); localized strings return their key, as there is no string table.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return value ? (*env)->NewStringUTF(env, value) : NULL;
}

#define SETTING(method, name) \
    JNIEXPORT jstring JNICALL Java_Global_GlobalConfig_##method(JNIEnv *env, jclass cls) { \
        return setting(env, name); \
    }

SETTING(jniTAAppID, "TA_APP_ID")
SETTING(jniTAServerUrl, "TA_SERVER_URL")
SETTING(jniAdmobAppID, "ADMOB_APP_ID")
SETTING(jniAdmobBannerID, "ADMOB_BANNER_ID")
SETTING(jniAdmobInterstitialID, "ADMOB_INTERSTITIAL_ID")
SETTING(jniAdmobInterstitialIDValue, "ADMOB_INTERSTITIAL_ID_VALUE")
SETTING(jniAdmobVideoID, "ADMOB_VIDEO_ID")
SETTING(jniAdmobVideoIDExtra, "ADMOB_VIDEO_ID_EXTRA")
SETTING(jniAdmobVideoIDHigh, "ADMOB_VIDEO_ID_HIGH")
SETTING(jniAdmobVideoIDValue, "ADMOB_VIDEO_ID_VALUE")
SETTING(jniGooglePlayBillingBase64Key, "GOOGLE_PLAY_BILLING_BASE64_KEY")
SETTING(jniAdIronSourceAppKey, "IRONSOURCE_APP_KEY")
SETTING(jniAdIronSourceInterstitialID, "IRONSOURCE_INTERSTITIAL_ID")

JNIEXPORT jint JNICALL Java_Global_GlobalConfig_jniGameTarget(JNIEnv *env, jclass cls) {
    const char *value = getenv("GAME_TARGET");
    return value ? atoi(value) : 0;
}

JNIEXPORT jstring JNICALL Java_Analysis_ThinkingAnalytics_TAConstant_jniGetChannel(JNIEnv *env, jclass cls) {
    return setting(env, "CHANNEL");
}

JNIEXPORT jstring JNICALL Java_JaldaVex_Localization_BCLocalizedString_jniGetLocalizedString(JNIEnv *env, jclass cls, jstring key, jstring defaultValue) {
    return key;
}

/* Ends the game: finishes the running AppActivity. */
JNIEXPORT void JNICALL Java_JaldaVex_Utility_BCAppHelper_jniExitGame(JNIEnv *env, jclass cls) {
    jclass activityClass = (*env)->FindClass(env, "org/cocos2dx/cpp/AppActivity");
    jmethodID sharedInstance = (*env)->GetStaticMethodID(env, activityClass, "sharedInstance", "()Lorg/cocos2dx/cpp/AppActivity;");
    jobject activity = (*env)->CallStaticObjectMethod(env, activityClass, sharedInstance);
    (*env)->CallVoidMethod(env, activity, (*env)->GetMethodID(env, activityClass, "finish", "()V"));
}

/* Prints one line through System.out that the player accepted the privacy consent. */
JNIEXPORT void JNICALL Java_JaldaVex_Utility_BCAppHelper_jniPrivacyConsentDidAccept(JNIEnv *env, jclass cls) {
    jclass systemClass = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, systemClass, (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, "privacy consent accepted"));
}
