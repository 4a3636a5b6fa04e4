package net.jalvavan.easttv.framework.eventbus;

/**
 * Thread on which {@link EventBus} calls a {@link Subscribe} method.
 */
public enum ThreadMode {

    /**
     * The thread that posted the event, before {@code post} returns. The default.
     */
    POSTING,

    /**
     * The main thread: directly when the event is posted there, otherwise queued on the main
     * Looper.
     */
    MAIN,

    /**
     * A background thread: when the event is posted on the main thread it is queued on the bus's
     * single background thread, so these deliveries run one after another; otherwise the posting
     * thread, directly.
     */
    BACKGROUND,

    /**
     * Always a pool thread other than the posting one and the main thread.
     */
    ASYNC
}
