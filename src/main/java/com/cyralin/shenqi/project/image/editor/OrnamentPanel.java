/*
 * Builds the emoji-pack panel of the editor. A title row lists packs fetched from
 * BqxEmojiRepository, and a tag row lists the images found in the chosen pack's local folder under
 * StoragePaths.PIC_DIR. Loading the list, choosing a title, and finishing or failing an unzip all
 * post message 0 with a folder path to mHandler, which lists that folder and then either shows the
 * download button (nothing found) or fills the tag row. The download button fetches the pack's zip
 * and unzips it on a new thread, which reports back through the same message. Tapping a tag
 * decodes its image and adds it to the shared TextStickerView. releaseHandler drops queued
 * messages when the panel goes away.
 */
package com.cyralin.shenqi.project.image.editor;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.BqxEmoji;
import com.cyralin.shenqi.common.bean.Type;
import com.cyralin.shenqi.common.net.callback2.ProgressCallback;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerBqx;
import com.cyralin.shenqi.common.utils.FileUtils;
import com.cyralin.shenqi.common.utils.ZipUtils;
import com.cyralin.shenqi.project.adapter.EditImageOrnamentTagAdapter;
import com.cyralin.shenqi.project.adapter.EditImageOrnamentTitleAdapter;
import com.cyralin.shenqi.project.image.emoji.BqxEmojiRepository;
import com.cyralin.shenqi.project.image.ui.EditImageActivity;
import com.cyralin.uicore.DialogUtil;
import com.cyralin.uicore.editimageview.TextStickerView;
import com.cyralin.uicore.widget.MyHorizontalListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.jalvavan.easttv.framework.config.StoragePaths;
import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * 文 件 描 述：表情包Panel
 * 功 能 描 述：OrnamentPanel
 */
public class OrnamentPanel {
    private EditImageActivity mActivity;

    private View mRootView;
    private final TextStickerView mStickerView;
    private MyHorizontalListView mHlvTitle;
    private MyHorizontalListView mHlvTag;
    /**
     * 添加按钮
     */
    private ImageView mIvPlus;
    private EditImageOrnamentTitleAdapter mTitleAdapter;
    private EditImageOrnamentTagAdapter mTagAdapter;
    private TextView mTvDown;
    /**
     * These lists back the two adapters, so they are cleared and refilled in place rather than
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<BqxEmoji> mBqxEmojis = new ArrayList<>();
    private ArrayList<Type> mTagLists = new ArrayList<>();

    /**
     * 当前选中的位置
     */
    private int position = 0;

    /**
     * 基数
     */
    private final int baseOffset = 0;

    /**
     * A Handler built without a Looper argument binds to the looper of the creating thread, so the
     * panel must be built on the UI thread for handleMessage to touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //下载完成，解析标签
                    // Only for the emoji chosen now; a pack finished after another was chosen
                    // waits in its own folder.
                    if (!ArrayUtils.isEmpty(mBqxEmojis)
                            && StringUtils.equals((String) msg.obj, StoragePaths.PIC_DIR + mBqxEmojis.get(position).getCoverId())){
                        String destDirPath = (String)msg.obj;
                        // An empty or missing listing means the pack is not on disk yet, so the
                        // download button shows with the size text; otherwise the button hides and
                        // the listed files become the tags.
                        ArrayList<Type> types = FileUtils.listFileTypes(destDirPath);
                        if(ArrayUtils.isEmpty(types)||types.size()<=0){
                            LogConfigBuilder.d("shenqi--ornament--表情包没有下载" );
                            setDownloadButton(true, "" + mBqxEmojis.get(position).getCoverSize() + ")");
                        }else{
                            LogConfigBuilder.d("shenqi--ornament--表情包已经下载" );
                            setDownloadButton(false, "" + mBqxEmojis.get(position).getCoverSize() + ")");
                            mTagLists.clear();
                            mTagLists.addAll(types);
                            LogConfigBuilder.d("shenqi--ornament--mTagLists=" +mTagLists.size());
                            if (ArrayUtils.isNotEmpty(mTagAdapter)){
                                mTagAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Order matters: initViews must create the views before initData attaches adapters to them and
     * bindListeners sets their listeners.
     */
    public OrnamentPanel(EditImageActivity activity, TextStickerView stickerView) {
        mActivity = activity;
        mStickerView = stickerView;
        initViews();
        initData();
        bindListeners();
    }



    private void initViews() {
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.layout_edit_image_ornament, null);
        mIvPlus = (ImageView) mRootView.findViewById(R.id.iv_plus);
        mHlvTitle = (MyHorizontalListView) mRootView.findViewById(R.id.hlv_ornament_title);
        mHlvTag = (MyHorizontalListView) mRootView.findViewById(R.id.hlv_ornament_tag);

