/*
 * Launches the whole app under Robolectric against the local BackendServer and CertRelay and lets
 * it run until its screen settles. It then prints that screen's visible texts and draws it to a
 * PNG. follow() is the loop the other tests reuse: it advances the main looper in simulated 50 ms
 * steps, grants each permission request once and swaps in every activity the app starts.
 * visibleTexts() and writePng() read the settled screen plus the latest showing dialog, so they
 * belong after follow() returns.
 */
package kr.eltetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.eltetec.intro.IntroActivity;
import kr.eltetec.stubs.CertRelay;
import server.BackendServer;

/**
 * The start, not a test (surefire's default names leave it out): runs the app in its host.
 *
 *     mvn -o test -Dtest=AppStart
 *
 * It starts the stub backend and certificate relay (which point eltetec.host and eltetec.relay at
 * 127.0.0.1), launches IntroActivity under Robolectric with native graphics, follows the app as a
 * device would until the screen settles, prints the visible texts of the screen reached and
 * writes target/appstart.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Both servers are started before the intro activity exists, so its first requests find
        // them listening.
        BackendServer.start();
        CertRelay.start();
        Activity screen = follow(Robolectric.buildActivity(IntroActivity.class).setup().get());

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : visibleTexts(screen))
            System.out.println("  " + text);
        // The path is relative to the working directory, which under Maven is the module root; the
        // target folder has to exist for the stream to open.
        File png = new File("target/appstart.png");
        writePng(screen, png);
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    /**
     * Runs the app as a device would: the main looper and its clock, the network's answers, the
     * activities it starts and the permissions it asks for (granted). Returns the activity on show
     * once nothing has changed for a while.
     */
    public static Activity follow(Activity current) throws Exception {
        // Requests already answered. getLastRequestedPermission keeps returning the same request,
        // and this list stops it being granted again on later rounds.
        List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
        // At most 400 rounds of 50 ms simulated time, or 20 s in all. The loop ends early after 25
        // rounds in a row, 1.25 s simulated, with no new permission request or activity start;
        // each such event resets quiet to 0.
        for (int i = 0, quiet = 0; i < 400 && quiet < 25; i++, quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Real time for work on other threads, such as network answers, to arrive and post
            // back to the main looper before the next round.
            Thread.sleep(20);
            ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
            if (request != null && !answered.contains(request)) {
                answered.add(request);
                // Every requested permission is granted twice over: the shadow application records
                // it, so later permission checks pass, and the activity gets the matching result
                // callback.
                int[] grants = new int[request.requestedPermissions.length];
                Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
                quiet = 0;
            }
            // Each started activity is built and set up in turn, and later rounds watch only the
            // new one. An intent without a component is taken off the queue but ignored.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // The class the intent names must be an Activity subclass on the test classpath,
                // or this throws.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
                quiet = 0;
            }
        }
        return current;
    }

    /** The texts on show: the screen's, then those of a dialog over it. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // Only the most recent dialog Robolectric saw is read, and only if it is still showing;
        // older dialogs beneath it are not listed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and everything under them are skipped; isShown also requires every ancestor
        // to be visible.
        if (!view.isShown())
            return;
        // Texts are gathered depth-first in layout order. Empty TextViews add nothing; buttons and
        // edit boxes count as TextViews here.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    public static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view's laid-out size sets the image size; the configured screen of 360 by 640
        // dp at xhdpi is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // The dialog window is drawn centred over the screen: a 600-pixel-wide dialog on the
            // 720-pixel screen is shifted 60 pixels from the left.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
