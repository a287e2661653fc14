/*
 * Clears the room name field when the focus listener posts it on first edit.
 */
package com.netease.live.android.activity;

class MainClearTextTask implements Runnable {
    final MainFocusListener parent;
    MainClearTextTask(MainFocusListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.roomNameEditText.setText("");
    }
}
