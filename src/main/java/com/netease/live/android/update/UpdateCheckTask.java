/*
 * Fetches the version description from a URL on a background thread and decides on the main thread
 * what to offer. doInBackground downloads the body with a GET, accepting only status 200, and
 * hands it to the VersionParser. handleResult then compares the parsed version code with the
 * installed one. A newer version flagged for forcing goes to onForceUpdate when forcing is
 * allowed, a version the user chose to skip produces no callback, and in every other case
 * onUpdateAvailable or onNoUpdate is called.
 */
package com.netease.live.android.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.netease.live.android.http.HttpUtils;
import com.netease.live.android.utils.Logger;
import com.netease.mobidroid.DATracker;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class UpdateCheckTask extends AsyncTask<String, Object, VersionInfo> {
    private final static String tag = UpdateCheckTask.class.getSimpleName();
    private final Context context;
    private final VersionParser parser;
    private final UpdateCallback callback;
    private final boolean allowForce;

    public UpdateCheckTask(Context context, VersionParser parser, UpdateCallback callback,boolean allowForce) {
        this.context = context;
        this.parser = parser;
        this.callback = callback;
        this.allowForce = allowForce;
    }

    /**
     * Compares version codes only. If the package info cannot be read, the installed code counts
     * as 0, so any positive remote code is newer.
     */
    private boolean isNewer(VersionInfo info) {
        boolean newer = false;
        if (info != null) {
            int curCode = 0;
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                curCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
            }
            newer = info.versionCode > curCode;
        }
        return newer;
    }

    @Override
    protected VersionInfo doInBackground(String... params) {
        VersionInfo res = null;
        String url = params[0];
        HttpResponse response;
        String responseStr = null;
        try {
            response = HttpUtils.executeGet(url);
            HttpEntity entity = response.getEntity();
            // Any other status leaves the body null, so the task returns null and no callback
            // fires.
            if (response.getStatusLine().getStatusCode() == 200) {
                responseStr = EntityUtils.toString(entity, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            responseStr = null;
        }
        if (responseStr != null) {
            return parser.parse(responseStr);
        }
        return res;
    }

    @Override
    protected void onPostExecute(VersionInfo result) {
        handleResult(result);
    }

    protected void handleResult(VersionInfo result) {
        // A null result from a failed fetch or parse ends the check with no callback at all.
        if (result != null) {
            //force update
            if(isNewer(result) && result.forceUpdate != null && result.forceUpdate.equals("1") && allowForce){
                callback.onForceUpdate(result);
                return;
            }
            SkipVersionStore store = new SkipVersionStore(context);
            VersionInfo info = store.load();
            // The skip matches on the exact version code, so a later release is offered again.
            if (info != null && info.versionCode == result.versionCode) {
                Logger.logInfo(tag, "skip this version");
            } else {
                if (isNewer(result)) {
                    callback.onUpdateAvailable(result);
                } else {
                    callback.onNoUpdate();
                }
            }
        }
    }
}
