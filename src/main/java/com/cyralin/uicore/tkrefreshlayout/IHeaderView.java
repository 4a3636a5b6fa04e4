package com.cyralin.uicore.tkrefreshlayout;

/**
 * Optional interface of a view given to {@link TwinklingRefreshLayout#setHeaderView}, through
 * which it follows the pull and the refresh.
 */
public interface IHeaderView {

    /**
     * The header is pulled out; fraction is the pulled distance over the header height, so 1 or
     * more means releasing refreshes.
     */
    void onPullingDown(float fraction);

    /**
     * The refresh has started.
     */
    void startAnim();

    /**
     * The refresh has finished, or the pull was dropped; the view goes back to its first state.
     */
    void onFinish();
}