        mTvDown = (TextView) mRootView.findViewById(R.id.tv_download_emoji);
    }

    private void initData() {
        initAdapters();
        loadEmojiList();
    }

    private void initAdapters() {
        mTitleAdapter = new EditImageOrnamentTitleAdapter(mActivity, mBqxEmojis);
        mHlvTitle.setAdapter(mTitleAdapter);
        mTitleAdapter.notifyDataSetChanged();

        mTagAdapter =  new EditImageOrnamentTagAdapter(mActivity, mTagLists);
        mHlvTag.setAdapter(mTagAdapter);
        mTagAdapter.notifyDataSetChanged();
    }

    private void loadEmojiList() {
        //获取接口数据
        BqxEmojiRepository.getInstance().loadBqxEmojiList(mActivity, new SimpleCallback<ServerBqx, ArrayList<BqxEmoji>>() {
            @Override
            public void onSuccess(ArrayList<BqxEmoji> resultData, ServerBqx serverData, @Nullable Response response) {
                // An empty result shows a message. A non-empty one is applied only when
                // serverData.code is "0"; any other code leaves the list unchanged.
                if (ArrayUtils.isEmpty(resultData)) {
                    DialogUtil.showMessage(mActivity, "");
                } else {
                    if (StringUtils.equals("0", serverData.code)) {
                        mBqxEmojis.clear();
                        mBqxEmojis.addAll(resultData);
                        if (ArrayUtils.isNotEmpty(mTitleAdapter)){
                            mTitleAdapter.notifyDataSetChanged();
                        }
                        //显示依然在第0个位置的下载图标
                        setDownloadButton(true, "" + mBqxEmojis.get(position).getCoverSize() + ")");
                        //检测是否下载，先调用加载第0个标签
                        loadEmojiTags();

                    }
                }
            }
        });
    }

    /**
     * 加载标签
     */
    private void loadEmojiTags() {
        // The folder is listed in handleMessage rather than here, so every listing passes the same
        // chosen-pack check. The mHandler guard stops posting after releaseHandler.
        if (!ArrayUtils.isEmpty(mBqxEmojis) && ArrayUtils.isNotEmpty(mHandler)) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = StoragePaths.PIC_DIR+ mBqxEmojis.get(position).getCoverId();;
                mHandler.sendMessage(msg);

        }
    }


    private void bindListeners() {

        /**
         * 标题点击事件
         */
        mHlvTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int clickedPosition, long id) {
                // The row id is bounds-checked. Selection changes, and the folder is listed again,
                // only when a different title is clicked, so clicking the current pack again does
                // nothing.
                int rowId = (int)id;
                if (rowId >= 0 && rowId < mBqxEmojis.size()) {
                    if (mBqxEmojis.size() > 0){
                        if (position != clickedPosition){
                            position = clickedPosition;
                            mTitleAdapter.selectItem(clickedPosition);
                            //加载标签
                            loadEmojiTags();
                        }
                    }
                }
            }
        });

        /**
         * 标签点击事件
         */
        mHlvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id bound check guards the list lookup. getPicUrl is passed to
                // BitmapFactory.decodeFile, so it is read as a local file path.
                int rowId = (int) id;
                if (rowId >= 0 && rowId < mTagLists.size()) {
                    if (mTagLists.size() > 0){
                        mTagAdapter.selectItem(position);
                        mStickerView.addBitmap(BitmapFactory.decodeFile(mTagLists.get(position).getPicUrl()));
                    }
                }
            }
        });



        mTvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadEmojiPack();
            }
        });
    }

    /**
     * 下载资源文件
     */
    private void downloadEmojiPack() {
        if (!ArrayUtils.isEmpty(mBqxEmojis)) {
            // While downloading, the button stays shown and enabled, but its text is blank.
            setDownloadButton(true, "");
            // The pack goes to the folder of the emoji chosen now, even if another is chosen
            // meanwhile.
            final String destDir = StoragePaths.PIC_DIR + mBqxEmojis.get(position).getCoverId();
            // The zip is saved under the pack's cover id. On success, unzipEmojiPack casts
            // resultData to File.
            BqxEmojiRepository.getInstance().downloadFile(mActivity, mBqxEmojis.get(position).getZipUrl(), mBqxEmojis.get(position).getCoverId() + ".zip", new ProgressCallback() {
                @Override
                public void onSuccess(Object resultData, Object serverData, @Nullable Response response) {

                    // An empty result, like a failure below, shows a message and restores the
                    // button with the size text of the pack chosen at that moment.
                    if (ArrayUtils.isEmpty(resultData)) {
                        DialogUtil.showMessage(mActivity, "");
                        setDownloadButton(true, "" + mBqxEmojis.get(position).getCoverSize() + ")");
                    } else {
                        unzipEmojiPack(resultData, destDir);
                    }
                }

                @Override
                public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception ex) {
                    DialogUtil.showMessage(mActivity, "");
                    setDownloadButton(true, "" + mBqxEmojis.get(position).getCoverSize() + ")");
                }

            });
        }

    }

    private void unzipEmojiPack(final Object file, final String destDir) {
        // Unzipping runs on its own thread so the disk work stays off the UI thread. Results come
        // back only as messages to mHandler, since views must not be touched from this thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File originalFile = (File)file;
                    ZipUtils.unzip(originalFile, destDir, new ZipUtils.OnUnzipListener() {
                        @Override
                        public void onUnzipFinished(String zipPath, String destPath) {
                            if (ArrayUtils.isNotEmpty(mHandler)) {
                                Message msg = new Message();
                                //解压完成，传过去路径，等待解析
                                msg.what = 0;
                                // The handler lists this folder only when destPath equals PIC_DIR
                                // plus the cover id of the pack chosen when the message is
                                // handled.
                                msg.obj = destPath;
                                mHandler.sendMessage(msg);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // The folder's listing gives the download button back when nothing was unpacked.
                    if (ArrayUtils.isNotEmpty(mHandler)) {
                        mHandler.obtainMessage(0, destDir).sendToTarget();
                    }
                }
            }
        });
        thread.start();

    }


    public View getRootView() {
        return mRootView;
    }


    /**
     * With show true, the button is visible, clickable and enabled with the given text; with false
     * it is set GONE, so it takes no space.
     */
    private void setDownloadButton(boolean show, String value) {
        mTvDown.setText(value);
        mTvDown.setClickable(show);
        mTvDown.setEnabled(show);
        mTvDown.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 释放Handler，移除所有消息
     */
    public void releaseHandler() {
        // Passing null removes every pending message and callback. The null field is then what the
        // mHandler guards before each post test against.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

}
