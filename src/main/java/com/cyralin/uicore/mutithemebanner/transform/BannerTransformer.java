/*
 * Scales and fades each page by how far it sits from the middle of the pager, and moves it toward
 * its neighbour so the shrunk pages stay touching.
 */
package com.cyralin.uicore.mutithemebanner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer of the banners: pages leaving the middle shrink a little and fade, so the page
 * coming in stands out.
 */
public class BannerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one width away get the smallest size and faintest alpha, so they already
        // match when they slide in.
        if (position < -1 || position > 1) {
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            return;
        }
        float offset = Math.abs(position);
        // Linear in the offset; for example, position 0.5 gives scale 1 − 0.15 × 0.5 = 0.925 and
        // alpha 1 − 0.4 × 0.5 = 0.8.
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
        // Keep the shrunk pages next to each other instead of leaving a gap.
        float gap = page.getWidth() * (1f - scale) / 2f;
        page.setTranslationX(position < 0 ? gap : -gap);
    }
}
