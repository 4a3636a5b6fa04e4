/*
 * Drives two uicore widgets inside a plain activity. SimpleImageBanner gets three items,
 * auto-scrolls on the main looper and has its pages tapped. TextStickerView gets text, colours and
 * a bitmap and is drawn onto a 400x400 bitmap whose middle row is sampled. NATIVE graphics mode
 * makes the Canvas draw real pixels, which the sticker test reads back.
 */
package com.cyralin.uicore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cyralin.uicore.editimageview.TextStickerView;
import com.cyralin.uicore.mutithemebanner.SimpleImageBanner;
import com.cyralin.uicore.mutithemebanner.bean.BannerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The banner turns its pages by itself and reports the tapped one; the text sticker keeps its
 * text, colours and bitmap stickers and draws them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerAndStickerTest {

    /**
     * Searches depth-first for the first ViewPager among the group's descendants and returns null
     * when there is none; a subtree that holds one is searched a second time to return the result.
     */
    private static ViewPager pagerOf(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                return (ViewPager) child;
            }
            if (child instanceof ViewGroup && pagerOf((ViewGroup) child) != null) {
                return pagerOf((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void bannerPagesThroughItsItemsAndReportsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleImageBanner banner = new SimpleImageBanner(activity);
        // Explicit 480x240 layout params give the banner a size, so its pager can lay out pages.
        activity.setContentView(banner, new ViewGroup.LayoutParams(480, 240));
        List<BannerItem> items = new ArrayList<>();
        items.add(new BannerItem("", "第一"));
        items.add(new BannerItem("", "第二"));
        items.add(new BannerItem("", "第三"));
        List<Integer> taps = new ArrayList<>();
        banner.setSource(items).setAutoScrollEnable(true);
        banner.setOnItemClickL(taps::add);
        banner.startScroll();
        // idle() runs whatever startScroll posted, so the pager and its first page exist before
        // first is read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = pagerOf(banner);
        int first = pager.getCurrentItem();
        // Moving the clock forward six seconds must let the auto-scroll fire at least once, so the
        // current item has to differ from first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNotEquals(first, pager.getCurrentItem());

        // Each page the pager currently holds is tapped once, so the tap count must equal the
        // child count and index 1 must be among the reported positions.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        assertEquals(pager.getChildCount(), taps.size());
        assertEquals(true, taps.contains(1));
    }

    @Test
    public void stickerKeepsTextColoursAndStickersAndDrawsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextStickerView sticker = new TextStickerView(activity);
        activity.setContentView(sticker, new ViewGroup.LayoutParams(400, 400));
        sticker.setText("你好");
        sticker.setTextColor(Color.BLUE);
        sticker.setBgColor(Color.GREEN);
        Bitmap star = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        star.eraseColor(Color.RED);
        sticker.addBitmap(star);
        assertEquals("你好", sticker.getText());
        assertEquals(1, sticker.getBank().size());

        Bitmap out = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The sticker draws at (200, 200) on the off-screen canvas; the row y = 200 from x = 100
        // to 299 is then scanned.
        sticker.drawText(canvas, 200, 200, 1f, 0f);
        int green = 0, blue = 0;
        // Pixels exactly GREEN count as background, and strongly blue, weakly green pixels count
        // as text, because antialiased text need not be exactly BLUE; both counts must be
        // non-zero.
        for (int x = 100; x < 300; x++) {
            int pixel = out.getPixel(x, 200);
            green += pixel == Color.GREEN ? 1 : 0;
            blue += Color.blue(pixel) > 200 && Color.green(pixel) < 100 ? 1 : 0;
        }
        assertNotEquals(0, green);
        assertNotEquals(0, blue);
    }
}
