package kr.eltetec.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import api.ApiService;
import app.function.AppFunction;
import app.function.AppState;
import app.ui.AppUtils;
import cache.CacheManager;
import kr.eltetec.R;
import kr.eltetec.common.LoginResponse;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.BackendServer;

/** Test helper: a member joined on the backend stand-in, logged in by the app, with engine results uploaded. */
public final class Members {
    public static final String HEALTH = "{\"result\":{\"lists\":[{\"resResultList\":[{\"resType\":\"0\",\"resCheckupDate\":\"20230510\","
            + "\"resOrganizationName\":\"서울의원\",\"resItemList\":[{\"code\":\"BMI\",\"name\":\"체질량지수\",\"value\":\"27.0\"},"
            + "{\"code\":\"SBP\",\"name\":\"수축기 혈압\",\"value\":\"118\"},{\"code\":\"FBS\",\"name\":\"공복혈당\",\"value\":\"130\"}]}]}]}}";

    /** An engine result of n treatments (TREAT) or prescriptions (DRUGS), the newest first, one drug each. */
    public static String treatments(int n) {
        StringBuilder lists = new StringBuilder();
        for (int i = 0; i < n; i++) {
            lists.append(i == 0 ? "" : ",").append("{\"resHospitalName\":\"병원").append(i).append("\",\"resTreatStartDate\":\"")
                    .append(LocalDate.of(2023, 12, 31).minusDays(i).format(DateTimeFormatter.BASIC_ISO_DATE)).append("\",\"resDeductibleAmt\":\"3000\",\"resDrugList\":[{\"resDrugName\":\"타이레놀")
                    .append(i).append("\",\"resEffect\":\"해열진통\",\"resLiverToxicity\":\"1\",\"resGrapefruit\":\"\"}]}");
        }
        return "{\"result\":{\"lists\":[" + lists + "]}}";
    }

    private static ApiService api;
    private static int joined;

    /** Starts the backend stand-in (before AppFunction reads its host) and clears AppState as a new process has it. */
    public static void reset() throws Exception {
        if (api == null) {
            api = new Retrofit.Builder().baseUrl(BackendServer.start()).addConverterFactory(GsonConverterFactory.create())
                    .build().create(ApiService.class);
        }
        leave();
    }

    /** Closes the dialogs and clears AppState: what a test leaves, so that the next one starts as a new process. */
    public static void leave() throws Exception {
        AppUtils.dismissAll();
        for (Field f : AppState.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()))
                f.set(null, f.getType() == boolean.class ? (Object) false : f.getType() == int.class ? (Object) 0 : null);
        }
        AppState.resetSession();
        AppState.resetCounters();
    }

    /**
     * Joins a new member (a man born on 1980-01-01), logs in through AppFunction as a returning member and uploads the
     * results (key, result, key, result...) with the member's serial and token, as the engine does.
     */
    public static void join(String... uploads) throws Exception {
        reset();
        LoginResponse m = api.joinMember(String.format("800101%07d", 1000000 + ++joined), "홍길동", "", "01011112222", "19800101", 1).execute().body().response;
        Context context = RuntimeEnvironment.getApplication();
        new CacheManager().putString(context, "FK_MEMBER", m.member);
        new CacheManager().putString(context, "FK_SOCIAL", m.social);
        new AppFunction().refreshMemberInfo(context);
        waitFor(() -> AppState.accountName != null);
        for (int i = 0; i < uploads.length; i += 2) {
            api.addEngineData(uploads[i], AppState.deviceModel, AppState.userTokenValue, "", "", AppState.hostName, "", null, uploads[i + 1]).execute();
        }
    }

    /** The fragment on show in the host's panel. */
    public static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_panel);
    }

    /** Clicks the view and runs what that posts to the main looper. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 5 s): retrofit answers come through it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
