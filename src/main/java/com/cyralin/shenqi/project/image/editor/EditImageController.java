/*
 * Builds the image editing screen from one inflated layout: a zoomable image view, a text sticker
 * overlay on top of it, and a bottom bar that switches between a color panel and an ornament
 * panel. setImagePath decodes the chosen file into the shared bitmap field, which save, share and
 * compose all read. startCompose hands that bitmap to a StickerComposeTask, and showResult swaps
 * in the composed bitmap and switches the screen from editing controls to the save and share bar.
 * The constructor must run initViews before the other setup steps, and cancelCompose stops a
 * pending compose and releases the ornament panel's handler.
 */
package com.cyralin.shenqi.project.image.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.dialog.EditImageAlertDialog;
import com.cyralin.shenqi.common.utils.CommonUtils;
import com.cyralin.shenqi.common.utils.ImageFileUtils;
import com.cyralin.shenqi.project.image.ui.EditImageActivity;
import com.cyralin.uicore.DialogUtil;
import com.cyralin.uicore.editimageview.ImageViewTouch;
import com.cyralin.uicore.editimageview.ImageViewTouchBase;
import com.cyralin.uicore.editimageview.TextStickerView;

import java.io.File;

import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.utils.ArrayUtils;
import net.jalvavan.easttv.framework.utils.TextUtil;

public class EditImageController {


    /**
     * The text and background modes both reuse textPanel through setMode, while the ornament mode
     * swaps in ornamentPanel instead.
     */
    private static final int TYPE_TEXT=1;
    private static final int TYPE_BACKGROUND=2;
    private static final int TYPE_ORNAMENT=3;

    /**
     * Zero matches none of the type constants, so no button is highlighted until initDefaults sets
     * TYPE_TEXT.
     */
    private int selectedType=0;

    private LinearLayout bottomContent;
    private TextColorPanel textPanel;
    private OrnamentPanel ornamentPanel;


    //传递进来的文件路径
    private String imagePath;
    private String fileName;
    /**
     * Holds the decoded source image until showResult replaces it with the composed image and
     * recycles the old one.
     */
    private Bitmap bitmap;

    /**
     * Kept so that a later startCompose or cancelCompose can cancel the task still in flight.
     */
    private StickerComposeTask composeTask;

    private EditImageActivity activity;
    //底部按钮
    private TextView saveButton;
    private TextView shareButton;

    private LinearLayout colorRootLayout;
    private LinearLayout textColorButton;
    private LinearLayout backgroundColorButton;
    private LinearLayout ornamentButton;
    private TextView textColorLabel;
    private ImageView textColorIcon;
    private TextView backgroundColorLabel;
    private ImageView backgroundColorIcon;
    private LinearLayout ornamentButtonLayout;
    private TextView ornamentLabel;
    private ImageView ornamentIcon;


    private LinearLayout shareSaveLayout;
    private View rootView;
    private FrameLayout topFrame;
    private FrameLayout bottomFrame;
    private ImageViewTouch imageView;
    private TextStickerView stickerView;


    /**
     * initViews fills every view field that initDefaults and bindListeners dereference, so it must
     * come first or those calls hit null fields.
     */
    public EditImageController(EditImageActivity activity) {
        this.activity=activity;
        initViews();
        initDefaults();
        bindListeners();
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        // The name without its extension is later passed as the save name in saveImage and
        // shareImage.
        fileName=CommonUtils.getFileNameWithoutExt(imagePath);
        // Decodes at full size on the calling thread, and BitmapFactory.decodeFile returns null if
        // the file cannot be decoded, so bitmap may be null afterwards.
        bitmap=BitmapFactory.decodeFile(imagePath);
        imageView.setImageBitmap(bitmap);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
    }

