/*
 * Wraps the empty-state row and looks up its image, message and button views once when it is
 * created.
 */
package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kr.eltetec.R;

/**
 * Row shown when a list has no data. The image, message and button are looked up in the row's
 * layout; a row without them (a bare layout) leaves the fields null.
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView messageView;
    public final View buttonView;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id the layout lacks, so code using these fields must
        // check for null.
        imageView = itemView.findViewById(R.id.image);
        messageView = itemView.findViewById(R.id.message);
        buttonView = itemView.findViewById(R.id.button);
    }
}
