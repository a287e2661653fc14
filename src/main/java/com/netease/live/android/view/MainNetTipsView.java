/*
 * Draws a translucent black pill shape behind its children: a half circle at each end joined by a
 * rectangle.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MainNetTipsView extends FrameLayout {

	private TextView tipsText;

	private Paint backgroundPaint;
	private RectF rect;

	public MainNetTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundPaint = new Paint();
		backgroundPaint.setColor(0x99000000);
		rect = new RectF();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		final int width = getWidth();
		final int height = getHeight();
		// Radius of the end caps. Example: width 300 and height 60 give a left cap in 0–60, a
		// rectangle from 30 to 270, and a right cap in 240–300.
		final int offset = height / 2;

		// mask background drawing
		rect.set(0, 0, height, height);
		// Sweeping 180° from 90° covers the left half (bottom, through left, to top); starting at
		// 270° covers the right half. useCenter fills the wedge.
		canvas.drawArc(rect, 90, 180, true, backgroundPaint);
		canvas.drawRect(offset, 0, width - offset, height, backgroundPaint);
		rect.set(width - height, 0, width, height);
		canvas.drawArc(rect, 270, 180, true, backgroundPaint);

		super.dispatchDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tipsText = (TextView) getChildAt(0);
	}
}
