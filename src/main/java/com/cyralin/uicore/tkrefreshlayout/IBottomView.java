package com.cyralin.uicore.tkrefreshlayout;

/**
 * Optional interface of a view given to {@link TwinklingRefreshLayout#setBottomView}, through
 * which it follows the pull and the loading.
 */
public interface IBottomView {

    /**
     * The bottom is pulled up; fraction is the pulled distance over the bottom height, so 1 or
     * more means releasing loads more.
     */
    void onPullingUp(float fraction);

    /**
     * Loading has started.
     */
    void startAnim();

    /**
     * Loading has finished, or the pull was dropped; the view goes back to its first state.
     */
    void onFinish();
}
