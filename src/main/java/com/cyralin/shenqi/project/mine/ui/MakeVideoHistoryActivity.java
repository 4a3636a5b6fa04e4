/*
 * Lists the templates the user has bought, showing an empty-state text in place of the list when
 * there are none. The adapter and getVideos share the single videos list, so whoever fills it must
 * then call refreshList to redraw and switch the empty view. stopLoading ends the list's loading
 * state.
 */
package com.cyralin.shenqi.project.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.project.adapter.MakeVideoHistoryAdapter;
import com.cyralin.shenqi.project.mine.presenter.MakeVideoHistoryPresenter;
import com.cyralin.uicore.pulltorefresh.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

/**
 * 文件描述：已购模板列表
 */
@RequiresPresenter(MakeVideoHistoryPresenter.class)
public class MakeVideoHistoryActivity extends BaseActivity<MakeVideoHistoryPresenter> {

    @Bind(R.id.xlv)
    protected XListView xlv;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    private MakeVideoHistoryAdapter adapter;
    private MakeVideoHistoryActivity self;
    /**
     * This instance is shared with the adapter, so it must be changed in place and never replaced.
     */
    private ArrayList<Video> videos = new ArrayList<>();

    public List<Video> getVideos() {
        return videos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_record);
        ButterKnife.bind(this);
        self = this;

        initTitleBar();
        initViews();
        setupAdapter();
        setupItemClick();
    }

    private void initViews() {
        setBackIcon(R.drawable.img_back_title);
        setTitleText("已购模板");
        // Only pull-to-load-more is enabled; refresh and auto-load are off. The presenter receives
        // the list's callbacks.
        xlv.setPullLoadEnable(true);
        xlv.setPullRefreshEnable(false);
        xlv.setAutoLoadEnable(false);
        xlv.setXListViewListener(getPresenter());
        xlv.setFootViewVisibility(View.GONE);
        // This runs while videos is still empty, so at start the empty text shows and the list
        // stays hidden until refreshList finds items.
        updateEmptyView();
    }

    private void setupAdapter() {
        // The list is cleared before the adapter takes it and the presenter is asked to load, so
        // loading starts from an empty list.
        videos.clear();
        adapter = new MakeVideoHistoryAdapter(self, videos);
        xlv.setAdapter(adapter);
        getPresenter().loadHistory();
    }

    private void setupItemClick() {
        xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows report a negative id
                int pos = (int)id;
                if (pos>=0) {
                    // The id is used as an index into videos, so this relies on the adapter's ids
                    // matching list positions.
                    Video video = videos.get(pos);
                    if (!ArrayUtils.isEmpty(video)) {
                        getPresenter().openActivity(MakeVideoHistoryPresenter.ActivityType.ACTIVITY_VIDEODETAILS, video);
                    }
                }
            }
        });
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    public void stopLoading() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
        xlv.setFootViewVisibility(View.GONE);
    }

    private void updateEmptyView() {
        // With three videos the text is gone and the list is visible; with none, the reverse.
        tvEmpty.setVisibility(ArrayUtils.isEmpty(videos) ? View.VISIBLE : View.GONE);
        xlv.setVisibility(!ArrayUtils.isEmpty(videos) ? View.VISIBLE : View.GONE);
    }
}
