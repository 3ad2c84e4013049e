package com.example.gjj.pingcha.utils;

import org.json.JSONObject;

/**
 * 发表点评（JSON 形式）：把点评 JSON 经 URL 编码后 POST 到 conCommentPublishForIOS。
 * 同步请求，必须在子线程调用；返回服务器的原文 {result ("0" 成功), msg, ...}
 */
public class FaBiaoDianPing {

    public static String fabiao(JSONObject comment) throws Exception {
        return Search.postJson("conCommentPublishForIOS", comment);
    }
}
