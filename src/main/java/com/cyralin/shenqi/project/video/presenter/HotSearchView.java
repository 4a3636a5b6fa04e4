/*
 * Builds a panel of fixed hot-search tags and opens a video list for a tapped tag. The constructor
 * inflates the layout, fills the public tags list with five built-in tags, binds them to a
 * HotSearchAdapter and installs the click listener, in that order, because the adapter and the
 * listener need the views and tags to exist. A caller takes the panel from getView and adds it to
 * its own container. A tap starts VideoListActivity with the Tag under the "video_list_tag" extra
 * and finishes the host activity.
 */
package com.cyralin.shenqi.project.video.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.Tag;
import com.cyralin.shenqi.project.adapter.HotSearchAdapter;
import com.cyralin.shenqi.project.video.ui.VideoListActivity;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.utils.ArrayUtils;

public class HotSearchView {

    private Activity activity;

    private HotSearchAdapter adapter;

    private View rootView;
    private LinearLayout emptyLayout;
    private TextView noteText;
    private TextView recommendText;
    private ListView hotSearchList;

    /**
     * The same list object is given to the adapter and read by position in the click listener, so
     * its order must match the rows shown.
     */
    public ArrayList<Tag> tags = new ArrayList<>();

    public HotSearchView(Activity activity) {
        this.activity = activity;
        initViews();
        initData();
        bindListener();
    }

    private void initViews() {
        // Inflated with a null parent, so the layout params of the XML root take effect only once
        // a caller adds the view to a container.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_search_default, null);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_search_empty);
        noteText = (TextView) rootView.findViewById(R.id.tv_search_note);
        recommendText = (TextView) rootView.findViewById(R.id.tv_search_recommend);
        hotSearchList = (ListView) rootView.findViewById(R.id.lv_search_hotsearch);
    }

    private void initData() {
        loadTags();
        bindAdapter();
    }

    private void bindAdapter() {
        adapter = new HotSearchAdapter(activity, tags);
        hotSearchList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // emptyLayout is shown when there are tags and hidden when the list is empty, so with the
        // five entries from loadTags it is visible.
        emptyLayout.setVisibility(ArrayUtils.isEmpty(tags) ? View.GONE : View.VISIBLE);
    }

    private void bindListener() {
        hotSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is narrowed to int, and only non-negative ids open a list; the
                // position, not the id, picks the tag.
                int rowId = (int) id;
                if (rowId >= 0) {
                    Tag tag = tags.get(position);
                    Intent intent = new Intent();
                    intent.setClass(activity, VideoListActivity.class);
                    intent.putExtra("video_list_tag", tag);
                    activity.startActivity(intent);
                    // Finishing the host means Back from the opened list does not return to this
                    // screen.
                    activity.finish();
                }
            }
        });
    }

    public View getView() {
        return rootView;
    }

    /**
     * Clears before adding, so a second call still leaves five tags rather than ten. Each tag uses
     * its title as its type id. Only the tag at index 1 gets "video_list_type_video", which
     * VideoListPresenter loads by type id; the others get a type that it searches by title.
     */
    public void loadTags() {
        Tag tag0 = new Tag();
        tag0.setTitle("Bigger");
        tag0.setTypeId("Bigger");
        tag0.setType("video_list_type_details_tag");

        Tag tag1 = new Tag();
        tag1.setTitle("搞笑");
        tag1.setTypeId("搞笑");
        tag1.setType("video_list_type_video");

        Tag tag2 = new Tag();
        tag2.setTitle("影视");
        tag2.setTypeId("影视");
        tag2.setType("video_list_type_details_tag");

        Tag tag3 = new Tag();
        tag3.setTitle("二次元");
        tag3.setTypeId("二次元");
        tag3.setType("video_list_type_details_tag");

        Tag tag4 = new Tag();
        tag4.setTitle("新闻");
        tag4.setTypeId("新闻");
        tag4.setType("video_list_type_details_tag");

        tags.clear();
        tags.add(tag0);
        tags.add(tag1);
        tags.add(tag2);
        tags.add(tag3);
        tags.add(tag4);
    }

}
