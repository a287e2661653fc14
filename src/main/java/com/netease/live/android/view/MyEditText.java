/*
 * EditText that draws a half-transparent white underline at its bottom edge after the normal text
 * drawing.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {

	private Paint underlinePaint;

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		underlinePaint = new Paint();
		// The stroke width is left at 0, which Android draws as a one-pixel hairline.
		underlinePaint.setStyle(Paint.Style.STROKE);
		underlinePaint.setColor(0xffffffff);
		underlinePaint.setAlpha(127);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing at height - 1 keeps the line inside the view's bounds.
		canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1,
				underlinePaint);
	}
}
