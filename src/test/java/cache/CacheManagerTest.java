package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cache is the default preferences that the start-up cleanup and the step list enumerate. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void cacheSharesTheDefaultPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(context);
        CacheManager cache = new CacheManager();

        cache.putString(context, "FK_MEMBER", "m1");
        cache.putInt(context, "STEP_COUNT_20240102", 4500);
        cache.putLong(context, "MAIN_DATA_TIME", 123L);
        defaults.edit().putString("FCM_KEY", "token").apply();

        assertEquals("m1", defaults.getString("FK_MEMBER", ""));
        assertEquals(4500, CacheManager.getPreferences(context).getAll().get("STEP_COUNT_20240102"));
        assertEquals(123L, cache.getLong(context, "MAIN_DATA_TIME", 0L));
        assertEquals("token", cache.getString(context, "FCM_KEY", ""));

        cache.remove(context, "FK_MEMBER");
        assertFalse(defaults.contains("FK_MEMBER"));
        assertEquals(7, cache.getInt(context, "FK_MEMBER", 7));

        cache.clear(context);
        assertTrue(defaults.getAll().isEmpty());
    }
}
