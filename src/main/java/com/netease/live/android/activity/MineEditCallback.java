/*
 * Handles the profile edit save request. Failure shows a long network error toast and logs the
 * exception, and success passes every response value to the activity's onSaveResponse.
 */
package com.netease.live.android.activity;

import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.Logger;

import org.apache.http.Header;
import org.json.JSONObject;

class MineEditCallback implements ResponseListener {
    final MineEditActivity activity;
    MineEditCallback(MineEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
                          Throwable e, String data) {
        Toast.makeText(activity.getApplicationContext(),
                R.string.network_error, Toast.LENGTH_LONG).show();
        Logger.logException(e);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        activity.onSaveResponse(url, statusCode, headers, response);
    }
}
