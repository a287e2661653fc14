/*
 * Edits the profile intro. The current text arrives in the "intro" extra, a text watcher built
 * with this activity follows changes, and the title bar's right button calls saveChanges.
 * saveChanges sends the text to ServerApi.validateText. Only a reply with success 1 returns the
 * text as "intro" with RESULT_OK; any other value toasts the server's error.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.helper.SerializedCallBack;
import com.netease.live.android.helper.ServerApi;
import com.netease.live.android.utils.StringUtils;
import com.netease.live.android.view.ActivityTitleBar;
import com.netease.mobidroid.DATracker;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息中个人简述的编辑页
 */
public class MineEditIntroActivity extends AbstractMineEditActivity {

	private EditText introInput;
	TextView countText;

	/**
	 * 计算可以输入简述的字数，共30个字
	 * 
	 * @param intro 已经输入的字符
	 */
	final void showCharCount(String intro) {
		// Half of StringUtils.getGbkLength, rounded down, is taken as the character count. For
		// example, a length of 11 counts as 5 and leaves 25 of 30; past the limit the result goes
		// negative.
		int countLeft = 30 - StringUtils.getGbkLength(intro) / 2;
		String hint = getString(R.string.nick_remain);
		hint = String.format(hint, countLeft);
		countText.setText(hint);
	}

	// 加载简述信息
	private void loadIntro() {
		try {
			Intent intent = getIntent();
			String intro = intent.getStringExtra("intro");
			// setText also fires the text watcher that initViews attached.
			introInput.setText(intro);
			showCharCount(intro);
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}
	
	private void initViews() {
		introInput = (EditText) findViewById(R.id.mine_edit_intro_input);
		countText = (TextView) findViewById(R.id.mine_edit_intro_count);

		// 设置文字改变的监听器
		introInput.addTextChangedListener(new IntroTextWatcher(this));
		titleBar = (ActivityTitleBar) findViewById(R.id.title_bar);
		titleBar.setRightButton(getString(R.string.accomplish), new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				saveChanges();
			}
		});
	}

	/**
	 * 保存修改的简述
	 */
	final void saveIntro() {
		Intent intent = getIntent();
		// The activity's own intent carries the result, so its other extras go back too.
		intent.putExtra("intro", introInput.getText().toString());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 显示已输入简述的字数，以30个字为周期
	 * 
	 * @param intro 已经输入的字符
	 */
	protected void showWordCount(String intro) {
		// The count wraps every 30; for example, a length of 70 gives 35 % 30 = 5.
		int wordCount = StringUtils.getGbkLength(intro) / 2 % 30;
		String hint = getString(R.string.intro_remain);
		hint = String.format(hint, wordCount);
		countText.setText(hint);
	}

	@Override
	public void saveChanges() {
		ServerApi.validateText(introInput.getText().toString(), new SerializedCallBack() {

			@Override
			public void onStringResponse(String s, int statusCode, Header[] headers) {
				// A reply that is not JSON or lacks the keys is ignored, and onFailure does
				// nothing, so in both cases the page stays open.
				try {
					JSONObject jsonObject = new JSONObject(s);
					int success = jsonObject.getInt("success");
					if (success == 1) {
						saveIntro();
					} else {
						String errorMessage = jsonObject.getString("error");
						Toast.makeText(MineEditIntroActivity.this, errorMessage, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException ignored) {
				}
			}

			@Override
			protected void onFailure(String body) {
				
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_edit_intro);
		getWindow().setBackgroundDrawable(null);
		initViews();
		// initViews must run first, since loadIntro writes to introInput and countText.
		loadIntro();
	}
}
