/*
 * Caps the nickname field at 20 GBK length units. Whenever an edit pushes the text past that
 * limit, it deletes the text from just before the cursor to the end of the selection.
 */
package com.netease.live.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.live.android.utils.StringUtils;

class NameTextWatcher implements TextWatcher {
	final MineEditNameActivity activity;

	private CharSequence previousText;

	private int selectionStart;

	private int selectionEnd;

	NameTextWatcher(MineEditNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable text) {
		// 获取展示内容长度
		StringUtils.getGbkLength(previousText.toString());
		// 获取输入新内容后，展示内容的长度
		int currentLength = StringUtils.getGbkLength(text.toString());

		selectionStart = activity.nameEditText.getSelectionStart();
		selectionEnd = activity.nameEditText.getSelectionEnd();

		// With the cursor at position 0 nothing lies before it to delete, so over-long text is
		// left as it is.
		if (selectionStart > 0 && currentLength > 20) {
			text.delete(selectionStart - 1, selectionEnd);
			// The cursor position is saved before setText, which resets the cursor, and is put
			// back afterwards.
			int tempSelection = selectionEnd;
			activity.nameEditText.setText(text);
			activity.nameEditText.setSelection(tempSelection);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
		// The text before each change is kept as a reference for afterTextChanged.
		previousText = sequence;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
