package com.netease.live.android.http;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * ApiResponseHandler calls these with the request URL as requestTag. On failure, responseBody is
 * null when no JSON error body was received.
 */
public interface ResponseListener {

    /**
     * 成功请求回调接口
     *
     * @param statusCode
     * @param headers
     * @param result     为JSONObject类型
     */
    void onSuccess(String requestTag, int statusCode, Header[] headers, JSONObject result);

    /**
     * 失败请求回调接口
     *
     * @param statusCode
     * @param headers
     * @param responseBody 请求失败返回的文本内容
     */
    void onFailure(String requestTag, int statusCode, Header[] headers, Throwable throwable, String responseBody);
}
