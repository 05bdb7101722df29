package kr.eltetec.main.step;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import api.ApiService;
import app.function.AppFunction;
import app.function.AppState;
import app.ui.AppUtils;
import cache.CacheManager;
import kr.eltetec.R;
import kr.eltetec.common.LoginResponse;
import kr.eltetec.main.MainActivity;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.BackendServer;

/** Test helper: members joined on the backend stand-in with a checkup as the engine uploads it, logged in by the app. */
public final class Member {
    public static ApiService api;
    private static int joined;

    /** Joins a member born 1980-02-02 whose checkup has this BMI and an SBP in range (BMI 22: -1 year, 27: +1.5). */
    public static LoginResponse join(String name, String bmi) throws Exception {
        String host = BackendServer.start();
        if (api == null) api = new Retrofit.Builder().baseUrl(host).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
        LoginResponse m = api.joinMember(String.format("800202%07d", 2200000 + ++joined), name, "", "01022220000", "19800202", 1).execute().body().response;
        api.addEngineData("HEALTH", m.serial, m.member, "", "", "", "", null, "{\"result\":{\"lists\":[{\"resResultList\":[{\"resType\":\"0\","
                + "\"resCheckupDate\":\"20190510\",\"resOrganizationName\":\"서울의원\",\"resItemList\":["
                + "{\"code\":\"BMI\",\"value\":\"" + bmi + "\"},{\"code\":\"SBP\",\"value\":\"118\"}]}]}]}}").execute();
        return m;
    }

    /** Logs the member in as a stored login does and opens the main screen. */
    public static MainActivity open(LoginResponse m) throws Exception {
        AppState.userTokenValue = AppState.baseUrl = AppState.deviceModel = AppState.address = AppState.lastCode = null;
        AppState.accountName = AppState.nickname = AppState.phoneNumber = null;
        Context context = RuntimeEnvironment.getApplication();
        new CacheManager().putString(context, "FK_MEMBER", m.member);
        new CacheManager().putString(context, "FK_SOCIAL", m.social);
        new AppFunction().refreshMemberInfo(context);
        waitFor(() -> AppState.accountName != null);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** What the tests leave: no dialog, no posted work. */
    public static void close() {
        AppUtils.dismissAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_panel);
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list that shows this text, or null. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (at most 5 s): server answers come through it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
