/*
 * Adapts the HTTP library's JSON callbacks to a ResponseListener, tagging each with the string
 * given at construction; HttpUtils passes the request URL. The three failure forms collapse into
 * one onFailure carrying the body as text, or null when there is none. Only the JSONObject success
 * callback is forwarded. With a null listener, every callback does nothing.
 */
package com.netease.live.android.http;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ApiResponseHandler extends JsonHttpResponseHandler {

    private ResponseListener listener;
    private String requestTag;

    public ApiResponseHandler(String requestTag, ResponseListener listener) {
        this.listener = listener;
        this.requestTag = requestTag;
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (listener != null) {
            listener.onFailure(requestTag, statusCode, headers, throwable, responseString);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        if (listener != null) {
            // A JSON array error body is passed on in its text form.
            listener.onFailure(requestTag, statusCode, headers, throwable, errorResponse != null ? errorResponse.toString() : null);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (listener != null) {
            listener.onFailure(requestTag, statusCode, headers, throwable, errorResponse != null ? errorResponse.toString() : null);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        if (listener != null) {
            listener.onSuccess(requestTag, statusCode, headers, response);
        }
    }

}
