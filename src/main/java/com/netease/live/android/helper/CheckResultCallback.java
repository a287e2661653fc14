/*
 * Callback for check requests: outcome, server message, code-required flag and failure cause.
 */
package com.netease.live.android.helper;

public interface CheckResultCallback {
    void onResult(boolean success, String message, boolean codeNeeded, Throwable throwable);
}
