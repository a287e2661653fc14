/*
 * Posts a multipart entity with the given headers on an AsyncTask background thread, using a new
 * DefaultHttpClient, then reports to a StatusListener on the main thread. doInBackground delegates
 * to uploadInBackground, which returns the body text only for HTTP 200 and null for any other
 * status or any exception. onPostExecute passes that result to onUploadResult, which calls
 * onCode(0) for null or empty text and onMessage with the body otherwise.
 */
package com.netease.live.android.http;

import android.os.AsyncTask;

import com.netease.live.android.utils.Logger;
import com.netease.live.android.utils.StatusListener;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class MultipartUploadTask extends AsyncTask<String, Void, String> {
    final String url;
    final MultipartEntity entity;
    final HashMap headers;
    final StatusListener callback;

    MultipartUploadTask(String url, MultipartEntity entity,
                        HashMap headers, StatusListener callback) {
        this.url = url;
        this.entity = entity;
        this.headers = headers;
        this.callback = callback;
    }

    protected String uploadInBackground(String... params) {
        HttpPost post = new HttpPost(url);
        try {
            post.setEntity(entity);
            HttpUtils.addHeaders(post, headers);
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(post);
            // Any other status, 201 included, falls through and returns null, so the caller sees
            // onCode(0).
            if (response.getStatusLine().getStatusCode() == 200) {
                return EntityUtils
                        .toString(response.getEntity(), "UTF-8");
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    protected void onUploadResult(String result) {
        if (result == null || result.isEmpty()) {
            callback.onCode(0);
        } else {
            callback.onMessage(result);
        }
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... params) {
        return uploadInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onUploadResult(result);
    }
}
