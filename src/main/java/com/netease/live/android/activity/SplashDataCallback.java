/*
 * Handles the splash configuration reply. It chooses between a remote image and the bundled logo,
 * and when a link is given it makes the logo open that link with its title. A failed request falls
 * back to the bundled logo.
 */
package com.netease.live.android.activity;

import android.text.TextUtils;

import com.netease.live.android.R;
import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.LiveJsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONObject;

class SplashDataCallback implements ResponseListener {
	final SplashActivity activity;

	SplashDataCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String urlString, int statusCode,
			Header[] responseHeaders, Throwable throwable,
			String responseString) {
		this.activity.logoView.setImageResource(R.drawable.logo);
	}

	@Override
	public void onSuccess(String urlString, int statusCode,
			Header[] responseHeaders, JSONObject json) {
		// 解析数据
		String imgUrl = LiveJsonParser.optString(json, "img");
		String link = LiveJsonParser.optString(json, "link");
		String title = LiveJsonParser.optString(json, "title");

		// An empty img keeps the bundled logo. Otherwise the image is fetched asynchronously and
		// set later by SplashImageLoadListener.
		if (!TextUtils.isEmpty(imgUrl)) {
			ImageLoader.getInstance().loadImage(imgUrl,
					new SplashImageLoadListener(this));
		} else {
			this.activity.logoView.setImageResource(R.drawable.logo);
		}

		// Without a link no click listener is set; title is passed on exactly as read.
		if (!TextUtils.isEmpty(link)) {
			this.activity.logoView.setOnClickListener(new SplashLinkClickListener(
					this, link, title));
		}
	}
}
