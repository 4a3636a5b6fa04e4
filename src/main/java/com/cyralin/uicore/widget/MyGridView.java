/*
 * Lets a grid sit inside a vertical scroll container by measuring its height as the sum of all its
 * rows rather than as a viewport, which leaves all scrolling to the outer container.
 */
package com.cyralin.uicore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A {@link GridView} as tall as all its rows, for use inside a ScrollView: it never scrolls by
 * itself.
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a spec holds makes the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced, whatever limit the parent gave. Integer.MAX_VALUE >> 2
        // fits in the 30 bits a spec keeps for the size, since the top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
