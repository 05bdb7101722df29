/*
 * Edit text that shows its error state on two optional companion labels: a header whose color
 * changes and a help line that displays the error text. setError first notifies the listener, and
 * then setErrorUI swaps the background and recolors the header. Clearing with null restores
 * boxBgResId and sets the help line to an empty string. Focus changes recolor the header only when
 * CommonFormat.isNone accepts the help text. Labels and resource ids set through the setters take
 * effect on the next setError or focus change.
 */
package kr.eltetec.custom;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonView;
import com.fensarix.custom.CustomEditText;

import kr.eltetec.R;

public class CustomEditBox extends CustomEditText {
    private EditBoxErrorListener errorListener;
    private TextView headView, helpView;

    public interface EditBoxErrorListener {
        void onError(CharSequence error);
    }

    private int boxBgResId = R.drawable.textbox;
    private int focusColorResId = R.color.colorPrimary;

    private CommonView commonView = new CommonView();

    public CustomEditBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void setErrorUI(CharSequence error) {
        int bgResId = boxBgResId;
        int color;

        // commonView can be null only while the superclass constructor is still running, because
        // field initializers run after it; in that case this recreates it.
        if (commonView == null) {
            commonView = new CommonView();
        }

        if (error == null) {
            // With no error the header follows focus: it takes focusColorResId when focused and
            // the plain header color otherwise.
            color = isFocused() ? commonView.getResourcesColor(getContext(), focusColorResId) : commonView.getResourcesColor(getContext(), R.color.colorTextHeader);
        }
        else {
            color = commonView.getResourcesColor(getContext(), R.color.colorHelp);
            bgResId = R.drawable.textbox_error_occured;
        }

        setBackgroundResource(bgResId);

        if (headView != null) {
            headView.setTextColor(color);
        }

        if (helpView != null) {
            helpView.setText((error == null) ? "" : error);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (headView != null && helpView != null && CommonFormat.isNone(commonView.getText(helpView))) {
            headView.setTextColor(commonView.getResourcesColor(getContext(), focused ? R.color.colorPrimary : R.color.colorTextHeader));
        }
    }

    public void setBoxBgResId(int arg) {this.boxBgResId = arg;}
    public void setFocusColorResId(int focusColorResId) { this.focusColorResId = focusColorResId; }
    public void setHeadView(TextView headView) { this.headView = headView; }
    public void setHelpView(TextView helpView) { this.helpView = helpView; }
    public void setHelp(CharSequence help) { if (helpView != null) helpView.setText(help); }

    public void setOnErrorListener(EditBoxErrorListener errorListener) { this.errorListener = errorListener; }

    @Override
    public void setError(CharSequence error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
        setErrorUI(error);
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
        setErrorUI(error);
    }
}
