/*
 * Response listener that restarts live streaming through the helper whenever a reply arrives,
 * success or failure. On success it first reads the error field, and a JSON exception there is
 * printed before the restart.
 */
package com.netease.live.android.helper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.live.android.http.ResponseListener;

class SimpleCallback implements ResponseListener
{

    final LiveFragmentsHelper helper;

    SimpleCallback(LiveFragmentsHelper liveFragmentsHelper)
    {
        helper = liveFragmentsHelper;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header headers[], JSONObject response)
    {
        try
        {
            if(!response.isNull("error"))
            {
                // the error code is read but not acted upon
                response.getInt("error");
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        // Sits after the try block, so the restart happens even when reading the error field
        // throws.
        helper.restartLiveStreaming();
    }

    @Override
    public void onFailure(String url, int statusCode, Header headers[], Throwable throwable, String content)
    {
        helper.restartLiveStreaming();
    }
}
