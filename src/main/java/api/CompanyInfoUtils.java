/*
 * Shows a string resource, looked up by name, in a text view.
 */
package api;

import android.content.Context;
import android.widget.TextView;

/**
 * Sets the company texts (terms documents, payment footer) by key; each key names a string
 * resource. An unknown key leaves the view as it is.
 */
public class CompanyInfoUtils {

    public static void setInfoText(String key, TextView view) {
        Context context = view.getContext();
        // A blank key skips the lookup, and getIdentifier gives 0 for an unknown name.
        int resId = key == null || key.isEmpty() ? 0 : context.getResources().getIdentifier(key, "string", context.getPackageName());
        if (resId != 0) {
            view.setText(resId);
        }
    }
}
