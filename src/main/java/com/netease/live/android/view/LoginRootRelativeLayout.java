/*
 * Paints its background at the size of the first non-empty layout and keeps that size, so later
 * size changes do not stretch the background.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LoginRootRelativeLayout extends RelativeLayout {

	private Drawable backgroundDrawable;

	public LoginRootRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn before the children, at the bounds captured in onLayout.
		if (backgroundDrawable != null) {
			backgroundDrawable.draw(canvas);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		final int width = r - l;
		final int height = b - t;
		// Runs once, since backgroundDrawable is set afterwards. The view must have a background
		// to take. The view's own background is then made transparent so it is not drawn twice.
		if (backgroundDrawable == null && height > 0) {
			backgroundDrawable = getBackground();
			backgroundDrawable.setBounds(0, 0, width, height);
			setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
