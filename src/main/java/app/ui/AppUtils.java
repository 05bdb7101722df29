/*
 * Static and instance helpers used by the screens: closing dialogs, reading radio and text input,
 * opening PDFs, tinting, and parsing name and date strings. None of them keep state. The date
 * helpers strip non-digits first, so dashed and plain forms are treated alike.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;

import com.fensarix.common.CommonFormat;
import com.fensarix.dialog.BasicDialogBuilder;

import java.io.File;
import java.util.Calendar;

/**
 * Closes dialogs and holds small view and date helpers of the screens.
 */
public class AppUtils {

    public AppUtils() {
    }

    /**
     * Closes every dialog still on screen, e.g. when its activity or fragment goes away.
     */
    public static void dismissAll() {
        for (BasicDialogBuilder dialog : BasicDialogBuilder.getShowingDialogs()) {
            dialog.dismiss();
        }
    }

    /**
     * Closes a showing dialog through cancel, so that its cancel listener runs; null is allowed.
     */
    public void cancelDialog(BasicDialogBuilder dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * The value of the checked button: its tag, or its text when it has no tag.
     */
    public String getCheckedValue(RadioGroup group) {
        // Assumes a button is checked. The tag lets the value returned differ from the text shown.
        RadioButton button = group.findViewById(group.getCheckedRadioButtonId());
        Object tag = button.getTag();
        return tag != null ? tag.toString() : button.getText().toString();
    }

    public boolean hasInput(TextView textView) {
        // Counts characters, so a text made only of spaces counts as input.
        return textView.length() > 0;
    }

    /**
     * Opens a downloaded PDF in a viewer app, through the app's FileProvider.
     */
    public void openFile(File file, Activity activity) {
        // The authority must match the app's FileProvider entry, which is the package name plus
        // .fileprovider; otherwise getUriForFile throws IllegalArgumentException. The read grant
        // lets the viewer open the content URI.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void tintDrawable(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }

    /**
     * Splits "name(address)" into the two views; the name takes the colour, a text without an
     * address hides the address view.
     */
    public static void setFormattedText(TextView nameView, TextView addressView, String text, int colorRes) {
        String value = CommonFormat.replaceNull(text, "");
        int open = value.indexOf('(');
        // Only the first '(' splits the text: "A(B)" gives name "A" and address "B". Every ')' is
        // removed from the address, so "A(B)(C)" gives address "B(C".
        String name = open < 0 ? value : value.substring(0, open).trim();
        String address = open < 0 ? "" : value.substring(open + 1).replace(")", "").trim();
        nameView.setText(name);
        nameView.setTextColor(ContextCompat.getColor(nameView.getContext(), colorRes));
        addressView.setText(address);
        addressView.setVisibility(address.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Full years since a birth date given as yyyyMMdd (delimiters allowed); 0 for any other text.
     */
    public static int getAgeFromBirthDate(String birthDate) {
        // Exactly eight digits are required, so a two-digit year or an empty text gives 0.
        String digits = CommonFormat.replaceNull(birthDate, "").replaceAll("\\D", "");
        if (digits.length() != 8) {
            return 0;
        }
        int year = Integer.parseInt(digits.substring(0, 4));
        int monthDay = Integer.parseInt(digits.substring(4));
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - year;
        // month*100+day packs each date so that one comparison decides whether this year's
        // birthday has passed. A birthday value of 520 against today's 303 takes one year off.
        if ((today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        // A birth year in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * Whether date a comes after date b (yyyyMMdd or yyyy-MM-dd); false when either is blank.
     */
    public static boolean isAfter(String a, String b) {
        String first = CommonFormat.replaceNull(a, "").replaceAll("\\D", "");
        String second = CommonFormat.replaceNull(b, "").replaceAll("\\D", "");
        if (first.isEmpty() || second.isEmpty()) {
            return false;
        }
        // String order equals date order only for digit strings of equal length, which both
        // accepted formats give after stripping.
        return first.compareTo(second) > 0;
    }
}
