/*
 * Wraps reads and writes of single typed values, so callers pass only a context and a key.
 */
package cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Key-value cache of the app. Every value lives in the default SharedPreferences, the same store
 * that the start-up cleanup and the step list enumerate through getPreferences.
 */
public class CacheManager {

    /**
     * Static, so other code can list or edit the same store directly.
     */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk later, so an immediate get already sees
        // the value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public int getInt(Context context, String key, int defaultValue) {
        // Reading a key that was stored with another type throws ClassCastException.
        return getPreferences(context).getInt(key, defaultValue);
    }

    public void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    public void clear(Context context) {
        // Removes every key in the default store, not only those written through this class.
        getPreferences(context).edit().clear().apply();
    }
}
