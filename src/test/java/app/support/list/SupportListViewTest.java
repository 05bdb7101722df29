package app.support.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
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

    /*
     * Here retrofit answers on OkHttp's thread (on a device, on the main thread), so the list sits in
     * a parent that keeps its children's layout requests off the window; the main thread lays the
     * list out once an answer is in.
     */
    private void awaitItems(SupportListView list, int count) throws InterruptedException {
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) {
            Thread.sleep(10);
        }
        layOut(list);
        assertEquals(count, list.getAdapter().getItemCount());
    }

    private void layOut(SupportListView list) {
        list.getParent().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title(SupportListView list, int position) {
        TextView title = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title);
        return title.getText().toString();
    }

    @Test
    public void noticesLoadAndPageOnScrollingToTheEnd() throws Exception {
        BackendServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public boolean isLayoutRequested() {
                return true;
            }
        };
        SupportListView list = new SupportListView(activity, 10);
        parent.addView(list);
        activity.setContentView(parent);

        // The server holds 22 notices, 20 a page; a footer row follows the items.
        awaitItems(list, 21);
        assertEquals("서비스 이용 안내", title(list, 0));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.title).performClick();
        assertTrue(((ExpandableLayout) row.findViewById(R.id.content_view)).isExpanded());

        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        awaitItems(list, 23);
        list.scrollToPosition(21);
        layOut(list);
        assertEquals("정기 점검 안내 (20회차)", title(list, 21));
    }
}
