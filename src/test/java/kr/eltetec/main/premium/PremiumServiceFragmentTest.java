/*
 * Drives the premium report tab of a Robolectric MainActivity against the backend server and
 * checks its ages and its PDF export. report() joins a member, applies a promotion code through
 * the API, opens the premium tab and waits for the list to fill. The tests then read rows with
 * text() and compare the ages with AGE plus fixed offsets. download() must be called only after
 * the toolbar button is tapped: it waits for the VIEW intent and reads the PDF from the Downloads
 * directory under the shared temporary storage root.
 */
package kr.eltetec.main.premium;

import static kr.eltetec.main.Members.shown;
import static kr.eltetec.main.Members.tap;
import static kr.eltetec.main.Members.waitFor;
import static kr.eltetec.main.premium.Member.YEAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.function.AppState;
import kr.eltetec.R;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.Members;

/** The premium report (71): its ages from getPremium and its PDF, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PremiumServiceFragmentTest {
    /**
     * JUnit runs this after every test, failing ones included, so each test ends with
     * Members.leave.
     */
    @After
    public void leave() throws Exception {
        Members.leave();
    }

    /**
     * Offsets in the assertions are added to this. For example, if YEAR were 2024, AGE is 44, the
     * overall age expected is "47.5세" and the body-fat row's is "46세".
     */
    private static final int AGE = YEAR - 1980;
    /**
     * Null until the first report() call. Because it is static, every later test in the class
     * reuses the same temporary directory.
     */
    private static Path storage;

    /** A member who used the promotion code opens the premium tab and sees the report. */
    private static MainActivity report(String promotion) throws Exception {
        // Downloads in external storage as on a device, one for the class: the FileProvider keeps the root it first saw.
        if (storage == null) storage = Files.createTempDirectory("storage");
        // Both the storage root and the public-directory root point at the temp directory, so the
        // Downloads folder download() reads from lies inside it.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // Must come first, because the next line reads the authorization, member and access token
        // from AppState.
        Member.join();
        // Runs synchronously through execute(). The code decides the report kind: PROMO2020 gives
        // the age report, CDP2020 the interview-first CDP report.
        Members.api.verifyPromotion(AppState.authorization, AppState.member, promotion, 1, AppState.accessToken).execute();
        // setup() takes the activity through create, start and resume, so the bottom navigation
        // can be tapped.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity.findViewById(R.id.nav_premium));
        // More than 8 children are needed because the tests read rows 0 through 8. The fragment
        // check stops the wait from passing on another tab's list.
        waitFor(() -> shown(activity) instanceof PremiumServiceFragment && ((RecyclerView) shown(activity).getView()).getChildCount() > 8);
        return activity;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Taps the toolbar's report button and waits for the PDF to open; returns its text. */
    private static String download(MainActivity activity, String type) throws Exception {
        // The name the app must write embeds YEAR followed by 0510, matching the exam date in the
        // guide row, and the report type in parentheses, such as (BIO) or (CDP).
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "홍길동_" + YEAR + "0510_서울의원_결과지(" + type + ").pdf");
        // Peeks rather than takes, so the wait leaves the intent for the next line to consume.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The data must be a content URI from the app's FileProvider authority, not a raw file
        // path.
        assertEquals("kr.eltetec.fileprovider", view.getData().getAuthority());
        // The PDF header and the text operands checked are ASCII, so decoding the raw bytes as
        // US-ASCII is enough for startsWith and contains.
        return new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII);
    }

    @Test
    public void reportShowsTheAgesAndItsPdfDownloadsWithoutTheStoragePermission() throws Exception {
        MainActivity activity = report("PROMO2020");
        RecyclerView list = (RecyclerView) shown(activity).getView();
        assertTrue(text(list, 0, R.id.guide).startsWith("가장 최근 받은 " + YEAR + "년 5월 10일자 검진정보를 통해\n분석 후 현재 나이에 맞게 예측된 추정치"));
        assertEquals("종합건강나이", text(list, 1, R.id.big_title));
        // AGE + 3.5 is a double, so the expected text carries one decimal, for example "47.5세".
        assertEquals((AGE + 3.5) + "세", text(list, 1, R.id.bio));
        assertEquals("+3.5세", text(list, 1, R.id.judgement));
        // The organs, the oldest against the age first: body fat (BMI) and metabolic (FBS) are two years older.
        assertEquals("신체비만", text(list, 2, R.id.title));
        // AGE + 2 stays an int, so the expected text has no ".0".
        assertEquals((AGE + 2) + "세", text(list, 2, R.id.bio));
        assertEquals("관상동맥", text(list, 8, R.id.title));
        assertEquals("-0.5세", text(list, 8, R.id.judgement));

        // Tapping the body-fat row opens a detail screen. Its intent carries section 121 and a URL
        // for type 17 and this member.
        tap(list.getChildAt(2));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(121, detail.getIntExtra("SECTION", 0));
        assertTrue(detail.getStringExtra("URL").endsWith("MyResult.aspx?command=premium&type=17&member=" + AppState.member));

        // From API 33 the storage permission is never granted; the download goes ahead without it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission was denied just above, so the download must still reach the file and open
        // it.
        tap(activity.findViewById(R.id.toolbar_button));
        String pdf = download(activity, "BIO");
        // The total age inside the PDF must match the one shown in row 1.
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("(totalAge: " + (AGE + 3.5) + ")"));
    }

    @Test
    public void cdpReportAsksTheInterviewFirstAndDownloadsWithItsAnswers() throws Exception {
        MainActivity activity = report("CDP2020");
        tap(activity.findViewById(R.id.toolbar_button));
        // The toolbar tap opens the interview dialog instead of downloading. Answering it with
        // choice 0 lets the download run, and the PDF records the answers as Y_Y_Y_Y.
        Member.answer(ShadowDialog.getLatestDialog(), 0);
        assertTrue(download(activity, "CDP").contains("(CDP interview: Y_Y_Y_Y)"));
    }
}
