// Stand-in for the Alipay SDK's PayTask, which no registry serves; it always answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's payment task under the name the app calls it by (ProGuard left it b): b(String,
 * boolean) is the SDK's payV2. No payment is made: every call answers resultStatus "6001", the
 * SDK's answer when the user cancels. Only a test may change the next answer, through
 * answerNextForTest.
 */
public class b {

    /**
     * resultStatus of a payment the user cancelled.
     */
    public static final String RESULT_CANCELED = "6001";

    /**
     * The resultStatus the next call gives instead of RESULT_CANCELED; null when no test set one.
     */
    private static String nextResultStatus;

    /**
     * The activity is dropped here, whereas the real PayTask keeps it to open the Alipay app or
     * its web payment page.
     */
    public b(Activity activity) {
    }

    /**
     * Stands for payV2: answers the result map the SDK gives (keys resultStatus, result, memo),
     * here always an unpaid one unless a test set the next answer.
     *
     * @param orderInfo   the signed order string from the server
     * @param showLoading whether the SDK would show its loading view
     */
    public Map<String, String> b(String orderInfo, boolean showLoading) {
        String resultStatus;
        synchronized (b.class) {
            resultStatus = nextResultStatus == null ? RESULT_CANCELED : nextResultStatus;
            nextResultStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    /**
     * For tests only: the next call of b(String, boolean) answers this resultStatus (e.g. "9000"
     * for paid), then the answers go back to unpaid.
     */
    public static void answerNextForTest(String resultStatus) {
        synchronized (b.class) {
            nextResultStatus = resultStatus;
        }
    }
}
