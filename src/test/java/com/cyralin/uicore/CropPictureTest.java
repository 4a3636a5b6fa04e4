/*
 * Runs the whole pick-and-crop flow in one helper. A red 400x300 PNG is written to a temp album,
 * and SelectPicDialog is configured with type 7 and an output path. Its camera and album buttons
 * are checked to launch the right intents, and the album answer is fed back so the dialog starts
 * CropImageActivity. That activity is built from the intent and cropped, and its result intent is
 * fed back to the dialog. The two tests differ only in whether the output's parent directory
 * exists, and each checks the Bundle the dialog hands to its dismiss listener.
 */
package com.cyralin.uicore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.cyralin.uicore.cropimage.CropImageActivity;
import com.cyralin.uicore.cropimage.CropImageView;
import com.cyralin.uicore.cropimage.SelectPicDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a picture from the album through SelectPicDialog, cropping it 1:1 in
 * CropImageActivity, and getting the cropped JPEG back where the caller asked, or a false result
 * when it cannot be put there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropPictureTest {

    @Test
    public void albumPictureIsCroppedToTheModeAndHandedBack() throws Exception {
        // The output's parent directory exists, so the cropped file can be saved at this path.
        File output = new File(Files.createTempDirectory("pics").toFile(), "head.jpg");
        Bundle result = pickAndCrop(output);

        assertTrue(result.getBoolean("name_result"));
        // 7 is the value passed to configure, and it comes back unchanged under name_type.
        assertEquals(7, result.getInt("name_type"));
        assertEquals(Uri.fromFile(output), result.getParcelable("name_uri"));
        // inJustDecodeBounds reads only the header, so size and mime type are checked without
        // decoding pixels; equal sides show that the 400x300 source was cropped 1:1.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals(bounds.outWidth, bounds.outHeight);
    }

    @Test
    public void croppedPictureThatCannotBeMovedToTheOutputIsNoSuccess() throws Exception {
        // The missing subdirectory is never created, so the crop cannot be placed at this path;
        // the dialog must report false and leave no file behind.
        File output = new File(Files.createTempDirectory("pics").toFile(), "missing/head.jpg");
        Bundle result = pickAndCrop(output);

        assertFalse(result.getBoolean("name_result"));
        assertFalse(output.exists());
    }

    /** Picks a red 400x300 picture from the album, crops it 1:1 and returns the dialog's answer. */
    private Bundle pickAndCrop(File output) throws Exception {
        // This is set first, so every later step sees mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File picked = new File(Files.createTempDirectory("album").toFile(), "picked.png");
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A one-element array lets the lambda below store the dismiss bundle, since a lambda
        // cannot assign a local variable.
        Bundle[] result = new Bundle[1];

        SelectPicDialog dialog = SelectPicDialog.newInstance();
        dialog.configure(7, output.getPath());
        dialog.setCropMode(CropImageView.CropMode.RATIO_1_1);
        dialog.setDismissListener(data -> result[0] = data);
        dialog.show(host.getFragmentManager(), "pic");
        // Running the main looper lets the fragment create its dialog, so getDialog() and its
        // buttons exist below.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadowHost = shadowOf(host);
        // Each button starts an activity on the host, and getNextStartedActivity removes it, so
        // the camera intent is checked and consumed before the album one.
        dialog.getDialog().findViewById(R.id.fragment_pic_camera_bt).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowHost.getNextStartedActivity().getAction());
        dialog.getDialog().findViewById(R.id.fragment_pic_album_bt).performClick();
        assertEquals(Intent.ACTION_PICK, shadowHost.getNextStartedActivity().getAction());

        // the album answers with the picked picture; the dialog sends it to the crop screen
        dialog.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The intent the dialog started in answer to the album result is the one the crop activity
        // is built from.
        Intent cropIntent = shadowHost.getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());

        ActivityController<CropImageActivity> crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup();
        CropImageView view = crop.get().findViewById(R.id.image);
        // Polls for at most 300 rounds of idle plus a 10 ms sleep, about three seconds, until the
        // image view has a drawable, since cropping before then would have nothing to cut.
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A right rotation turns the 400x300 picture into 300x400 before the crop; the 1:1 check
        // has to hold either way.
        crop.get().findViewById(R.id.rotateRight).performClick();
        crop.get().findViewById(R.id.tv_crop_finish).performClick();
        assertTrue(crop.get().isFinishing());
        Intent answer = shadowOf(crop.get()).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(crop.get()).getResultCode());

        // The crop's result goes to the dialog with request code 4, and the tests rely on this
        // call filling result[0] through the dismiss listener.
        dialog.onActivityResult(4, Activity.RESULT_OK, answer);
        return result[0];
    }
}
