/*
 * Lets the user pick and crop a picture for a VideoElement and shows the result in a given
 * ImageView. pickPhoto sets up a non-cancelable SelectPicDialog and shows it on the view's
 * fragment manager. When the dialog dismisses, the code reads a result flag, a type and a Uri from
 * the returned Bundle. Only type 1 with a non-empty path is displayed, through Universal Image
 * Loader as a file URI. The presenter is registered on the event bus between onStart and onStop.
 */
package com.cyralin.shenqi.project.video.presenter;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.bean.VideoElement;
import com.cyralin.shenqi.project.video.ui.QixiActivity;
import com.cyralin.uicore.cropimage.CropImageView;
import com.cyralin.uicore.cropimage.SelectPicDialog;

import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import org.apache.commons.lang3.StringUtils;

public class PhotoPickPresenter extends BaseDisplayPage<QixiActivity> {

    @Override
    public void onStart() {
        // Checked first, so a repeated onStart does not register the presenter twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onStop();
    }

    public void pickPhoto(final ImageView imageView, Object obj) {
        VideoElement element = (VideoElement) obj;
        SelectPicDialog dialog = SelectPicDialog.newInstance();
        dialog.setCancelable(false);
        // A crop ratio is set only when both sizes are known. For example, an element of 720 by
        // 1280 crops at 720:1280, while a zero width or height leaves the dialog's own mode.
        if (element.getImgWidth() != 0 && element.getImgHeight() != 0) {
            dialog.setCropMode(CropImageView.CropMode.RATIO_FREE);
            dialog.setCropRatio(element.getImgWidth(), element.getImgHeight());
        }
        // The current time in milliseconds names the output file, so each pick gets a new path.
        String filename = ArrayUtils.buildPicPath(String.valueOf(System.currentTimeMillis()));
        dialog.setDismissListener(new SelectPicDialog.DismissListener() {
            @Override
            public void onDismissResult(Bundle bundle) {
                // When the name_result flag is false, the callback does nothing and the image view
                // keeps what it showed.
                if (bundle.getBoolean("name_result")) {
                    int type = bundle.getInt("name_type");
                    Uri uri = bundle.getParcelable("name_uri");
                    String path = uri.getPath();
                    switch (type) {
                        case 1:
                            LogConfigBuilder.d("path>>" + path);
                            if (StringUtils.isEmpty(path)) return;
                            // FILE.wrap prefixes the path with the file scheme, so the loader
                            // reads the picture from local storage.
                            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), imageView);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Configured after the dismiss listener is set and before the dialog is shown.
        dialog.configure(1, filename);
        dialog.show(getView().getFragmentManager(), "photo setting");
    }
}
