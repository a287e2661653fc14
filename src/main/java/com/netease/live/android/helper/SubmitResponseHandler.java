package com.netease.live.android.helper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.Logger;

/**
 * 提交状态回调
 */
class SubmitResponseHandler implements ResponseListener{
	/**
	 * flag and tag are only passed on to stopLiveStreaming.
	 */
	final LiveFragmentsHelper helper;
	final boolean flag;
	final String tag;
	SubmitResponseHandler(LiveFragmentsHelper helper,boolean flag,String tag){
		this.helper = helper;
		this.flag = flag;
		this.tag = tag;
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String response) {
		// A failed request still stops streaming, and the exit state is saved as false.
		helper.stopLiveStreaming(flag,tag);
		LiveExitHelper.getInstance().saveExitState(false);
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject respose) {
		try {
			// If "error" is absent or JSON null, the exit state stays as it was, but streaming is
			// still stopped below.
			if (!respose.isNull("error")) {
				if (respose.getInt("error") == 0) {
					Logger.logDebug("devtag", "onSuccess--->");
					LiveExitHelper.getInstance().saveExitState(true);
				}else{
					LiveExitHelper.getInstance().saveExitState(false);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LiveExitHelper.getInstance().saveExitState(false);
		}
		// Runs on every success path, including a JSON parse error, after the exit state has been
		// saved.
		helper.stopLiveStreaming(flag,tag);
	} 
	}
