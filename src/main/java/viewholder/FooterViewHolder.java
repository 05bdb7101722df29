/*
 * Wraps the footer view without any lookups; nothing is bound to it.
 */
package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Trailing row of a list (refresh footer or spacer); it binds nothing.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
