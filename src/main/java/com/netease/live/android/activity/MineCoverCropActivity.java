/*
 * Uploads a 4:3 room cover for the signed-in anchor. getSourceBitmap scales the crop and keeps a
 * bitmap of it in coverBitmap. onCropped sends the file with the anchor's room id and user number.
 * A reply with error 0 stores the returned coverUrl on the session's first room, replaces the
 * local cover file, hands the bitmap to PromptDialogHelper and returns RESULT_OK. Failures recycle
 * coverBitmap and run the crop task again.
 */
package com.netease.live.android.activity;

import android.graphics.Bitmap;

import com.netease.live.android.entity.LoginAnchor;
import com.netease.live.android.helper.PromptDialogHelper;
import com.netease.live.android.helper.RoomHelper;
import com.netease.live.android.helper.SerializedCallBack;
import com.netease.live.android.helper.ServerApi;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.utils.FileUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MineCoverCropActivity extends AbstractCropActivity {
	private volatile Bitmap coverBitmap;

	void onUploadError(int errorCode) {
		// Skipped when the bitmap is already cleared or recycled, so a second failure does not
		// recycle it again.
		if (coverBitmap != null && !coverBitmap.isRecycled()) {
			coverBitmap.recycle();
			coverBitmap = null;
		}
		dismissLoadingDialog();
		deleteTempFiles();
		postCropTask();
	}

	void handleCoverResponse(final String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getInt("error") == 0) {
				// 上传封面成功
				String coverUrl = jsonObject.getString("coverUrl");
				// The session's cover url changes only while an anchor is signed in; the file and
				// result steps run either way.
				if (AnchorSession.getInstance().hasAnchorUser()) {
					AnchorSession.getInstance().getAnchor().getFirstRoom().setLiveCoverUrl(coverUrl);
				}
				File coverFile = RoomHelper.getRoomCoverFile(this);
				// The old cover file is deleted before the new bitmap is saved to the same path.
				FileUtils.deleteFile(coverFile);
				PromptDialogHelper.getInstance().setBitmap(coverBitmap);
				FileUtils.saveBitmap(coverBitmap, coverFile);
				setResult(RESULT_OK, getIntent());
				finish();
			} else {
				onUploadError(0);
			}
		} catch (JSONException e) {
			onUploadError(0);
		}
	}

	@Override
	public void onCropped(final File temp) {
		// With no anchor signed in, nothing is uploaded and no callback runs.
		if (AnchorSession.getInstance().hasAnchorUser()) {
			LoginAnchor anchor = AnchorSession.getInstance().getAnchor();
			try {
				ServerApi.uploadCover(anchor.getRoomId(), anchor.getUserNum(), temp, new SerializedCallBack() {
					@Override
					public void onStringResponse(String response, int statusCode, Header[] headers) {
						handleCoverResponse(response);
					}

					@Override
					protected void onFailure(String body) {
						onUploadError(0);
					}
				});
			} catch (UnsupportedEncodingException e) {
				onUploadError(0);
			}
		}
	}

	@Override
	public int getCropWidth() {
		return 4;
	}

	@Override
	public int getCropHeight() {
		return 3;
	}

	@Override
	public Bitmap getSourceBitmap() {
		Bitmap bitmap = cropView.getCroppedImage();
		Bitmap scaled = RoomHelper.scaleCoverBitmap(getApplicationContext(), bitmap, false);
		// createBitmap of the scaled image is kept so it can be saved to disk after the upload
		// succeeds.
		coverBitmap = Bitmap.createBitmap(scaled);
		return scaled;
	}
}
