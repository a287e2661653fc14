/*
 * Runnable that finishes the helper's activity whenever it is run, on whatever thread runs it.
 */
package com.netease.live.android.helper;

class FinishActivityTask implements Runnable
{

    final LiveFragmentsHelper helper;

    FinishActivityTask(LiveFragmentsHelper liveFragmentsHelper)
    {
        helper = liveFragmentsHelper;
    }

    @Override
    public void run()
    {
        helper.activity.finish();
    }
}
