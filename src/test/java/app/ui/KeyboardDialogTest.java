/*
 * Builds a KeyboardResponseDialog from the layout the server returns for generateKeyBoard and
 * presses keys by adapter position. It checks that the listener receives a masked password and key
 * inputs. encodeKeyBoard must turn those inputs back into the typed text.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import kr.eltetec.R;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.BackendServer;

/** The secure keyboard built from the server's key layout hands the typed keys to its listener. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardDialogTest {
    private RecyclerView keys;

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /**
     * Idle first so pending posts run, then measure and lay out at a fixed size so view holders
     * exist. Without layout, findViewHolderForAdapterPosition returns null.
     */
    private void press(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        keys.measure(0, 0);
        keys.layout(0, 0, 1000, 1000);
        keys.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void typedKeysGoToThePasswordListener() throws Exception {
        ApiService api = new Retrofit.Builder().baseUrl(BackendServer.start())
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeyboardResponseDialog dialog = new KeyboardResponseDialog(activity,
                api.generateKeyBoard("key", "GenerateKeyBoard", "AAB19").execute().body().response);
        List<String> typed = new ArrayList<>();
        // Records the password characters as one string and the inputs joined with commas.
        dialog.setPasswordListener((password, inputs) -> {
            typed.add(new String(password));
            typed.add(String.join(",", inputs));
        });
        dialog.show();
        keys = dialog.getWindow().findViewById(R.id.recyclerView);

        // Rows of the server's layout: 1-0 del, q-p shift, a-l enter.
        press(22);  // a
        press(21);  // shift
        press(23);  // S
        press(24);  // D
        // Position 10 is the delete key that ends the first row (keys 1 to 0 are positions 0 to
        // 9), so D is removed and a and S remain.
        press(10);  // delete the last one
        press(31);  // enter
        // One masking character per kept key: a and S give "**".
        assertEquals("**", typed.get(0));
        // The inputs only mean something to the server; decoding its Base64 answer must give the
        // typed text.
        String encoded = api.encodeKeyBoard("key", "EncodeKeyBoard", "AAB19", typed.get(1)).execute().body().encoded;
        assertEquals("aS", new String(Base64.decode(encoded, Base64.DEFAULT)));
        dialog.cancel();
    }
}
