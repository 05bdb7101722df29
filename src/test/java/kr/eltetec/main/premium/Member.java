/*
 * Setup shared by the premium tests. join uploads Members.HEALTH with its checkup date moved to
 * last year. answer fills the interview dialog's four radio groups with one choice and submits
 * them.
 */
package kr.eltetec.main.premium;

import android.app.Dialog;
import android.widget.RadioGroup;

import java.util.Calendar;

import kr.eltetec.R;
import kr.eltetec.main.Members;

/** Test helper for the premium screens: a member with last year's checkup, and the CDP interview's answers. */
public final class Member {
    /** The checkup's year; its BMI and FBS are out of range (+2 years each), its SBP in range (-0.5). */
    public static final int YEAR = Calendar.getInstance().get(Calendar.YEAR) - 1;

    /** Joins a member (born 1980-01-01) as Members.join does, with last year's checkup uploaded as the engine leaves it. */
    public static void join() throws Exception {
        // Replacing the text 20230510 moves the checkup to May 10 of YEAR, so it stays one year
        // old whenever the tests run.
        Members.join("HEALTH", Members.HEALTH.replace("20230510", YEAR + "0510"));
    }

    /** Answers the CDP interview dialog's four questions with the choice (0 = Y, 1 = N) and submits it. */
    public static void answer(Dialog interview, int choice) {
        // choice is a child index in each group; 0 yields cdpData Y_Y_Y_Y and 1 yields N_N_N_N in
        // the tests.
        for (int id : new int[]{R.id.smoke_checker, R.id.drink_checker, R.id.activity_checker, R.id.cancer_checker}) {
            RadioGroup group = interview.findViewById(id);
            // getChildAt returns null for a choice outside 0 and 1, which then throws
            // NullPointerException.
            group.check(group.getChildAt(choice).getId());
        }
        Members.tap(interview.findViewById(R.id.dialog_positive));
    }
}
