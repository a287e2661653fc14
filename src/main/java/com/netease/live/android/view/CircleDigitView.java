/*
 * Draws one integer centred inside a thin ring sized from the view's width. Each constructor
 * stores the context and then creates the paints, converting dp and sp sizes to pixels. onDraw
 * reads the current digit on every pass.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.netease.live.android.R;
import com.netease.live.android.utils.DisplayUtils;

public class CircleDigitView extends View {

    private int digit = 0;// 显示数字，默认为0
    private Paint ringPaint;
    private Paint textPaint;
    /**
     * Must be assigned before initPaints runs, because the unit conversions there use it.
     */
    private final Context context;

    public CircleDigitView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public CircleDigitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();

    }

    public CircleDigitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(DisplayUtils.dipToPx(context, 1.2f));
        ringPaint.setColor(getContext().getResources().getColor(
                R.color.blackbg_imgbtn_textcolor));

        textPaint = new Paint();
        textPaint.setColor(getContext().getResources().getColor(
                R.color.blackbg_imgbtn_textcolor));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.spToPx(context, 14f));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Only stores the value; it appears the next time the view is drawn.
     */
    public void setDigit(int digit) {
        this.digit = digit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the width minus 2 px; a view 40 px wide gives a ring of radius 18
        // around its centre.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 2,
                ringPaint);
        Rect r = new Rect(0, 0, getWidth(), getHeight());
        // 计算文字基线，使文字垂直居中
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Example: height 40 with font top -15 and bottom 4 gives (40 - 4 - 15) / 2 = 10, then 10
        // + 15 = 25 as the baseline.
        int baseline = r.top
                + (r.bottom - r.top - fontMetrics.bottom + fontMetrics.top) / 2
                - fontMetrics.top;
        // 画出文字
        canvas.drawText(digit + "", r.centerX(), baseline, textPaint);
    }

}
