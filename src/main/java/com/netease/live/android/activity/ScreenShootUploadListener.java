/*
 * Upload callback for a screenshot file. Both outcomes log the result and delete the local file,
 * so the file exists only until the server answers.
 */
package com.netease.live.android.activity;

import java.io.File;

import com.netease.live.android.utils.FileUtils;
import com.netease.live.android.utils.Logger;
import com.netease.live.android.utils.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

class ScreenShootUploadListener implements StatusListener
{
	final ScreenshotTask task;
	
	final File file;
	
	ScreenShootUploadListener(ScreenshotTask task, File file)
	{
		this.task = task;
		this.file = file;
	}

	@Override
    public void onMessage(String responseString)
    {
		Logger.logDebug("zhangsan", "createScreenShootAndUpload-onResponse:" + responseString);
		// The file is deleted before parsing, so it is gone whatever the response contains.
		FileUtils.deleteFile(file);
		try
        {
			JSONObject jsonObject = new JSONObject(responseString);
			jsonObject.getInt("error");
        }
        catch (JSONException e)
        {
        }
    }
	 
	@Override
    public void onCode(int error)
    {
		Logger.logDebug("zhangsan", "createScreenShootAndUpload-onError:" + error);
		FileUtils.deleteFile(file); 
    }

}
