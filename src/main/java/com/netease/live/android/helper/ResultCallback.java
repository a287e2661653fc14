/*
 * Generic outcome callback: success flag, optional message and failure cause if any.
 */
package com.netease.live.android.helper;

public interface ResultCallback {
    void onResult(boolean success, String message, Throwable throwable);
}
