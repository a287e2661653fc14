package com.netease.live.android.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.live.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Platform keys are 0, 1 and 3. Any other key gives a null provider, and the calls below then throw
 * NullPointerException.
 */
public class ShareManager {
	private static ShareManager instance;
	private SparseArray<ShareProvider> providers = new SparseArray<ShareProvider>(
			4);
	private List<ShareProvider> activeProviders = new ArrayList<ShareProvider>(
			2);

	private ShareManager() {
		providers.put(0, new WeChatShareProvider());
		providers.put(1, new YixinShare());
		providers.put(3, new WeiboShareProvider());
		// Only the Weibo provider is active. WeChat and Yixin are set up separately through initDefault.
		activeProviders.add(providers.get(3));
	}

	public static ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}

	public ShareProvider getProvider(int platform) {
		return providers.get(platform);
	}

	public void shareToPlatform(Activity context, int platform, int roomId,
			Bitmap bitmap, String thumbUrl, String title, String content,
			boolean session) {
		ShareProvider sp = providers.get(platform);
		// For example, roomId 1234 gives "...?roomId=1234&from=android", and the provider then
		// appends its own "&from=...".
		String url = String.format("http://live.example/special/share_live/?roomId=%1$s&from=android", roomId);
		url = sp.appendTrackingParam(url, session);
		// Null or empty content and title are replaced by the default strings.
		if(TextUtils.isEmpty(content)){
			content = context.getString(R.string.share_video_title_default);
		}
		if(TextUtils.isEmpty(title)){
			title = context.getString(R.string.share_default_title);
		}
		sp.share(context, title, content, url, bitmap, thumbUrl, session);
	}

	/**
	 * Initialises and registers the WeChat provider, key 0, and the Yixin provider, key 1, at the
	 * process start: YXEntryActivity takes its API from provider 1 in whatever process Yixin starts.
	 */
	public void initDefault(Context context) {
		ShareProvider sp = providers.get(0);
		sp.init(context);
		sp.register(context);
		ShareProvider yixin = providers.get(1);
		yixin.init(context);
		yixin.register(context);
	}

	public boolean isProviderAvailable(Context context, int platform,
			boolean toast) {
		ShareProvider sp = providers.get(platform);
		return sp.isAvailable(context, toast);
	}

	/**
	 * Loops over active providers only, so WeChat is skipped.
	 */
	public void initActiveProviders(Context context) {
		for (int i = 0; i < activeProviders.size(); i++) {
			ShareProvider sp = activeProviders.get(i);
			sp.init(context);
		}
	}

	public void registerActiveProviders(Context context) {
		for (int i = 0; i < activeProviders.size(); i++) {
			ShareProvider sp = activeProviders.get(i);
			sp.register(context);
		}
	}

	public void unregisterActiveProviders(Context context) {
		for (int i = 0; i < activeProviders.size(); i++) {
			ShareProvider sp = activeProviders.get(i);
			sp.unregister(context);
		}
	}
}
