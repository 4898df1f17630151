/*
 * Calls BCAppHelper's static methods against the launched AppActivity and observes their effects
 * through Robolectric. It looks at the next intent the activity started, the package manager, the
 * latest alert dialog, files in the cache directories and log lines. The cache check runs on a
 * background thread started at launch, so those tests wait for its log lines before and after
 * acting.
 */
package JaldaVex.Utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Analysis.ThinkingAnalytics.TAManager;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameTest;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BCAppHelperTest extends GameTest {
    /**
     * The Robolectric app's own package, so it counts as installed and its launch intent resolves
     * to AppActivity.
     */
    private static final String PACKAGE = "org.cocos2dx.cpp";

    /**
     * Takes the next started intent off the shadow's queue, so consecutive calls see consecutive
     * intents; it returns null when nothing was started.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * setLength gives the file its exact size without writing data. The name is always data.bin,
     * so a second call in the same directory resizes the same file.
     */
    private static File fileOf(File dir, long size) throws Exception {
        File file = new File(dir, "data.bin");
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    @Test
    public void exitGameEndsTheGameThroughTheNativeLibrary() {
        BCAppHelper.exitGame();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void isInstalledAppAsksThePackageManager() {
        assertTrue(BCAppHelper.isInstalledApp(PACKAGE));
        assertFalse(BCAppHelper.isInstalledApp("com.example.missing"));
        assertFalse(BCAppHelper.isInstalledApp(null));
    }

    @Test
    public void openInAppUrlViewsTheUrl() {
        BCAppHelper.openInAppUrl("https://example.com/help");
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/help"), intent.getData());
    }

    @Test
    public void showContactEmailOffersAMailWithTheAppAndDeviceInfo() {
        BCAppHelper.showContactEmail("help@example.com", "Feedback", "Hello");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertArrayEquals(new String[] {"help@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the given text plus support lines for app name, version, device model, OS
        // release and distinct id, ending in a blank line. Game and 1.0 are the test app's name
        // and version.
        assertEquals("Hello\nSupportAppName Game\nSupportAppVersion 1.0\nSupportDevice " + Build.MODEL
                + "\nSupportDeviceVersion " + Build.VERSION.RELEASE + "\nID: " + TAManager.getDistinctId() + "\n\n",
                mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openInstalledAppStartsItsLaunchIntent() {
        BCAppHelper.openInstalledApp("com.example.missing");
        assertNull(nextStarted());
        BCAppHelper.openInstalledApp(PACKAGE);
        assertEquals(new ComponentName(PACKAGE, AppActivity.class.getName()), nextStarted().getComponent());
    }

    @Test
    public void storePagesOpenTheStoreAppOrElseTheWebPage() {
        BCAppHelper.openAppStore();
        Intent intent = nextStarted();
        // By default Robolectric accepts every intent, so the market link with the Play Store
        // package is started directly, in a new task.
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), intent.getData());
        assertEquals("com.android.vending", intent.getPackage());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        BCAppHelper.showStoreRate();
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), nextStarted().getData());
        BCAppHelper.showStore("com.example.other", "");
        assertEquals(Uri.parse("market://details?id=com.example.other"), nextStarted().getData());

        // No store app: only a browser takes the intents.
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes starting an intent that no activity matches throw
        // ActivityNotFoundException. The market intent therefore fails and the helper's web
        // fallback runs.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Only the http scheme is registered, so the fallback page must use http to be taken.
        // CATEGORY_DEFAULT is needed for an implicit startActivity to match.
        filter.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        BCAppHelper.openAppStore();
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE), nextStarted().getData());
        BCAppHelper.showStoreRate();
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE), nextStarted().getData());
        BCAppHelper.showStore("com.example.other", "");
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.example.other"), nextStarted().getData());
    }

    @Test
    public void cacheIsMeasuredFormattedAndCleared() throws Exception {
        fileOf(activity.getCacheDir(), 1024);
        fileOf(activity.getExternalCacheDir(), 2048);
        File webView = new File(activity.getDataDir(), "app_webview/Cache");
        webView.mkdirs();
        fileOf(webView, 4096);
        // 1024 + 2048 + 4096 = 7168: the internal cache, the external cache and the WebView cache
        // under the data directory are all summed.
        assertEquals(7168, BCAppHelper.getTotalCacheSize(activity));

        // Units are binary, so 1536 / 1024 = 1.5. Trailing zeros are dropped, so 2 MiB prints as 2
        // MB and 3 GiB plus 256 MiB as 3.25 GB.
        assertEquals("1.5 KB", BCAppHelper.formatSize(1536));
        assertEquals("2 MB", BCAppHelper.formatSize(2L * 1024 * 1024));
        assertEquals("3.25 GB", BCAppHelper.formatSize(3L * 1024 * 1024 * 1024 + 256L * 1024 * 1024));

        BCAppHelper.clearAppCache(activity);
        assertEquals(0, BCAppHelper.getTotalCacheSize(activity));
        assertFalse(webView.exists());
    }

    @Test
    public void cacheCheckClearsOnlyOverOneHundredMegabytes() throws Exception {
        // Let the launch's own check finish first.
        awaitCacheLog("当前缓存大小", 1);
        // The pause gives the launch's check time to finish after its log line, so it cannot act
        // on the file made next.
        Thread.sleep(100);
        // Exactly 100 MiB, 104857600 bytes, is not over the limit, so the file must survive the
        // second check.
        File small = fileOf(activity.getCacheDir(), 100L * 1024 * 1024);
        BCAppHelper.checkAndClearCacheIfNeeded(activity);
        awaitCacheLog("当前缓存大小", 2);
        Thread.sleep(100);
        assertTrue(small.exists());

        // The same data.bin, grown by one byte to 104857601, crosses the limit, and the third
        // check clears it.
        File big = fileOf(activity.getCacheDir(), 100L * 1024 * 1024 + 1);
        BCAppHelper.checkAndClearCacheIfNeeded(activity);
        awaitCacheLog("当前缓存超过100MB", 1);
        assertFalse(big.exists());
    }

    @Test
    public void privacyConsentButtonReachesTheNativeLibrary() {
        BCAppHelper.showPrivacyConsent("Privacy", "Read <a href=\"https://example.com/privacy\">the policy</a>", "Accept");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Privacy", shadowOf(dialog).getTitle().toString());
        TextView message = dialog.findViewById(android.R.id.message);
        // The message is parsed as HTML: the anchor becomes plain text with one URLSpan, and
        // LinkMovementMethod makes that link respond to taps.
        assertEquals("Read the policy", message.getText().toString());
        assertEquals(1, ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class).length);
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals("Accept", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is redirected to catch the accept handler's line. It is restored in finally
        // so a failed click cannot leave it redirected.
        System.setOut(new PrintStream(printed, true));
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(stdout);
        }
        assertEquals("privacy consent accepted\n", printed.toString());
    }
}
