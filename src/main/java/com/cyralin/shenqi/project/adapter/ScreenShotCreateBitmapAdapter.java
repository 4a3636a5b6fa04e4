/*
 * Shows a list of screenshot elements in which each row is either a picture slot or a text field,
 * depending on the element's type. getView reuses rows through ViewHolder, re-points the row's
 * WordTextWatcher at the current position and fills the section for that type. Typed text flows
 * through the watcher into the element. The position of the last touched field, kept in
 * focusPosition, decides which row reports edits to itemListener and keeps focus when rows are
 * rebound.
 */
package com.cyralin.shenqi.project.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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
 * 截图生成图片用的listview的adapter
 */
public class ScreenShotCreateBitmapAdapter extends BaseListAdapter<VideoElement, MyListView> {

    /**
     * Receives (position, WORD or PIC, element) for focused text edits and picture taps; every
     * call is guarded, so it may be null.
     */
    private final ObjectCallback itemListener;
    /**
     * Position of the last touched text field; -1 means none, so no row reports edits until a
     * touch happens.
     */
    private int focusPosition = -1;

    public ScreenShotCreateBitmapAdapter(Context context, ArrayList<VideoElement> datas, ObjectCallback itemTypeGenericListener) {
        super(context, datas);
        this.itemListener = itemTypeGenericListener;
        initDisplayOptions(R.drawable.ic_default_pic_bg, R.drawable.ic_default_pic_bg);
    }

    /**
     * There is one watcher per holder, and update moves it to the row the holder now shows, so
     * edits land in that row's element.
     */
    class WordTextWatcher implements TextWatcher
    {
        private int position;
        private ViewHolder holder;
        public void update(int pos, ViewHolder viewHolder)
        {
            this.position = pos;
            this.holder = viewHolder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            holder.ivClose.setVisibility(StringUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            // The element keeps trimmed text, so "  hi " in the field is stored as "hi".
            list.get(position).setContent(StringUtils.isEmpty(s.toString()) ? "" : s.toString().trim());
            // Only the touched row notifies the callback, so setText calls made while binding
            // other rows store their text silently.
            if(itemListener!=null && focusPosition == position)
                itemListener.onObject(position, VideoItemEnum.WORD, list.get(position));
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_videodetails, null);
            holder = new ViewHolder(convertView);

            holder.etWord.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The tag is the row position, set at the end of getView.
                    focusPosition = (int) v.getTag();
                    if (v.getId() == R.id.et_word) {
                        // While the text inside the field can scroll, the list is kept from
                        // stealing the drag until the finger lifts, so the gesture scrolls the
                        // text instead of the list.
                        if (isScrollable((EditText) v)) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                    return false;
                }
            });

            holder.watcher = new WordTextWatcher();
            holder.etWord.addTextChangedListener(holder.watcher);

            // The watcher must point at this position before any setText below, or the text would
            // be written into the element of the row the view showed earlier.
            holder.updateWatcher(position, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.updateWatcher(position, holder);
        }

