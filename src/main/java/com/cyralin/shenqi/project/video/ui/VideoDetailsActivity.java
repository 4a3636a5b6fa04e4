/*
 * Shows one video template: a player with its cover, tags, a type label, a list of script elements
 * and a bottom action area, while a VideoDetailsPresenter decides what each click does. onCreate
 * binds the views, reads the Video from the launching intent, fills the header and asks the
 * presenter to refresh. The presenter then calls back into the public methods here to switch bars,
 * set the button text, show download progress or toggle the loading overlay. The video, its
 * element list and the stored user live in fields that the presenter can read through the getters.
 */
package com.cyralin.shenqi.project.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivity;
import com.cyralin.shenqi.common.bean.Commodity;
import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.common.bean.VideoElement;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.adapter.VideoDetailListAdapter;
import com.cyralin.shenqi.project.video.presenter.VideoDetailsPresenter;
import com.cyralin.uicore.progressbar.RoundProgressBar;
import com.cyralin.uicore.taggroup.TagGroup;
import com.cyralin.uicore.videoplayer.JCVideoPlayer;
import com.cyralin.uicore.videoplayer.customview.JCVideoPlayerStandardShowTitleAfterFullscreen;
import com.cyralin.uicore.widget.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;

@RequiresPresenter(VideoDetailsPresenter.class)
public class VideoDetailsActivity
    extends BaseActivity<VideoDetailsPresenter> {

  /**
   * Intent extra key under which the caller puts the Parcelable Video to show; initData reads it.
   */
  public static final String EXTRA_VIDEO_INFO = "video_info";

  @Bind(R.id.mylistview)
  MyListView mylistview;
  @Bind(R.id.bt_makevideo)
  Button btMakeVideo;
  @Bind(R.id.ll_showpicandword)
  LinearLayout llShowpicandword;
  @Bind(R.id.rl_share)
  RelativeLayout rlShare;
  @Bind(R.id.rl_download)
  RelativeLayout rlDownload;
  @Bind(R.id.rpb_download)
  RoundProgressBar rpbDownload;
  @Bind(R.id.rl_showshareanddownload)
  RelativeLayout rlShowshareanddownload;
  @Bind(R.id.jcvp_video)
  JCVideoPlayerStandardShowTitleAfterFullscreen jcvpVideo;
  @Bind(R.id.tv_video_type)
  TextView tvVideoType;
  @Bind(R.id.tg_video)
  TagGroup tgVideo;
  @Bind(R.id.tv_leaguerlprivilege)
  TextView tvLeaguerlprivilege;
  @Bind(R.id.ll_leaguerlprivilege)
  LinearLayout llLeaguerlprivilege;
  @Bind(R.id.v_line)
  View vLine;
  @Bind(R.id.tv_file_size)
  TextView tvFileSize;
  @Bind(R.id.layout_progress) RelativeLayout rlProgress;

  /**
   * Starts as an empty Video so that code reading it before initData has an object; initData
   * replaces it with the intent's extra.
   */
  private Video video = new Video();
  //视频剧本数据列表
  private ArrayList<VideoElement> videoElements = new ArrayList<>();
  private Intent intent;
  /**
   * Created only in updateActionButton and null until then, which is why refreshAdapter checks for
   * null.
   */
  private VideoDetailListAdapter detailAdapter;
  /**
   * Replaced in initData by the saved user when one is stored.
   */
  private User user = new User();

  public User getUserInfo() {
    return user;
  }

  public ArrayList<VideoElement> getVideoElements() {
    return videoElements;
  }

  public Video getVideo() {
    return video;
  }

  public RoundProgressBar getDownloadProgressBar() {
    return rpbDownload;
  }

  /**
   * Order matters here. Views must be bound before initData sets up the player, and
   * refreshVideoInfo needs the video that initData read before it fills the header and calls the
   * presenter.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_details);
    ButterKnife.bind(this);
    initTitleBar();
    initData();
    refreshVideoInfo();
    setListeners();
  }

  private void initData() {
    intent = getIntent();
    if (intent != null) {
      video = intent.getParcelableExtra(EXTRA_VIDEO_INFO);
      if (ArrayUtils.isNotEmpty(video) && ArrayUtils.isNotEmpty(video.getElements())) {
        // Otherwise the empty list created with the field stays, so the adapter built later always
        // gets a list object.
        videoElements = video.getElements();
      }
      // With false, the url and cover are loaded but playback is not started.
      setUpPlayer(false);
    }
    // loadUser is called twice, once for the check and once for the value; an empty result falls
    // back to a new User.
    user = ArrayUtils.isEmpty(UserPrefs.loadUser(appContext)) ? new User()
        : UserPrefs.loadUser(appContext);
  }

  /**
   * Does nothing when there is no video. Otherwise tags are set only if present, the bottom area
   * starts in its make-video state with share and download hidden, and the presenter's refresh
   * does the rest.
   */
  private void refreshVideoInfo() {
    if (!ArrayUtils.isEmpty(video)) {
      if (ArrayUtils.isNotEmpty(video.getTags())) {
        tgVideo.setTags(video.getTags());
      }
      updateVideoType();
      setTitleText(video.getTitle());
      setBottomBarVisible(false);
      getPresenter().refresh();
    }
  }

  /**
   * 根据视频类型显示模板类型文字
   */
  public void updateVideoType() {
    // Maps the vip type code: "0" is free, "1" is paid and "2" is members only. Any other value,
    // including null, gives an empty label because StringUtils.equals handles null.
    String typeLabel = StringUtils.equals(video.getVipType(), "0") ? "免费模板"
        : StringUtils.equals(video.getVipType(), "1") ? "付费模板" : StringUtils.equals(video.getVipType(), "2") ? "会员专享" : "";
    tvVideoType.setText(typeLabel);
  }

  @Override protected void onSetupViews() {
    setBackIcon(R.drawable.img_back_title);
    setTitleText(video.getTitle());
    setBackText(R.string.shengqi_title_back);
  }

  private void setListeners() {
    btMakeVideo.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getPresenter().onBuyClick();
      }
    });
    rlShare.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getPresenter().shareVideoFile();
      }
    });
    rlDownload.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getPresenter().downloadAndShare(false);
      }
    });
    llLeaguerlprivilege.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        //跳转到会员专享页面
        getPresenter().jumpTo(VideoDetailsPresenter.ActivityType.ACTIVITY_LEAGUERLPRIVILEGE, null);
      }
    });
    tgVideo.setOnTagClickListener(new TagGroup.OnTagClickListener() {
      @Override public void onTagClick(String tag) {
        //跳转到视频列表页面
        getPresenter().jumpTo(VideoDetailsPresenter.ActivityType.ACTIVITY_VIDEO_LIST, tag);
      }
    });
    //防止底层事件被穿透
    rlProgress.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

      }
    });
  }

  public void setUpPlayer(boolean autoPlay) {
    if (!ArrayUtils.isEmpty(video)) {
      jcvpVideo.setUp(video.getVideoUrl(), 0, video.getTitle());
      if (autoPlay) {
        // Playback is started by simulating a tap on the player's start button, so it goes through
        // the player's own start path.
        jcvpVideo.startButton.performClick();
      }
      // The cover is shown in the player's thumbnail through the shared ImageLoader instance.
      ImageLoader.getInstance().displayImage(video.getCover(), jcvpVideo.thumbImageView);
    }
  }

  public void refreshAdapter() {
    if (detailAdapter != null) {
      detailAdapter.notifyDataSetChanged();
    }
  }

  /**
   * The two bars are exclusive. true shows the share/download bar and hides the make-video bar;
   * false does the reverse.
   */
  public void setBottomBarVisible(boolean isShow) {
    llShowpicandword.setVisibility(isShow ? View.GONE : View.VISIBLE);
    rlShowshareanddownload.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }

  /**
   * Visible only for a paid template ("1") when someone is logged in, a user is loaded and that
   * user has no vip record; otherwise hidden.
   */
  public void updateLeaguerPrivilege() {
    llLeaguerlprivilege.setVisibility(
        StringUtils.equals(video.getVipType(), "1") && UserPrefs.isLoggedIn()
            && ArrayUtils.isNotEmpty(user) && ArrayUtils.isEmpty(user.getUserVip()) ?
            View.VISIBLE : View.GONE);
  }

  /**
   * Switches to the share/download bar, then shows the one of download, share or progress that
   * matches the status. Any other status hides all three.
   */
  public void showVideoStatus(VideoDetailsPresenter.VideoStatus videoStatus) {
    setBottomBarVisible(true);
    rlDownload.setVisibility(
        videoStatus == VideoDetailsPresenter.VideoStatus.VIDEO_DOWNLOAD
            ? View.VISIBLE : View.GONE);
    rlShare.setVisibility(
        videoStatus == VideoDetailsPresenter.VideoStatus.VIDEO_SHARE
            ? View.VISIBLE : View.GONE);
    rpbDownload.setVisibility(
        videoStatus == VideoDetailsPresenter.VideoStatus.VIDEO_DOWNLOADING
            ? View.VISIBLE : View.GONE);
  }

  /**
   * 重写返回键监听事件
   */
  @Override
  public void onBackPressed() {
    //下载界面展示时直接拦截用户点击"返回键"的操作
    if (rlProgress.getVisibility() != View.VISIBLE) {
      // The player gets the first chance to consume back, and the activity closes only if the
      // player does not. While the overlay is visible, neither runs.
      if (JCVideoPlayer.backPress()) {
        return;
      }
      super.onBackPressed();
    }
  }

  @Override protected void onPause() {
    super.onPause();
    JCVideoPlayer.releaseAllVideos();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Clears the bound view fields through the generated binder.
    ButterKnife.unbind(this);
  }

  /**
   * The element list is shown only for "一键生成". For "购买", the commodity price is put in front: a
   * total of 12 gives "12猫币购买", and with no commodity the text stays "购买". Any other text is used
   * as given.
   */
  public void updateActionButton(String text) {
    mylistview.setVisibility(StringUtils.equals("一键生成", text) ? View.VISIBLE : View.GONE);
    Commodity commodity = video.getCommodity();
    String price = ArrayUtils.isEmpty(commodity) ? "" : commodity.getTotalMoney() + "猫币";
    if (StringUtils.equals("购买", text)) {
      text = price + text;
    }
    if (ArrayUtils.isNotEmpty(btMakeVideo)) {
      btMakeVideo.setText(text);
    }
    // A new adapter is built on every call over the current videoElements, replacing the one that
    // refreshAdapter notifies.
    detailAdapter = new VideoDetailListAdapter(appContext, videoElements, getPresenter());
    mylistview.setAdapter(detailAdapter);
  }

  public String getButtonText() {
    // Returns the trimmed text so callers can compare it with labels such as "购买"; returns empty
    // when the button is not bound.
    return ArrayUtils.isNotEmpty(btMakeVideo) ? btMakeVideo.getText().toString().trim() : "";
  }

  public void showLoading() {
    // Hides the title bar's back icon and text while the overlay is up, in line with onBackPressed
    // ignoring back during that time.
    rlProgress.setVisibility(View.VISIBLE);
    backImage.setVisibility(View.GONE);
    backText.setVisibility(View.GONE);
  }

  public void hideLoading() {
    rlProgress.setVisibility(View.GONE);
    backImage.setVisibility(View.VISIBLE);
    backText.setVisibility(View.VISIBLE);
  }

  public void showFileSize(String fileSize) {
    // A null or empty size leaves the label unchanged.
    if (!StringUtils.isEmpty(fileSize)) {
      // The text is treated as a byte count, and non-numeric text becomes 0 through
      // NumberUtils.toFloat. For example, "3145728" / 1024 = 3072 KB, / 1024 = 3.0 MB, shown as
      // "3.0M". "1500000" gives about 1.4305 MB, which rounds half-up to "1.43M".
      float kb = NumberUtils.toFloat(fileSize) / 1024;
      float mb = kb / 1024;
      BigDecimal decimal = new BigDecimal(mb);
      mb = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
      tvFileSize.setText(mb + "M");
    }
  }
}
