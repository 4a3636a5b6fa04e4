/*
 * Presenter base that builds two image-loading option sets in onCreate and declares four sticky
 * event subscribers, one for each EventBus thread mode. All four subscribers have empty bodies, so
 * subclasses override the ones they need. The lifecycle overrides only delegate to the parent.
 * Subclasses can replace either option set later by calling its setter again.
 */
package com.cyralin.shenqi.common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.cyralin.shenqi.R;

import net.jalvavan.easttv.framework.Infrastructure.expansion.BasePresenter;
import net.jalvavan.easttv.framework.eventbus.EventBus;
import net.jalvavan.easttv.framework.eventbus.Subscribe;
import net.jalvavan.easttv.framework.eventbus.ThreadMode;

/**
 * 持有图片加载 options 与 eventbus 的 Presenter 基类;
 * <p>
 * 目前供[BaseListPresenter]使用
 * <p>
 * 使用时只需要在子类重写:
 * public void onEvent(EventHolder customerEvent) {}
 * <p>
 * public void onEventMainThread(EventHolder customerEvent) {}
 * <p>
 * public void onEventBackgroundThread(EventHolder customerEvent) {}
 * <p>
 * public void onEventAsync(EventHolder customerEvent) {}
 * <p>
 * 方法即可
 */
public class BaseDisplayPage<T> extends BasePresenter<T> {
    /**
     * logCat tag
     */
    private static final String TAG = BaseDisplayPage.class.getSimpleName();

    /**
     * Holds the EventHolder instance that getInstance returns, taken once when this presenter is
     * constructed.
     */
    protected EventHolder customerEventManager = EventHolder.getInstance();

    protected DisplayImageOptions avatarOptions;

    protected DisplayImageOptions picBgOptions;

    /**
     * Default bus. EventBus delivers to the annotated methods below only while this object is
     * registered with a bus.
     */
    protected EventBus eventBus = EventBus.getDefault();

    @Override
    protected void onCreate(@NonNull T view, Bundle savedState) {
        super.onCreate(view, savedState);
        // The option fields stay null until this runs, so image loading must not read them before
        // onCreate. Here the same default drawable is used for both the loading state and the
        // failure state.
        setAvatarOptions(R.drawable.ic_default_user_avatar, R.drawable.ic_default_user_avatar);
        setPicBgOptions(R.drawable.ic_default_pic_bg, R.drawable.ic_default_pic_bg);
    }

    /**
     * 设置加载头像 options
     *
     * @param imageResOnLoading
     * @param imageResOnFail
     */
    public void setAvatarOptions(int imageResOnLoading, int imageResOnFail) {
        // Each call builds a new options object and replaces the field. The loading resource also
        // covers a null or empty URI. Images are cached in memory and on disk, follow EXIF
        // orientation, and are shown without animation.
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(imageResOnLoading)
                .showImageForEmptyUri(imageResOnLoading)
                .showImageOnFail(imageResOnFail)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();

    }


    /**
     * Same settings as setAvatarOptions, but stored for picture backgrounds.
     */
    public void setPicBgOptions(int imageResOnLoading, int imageResOnFail) {
        picBgOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(imageResOnLoading)
                .showImageForEmptyUri(imageResOnLoading)
                .showImageOnFail(imageResOnFail)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();

    }

    /**
     * Defaults that subclasses may override: auto-load on, cache off.
     */
    protected boolean isAutoLoadEnabled() {
        return true;
    }

    protected boolean isCacheEnabled() {
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sticky means that the last posted event of this type is delivered when the object registers.
     * POSTING runs the handler on the thread that posted the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(final EventHolder customerEvent) {
    }

    /**
     * MAIN delivers on the Android main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHolder customerEvent) {
    }


    /**
     * BACKGROUND uses a background thread, or the posting thread if that thread is already off the
     * main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(EventHolder customerEvent) {
    }

    /**
     * ASYNC always runs on a separate pool thread, apart from both the poster and the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onEventAsync(EventHolder customerEvent) {
    }

}
