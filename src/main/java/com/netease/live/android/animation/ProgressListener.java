package com.netease.live.android.animation;

/**
 * Listener for translate progress.
 * 
 * 
 */
public interface ProgressListener {
    /**
     * This method will be called every frame.
     * 
     * @param percent
     *            The percent(0~1) of the animation.
     */
    public void onProgress(float percent);
}
