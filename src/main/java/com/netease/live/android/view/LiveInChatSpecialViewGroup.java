/*
 * Shows special chat entries stacked upward from the bottom of the group. addSpecialInfo adds a
 * new LiveInChatSpecialView tagged with its entity, but only while the parent chat view is shown,
 * and registers a global layout listener for it. slideChildren fades the given child, and any
 * child not yet visible, in and then out, while the other entries slide up from a lower offset.
 * onLayout gives real height only to the four most recently added children and collapses the older
 * ones to zero height. Measurement takes whatever size the parent offers.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.netease.live.android.R;
import com.netease.live.android.entity.SpecialInfoEntity;

public class LiveInChatSpecialViewGroup extends ViewGroup {

	/**
	 * Length in ms of each fade or slide. With displayDelay, an entry fades in over 0–500 ms,
	 * stays shown, then fades out from 8000 to 8500 ms.
	 */
	private final int animationDuration = 500;
	private final int displayDelay = 8000;

	public LiveInChatSpecialViewGroup(Context context) {
		super(context);
	}

	public LiveInChatSpecialViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LiveInChatSpecialViewGroup(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns the spec size for AT_MOST and EXACTLY, and 0 when the parent sets no limit;
	 * resolveHeight applies the same rule.
	 */
	private static int resolveWidth(int widthMeasureSpec) {
		int widthSize = 0;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		widthSize = MeasureSpec.getSize(widthMeasureSpec);

		switch (widthMode) {
		case MeasureSpec.UNSPECIFIED:
			widthSize = 0;
			break;
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			widthSize = widthSize;
			break;
		}
		return widthSize;
	}

	private static int resolveHeight(int measureSpec) {
		int size = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		size = MeasureSpec.getSize(measureSpec);

		switch (mode) {
		case MeasureSpec.UNSPECIFIED:
			size = 0;
			break;
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			size = size;
			break;
		}

		return size;
	}

	final void slideChildren(View child, int distance) {
		AnimationSet slide = null;
		// Every child must be a LiveInChatSpecialView. An AnimationSet already attached to the
		// view is reused so new steps join it; otherwise a new set with a shared interpolator is
		// made.
		for (int i = 0; i < getChildCount(); i++) {
			LiveInChatSpecialView view = (LiveInChatSpecialView) getChildAt(i);
			if (view.getAnimation() != null
					&& view.getAnimation() instanceof AnimationSet) {
				slide = (AnimationSet) view.getAnimation();
			} else {
				slide = new AnimationSet(true);
			}

			slide.setFillEnabled(true);
			slide.setFillAfter(true);
			view.setAnimation(slide);

			// The given child and any child not yet visible fade in and later fade out; the
			// listener receives this group and the view for the fade-out's callbacks.
			if (view == child || view.getVisibility() != View.VISIBLE) {
				AlphaAnimation fadein = new AlphaAnimation(0, 1);
				fadein.setDuration(animationDuration);
				AlphaAnimation fadeout = new AlphaAnimation(1, 0);
				fadeout.setDuration(animationDuration);
				fadeout.setStartOffset(displayDelay);
				fadeout.setAnimationListener(new SpecialViewAnimationListener(
						this, view));
				slide.addAnimation(fadein);
				slide.addAnimation(fadeout);
				slide.start();
			} else {
				// Other entries start distance pixels lower and move back to their laid-out place,
				// so they appear pushed up by the new entry.
				TranslateAnimation animation = new TranslateAnimation(0, 0,
						distance, 0);
				animation.setDuration(animationDuration);
				slide.addAnimation(animation);
			}
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// addView appends, so the last four indices are the four newest entries and are the only
		// ones given space.
		int count = 4;
		int startTop = 0;
		int spaceHeight = getResources().getDimensionPixelOffset(
				R.dimen.special_view_space_height);
		int childCount = getChildCount();
		// Walks from newest to oldest so the newest sits at the bottom; startTop is the height
		// already used from the bottom. Example: height 400, space 10, entries 50 tall gives the
		// newest at 350–400, then 290–340, 230–280 and 170–220, and older entries collapse to a
		// zero-height line at 160.
		for (int i = childCount - 1; i >= 0; i--) {
			View child = getChildAt(i);
			int childHeight = child.getMeasuredHeight();
			int childWidth = child.getMeasuredWidth();
			int top = 0;
			int bottomMargin = 0;
			if (i < childCount - count) {
				top = bottomMargin = b - t - startTop;
			} else {
				top = b - t - startTop - childHeight;
				bottomMargin = b - t - startTop;
				startTop += spaceHeight;
				startTop += childHeight;
			}
			child.layout(0, top, childWidth, bottomMargin);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = resolveWidth(widthMeasureSpec);
		int height = resolveHeight(heightMeasureSpec);

		// Children are measured against the group's own specs before the group's size is set.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * Expects to be attached to a ViewGroup parent. The new view is appended, which makes it the
	 * bottom entry in onLayout.
	 */
	public void addSpecialInfo(SpecialInfoEntity entity) {
		// 仅在聊天窗口可见时添加
		if (((ViewGroup) getParent()).getId() != R.id.view_in_chat
				|| ((ViewGroup) getParent()).getVisibility() != VISIBLE) {
			return;
		}

		LiveInChatSpecialView specialView = new LiveInChatSpecialView(
				getContext());
		specialView.setTag(entity);
		addView(specialView);
		// The listener gets this group and the new view, and is called on global layout passes of
		// the view tree.
		specialView.getViewTreeObserver().addOnGlobalLayoutListener(
				new SpecialViewLayoutListener(this, specialView));

	}

}
