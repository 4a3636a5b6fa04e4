/*
 * Exposes HashUtils.hash through a lazily created singleton, so the same content always signs to
 * the same 32 hex digits, and null signs like the empty string.
 */
package net.jalvavan.easttv.framework.utils;

/**
 * Signs text for a request, as the MD5 hex digest HashUtils.hash gives.
 */
public class SignHelper {

    private static volatile SignHelper instance;

    private SignHelper() {
    }

    public static SignHelper getInstance() {
        if (instance == null) {
            synchronized (SignHelper.class) {
                // Checked again under the lock, so threads that race past the first null check
                // still share one instance.
                if (instance == null) {
                    instance = new SignHelper();
                }
            }
        }
        return instance;
    }

    public String sign(String content) {
        return HashUtils.hash(content);
    }
}
