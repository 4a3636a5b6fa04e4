/*
 * Shows a single pick button that opens a SelectPicDialog with cropping and zooming turned off.
 * When the dialog closes with a result of type 1 and a non-empty file path, that path goes to the
 * activity's presenter through showStickerPanel, and every other outcome is ignored. getView hands
 * the inflated root to the activity to display.
 */
package com.cyralin.shenqi.project.image.editor;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.project.image.ui.EditImageActivity;
import com.cyralin.uicore.cropimage.CropImageView;
import com.cyralin.uicore.cropimage.SelectPicDialog;

import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import org.apache.commons.lang3.StringUtils;

public class SelectImageView {


    private View rootView;
    private LinearLayout pickButton;
    private EditImageActivity activity;



    public SelectImageView(EditImageActivity activity) {
        this.activity=activity;
        initView();
        initData();
        bindListeners();
    }

    private void initView(){
        rootView= LayoutInflater.from(activity).inflate(R.layout.layout_select_image,null);
        pickButton= (LinearLayout) rootView.findViewById(R.id.ll_selectimage);
    }

    private void initData(){

    }

    private void bindListeners(){
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker();
            }
        });
    }

    private void openPicker(){
        SelectPicDialog picDialog=SelectPicDialog.newInstance();
        picDialog.setCancelable(false);
        // Cropping and zooming are disabled, so the chosen picture is passed on unchanged.
        picDialog.setCropEnabled(false);
        picDialog.setZoomEnabled(false);
        picDialog.setCropMode(CropImageView.CropMode.RATIO_CUSTOM);
        // The output path is built from the current time in milliseconds, so each open gets its
        // own name.
        String path=ArrayUtils.buildPicPath(String.valueOf(System.currentTimeMillis()));
        picDialog.setDismissListener(new SelectPicDialog.DismissListener() {
            @Override
            public void onDismissResult(Bundle mResultArgs) {
                // The result arrives in a Bundle, and when "name_result" is false nothing else is
                // read.
                boolean hasResult = mResultArgs.getBoolean("name_result");
                if (hasResult) {
                    int type = mResultArgs.getInt("name_type");
                    Uri uri = mResultArgs.getParcelable("name_uri");
                    // Only the Uri's path part is kept, and that path is what the presenter
                    // receives.
                    String path = uri.getPath();
                    switch (type) {
                        // Type 1 is the only result handled, and any other type falls through to
                        // the empty default.
                        case 1:
                            if(!StringUtils.isEmpty(path)) {
                                LogConfigBuilder.d("shenqi--path--" + path);
                                activity.getPresenter().showStickerPanel(path);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // The dialog is configured before it is shown, and the fragment manager then attaches it
        // under the tag "photo setting".
        picDialog.configureWithZoom(1, path,false);
        picDialog.show(activity.getFragmentManager(), "photo setting");
    }

    public View getView() {
        return rootView;
    }
}
