/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity, which is not to be had here. It loads the
 * game's native library named by the manifest's android.app.lib_name and runs GL-thread work at
 * once, since there is no renderer thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	static Activity s_activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No GL surface view or renderer is built here, unlike the engine's onCreate.
		super.onCreate(savedInstanceState);
		s_activity = this;
		try {
			String libName = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("android.app.lib_name");
			System.loadLibrary(libName);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
