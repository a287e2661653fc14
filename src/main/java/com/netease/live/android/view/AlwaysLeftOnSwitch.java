/*
 * A Switch subclass that sizes its own track and thumb from the on and off labels, then draws both
 * labels on top of what the superclass drew. onMeasure builds the label layouts and derives the
 * thumb and switch sizes. onLayout places the track rectangle at the right edge according to
 * vertical gravity. onDraw uses those fields to draw the off label at thumb offset 0 and the on
 * label at full thumb travel. Each label draw is wrapped in save and restore because drawLabel
 * clips and translates the canvas.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Switch;

public class AlwaysLeftOnSwitch extends Switch {

    private int thumbWidth;
    private int switchWidth;
    private int switchHeight;

    private int trackTop;
    private int trackLeft;
    private int trackBottom;
    private int trackRight;

    private Layout onLabelLayout;
    private Layout offLabelLayout;

    private float thumbPosition;

    /**
     * Shared scratch rectangle, filled with track padding and with thumb padding in turn; its
     * contents are only meaningful right after a getPadding call.
     */
    private final Rect trackPaddingRect = new Rect();

    public AlwaysLeftOnSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlwaysLeftOnSwitch(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    /**
     * The layout width is the label's desired width rounded up to whole pixels, so the layout is
     * exactly as wide as the text needs.
     */
    private Layout createLayout(CharSequence label) {
        TextPaint paint = getPaint();
        int width = (int) Math.ceil(Layout.getDesiredWidth(label, paint));
        return new StaticLayout(label, paint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
    }

    /**
     * Sets the track and thumb drawable bounds for the given thumb offset, clips to the track,
     * then centres the label on the thumb. It leaves the canvas clipped and translated.
     */
    private void drawLabel(Canvas canvas, Layout switchText, float thumbPosition) {
        int left = trackLeft;
        int top = trackTop;
        int right = trackRight;
        int bottom = trackBottom;
        getTrackDrawable().setBounds(left, top, right, bottom);
        getTrackDrawable().getPadding(trackPaddingRect);
        left += trackPaddingRect.left;
        top += trackPaddingRect.top;
        right -= trackPaddingRect.right;
        bottom -= trackPaddingRect.bottom;

        // Clips horizontally to the track inside its padding, but vertically to the full track
        // height.
        canvas.clipRect(left, trackTop, right, trackBottom);
        // From here on, trackPaddingRect holds the thumb's padding, used for the thumb bounds
        // below.
        getThumbDrawable().getPadding(trackPaddingRect);

        // Rounds the thumb offset to the nearest pixel; for example, 37.6 becomes 38.
        int thumbPos = (int) (thumbPosition + 0.5f);
        int thumbLeft = left - trackPaddingRect.left + thumbPos;
        // Example: left 10, thumbPos 0, thumbWidth 40 and thumb right padding 4 give thumbRight
        // 54.
        int thumbRight = left + thumbPos + thumbWidth + trackPaddingRect.right;

        Drawable thumbDrawable = getThumbDrawable();
        thumbDrawable.setBounds(thumbLeft, trackTop, thumbRight, trackBottom);

        // With a null label the bounds are still updated but nothing is drawn.
        if (switchText == null)
            return;

        // Centres the label on the thumb horizontally and in the padded track vertically;
        // thumbLeft 6, thumbRight 54 and label width 30 give xOffset 30 - 15 = 15.
        int xOffset = ((thumbRight + thumbLeft) / 2) - (switchText.getWidth() / 2);
        int yOffset = ((top + bottom) / 2) - (switchText.getHeight() / 2);

        canvas.translate(xOffset, yOffset);
        switchText.draw(canvas);
    }

    /**
     * Returns 0 when there is no track drawable.
     */
    private int computeThumbTravel() {
        int travel = 0;
        if (getTrackDrawable() == null)
            return travel;

        getTrackDrawable().getPadding(trackPaddingRect);

        // Example: switchWidth 120, thumbWidth 50 and track padding 4 on each side give a travel
        // of 62.
        travel = switchWidth - thumbWidth - trackPaddingRect.left - trackPaddingRect.right;
        return travel;
    }

    /**
     * An unchecked switch puts the thumb at 0, and a checked one puts it at the full travel.
     */
    private void updateThumbPosition(boolean checked) {
        int thumbTravel = 0;
        thumbPosition = 0;
        if (checked) {
            thumbTravel = computeThumbTravel();
            thumbPosition = thumbTravel;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        drawLabel(canvas, offLabelLayout, 0);
        canvas.restore();

        canvas.save();
        // Both labels are drawn on every pass, whatever the checked state.
        drawLabel(canvas, onLabelLayout, computeThumbTravel());
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateThumbPosition(isChecked());

        // The track is right-aligned inside the right padding, with the width from onMeasure.
        int switchRight = getWidth() - getPaddingRight();
        int switchLeft = switchRight - switchWidth;

        int switchTop = 0;
        int switchBottom = 0;
        // Any vertical gravity other than the three cases is treated as TOP.
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.TOP:
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.CENTER_VERTICAL:
                // Example: paddingTop 4, height 48, paddingBottom 4 and switchHeight 20 give (4 +
                // 48 - 4) / 2 - 10 = 14.
                switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2
                        - switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;
        }

        trackLeft = switchLeft;
        trackTop = switchTop;
        trackBottom = switchBottom;
        trackRight = switchRight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass's measured size is kept; only the private sizes used by layout and
        // drawing are recomputed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The label layouts are built once and cached, so later changes to the on or off text do
        // not rebuild them.
        if (onLabelLayout == null) {
            onLabelLayout = createLayout(getTextOn());
        }
        if (offLabelLayout == null) {
            offLabelLayout = createLayout(getTextOff());
        }

        Drawable trackDrawable = getTrackDrawable();
        trackDrawable.getPadding(trackPaddingRect);

        int maxTextWidth = Math.max(onLabelLayout.getWidth(), offLabelLayout.getWidth());
        // Room for both labels with padding on each side of each, plus the track padding, and
        // never below the minimum width. With maxTextWidth 30, thumb text padding 6 and track
        // padding 4 + 4, this gives 60 + 24 + 8 = 92.
        int switchWidth = Math.max(
                getSwitchMinWidth(),
                maxTextWidth * 2 + getThumbTextPadding() * 4 + trackPaddingRect.left
                        + trackPaddingRect.right);
        int switchHeight = trackDrawable.getIntrinsicHeight();

        // The thumb fits the wider label plus padding on both sides; 30 + 2 × 6 = 42.
        thumbWidth = maxTextWidth + getThumbTextPadding() * 2;
        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;
    }
}
