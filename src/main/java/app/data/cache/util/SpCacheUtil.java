/*
 * Reads and writes long values in one private preferences file, reached through the app object
 * that Utils holds, so Utils must be initialized first.
 */
package app.data.cache.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Small values kept in the app's "sp_cache" preferences.
 */
public class SpCacheUtil {
    private static SpCacheUtil instance;

    public static synchronized SpCacheUtil getInstance() {
        if (instance == null) {
            instance = new SpCacheUtil();
        }
        return instance;
    }

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("sp_cache", Context.MODE_PRIVATE);
    }

    public long getLong(String key) {
        // A key never written gives 0.
        return sp().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        // apply updates memory at once and writes the file in the background.
        sp().edit().putLong(key, value).apply();
    }
}
