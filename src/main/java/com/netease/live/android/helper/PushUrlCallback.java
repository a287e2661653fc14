/*
 * Result of a push-URL request: success, string resource id, URL and failure cause.
 */
package com.netease.live.android.helper;

public interface PushUrlCallback {
    void onResult(boolean success, int messageId, String pushUrl, Throwable throwable);
}
