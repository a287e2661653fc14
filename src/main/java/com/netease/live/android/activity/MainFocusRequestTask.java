/*
 * Returns focus to the room name field when the focus listener posts it after invalid input.
 */
package com.netease.live.android.activity;

class MainFocusRequestTask implements Runnable {
    final MainFocusListener parent;
    MainFocusRequestTask(MainFocusListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.roomNameEditText.requestFocus();
    }
}
