/*
 * Callback for the end of a countdown, carrying a boolean result.
 */
package com.netease.live.android.view;

public interface CountDownCallback
{
  void onFinished(boolean result);
}
