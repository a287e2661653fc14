/*
 * Uploads a square avatar crop. The cropped image is scaled to 240 by 240, the file is sent with
 * ServerApi.uploadAvatar, and a reply with resp 1 yields the image url. When extraSerializable is
 * Boolean true, the url goes straight back to the caller under "avatar"; otherwise
 * ServerApi.updateAvatar stores it first. Every failure dismisses the loading dialog, deletes the
 * temp files and calls postCropTask again.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.netease.live.android.helper.PrimarySerializedCallBack;
import com.netease.live.android.helper.SerializedCallBack;
import com.netease.live.android.helper.ServerApi;
import com.netease.live.android.utils.BitmapUtils;
import com.netease.live.android.utils.Logger;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头像编辑页，根据裁剪类型的不同，执行不同的操作
 */
public class MineAvatarCropActivity extends AbstractCropActivity {

	/**
	 * 上传头像失败
	 */
	void onUploadError(int errorCode) {
		dismissLoadingDialog();
		deleteTempFiles();
		postCropTask();
	}

	/**
	 * 解析头像上传结果
	 * 
	 * @param response 上传头像的结果
	 */
	void handleUploadResponse(final String response) {
		// Temp files are removed before parsing, so they are gone whatever the reply says. A
		// missing resp or url key throws and takes the postCropTask path.
		deleteTempFiles();
		dismissLoadingDialog();
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getInt("resp") == 1) {
				onAvatarUploaded(jsonObject.getString("url"));
				return;
			}
			postCropTask();
		} catch (JSONException e) {
			Logger.logException(e);
			postCropTask();
		}
	}

	private void onAvatarUploaded(final String url) {
		boolean isUpload = false;
		// Any other value, null included, leaves isUpload false.
		if (extraSerializable instanceof Boolean) {
			isUpload = (Boolean) extraSerializable;
		}
		if (isUpload) {
			Intent intent = getIntent();
			intent.putExtra("avatar", url);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			uploadAvatar(url);
		}
	}

	private void uploadAvatar(final String url) {
		ServerApi.updateAvatar(url, new PrimarySerializedCallBack() {
			@Override
			public void onJsonResponseSuccess(String s, int statusCode, Header[] headers, JSONObject response) {
				try {
					// Only success equal to 1 counts. Any other value, a missing key or a failed
					// request ends in onUploadError(0).
					if (response.getInt("success") == 1) {
						Intent intent = getIntent();
						intent.putExtra("avatar", url);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						onUploadError(0);
					}
				} catch (JSONException e) {
					Logger.logException(e);
					onUploadError(0);
				}
			}

			@Override
			protected void onFailure(String s) {
				onUploadError(0);
			}
		});
	}

	@Override
	public void onCropped(final File temp) {
		ServerApi.uploadAvatar(temp, new SerializedCallBack() {
			@Override
			public void onStringResponse(String response, int statusCode, Header[] headers) {
				handleUploadResponse(response);
			}

			@Override
			protected void onFailure(String body) {
				onUploadError(0);
			}
		});
	}

	@Override
	public int getCropWidth() {
		// A width of 1 and a height of 1 ask for a square crop.
		return 1;
	}

	@Override
	public int getCropHeight() {
		return 1;
	}

	@Override
	public Bitmap getSourceBitmap() {
		Bitmap bitmap = cropView.getCroppedImage();
		Bitmap scaled = BitmapUtils.scale(bitmap, 240, 240);
		// The unscaled crop is returned if scaling gives null.
		return scaled == null ? bitmap : scaled;
	}
}
