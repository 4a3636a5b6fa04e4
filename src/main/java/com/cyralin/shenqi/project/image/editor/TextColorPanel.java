/*
 * Shows one horizontal color list that sets either the text color or the background color of the
 * shared TextStickerView, depending on mode. Both option lists are built once in the constructor
 * from parallel arrays of drawable ids, color values and default-selected flags. setMode copies
 * the matching list into currentTypes and attaches a fresh adapter. A click then applies the
 * chosen color to the text or the background according to mode. setMode must run before the first
 * click, because colorAdapter is only created there.
 */
package com.cyralin.shenqi.project.image.editor;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.Type;
import com.cyralin.shenqi.project.adapter.EditImageColorAdapter;
import com.cyralin.shenqi.project.image.ui.EditImageActivity;
import com.cyralin.uicore.editimageview.TextStickerView;
import com.cyralin.uicore.widget.MyHorizontalListView;

import java.util.ArrayList;

public class TextColorPanel {
    /**
     * Values for setMode. Any other value fills the list with the background options, but clicks
     * then apply no color.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_BACKGROUND = 2;
    private EditImageActivity editActivity;
    private View rootView;
    private MyHorizontalListView colorList;
    private final TextStickerView stickerView;
    private EditImageColorAdapter colorAdapter;
    /**
     * colorDrawables, colorValues and colorDefaultSelected are parallel arrays read with the same
     * index in initTextColors, so all three need six entries.
     */
    private int[] colorDrawables = {R.drawable.img_editimage_white, R.drawable.img_editimage_black,
            R.drawable.img_editimage_blue, R.drawable.img_editimage_red, R.drawable.img_editimage_yellow,
            R.drawable.img_editimage_purple};
    private int[] colorValues = {
            Color.rgb(255, 255, 255), Color.rgb(0, 0, 0), Color.rgb(0, 18, 255), Color.rgb(255, 0, 0),
            Color.rgb(255, 241, 0), Color.rgb(156, 0, 255)};
    private boolean[] colorDefaultSelected = {true, false, false, false, false, false};
    /**
     * The background arrays are parallel and hold seven entries. Entry 0 pairs the nobg drawable
     * with a fully transparent color (alpha 0), followed by the same six colors as the text list.
     */
    private int[] bgDrawables = {
            R.drawable.img_editimage_nobg, R.drawable.img_editimage_white, R.drawable.img_editimage_black,
            R.drawable.img_editimage_blue, R.drawable.img_editimage_red, R.drawable.img_editimage_yellow,
            R.drawable.img_editimage_purple};
    private int[] bgColors = {
            Color.argb(0, 255, 255, 255), Color.rgb(255, 255, 255), Color.rgb(0, 0, 0), Color.rgb(0, 18, 255),
            Color.rgb(255, 0, 0), Color.rgb(255, 241, 0), Color.rgb(156, 0, 255)};
    private boolean[] bgDefaultSelected = {true, false, false, false, false, false, false};
    /**
     * Both option lists are built once and kept. currentTypes only holds copies of their
     * references, so clearing it on a mode change leaves both intact.
     */
    private ArrayList<Type> textColorTypes = new ArrayList<>();
    private ArrayList<Type> bgTypes = new ArrayList<>();
    private ArrayList<Type> currentTypes = new ArrayList<Type>();
    private int mode = TYPE_TEXT;

    public TextColorPanel(EditImageActivity editActivity, TextStickerView stickerView) {
        this.editActivity = editActivity;
        this.stickerView = stickerView;
        initView();
        initData();
        initListeners();
    }

    private void initView() {
        rootView = LayoutInflater.from(editActivity).inflate(R.layout.layout_edit_image_bottom_color, null);
        colorList = (MyHorizontalListView)rootView.findViewById(R.id.hlv_text_color);
    }

    private void initData() {
        initTextColors();
        initBgColors();
    }

    private void initListeners() {
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                int rowId = (int)id;
                // The row id bounds check guards the currentTypes lookup. For example, in
                // background mode a click at position 0 sets the transparent color.
                if (0 <= rowId && rowId < currentTypes.size()) {
                    colorAdapter.selectItem(position);
                    if (mode == TYPE_TEXT) {
                        stickerView.setTextColor(currentTypes.get(position).getColor());
                    } else if (mode == TYPE_BACKGROUND) {
                        stickerView.setBgColor(currentTypes.get(position).getColor());
                    }
                }
            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    public void setMode(int type) {
        mode = type;
        currentTypes.clear();
        // Replacing the adapter on every call makes the list show the set for the new mode.
        currentTypes.addAll(mode == TYPE_TEXT ? textColorTypes : bgTypes);
        colorAdapter = new EditImageColorAdapter(editActivity, currentTypes);
        colorList.setAdapter(colorAdapter);
        colorAdapter.notifyDataSetChanged();
    }

    private void initTextColors() {
        // The loop runs to colorDrawables.length, so colorValues and colorDefaultSelected must be
        // at least that long.
        for (int i = 0; i < colorDrawables.length; i++) {
            Type type = new Type();
            type.setResId(colorDrawables[i]);
            type.setColor(colorValues[i]);
            type.setSelected(colorDefaultSelected[i]);
            textColorTypes.add(type);
        }
    }

    private void initBgColors() {
        // The loop runs to bgColors.length, so bgDrawables and bgDefaultSelected must be at least
        // that long.
        for (int i = 0; i < bgColors.length; i++) {
            Type type = new Type();
            type.setResId(bgDrawables[i]);
            type.setColor(bgColors[i]);
            type.setSelected(bgDefaultSelected[i]);
            bgTypes.add(type);
        }
    }

}
