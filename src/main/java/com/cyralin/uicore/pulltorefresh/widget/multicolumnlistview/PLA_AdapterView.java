/*
 * Abstract base for the multi-column list: it keeps one item click listener and turns a row click
 * into a call on it, while subclasses supply the adapter through getAdapter and setAdapter and do
 * all row building and layout. performItemClick is the one path from a row tap to the listener. It
 * plays the click sound before passing on the view, position and id, and returns whether anyone
 * was told, so the caller can tell a handled click from an ignored one.
 */
package com.cyralin.uicore.pulltorefresh.widget.multicolumnlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Base of the multi-column list: a view whose rows come from an {@link Adapter} and which
 * reports row clicks to an {@link OnItemClickListener}. Subclasses build and arrange the rows,
 * and may host their own scrolling container, which is why this is a {@link FrameLayout}.
 *
 * @param <T> the adapter type
 */
public abstract class PLA_AdapterView<T extends Adapter> extends FrameLayout {

    /**
     * Told when a row of a {@link PLA_AdapterView} is clicked.
     */
    public interface OnItemClickListener {

        /**
         * @param parent   the view whose row was clicked
         * @param view     the clicked row
         * @param position the row's position, counting the header views before the adapter's rows
         * @param id       the adapter's id for the row, or -1 for a row outside the adapter
         */
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Only one listener is kept; setting another replaces it, and null turns click reporting off.
     */
    private OnItemClickListener onItemClickListener;

    public PLA_AdapterView(Context context) {
        super(context);
    }

    public PLA_AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLA_AdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Calls the item click listener, if any, as a click on the given row does.
     *
     * @return true if a listener was called
     */
    public boolean performItemClick(View view, int position, long id) {
        // With no listener the click is not consumed and no sound plays.
        if (onItemClickListener == null) {
            return false;
        }
        playSoundEffect(SoundEffectConstants.CLICK);
        onItemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
