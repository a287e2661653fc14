/*
 * Holds a blurred copy of a bitmap and paints it as a square behind the children, aligned to the
 * bottom edge. onFinishInflate loads the default image, and later calls to setBackgroundBitmap
 * replace it.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.netease.live.android.R;
import com.netease.live.android.utils.BitmapUtils;

public class MineBackgroundView extends FrameLayout {
	
	private BitmapDrawable backgroundDrawable;

	public MineBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The bitmap held by the previous drawable is recycled. When blur returned null, that bitmap
	 * is the caller's source, so the caller must not use it after the next call. If blur yields
	 * null and source is null, no background is drawn. postInvalidate requests a redraw and can be
	 * called off the UI thread.
	 */
	public void setBackgroundBitmap(Bitmap source) {
		if (backgroundDrawable != null) {
			Bitmap bitmap = backgroundDrawable.getBitmap();
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			backgroundDrawable = null;
		}
		Bitmap result = BitmapUtils.blur(getContext(), source);
		if (result != null) {
			backgroundDrawable = new BitmapDrawable(getResources(), result);
		} else if (source != null){
			backgroundDrawable = new BitmapDrawable(getResources(), source);
		}
		postInvalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (backgroundDrawable != null && getWidth() > 0) {
			// The square's side equals the width, and translating by height - width puts its
			// bottom at the view's bottom. Example: width 1080 and height 600 shift it up 480 px,
			// so the top 480 px are cut off.
			backgroundDrawable.setBounds(0, 0, getWidth(), getWidth());
			canvas.save();
			canvas.translate(0, getHeight() - getWidth());
			backgroundDrawable.draw(canvas);
			canvas.restore();
		}
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		final Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.mine_background);
		setBackgroundBitmap(bitmap);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
}
