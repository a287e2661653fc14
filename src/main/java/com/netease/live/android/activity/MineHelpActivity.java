/*
 * Feedback form in which saveChanges checks the typed text and uploads it through ServerApi only
 * when it passes. HelpSubmitCallback handles the reply.
 */
package com.netease.live.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.helper.ServerApi;
import com.netease.live.android.utils.StringUtils;

public class MineHelpActivity extends AbstractMineEditActivity {
	private EditText feedbackEditText;

	private void bindViews() {
		feedbackEditText = (EditText) findViewById(R.id.feedback);
	}

	@Override
	public int getTitleResId() {
		return R.string.feedback_title;
	}

	@Override
	public void saveChanges() {
		String text = feedbackEditText.getText().toString();
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
		} else if (StringUtils.getGbkLength(text) < 10) {
			Toast.makeText(this, R.string.feedback_too_short, Toast.LENGTH_SHORT).show();
		} else {
			ServerApi.uploadFeedback(this, text, new HelpSubmitCallback(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mine_help);
		// Clearing the window background removes a layer of drawing beneath the layout.
		getWindow().setBackgroundDrawable(null);
		bindViews();
	}
}
