/*
 * Shows a sequence of guide pages, one per id in guideIds, and steps through them on each tap.
 * show inflates the guide layout only when no guide is in progress, and setupGuide reveals the
 * first page. onClick hides the current page and reveals the next; after the last page it removes
 * everything and resets, so show can run again.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.live.android.R;

public class MainGuideView extends FrameLayout implements
		View.OnClickListener {
	
	public static final int[] guideIds = new int[]{
		R.id.main_guide_1,
		R.id.main_guide_2,
	};

	private View[] guideViews;
	/**
	 * -1 means no guide is shown.
	 */
	private int currentIndex = -1;
	
	public MainGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void show() {
		if (currentIndex < 0) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// With a null root, the inflated view is added with FrameLayout default params, which
			// match the parent in both directions.
			View content = inflater.inflate(R.layout.main_guide, null);
			setupGuide(content);
			this.addView(content);
		}
	}
	
	public void setupGuide(View contentView) {
		guideViews = new View[guideIds.length];
		for (int i = 0; i < guideIds.length; i++) {
			// A missing id leaves a null entry, which the null checks skip.
			guideViews[i] = contentView.findViewById(guideIds[i]);
		}
		currentIndex = 0;
		View displayView = guideViews[currentIndex];
		if (displayView != null) {
			displayView.setVisibility(View.VISIBLE);
		}
		contentView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Example with two ids: the first tap moves from 0 to 1 and swaps the pages; the second
		// tap reaches 2, which is past the end, so the guide is removed.
		currentIndex++;
		if (guideViews != null && currentIndex < guideIds.length) {
			View hideView = guideViews[currentIndex - 1];
			if (hideView != null) {
				hideView.setVisibility(View.INVISIBLE);
			}
			View displayView = guideViews[currentIndex];
			if (displayView != null) {
				displayView.setVisibility(View.VISIBLE);
			}
		} else {
			removeAllViews();
			guideViews = null;
			currentIndex = -1;
		}
	}

}
