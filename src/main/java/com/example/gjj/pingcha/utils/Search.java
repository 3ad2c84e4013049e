/*
 * Sends a JSON object to a named endpoint as a URL-encoded text body and returns the response body
 * decoded as UTF-8. It uses a blocking Apache HTTP client created for each call, and search is one
 * caller with a fixed endpoint.
 */
package com.example.gjj.pingcha.utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 搜索（JSON 形式）：{differ, Content, page} 经 URL 编码后 POST 到 conGetBySearchForIOS。
 * 同步请求，必须在子线程调用；返回服务器的原文 {result, data}
 */
public class Search {

    public static String search(JSONObject jsonObject) throws Exception {
        return postJson("conGetBySearchForIOS", jsonObject);
    }

    /**
     * 把 JSON 经 URL 编码后以 text/json POST 到接口（FaBiaoDianPing 也用它）
     */
    static String postJson(String endpoint, JSONObject jsonObject) throws Exception {
        String url = new Internet().internet() + endpoint;
        HttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        // The whole JSON text is percent-encoded, so the body carries no raw JSON; for example, {
        // is sent as %7B.
        String encoderJson = URLEncoder.encode(jsonObject.toString(), "UTF-8");
        StringEntity se = new StringEntity(encoderJson, "utf-8");
        se.setContentType("text/json");
        se.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
        httpPost.setEntity(se);
        try {
            HttpResponse response = client.execute(httpPost);
            return EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            // Shutting down releases the connections of the per-call client even when execute
            // throws.
            client.getConnectionManager().shutdown();
        }
    }
}
