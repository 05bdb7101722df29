package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kr.eltetec.R;
import kr.eltetec.common.KeyBoardUIJsonResponse;

/** The secure keyboard built from the server's key layout hands the typed keys to its listener. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardDialogTest {
    private static final String LAYOUT = "{\"Result\":\"SUCCESS\",\"Response\":{\"rowSpanSize\":4,\"keyBoardList\":["
            + "{\"keyCode\":1001,\"text\":\"a\",\"shiftText\":\"A\",\"specialText\":\"1\",\"spanSize\":1},"
            + "{\"keyCode\":115,\"spanSize\":1},{\"keyCode\":67,\"spanSize\":1},{\"keyCode\":66,\"spanSize\":1}]}}";

    private RecyclerView keys;

    private void press(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        keys.measure(0, 0);
        keys.layout(0, 0, 1000, 1000);
        keys.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void typedKeysGoToThePasswordListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeyboardResponseDialog dialog = new KeyboardResponseDialog(activity,
                new Gson().fromJson(LAYOUT, KeyBoardUIJsonResponse.class).response);
        List<String> typed = new ArrayList<>();
        dialog.setPasswordListener((password, inputs) -> {
            typed.add(new String(password));
            typed.addAll(inputs);
        });
        dialog.show();
        keys = dialog.getWindow().findViewById(R.id.recyclerView);

        press(0);  // a
        press(1);  // shift
        press(0);  // A
        press(0);  // A
        press(2);  // delete the last one
        press(3);  // enter
        assertEquals(List.of("**", "a", "A"), typed);
    }
}
