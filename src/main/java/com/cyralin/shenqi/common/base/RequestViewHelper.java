/*
 * Manages the progress overlay and the no-data overlay inside the container supplied by the base
 * helper. Each overlay is built once and then reused. It comes from the config if set there;
 * otherwise it is inflated from a layout and sized to the screen height minus the framework top
 * offset and the caller's margin. Each show method adds the view only when it has no parent, and
 * each hide method removes it. Retry taps go to the presenter's onTryAgain and to the single
 * registered OnRetryListener.
 */
package com.cyralin.shenqi.common.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.enumparams.LoadingProgressTypeEnum;
import com.cyralin.shenqi.common.enumparams.RequestViewExpansionEnum;

import net.jalvavan.easttv.framework.Infrastructure.expansion.BeamBaseActivity;
import net.jalvavan.easttv.framework.Infrastructure.expansion.helper.BaseRequestViewHelper;
import net.jalvavan.easttv.framework.Infrastructure.expansion.helper.RequestViewConfig;
import net.jalvavan.easttv.framework.utils.ScreenUtils;

public class RequestViewHelper extends BaseRequestViewHelper<RequestViewExpansionEnum, LoadingProgressTypeEnum> {
    /**
     * Comes from createConfig or the constructor. If it holds a progressView or noDataView, that
     * view replaces the inflated layout.
     */
    private RequestViewConfig config;
    private View progressView;
    private View noDataView;
    /**
     * Set by the four-argument showNoDataView. Used only at the moment the default no-data layout
     * is first inflated.
     */
    private Integer emptyImageRes = null;
    private String emptyText;
    /** The request type of the latest showNoDataView call, which the retry button reports. */
    private RequestViewExpansionEnum noDataRequestType;
    private BaseRequestViewHelper.OnRetryListener listener;

    public RequestViewHelper(BeamBaseActivity activity) {
        super(activity);
        // createConfig is called during construction. An override therefore must not read subclass
        // fields, because they are not yet assigned at this point.
        config = createConfig();
    }

    public RequestViewHelper(BeamBaseActivity activity, RequestViewConfig config) {
        super(activity);
        this.config = config;
    }

    /**
     * 默认实现,返回默认的config
     * 如果需要完全自定义config请重载这个方法
     */
    public RequestViewConfig createConfig() {
        return RequestViewConfig.Builder.create();
    }

    /**
     * 显示加载进度页面
     *
     * @param marginTop 上边距。单位：像素
     * @return
     */
    @Override
    public View showProgressView(float marginTop) {
        // The view is cached after the first call, so marginTop only affects the first build.
        // Later calls reuse the view with its original height.
        if (progressView == null) {
            if (config.progressView != null) {
                //复用配置中传入的progressView
                progressView = config.progressView;
            } else {
                progressView = getActivity().getLayoutInflater().inflate(R.layout.layout_progress, getContainer(), false);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressView.getLayoutParams();
                // Example: top offset 48 plus a layout margin of 16 gives 64. With a screen height
                // of 1920 and a marginTop of 100, the height is 1920 - 64 - 100 = 1756.
                int topMargin = net.jalvavan.easttv.framework.config.FrameworkConfig.getInstance().getTopOffset() + layoutParams.topMargin;
                //计算显示progressView区域高度并动态修改
                int height = ScreenUtils.getInstance().getScreenSize(getActivity()).height - topMargin - (int) marginTop;
                layoutParams.height = height;
                layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                progressView.setLayoutParams(layoutParams);
                ImageView view = (ImageView) progressView.findViewById(R.id.iv_progress);
            }
        }
        // This check avoids adding a view that already has a parent, which Android rejects with an
        // exception.
        if (progressView.getParent() == null) {
            getContainer().addView(progressView);
        }
        return progressView;
    }

    /**
     * 使用传进来的自定义进度条提示界面
     *
     * @param inflateProgressView
     * @return
     */
    @Override
    public View showProgressView(View inflateProgressView) {
        // A null view falls back to the default progress view with zero margin.
        if (null == inflateProgressView) {
            return showProgressView(0);
        }
        // The old view is detached before it is replaced, so none is left that hideProgressView
        // cannot reach.
        hideProgressView();
        progressView = inflateProgressView;
        if (progressView.getParent() == null) {
            getContainer().addView(progressView);
        }
        return progressView;
    }