    private void initViews(){
        // Inflated with no parent; the caller attaches the view it gets from getView.
        rootView= LayoutInflater.from(activity).inflate(R.layout.layout_edit_image,null);
        topFrame= (FrameLayout) rootView.findViewById(R.id.framelayout_top);
        bottomFrame= (FrameLayout) rootView.findViewById(R.id.framelayout_bottom);
        imageView= (ImageViewTouch) rootView.findViewById(R.id.original_image);
        stickerView= (TextStickerView) rootView.findViewById(R.id.textstickerview);
        //share&save
        shareSaveLayout= (LinearLayout) rootView.findViewById(R.id.ll_root_downloadandshare);
        saveButton= (TextView) rootView.findViewById(R.id.tv_save);
        shareButton= (TextView) rootView.findViewById(R.id.tv_share);
        //底部颜色选择、花边等
        bottomContent= (LinearLayout) rootView.findViewById(R.id.ll_bottom_content);
        colorRootLayout= (LinearLayout) rootView.findViewById(R.id.ll_root_color);
        textColorButton= (LinearLayout) rootView.findViewById(R.id.ll_text_color);
        backgroundColorButton= (LinearLayout) rootView.findViewById(R.id.ll_bg_color);
        textColorLabel= (TextView) rootView.findViewById(R.id.tv_text_color);
        textColorIcon= (ImageView) rootView.findViewById(R.id.iv_text_color);
        backgroundColorLabel= (TextView) rootView.findViewById(R.id.tv_bg_clolr);
        backgroundColorIcon= (ImageView) rootView.findViewById(R.id.iv_bg_color);
        ornamentButtonLayout= (LinearLayout) rootView.findViewById(R.id.ll_bg_ornament);
        ornamentLabel= (TextView) rootView.findViewById(R.id.tv_bg_ornament);
        ornamentIcon= (ImageView) rootView.findViewById(R.id.iv_bg_ornament);

        // Editing starts with the color controls shown and the save and share bar hidden, and
        // showResultView flips both.
        initVisibility();
    }

    private void initVisibility() {
        colorRootLayout.setVisibility(View.VISIBLE);
        shareSaveLayout.setVisibility(View.GONE);
    }


    private void initDefaults(){
        selectedType=TYPE_TEXT;
        // Both panels are built up front, but showPanel and showOrnamentPanel still create them if
        // they are null.
        createPanels();
        showPanel(selectedType);
        updateTypeSelection(selectedType);

    }

    private void  createPanels(){
        textPanel=new TextColorPanel(activity,stickerView);
        ornamentPanel=new OrnamentPanel(activity,stickerView);
    }

    //替换底部view显示,依据类型
    private void showPanel(int type){
        if(textPanel==null){
            textPanel=new TextColorPanel(activity,stickerView);
        }
        //删除其他view
        if(bottomContent.getChildCount()>0){
            bottomContent.removeAllViews();
        }
        // The same panel instance serves both text and background colors, and the mode tells it
        // which one the picked color applies to.
        textPanel.setMode(type);
        bottomContent.addView(textPanel.getRootView());
    }

    /**
     * Each of the three buttons gets the highlight drawable and white tint only when its type
     * matches, and the gray transparent look otherwise. A valid type therefore highlights exactly
     * one button, and 0 highlights none.
     */
    private void updateTypeSelection(int type){
        textColorButton.setBackgroundResource(type==TYPE_TEXT?R.drawable.img_editimage_selectcolor_bg:R.drawable.shape_editimage_selectcolor_transparent);
        textColorLabel.setTextColor(type==TYPE_TEXT?activity.getResources().getColor(R.color.main_text_white):activity.getResources().getColor(R.color.main_editimage_text_gray));
        textColorIcon.setBackgroundColor(type==TYPE_TEXT?activity.getResources().getColor(R.color.main_text_white):activity.getResources().getColor(R.color.main_editimage_text_gray));

        backgroundColorButton.setBackgroundResource(type==TYPE_BACKGROUND?R.drawable.img_editimage_selectcolor_bg:R.drawable.shape_editimage_selectcolor_transparent);
        backgroundColorLabel.setTextColor(type==TYPE_BACKGROUND?activity.getResources().getColor(R.color.main_text_white):activity.getResources().getColor(R.color.main_editimage_text_gray));
        backgroundColorIcon.setBackgroundColor(type==TYPE_BACKGROUND?activity.getResources().getColor(R.color.main_text_white):activity.getResources().getColor(R.color.main_editimage_text_gray));

        ornamentButtonLayout.setBackgroundResource(type==TYPE_ORNAMENT?R.drawable.img_editimage_selectcolor_bg:R.drawable.shape_editimage_selectcolor_transparent);
        ornamentLabel.setTextColor(type==TYPE_ORNAMENT?activity.getResources().getColor(R.color.main_text_white):activity.getResources().getColor(R.color.main_editimage_text_gray));
        ornamentIcon.setBackgroundColor(type==TYPE_ORNAMENT?activity.getResources().getColor(R.color.main_text_white):activity.getResources().getColor(R.color.main_editimage_text_gray));

    }

