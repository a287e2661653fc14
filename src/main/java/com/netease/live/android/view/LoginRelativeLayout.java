/*
 * Hides the login panel and logo whenever the layout is laid out shorter than its first laid-out
 * height, and shows them again once the height is back.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.live.android.R;

public class LoginRelativeLayout extends RelativeLayout {

	private int baseHeight;
	private int baseWidth;
	private View loginPanel;

	public LoginRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		loginPanel = findViewById(R.id.login_panel);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int width = r - l, height = b - t;
		// The first layout with a positive size becomes the reference and is not updated later.
		// Example: with a base of 1920 px, a layout of 1100 hides both views and a return to 1920
		// shows them.
		if (baseHeight <= 0 || baseWidth <= 0) {
			baseHeight = height;
			baseWidth = width;
		}

		// 高度小于初始高度时隐藏
		if (height < baseHeight) {
			// INVISIBLE keeps their space in the layout.
			loginPanel.setVisibility(View.INVISIBLE);
			findViewById(R.id.login_logo).setVisibility(View.INVISIBLE);
		} else {
			loginPanel.setVisibility(View.VISIBLE);
			findViewById(R.id.login_logo).setVisibility(View.VISIBLE);
		}
	}
}
