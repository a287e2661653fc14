/*
 * The steps a host screen drives on the updater: attach a context, check for updates, and register
 * or unregister the download receiver.
 */
package com.netease.live.android.update;

import android.content.Context;

public interface UpdateLifecycle {
    public void attach(Context context);

    /**
     *
     * @param forceUpdate whether a forced update may be offered.
     */
    public void checkUpdate(VersionParser parser,boolean forceUpdate);

    public void register();

    public void unregister();
}
