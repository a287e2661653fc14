package com.netease.live.android.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.netease.live.android.utils.StringUtils;

/**
 * Keeps the intro editor's counter in step with the text. Within the limit the counter is grey and
 * the action is enabled; past it the counter turns red and the action is disabled.
 */
class IntroTextWatcher implements TextWatcher {
	final MineEditIntroActivity activity;

	IntroTextWatcher(MineEditIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The room left is 30 minus half the GBK length, using integer division. 61 units give 30
		// - 30 = 0, still allowed, while 62 give 30 - 31 = -1.
		int len = 30 - StringUtils.getGbkLength(s.toString()) / 2;
		if (len >= 0) {
			activity.countText.setTextColor(Color.GRAY);
			activity.titleBar.setActionEnabled(true);
			activity.showCharCount(s.toString());
		} else {
			activity.countText.setTextColor(Color.RED);
			activity.titleBar.setActionEnabled(false);
			activity.showWordCount(s.toString());
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
