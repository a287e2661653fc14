/*
 * Keeps the single text view of a text-only special message row.
 */
package com.netease.live.android.view;

import android.widget.TextView;

class TextMessageHolder {
	TextView text;
	final SpecialInfoAdapter adapter;

	TextMessageHolder(SpecialInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
