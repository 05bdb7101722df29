package kr.eltetec.main.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import api.ApiService;
import app.function.AppState;
import cache.CacheManager;
import kr.eltetec.AppStart;
import kr.eltetec.R;
import kr.eltetec.common.LoginResponse;
import kr.eltetec.intro.IntroActivity;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.Members;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** A member's run of the app on the stub backend, up to the settings screen. */
final class SettingsRun {
    static ApiService api;

    /** A new process on the running stub server. */
    static void newProcess() throws Exception {
        Members.reset();
        AppState.previousSection = -1;
        api = new Retrofit.Builder().baseUrl(System.getProperty("eltetec.host"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
    }

    /** A member who joined on the server and whose login the app stored. */
    static LoginResponse join(String sid) throws Exception {
        LoginResponse m = api.joinMember(sid, "김철수", "", "01011112222", "19700101", 1).execute().body().response;
        CacheManager prefs = new CacheManager();
        prefs.putString(RuntimeEnvironment.getApplication(), "FK_MEMBER", m.member);
        prefs.putString(RuntimeEnvironment.getApplication(), "FK_SOCIAL", m.social);
        prefs.putString(RuntimeEnvironment.getApplication(), "FK_SERIAL", m.serial);
        return m;
    }

    /** The member's app from the intro to the settings tab. */
    static MainActivity startInSettings() throws Exception {
        Activity screen = AppStart.follow(Robolectric.buildActivity(IntroActivity.class).setup().get());
        assertTrue(screen instanceof MainActivity);
        screen.findViewById(R.id.nav_more).performClick();
        settle();
        assertTrue(shown(screen) instanceof SettingFragment);
        return (MainActivity) screen;
    }

    static Fragment shown(Activity activity) {
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_panel);
    }

    /** Runs the main looper while the server answers. */
    static void settle() throws Exception {
        waitFor(() -> false, 600);
    }

    static boolean waitFor(BooleanSupplier done, long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** The row of the list on show whose text is the given one, scrolled to as a user would. */
    static View row(Activity activity, String text) {
        View root = shown(activity).getView();
        View found = find(root, text);
        for (int i = 0; found == null && root instanceof RecyclerView && i < ((RecyclerView) root).getAdapter().getItemCount(); i++) {
            ((RecyclerView) root).scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            found = find(root, text);
        }
        while (!(found.getParent() instanceof RecyclerView)) found = (View) found.getParent();
        return found;
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        return null;
    }

    static void tap(Activity activity, String text) throws Exception {
        row(activity, text).performClick();
        settle();
    }
}
