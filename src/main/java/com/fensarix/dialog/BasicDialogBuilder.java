/*
 * Builds and drives one Android Dialog from a fixed layout; its title, message and button views
 * are looked up once and then set through chained calls. Clicks are handled in two forms: a click
 * listener that receives the builder and leaves closing to it, and a close form that cancels
 * first. A static list tracks every builder whose dialog is showing; show adds the builder, and
 * every way of closing removes it, including the dialog's own dismiss listener. Subclasses can
 * reuse initLayout and findView to reach further views.
 */
package com.fensarix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kr.eltetec.R;

/**
 * Message dialog with a title, a message and up to three buttons. It wraps a Dialog, so that its
 * setters can return the builder for chaining. A button appears once its text is set.
 */
public class BasicDialogBuilder {

    protected static final int DEFAULT_LAYOUT = R.layout.layout_common_dialog;

    /* Dialogs now on screen, closed together by AppUtils.dismissAll */
    private static final List<BasicDialogBuilder> showingDialogs = new CopyOnWriteArrayList<>();

    protected final Context context;
    protected final Dialog dialog;

    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView neutralButton;

    /**
     * Kept in a field rather than set on the dialog directly, so a listener given after initLayout
     * still runs; when it is null, cancelling does nothing extra.
     */
    private OnCancelListener cancelListener;

    public interface OnClickListener {
        void onClick(BasicDialogBuilder builder);
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public BasicDialogBuilder(Context context) {
        this(context, 0);
    }

    public BasicDialogBuilder(Context context, int themeResId) {
        this.context = context;
        // A theme of 0 means none was chosen, so the Dialog uses the context's default theme.
        this.dialog = themeResId == 0 ? new Dialog(context) : new Dialog(context, themeResId);
        // Must come before setContentView in initLayout, because the window rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initLayout(DEFAULT_LAYOUT);
    }

    /**
     * Sets the content and looks up the views this builder drives; a layout may leave any of them
     * out.
     */
    protected void initLayout(int layoutId) {
        // Every view lookup below depends on this layout; a subclass that calls initLayout with
        // its own layout rebinds all five views and both listeners.
        dialog.setContentView(layoutId);
        titleView = findView(R.id.dialog_title);
        messageView = findView(R.id.dialog_message);
        positiveButton = findView(R.id.dialog_positive);
        negativeButton = findView(R.id.dialog_negative);
        neutralButton = findView(R.id.dialog_neutral);
        // Reads the field when the cancel happens, so setOnCancelListener works whenever it is
        // called.
        dialog.setOnCancelListener(d -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        // Any dismissal, including a back press or a cancel, removes this builder from the showing
        // list.
        dialog.setOnDismissListener(d -> showingDialogs.remove(this));
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // Unchecked cast: a wrong target type throws ClassCastException where the result is
        // assigned, and an id missing from the layout gives null.
        return (T) dialog.findViewById(id);
    }

    public static List<BasicDialogBuilder> getShowingDialogs() {
        // Returns a copy, so callers can dismiss dialogs while iterating without changing the list
        // they walk.
        return new ArrayList<>(showingDialogs);
    }

    public void show() {
        dialog.show();
        // Showing a builder that is already showing does not list it twice.
        if (!showingDialogs.contains(this)) {
            showingDialogs.add(this);
        }
    }

    /** Closes the dialog and runs the cancel listener. */
    public void cancel() {
        // Removed before closing; the dismiss listener then removes it again and finds nothing.
        showingDialogs.remove(this);
        // Dialog.cancel runs the cancel listener registered in initLayout, then dismisses the
        // dialog.
        dialog.cancel();
    }

    /** Closes the dialog without the cancel listener. */
    public void dismiss() {
        showingDialogs.remove(this);
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Window getWindow() {
        return dialog.getWindow();
    }

    public BasicDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public BasicDialogBuilder setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public BasicDialogBuilder setTitle(CharSequence title) {
        return setText(titleView, title);
    }

    public BasicDialogBuilder setTitleColor(int color) {
        // Throws NullPointerException if the layout has no title view; the same holds for every
        // setter that reaches a missing view.
        titleView.setTextColor(color);
        return this;
    }

    public BasicDialogBuilder setTitleBackgroundColor(int color) {
        titleView.setBackgroundColor(color);
        return this;
    }

    public BasicDialogBuilder setMessage(CharSequence message) {
        return setText(messageView, message);
    }

    public BasicDialogBuilder setMessage(int stringRes) {
        // The string is resolved once, now, through the builder's context.
        return setMessage(context.getString(stringRes));
    }

    public BasicDialogBuilder setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
        return this;
    }

    public BasicDialogBuilder setMessageColor(int color) {
        messageView.setTextColor(color);
        return this;
    }

    public BasicDialogBuilder setMessageTextSize(int unit, float size) {
        // unit is a TypedValue complex unit such as COMPLEX_UNIT_SP, and it applies to size.
        messageView.setTextSize(unit, size);
        return this;
    }

    public BasicDialogBuilder setPositiveButtonText(CharSequence text) {
        return setText(positiveButton, text);
    }

    public BasicDialogBuilder setPositiveButtonText(int stringRes) {
        return setPositiveButtonText(context.getString(stringRes));
    }

    public BasicDialogBuilder setNegativeButtonText(CharSequence text) {
        return setText(negativeButton, text);
    }

    public BasicDialogBuilder setNegativeButtonText(int stringRes) {
        return setNegativeButtonText(context.getString(stringRes));
    }

    public BasicDialogBuilder setNeutralButtonText(CharSequence text) {
        return setText(neutralButton, text);
    }

    public BasicDialogBuilder setPositiveButtonColor(int color) {
        positiveButton.setTextColor(color);
        return this;
    }

    public BasicDialogBuilder setNegativeButtonColor(int color) {
        negativeButton.setTextColor(color);
        return this;
    }

    /** The listener decides when to close; a null listener only cancels. */
    public BasicDialogBuilder setPositiveButtonClick(OnClickListener listener) {
        return setClick(positiveButton, listener);
    }

    public BasicDialogBuilder setNegativeButtonClick(OnClickListener listener) {
        return setClick(negativeButton, listener);
    }

    public BasicDialogBuilder setNeutralButtonClick(OnClickListener listener) {
        return setClick(neutralButton, listener);
    }

    /** Cancels, so that the cancel listener runs, then calls the listener if one is given. */
    public BasicDialogBuilder setPositiveButtonClose(OnCloseListener listener) {
        // Replaces any listener set by setPositiveButtonClick, since a view keeps only one click
        // listener; the reverse also holds.
        positiveButton.setOnClickListener(v -> {
            // Cancel comes first, so the cancel listener runs before the close listener.
            cancel();
            if (listener != null) {
                listener.onClose();
            }
        });
        return this;
    }

    private BasicDialogBuilder setClick(View button, OnClickListener listener) {
        button.setOnClickListener(v -> {
            // When a listener is given, the dialog stays open unless the listener closes it
            // through the builder it receives.
            if (listener != null) {
                listener.onClick(this);
            } else {
                cancel();
            }
        });
        return this;
    }

    private BasicDialogBuilder setText(TextView view, CharSequence text) {
        // Setting the text is what reveals the view; null or empty text still makes it visible,
        // only blank.
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        return this;
    }
}
