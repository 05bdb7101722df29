/*
 * Turns a caller's RecyclerView adapter into a vertically scrolling list inside the dialog's
 * content area.
 */
package com.fensarix.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A ViewDialog whose content is a vertical list of the caller's adapter.
 */
public class ListDialog extends ViewDialog {

    public ListDialog(Context context) {
        super(context);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        // Each call builds a new list and adds it to the content area, so two calls show two
        // lists.
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addContentView(list);
    }
}
