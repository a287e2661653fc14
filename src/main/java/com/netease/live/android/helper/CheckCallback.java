/*
 * Result hook for session validation, giving the logged-on state, a rejection flag and any error.
 */
package com.netease.live.android.helper;

public abstract class CheckCallback
{
    public abstract void onResult(boolean logon, boolean failed, Throwable throwable);
}
