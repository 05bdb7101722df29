package kr.eltetec.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;


import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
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

/**
 * Test helper: members joined on the backend stand-in with engine results uploaded, their login stored or logged in by
 * the app; AppState and dialogs cleared between tests; the waits, taps and look-ups of views the tests share.
 */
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

    /** A checkup of 2019-05-10 with this BMI and an SBP in range (BMI 22: -1 year, 27: +1.5). */
    public static String checkup(String bmi) {
        return "{\"result\":{\"lists\":[{\"resResultList\":[{\"resType\":\"0\",\"resCheckupDate\":\"20190510\",\"resOrganizationName\":\"서울의원\","
                + "\"resItemList\":[{\"code\":\"BMI\",\"value\":\"" + bmi + "\"},{\"code\":\"SBP\",\"value\":\"118\"}]}]}]}}";
    }

    public static ApiService api;
    private static int joined;

    /** Starts the backend stand-in (before AppFunction reads its host; again after a test stopped it) and clears AppState as a new process has it. */
    public static void reset() throws Exception {
        String host = BackendServer.start();
        if (api == null) api = new Retrofit.Builder().baseUrl(host).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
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
        AppState.resetHeartRiskValues();
    }

    /**
     * Joins a new member (a man born on birth, yyyyMMdd) on the backend stand-in (after a reset) and uploads the results
     * (key, result, key, result...) with the member's serial and token, as the engine does.
     */
    public static LoginResponse newMember(String name, String birth, String... uploads) throws Exception {
        LoginResponse m = api.joinMember(String.format("%s%07d", birth.substring(2), 1000000 + ++joined), name, "", "01011112222", birth, 1).execute().body().response;
        for (int i = 0; i < uploads.length; i += 2) {
            api.addEngineData(uploads[i], m.serial, m.member, "", "", "", "", null, uploads[i + 1]).execute();
        }
        return m;
    }

    /** Stores the member's login as the app does after a login. */
    public static void store(LoginResponse m) {
        Context context = RuntimeEnvironment.getApplication();
        new CacheManager().putString(context, "FK_MEMBER", m.member);
        new CacheManager().putString(context, "FK_SOCIAL", m.social);
        new CacheManager().putString(context, "FK_SERIAL", m.serial);
    }

    /** Logs the member in through AppFunction as a returning member with a stored login. */
    public static void logIn(LoginResponse m) throws Exception {
        store(m);
        new AppFunction().refreshMemberInfo(RuntimeEnvironment.getApplication());
        waitFor(() -> AppState.authorization != null);
    }

    /** Joins a new member (a man born on 1980-01-01) with the uploads (see newMember) and logs in as a returning member. */
    public static void join(String... uploads) throws Exception {
        reset();
        logIn(newMember("홍길동", "19800101", uploads));
    }

    /**
     * Holds the backend stand-in, whose one thread answers in turn, on a request whose body never comes: the app's
     * requests wait until the returned socket is closed.
     */
    public static Socket holdServer() throws Exception {
        URI host = URI.create(BackendServer.start());
        Socket socket = new Socket(host.getHost(), host.getPort());
        socket.getOutputStream().write("POST /hold HTTP/1.1\r\nHost: hold\r\nContent-Length: 1\r\n\r\n".getBytes());
        Thread.sleep(200);
        return socket;
    }

    /** The fragment on show in the host's panel. */
    public static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_panel);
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

    /** Runs the main looper and its clock for 0.6 s while the server answers. */
    public static void settle() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 600; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Taps the row of the screen on show that shows the text, as a user would, and settles. */
    public static void tap(Activity activity, String text) throws InterruptedException {
        row(shown(activity).getView(), text).performClick();
        settle();
    }

    /** The row (a list's child) under root that shows the text, scrolled to as a user would, or null. */
    public static View row(View root, String text) {
        View found = find(root, text);
        for (int i = 0; found == null && root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null
                && i < ((RecyclerView) root).getAdapter().getItemCount(); i++) {
            ((RecyclerView) root).scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            found = find(root, text);
        }
        while (found != null && !(found.getParent() instanceof RecyclerView)) found = (View) found.getParent();
        return found;
    }

    /** The text view under view that shows the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
