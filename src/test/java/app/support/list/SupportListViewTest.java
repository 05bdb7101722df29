/*
 * Runs SupportListView against the BackendServer, which is started in the test and stopped after
 * it. The test waits for the first page and opens row 0, checking that its content panel expands.
 * It then scrolls past the end and waits for the second page to be appended after the first.
 */
package app.support.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import kr.eltetec.R;
import net.cachapa.expandablelayout.ExpandableLayout;
import server.BackendServer;

/** The notice board loads its first page from the server, opens a row, and pages on scrolling to the end. */
@RunWith(RobolectricTestRunner.class)
public class SupportListViewTest {

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 s: the sleep lets background work finish and idle
     * runs what it posted to the main looper. The final assert reports the count actually reached.
     */
    private void awaitItems(SupportListView list, int count) throws InterruptedException {
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, hence the
     * scrollToPosition before reading row 21.
     */
    private String title(SupportListView list, int position) {
        TextView title = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title);
        return title.getText().toString();
    }

    @Test
    public void noticesLoadAndPageOnScrollingToTheEnd() throws Exception {
        BackendServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SupportListView list = new SupportListView(activity, 10);
        activity.setContentView(list);

        // The server holds 22 notices, 20 a page; a footer row follows the items.
        awaitItems(list, 21);
        assertEquals("서비스 이용 안내", title(list, 0));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.title).performClick();
        assertTrue(((ExpandableLayout) row.findViewById(R.id.content_view)).isExpanded());

        // An offset this large reaches the end whatever the row heights, which triggers loading
        // the next page.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // 20 + 2 notices + the footer makes 23.
        awaitItems(list, 23);
        // Index 21 is the 22nd and last notice, and the footer follows at 22.
        list.scrollToPosition(21);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("정기 점검 안내 (20회차)", title(list, 21));
    }
}
