/*
 * Holds one static JNI method that takes a key and a default string.
 */
package JaldaVex.Localization;

public class BCLocalizedString {
	// 本地化字符串，由原生代码提供
	public static native String jniGetLocalizedString(String iKey, String iDefault);
}
