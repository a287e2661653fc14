package com.netease.live.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.live.android.utils.DisplayUtils;

/**
 * Draws a thin, half-transparent white line along the bottom of the layout while neither it nor
 * any descendant has focus.
 */
public class MainEditNameLayout extends LinearLayout {

	private Paint borderPaint;

	public MainEditNameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setAlpha(127);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Computed on each draw from 1 dp. The line is drawn after the children so it sits on top,
		// and it is skipped if the width comes out as 0.
		int strokeWidth = DisplayUtils.dpToPx(getContext(), 1.0f);
		if (strokeWidth > 0 && !hasFocus()) {
			borderPaint.setStrokeWidth(strokeWidth);
			canvas.drawLine(0, getHeight() - strokeWidth, getWidth(),
					getHeight() - strokeWidth, borderPaint);
		}
	}
}
