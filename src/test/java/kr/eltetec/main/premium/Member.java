package kr.eltetec.main.premium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import api.ApiService;
import app.function.AppFunction;
import app.function.AppState;
import cache.CacheManager;
import com.fensarix.dialog.BasicDialogBuilder;
import kr.eltetec.R;
import kr.eltetec.common.LoginResponse;
import kr.eltetec.main.MainActivity;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.BackendServer;

/** Test helper: a member (born 1980-01-01) joined on the backend stand-in, logged in by the app, with last year's checkup uploaded as the engine leaves it. */
public final class Member {
    /** The checkup's year; its BMI and FBS are out of range (+2 years each), its SBP in range (-0.5). */
    public static final int YEAR = Calendar.getInstance().get(Calendar.YEAR) - 1;
    public static ApiService api;
    private static int joined;

    public static void join() throws Exception {
        String host = BackendServer.start();
        if (api == null) {
            api = new Retrofit.Builder().baseUrl(host).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
        }
        AppState.userTokenValue = AppState.baseUrl = AppState.deviceModel = AppState.address = AppState.lastCode = null;
        AppState.accountName = AppState.nickname = AppState.appVersion = AppState.hostName = null;
        AppState.pendingDeepLink = AppState.pendingShareText = null;
        AppState.userToken = AppState.isNotified = false;
        LoginResponse m = api.joinMember(String.format("800101%07d", 1100000 + ++joined), "홍길동", "", "01011112222", "19800101", 1).execute().body().response;
        Context context = RuntimeEnvironment.getApplication();
        new CacheManager().putString(context, "FK_MEMBER", m.member);
        new CacheManager().putString(context, "FK_SOCIAL", m.social);
        new AppFunction().refreshMemberInfo(context);
        waitFor(() -> AppState.accountName != null);
        api.addEngineData("HEALTH", AppState.deviceModel, AppState.userTokenValue, "", "", AppState.hostName, "", null,
                "{\"result\":{\"lists\":[{\"resResultList\":[{\"resType\":\"0\",\"resCheckupDate\":\"" + YEAR + "0510\",\"resOrganizationName\":\"서울의원\","
                        + "\"resItemList\":[{\"code\":\"BMI\",\"value\":\"27.0\"},{\"code\":\"SBP\",\"value\":\"118\"},{\"code\":\"FBS\",\"value\":\"130\"}]}]}]}}").execute();
    }

    /** Joins a member and opens the premium tab of the main screen. */
    public static MainActivity premiumTab() throws Exception {
        join();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !new CacheManager().getString(activity, "MAIN_DATA_237", "").isEmpty());
        tap(activity.findViewById(R.id.nav_premium));
        return activity;
    }

    /** Leaves no session, link or dialog behind for the next test. */
    public static void leave() {
        AppState.resetSession();
        AppState.resetPendingLinks();
        ReflectionHelpers.<List<?>>getStaticField(BasicDialogBuilder.class, "showingDialogs").clear();
    }

    /** Answers the CDP interview dialog's four questions with the choice (0 = Y, 1 = N) and submits it. */
    public static void answer(Dialog interview, int choice) {
        for (int id : new int[]{R.id.smoke_checker, R.id.drink_checker, R.id.activity_checker, R.id.cancer_checker}) {
            RadioGroup group = interview.findViewById(id);
            group.check(group.getChildAt(choice).getId());
        }
        tap(interview.findViewById(R.id.dialog_positive));
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_panel);
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
