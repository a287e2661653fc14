/*
 * Keeps the icon and text views of one icon-style row so SpecialInfoAdapter can reuse them without
 * looking them up again.
 */
package com.netease.live.android.view;

import android.widget.ImageView;
import android.widget.TextView;

class ImageMessageHolder {
	ImageView icon;
	TextView content;
	final SpecialInfoAdapter adapter;

	ImageMessageHolder(SpecialInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
