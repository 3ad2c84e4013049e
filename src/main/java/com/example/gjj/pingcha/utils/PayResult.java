/*
 * Copies three known keys out of a payment result map into fields. A null map leaves all three
 * null, and any other keys are ignored.
 */
package com.example.gjj.pingcha.utils;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回结果的封装：resultStatus 为 "9000" 表示支付成功，
 * result 是带 alipay_trade_app_pay_response 的 JSON 字符串
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // The if chain matches each key at most once, so the map's order does not change the
        // outcome.
        for (String key : rawResult.keySet()) {
            if ("resultStatus".equals(key)) {
                resultStatus = rawResult.get(key);
            } else if ("result".equals(key)) {
                result = rawResult.get(key);
            } else if ("memo".equals(key)) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
