package com.netease.live.android.animation;

/**
 * Listener for flip progress.
 * 
 * 
 */
public interface FlipListener {
    /**
     * This method will be called every frame.
     * 
     * @param percent
     *            The percent(0~1.0) of the animation.
     */
    public void onProgress(float percent);
}
