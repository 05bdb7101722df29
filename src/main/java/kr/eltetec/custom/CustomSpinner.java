/*
 * Spinner that reports errors on an optional header label and help line, like the edit box in this
 * package but with a fixed textbox background and fixed focus colors. setError notifies the
 * listener, and then setErrorUI sets the error or normal background, the header color and the help
 * text, and takes focus on error. Both adapter methods install an ArrayAdapter over a string
 * array. Its item views get the NotoSansKR-Regular font, and its drop-down rows use
 * list_dialog_spinner.
 */
package kr.eltetec.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonView;

import kr.eltetec.R;

public class CustomSpinner extends AppCompatSpinner {
    private SpinnerErrorListener errorListener;
    private TextView headView, helpView;

    public interface SpinnerErrorListener {
        void onError(CharSequence error);
    }

    private CommonView commonView = new CommonView();

    public CustomSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void setErrorUI(CharSequence error) {
        // Recreated only if still null, which happens when this runs during the superclass
        // constructor, before field initializers.
        if (commonView == null) {
            commonView = new CommonView();
        }

        int bgResId = R.drawable.textbox;
        int color;

        if (error == null) {
            color = isFocused() ? commonView.getResourcesColor(getContext(), R.color.colorPrimary) : commonView.getResourcesColor(getContext(), R.color.colorTextHeader);
        }
        else {
            color = commonView.getResourcesColor(getContext(), R.color.colorHelp);
            bgResId = R.drawable.textbox_error_occured;
        }

        // Only a non-null error takes focus. Clearing the error leaves focus where it is.
        if (error != null) {
            // If focus moves here, onFocusChanged runs inside this call while the help line still
            // holds the old text, and it may set the header to the primary color; the color write
            // below runs later and wins.
            requestFocus();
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

        // Focus drives the header color only when CommonFormat.isNone accepts the help text, which
        // setErrorUI sets to an empty string after a null error.
        if (headView != null && helpView != null && CommonFormat.isNone(commonView.getText(helpView))) {
            headView.setTextColor(commonView.getResourcesColor(getContext(), focused ? R.color.colorPrimary : R.color.colorTextHeader));
        }
    }

    public void setArrayAdapter(String[] itemList) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.layout_list_spinner, itemList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                if (commonView == null) {
                    commonView = new CommonView();
                }
                // Applied on every call, including for recycled convertView rows, so each row
                // shown gets the font regardless of reuse.
                commonView.setFont("NotoSansKR-Regular.otf", view);

                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                if (commonView == null) {
                    commonView = new CommonView();
                }
                commonView.setFont("NotoSansKR-Regular.otf", view);

                return view;
            }
        };

        // The drop-down layout is set after setAdapter; this takes effect because the spinner
        // keeps this same adapter object, and notifyDataSetChanged then refreshes the views.
        setAdapter(adapter);
        adapter.setDropDownViewResource(R.layout.list_dialog_spinner);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same as setArrayAdapter, but layoutId replaces only the closed-spinner item layout;
     * drop-down rows still use list_dialog_spinner.
     */
    public void setArrayAdapterWithLayout(String[] itemList, int layoutId) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), layoutId, itemList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                if (commonView == null) {
                    commonView = new CommonView();
                }
                commonView.setFont("NotoSansKR-Regular.otf", view);

                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                if (commonView == null) {
                    commonView = new CommonView();
                }
                commonView.setFont("NotoSansKR-Regular.otf", view);

                return view;
            }
        };

        setAdapter(adapter);
        adapter.setDropDownViewResource(R.layout.list_dialog_spinner);
        adapter.notifyDataSetChanged();
    }

    public void setHeadView(TextView headView) { this.headView = headView; }
    public void setHelpView(TextView helpView) { this.helpView = helpView; }

    public void setOnErrorListener(SpinnerErrorListener errorListener) { this.errorListener = errorListener; }

    /**
     * The listener is told first and setErrorUI runs after, so the listener runs before any focus
     * request or UI change.
     */
    public void setError(CharSequence error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
        setErrorUI(error);
    }
}
