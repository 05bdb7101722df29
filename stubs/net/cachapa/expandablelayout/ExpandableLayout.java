/*
 * Stand-in for net.cachapa.expandablelayout.ExpandableLayout (library not served on Maven Central):
 * a FrameLayout that shows its children when expanded and hides them when collapsed, without the
 * library's animation. Only the members the app calls, under the library's names.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    /**
     * Starts expanded whatever attrs say, unlike the library, which reads el_expanded and defaults
     * to collapsed.
     */
    private boolean expanded = true;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        setVisibility(expand ? VISIBLE : GONE);
    }
}
