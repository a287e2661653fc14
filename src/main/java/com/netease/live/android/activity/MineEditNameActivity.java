/*
 * Screen for editing the nickname. The starting text is the intent's nick extra or, if absent, the
 * session anchor's nick. Saving from the title action or the keyboard's Done key disables the
 * action and sends the text to ServerApi.validateNick with NameSaveCallback. finishWithNick
 * returns the editor text as the nick result and closes. Focus on the editor forces the soft
 * keyboard open.
 */
package com.netease.live.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.netease.live.android.R;
import com.netease.live.android.helper.ServerApi;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.utils.Logger;

public class MineEditNameActivity extends AbstractMineEditActivity implements View.OnFocusChangeListener,
		OnEditorActionListener {
	private TextView hintView;
	EditText nameEditText;
	private String nick;

	private void requestUpdateNick() {
		// Disabled before the request so repeated taps cannot send a second validation while one
		// is pending; nothing in this class enables it again.
		titleBar.setActionEnabled(false);
		ServerApi.validateNick(nameEditText.getText().toString(), new NameSaveCallback(this));
	}

	final void finishWithNick() {
		Intent data = new Intent();
		data.putExtra("nick", nameEditText.getText().toString());
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public boolean shouldAnimateExit() {
		return true;
	}

	@Override
	public int getTitleResId() {
		return R.string.mine_title_nick_edit;
	}

	@Override
	public void saveChanges() {
		requestUpdateNick();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An exception reading the extra leaves name null, so the session anchor's nick is used
		// instead.
		String name = null;
		try {
			name = getIntent().getStringExtra("nick");
		} catch (Exception e) {
			Logger.logException(e);
		}
		if (name == null) {
			name = AnchorSession.getInstance().getAnchor().getNick();
		}
		nick = name;

		setContentView(R.layout.activity_mine_edit_name);
		nameEditText = (EditText) findViewById(R.id.editor);
		nameEditText.setOnEditorActionListener(this);
		nameEditText.setOnFocusChangeListener(this);
		hintView = (TextView) findViewById(R.id.hint);
		nameEditText.setText(name);
		// The watcher is added after setText so filling in the initial text does not fire it.
		nameEditText.addTextChangedListener(new NameTextWatcher(this));
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			saveChanges();
		}
		// Returning false keeps the editor's default handling of the action.
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.editor:
			if (hasFocus) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);// 显示
				InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
				manager.showSoftInput(nameEditText, 0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requesting focus on every resume triggers onFocusChange, which brings the keyboard up.
		nameEditText.requestFocus();
	}
}