    private void bindListeners(){
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
        textColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType=TYPE_TEXT;
                updateTypeSelection(selectedType);
                showPanel(selectedType);
            }
        });
        backgroundColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType=TYPE_BACKGROUND;
                updateTypeSelection(selectedType);
                showPanel(selectedType);
            }
        });

        stickerView.setOnStickerViewDoubleClickListener(new TextStickerView.OnStickerViewDoubleClickListener() {
            @Override
            public void onDoubleClick(TextStickerView textStickerView) {
                showTextInputDialog();
            }
        });

        ornamentButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType=TYPE_ORNAMENT;
                updateTypeSelection(selectedType);
                // Unlike the color buttons, this path calls showOrnamentPanel, which adds the
                // ornament panel instead of setting a mode on textPanel.
                showOrnamentPanel();

            }
        });
    }

    private void showOrnamentPanel() {
        if(ornamentPanel==null){
            ornamentPanel=new OrnamentPanel(activity,stickerView);
        }
        if(bottomContent.getChildCount()>0){
            bottomContent.removeAllViews();
        }
        bottomContent.addView(ornamentPanel.getRootView());
    }

    //show dialog
    private void showTextInputDialog(){
        // The dialog is prefilled with the sticker's current text so the user edits it rather than
        // retyping it.
        new EditImageAlertDialog.Builder()
                .setContent(stickerView.getText())
                .setListener(new EditImageAlertDialog.InputListener() {
                    @Override
                    public void onInput(String text) {
                        // Empty input puts back the "double tap to enter text" prompt instead of
                        // leaving the sticker blank.
                        stickerView.setText(TextUtil.isEmpty(text)?"双击输入文字":text);
                    }
                }).build(activity).show();
    }

    //save
    private void saveImage(){
        if(!ArrayUtils.isNull(bitmap)){
            // After showResult this writes the composed image, not the original file.
            File file=ImageFileUtils.saveBitmap(activity,bitmap,fileName);
            DialogUtil.showMessage(activity, ArrayUtils.isNull(file)?"":"");
        }
    }

    //save the image, then share it by uri
    private void shareImage(){
        if(!ArrayUtils.isNull(bitmap)){
            // Sharing writes a fresh copy first, then sends it only if the save produced an
            // existing regular file.
            File file=ImageFileUtils.saveBitmap(activity,bitmap,fileName);
            if(file!=null&&file.exists()&&file.isFile()){
                // A file scheme Uri built directly from the saved file is what the receiving app
                // gets in EXTRA_STREAM.
                Uri imageUri=Uri.fromFile(file);
                Intent shareIntent=new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM,imageUri);
                shareIntent.setType("image/*");
                activity.startActivity(Intent.createChooser(shareIntent,""));
            }
        }
    }


    public View getView(){
        return rootView;
    }

    public Matrix getImageMatrix(){
        // Returns the image view's current display matrix, which reflects its fit-to-screen scale
        // and any zoom or pan.
        return imageView.getImageViewMatrix();
    }

    public void startCompose(){
        // An AsyncTask instance can execute only once, so each compose gets a new task, and any
        // earlier one is cancelled first.
        if(composeTask!=null){
            composeTask.cancel(true);
        }
        composeTask=new StickerComposeTask(activity,stickerView);

        // The current bitmap is the only parameter passed to the task.
        composeTask.execute(new Bitmap[]{bitmap});
    }

    public void showResult(final Bitmap resultBitmap){
        // resultBitmap must be a different object from bitmap, otherwise it would be recycled here
        // and then displayed.
        if(bitmap!=null&&!bitmap.isRecycled()){
            bitmap.recycle();
        }
        // Integer division reports whole megabytes, so 12,000,000 bytes logs as 11. Width and
        // height are appended directly after it.
        LogConfigBuilder.d("shenqi--合成图片的大小"+(resultBitmap.getByteCount()/1024/1024)+""+resultBitmap.getWidth()+""+resultBitmap.getHeight());
        this.bitmap=resultBitmap;
        imageView.setImageBitmap(bitmap);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        showResultView();
    }

    private void showResultView(){
        // The stickers are now drawn into the bitmap, so the overlay is hidden to avoid showing
        // them twice.
        stickerView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        shareSaveLayout.setVisibility(View.VISIBLE);
        colorRootLayout.setVisibility(View.GONE);
    }

    public void cancelCompose(){
        // Safe to call when nothing was ever composed, because both fields are null-checked.
        if(composeTask!=null&&!composeTask.isCancelled()){
            composeTask.cancel(true);
        }
        if(ornamentPanel!=null){
            ornamentPanel.releaseHandler();
        }
    }



}
