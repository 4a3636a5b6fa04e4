/*
 * Builds the default hot-search panel for SearchActivity: a list of five fixed tags shown through
 * HotSearchAdapter, plus a note line. Tapping a row writes that tag's type id into the activity's
 * search box and asks the presenter to submit, which runs the same path as a typed search. The
 * constructor must find the views before it loads tags, binds the adapter or adds the click
 * listener, because each of those steps uses the ListView. SearchPresenter creates one instance
 * and reuses it, and it toggles the note through setNoteVisible.
 */
package com.cyralin.shenqi.project.search.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.Tag;
import com.cyralin.shenqi.project.adapter.HotSearchAdapter;
import com.cyralin.shenqi.project.search.ui.SearchActivity;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.utils.ArrayUtils;

public class HotSearchView {

    private SearchActivity activity;
    private View rootView;
    private LinearLayout emptyLayout;
    private TextView noteText;
    private TextView recommendText;
    private ListView listView;

    private HotSearchAdapter adapter;
    /**
     * This is the list passed to HotSearchAdapter in bindAdapter. Rows are resolved by index into
     * it on click.
     */
    public ArrayList<Tag> tags = new ArrayList<>();

    public HotSearchView(SearchActivity activity) {
        this.activity = activity;
        // Runs first because initialize and bindListeners both dereference listView.
        initViews();
        initialize();
        bindListeners();
    }

    private void initViews() {
        // Inflated with no parent, so the view stays detached until the presenter adds it to the
        // activity's content layout.
        rootView = LayoutInflater.from(this.activity).inflate(R.layout.layout_search_default,null);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_search_empty);
        noteText = (TextView) rootView.findViewById(R.id.tv_search_note);
        recommendText = (TextView) rootView.findViewById(R.id.tv_search_recommend);
        listView = (ListView) rootView.findViewById(R.id.lv_search_hotsearch);
    }

    private void initialize() {
        // Tags are filled before the adapter is created, so the first draw already shows all five.
        loadDefaultTags();
        bindAdapter();
    }

    private void bindAdapter() {
        adapter = new HotSearchAdapter(activity,tags);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The empty layout is GONE when tags is empty and VISIBLE otherwise, so it is visible
        // after the five defaults load.
        emptyLayout.setVisibility(ArrayUtils.isEmpty(tags)?View.GONE:View.VISIBLE);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int intId = (int)id;
                // Rows whose id is negative are ignored. The lookup below uses position, not the
                // id.
                if(intId >= 0){
                    Tag tag = tags.get(position);
                    // put the tag into the search box and search for it
                    activity.setSearchWords(tag.getTypeId());
                    // submitSearch reads back the text just set.
                    activity.getPresenter().submitSearch();
                }
            }
        });
    }

    public View getView() {
        return rootView;
    }

    public void setNoteVisible(boolean isVisible){
        // INVISIBLE keeps the note's space in the layout, so the list below does not shift when
        // the note is toggled.
        noteText.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * Clears before adding, so repeated calls leave exactly these five tags instead of duplicating
     * them. Title and type id are equal, and only the type id is put into the search box.
     */
    public void loadDefaultTags() {
        Tag tag1 = new Tag();
        tag1.setTitle("Bigger");
        tag1.setTypeId("Bigger");
        tag1.setType("video_list_type_details_tag");

        Tag tag2 = new Tag();
        tag2.setTitle("搞笑");
        tag2.setTypeId("搞笑");
        tag2.setType("video_list_type_video");

        Tag tag3 = new Tag();
        tag3.setTitle("影视");
        tag3.setTypeId("影视");
        tag3.setType("video_list_type_details_tag");

        Tag tag4 = new Tag();
        tag4.setTitle("二次元");
        tag4.setTypeId("二次元");
        tag4.setType("video_list_type_details_tag");

        Tag tag5 = new Tag();
        tag5.setTitle("新闻");
        tag5.setTypeId("新闻");
        tag5.setType("video_list_type_details_tag");

        tags.clear();
        tags.add(tag1);
        tags.add(tag2);
        tags.add(tag3);
        tags.add(tag4);
        tags.add(tag5);
    }

}
