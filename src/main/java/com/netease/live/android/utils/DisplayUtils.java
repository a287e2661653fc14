/*
 * Converts dp and sp to pixels using the current display metrics, and reports the screen size in
 * pixels.
 */
package com.netease.live.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. At
        // density 1.5, 3 dp is 4.5, which becomes 5. dipToPx keeps the float unrounded.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static float dipToPx(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static IntPair getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // first holds the width and second the height, both in pixels.
        IntPair size = new IntPair();
        size.first = dm.widthPixels;
        size.second = dm.heightPixels;
        return size;
    }
}
