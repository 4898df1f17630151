package Global;

/**
 * Each value comes from native code once and is cached for the life of the process. The Java
 * package, class and native method names form the JNI symbol names, so renaming any of them breaks
 * linking with the native library.
 */
public class GlobalConfig {

	// ThinkingData app id
	private static String kTAAppID = null;
	/**
	 * A null result is not cached, so the next call asks native code again. Once a value is
	 * non-null it never changes.
	 */
	public static String getTAAppID() {
		if (kTAAppID == null) {
			kTAAppID = GlobalConfig.jniTAAppID();
		}
		return kTAAppID;
	}
	// ThinkingData app id
	public static native String jniTAAppID();


	// ThinkingData server url
	private static String kTAServerUrl = null;
	/**
	 * Same caching rule: it is fetched on the first call and fixed once non-null.
	 */
	public static String getTAServerUrl() {
		if (kTAServerUrl == null) {
			kTAServerUrl = GlobalConfig.jniTAServerUrl();
		}
		return GlobalConfig.kTAServerUrl;
	}
	// ThinkingData server url
	public static native String jniTAServerUrl();


	// Admob app id
	private static String kAdmobAppID = null;
	public static String getAdmobAppID() {
		if (kAdmobAppID == null) {
			kAdmobAppID = GlobalConfig.jniAdmobAppID();
		}
		return GlobalConfig.kAdmobAppID;
	}
	// Admob app id
	public static native String jniAdmobAppID();


	// Admob banner id
	private static String kAdmobBannerID = null;
	public static String getAdmobBannerID() {
		if (kAdmobBannerID == null) {
			kAdmobBannerID = GlobalConfig.jniAdmobBannerID();
		}
		return GlobalConfig.kAdmobBannerID;
	}
	// Admob banner id
	public static native String jniAdmobBannerID();


	// Admob interstitial id
	private static String kAdmobInterstitialID = null;
	public static String getAdmobInterstitialID() {
		if (kAdmobInterstitialID == null) {
			kAdmobInterstitialID = GlobalConfig.jniAdmobInterstitialID();
		}
		return GlobalConfig.kAdmobInterstitialID;
	}
	// Admob interstitial id
	public static native String jniAdmobInterstitialID();


	// Admob interstitial id ( for VALUE )
	private static String kAdmobInterstitialIDValue = null;
	public static String getAdmobInterstitialIDValue() {
		if (kAdmobInterstitialIDValue == null) {
			kAdmobInterstitialIDValue = GlobalConfig.jniAdmobInterstitialIDValue();
		}
		return GlobalConfig.kAdmobInterstitialIDValue;
	}
	// Admob interstitial id ( for VALUE )
	public static native String jniAdmobInterstitialIDValue();


	// Admob video id
	private static String kAdmobVideoID = null;
	public static String getAdmobVideoID() {
		if (kAdmobVideoID == null) {
			kAdmobVideoID = GlobalConfig.jniAdmobVideoID();
		}
		return GlobalConfig.kAdmobVideoID;
	}
	// Admob video id
	public static native String jniAdmobVideoID();


	// Admob video id extra
	private static String kAdmobVideoIDExtra = null;
	public static String getAdmobVideoIDExtra() {
		if (kAdmobVideoIDExtra == null) {
			kAdmobVideoIDExtra = GlobalConfig.jniAdmobVideoIDExtra();
		}
		return GlobalConfig.kAdmobVideoIDExtra;
	}
	// Admob video id extra
	public static native String jniAdmobVideoIDExtra();


	// Admob video id high priority
	private static String kAdmobVideoIDHigh = null;
	public static String getAdmobVideoIDHigh() {
		if (kAdmobVideoIDHigh == null) {
			kAdmobVideoIDHigh = GlobalConfig.jniAdmobVideoIDHigh();
		}
		return GlobalConfig.kAdmobVideoIDHigh;
	}
	// Admob video id high priority
	public static native String jniAdmobVideoIDHigh();


	// Admob video id ( for VALUE )
	private static String kAdmobVideoIDValue = null;
	public static String getAdmobVideoIDValue() {
		if (kAdmobVideoIDValue == null) {
			kAdmobVideoIDValue = GlobalConfig.jniAdmobVideoIDValue();
		}
		return GlobalConfig.kAdmobVideoIDValue;
	}
	// Admob video id ( for VALUE )
	public static native String jniAdmobVideoIDValue();


	// Google Play Billing Base64 Key
	private static String kGooglePlayBillingBase64Key = null;
	/**
	 * This key is fetched and cached like the ad IDs. Callers get null only if native code returns
	 * null.
	 */
	public static String getGooglePlayBillingBase64Key() {
		if (kGooglePlayBillingBase64Key == null) {
			kGooglePlayBillingBase64Key = GlobalConfig.jniGooglePlayBillingBase64Key();
		}
		return GlobalConfig.kGooglePlayBillingBase64Key;
	}
	// Google Play Billing Base64 Key
	public static native String jniGooglePlayBillingBase64Key();


	// IronSource APP Key
	private static String kIronSourceAppKey = null;
	/**
	 * The getter and native method names differ: the native side is jniAdIronSourceAppKey, and
	 * that exact name must stay.
	 */
	public static String getIronSourceAppKey() {
		if (kIronSourceAppKey == null) {
			kIronSourceAppKey = GlobalConfig.jniAdIronSourceAppKey();
		}
		return GlobalConfig.kIronSourceAppKey;
	}
	// IronSource APP Key
	public static native String jniAdIronSourceAppKey();


	// IronSource Interstitial ID
	private static String kIronSourceInterstitialID = null;
	/**
	 * The native name here is jniAdIronSourceInterstitialID, with the "Ad" prefix, unlike the
	 * getter.
	 */
	public static String getIronSourceInterstitialID() {
		if (kIronSourceInterstitialID == null) {
			kIronSourceInterstitialID = GlobalConfig.jniAdIronSourceInterstitialID();
		}
		return GlobalConfig.kIronSourceInterstitialID;
	}
	// IronSource Interstitial ID
	public static native String jniAdIronSourceInterstitialID();


	// Game target
	public static native int jniGameTarget();

}
