package com.cyralin.shenqi.project.video.presenter;

import android.content.Intent;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.bean.Tag;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.project.video.ui.MakeMoenyActivity;
import com.cyralin.shenqi.project.video.ui.QixiActivity;
import com.cyralin.shenqi.project.video.ui.ScreenshotManagerActivity;

public class ScreenshotManagerPresenter extends BaseDisplayPage<ScreenshotManagerActivity> {

    private Integer[] images={R.drawable.img_screenshot_taobao,R.drawable.img_screenshot_wx};
    private String[] describe={"优质对象出租",""};

    @Override
    public void onStart() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onStop();
    }

    public void loadItems(){
        Video videoPage;
        for(int i=0;i<images.length;i++){
            videoPage=new Video();
            videoPage.setImageRes(images[i]);
            videoPage.setImageUrl(images[i]+"");
            videoPage.setDescription(describe[i]);
            getView().getVideos().add(videoPage);
        }
    }


    public void openActivity(ActivityType type, Tag tag) {
        Intent i=new Intent();
        switch (type){
            case ACTIVITY_MAKEMOENY:
                i.setClass(getContext(), MakeMoenyActivity.class);
                startActivity(i);
                break;
            case ACTIVITY_QIXI:
                i.setClass(getContext(), QixiActivity.class);
                startActivity(i);
                break;
            default:
                break;
        }
    }


    public enum ActivityType {
        ACTIVITY_MAKEMOENY, ACTIVITY_QIXI
    }
}
