/*
 * Logs in user 10002, opens settings from the home head picture, and checks two things: the wallet
 * and VIP lines from the server, and the whole head-picture change through pick, square crop and
 * upload, ending with a new address in AppConstants.headPicUrl. The test plays the album and the
 * crop screen, passing the picked PNG's URI and then the crop result into the dialog's
 * onActivityResult. The upload is confirmed on the server by downloading both head sizes.
 */
package com.cyralin.shenqi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.global.AppConstants;
import com.cyralin.shenqi.project.mine.ui.SettingActivity;
import com.cyralin.shenqi.project.ui.HomeActivity;
import com.cyralin.uicore.cropimage.CropImageActivity;
import com.cyralin.uicore.cropimage.SelectPicDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Account settings, opened from the home screen's head picture: balance and VIP from the server, a
 * new head picture picked, cropped 1:1, uploaded and saved (logging out: LoginTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingTest extends AppServerTest {

    /** Home logged in as 阿花, then a tap on the head picture. */
    private SettingActivity openSettings() {
        User user = new User();
        user.setUserId("10002");
        user.setUserName("阿花");
        user.setNickName("阿花");
        // The user is saved before home is opened, so home starts logged in as 10002.
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
        HomeActivity home = open(HomeActivity.class, null);
        home.findViewById(R.id.iv_login_headpic).performClick();
        // The intent started by the head-picture tap is opened, so settings is reached along the
        // app's own path.
        return open(SettingActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * Reads the whole body at url; it is used for both head sizes so their bytes can be compared.
     */
    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void settingsShowTheWalletAndVipAndUploadANewSquareHeadPicture() throws Exception {
        SettingActivity setting = openSettings();
        // The VIP end is now plus 30 days, formatted in the default zone; the last factor is long,
        // so the product of 2,592,000,000 ms is never taken in int, where it would pass
        // 2,147,483,647.
        String vipEnd = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 24 * 3600 * 1000L));
        // The balance and the VIP date both come from the server, so the wait is for both
        // together.
        await(() -> visibleTexts(setting).contains("0 猫币") && visibleTexts(setting).contains("截止" + vipEnd));
        // The address before the change, kept to see when the upload has replaced it.
        String shownHead = AppConstants.headPicUrl;

        setting.findViewById(R.id.rl_headpic).performClick();
        // The picker dialog appears only after the looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        SelectPicDialog dialog = (SelectPicDialog) setting.getFragmentManager().findFragmentByTag("photo setting");
        dialog.getDialog().findViewById(com.cyralin.uicore.R.id.fragment_pic_album_bt).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(setting).getNextStartedActivity().getAction());

        // the album answers with a 400 x 300 picture, which the crop screen cuts square
        File picked = new File(Files.createTempDirectory("album").toFile(), "picked.png");
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album's answer is handed straight to the dialog, since there is no album to reply.
        dialog.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        CropImageActivity crop = open(CropImageActivity.class, shadowOf(setting).getNextStartedActivity());
        await(() -> ((ImageView) crop.findViewById(com.cyralin.uicore.R.id.image)).getDrawable() != null);
        crop.findViewById(com.cyralin.uicore.R.id.tv_crop_finish).performClick();
        // The crop result goes back through the dialog, which then uploads the picture.
        dialog.onActivityResult(4, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        // uploaded, saved as the rule image, and the screens told to show the new picture
        await(() -> !shownHead.equals(AppConstants.headPicUrl));
        byte[] head = download(server.baseUrl() + "/head/10002/160x160");
        Bitmap served = BitmapFactory.decodeByteArray(head, 0, head.length);
        // The 160x160 head must decode to a square picture.
        assertEquals(served.getWidth(), served.getHeight());
        int middle = served.getPixel(served.getWidth() / 2, served.getHeight() / 2);
        assertTrue(Color.blue(middle) > 240 && Color.red(middle) < 16); // the picked blue, as JPEG
        // The 80x80 path serves the very same bytes, so the one upload answers both sizes.
        assertArrayEquals(head, download(server.baseUrl() + "/head/10002/80x80"));
        assertNotEquals(shownHead, AppConstants.headPicUrl);
    }
}
