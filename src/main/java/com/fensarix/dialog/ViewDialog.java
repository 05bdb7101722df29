/*
 * Adds caller views to the content container of the default dialog layout and makes that container
 * visible.
 */
package com.fensarix.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kr.eltetec.R;

/**
 * A BasicDialogBuilder that shows a caller's view in its content area.
 */
public class ViewDialog extends BasicDialogBuilder {

    public ViewDialog(Context context) {
        super(context);
    }

    public void addContentView(View view) {
        // The layout must contain dialog_content as a ViewGroup; views stack there in the order
        // they are added.
        ViewGroup content = findView(R.id.dialog_content);
        content.addView(view);
        content.setVisibility(View.VISIBLE);
    }
}
