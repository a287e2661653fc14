/*
 * Receives the update dialog's button outcomes; onCancel is skipped when the update is forced.
 */
package com.netease.live.android.update;

public interface DialogListener {
    public void onConfirm();

    public void onCancel();
}
