/*
 * Wraps the Alipay result map: parseResult copies three of its values into fields, and
 * getResultStatus and toString read those fields.
 */
package com.cyralin.shenqi.common.utils.payment;

import java.util.Map;

/**
 * The result map the Alipay SDK hands back from a payment (see AlipayHelper.pay). resultStatus
 * "9000" means paid, "8000" still being confirmed, anything else failed or cancelled.
 */
public class PayResult {

    private Map<String, String> rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // Keeps the map reference as given; nothing is read from it until parseResult runs.
        this.rawResult = rawResult;
    }

    /**
     * Reads resultStatus, result and memo from the map; a null map leaves all three null.
     */
    public void parseResult() {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    /**
     * Null until parseResult has run on a map that has a resultStatus entry, so callers call
     * parseResult first.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "PayResult{resultStatus=" + resultStatus + ", result=" + result + ", memo=" + memo + "}";
    }
}
