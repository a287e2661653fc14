/*
 * Response listener whose success and failure methods both do nothing, for requests whose outcome
 * no caller needs, such as the location upload in ServerApi.
 */
package com.netease.live.android.helper;

import org.apache.http.Header;
import org.json.JSONObject;

import com.netease.live.android.http.ResponseListener;

final class EmptyCallback implements ResponseListener
{

    EmptyCallback()
    {
    }

    @Override
    public void onSuccess(String url, int statusCode, Header headers[], JSONObject response)
    {
    }

    @Override
    public void onFailure(String url, int statusCode, Header headers[], Throwable throwable, String content)
    {
    }
}
