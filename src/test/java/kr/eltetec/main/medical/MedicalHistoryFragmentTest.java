/*
 * Robolectric tests of the medical history tab. openTab joins a member with optional upload pairs,
 * a key such as TREAT or DRUGS followed by its data, then opens nav_medical and waits for the list
 * adapter. The first test walks both tabs, the 50-row paging of the treatment tab, the history
 * toggle, and the treatment detail with its drug effect dialog; the second checks the empty state.
 * idle advances looper time and then waits for the fragment's loading dialog to close, so every
 * assertion after a tab switch or scroll reads a finished load.
 */
package kr.eltetec.main.medical;

import static kr.eltetec.main.Members.shown;
import static kr.eltetec.main.Members.tap;
import static kr.eltetec.main.Members.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.function.AppState;
import kr.eltetec.R;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.Members;
import kr.eltetec.main.certificate.CertificateLoginFragment;

/** Medical history (56) from the main screen's bottom navigation, and the treatment detail (57). */
@RunWith(RobolectricTestRunner.class)
public class MedicalHistoryFragmentTest {
    @After
    public void leave() throws Exception {
        Members.leave();
    }

    private MainActivity activity;

    /**
     * The uploads go to Members.join unchanged; with none, the member has no treatments at all.
     */
    private void openTab(String... uploads) throws Exception {
        Members.join(uploads);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_medical);
        // The adapter is only set once loading finishes, so the wait covers both the fragment
        // switch and the load.
        waitFor(() -> shown(activity) instanceof MedicalHistoryFragment && list().getAdapter() != null);
    }

    private RecyclerView list() {
        // Looked up on every call because the shown fragment changes to
        // MedicalTreatmentDetailFragment during the test.
        return shown(activity).getView().findViewById(R.id.recyclerView);
    }

    private View row(int position) {
        list().scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Throws NullPointerException if the position is not bound after the scroll and idle.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.name)).getText().toString();
    }

    private void idle(long millis) throws Exception {
        // idleFor advances the looper clock by millis, running delayed tasks posted after a
        // scroll; the cast assumes MedicalHistoryFragment is still shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        waitFor(() -> !((MedicalHistoryFragment) shown(activity)).isLoadingDialogShowing());
    }

    @Test
    public void historyShowsBothTabsPagesOnAndOpensATreatmentWithItsDrugs() throws Exception {
        openTab("TREAT", Members.treatments(60), "DRUGS", Members.treatments(2).replace("병원", "약국"));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // 60 treatments give 62 rows: two rows besides the data, as the 4 rows for 2 drugs below
        // confirm.
        assertEquals(62, list().getAdapter().getItemCount());
        // Position 1 is the first treatment, named from the 병원 prefix given to Members.treatments.
        assertEquals("병원0", name(1));

        tabs.getTabAt(1).select();
        idle(0);
        assertEquals(4, list().getAdapter().getItemCount());
        assertEquals("약국0", name(1));

        // Tab 0 again: 50 rows a page; scrolling to the end brings the next page.
        tabs.getTabAt(0).select();
        idle(0);
        // Back on tab 0, only the first page of 50 is loaded, plus the two extra rows.
        assertEquals(52, list().getAdapter().getItemCount());
        // Scrolls at most 20 times, 5000 pixels each, idling 300 ms after each scroll so the next
        // page can load. The loop stops as soon as the count leaves 52.
        for (int i = 0; i < 20 && list().getAdapter().getItemCount() == 52; i++) {
            list().scrollBy(0, 5000);
            idle(300);
        }
        assertEquals(62, list().getAdapter().getItemCount());
        // Position 60 is the last of the 60 treatments, 병원59, now that both pages are loaded.
        assertEquals("병원59", name(60));

        // Drug details off: the rows come without their drugs, which the treatment detail then fetches.
        tap(row(0).findViewById(R.id.history_button));
        idle(200);
        // The history button reloads the list, which drops back to the first page of 50 plus two
        // rows.
        assertEquals(52, list().getAdapter().getItemCount());
        tap(row(1));
        // The detail's list is read through list() as well, since that follows whichever fragment
        // is shown; 3 rows means the drugs have been fetched.
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == 3);
        assertTrue(shown(activity) instanceof MedicalTreatmentDetailFragment);
        assertEquals("타이레놀0", ((TextView) row(1).findViewById(R.id.kor)).getText().toString());
        tap(row(1).findViewById(R.id.effect_button));
        // The dialog must have close_button, so an unrelated dialog that is latest in the meantime
        // does not end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.close_button) != null);
        assertEquals("해열진통", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void withoutTreatmentsTheEmptyRowLeadsToANewCollection() throws Exception {
        openTab();
        // Without any history the tabs are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
        View empty = row(1);
        assertEquals("진료 및 투약정보가 없습니다.\n조회하러 가시겠습니까?", ((TextView) empty.findViewById(R.id.message)).getText().toString());
        tap(empty);
        assertTrue(shown(activity) instanceof CertificateLoginFragment);
        // The empty row asks for drugs, treatments and history together, not for one of them.
        assertTrue(AppState.collectDrugs && AppState.collectTreat && AppState.collectHistory);
    }
}
