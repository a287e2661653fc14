/*
 * Singleton that holds the state of a prompt image (bitmap, path, loaded, cancelled and visible
 * flags, and a retry count) and owns one prompt dialog. togglePrompt opens a new dialog only when
 * none is showing; PromptDismissListener closes it from the OK button and PromptClearListener then
 * drops the reference, so a later call creates another.
 */
package com.netease.live.android.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;

import com.netease.live.android.R;
import com.netease.live.android.dialog.MessageDialog;

public class PromptDialogHelper {
	private static PromptDialogHelper instance;
	private Bitmap bitmap;
	private String path;
	private boolean loaded;
	private boolean cancelled;
	private int retryCount = 0;
	private boolean visible;
	/**
	 * Package-private so the listener classes can dismiss it and reset it to null.
	 */
	MessageDialog dialog;

	public static PromptDialogHelper getInstance() {
		if (instance != null) {
			return instance;
		}
		instance = new PromptDialogHelper();
		return instance;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * The reference is dropped even if the bitmap was already recycled, so getBitmap returns null
	 * afterwards.
	 */
	public void recycleBitmap() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}

	public void setLoaded(boolean loaded) {
		if (loaded) {
			// A successful load resets the retry count to zero; setting false keeps the current
			// count.
			retryCount = 0;
		}
		this.loaded = loaded;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public boolean isVisible() {
		return visible;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public String getPath() {
		return path;
	}

	public void togglePrompt(final Context context, boolean close) {
		if (close) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			dialog = null;
		} else if (dialog == null || !dialog.isShowing()) {
			dialog = new MessageDialog(context);
			dialog.setTitle(R.string.prompt_title);
			String msg = context.getString(R.string.prompt_message);
			// The format placeholders in prompt_message are filled with this literal.
			msg = String.format(msg, "1234567890");
			dialog.setMessage(msg);
			dialog.setMessageGravity(Gravity.LEFT);
			dialog.setConfirmButton(R.string.dialog_ok,
					new PromptDismissListener(this));
			dialog.setOnDismissListener(new PromptClearListener(this));
			dialog.show();
		}
	}

	private PromptDialogHelper() {

	}
}
