/*
 * Menu row that inflates its own layout into itself and sets it up from XML attributes. It has a
 * title with an optional left drawable, an icon and an arrow whose visibility comes from
 * attributes, a value text that callers fill through getValueView, and a badge toggled by
 * setBadgeVisible.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.live.android.R;

public class MineMenuItem extends RelativeLayout {
	
	private TextView titleView;
	private ImageView iconView;
	private View arrowView;
	private TextView valueView;
	private View badgeView;
	
	public MineMenuItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MineMenuItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflating with this as root attaches the children and returns this view, so the lookups
		// below search this view.
		ViewGroup content = (ViewGroup) LayoutInflater.from(
				getContext()).inflate(R.layout.mine_menu_item, this);
		this.titleView = (TextView) content.findViewById(R.id.menu_item_title);
		this.iconView = (ImageView) content.findViewById(R.id.menu_item_icon);
		this.arrowView = content.findViewById(R.id.menu_item_arrow);
		this.valueView = (TextView) content.findViewById(R.id.menu_item_value);
		this.badgeView = content.findViewById(R.id.menu_item_badge);
		
		// Attributes: title, icon drawable, icon visible (default false), arrow visible (default
		// true).
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MineMenuItem, defStyle, 0);
		String title = null;
		Drawable drawable = null;
		boolean isIconVisible = false;
		boolean isArrowVisible = true;
		
		// If no TypedArray is returned, the defaults above stay in effect.
		if (a != null) {
			// menuIcon becomes a compound drawable to the left of the title, not the image of
			// iconView; iconView only has its visibility changed.
			drawable = a.getDrawable(R.styleable.MineMenuItem_menuIcon);
			title = a.getString(R.styleable.MineMenuItem_menuTitle);
			isIconVisible = a.getBoolean(R.styleable.MineMenuItem_iconVisible, false);
			isArrowVisible = a.getBoolean(R.styleable.MineMenuItem_arrowVisible, true);
			a.recycle();
		}
		
		if (drawable != null) {
			titleView.setCompoundDrawablesWithIntrinsicBounds(drawable,
					null, null, null);
		}
		
		titleView.setText(title);
		// INVISIBLE rather than GONE keeps the space of hidden parts in the layout.
		iconView.setVisibility(isIconVisible ? VISIBLE : INVISIBLE);
		arrowView.setVisibility(isArrowVisible ? VISIBLE : INVISIBLE);
	}
	
	public TextView getValueView() {
		return valueView;
	}
	
	/**
	 * INVISIBLE keeps the badge's space when it is hidden.
	 */
	public void setBadgeVisible(boolean visible) {
		badgeView.setVisibility(visible ? VISIBLE : INVISIBLE);
	}
	
}
