// Stand-in for the Alipay SDK PayTask (not served here; billing is not rebuilt): no payment can be
// made in this build, so every payV2 answers as not paid (resultStatus 6001, cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;
import android.support.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    static final String NOT_PAID = "6001";

    private static volatile String resultStatus = NOT_PAID;

    public PayTask(Activity activity) {
    }

    /** Lets a test choose the answer of later payV2 calls. */
    @VisibleForTesting
    static void setResultStatusForTest(String status) {
        resultStatus = status;
    }

    /** Blocks like the real call; answers with resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Ignores orderInfo and showLoading and opens no payment screen, unlike Alipay's payV2.
        Map<String, String> result = new HashMap<>();
        String status = resultStatus;
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", NOT_PAID.equals(status) ? "用户取消" : "");
        return result;
    }
}
