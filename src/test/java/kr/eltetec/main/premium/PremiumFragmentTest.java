/*
 * Robolectric tests of the premium purchase screen on the main screen's premium tab. They cover
 * coupon and promotion entry, the refusal without a checkup, the cdp link through IntroActivity,
 * and payment through WebActivity. Progress is observed through CacheManager keys that fill once
 * server responses arrive: premiumTab waits for MAIN_DATA_237 before tapping the tab, and premium
 * waits for BIO_DATA_237 before reading the pager. Pages are found by a marker view rather than by
 * index, because a ViewPager's children are not ordered by page position. Reaching the report
 * means PremiumServiceFragment is shown.
 */
package kr.eltetec.main.premium;

import static kr.eltetec.main.Members.shown;
import static kr.eltetec.main.Members.tap;
import static kr.eltetec.main.Members.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.function.AppState;
import cache.CacheManager;
import kr.eltetec.R;
import kr.eltetec.intro.IntroActivity;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.Members;
import kr.eltetec.main.WebActivity;

/** The premium purchase screen (70), from the main screen's premium tab, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PremiumFragmentTest {
    @After
    public void leave() throws Exception {
        // Runs after every test, passed or failed.
        Members.leave();
    }

    /** Joins a member and opens the premium tab of the main screen. */
    private static MainActivity premiumTab() throws Exception {
        Member.join();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping waits until the main data is cached, so every test starts the tab from the same
        // loaded main screen.
        waitFor(() -> !new CacheManager().getString(activity, "MAIN_DATA_237", "").isEmpty());
        tap(activity.findViewById(R.id.nav_premium));
        return activity;
    }

    /** Opens the premium tab and waits for the member's checkup from getBioData. */
    private static ViewPager premium(MainActivity activity) throws Exception {
        waitFor(() -> !new CacheManager().getString(activity, "BIO_DATA_237", "").isEmpty());
        // The shown fragment's root view is the ViewPager itself; the cast fails if another
        // fragment is shown.
        return (ViewPager) shown(activity).getView();
    }

    /** The view with the id on the pager's page that holds the marker view. */
    private static <T extends View> T on(ViewPager pager, int marker, int id) {
        // Only attached pages are searched. A page not yet attached ends in the AssertionError, so
        // callers first move or idle the pager.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(marker) != null) return pager.getChildAt(i).findViewById(id);
        }
        throw new AssertionError("no page with " + marker);
    }

    private static void waitForReport(MainActivity activity) throws Exception {
        waitFor(() -> shown(activity) instanceof PremiumServiceFragment);
        // Repeating the condition as an assertion makes the test fail here if waitFor returned
        // without it.
        assertTrue(shown(activity) instanceof PremiumServiceFragment);
    }

    @Test
    public void couponIsCheckedByTheServerAndAnAcceptedOneOpensTheReport() throws Exception {
        MainActivity activity = premiumTab();
        ViewPager pager = premium(activity);
        // The start page's coupon button leads to the page holding fc_button, whose tap moves the
        // pager to item 3, the coupon entry page.
        tap(pager.getChildAt(0).findViewById(R.id.coupon_button));
        tap(on(pager, R.id.fc_button, R.id.fc_button));
        assertEquals(3, pager.getCurrentItem());
        TextView coupon = on(pager, R.id.coupon, R.id.coupon), help = on(pager, R.id.coupon, R.id.coupon_help);
        View submit = on(pager, R.id.coupon, R.id.coupon_button);

        tap(submit);
        // An empty field is refused locally, with the required-field string shown in the help
        // text.
        assertEquals(activity.getString(R.string.error_coupon_field_required), help.getText().toString());

        coupon.setText("ZZZZZ");
        tap(submit);
        // An unknown code is answered by the server, so the test waits for the toast. The help
        // text then asks for a new entry and the screen stays on PremiumFragment.
        waitFor(() -> "확인되지 않는 쿠폰번호입니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("확인되지 않는 쿠폰번호입니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("쿠폰번호를 다시 입력해주세요.", help.getText().toString());
        assertTrue(shown(activity) instanceof PremiumFragment);

        coupon.setText("BIO01");
        tap(submit);
        // An accepted coupon replaces the purchase screen with the report.
        waitForReport(activity);
    }

    @Test
    public void withoutACheckupACouponIsRefusedWithTheReason() throws Exception {
        Members.join();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !new CacheManager().getString(activity, "MAIN_DATA_237", "").isEmpty());
        tap(activity.findViewById(R.id.nav_premium));
        Members.settle();
        ViewPager pager = (ViewPager) shown(activity).getView();
        // the buttons stop at the missing checkup; the pager still swipes on to the coupon entry page
        pager.setCurrentItem(3);
        // Idling lets the pager attach page 3, so on() can find the coupon views.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) on(pager, R.id.coupon, R.id.coupon)).setText("BIO01");
        tap(on(pager, R.id.coupon, R.id.coupon_button));
        // The refusal is read right after the tap, with no wait.
        assertEquals("건강나이 분석이 가능한 검진결과가 없어 진행이 불가능합니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promotionThatNeedsTheInterviewSendsItsAnswers() throws Exception {
        MainActivity activity = premiumTab();
        ViewPager pager = premium(activity);
        tap(pager.getChildAt(0).findViewById(R.id.coupon_button));
        // This time fc_button's page leads on through promotion_button to the promotion entry
        // page.
        tap(on(pager, R.id.fc_button, R.id.promotion_button));
        ((TextView) on(pager, R.id.promotion, R.id.promotion)).setText("CDP2020");
        tap(on(pager, R.id.promotion, R.id.promotion_button));
        // The interview dialog is recognised by its smoke_checker group, not merely by being the
        // latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.smoke_checker) != null);

        Dialog interview = ShadowDialog.getLatestDialog();
        tap(interview.findViewById(R.id.dialog_positive));
        // Submitting with no answers is refused with a toast naming the smoking question, and the
        // dialog stays open for answer.
        assertEquals("흡연 문항에 답변이 필요합니다.", ShadowToast.getTextOfLatestToast());
        // Choice 0 answers Y everywhere, which the report must echo as Y_Y_Y_Y.
        Member.answer(interview, 0);
        waitForReport(activity);
        // The report the server sends back carries the answers sendCdpInterview delivered.
        BooleanSupplier sent = () -> new CacheManager().getString(activity, "PREMIUM_DATA_237", "").contains("\"cdpData\":\"Y_Y_Y_Y\"");
        waitFor(sent);
        assertTrue(sent.getAsBoolean());
    }

    @Test
    public void cdpLinkFromTheIntroOpensThePremiumScreenWithItsCode() throws Exception {
        Member.join();
        // The link carries type cdp and code PROMO2020; the test expects it to end on the report
        // without any tab tap.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("eltetec://open?type=cdp&code=PROMO2020"));
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, link).setup().get();
        // Polls at most 50 times, sleeping 50 ms of real time and running 100 ms of looper time
        // each round. peek leaves the started intent queued for getNextStartedActivity below.
        for (int i = 0; i < 50 && shadowOf(intro).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The intro asks for activity recognition, and the member grants it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(intro).getNextStartedActivity().getAction());
        // Granting changes only what the shadow reports, so the intro's result callback is called
        // directly, with request code 1001.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        intro.onRequestPermissionsResult(1001, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);

        Intent main = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The intent the intro built is handed to a new MainActivity, which must open the report
        // on its own.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitFor(() -> shown(activity) instanceof PremiumServiceFragment);
        assertTrue(shown(activity) instanceof PremiumServiceFragment);
    }

    /** Picks the report (0 = VIP, 1 = CDP) in the dialog of the start page's pay button. */
    private static void chooseReport(ViewPager pager, int report) {
        tap(pager.getChildAt(0).findViewById(R.id.payment_button));
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        // dialog_content's first child holds the report choices; report picks one of them by child
        // index.
        tap(((ViewGroup) content.getChildAt(0)).getChildAt(report));
    }

    /** Pays on the payment page and returns the WebActivity request. */
    private static Intent pay(MainActivity activity, ViewPager pager) {
        RadioGroup type = on(pager, R.id.total_price, R.id.payment_type);
        // The payment page is found by its total_price view; the first payment type is checked
        // before paying.
        type.check(type.getChildAt(0).getId());
        tap(on(pager, R.id.total_price, R.id.payment_button));
        // The shadow records startActivityForResult, so the intent can be read back and answered
        // later with receiveResult.
        Intent web = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return web;
    }

    @Test
    public void paymentPageOpensInWebActivityAndItsResultIsHandled() throws Exception {
        MainActivity activity = premiumTab();
        List<String> opened = new ArrayList<>();
        // Records the class name of each fragment created from here on; false keeps child
        // fragments out, so opened lists only screen changes.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle state) {
                opened.add(f.getClass().getSimpleName());
            }
        }, false);
        ViewPager pager = premium(activity);
        chooseReport(pager, 0);
        Intent web = pay(activity, pager);
        // The URL is passed as the failure message. The VIP choice must end with IDX 1, payment
        // type MTD0001 and PAGE 10.
        assertTrue(web.getStringExtra("URL"), web.getStringExtra("URL").endsWith("/Api/Payment/?IDX=1&PAYMENT_TYPE=MTD0001&PAGE=10"));
        shadowOf(activity).receiveResult(web, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled payment only shows a toast; no fragment is created.
        assertEquals("결제가 취소되었습니다.", ShadowToast.getTextOfLatestToast());

        // Removing the cached bio data makes the later premium() call wait for a fresh load after
        // the screen returns.
        new CacheManager().remove(activity, "BIO_DATA_237");
        shadowOf(activity).receiveResult(pay(activity, pager), 71, null);
        // Waits for exactly two creations, in the order the assertion below expects.
        waitFor(() -> opened.size() == 2);
        // Nothing was paid: the report (71) sends the member back to the purchase screen (70).
        assertEquals(List.of("PremiumServiceFragment", "PremiumFragment"), opened);

        pager = premium(activity);
        chooseReport(pager, 1);
        // The CDP choice opens the interview first; answering all N must come before paying.
        Member.answer(ShadowDialog.getLatestDialog(), 1);
        web = pay(activity, pager);
        // The CDP choice changes the page parameter to 23.
        assertTrue(web.getStringExtra("URL").endsWith("&PAGE=23"));
        // A CDP purchase sends the interview answers when the payment page ends well.
        shadowOf(activity).receiveResult(web, Activity.RESULT_OK, null);
        // Any fragment created after the OK result shows that the result was handled.
        waitFor(() -> opened.size() > 2);
        // Reads the premium record back through the API with the app's current credentials;
        // N_N_N_N matches answer choice 1 above.
        assertEquals("N_N_N_N", Members.api.getPremium(AppState.authorization, AppState.member, AppState.accessToken).execute().body().response.cdpData);
    }
}
