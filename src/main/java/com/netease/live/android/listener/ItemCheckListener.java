/*
 * Callback that reports whether the item at a given position was checked or unchecked.
 */
package com.netease.live.android.listener;

public interface ItemCheckListener {
	void onItemChecked(int position, boolean checked);
}
