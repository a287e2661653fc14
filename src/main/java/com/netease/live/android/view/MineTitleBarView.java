/*
 * Draws a black mask under its children, with opacity fixed in the constructor from the alpha
 * field.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MineTitleBarView extends RelativeLayout {
	
	public float alpha;
	
	public Paint maskPaint = new Paint();

	public MineTitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setColor(0xff000000);
		setMaskAlpha(alpha);
	}
	
	private void setMaskAlpha(float value) {
		// Maps 0–1 to 0–153 of 255; for example, 0.5 gives 76. alpha is 0 when the constructor
		// runs, so the mask starts fully transparent.
		int alpha = (int) (153.0f * value);
		maskPaint.setAlpha(alpha);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
		super.dispatchDraw(canvas);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
}
