/*
 * Operations each share platform implements: setup and registration against a context, an
 * availability check that may show a hint, adding a tracking parameter to the link, and sending
 * the share.
 */
package com.netease.live.android.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

public interface ShareProvider {
	public void share(Activity activity, String title, String description,
			String shareUrl, Bitmap result, String cover, boolean session);

	public void init(Context context);

	public void register(Context context);

	public void unregister(Context context);

	public boolean isAvailable(Context context, boolean hint);

	public String appendTrackingParam(String url, boolean session);
}
