/*
 * Wraps the caller's callback in a single TextWatcher that forwards only onTextChanged, and keeps
 * that watcher in a field so it can be removed later.
 */
package com.fensarix.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text with one text change listener at a time: setting a new one replaces the old.
 */
public class CustomEditText extends AppCompatEditText {

    private TextWatcher textWatcher;

    public interface OnTextChangeListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        // Removing first keeps at most one watcher from this class attached, so repeated calls
        // never stack callbacks.
        removeTextChangeListener();
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before-change and after-change events are dropped; only this event reaches the
                // listener.
                listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        addTextChangedListener(textWatcher);
    }

    public void removeTextChangeListener() {
        if (textWatcher != null) {
            removeTextChangedListener(textWatcher);
            // Cleared so that a repeat call, or the next set, does not try to remove a watcher
            // that is already gone.
            textWatcher = null;
        }
    }
}
