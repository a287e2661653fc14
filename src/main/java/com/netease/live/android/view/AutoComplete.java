/*
 * An AutoCompleteTextView wired at construction with its own adapter, text watcher and item click
 * listener. Its dropdown has a translucent background, is 290 pixels tall and opens after one
 * typed character. It also draws a semi-transparent white line along its bottom edge. Exceptions
 * from showing or hiding the dropdown are logged rather than thrown.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.netease.live.android.utils.Logger;

public class AutoComplete extends AutoCompleteTextView {

    private Paint dropDownPaint;

    public AutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDropDown(context);
    }

    public AutoComplete(Context context) {
        super(context);
        setupDropDown(context);
    }

    private void setupDropDown(Context context) {

        // 217 out of 255 leaves the background about 85% opaque.
        getDropDownBackground().setAlpha(217);

        dropDownPaint = new Paint();
        dropDownPaint.setStyle(Paint.Style.STROKE);
        dropDownPaint.setColor(Color.WHITE);
        dropDownPaint.setAlpha(127);

        AutoCompleteAdapter adapter = new AutoCompleteAdapter(this, context);
        setAdapter(adapter);
        // The height is in raw pixels, so it does not scale with screen density.
        setDropDownHeight(290);
        addTextChangedListener(new AutoCompleteTextWatcher(this, adapter));
        setThreshold(1);
        setOnItemClickListener(new AutoCompleteItemClickListener(this));
    }

    @Override
    public void dismissDropDown() {
        // Exceptions from the superclass are logged and dropped, so a failing dropdown does not
        // propagate out of this call.
        try {
            super.dismissDropDown();
        }
        catch (Exception e) {
            Logger.logException("", e);
        }
    }

    @Override
    public void showDropDown() {
        try {
            super.showDropDown();
        }
        catch (Exception ex) {
            Logger.logException("", ex);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke paint with the default zero width draws a hairline, here along the bottom pixel
        // row from x 0 to width - 1.
        canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, dropDownPaint);
    }

}
