/*
 * Gathers the Android-side helpers the game calls as static methods. init reads the package
 * version, label and ID once into static fields, and the getters hand them out. The other helpers
 * open store pages, a mail composer, other apps, URLs and a privacy dialog, posting each of these
 * to the UI thread of AppActivity.sharedInstance(). Exit and privacy consent report back to native
 * code through jni methods. Cache handling measures and recursively deletes the internal, external
 * and webview directories, and an automatic check clears them on a background thread once they
 * pass 100 MB.
 */
package JaldaVex.Utility;

import Analysis.ThinkingAnalytics.TAManager;

import JaldaVex.Localization.BCLocalizedString;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class BCAppHelper {
	/**
	 * Guards init so package info is read only once; a failure resets it to false, so a later init
	 * call tries again.
	 */
	private static boolean m_isInited = false;
	// 应用版本
	private static String m_appVersion;
	// 应用名称
	private static String m_appName;
	// 应用包ID
	private static String m_packageID;
	// AppStore是否打开中
	private static boolean m_isOpeningInAppReview = false;
	// 是否正在清理缓存
	private static volatile boolean s_isClearingCache = false;

	public BCAppHelper() {
	}

	public static void init(Activity activity) {
		try {
			if (m_isInited) {
				return;
			}
			// Flags 0 are enough for versionName, packageName and applicationInfo; any exception
			// here leaves the three fields as they were.
			PackageInfo t_packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			// 初始化版本号
			BCAppHelper.m_appVersion = t_packageInfo.versionName;
			// 初始化应用名
			BCAppHelper.m_appName = t_packageInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString();
			// 初始化包ID
			BCAppHelper.m_packageID = t_packageInfo.packageName;
			// Set only after all three fields are assigned, so a partial failure is retried.
			BCAppHelper.m_isInited = true;
		} catch (Exception e) {
			BCAppHelper.m_isInited = false;
		}
	}

	// 退出程序
	public static void exitGame() {
		// Uses two hops: this posts to the UI thread, and callbackExitGame then posts to the GL
		// thread, so jniExitGame runs on the GL thread. Exceptions on either hop are swallowed.
		Activity t_mainActivity = AppActivity.sharedInstance();
		t_mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					BCAppHelper.callbackExitGame();
				} catch (Exception e) {
				}
			}
		});
	}

	// 包ID
	public static String getPackageID() {
		// Returns an empty string instead of null when init has not run or failed; the other two
		// getters do the same.
		return (BCAppHelper.m_packageID != null ? BCAppHelper.m_packageID : "");
	}

	// 应用版本
	public static String getAppVersion() {
		return (BCAppHelper.m_appVersion != null ? BCAppHelper.m_appVersion : "");
	}

	// 应用名称
	public static String getAppName() {
		return (BCAppHelper.m_appName != null ? BCAppHelper.m_appName : "");
	}

	// build sdk 版本
	public static int getBuildVersionSDK() {
		return Build.VERSION.SDK_INT;
	}

	// 是否安装了appId
	public static boolean isInstalledApp(String appId) {
		// A null id returns false without asking PackageManager.
		if (appId == null) {
			return false;
		}

		PackageInfo tPackInfo = null;
		Activity t_mainActivity = AppActivity.sharedInstance();
		try {
			// getPackageInfo throws when the package is not found, which is caught and reported as
			// not installed.
			tPackInfo = t_mainActivity.getPackageManager().getPackageInfo(appId, 0);
		} catch (Exception e) {
			return false;
		}
		if (tPackInfo != null) {
			return true;
		}
		return false;
	}

	// 是否支持AppStore应用内推荐
	public static boolean isSupportInAppReview() {
		return false;
	}

	// 尝试打开AppStore应用内推荐
	public static void tryToOpenInAppReview() {
	}

	// 应用内打开网址
	public static void openInAppUrl(final String iWebUrl) {
		Activity t_mainActivity = AppActivity.sharedInstance();
		t_mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The URL is passed on unchanged; the Cocos2dxHelper call runs on the UI thread.
				Cocos2dxHelper.openURL(iWebUrl);
			}
		});
	}

	// 显示意见反馈
	public static void showContactEmail(final String iToEmail, final String iSubject, final String iContent) {
		Activity t_mainActivity = AppActivity.sharedInstance();
		t_mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Each info line is a localized label, one space, then the value, for example
					// the label followed by Build.MODEL.
					String t_appNameString = BCLocalizedString.jniGetLocalizedString("SupportAppName", "") + " " + BCAppHelper.getAppName(); // 应用名
					String t_appVersionString = BCLocalizedString.jniGetLocalizedString("SupportAppVersion", "") + " " + BCAppHelper.getAppVersion(); // 应用版本
					String t_deviceString = BCLocalizedString.jniGetLocalizedString("SupportDevice", "") + " " + android.os.Build.MODEL; // 设备
					String t_deviceVersionString = BCLocalizedString.jniGetLocalizedString("SupportDeviceVersion", "") + " " + android.os.Build.VERSION.RELEASE; // 设备版本
					String t_adIdString = "ID: " + TAManager.getDistinctId(); // 用户唯一ID
					String t_sendString = BCLocalizedString.jniGetLocalizedString("Send", ""); // 发送
					// The body is the caller's text, then five lines (name, version, model, OS
					// release, analytics distinct ID), then a blank line, so the user types below
					// the device info.
					String t_content = iContent + "\n" + t_appNameString + "\n" + t_appVersionString + "\n" + t_deviceString + "\n" + t_deviceVersionString + "\n" + t_adIdString + "\n\n";
					// ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the
					// recipient, body and subject travel as extras, and the chooser title is the
					// localized "Send" string.
					Intent t_intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
					t_intent.putExtra(Intent.EXTRA_EMAIL, new String[] { iToEmail });    // 发送邮箱
					t_intent.putExtra(Intent.EXTRA_TEXT, t_content);                     // 邮件内容
					t_intent.putExtra(Intent.EXTRA_SUBJECT, iSubject);                   // 邮件主题
					AppActivity.sharedInstance().startActivity(Intent.createChooser(t_intent, t_sendString));
				} catch (Exception e) {
				}
			}
		});
	}

	// 打开APP
	public static void openInstalledApp(final String iOpenAppId) {
		Activity t_mainActivity = AppActivity.sharedInstance();
		t_mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					PackageManager t_packageManager = AppActivity.sharedInstance().getPackageManager();
					if (t_packageManager == null) {
						return;
					}
					// Returns null when the package is absent or has no launcher activity; in that
					// case nothing is started.
					Intent t_intent = t_packageManager.getLaunchIntentForPackage(iOpenAppId);
					if (t_intent != null) {
						AppActivity.sharedInstance().startActivity(t_intent);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	// 打开AppStore
	public static void openAppStore() {
		Activity t_mainActivity = AppActivity.sharedInstance();
		t_mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String t_packageID = BCAppHelper.getPackageID();
				try {
					Intent t_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + t_packageID));
					t_intent.setPackage("com.android.vending");
					t_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					AppActivity.sharedInstance().startActivity(t_intent);
				} catch (Exception e) {
					try {
						// 没有AppStore
						AppActivity.sharedInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + t_packageID)));
					} catch (Exception e2) {
					}
				}
			}
		});
	}

	// 打开AppStore评论界面
	public static void showStoreRate() {
		Activity t_mainActivity = AppActivity.sharedInstance();
		t_mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String t_packageID = BCAppHelper.getPackageID();
				try {
					// Same two-step store launch as openAppStore, but without
					// FLAG_ACTIVITY_NEW_TASK.
					Intent t_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + t_packageID));
					t_intent.setPackage("com.android.vending");
					AppActivity.sharedInstance().startActivity(t_intent);
				} catch (Exception e) {
					try {
						// 没有AppStore
						AppActivity.sharedInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + t_packageID)));
					} catch (Exception e2) {
					}
				}
			}
		});
	}

	// 打开商店
	public static void showStore(final String iStoreAppId, final String iExtraAppId) {
		Activity t_mainActivity = AppActivity.sharedInstance();
		t_mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Opens the store page for iStoreAppId rather than for this app, with the same
					// web fallback.
					Intent t_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + iStoreAppId));
					t_intent.setPackage("com.android.vending");
					AppActivity.sharedInstance().startActivity(t_intent);
				} catch (Exception e) {
					try {
						// 没有GooglePlay
						AppActivity.sharedInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + iStoreAppId)));
					} catch (Exception e2) {
					}
				}
			}
		});
	}

	// 清理app应用缓存（普通、外部、webview）
	public static void clearAppCache(Context context) {
		//----普通缓存----
		File cacheDir = context.getCacheDir();
		if (cacheDir != null) {
			deleteDirRecursive(cacheDir);
		}
		//----外部缓存----
		File externalCacheDir = context.getExternalCacheDir();
		// getExternalCacheDir returns null when external storage is unavailable, so that step is
		// skipped.
		if (externalCacheDir != null) {
			deleteDirRecursive(externalCacheDir);
		}
		//----webview缓存----
		File webViewCacheDir = new File(context.getDir("webview", Context.MODE_PRIVATE).getAbsolutePath());
		// getDir creates the directory if it is absent, and the recursive delete then removes the
		// directory itself along with its contents.
		deleteDirRecursive(webViewCacheDir);
	}

	//递归删除文件夹的所有数据
	private static boolean deleteDirRecursive(File dir) {
		// Goes depth-first, because a directory can only be deleted once it is empty. The first
		// failed delete returns false and leaves the rest in place; clearAppCache ignores this
		// result.
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (String child : children) {
				boolean success = deleteDirRecursive(new File(dir, child));
				if (!success) {
					return false;
				}
			}
		}
		// Plain files skip the loop and are deleted here directly.
		return dir.delete();
	}

	// 自动检测是否需要清理缓存
	public static void checkAndClearCacheIfNeeded(Context context) {
		if (s_isClearingCache) {
			return;
		}

		// The size walk and delete run off the calling thread. The flag is set before the thread
		// starts, so a second call is a no-op while a scan is running; finally clears it even if
		// the walk throws.
		s_isClearingCache = true;
		// Runs the size walk and the delete off the caller's thread, since both touch the file
		// system recursively.
		new Thread(() -> {
			try {
				long totalCacheSize = getTotalCacheSize(context);
				Log.d("BCAppHelper", "当前缓存大小 => " + BCAppHelper.formatSize(totalCacheSize));
				// The threshold is 100 * 1024 * 1024 = 104,857,600 bytes and the test is strict: a
				// 150 MB total is cleared, but exactly 100 MB is not.
				if (totalCacheSize > 100 * 1024 * 1024) {
					clearAppCache(context);
					Log.d("BCAppHelper", "当前缓存超过100MB，自动清理");
				}
			} finally {
				s_isClearingCache = false;
			}

		}).start();
	}

	// 获取缓存总大小
	public static long getTotalCacheSize(Context context) {
		// 普通缓存
		File cacheDir = context.getCacheDir();
		long cacheSize = getFolderSize(cacheDir);
		// 外部缓存
		File externalCacheDir = context.getExternalCacheDir();
		// A missing external cache counts as 0 bytes.
		long externalCacheSize = (externalCacheDir != null ? getFolderSize(externalCacheDir) : 0);
		// webview缓存
		File webViewCacheDir = new File(context.getDir("webview", Context.MODE_PRIVATE).getAbsolutePath());
		long webViewCacheSize = getFolderSize(webViewCacheDir);

		Log.d("BCAppHelper", "CacheSize => "+BCAppHelper.formatSize(cacheSize));
		Log.d("BCAppHelper", "ExternalCacheSize => "+BCAppHelper.formatSize(externalCacheSize));
		Log.d("BCAppHelper", "webViewCacheSize => "+BCAppHelper.formatSize(webViewCacheSize));
		// The sum of the three directories is what checkAndClearCacheIfNeeded compares against its
		// threshold.
		return cacheSize + externalCacheSize + webViewCacheSize;
	}

	//递归获取缓存文件夹大小
	private static long getFolderSize(File dir) {
		long size = 0;
		if (dir != null && dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					// Files add their length and directories recurse. When listFiles returns null,
					// for an unreadable directory or a plain file, that entry counts as 0.
					size += file.isFile() ? file.length() : getFolderSize(file);
				}
			}
		}
		return size;
	}

	// 格式化大小
	public static String formatSize(long size) {
		// The pattern "#.##" gives at most two decimals and drops trailing zeros.
		DecimalFormat format = new DecimalFormat("#.##");
		float kby = size/1024.0F;
		float mby = kby/1024;
		float gby = mby/1024;
		// Picks the largest unit that is at least 1. For example, 1536 bytes gives kby 1.5 and
		// "1.5 KB"; 5,242,880 gives mby 5 and "5 MB"; 512 stays in kilobytes as "0.5 KB".
		if (gby >= 1) {
			return format.format(gby) + " GB";
		} else if(mby >= 1) {
			return format.format(mby) + " MB";
		} else {
			return format.format(kby) + " KB";
		}
	}

	//--------------
	// 显示协议书
	//--------------
	public static void showPrivacyConsent(final String iTitle, final String iContent, final String iOkText) {
		Activity t_mainActivity = AppActivity.sharedInstance();
		t_mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// 弹出协议书
					Dialog t_dialog = new AlertDialog.Builder(AppActivity.sharedInstance()).setTitle(iTitle).setCancelable(false).setMessage(Html.fromHtml(iContent)).setPositiveButton(iOkText, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 同意协议
							BCAppHelper.jniPrivacyConsentDidAccept();
						}
					}).create();
					t_dialog.show();
					// 链接支持
					TextView t_textView = t_dialog.findViewById(android.R.id.message);
					if (t_textView != null) {
						t_textView.setMovementMethod(LinkMovementMethod.getInstance());
					}
				} catch (Exception e) {
				}
			}
		});
	}

	//-----------
	// GL线程
	//-----------
	private static void callbackExitGame() {
		// Second hop of exitGame: it moves from the UI thread to the GL thread, so the native exit
		// runs there.
		AppActivity.sharedInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				try {
					BCAppHelper.jniExitGame();
				} catch (Exception e) {
				}
			}
		});
	}

	//----------
	// 各种回调
	//----------

	/**
	 * 同意隐私政策
	 */
	public static native void jniPrivacyConsentDidAccept();

	/**
	 * 退出游戏
	 */
	public static native void jniExitGame();

}
