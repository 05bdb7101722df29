/*
 * Computes each item's offsets from its adapter position alone: the column comes from the
 * position, the horizontal share from the column, and the top offset from the row.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spreads the horizontal spacing evenly across the columns of a grid; every row after the first
 * gets the vertical spacing above it.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int verticalSpacing;
    private final int horizontalSpacing;

    public GridSpacingDecoration(int spanCount, int verticalSpacing, int horizontalSpacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // With 3 columns and a spacing of 30, the columns get left/right offsets of 0/20, 10/10
        // and 20/0, so each item gives up 20 and every gap between neighbours adds up to 30.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        // Positions 0 to spanCount - 1 form the first row, which gets no top offset.
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
