/*
 * Runs with native graphics, so bitmaps hold real pixels and the composed result can be checked by
 * counting exact colours. Every case opens the editor through home's fifth tag. Where a case needs
 * a picture, it writes a grey PNG and hands it to SelectPicDialog's onActivityResult as the album
 * would. The text sticker, the colour list and the emoji pack lists are then driven with taps.
 * Composing starts from the title view and is awaited through tv_save becoming visible. Packs are
 * stored in folders under StoragePaths.PIC_DIR, which outlive a case, so one case removes the
 * first pack's folder before and after it runs.
 */
package com.cyralin.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.shenqi.project.image.ui.EditImageActivity;
import com.cyralin.shenqi.project.ui.HomeActivity;
import com.cyralin.uicore.cropimage.SelectPicDialog;
import com.cyralin.uicore.editimageview.TextStickerView;

import it.sephiroth.android.library.imagezoom.graphics.IBitmapDrawable;

import net.jalvavan.easttv.framework.config.StoragePaths;
import net.jalvavan.easttv.framework.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The picture editor that home's 表情秀 opens: a picked picture gets a text sticker in chosen
 * colours and stickers of an emoji pack from the server, is composed, saved and shared.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageTest extends AppServerTest {

    /**
     * These are the colours the chosen text and background entries are expected to paint. count
     * compares whole ARGB values, so a shade off by one would not be counted.
     */
    private static final int BLUE = Color.rgb(0, 18, 255);
    private static final int YELLOW = Color.rgb(255, 241, 0);

    private static EditImageActivity openEditor() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        GridView tags = home.get().findViewById(R.id.gv_tag);
        // Position 4 of home's grid is 表情秀. performItemClick is given the child view and adapter
        // id that a real tap would pass.
        tags.performItemClick(tags.getChildAt(4), 4, tags.getAdapter().getItemId(4));
        try {
            return follow(home.get());
        } finally {
            home.destroy(); // leaves no home subscribed to the app's events after this test
        }
    }

    /** Picks a grey picture from the album through the editor's picker. */
    private static void pickPicture(EditImageActivity editor) throws Exception {
        // A fresh temp folder per call keeps the pictures of different cases apart.
        File picked = new File(Files.createTempDirectory("album").toFile(), "photo.png");
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Grey holds none of the colours counted later, so any such pixel found afterwards comes
        // from the edit.
        source.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.ll_selectimage).performClick();
        // The picker is a dialog fragment, and its transaction runs only when the main looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        SelectPicDialog picker = (SelectPicDialog) editor.getFragmentManager().findFragmentByTag("photo setting");
        picker.getDialog().findViewById(com.cyralin.uicore.R.id.fragment_pic_album_bt).performClick();
        // The album button starts ACTION_PICK, which Robolectric only records. The assertion also
        // pops that start, and the next line answers in its place with request code 2 and the
        // file's URI.
        assertEquals(Intent.ACTION_PICK, shadowOf(editor).getNextStartedActivity().getAction());
        picker.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Idling runs whatever the picker posts after the result, so the picture is in place when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor with a picked picture and the server's two emoji packs, the first not yet downloaded. */
    private static EditImageActivity openEmojiPacks() throws Exception {
        EditImageActivity editor = openEditor();
        pickPicture(editor);
        // Opens the ornament panel, whose pack list is filled from the server.
        editor.findViewById(R.id.ll_bg_ornament).performClick();
        AdapterView<?> packs = editor.findViewById(R.id.hlv_ornament_title);
        TextView download = editor.findViewById(R.id.tv_download_emoji);
        // tapItem uses getChildAt, so the list must have laid out both children, not merely hold
        // two items. The visible download button means the first pack is not on disk.
        await(() -> packs.getAdapter().getCount() == 2 && packs.getChildCount() == 2 && download.isShown());
        return editor;
    }

    private static void doubleTap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Two down-up pairs 100 ms apart, each up 50 ms after its down, fall within Android's
        // default 300 ms double-tap timeout.
        for (long at : new long[] {t, t + 100}) {
            // obtain takes down time, event time, action, x, y and meta state, so both events of a
            // pair share one down time.
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        // Idling runs whatever the gesture posted, such as showing the input dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapItem(AdapterView<?> list, int position) {
        // getChildAt(position) finds the item only while the list is laid out from its first
        // entry.
        list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
    }

    /**
     * Reads every pixel and counts those exactly equal to color; a 300 x 200 bitmap means 60,000
     * reads.
     */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void pickedPictureGetsColouredTextIsComposedSavedAndShared() throws Exception {
        EditImageActivity editor = openEditor();
        pickPicture(editor);

        TextStickerView sticker = editor.findViewById(R.id.textstickerview);
        // textX and textY locate the sticker's text, so the double tap lands on it and opens the
        // input dialog.
        doubleTap(sticker, sticker.textX, sticker.textY);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_content)).setText("开心");
        input.findViewById(R.id.tv_confirm).performClick();
        assertEquals("开心", sticker.getText());

        // One list serves both choices: position 4 before ll_bg_color is tapped and position 3
        // after it. The idle in between lets the switch settle before the second tap.
        tapItem(editor.findViewById(R.id.hlv_text_color), 4);
        editor.findViewById(R.id.ll_bg_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapItem(editor.findViewById(R.id.hlv_text_color), 3);

        // Tapping the title composes the picture, and tv_save appears once that is done.
        editor.getTitleView().performClick();
        await(() -> editor.findViewById(R.id.tv_save).isShown());
        ImageView result = editor.findViewById(R.id.original_image);
        Bitmap composed = ((IBitmapDrawable) result.getDrawable()).getBitmap();
        assertNotEquals(0, count(composed, BLUE));
        assertNotEquals(0, count(composed, YELLOW));

        // Share wraps an ACTION_SEND in a chooser. Its EXTRA_STREAM names the saved file, so the
        // saved picture is read back from there.
        editor.findViewById(R.id.tv_save).performClick();
        editor.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File saved = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        Bitmap savedPicture = BitmapFactory.decodeFile(saved.getPath());
        // Equal widths show the file was written at the composed size.
        assertEquals(composed.getWidth(), savedPicture.getWidth());
        assertNotEquals(0, count(savedPicture, BLUE));
    }

    @Test
    public void emojiPackFromTheServerIsDownloadedUnzippedAndItsStickerComposed() throws Exception {
        EditImageActivity editor = openEmojiPacks();
        AdapterView<?> packs = editor.findViewById(R.id.hlv_ornament_title);
        TextView download = editor.findViewById(R.id.tv_download_emoji);

        download.performClick();
        AdapterView<?> stickers = editor.findViewById(R.id.hlv_ornament_tag);
        // The downloaded pack holds three stickers, and again the children must be laid out before
        // tapItem can use them.
        await(() -> stickers.getAdapter().getCount() == 3 && stickers.getChildCount() == 3);
        assertFalse(download.isShown());
        tapItem(stickers, 0);
        TextStickerView sticker = editor.findViewById(R.id.textstickerview);
        // Tapping a sticker adds one entry to the sticker view's bank.
        assertEquals(1, sticker.getBank().size());

        editor.getTitleView().performClick();
        await(() -> editor.findViewById(R.id.tv_save).isShown());
        Bitmap composed = ((IBitmapDrawable) ((ImageView) editor.findViewById(R.id.original_image)).getDrawable()).getBitmap();
        // the first sticker of the pack is its "sad" face, filled with #6EC6FF
        assertNotEquals(0, count(composed, Color.rgb(0x6E, 0xC6, 0xFF)));
    }

    @Test
    public void failedPackDownloadGivesTheButtonBack() throws Exception {
        EditImageActivity editor = openEmojiPacks();
        AdapterView<?> packs = editor.findViewById(R.id.hlv_ornament_title);
        TextView download = editor.findViewById(R.id.tv_download_emoji);
        tapItem(packs, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The label is kept for comparison after the failure, since the download clears it.
        String label = download.getText().toString();
        // Withdrawing the second pack's zip from the server makes its download fail.
        assertTrue(server.withdrawFile("bqx/302.zip"));

        download.performClick();
        // Checked right after the click, while the request is still out, the label is empty.
        assertEquals("", download.getText().toString());
        await(() -> download.getText().toString().equals(label));
        assertTrue(download.isShown() && download.isEnabled());
        // No stickers are listed for a pack whose download failed.
        assertEquals(0, ((AdapterView<?>) editor.findViewById(R.id.hlv_ornament_tag)).getAdapter().getCount());
    }

    @Test
    public void packDownloadedWhileAnotherIsChosenGoesToItsOwnFolder() throws Exception {
        // the picture folder outlives a case: the first pack, downloaded by another, is removed
        File first = new File(StoragePaths.PIC_DIR + "301");
        assertTrue(FileUtils.deleteFile(first.getPath()));
        EditImageActivity editor = openEmojiPacks();
        AdapterView<?> packs = editor.findViewById(R.id.hlv_ornament_title);
        TextView download = editor.findViewById(R.id.tv_download_emoji);
        // the server answers nothing while the test holds it: the second pack is chosen first
        synchronized (server) {
            download.performClick();
            tapItem(packs, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the server is released, the first pack's three files land in folder 301 and no 302
        // folder is made. The download therefore keeps the pack it was started for.
        await(() -> first.isDirectory() && first.list().length == 3);
        assertFalse(new File(StoragePaths.PIC_DIR + "302").exists());
        // the chosen pack still offers its download and shows none of the other's stickers
        assertTrue(download.isShown());
        assertEquals(0, ((AdapterView<?>) editor.findViewById(R.id.hlv_ornament_tag)).getAdapter().getCount());
        // Removed again so later cases find the first pack not downloaded.
        assertTrue(FileUtils.deleteFile(first.getPath()));
    }

    @Test
    public void cancelledPickKeepsThePickerAndEmptyTextGivesTheHint() throws Exception {
        EditImageActivity editor = openEditor();
        editor.findViewById(R.id.ll_selectimage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectPicDialog picker = (SelectPicDialog) editor.getFragmentManager().findFragmentByTag("photo setting");
        picker.getDialog().findViewById(com.cyralin.uicore.R.id.bt_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.findViewById(R.id.ll_selectimage).isShown());

        pickPicture(editor);
        TextStickerView sticker = editor.findViewById(R.id.textstickerview);
        doubleTap(sticker, sticker.textX, sticker.textY);
        Dialog input = ShadowDialog.getLatestDialog();
        // the hint is offered as an empty field; an emptied text puts the hint back
        assertEquals("", ((EditText) input.findViewById(R.id.et_content)).getText().toString());
        ((EditText) input.findViewById(R.id.et_content)).setText("开心");
        input.findViewById(R.id.tv_confirm).performClick();
        // A second double tap reopens the input holding the typed text rather than the hint.
        doubleTap(sticker, sticker.textX, sticker.textY);
        input = ShadowDialog.getLatestDialog();
        EditText field = input.findViewById(R.id.et_content);
        assertEquals("开心", field.getText().toString());
        field.setText("");
        input.findViewById(R.id.tv_confirm).performClick();
        assertEquals("双击输入文字", sticker.getText());
    }
}
