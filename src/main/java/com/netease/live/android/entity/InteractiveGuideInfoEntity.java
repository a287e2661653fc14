/*
 * Mutable holder for one guide-bar item, pairing an int type with styled nickname and content
 * texts. The fields start as 0 and null until set.
 */
package com.netease.live.android.entity;

import android.text.SpannableString;

/**
 * One entry of the live screen's interactive guide bar (InteractiveGuideHelper): a type that picks
 * the icon, text size and display time, and the nickname and content texts.
 */
public class InteractiveGuideInfoEntity {
	private int type;
	/**
	 * Styled text, so any spans set by the caller are kept when it is displayed.
	 */
	private SpannableString nickName;
	private SpannableString content;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public SpannableString getNickName() {
		return nickName;
	}

	public void setNickName(SpannableString nickName) {
		this.nickName = nickName;
	}

	public SpannableString getContent() {
		return content;
	}

	public void setContent(SpannableString content) {
		this.content = content;
	}
}
