/*
 * Measures the display on each initScreenMetrics call and stores the results in static fields,
 * which keep their last values until the next call. The visible size comes from DisplayMetrics and
 * the full size from getRealSize, and any difference between them sets hasNavigationBar.
 */
package com.netease.live.android.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
    public static int screenWidth;
    public static int screenHeight;
    public static int realWidth;
    public static int realHeight;
    public static int extraWidth;
    public static int extraHeight;
    public static int orientation;
    public static boolean hasNavigationBar;

    public static void initScreenMetrics(Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        orientation = screenWidth > screenHeight ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;

        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point outSize = new Point();
            display.getRealSize(outSize);
            realWidth = outSize.x;
            realHeight = outSize.y;

        } catch (Exception e) {
            Logger.logException(e);
        }

        // Aligns the real size with the orientation taken from DisplayMetrics, so the subtraction
        // below compares width with width.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && realWidth < realHeight) {
            int temp = realWidth;
            realWidth = realHeight;
            realHeight = temp;
        }

        // If getRealSize failed on a first call, the real sizes stay 0 and fall back to the
        // visible ones, which gives no extra space.
        if (realWidth <= 0) {
            realWidth = screenWidth;
        }

        if (realHeight <= 0) {
            realHeight = screenHeight;
        }

        // For example, visible 1080x2160 and real 1080x2340 give extraWidth 0 and extraHeight 180,
        // so hasNavigationBar is true.
        extraWidth = realWidth - screenWidth;
        extraHeight = realHeight - screenHeight;

        hasNavigationBar = (extraWidth > 0 || extraHeight > 0);

    }

}
