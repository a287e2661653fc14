/*
 * Horizontal bar that fills the left part of its width in white, in proportion to progress.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MineUpgradeScoreBar extends View {
	
	private double progress;
	private Paint barPaint;

	public MineUpgradeScoreBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		barPaint = new Paint();
		barPaint.setColor(Color.WHITE);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Truncated to whole pixels; for example, width 400 and progress 0.25 give 100 px.
		// progress starts at 0, so nothing is filled at first.
		int width = (int) (getWidth() * progress);
		canvas.drawRect(0, 0, width, getHeight(), barPaint);
	}

}
