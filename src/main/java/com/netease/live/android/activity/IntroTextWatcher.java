package com.netease.live.android.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.netease.live.android.utils.StringUtils;

class IntroTextWatcher implements TextWatcher {
	final MineEditIntroActivity activity;

	IntroTextWatcher(MineEditIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		int len = 30 - StringUtils.getGbkLength(arg0.toString()) / 2;
		if (len >= 0) {
			activity.countText.setTextColor(Color.GRAY);
			activity.titleBar.setActionEnabled(true);
			activity.showCharCount(arg0.toString());
		} else {
			activity.countText.setTextColor(Color.RED);
			activity.titleBar.setActionEnabled(false);
			activity.showWordCount(arg0.toString());
		}

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}
}
