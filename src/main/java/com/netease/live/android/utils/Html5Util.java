/*
 * Bridge object that a WebView page calls through its @JavascriptInterface methods to read login
 * and app-version data, start activities, query or launch installed apps, and report results back.
 * Results reach native code only through the ResultListener given to setOnActionListener, and
 * calls that arrive before one is set are dropped. All activity work goes through the activity
 * passed to the constructor.
 */
package com.netease.live.android.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.activity.BaseFragmentActivity;
import com.netease.live.android.activity.LiveActivity;
import com.netease.live.android.activity.SpecialActivity;
import com.netease.live.android.context.LiveApplication;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.settings.AnchorSession;

import org.json.JSONException;
import org.json.JSONObject;

public class Html5Util {
	private BaseFragmentActivity activity;
	private LiveApplication application;
	private ResultListener listener;
	
	public Html5Util(BaseFragmentActivity activity) {
		this.activity = activity;
		application = (LiveApplication)activity.getApplication();
	}

    @JavascriptInterface
	public void doAction(int resultCode) {
		doAction(resultCode, null);
	}
	
	/**
	 * Not annotated, so the page reaches it only through the one-argument doAction, which always
	 * passes null data.
	 */
	public void doAction(int resultCode, String data) {
		if (listener != null) {
			listener.onResult(resultCode, data);
		}
	}
	
    /**
     * Returns "" when nobody is logged in; otherwise a JSON object with userId, accessToken and
     * usernum, where usernum is "" if AnchorSession holds no anchor user. A JSONException is only
     * printed, and the partly filled object is still returned.
     */
    @JavascriptInterface
	public String getLogininfo() {
		String logininfo = "";
		if (LoginInfo.isLogin()) {
			JSONObject info = new JSONObject();
			try {
				info.put("userId", LoginInfo.getUserId());
				info.put("accessToken", LoginInfo.getAccessToken());
				if (AnchorSession.getInstance().hasAnchorUser()) {
					info.put("usernum", AnchorSession.getInstance().getAnchor().getUserNum());
				} else {
					info.put("usernum", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			logininfo = info.toString();
		}
		return logininfo;
	}
	
    @JavascriptInterface
	public void loginApp() {
		Toast.makeText(activity, R.string.token_expired, Toast.LENGTH_SHORT).show();
		activity.logout();
	}
	
    @JavascriptInterface
	public void launchBrowser(String url) {
		// Uri.parse does not validate the string, and if no installed app handles the intent,
		// startActivity throws ActivityNotFoundException.
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(it);
	}
	
    @JavascriptInterface
	public void enterLiveRoom(int liveId, long userId, String username, String userIcon) {
		// Only liveId is used, as the "roomId" extra; userId, username and userIcon are ignored.
		Intent intent = new Intent(activity, LiveActivity.class);
		intent.putExtra("roomId", liveId);
		activity.startActivity(intent);
	}
	
    @JavascriptInterface
    public void openNewSpecial(String url, String title){
        Intent intent = new Intent(activity, SpecialActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }
    
    /**
     * Returns 1 when PackageManager finds the package and 0 when it throws NameNotFoundException,
     * which leaves info null.
     */
    @JavascriptInterface
	public int isInstallApplication(String packageName) {
		PackageInfo info = null;
		try {
			info = activity.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (info != null) {
			return 1;
		} else {
			return 0;
		}
	}
	
    /**
     * Returns 0 both when the package is missing and when it has no launch intent; returns 1 only
     * after the activity has been started.
     */
    @JavascriptInterface
	public int openApplication(String packageName) {
		if (isInstallApplication(packageName) == 1) {
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
			if (intent != null) {
				activity.startActivity(intent);
			} else {
				return 0;
			}
		} else {
			return 0;
		}
		return 1;
	}

    @JavascriptInterface
	public String getProductVersionName() {
		return DeviceInfo.getVersionName(activity);
	}

    @JavascriptInterface
	public int getProductVersionCode() {
		return DeviceInfo.getVersionCode(activity);
	}
	
	public void setOnActionListener(ResultListener listener) {
		this.listener = listener;
	}
}