        final VideoElement videoElement = list.get(position);
        if(ArrayUtils.isNotEmpty(videoElement) )
        {
            // Type 1 is a word row and type 0 a picture row; any other type hides both sections,
            // and the switch then sets nothing.
            holder.llWord.setVisibility(videoElement.getType() ==1?View.VISIBLE:View.GONE);
            holder.llPic.setVisibility(videoElement.getType() ==0?View.VISIBLE:View.GONE);
            switch (videoElement.getType())
            {
                case 0:
                    // The divider shows only for picIndex 0 when that element is not at position
                    // 0: picIndex 0 at position 3 shows it, and at position 0 hides it.
                    holder.wordPicDivider.setVisibility(videoElement.getPicIndex()==0&&videoElement.getPicIndex()!=position ?View.VISIBLE : View.GONE);
                    holder.tvUploadpic.setText(StringUtils.isEmpty(videoElement.getPicTopic())?"自定义图片"+(videoElement.getPicIndex()+1) : videoElement.getPicTopic());
                    holder.tvRatio.setText("最佳宽高比"+ videoElement.getImgWidth()+":"+videoElement.getImgHeight());

                    if (StringUtils.isNotEmpty(videoElement.getPicPath())) {
                        String url =StringUtils.startsWithAny(videoElement.getPicPath(),new CharSequence[]{"http://","https://"})?videoElement.getPicPath(): "file://"+videoElement.getPicPath();
                        ImageLoader.getInstance().displayImage(url, holder.ivUploadpic, displayOptions);
                    } else {
                        // No path yet: the placeholder, not the picture of the row this view
                        // showed before.
                        ImageLoader.getInstance().displayImage(null, holder.ivUploadpic, displayOptions);
                    }

                    // The listener is recreated on each bind, so a reused view reports the
                    // position and element of the row it now shows.
                    holder.ivUploadpic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(itemListener!=null)
                                itemListener.onObject(position, VideoItemEnum.PIC,videoElement);
                        }
                    });

                    holder.vLine.setVisibility(position != list.size() - 1 ? View.VISIBLE : View.GONE);
                    break;
                case 1:
                    holder.wordPicDivider.setVisibility(View.GONE);
                    holder.etWord.setFilters(new InputFilter[]{new InputFilter.LengthFilter(videoElement.getMaxLength())});
                    // The field shows this item's stored word, not the text of the row the view
                    // showed before.
                    holder.etWord.setText(videoElement.getContent());

                    //清空数据
                    // setText("") runs through the watcher. Clearing therefore also hides the icon
                    // and stores "" in the item.
                    holder.ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.etWord.setText("");
                        }
                    });
                    // Without a topic, the hint counts rows from one, so position 2 gives a hint
                    // ending in 3.
                    holder.etWord.setHint(StringUtils.isEmpty(videoElement.getWordTopic())?"自定义文字"+(position+1) : videoElement.getWordTopic()+"，限"+videoElement.getMaxLength()+"字");
                    holder.etWord.setInputType(StringUtils.equals("number", videoElement.getTypeDetail())?InputType.TYPE_CLASS_NUMBER:InputType.TYPE_CLASS_TEXT);
                    // The line is hidden when the next row is a picture. On the last row the else
                    // condition is false, so the line is hidden there too.
                    if (position < list.size() - 1)
                        holder.vLine.setVisibility(list.get(position+1).getType() !=0?View.VISIBLE:View.GONE);
                    else
                        holder.vLine.setVisibility(position != list.size() - 1 ? View.VISIBLE : View.GONE);
                    break;
            }
        }

        holder.etWord.setTag(position);
        // The touched row regains focus with the cursor at the end of its text; every other row
        // drops focus so a reused view does not keep it.
        if (focusPosition == position) {
            holder.etWord.requestFocus();
            holder.etWord.setSelection(holder.etWord.getText().toString().length());
        } else {
            holder.etWord.clearFocus();
        }

        return convertView;
    }

    /**
     * Returns true when the text can still scroll. The difference is the text height minus the
     * visible height: 300 px of text in 200 px gives 100, so scrollY 0 is true (0 < 99) and so is
     * scrollY 99 (99 > 0). Text that fits gives a difference of zero or below, which yields false
     * at scrollY 0.
     */
    private boolean isScrollable(EditText editText) {
        int vPadding = editText.getCompoundPaddingTop() + editText.getCompoundPaddingBottom();
        int viewHeight = editText.getHeight() - vPadding;
        int textHeight = editText.getLayout().getHeight();
        int scrollY = editText.getScrollY();
        int scrollRange = textHeight;
        int scrollExtent = viewHeight;
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Holds the row views bound in the constructor, plus the watcher that getView attaches.
     */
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

        WordTextWatcher watcher;

        public void updateWatcher(int position, ViewHolder viewHolder) {
            watcher.update(position, viewHolder);
        }

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
