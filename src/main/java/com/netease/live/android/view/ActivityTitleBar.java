/*
 * Builds a title bar by inflating a layout into itself and setting it up from the ActivityTitleBar
 * styled attributes: icon, title text, an optional home button and a title type. The title type
 * decides which text view acts as the title. When the type is 1, the right-hand view is taken over
 * as the title, so rightView stays null and setRightButton does nothing. Every setter returns this
 * so calls can be chained, and a click on the home view finishes the hosting activity.
 */
package com.netease.live.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.live.android.R;

public class ActivityTitleBar extends FrameLayout implements View.OnClickListener {
    /**
     * Not final because the constructor may swap it to the right-hand view when the title type is
     * 1.
     */
    private TextView titleView;
    /**
     * Null when the title type is 1; every use checks for null first.
     */
    private TextView rightView;
    private final TextView actionView;

    public ActivityTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View result = inflater.inflate(R.layout.view_activity_title_bar,
                this);
        titleView = (TextView) result.findViewById(R.id.titlebar_title);
        actionView = (TextView) result.findViewById(R.id.titlebar_action);
        boolean displayHome = false;
        Drawable iconDrawable = null;
        String title = null;
        int type = 0;
        // With defStyle 0, as passed by the two-argument constructor, no default style attribute
        // is consulted; values come from the XML attributes and theme.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ActivityTitleBar, defStyle, 0);
        if (typedArray != null) {
            iconDrawable = typedArray.getDrawable(R.styleable.ActivityTitleBar_icon);
            title = typedArray.getString(R.styleable.ActivityTitleBar_title);
            displayHome = typedArray.getBoolean(R.styleable.ActivityTitleBar_displayHomeAsUp, false);
            type = typedArray.getInteger(R.styleable.ActivityTitleBar_titleType, 0);
            // Every value is read before recycling, since the TypedArray must not be touched
            // afterwards.
            typedArray.recycle();
        }
        // type 1: the title is shown centered in the view that otherwise holds the right button
        if (type == 1) {
            titleView.setVisibility(GONE);
            titleView = (TextView) result.findViewById(R.id.titlebar_title_right);
            titleView.setVisibility(VISIBLE);
        }
        else {
            rightView = (TextView) result.findViewById(R.id.titlebar_title_right);
        }
        // The icon goes on the left of whichever view became the title; a null icon clears any
        // left drawable that view had.
        titleView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null,
                null, null);
        titleView.setText(title);
        // The home view is only shown and wired when displayHomeAsUp is true; otherwise it keeps
        // whatever visibility the layout gives it.
        if (displayHome) {
            View home = result.findViewById(R.id.titlebar_home);
            home.setVisibility(VISIBLE);
            home.setOnClickListener(this);
        }
    }

    /**
     * The view's context must be an Activity for this cast to succeed.
     */
    private void goBack() {
        ((Activity) getContext()).finish();
    }

    public ActivityTitleBar setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * backgroundRes is applied as the title view's background resource id.
     */
    public ActivityTitleBar setTitleButton(String title, int backgroundRes, OnClickListener onClickListener) {
        // Turns the title view into a button: the text, background and click listener replace what
        // the constructor set.
        titleView.setText(title);
        titleView.setBackgroundResource(backgroundRes);
        titleView.setOnClickListener(onClickListener);

        return this;
    }

    public ActivityTitleBar setRightButton(String title, OnClickListener onClickListener) {
        if (rightView != null) {
            rightView.setText(title);
            rightView.setOnClickListener(onClickListener);
            // Only the left padding changes, to the margin_normal dimension in pixels; top, right
            // and bottom keep their current values.
            rightView.setPadding(getResources().getDimensionPixelSize(R.dimen.margin_normal), rightView.getPaddingTop(), rightView.getPaddingRight(), rightView.getPaddingBottom());
            rightView.setVisibility(VISIBLE);
        }
        return this;
    }

    public ActivityTitleBar setActionEnabled(boolean isEnable) {
        actionView.setEnabled(isEnable);
        // A right button saves too where a screen sets one (the intro screen), so it follows.
        if (rightView != null) {
            rightView.setEnabled(isEnable);
        }
        return this;
    }

    public ActivityTitleBar setActionButton(String title,
                                            OnClickListener onClickListener) {
        actionView.setText(title);
        actionView.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the home view registers this listener, so any other id is ignored.
        switch (v.getId()) {
            case R.id.titlebar_home:
                goBack();
                break;
        }
    }

}
