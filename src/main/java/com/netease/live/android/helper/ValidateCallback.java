/*
 * Response listener that records through LiveExitHelper whether validation passed and then
 * restarts live streaming through the helper. A reply whose error field is 0 saves true. Any other
 * error value, a JSON exception or a failed request saves false.
 */
package com.netease.live.android.helper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.Logger;

class ValidateCallback implements ResponseListener
{

    final LiveFragmentsHelper helper;

    ValidateCallback(LiveFragmentsHelper liveFragmentsHelper)
    {
        helper = liveFragmentsHelper;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header headers[], JSONObject response)
    {
        try
        {
            // A missing or null error field skips both branches and leaves the saved exit state
            // unchanged.
            if(!response.isNull("error"))
            {
                statusCode = response.getInt("error");
                if(statusCode == 0)
                {
                    Logger.logDebug("tracer", "onSuccess--->");
                    LiveExitHelper.getInstance().saveExitState(true);
                }else
                {
                    LiveExitHelper.getInstance().saveExitState(false);
                }
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            LiveExitHelper.getInstance().saveExitState(false);
        }
        // Runs after the try block, so the restart happens on every success path, after the state
        // is saved.
        helper.restartLiveStreaming();
    }

    @Override
    public void onFailure(String url, int statusCode, Header headers[], Throwable throwable, String content)
    {
        // On failure the restart comes before false is saved, the reverse of the order used in
        // onSuccess.
        helper.restartLiveStreaming();
        LiveExitHelper.getInstance().saveExitState(false);
    }
}
