// Stand-in for the Alipay SDK's PayTask (no billing here): payV2 always answers "not paid".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Always resultStatus "4000" (order failed, not paid), empty result. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> r = new HashMap<>();
        r.put("resultStatus", "4000");
        r.put("result", "");
        r.put("memo", "payment is not available in this build");
        return r;
    }
}
