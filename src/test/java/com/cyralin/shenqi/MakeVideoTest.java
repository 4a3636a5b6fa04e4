/*
 * Exercises making a video end to end against the test server. details() walks from the home
 * screen through a category and a template list to one template's details. pick() runs the
 * album-and-crop round trip for one picture row, and make() calls the presenter the way the action
 * button does. Tests that need a user save one with logIn before the details screen is built.
 * onWifi runs before each test so that the network and the media player act as they would on a
 * connected device.
 */
package com.cyralin.shenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.account.ui.LoginActivity;
import com.cyralin.shenqi.project.ui.HomeActivity;
import com.cyralin.shenqi.project.video.ui.VideoDetailsActivity;
import com.cyralin.shenqi.project.video.ui.VideoListActivity;
import com.cyralin.shenqi.project.wallet.ui.LeaguerPrivilegeActivity;
import com.cyralin.uicore.cropimage.CropImageActivity;
import com.cyralin.uicore.cropimage.CropImageView;
import com.cyralin.uicore.cropimage.SelectPicDialog;
import com.cyralin.uicore.videoplayer.JCVideoPlayer;
import com.cyralin.uicore.videoplayer.PlayerConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Making a video from a template's details: pictures picked and cropped, words typed, pictures
 * uploaded, the video made by the server and played, then downloaded and shared.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeVideoTest extends AppServerTest {

    /**
     * Before each test, the connectivity shadow reports a connected Wi-Fi network. Every media
     * source gets a 3000 ms duration and no preparation delay, so the player can reach the playing
     * state that the first test waits for.
     */
    @Before
    public void onWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private static void logIn(String uid) {
        // Only the id and a name built from it are stored, so "10002" becomes user name "u10002";
        // the user's other fields stay unset.
        User user = new User();
        user.setUserId(uid);
        user.setUserName("u" + uid);
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    /** The details of a template of a home category, once the screen has heard from the server. */
    private VideoDetailsActivity details(int category, int row) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView tags = home.findViewById(R.id.gv_tag);
        // The child at the category index serves as the tapped tile, which matches the position
        // only while the grid shows its first item at the top.
        tags.performItemClick(tags.getChildAt(category), category, tags.getAdapter().getItemId(category));
        VideoListActivity list = follow(home);
        // The list must hold more than row templates before the tap; for example, row 2 needs at
        // least three.
        await(() -> list.getVideos().size() > row);
        GridView grid = list.findViewById(R.id.gv_video);
        grid.performItemClick(grid.getChildAt(row), row, grid.getAdapter().getItemId(row));
        // The details activity is built from the intent the list started, so it gets whatever
        // extras the tap put there; it joins the other controllers in opened.
        ActivityController<VideoDetailsActivity> controller = Robolectric.buildActivity(VideoDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        opened.add(controller);
        ListView rows = controller.get().findViewById(R.id.mylistview);
        // A non-null adapter marks that the details screen has received its element rows.
        await(() -> rows.getAdapter() != null);
        return controller.get();
    }

    private static View row(VideoDetailsActivity details, int position) {
        ListView rows = details.findViewById(R.id.mylistview);
        // Passing null as the recycled view makes the adapter build a new row on every call. Each
        // lookup therefore goes through the adapter rather than an on-screen child, and whatever a
        // row shows must come from its element.
        return rows.getAdapter().getView(position, null, rows);
    }

    /** Taps a picture row, picks a picture of the colour from the album and crops it. */
    private static void pick(VideoDetailsActivity details, int position, int color) throws Exception {
        row(details, position).findViewById(R.id.iv_uploadpic).performClick();
        // Idling lets the picture dialog fragment be committed before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        SelectPicDialog dialog = (SelectPicDialog) details.getFragmentManager().findFragmentByTag("photo setting");
        dialog.getDialog().findViewById(com.cyralin.uicore.R.id.fragment_pic_album_bt).performClick();
        // The album request is only checked, not served: the picture is written here and handed
        // straight back to the dialog.
        assertEquals(Intent.ACTION_PICK, shadowOf(details).getNextStartedActivity().getAction());

        // A 300x200 PNG filled with one colour, so a later check of a cropped pixel can tell which
        // picture a row shows.
        File picture = File.createTempFile("album", ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The dialog, not the activity, receives the album result and then starts the crop screen.
        // The next started intent is that crop request, so this call must come before the crop
        // activity is built.
        dialog.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ActivityController<CropImageActivity> crop = Robolectric.buildActivity(CropImageActivity.class,
                shadowOf(details).getNextStartedActivity()).setup();
        CropImageView image = crop.get().findViewById(com.cyralin.uicore.R.id.image);
        // The crop view loads the picture asynchronously; finishing before it has a drawable would
        // leave nothing to crop.
        await(() -> image.getDrawable() != null);
        crop.get().findViewById(com.cyralin.uicore.R.id.tv_crop_finish).performClick();
        // The crop screen's result intent goes back to the dialog, after which the tests read the
        // row's cropped file through the element's getPicPath.
        dialog.onActivityResult(4, Activity.RESULT_OK, shadowOf(crop.get()).getResultIntent());
    }

    /** The make branch of the action button: check the elements, then upload and make. */
    private static void make(VideoDetailsActivity details) {
        // As with the button, elements that fail the check stop the flow before any upload, so the
        // progress layout never appears; the refusal test relies on this.
        if (details.getPresenter().checkElementsValid()) {
            details.getPresenter().uploadElements(details.getVideoElements());
        }
    }

    @Test
    public void madeVideoPlaysDownloadsWithProgressAndIsShared() throws Exception {
        logIn("10002"); // a member: the awards template takes two pictures and a word
        VideoDetailsActivity details = details(0, 2);
        ((EditText) row(details, 0).findViewById(R.id.et_word)).setText("最佳新人");
        pick(details, 1, Color.RED);
        pick(details, 2, Color.BLUE);
        // The paths are read after both picks. Both sources are 300x200 landscape, so the checks
        // below show that each crop follows its element's shape rather than the source's.
        String first = details.getVideoElements().get(1).getPicPath();
        String second = details.getVideoElements().get(2).getPicPath();
        // each crop keeps its element's shape: 480x640, then 640x480
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decoding fills only outWidth and outHeight, so the same
        // options object serves the second file too.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(first, bounds);
        // For the portrait first crop, width over height is 480/640=0.75. For the landscape second
        // crop the ratio is taken the other way round, again 480/640, and the 0.01 tolerance
        // absorbs rounding.
        assertEquals(0.75, bounds.outWidth / (double) bounds.outHeight, 0.01);
        BitmapFactory.decodeFile(second, bounds);
        assertEquals(0.75, bounds.outHeight / (double) bounds.outWidth, 0.01);

        make(details);
        // The download button showing marks that the server made the video and the screen moved to
        // its result.
        await(() -> details.findViewById(R.id.rl_download).isShown());
        JCVideoPlayer player = details.findViewById(R.id.jcvp_video);
        assertTrue(player.getUrl().startsWith(server.baseUrl() + "/files/video/"));
        // The playing state is reachable only because onWifi gave every media source a duration
        // and no preparation delay.
        await(() -> player.getState() == PlayerConstants.STATE_PLAYING);

        details.findViewById(R.id.rl_download).performClick();
        await(() -> details.findViewById(R.id.rl_share).isShown());
        // The bar's private progress field is read through reflection; a value of 100 means the
        // download ran to completion.
        Field progress = details.getDownloadProgressBar().getClass().getDeclaredField("progress");
        progress.setAccessible(true);
        assertEquals(100, progress.getInt(details.getDownloadProgressBar()));
        // the toast names the downloaded file: the server's stand-in rendering of the uploads
        File video = new File(ShadowToast.getTextOfLatestToast());
        // The expected bytes are the first picture, then the second, then the typed word with a
        // newline in UTF-8, in element order. A byte-for-byte comparison catches any reordering or
        // missing upload.
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(Files.readAllBytes(new File(first).toPath()));
        expected.write(Files.readAllBytes(new File(second).toPath()));
        expected.write("最佳新人\n".getBytes(StandardCharsets.UTF_8));
        assertTrue(java.util.Arrays.equals(expected.toByteArray(), Files.readAllBytes(video.toPath())));

        details.findViewById(R.id.rl_share).performClick();
        // Sharing goes through a chooser that wraps an ACTION_SEND whose stream is the URI of the
        // downloaded file.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rowViewsShowTheirOwnElementsWordAndPicture() throws Exception {
        logIn("10002");
        VideoDetailsActivity details = details(0, 2); // the awards: a word, then two pictures
        ((EditText) row(details, 0).findViewById(R.id.et_word)).setText("最佳新人");
        // Because row() builds a fresh view, reading the text back shows that the element kept the
        // word, not the view it was typed into.
        assertEquals("最佳新人", ((EditText) row(details, 0).findViewById(R.id.et_word)).getText().toString());

        pick(details, 1, Color.RED);
        View pictured = row(details, 1);
        ImageView image = pictured.findViewById(R.id.iv_uploadpic);
        // The cropped picture reaches the view asynchronously, hence the wait.
        await(() -> isRed(image));
        // the view, scrolled away, comes back for the second picture, which has none yet
        ListView rows = details.findViewById(R.id.mylistview);
        // The red row's view is reused for position 2, whose element has no picture yet. The same
        // ImageView is checked again and must no longer show red.
        rows.getAdapter().getView(2, pictured, rows);
        assertFalse(isRed(image));
    }

    /** Whether the picture shown is the red one picked (the crop leaves it nearly pure red). */
    private static boolean isRed(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Only the centre pixel is sampled, with thresholds of red above 200 and green and blue
        // below 50. Pure red (255,0,0) passes, while the blue picture's (0,0,255) fails.
        int centre = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.red(centre) > 200 && Color.green(centre) < 50 && Color.blue(centre) < 50;
    }

    @Test
    public void emptyElementsAndPicturesTheUserMayNotUseAreRefusedBeforeSending() throws Exception {
        VideoDetailsActivity free = details(0, 0);
        // No user is saved here. A hidden progress layout after make means the upload never began.
        make(free); // nothing typed, nothing picked
        assertFalse(free.findViewById(R.id.layout_progress).isShown());
        ((EditText) row(free, 0).findViewById(R.id.et_word)).setText("片名");
        // One typed word is not enough while the picture row is still empty.
        make(free); // the picture is still missing
        assertFalse(free.findViewById(R.id.layout_progress).isShown());

        // a paid template asks a logged-out user to log in before picking
        VideoDetailsActivity paid = details(0, 1);
        // On the paid template, tapping the picture row while logged out raises a dialog whose
        // confirm button leads to the login screen.
        row(paid, 2).findViewById(R.id.iv_uploadpic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(paid).getNextStartedActivity().getComponent().getClassName());

        // a members' template sends a user without VIP to the membership
        logIn("10003");
        // With user 10003 saved, the members' template's picture row sends the user to membership
        // instead of login.
        VideoDetailsActivity members = details(0, 2);
        row(members, 1).findViewById(R.id.iv_uploadpic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(LeaguerPrivilegeActivity.class.getName(),
                shadowOf(members).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverRefusalFailedDownloadAndShareBeforeDownloadLeaveTheScreenUsable() throws Exception {
        logIn("10003"); // has not bought the chase: its one picture uploads, the making is refused
        VideoDetailsActivity details = details(0, 1);
        ((EditText) row(details, 0).findViewById(R.id.et_word)).setText("阿强");
        ((EditText) row(details, 1).findViewById(R.id.et_word)).setText("站住");
        pick(details, 2, Color.GREEN);
        // The picture uploads before the making is refused, so the wait is on the refusal toast.
        // After it, neither the progress layout nor the result area may remain.
        make(details);
        await(() -> "请先购买该模板".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(details.findViewById(R.id.layout_progress).isShown());
        assertFalse(details.findViewById(R.id.rl_showshareanddownload).isShown());

        // nothing downloaded yet: sharing starts nothing
        details.getVideo().setVideoUrl(server.baseUrl() + "/files/video/missing.mp4");
        details.getPresenter().shareVideoFile();
        // Nothing has been downloaded for this URL, so no intent at all is started.
        assertEquals(null, shadowOf(details).getNextStartedActivity());
        // a download the server cannot serve puts the download button back
        details.getPresenter().downloadAndShare(false);
        await(() -> details.findViewById(R.id.rl_download).isShown());
        // The share button stays hidden after the failed download.
        assertFalse(details.findViewById(R.id.rl_share).isShown());
    }
}
