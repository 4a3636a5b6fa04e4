/*
 * Drives the image editor screen by swapping the activity's content container between a
 * SelectImageView main page and an EditImageController editing page. The mode field records which
 * page is shown, and onBack reads it to either leave the activity or return to the main page.
 * onTextConfirm, showResultBitmap and getStickerMatrix each create an EditImageController on
 * demand, so they still work if showStickerPanel never ran. Event bus registration happens in
 * onAttach and is undone in onDetach, which also cancels any compose still running on the sticker
 * panel.
 */
package com.cyralin.shenqi.project.image.editor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import butterknife.ButterKnife;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.project.image.ui.EditImageActivity;

import net.jalvavan.easttv.framework.utils.ArrayUtils;

import org.apache.commons.lang3.StringUtils;

public class EditImagePresenter extends BaseDisplayPage<EditImageActivity> {
    private static final String EMPTY_TEXT = "";
    private static final String EMPTY_HINT = "";

    /**
     * Values for mode: onBack treats MODE_MAIN as leave the screen and MODE_EDIT as go back to the
     * main page.
     */
    private static final int MODE_MAIN = 1;
    private static final int MODE_EDIT = 2;
    private SelectImageView mainPanel;
    private EditImageController stickerPanel;
    private int mode = MODE_MAIN; //1 主图 2编辑


    @Override
    public void onAttach() {
        // The isRegistered check keeps a repeated attach from registering this presenter twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onAttach();
    }

    @Override
    public void onDetach() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        ButterKnife.unbind(this);
        // stickerPanel stays null until an editing method first runs, hence the null check before
        // cancelling its compose.
        if (stickerPanel != null) {
            stickerPanel.cancelCompose();
        }
        super.onDetach();
    }

    /**
     * //主页选择图片编辑类型的主页
     */
    public void showMainPanel() {
        getActivity().setOptionsLayoutVisible(false);
        mainPanel = new SelectImageView(getActivity());
        // Old children are cleared first so that only the freshly built main panel is left in the
        // container.
        if (getActivity().getLlContent().getChildCount() > 0) {
            getActivity().getLlContent().removeAllViews();
        }
        mode = MODE_MAIN;
        getActivity().getLlContent().addView(mainPanel.getView());
    }

    /**
     * 实时编辑的面板
     *
     * @param imagePath imagePath
     */
    public void showStickerPanel(String imagePath) {
        getActivity().getLlContent().removeAllViews();
        stickerPanel = new EditImageController(getActivity());
        mode = MODE_EDIT;
        getActivity().setOptionsText(EMPTY_HINT);
        getActivity().setOptionsTextColor(Color.rgb(255, 222, 0));
        stickerPanel.setImagePath(imagePath);
        getActivity().getLlContent().addView(stickerPanel.getView());
    }


    public void onTextConfirm() {
        // When the trimmed title text equals EMPTY_TEXT, the sticker panel starts composing; any
        // other title only triggers the activity's back handling.
        if (StringUtils.equals(getActivity().getTitleView().getText().toString().trim(), EMPTY_TEXT)) {
            if (ArrayUtils.isEmpty(stickerPanel)) {
                stickerPanel = new EditImageController(getActivity());
            }
            mode = MODE_EDIT;
            stickerPanel.startCompose();
        } else {
            getActivity().onBackPressed();
        }

    }

    public void showResultBitmap(Bitmap resultBitmap) {
        // A result is shown only when ArrayUtils does not report the bitmap as empty; otherwise
        // mode and the option texts stay as they were.
        if (!ArrayUtils.isEmpty(resultBitmap)) {
            if (ArrayUtils.isEmpty(stickerPanel)) {
                stickerPanel = new EditImageController(getActivity());
            }
            mode = MODE_EDIT;
            getActivity().setOptionsText(EMPTY_HINT);
            getActivity().setOptionsTextColor(getActivity().getResources().getColor(R.color.main_text_gray_title));
            stickerPanel.showResult(resultBitmap);
        }
    }

    /**
     * 获取图片的Matrix
     */
    public Matrix getStickerMatrix() {
        if (ArrayUtils.isEmpty(stickerPanel)) {
            stickerPanel = new EditImageController(getActivity());
        }
        // ImageEffectTask.processBitmap reads this matrix from its background thread to draw the
        // effect.
        return stickerPanel.getImageMatrix();
    }

    public void onBack() {
        // Any mode value other than these two does nothing.
        if (mode == MODE_MAIN) {
            getActivity().onBackPressed();
        } else if (mode == MODE_EDIT) {
            showMainPanel();
        }
    }
}
