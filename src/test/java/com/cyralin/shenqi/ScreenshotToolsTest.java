/*
 * Reaches the screenshot tools as a user would, through the home category at position 5, and
 * checks two of its items: the photo flow behind item 0 and the amount-to-balance pages behind
 * item 1. openTools taps the home grid and returns the screen that tap started, and openItem does
 * the same on the tools grid for the position given. Robolectric launches no pick or crop
 * activity, so the test plays both. It writes a real PNG, hands its file URI to the picker
 * dialog's onActivityResult, builds the crop activity from the intent the picker started, and
 * passes the crop result back. Native graphics mode gives bitmaps real pixels for the colour
 * checks.
 */
package com.cyralin.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyralin.shenqi.project.ui.HomeActivity;
import com.cyralin.shenqi.project.video.ui.MakeMoenyActivity;
import com.cyralin.shenqi.project.video.ui.QixiActivity;
import com.cyralin.shenqi.project.video.ui.ScreenshotManagerActivity;
import com.cyralin.shenqi.project.video.ui.ShowMoenyActivity;
import com.cyralin.uicore.cropimage.CropImageActivity;
import com.cyralin.uicore.cropimage.CropImageView;
import com.cyralin.uicore.cropimage.SelectPicDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * The screenshot tools home's 截图神器 opens: a photo picked and cropped for the 七夕 screen, and a
 * WeChat or Alipay balance page made from a typed amount.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotToolsTest extends AppServerTest {

    private static ScreenshotManagerActivity openTools() throws Exception {
        // The full setup lays the home out, so its grid has children to click.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        GridView tags = home.get().findViewById(R.id.gv_tag);
        // performItemClick is given the child view, position and id that a real tap would pass.
        tags.performItemClick(tags.getChildAt(5), 5, tags.getAdapter().getItemId(5));
        try {
            return follow(home.get());
        } finally {
            // The started screen is taken before the finally block destroys home.
            home.destroy(); // leaves no home subscribed to the app's events after this test
        }
    }

    /**
     * The generic return lets callers assign the item screen to its own class; a wrong position
     * fails at that assignment with a ClassCastException.
     */
    private static <A extends Activity> A openItem(ScreenshotManagerActivity tools, int position) throws Exception {
        GridView items = tools.findViewById(R.id.gv_type);
        items.performItemClick(items.getChildAt(position), position, items.getAdapter().getItemId(position));
        return follow(tools);
    }

    @Test
    public void qixiPhotoIsPickedCroppedAndShown() throws Exception {
        ScreenshotManagerActivity tools = openTools();
        // The caption of the first tools item confirms the expected grid before position 0 is
        // tapped.
        assertTrue(visibleTexts(tools).contains("优质对象出租"));
        QixiActivity qixi = openItem(tools, 0);

        // A 400 by 200 picture, 2:1, so a 4:3 crop visibly changes its proportions.
        File picked = new File(Files.createTempDirectory("album").toFile(), "photo.png");
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        qixi.findViewById(R.id.iv_add_photo).performClick();
        // The dialog is shown as a fragment only once the main looper has run its queued work, so
        // the looper is idled before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        SelectPicDialog picker = (SelectPicDialog) qixi.getFragmentManager().findFragmentByTag("photo setting");
        picker.getDialog().findViewById(com.cyralin.uicore.R.id.fragment_pic_album_bt).performClick();
        // The album button only starts an ACTION_PICK intent; the test checks that intent and then
        // answers it itself with the file's URI.
        assertEquals(Intent.ACTION_PICK, shadowOf(qixi).getNextStartedActivity().getAction());
        picker.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Receiving the picked picture makes the dialog start the crop screen, and its intent is
        // built into a live activity.
        Intent cropIntent = shadowOf(qixi).getNextStartedActivity();
        ActivityController<CropImageActivity> crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup();
        CropImageView cropView = crop.get().findViewById(com.cyralin.uicore.R.id.image);
        // The finish button is tapped only once the picture is in the crop view.
        await(() -> cropView.getDrawable() != null);
        crop.get().findViewById(com.cyralin.uicore.R.id.tv_crop_finish).performClick();
        // The crop screen's result intent goes back to the dialog the same way, and the dialog
        // passes the cropped picture to the 七夕 screen.
        picker.onActivityResult(4, Activity.RESULT_OK, shadowOf(crop.get()).getResultIntent());

        ImageView photo = qixi.findViewById(R.id.iv_add_photo);
        // the default crop is 4:3, so the red 2:1 picture comes back 4:3
        await(() -> photo.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // With three arguments this is the double form with a delta: 4 times the height must lie
        // within one width of 3 times the width; a 300 by 225 crop gives 900 and 900.
        assertEquals(4 * shown.getHeight(), 3 * shown.getWidth(), shown.getWidth());
        int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // The centre pixel must still be close to pure red, which leaves room for small shifts
        // from scaling or compression.
        assertTrue(Color.red(middle) > 240 && Color.green(middle) < 16 && Color.blue(middle) < 16);
    }

    @Test
    public void typedAmountShowsAsAWeixinOrAlipayBalance() throws Exception {
        // Position 1 of the tools grid is the amount screen.
        MakeMoenyActivity make = openItem(openTools(), 1);
        ((EditText) make.findViewById(R.id.et_money)).setText("1234.5");
        make.findViewById(R.id.bt_show).performClick();
        ShowMoenyActivity weixin = follow(make);
        List<String> texts = visibleTexts(weixin);
        // The first page prefixes ¥ and gives two decimals, so 1234.5 shows as ¥1234.50.
        assertTrue(texts.toString(), texts.contains("¥1234.50") && texts.contains("零钱"));

        // The amount screen stays open; the other icon switches the page kind before the same
        // button is tapped again.
        make.findViewById(R.id.iv_zfb).performClick();
        make.findViewById(R.id.bt_show).performClick();
        ShowMoenyActivity alipay = follow(make);
        texts = visibleTexts(alipay);
        // This page groups thousands with a comma: 1,234.50.
        assertTrue(texts.toString(), texts.contains("1,234.50") && texts.contains("余额"));
    }

    @Test
    public void amountIsCheckedAsTheEditWouldLeaveIt() throws Exception {
        EditText money = openItem(openTools(), 1).findViewById(R.id.et_money);
        // Each edit is judged by the text it would leave, and an invalid result is dropped whole:
        // 1.2.3 has two points, so the field stays empty.
        money.setText("1.2.3");
        assertEquals("", money.getText().toString());
        money.setText("1.2");
        // Appending .5 to 1.2 would give 1.2.5, so the field keeps 1.2.
        money.getText().append(".5");
        assertEquals("1.2", money.getText().toString());
        money.setText("1234");
        // Replacing characters 1 to 3 of 1234, the "23", with 9 gives 194, which is valid and
        // kept.
        money.getText().replace(1, 3, "9");
        assertEquals("194", money.getText().toString());
    }

    @Test
    public void emptyAmountIsRefused() throws Exception {
        MakeMoenyActivity make = openItem(openTools(), 1);
        make.findViewById(R.id.bt_show).performClick();
        // With no amount the button starts no screen at all.
        assertNull(shadowOf(make).getNextStartedActivity());
    }
}