    @Override
    public void hideProgressView() {
        // The null check covers calls made before any progress view exists.
        if (progressView != null)
            getContainer().removeView(progressView);
    }

    @Override
    public View showNoDataView(final RequestViewExpansionEnum requestType, float marginTop) {
        // Image, text and the retry-button listener are set only while the default view is first
        // built. A view that already exists keeps them; the retry button reports the latest type.
        noDataRequestType = requestType;
        // Built lazily, the same way as the progress view. marginTop, the image and the text
        // matter only on this first build.
        if (noDataView == null) {
            if (config.noDataView != null) {
                //复用配置中传入的noDataView
                noDataView = config.noDataView;
            } else {
                noDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_nodata, getContainer(), false);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) noDataView.getLayoutParams();
                int topMargin = net.jalvavan.easttv.framework.config.FrameworkConfig.getInstance().getTopOffset() + layoutParams.topMargin;
                net.jalvavan.easttv.framework.log.LogUtils.d("top:" + topMargin);

                /**
                 * 计算显示noDataView区域高度并动态修改
                 */
                int height = ScreenUtils.getInstance().getScreenSize(getActivity()).height - topMargin - (int) marginTop;

                layoutParams.height = height;
                layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                noDataView.setLayoutParams(layoutParams);
                ImageView iv = (ImageView) noDataView.findViewById(R.id.iv);
                if (emptyImageRes != null) {
                    // The resource id is wrapped as a drawable scheme URI so that Universal Image
                    // Loader can load it like any other URI.
                    ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(emptyImageRes)), iv);
                }
                TextView tryAgain = (TextView) noDataView.findViewById(R.id.tv_tryagain);
                if (emptyText != null) {
                    tryAgain.setText(emptyText);
                }

                if (tryAgain != null) {
                    // The presenter is notified first and the listener second. The view is hidden
                    // only when the request type is non-null.
                    tryAgain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().getPresenter().onTryAgain();
                            if (listener != null) listener.onRetry(noDataRequestType);
                            if (noDataRequestType != null) hideNoDataView();
                        }
                    });
                }
            }
        }

        if (noDataView.getParent() == null) {
            getContainer().addView(noDataView);
        }
        //点击空页面时通知监听者,requestType不为空时移除空页面
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRetry(requestType);
                if (requestType != null) hideNoDataView();
            }
        });

        return noDataView;
    }

    /**
     * 使用传进来的自定义无数据页面
     *
     * @param inflateErrorPageView
     * @return
     */
    @Override
    public View showNoDataView(final RequestViewExpansionEnum requestType, View inflateErrorPageView) {
        if (inflateErrorPageView == null) {
            return showNoDataView(requestType, 0);
        }
        // The passed view becomes the cached no-data view, so later calls to the default overloads
        // reuse it instead of inflating a layout.
        noDataView = inflateErrorPageView;
        if (noDataView.getParent() == null) {
            getContainer().addView(noDataView);
        }
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRetry(requestType);
                if (requestType != null) hideNoDataView();
            }
        });
        return noDataView;
    }

    @Override
    public View showNoDataView(RequestViewExpansionEnum requestType, float marginTop, int imageResourceId, String text) {
        // These values persist for later calls. They appear only if the default view has not been
        // built yet.
        this.emptyImageRes = imageResourceId;
        this.emptyText = text;
        return showNoDataView(requestType, marginTop);
    }

    @Override
    public void setOnRetryListener(BaseRequestViewHelper.OnRetryListener listener) {
        // Only one listener is kept. Each call replaces the previous one, and null clears it.
        this.listener = listener;
    }


    @Override
    public void hideNoDataView() {
        if (noDataView != null)
            getContainer().removeView(noDataView);
    }

    @Override
    public void addCustomView(View view) {
        // Custom views go straight into the container and are not tracked, so the caller must
        // remove them.
        getContainer().addView(view);
    }

    @Override
    public void removeCustomView(View view) {
        getContainer().removeView(view);
    }
}
