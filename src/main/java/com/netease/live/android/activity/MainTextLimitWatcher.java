/*
 * Limits the room name field: after each edit, if StringUtils.getGbkLength of the text captured in
 * beforeTextChanged exceeds 20, the character before the cursor is removed.
 */
package com.netease.live.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.live.android.utils.StringUtils;

class MainTextLimitWatcher implements TextWatcher {
    final MainActivity activity;
    MainTextLimitWatcher(MainActivity activity) {
        this.activity = activity;
    }

    private int selectionStart;
    private int selectionEnd;
    private CharSequence previousText;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = activity.roomNameEditText.getSelectionStart();
        selectionEnd = activity.roomNameEditText.getSelectionEnd();
        int length = StringUtils.getGbkLength(previousText.toString());
        // Requires the cursor past the first character. With a caret at 5 (start = end = 5),
        // delete(4, 5) drops one character, then the text is re-set and the cursor put back at the
        // old end.
        if (selectionStart > 0 && selectionEnd > 1 && length > 20) {
            s.delete(selectionStart - 1, selectionEnd);
            int tmpSelection = selectionEnd;
            activity.roomNameEditText.setText(s);
            activity.roomNameEditText.setSelection(tmpSelection);
        }
    }
}
