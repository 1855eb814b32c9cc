/*
 * Copies the two entries of a payment result map into fields; a null map leaves both fields null,
 * and a missing key gives null for that field.
 */
package com.eb.baselibrary.util;

import java.util.Map;

/**
 * The result map that PayTask.payV2 hands back: resultStatus and result.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
