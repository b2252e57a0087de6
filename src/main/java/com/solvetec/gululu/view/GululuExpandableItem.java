package com.solvetec.gululu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row that is either closed or expanded. Its first child is shown while it is closed and
 * its second child while it is expanded. It tags itself with its class name so that
 * GululuExpandableListView can find it inside a row.
 */
public class GululuExpandableItem extends FrameLayout {

    private boolean expanded = false;

    public GululuExpandableItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTag(GululuExpandableItem.class.getName());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateChildren();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        updateChildren();
    }

    public void collapse() {
        expanded = false;
        updateChildren();
    }

    private void updateChildren() {
        if (getChildCount() < 2) {
            return;
        }
        getChildAt(0).setVisibility(expanded ? View.GONE : View.VISIBLE);
        getChildAt(1).setVisibility(expanded ? View.VISIBLE : View.GONE);
    }
}
