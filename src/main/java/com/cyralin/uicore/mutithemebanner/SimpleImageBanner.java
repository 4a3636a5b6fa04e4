/*
 * Fills a BaseBanner with one inflated image page per BannerItem and builds its own dot indicator.
 * The constructor reads the dot size, gap, colours and corner radius from XML, falling back to
 * defaults, and sets the display options shared by every page. onCreateItemView starts a
 * universal-image-loader load into each page's ImageView. onCreateIndicator adds one uncoloured
 * dot per item to a horizontal row. setCurrentIndicator colours those dots, so the row shows
 * nothing until it has been called.
 */
package com.cyralin.uicore.mutithemebanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyralin.uicore.R;
import com.cyralin.uicore.mutithemebanner.base.BaseBanner;
import com.cyralin.uicore.mutithemebanner.bean.BannerItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A banner of images loaded by universal-image-loader (its ImageLoader must be initialised), with
 * a row of dots for indicator. Each page shows placeholder ic_default_bg_onloading_banner until its
 * image arrives or when it fails. Dot attributes (styleable BaseIndicaorBanner):
 * bib_indicatorWidth, bib_indicatorHeight, bib_indicatorGap, bib_indicatorSelectColor,
 * bib_indicatorUnselectColor and bib_indicatorCornerRadius.
 */
public class SimpleImageBanner extends BaseBanner<BannerItem, SimpleImageBanner> {

    private final int indicatorWidth;
    private final int indicatorHeight;
    private final int indicatorGap;
    private final int selectColor;
    private final int unselectColor;
    private final float cornerRadius;
    private final DisplayImageOptions imageOptions;
    private LinearLayout dots;

    public SimpleImageBanner(Context context) {
        this(context, null);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The defaults are 6 dp dots spaced 6 dp apart with a 3 dp radius (round at that size),
        // opaque white when selected and partly transparent white otherwise.
        int width = dp(6);
        int height = dp(6);
        int gap = dp(6);
        int selected = 0xFFFFFFFF;
        int unselected = 0x88FFFFFF;
        float radius = dp(3);
        // Without attributes, as when the banner is built in code, the defaults stand.
        if (attrs != null) {
            // defStyleAttr is passed, so a theme style can also supply these values.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseIndicaorBanner, defStyleAttr, 0);
            try {
                width = ta.getDimensionPixelSize(R.styleable.BaseIndicaorBanner_bib_indicatorWidth, width);
                height = ta.getDimensionPixelSize(R.styleable.BaseIndicaorBanner_bib_indicatorHeight, height);
                gap = ta.getDimensionPixelSize(R.styleable.BaseIndicaorBanner_bib_indicatorGap, gap);
                selected = ta.getColor(R.styleable.BaseIndicaorBanner_bib_indicatorSelectColor, selected);
                unselected = ta.getColor(R.styleable.BaseIndicaorBanner_bib_indicatorUnselectColor, unselected);
                radius = ta.getDimension(R.styleable.BaseIndicaorBanner_bib_indicatorCornerRadius, radius);
            } finally {
                // The array is recycled in finally, so it is released even if a lookup throws.
                ta.recycle();
            }
        }
        indicatorWidth = width;
        indicatorHeight = height;
        indicatorGap = gap;
        selectColor = selected;
        unselectColor = unselected;
        cornerRadius = radius;
        // The same placeholder stands for loading, an empty URL and a failure. Loaded images are
        // cached both in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_bg_onloading_banner)
                .showImageForEmptyUri(R.drawable.ic_default_bg_onloading_banner)
                .showImageOnFail(R.drawable.ic_default_bg_onloading_banner)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    protected View onCreateItemView(int position) {
        // Inflated with no parent, so the layout_ attributes on the layout's root are not applied
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.mutithemebanner_item_simple_image, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv);
        BannerItem item = source.get(position);
        // A null item gives a null URL, which shows the empty-URI placeholder.
        String url = item == null ? null : item.getImgUrl();
        // Guarded so that a banner shown before ImageLoader is initialised shows the placeholder
        // instead of calling an uninitialised loader.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, imageView, imageOptions);
        } else {
            imageView.setImageResource(R.drawable.ic_default_bg_onloading_banner);
        }
        return view;
    }

    @Override
    protected View onCreateIndicator() {
        // The row is rebuilt on each call and replaces the previous one. The field lets
        // setCurrentIndicator find it later.
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < source.size(); i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            // The gap goes only between dots, so n dots span n widths plus n-1 gaps. Example: 5
            // dots of 6 dp with 6 dp gaps span 54 dp.
            params.leftMargin = i == 0 ? 0 : indicatorGap;
            dots.addView(dot, params);
        }
        return dots;
    }

    @Override
    protected void setCurrentIndicator(int position) {
        // There is nothing to colour before the indicator exists.
        if (dots == null) {
            return;
        }
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Each dot gets its own new drawable. For position 2, the third dot gets selectColor
            // and all the others get unselectColor.
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(cornerRadius);
            shape.setColor(i == position ? selectColor : unselectColor);
            dots.getChildAt(i).setBackgroundDrawable(shape);
        }
    }

    @Override
    protected CharSequence getItemTitle(int position) {
        BannerItem item = source.get(position);
        // A null item yields a null title.
        return item == null ? null : item.getTitle();
    }
}
