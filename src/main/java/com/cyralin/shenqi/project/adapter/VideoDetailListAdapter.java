/*
 * Renders a list of VideoElement entries for the video editing screen, where each row is either a
 * picture slot (type 0) or a text slot (type 1), and only the matching sub-layout is shown. Text
 * typed into a row's EditText is written back into its element by a PositionTextWatcher that stays
 * with the recycled view and is pointed at the current position on every getView call. Picture
 * taps and text edits both go to the same ObjectCallback, tagged PIC or WORD. selectedPosition is
 * set when a field is touched; it decides which row gets focus back after rows are rebuilt, and
 * only that row's edits are reported.
 */
package com.cyralin.shenqi.project.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.callback.ObjectCallback;
import com.cyralin.shenqi.common.bean.VideoElement;
import com.cyralin.shenqi.common.enumparams.VideoItemEnum;
import com.cyralin.uicore.widget.MyListView;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.base.BaseListAdapter;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * describe: 视频选定的页面--中间编辑
 */
public class VideoDetailListAdapter extends BaseListAdapter<VideoElement, MyListView> {

    /**
     * May be null; it is checked before each call.
     */
    private final ObjectCallback itemListener;
    /**
     * -1 means no row is selected; otherwise it is the position read from the tag of the last
     * touched EditText.
     */
    private int selectedPosition = -1;

