/*
 * Thin static factories over Toast.makeText, taking either text or a string resource; the returned
 * toast is not yet shown.
 */
package com.fensarix.custom;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the app; callers chain show().
 */
public class CustomToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int stringRes, int duration) {
        return Toast.makeText(context, stringRes, duration);
    }
}
