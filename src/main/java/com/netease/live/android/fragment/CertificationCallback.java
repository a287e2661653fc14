/*
 * Handles the result of a certification submit for ShowTypeFragment. onCode shows a fixed submit
 * error. onMessage reads the reply's status: -1 or 0 shows the server message if there is one, 1
 * asks the CertificationActivity to show its info stub, and any other status shows the message or
 * a generic error. A reply that cannot be parsed shows a JSON error toast.
 */
package com.netease.live.android.fragment;

import com.netease.live.android.R;
import com.netease.live.android.activity.CertificationActivity;
import com.netease.live.android.utils.StatusListener;
import com.netease.live.android.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the submit response for ShowTypeFragment. It always closes the progress dialog
 * first.
 */
class CertificationCallback implements StatusListener {
    final ShowTypeFragment fragment;

    CertificationCallback(ShowTypeFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onCode(int result) {
        
        fragment.dismissProgress();
        ToastUtils.showToastResource(fragment.activity, R.string.error_certification_submit, ToastUtils.delayMillis);
    }

    @Override
    public void onMessage(String json) {
        
        fragment.dismissProgress();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A reply without a status ends silently after the dialog has been closed.
            if (jsonObject == null || jsonObject.isNull("status")) {
                return;
            }
            int status = jsonObject.getInt("status");
            switch (status) {
                case - 1:
                case 0:
                    if (!jsonObject.isNull("msg")) {
                        String msg = jsonObject.getString("msg");
                        ToastUtils.showToast(fragment.activity, msg, ToastUtils.delayMillis);
                    }
                    break;
                case 1:
                    // The cast assumes ShowTypeFragment's activity is a CertificationActivity.
                    if (fragment.activity != null) {
                        ((CertificationActivity)fragment.activity).showInfoStub();
                    }
                    break;
                default:
                    if (!jsonObject.isNull("msg")) {
                        String msg = jsonObject.getString("msg");
                        ToastUtils.showToast(fragment.activity, msg, ToastUtils.delayMillis);
                    } else {
                        ToastUtils.showToastResource(fragment.activity, R.string.error_any_unknow, ToastUtils.delayMillis);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToastResource(fragment.activity, R.string.error_certification_json, ToastUtils.delayMillis);
        }
        
    }
}
