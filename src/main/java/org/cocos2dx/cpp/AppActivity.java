/*
 * Runs the game's Android activity. It publishes itself through sharedInstance, then hands itself
 * to BCAppHelper and TAManager and starts the cache check. Each resume is passed on to TAManager.
 */
package org.cocos2dx.cpp;

import Analysis.ThinkingAnalytics.TAManager;

import JaldaVex.Utility.BCAppHelper;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	private static AppActivity s_instance;

	public static AppActivity sharedInstance() {
		return s_instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set first: the helpers below and the native library read it.
		s_instance = this;
		super.onCreate(savedInstanceState);
		BCAppHelper.init(this);
		TAManager.init(this);
		BCAppHelper.checkAndClearCacheIfNeeded(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TAManager.appResume();
	}
}
