/*
 * Holds the last values reported to analytics and persists them in the private SharedPreferences
 * file TAData.xml. The constructor loads every persisted field, and save writes them all back. The
 * session fields stay in memory only.
 */
package Analysis.ThinkingAnalytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import org.cocos2dx.cpp.AppActivity;

public class TAUserData {
    /**
     * Not loaded or saved, so each new process starts with no session.
     */
    public boolean mTAIsSessionStarted = false;
    public long mTALastSessionTime = 0;

    public boolean mIsTAFirstLaunched = true;
    public String mTAGameLanguage = null;
    /**
     * -1 means not yet reported, so any other level or gem count counts as a change.
     */
    public int mTACookLevel = -1;
    public int mTAGems = -1;
    public int mTAUnlockLevel = 0;
    public int mTATownLevel = 0;
    public int mTACoins = 0;
    public long mTALastGameTime = 0;
    public boolean mTAVideoCompleted = false;
    public int mTAABTestTag = 0;
    public int mTAABTestLevel = 0;
    public int mTAABTest1 = 0;
    public int mTAABTest2 = 0;
    public int mTAABTest3 = 0;

    public TAUserData() {
        try {
            // If AppActivity or SharedPreferences throws, every field keeps its default above.
            SharedPreferences sp = AppActivity.sharedInstance().getSharedPreferences("TAData.xml", Context.MODE_PRIVATE);
            if (sp != null) {
                mIsTAFirstLaunched = sp.getBoolean("mIsTAFirstLaunched", true);
                mTAGameLanguage = sp.getString("mTAGameLanguage", null);
                mTACookLevel = sp.getInt("mTACookLevel", -1);
                mTAGems = sp.getInt("mTAGems", -1);
                mTAUnlockLevel = sp.getInt("mTAUnlockLevel", 0);
                mTATownLevel = sp.getInt("mTATownLevel", 0);
                mTACoins = sp.getInt("mTACoins", 0);
                mTALastGameTime = sp.getLong("mTALastGameTime", 0);
                mTAVideoCompleted = sp.getBoolean("mTAVideoCompleted", false);
                // The A/B preference keys drop the TA part of the field names, and save uses the
                // same keys.
                mTAABTestTag = sp.getInt("mABTestTag", 0);
                mTAABTestLevel = sp.getInt("mABTestLevel", 0);
                mTAABTest1 = sp.getInt("mABTest1", 0);
                mTAABTest2 = sp.getInt("mABTest2", 0);
                mTAABTest3 = sp.getInt("mABTest3", 0);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Wall-clock time, used for reported dates and session timing.
     */
    public Date getCurrentDate() {
        return new Date();
    }

    public void save() {
        try {
            SharedPreferences sp = AppActivity.sharedInstance().getSharedPreferences("TAData.xml", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("mIsTAFirstLaunched", mIsTAFirstLaunched);
                // A null language is not written, so any value saved earlier stays in the file.
                if (mTAGameLanguage != null) {
                    editor.putString("mTAGameLanguage", mTAGameLanguage);
                }
                editor.putInt("mTACookLevel", mTACookLevel);
                editor.putInt("mTAGems", mTAGems);
                editor.putInt("mTAUnlockLevel", mTAUnlockLevel);
                editor.putInt("mTATownLevel", mTATownLevel);
                editor.putInt("mTACoins", mTACoins);
                editor.putLong("mTALastGameTime", mTALastGameTime);
                editor.putBoolean("mTAVideoCompleted", mTAVideoCompleted);
                editor.putInt("mABTestTag", mTAABTestTag);
                editor.putInt("mABTestLevel", mTAABTestLevel);
                editor.putInt("mABTest1", mTAABTest1);
                editor.putInt("mABTest2", mTAABTest2);
                editor.putInt("mABTest3", mTAABTest3);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, giving no success result.
                editor.apply();
            }
        } catch (Exception ignored) {
        }
    }
}
