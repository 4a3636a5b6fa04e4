/*
 * Pages through a list of views built beforehand, with one page per list entry. Each view is added
 * to the container when the pager creates its page and removed when the page is destroyed. The
 * view itself is returned as the page key, so isViewFromObject is an identity check.
 */
package com.cyralin.shenqi.project.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @title: WelcomeViewPagerAdapter.java
 * @description Welcome界面的ViewPager适配器
 */
public class WelcomeViewPagerAdapter extends PagerAdapter {

    private final List<View> views;

    public WelcomeViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}
