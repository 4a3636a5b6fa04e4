/*
 * Gives list screens a BaseAdapter whose count and items come straight from one backing list,
 * leaving only getView to subclasses. The constructor fixes that list and its aliases.
 * initDisplayOptions is optional; a subclass that wants the placeholders must call it before
 * reading displayOptions.
 */
package net.jalvavan.easttv.framework.base;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a List of T; subclasses write getView. The list is the caller's own (not a
 * copy), so changes to it show after notifyDataSetChanged. V names the kind of list view the
 * adapter is meant for and is not used otherwise.
 */
public abstract class BaseListAdapter<T, V extends View> extends BaseAdapter {

    /**
     * context and mContext are the same object, as are list and mList; subclasses use either
     * name.
     */
    protected Context context;
    protected Context mContext;
    protected List<T> list;
    protected List<T> mList;
    /**
     * Null until initDisplayOptions runs; ImageLoader then uses its default options.
     */
    protected DisplayImageOptions displayOptions;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.mContext = context;
        // A null list is replaced by an empty one so getCount never throws.
        this.list = list == null ? new ArrayList<T>() : list;
        // Both names point at one list. Assigning a new list to either field later leaves the
        // other on the old one, and getCount and getItem read only list.
        this.mList = this.list;
    }

    /**
     * Image options with a loading/empty placeholder and a failure placeholder, cached in memory
     * and on disk.
     */
    protected void initDisplayOptions(int showImageOnLoading, int showImageOnFail) {
        // An empty or null URI also shows the loading image, so one resource covers both cases.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(showImageOnLoading)
                .showImageForEmptyUri(showImageOnLoading)
                .showImageOnFail(showImageOnFail)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        // position must be in 0 to getCount() - 1; otherwise the list's own bounds check applies.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }
}