    public VideoDetailListAdapter(Context context, ArrayList<VideoElement> list, ObjectCallback itemTypeGenericListener) {
        super(context, list);
        itemListener = itemTypeGenericListener;
        initDisplayOptions(R.drawable.ic_default_pic_bg, R.drawable.ic_default_pic_bg);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // The watcher is added only when the view is first inflated, so a recycled view never
        // collects extra listeners; later calls only point the watcher at the new position.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_videodetails, null);
            holder = new ViewHolder(convertView);
            holder.etWord.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The tag holds the position stored near the end of getView, so touching a
                    // field marks its row as selected.
                    selectedPosition = (int) v.getTag();
                    if (v.getId() == R.id.et_word) {
                        // While the text can scroll, the parent is told not to take the touch, so
                        // dragging scrolls the text instead of the list; it is released on
                        // ACTION_UP.
                        if (isEditTextScrollable((EditText) v)) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            if (event.getAction() == MotionEvent.ACTION_UP)
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    // Returning false lets the EditText still handle the touch itself, for focus
                    // and cursor placement.
                    return false;
                }
            });
            holder.watcher = new PositionTextWatcher();
            holder.etWord.addTextChangedListener(holder.watcher);
            // The watcher is updated before the row's text is set, so the afterTextChanged fired
            // by setText writes into this position's element and not the one the view showed
            // before.
            holder.bindWatcher(position, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.bindWatcher(position, holder);
        }
        final VideoElement videoElement = list.get(position);
        if (ArrayUtils.isNotNull(videoElement)) {
            // Any type other than 0 or 1 hides both layouts and matches no case in the switch.
            holder.llWord.setVisibility(videoElement.getType() == 1 ? View.VISIBLE : View.GONE);
            holder.llPic.setVisibility(videoElement.getType() == 0 ? View.VISIBLE : View.GONE);
            switch (videoElement.getType()) {
                case 0:
                    // Shown only for the first picture when it is not the first row: picIndex 0 at
                    // position 3 shows the divider, while picIndex 0 at position 0 hides it.
                    holder.wordPicDivider.setVisibility(videoElement.getPicIndex() == 0 && videoElement.getPicIndex() != position ? View.VISIBLE : View.GONE);
                    // Without a topic the label is numbered from 1, so picIndex 2 gives the number
                    // 3.
                    holder.tvUploadpic.setText(StringUtils.isEmpty(videoElement.getPicTopic()) ? "自定义图片" + (videoElement.getPicIndex() + 1) : videoElement.getPicTopic());
                    holder.tvRatio.setText("最佳宽高比" + videoElement.getImgWidth() + ":" + videoElement.getImgHeight());
                    if (StringUtils.isNotEmpty(videoElement.getPicPath())) {
                        String imageUrl;
                        if (StringUtils.startsWithAny(videoElement.getPicPath(), new CharSequence[]{"http://", "https://"}))
                            imageUrl = videoElement.getPicPath();
                        else
                            imageUrl = "file://" + videoElement.getPicPath();
                        ImageLoader.getInstance().displayImage(imageUrl, holder.ivUploadpic, displayOptions);
                    } else {
                        // No path yet: the placeholder, not the picture of the row this view
                        // showed before.
                        ImageLoader.getInstance().displayImage(null, holder.ivUploadpic, displayOptions);
                    }
                    // A new listener is set on each bind so it captures this row's position and
                    // element, replacing the one from the row the view showed before.
                    holder.ivUploadpic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != itemListener) itemListener.onObject(position, VideoItemEnum.PIC, videoElement);
                        }
                    });
                    // The separator is hidden only on the last row.
                    holder.vLine.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
                    break;
                case 1:
                    holder.wordPicDivider.setVisibility(View.GONE);
                    // The filter is replaced on every bind and set before setText, so the stored
                    // text is also cut to getMaxLength().
                    holder.etWord.setFilters(new InputFilter[]{new InputFilter.LengthFilter(videoElement.getMaxLength())});
                    // The field shows this element's stored text, not the text of the row the
                    // view showed before.
                    holder.etWord.setText(videoElement.getContent());
                    holder.ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing fires the watcher, which stores an empty string and hides
                            // this close icon.
                            holder.etWord.setText("");
                        }
                    });
                    // Without a topic the hint is numbered by row position from 1; with a topic it
                    // adds the length limit.
                    holder.etWord.setHint(StringUtils.isEmpty(videoElement.getWordTopic()) ? "自定义文字" + (position + 1) : (videoElement.getWordTopic() + "，限" + videoElement.getMaxLength() + "字"));
                    // After a text row the line is hidden when the next row is a picture; in the
                    // else branch the position is the last index, so the line is always hidden
                    // there.
                    if (position < list.size() - 1)
                        holder.vLine.setVisibility(list.get(position + 1).getType() == 0 ? View.GONE : View.VISIBLE);
                    else
                        holder.vLine.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
                    break;
            }
        }

        holder.etWord.setTag(position);
        // Only the selected row takes focus, with the cursor at the end; every other row clears
        // focus, so a reused view does not keep focus for a different element.
        if (selectedPosition == position) {
            holder.etWord.requestFocus();
            holder.etWord.setSelection(holder.etWord.getText().toString().length());
        } else {
            holder.etWord.clearFocus();
        }
        return convertView;
    }

    /**
     * maxScrollY is how far the text layout is taller than the visible area inside the padding.
     * With a layout height of 300 and a visible height of 200, it is 100, and offsets 0 and 99
     * both return true; with a layout height of 150 it is -50, and offset 0 returns false.
     */
    private boolean isEditTextScrollable(EditText editText) {
        int verticalScrollOffset = editText.getScrollY();
        int verticalScrollRange = editText.getLayout().getHeight();
        int scrollRangeY = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int maxScrollY = verticalScrollRange - scrollRangeY;
        return maxScrollY != 0 && (verticalScrollOffset > 0 || verticalScrollOffset < maxScrollY - 1);
    }

    /*-------------------------------- ViewHolder --------------------------------*/

    static class ViewHolder {
        @Bind(R.id.v_line)
        View vLine;
        @Bind(R.id.word_pic_drivline)
        View wordPicDivider;
        @Bind(R.id.ll_word)
        LinearLayout llWord;
        @Bind(R.id.et_word)
        EditText etWord;
        @Bind(R.id.iv_edit_colse)
        ImageView ivClose;
        @Bind(R.id.ll_pic)
        LinearLayout llPic;
        @Bind(R.id.tv_uploadpic)
        TextView tvUploadpic;
        @Bind(R.id.tv_ratio)
        TextView tvRatio;
        @Bind(R.id.iv_uploadpic)
        ImageView ivUploadpic;
        /**
         * One watcher per holder, added to etWord once and reused across rebinds.
         */
        PositionTextWatcher watcher;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindWatcher(final int position, ViewHolder holder) {
            watcher.update(position, holder);
        }
    }

    /*-------------------------------- EditText TextWatcher --------------------------------*/
    class PositionTextWatcher implements TextWatcher {
        /**
         * Reassigned through update each time the holder's view is bound to a row.
         */
        private int position;
        private ViewHolder holder;

        public void update(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The close icon is visible only while the field has text.
            holder.ivClose.setVisibility(StringUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            // The stored content is trimmed, so "  ab " is saved as "ab" while the field keeps its
            // spaces.
            list.get(position).setContent(StringUtils.isEmpty(s.toString()) ? "" : s.toString().trim());
            // Rows refilled by setText during binding write their content but do not notify,
            // unless they are the selected row.
            if (null != itemListener && selectedPosition == position)
                itemListener.onObject(position, VideoItemEnum.WORD, list.get(position));
        }
    }
}
