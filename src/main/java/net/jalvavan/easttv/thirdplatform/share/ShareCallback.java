package net.jalvavan.easttv.thirdplatform.share;

/**
 * Told how a share through ThirdPlatform ended.
 */
public interface ShareCallback {

    /**
     * The content was handed to the platform's app.
     */
    void onSuccess();

    /**
     * The share did not go out. When the platform's app is not installed the exception is an
     * AppNotInstalledException.
     */
    void onError(Exception e);

    /**
     * The user called the share off.
     */
    void onCancel();
}
