/*
 * Shows one row for a welcome or a one-off gift, built from an inflated layout whose parts are
 * found in onFinishInflate. bind fills the name and message from a SpecialInfoEntity according to
 * its type and registers a layout listener on the content area; setCount updates the count text.
 * animateFlower either grows a hidden row in horizontally and shrinks it away after a delay, or
 * slides a shown row up from an offset and then shrinks it away. bind, setCount and animateFlower
 * use fields set in onFinishInflate, so the layout must be inflated before any of them is called.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.entity.SpecialInfoEntity;

/**
 * 处理添加，多个欢迎，一次礼物的item
 */
public class LiveInWelcomeFlowerViewGroup extends LinearLayout {

	/**
	 * Length in ms of each scale or slide. The shrink starts displayDelay ms after the set starts,
	 * so a row stays fully shown for about 8 seconds.
	 */
	private final int animationDuration = 500;
	private final int displayDelay = 8000;

	/**
	 * Set in onFinishInflate. The click area also gets the click listener, and its background is
	 * set when a hidden row is shown.
	 */
	ViewGroup clickArea;
	ViewGroup contentLayout;
	private TextView countText;
	private TextView nickNameText;
	private TextView messageText;

	public LiveInWelcomeFlowerViewGroup(Context context) {
		super(context);
		init();
	}

	public LiveInWelcomeFlowerViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LiveInWelcomeFlowerViewGroup(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {

	}

	// 处理一次性礼物(鲜花)、欢迎去切换
	final void animateFlower(View child, int distance) {
		// A set already on the child is reused but reset and emptied, so each call runs only the
		// steps added below.
		AnimationSet slide = null;
		if (child.getAnimation() != null
				&& child.getAnimation() instanceof AnimationSet) {
			slide = (AnimationSet) child.getAnimation();
		} else {
			slide = new AnimationSet(true);
		}

		slide.setFillEnabled(true);
		slide.setFillAfter(true);
		slide.reset();
		slide.getAnimations().clear();
		child.setAnimation(slide);

		// The four-factor ScaleAnimation scales about the top-left corner, so the row grows from
		// its left edge while its height stays the same. A hidden row is made visible first and
		// uses FlowerFadeOutAltListener.
		if (child.getVisibility() != View.VISIBLE) {
			child.setVisibility(View.VISIBLE);

			clickArea.setBackgroundResource(R.drawable.welcome_flower_bg);

			ScaleAnimation fadein = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f);
			fadein.setDuration(animationDuration);
			ScaleAnimation fadeout = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f);
			fadeout.setDuration(animationDuration);
			fadeout.setStartOffset(displayDelay);
			fadeout.setAnimationListener(new FlowerFadeOutAltListener(this,
					child));
			slide.addAnimation(fadein);
			slide.addAnimation(fadeout);
			slide.start();
		} else {
			// A row that is already shown slides from distance pixels below back into place and
			// starts a new 8-second wait before shrinking; it uses FlowerFadeOutListener.
			TranslateAnimation animation = new TranslateAnimation(0, 0,
					distance, 0);
			animation.setDuration(animationDuration);
			ScaleAnimation fadeout = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f);
			fadeout.setDuration(animationDuration);
			fadeout.setAnimationListener(new FlowerFadeOutListener(this, child));
			fadeout.setStartOffset(displayDelay);
			slide.addAnimation(animation);
			slide.addAnimation(fadeout);
			slide.start();
		}
	}

	/**
	 * Returns 0 for UNSPECIFIED and the spec size otherwise; resolveHeight uses the same rule.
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

	/**
	 * Last value passed to setCount, after clamping.
	 */
	int count = 0;

	/**
	 * Negative values are stored and shown as 0; for example, setCount(-3) displays "0".
	 */
	public void setCount(int count) {
		if (count < 0)
			count = 0;
		this.count = count;
		countText.setText(String.valueOf(count));
	}

	/**
	 * Type 2 clears the message drawable and puts the entity content into the count text. Types 5
	 * and 7 show the same message text with a different drawable on the right. Any other type
	 * changes only the nickname and keeps the message from an earlier bind.
	 */
	public void bind(SpecialInfoEntity entity) {
		nickNameText.setText(entity.getNickName());

		if (entity.getType() == 2) {
			messageText.setText("进来了");
			messageText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
			countText.setText(entity.getContent());
		} else if (entity.getType() == 5) {
			Drawable drawable = getResources().getDrawable(R.drawable.kouhong);
			messageText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawable, null);
			messageText.setText("送");
		} else if (entity.getType() == 7) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.dot_white_tiny);
			messageText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawable, null);
			messageText.setText("送");
		}

		// Each bind adds another listener, and each listener gets this row.
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new WelcomeFlowerLayoutListener(this));

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// All five ids must be present in the inflated layout; the click listener on the click
		// area gets this row.
		clickArea = (ViewGroup) findViewById(R.id.welcome_flower_click_area);
		countText = (TextView) findViewById(R.id.welcome_flower_count);
		contentLayout = (ViewGroup) findViewById(R.id.welcome_flower_layout);
		nickNameText = (TextView) findViewById(R.id.welcome_flower_user_name);
		messageText = (TextView) findViewById(R.id.welcome_flower_message);
		clickArea.setOnClickListener(new WelcomeFlowerClickListener(this));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width and height follow the parent spec, or 0 when unspecified; children are measured
		// with the same specs.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = resolveWidth(widthMeasureSpec);
		int height = resolveHeight(heightMeasureSpec);

		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

}
