/*
 * Drives BasicDialogBuilder dialogs inside a Robolectric activity, clicking buttons through each
 * dialog's own window and draining the main looper so posted work runs. It checks which click
 * closes the dialog and which listeners fire. It also checks that AppUtils.dismissAll closes every
 * showing dialog, a ViewDialog included, without running cancel listeners. The events list records
 * the listener calls of one test in the order they happen.
 */
package com.fensarix.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ui.AppUtils;
import kr.eltetec.R;

/** The popups of the app: which button closes, which listener runs, and closing them all. */
@RunWith(RobolectricTestRunner.class)
public class BasicDialogBuilderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Records cancel and close callbacks; every test gets a fresh instance, so it starts empty.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Finds the button in the dialog's decor view and insists it is visible, so a hidden button
     * can't pass. It then clicks and idles the main looper, so dismissals and callbacks posted by
     * the click have run before any assertion.
     */
    private void click(BasicDialogBuilder dialog, int id) {
        View button = dialog.getWindow().getDecorView().findViewById(id);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void positiveRunsItsListenerAndNegativeWithoutOneCancels() {
        // A one-slot array lets the lambda record which dialog its click listener was handed.
        BasicDialogBuilder[] clicked = new BasicDialogBuilder[1];
        // setCancelable(false) does not stop the negative button: with a null click listener it
        // still cancels the dialog and fires the cancel listener.
        BasicDialogBuilder dialog = new BasicDialogBuilder(activity).setMessage("m")
                .setPositiveButtonText("ok").setPositiveButtonClick(b -> clicked[0] = b)
                .setNegativeButtonText(R.string.app_name).setNegativeButtonClick(null)
                .setOnCancelListener(() -> events.add("cancel")).setCancelable(false);
        dialog.show();

        click(dialog, R.id.dialog_positive);
        assertSame(dialog, clicked[0]);
        assertTrue("a click listener decides itself when to close", dialog.isShowing());
        assertTrue(events.isEmpty());

        // The negative button has no listener of its own, so it falls back to cancelling.
        click(dialog, R.id.dialog_negative);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("cancel"), events);
    }

    @Test
    public void closeButtonCancelsSoTheCancelListenerRunsAndTheCloseListener() {
        BasicDialogBuilder dialog = new BasicDialogBuilder(activity).setTitle("t")
                .setOnCancelListener(() -> events.add("cancel"))
                .setPositiveButtonClose(() -> events.add("close")).setPositiveButtonText("close");
        dialog.show();

        click(dialog, R.id.dialog_positive);
        assertFalse(dialog.isShowing());
        // The order of the two callbacks isn't asserted; sorting makes the comparison independent
        // of it.
        events.sort(null);
        assertEquals(List.of("cancel", "close"), events);
    }

    @Test
    public void dismissAllClosesEveryShowingDialogWithoutCancelling() {
        BasicDialogBuilder first = new BasicDialogBuilder(activity).setOnCancelListener(() -> events.add("cancel"));
        // A different dialog type, to show that dismissAll reaches dialogs beyond
        // BasicDialogBuilder.
        ViewDialog second = new ViewDialog(activity);
        first.show();
        second.show();
        // Passing null must not throw, nor cancel the first dialog; the events list is still
        // checked to be empty below.
        new AppUtils().cancelDialog(null);

        AppUtils.dismissAll();
        // Idling runs any dismissal posted to the main looper before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        assertFalse(second.isShowing());
        assertTrue(events.isEmpty());
        // The builder's process-wide list of showing dialogs is emptied as they close.
        assertTrue(BasicDialogBuilder.getShowingDialogs().isEmpty());
    }
}
