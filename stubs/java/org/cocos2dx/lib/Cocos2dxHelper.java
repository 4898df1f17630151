/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper: openURL views the URL from the running
 * activity.
 */
package org.cocos2dx.lib;

import android.content.Intent;
import android.net.Uri;

public class Cocos2dxHelper {
	public static boolean openURL(String url) {
		try {
			Cocos2dxActivity.s_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
