/*
 * Supplies two fixed screenshot entries to ScreenshotManagerActivity and opens the follow-up
 * screens it asks for. loadItems builds Video items from paired arrays of drawable ids and
 * descriptions and appends them to the view's list, and openActivity starts one of two activities
 * chosen by ActivityType. The presenter is registered on the event bus between onStart and onStop.
 */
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

    /**
     * Paired by index with descriptions; loadItems loops up to images.length, so descriptions
     * needs at least as many entries.
     */
    private Integer[] images={R.drawable.img_screenshot_taobao,R.drawable.img_screenshot_wx};
    private String[] descriptions={"优质对象出租",""};

    @Override
    public void onStart() {
        // Checked first so that a repeated onStart does not register the presenter a second time.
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
        Video video;
        for(int i=0;i<images.length;i++){
            video=new Video();
            video.setImageRes(images[i]);
            // The drawable id is also stored as the image URL, as its decimal string.
            video.setImageUrl(images[i]+"");
            video.setDescription(descriptions[i]);
            // Items are appended rather than replaced, so calling loadItems twice leaves four
            // entries in the list.
            getView().getVideos().add(video);
        }
    }


    public void openActivity(ActivityType type, Tag tag) {
        Intent intent=new Intent();
        // Any other value leaves the Intent unused, and a null type throws a NullPointerException
        // when the enum switch is evaluated.
        switch (type){
            case ACTIVITY_MAKEMOENY:
                intent.setClass(getContext(), MakeMoenyActivity.class);
                startActivity(intent);
                break;
            case ACTIVITY_QIXI:
                intent.setClass(getContext(), QixiActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    public enum ActivityType {
        ACTIVITY_MAKEMOENY, ACTIVITY_QIXI
    }
}
