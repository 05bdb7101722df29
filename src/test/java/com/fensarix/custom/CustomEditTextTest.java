/*
 * Checks that CustomEditText keeps a single text-change listener: setting a second one replaces
 * the first, and removing it stops all callbacks.
 */
package com.fensarix.custom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The input boxes keep one change listener: a new one replaces the old, and it can be removed. */
@RunWith(RobolectricTestRunner.class)
public class CustomEditTextTest {

    @Test
    public void changeListenerIsReplacedAndRemoved() {
        // The view needs a real activity context, built and set up by Robolectric; the attribute
        // set is null.
        CustomEditText text = new CustomEditText(Robolectric.buildActivity(Activity.class).setup().get(), null);
        List<String> heard = new ArrayList<>();
        text.setOnTextChangeListener((s, start, before, count) -> heard.add("old " + s));
        text.setOnTextChangeListener((s, start, before, count) -> heard.add("new " + s + " " + count));

        // Only the newer listener hears the change, and count is 2 for the two characters put into
        // the empty box.
        text.setText("ab");
        assertEquals(List.of("new ab 2"), heard);

        text.removeTextChangeListener();
        text.setText("abc");
        // After removal the next change adds nothing, so the list still holds its one entry.
        assertEquals(1, heard.size());
    }
}
