package com.solvetec.gululu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView of GululuExpandableItem rows. An item click toggles the row at that position and
 * closes every other visible row.
 */
public class GululuExpandableListView extends ListView {

    public GululuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The row is found by position, so callers may pass any view.
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        int clicked = position - getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            GululuExpandableItem item = (GululuExpandableItem) getChildAt(i).findViewWithTag(GululuExpandableItem.class.getName());
            if (i != clicked) {
                item.collapse();
            } else if (item.isExpanded()) {
                item.collapse();
            } else {
                item.expand();
            }
        }
        return super.performItemClick(view, position, id);
    }
}
