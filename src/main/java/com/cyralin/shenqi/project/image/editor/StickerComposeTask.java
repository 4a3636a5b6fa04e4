/*
 * Draws the sticker view's ornament items and its text onto a canvas, mapping both through a given
 * image matrix. applyResult then clears the sticker view and hands the composed bitmap to the
 * activity's presenter.
 */
package com.cyralin.shenqi.project.image.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.cyralin.shenqi.project.image.ui.EditImageActivity;
import com.cyralin.uicore.editimageview.StickerItem;
import com.cyralin.uicore.editimageview.TextStickerView;

import java.util.LinkedHashMap;

public class StickerComposeTask extends  ImageEffectTask{

    private EditImageActivity activity;
    private TextStickerView stickerView;

    public StickerComposeTask(EditImageActivity activity,TextStickerView textStickerView){
        super(activity);
        this.activity=activity;
        this.stickerView=textStickerView;
    }

    @Override
    public void drawWithMatrix(Canvas canvas, Matrix matrix) {
        float[] values=new float[9];
        matrix.getValues(values);
        // The translation is truncated to whole pixels, so a value of 12.7 draws at 12.
        int translateX=(int)values[Matrix.MTRANS_X];
        int translateY=(int)values[Matrix.MTRANS_Y];
        float scaleX=values[Matrix.MSCALE_X];
        float scaleY=values[Matrix.MSCALE_Y];
        //绘制装饰花边
        canvas.save();
        LinkedHashMap<Integer,StickerItem> addItems=stickerView.getBank();
        for(Integer id:addItems.keySet()){
            StickerItem item= addItems.get(id);
            // postConcat changes each item's own matrix in place. Drawing the same items again
            // without the reset in applyResult would apply the image matrix a second time.
            item.matrix.postConcat(matrix);
            canvas.drawBitmap(item.bitmap,item.matrix,null);
        }
        canvas.restore();
        //绘制文字
        canvas.save();
        // The text is mapped by translation and scale only, so any rotation or skew in the matrix
        // is not applied to it.
        canvas.translate(translateX,translateY);
        canvas.scale(scaleX,scaleY);
        stickerView.drawText(canvas,stickerView.textX,stickerView.textY,stickerView.textScale,stickerView.textRotation);
        canvas.restore();

    }

    @Override
    public void applyResult(Bitmap result) {
        // The sticker view is cleared before the result is shown, so the composed stickers are not
        // left on the overlay as well.
        stickerView.reset();
        activity.getPresenter().showResultBitmap(result);

    }
}
