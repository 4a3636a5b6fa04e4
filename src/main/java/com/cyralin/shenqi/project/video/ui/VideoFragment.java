/*
 * Shows a pull-to-load, multi-column list of videos with an image banner carousel as its header,
 * driven by a VideoPresenter that loads banners and videos and also listens for list loads. The
 * fragment owns the videos and banners lists: getVideos exposes the live list that refreshData
 * redraws, and setBanners refills the carousel. Tapping a row opens the details screen for that
 * video. Tapping a banner lets BannerClickHandler build an intent, which is started here.
 */
package com.cyralin.shenqi.project.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseFragment;
import com.cyralin.shenqi.common.bean.Banner;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.project.adapter.VideoAdapter;
import com.cyralin.shenqi.project.video.presenter.BannerClickHandler;
import com.cyralin.shenqi.project.video.presenter.BannerUtils;
import com.cyralin.shenqi.project.video.presenter.VideoPresenter;
import com.cyralin.uicore.mutithemebanner.SimpleImageBanner;
import com.cyralin.uicore.mutithemebanner.transform.BannerTransformer;
import com.cyralin.uicore.mutithemebanner.base.BaseBanner;
import com.cyralin.uicore.pulltorefresh.widget.XMultiColumnListView;
import com.cyralin.uicore.pulltorefresh.widget.multicolumnlistview.PLA_AdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

@RequiresPresenter(VideoPresenter.class)
public class VideoFragment extends BaseFragment<VideoPresenter> {
  @Bind(R.id.xmlv)
  XMultiColumnListView xmlv;
  private View bannerLayout;// 头部轮播图控件
  private FragmentActivity hostActivity;
  private VideoAdapter videoAdapter;
  private ArrayList<Video> videos = new ArrayList<>();
  //Video 界面轮播图
  private SimpleImageBanner bannerView;
  /**
   * Copy-on-write list that setBanners clears and refills in place, so the banner click listener
   * indexes the same list the carousel was built from.
   */
  private CopyOnWriteArrayList<Banner> banners = new CopyOnWriteArrayList<>();

  public List<Video> getVideos() {
    return videos;
  }


  @Override protected View createContentView(ViewGroup container, Bundle savedInstanceState) {
    // Inflated without a parent; the fields are bound here and the host activity is kept for the
    // adapter and banner clicks.
    View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_video, null);
    ButterKnife.bind(this, rootView);
    hostActivity = getActivity();
    return rootView;
  }

  @Override protected void initView(View view) {
    setTitleBackVisible(true);
    setTitleText("猫扑神器");
    setTitleTextColor(R.color.main_text_deep);
    setTitleTextSize(18.0F);
    setTitleBarColor(R.color.dftt_title_bar);
    initBannerView();
    initListView();
  }

  @Override protected void initData(Bundle savedInstanceState) {
    // Cleared first so a rerun starts empty. The adapter wraps this same list, so later changes to
    // it appear after refreshData.
    videos.clear();
    videoAdapter = new VideoAdapter(hostActivity, videos, true);
    xmlv.setAdapter(videoAdapter);
    //第一次拉取轮播图
    getPresenter().loadBanners();
    getPresenter().loadVideos(true);
  }

  @Override protected void initListeners() {
    xmlv.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
      /**
       * 点击listview的某个条目，跳转到详情页
       *
       * @param id 为行索引，代表该条目在listview中的排列行数
       */
      @Override public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
        // Uses the row index in id rather than position, since the banner header also takes a
        // position; only non-negative ids are looked up in videos.
        if (((int) id) >= 0) {
          Video video = videos.get((int) id);
          getPresenter().openActivity(VideoPresenter.ActivityType.ACTIVITY_VIDEODETAILS, video);
        }
      }
    });
    // bannerView must already exist from initBannerView, which initView calls.
    bannerView.setOnItemClickL(new BaseBanner.OnItemClickL() {
      @Override public void onItemClick(int position) {
        // position indexes banners, the same list setBanners turned into the carousel's items, so
        // the two stay aligned.
        Banner banner = banners.get(position);
        BannerClickHandler.getInstance().handleClick(hostActivity, banner, new BannerClickHandler.BannerClickCallback() {
          @Override
          public void onBannerSelected(Object obj) {
          }

          @Override
          public void onIntentReady(Intent intent, Object obj) {
            // Only a non-empty intent is started; the selected and error callbacks do nothing.
            if (!ArrayUtils.isEmpty(intent)) {
              hostActivity.startActivity(intent);
            }
          }

          @Override
          public void onBannerError(String errorMsg) {
          }
        });
      }
    });

  }

  /**
   * 初始化首页轮播图
   */
  private void initBannerView() {
    bannerLayout = View.inflate(getActivity(), R.layout.layout_banner, null);
    //获取首页轮播图组件
    bannerView = (SimpleImageBanner) bannerLayout.findViewById(R.id.simpleimagebanner);
  }

  private void initListView() {
    xmlv.setPullLoadEnable(true);
    xmlv.setPullRefreshEnable(false);
    // The banner layout becomes the list's header, which is why item clicks rely on id rather than
    // position.
    xmlv.addHeaderView(bannerLayout);
    xmlv.setFootVisibility(false);
    // The presenter receives the pull events; pulling to refresh is off, and only loading more is
    // enabled.
    xmlv.setXMultiColumnListViewListener(getPresenter());
  }

  public void setBanners(CopyOnWriteArrayList<Banner> bannerList) {
    // An empty list leaves the current banners and carousel untouched.
    if (ArrayUtils.isEmpty(bannerList)) {
      return;
    }
    banners.clear();
    banners.addAll(bannerList);
    ((SimpleImageBanner) bannerView.setTransformerClass(BannerTransformer.class))
        .setSource(BannerUtils.toBannerItems(banners));
    // With a single banner there is nothing to cycle through, so auto-scroll and the indicator are
    // turned off.
    if (banners.size() <= 1) {
      ((SimpleImageBanner) bannerView.setAutoScrollEnable(false)).setIndicatorShow(false);
    }
    bannerView.startScroll();
  }

  /**
   * Ends any pull state before redrawing the adapter over the current videos list.
   */
  public void refreshData() {
    stopRefresh();
    videoAdapter.notifyDataSetChanged();
  }

  public void stopRefresh() {
    xmlv.stopRefresh();
    xmlv.stopLoadMore();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Clears xmlv through the generated binder once the view is gone.
    ButterKnife.unbind(this);
  }
}
