/*
 * About screen that shows the app version name and opens the protocol page in SpecialActivity,
 * with its title and address as extras. The back control finishes it. The window is full screen
 * with no title, and these window settings are made before super.onCreate and setContentView.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.utils.DeviceInfo;

/**
 * 关于页面
 */
public class MineAboutActivity extends BaseFragmentActivity implements
		OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// value=1024表示去掉状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		initSystemBar(getResources().getColor(android.R.color.transparent));
		setContentView(R.layout.activity_mine_about);
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Under a translucent status bar, the root content view stops fitting the system windows,
		// so the layout extends beneath the bar.
		if (isTranslucentStatusBar()) {
			ViewGroup content = ((ViewGroup) getWindow().getDecorView()
					.findViewById(android.R.id.content));
			content.getChildAt(0).setFitsSystemWindows(false);
		}

	}

	private void initViews() {
		View backBtn = findViewById(R.id.mine_tab_back);
		backBtn.setOnClickListener(this);
		TextView versionText = (TextView) findViewById(R.id.mine_version_text);
		// The version text is the word "version" followed by the name DeviceInfo reports.
		versionText.setText("version " + DeviceInfo.getVersionName(this));

		View protocol = findViewById(R.id.protocol_content);
		protocol.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.mine_tab_back:
				finish();
				break;
			case R.id.protocol_content:
				// The protocol page opens in SpecialActivity, with its title from a string
				// resource and its address passed as the "url" extra.
				Intent intent = new Intent(this, SpecialActivity.class);
				intent.putExtra("title", getString(R.string.download_row_btn_text));
				intent.putExtra("url", "http://corp.example/special/about.html");
				startActivity(intent);
				break;
			default:
				break;
		}
	}
}
