/*
 * Static access point for HTTP. init builds an async client for get and post, and a sync client
 * for postWithContext, both sending the device user agent; it also puts the user agent into a
 * shared header map that multipart uploads send. executeGet builds a new DefaultHttpClient on each
 * call, and uploads run in a MultipartUploadTask. init must run first, as onCreate does, or get
 * and post dereference null clients.
 */
package com.netease.live.android.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.netease.live.android.utils.DeviceInfo;
import com.netease.live.android.utils.StatusListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {
    private static AsyncHttpClient httpClient;
    /**
     * SyncHttpClient runs the request on the calling thread, so postWithContext blocks until the
     * response has been handled.
     */
    private static SyncHttpClient apiClient;
    private static String userAgent;
    /**
     * After init it holds only User-Agent. getHeaders returns this live map, so entries a caller
     * adds are sent with every later upload.
     */
    private static HashMap<String, String> headers = new HashMap<String, String>(1);

    public static HashMap<String, String> getHeaders() {
        return headers;
    }

    /**
     * Returns null when params is null or building the entity throws. On IOException the exception
     * goes to responseHandler with code 0, or is printed when there is none. postWithContext then
     * sends nothing.
     */
    private static HttpEntity buildEntity(RequestParams params,
                                          ResponseHandlerInterface responseHandler) {
        HttpEntity result = null;
        if (params != null) {
            try {
                result = params.getEntity(responseHandler);
            } catch (IOException e) {
                if (responseHandler != null) {
                    responseHandler.sendFailureMessage(0, null, null, e);
                } else {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static HttpResponse executeGet(String url) throws ClientProtocolException, IOException {
        // A separate client built per call; it does not share the settings of the clients made in
        // init.
        HttpClient client = new DefaultHttpClient();
        HttpGet request = new HttpGet(url);
        request.setHeader("content-type", "text/xml,charset=UTF-8");
        request.addHeader("User-Agent", userAgent);
        return client.execute(request);
    }

    public static void init(Context context) {
        userAgent = DeviceInfo.getUserAgent(context);
        httpClient = new AsyncHttpClient();
        httpClient.addHeader("User-Agent", userAgent);

        apiClient = new SyncHttpClient();
        apiClient.addHeader("User-Agent", userAgent);

        headers.put("User-Agent", userAgent);
    }

    public static void postWithContext(Context context, String url, RequestParams params,
                                       String contentType, ResponseListener responseListener) {
        // The URL doubles as the request tag handed back to the listener.
        ApiResponseHandler handler = new ApiResponseHandler(url, responseListener);
        HttpEntity entity = buildEntity(params, handler);
        // Returns only when params were given but no entity came out; buildEntity has already
        // passed an IOException to the handler. Null params post with no body.
        if (params != null && entity == null) {
            return;
        }
        apiClient.post(context, url, entity,
                contentType, handler);
    }

    public static void get(String url, RequestParams params,
                           ResponseListener responseHandler) {
        httpClient.get(url, params, new ApiResponseHandler(url,
                responseHandler));
    }

    public static void upload(String url, MultipartEntity entity,
                              StatusListener responseHandler) {
        // Sends the shared header map, so uploads carry the User-Agent set in init.
        uploadWithHeaders(url, entity, getHeaders(), responseHandler);
    }

    private static void uploadWithHeaders(final String url,
                                          final MultipartEntity entity, final HashMap<String, String> headers, StatusListener callBack) {
        // Each call starts a new AsyncTask, and the outcome reaches the StatusListener when the
        // task finishes.
        new MultipartUploadTask(url, entity, headers, callBack).execute();
    }

    /**
     * Runs a post operation
     *
     * @param url             the url to request
     * @param params          the parameters
     * @param responseHandler the listener to handle the response
     */
    public static void post(String url, RequestParams params,
                            ResponseListener responseHandler) {
        httpClient.post(url, params, new ApiResponseHandler(url,
                responseHandler));
    }

    static final void addHeaders(HttpPost post,
                                 HashMap<String, String> headers) {
        // Null headers add nothing, and the post goes out with only its entity.
        if (headers != null) {
            Set<Map.Entry<String, String>> set = headers.entrySet();
            for (Map.Entry<String, String> entry : set) {
                post.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }
}
