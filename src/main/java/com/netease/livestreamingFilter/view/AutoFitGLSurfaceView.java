/*
 * Sizes a GL surface view so that its height follows a stored height-to-width ratio.
 * setPreviewSize stores the preview dimensions and the ratio, then requests a layout. onMeasure
 * then picks a width through defineWidth, based on the parent's width mode, derives the height
 * from the ratio, and shrinks both when the height would overflow a bounded parent. Until
 * setPreviewSize has stored positive dimensions, measuring falls back to the GLSurfaceView
 * default.
 */
package com.netease.livestreamingFilter.view;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

/**
 * View has the correct proportional dimension which based on the physical
 * size of the preview frame.
 */
public class AutoFitGLSurfaceView extends GLSurfaceView {

    /**
     * Height divided by width; onMeasure multiplies a width by it to get the height.
     */
    private float ratio;                            // ratio between width and height of the preview frame
    private int previewWidth, previewHeight;        // width and height of the preview frame

    public AutoFitGLSurfaceView(final Context context) {
        super( context );
    }

    public AutoFitGLSurfaceView(final Context context, final AttributeSet attrs) {
        super( context, attrs );
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int maxWidth = View.MeasureSpec.getSize( widthMeasureSpec );
        int widthMode = View.MeasureSpec.getMode( widthMeasureSpec );
        int maxHeight = View.MeasureSpec.getSize( heightMeasureSpec );
        int heightMode = View.MeasureSpec.getMode( heightMeasureSpec );

        // Both values stay zero until setPreviewSize runs, so the view measures normally until
        // then.
        if (previewWidth > 0 && previewHeight > 0) {
            int width = defineWidth( maxWidth, widthMode );
            int height = (int) (width * ratio);

            // Example: with ratio 1.78, an EXACTLY width of 1080 and an AT_MOST height of 1500,
            // the height 1920 exceeds 1500, so the width becomes about 843 and the height 1500,
            // which keeps the ratio.
            if ((heightMode != MeasureSpec.UNSPECIFIED) && (height > maxHeight)) {
                width = (int) (maxHeight / ratio);
                height = maxHeight;
            }

            setMeasuredDimension( width, height );
        } else {
            super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        }
    }

    /**
     * UNSPECIFIED uses the stored preview width, EXACTLY uses the parent's size, and AT_MOST takes
     * the smaller of the two.
     */
    private int defineWidth(final int maxWidth, final int widthMode) {
        int width;

        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
                width = previewWidth;
                break;

            case MeasureSpec.EXACTLY:
                width =  maxWidth;
                break;

            case MeasureSpec.AT_MOST:
            default:
                width = Math.min( maxWidth, previewWidth );
                break;
        }

        return width;
    }

    /**
     * Takes the preview dimensions and the ratio from the display size and requests a new layout.
     *
     * @param size The size of the preview frame
     */
    public void setPreviewSize(final Camera.Size size ) {
        int width ;
        int height ;
        width = size.width;
        height = size.height;

        if(getResources().getDisplayMetrics().widthPixels < getResources().getDisplayMetrics().heightPixels ){
            previewWidth = width < height ? width : height;
            previewHeight = width >= height ? width : height;
        }else{

            previewWidth = width > height ? width : height;
            previewHeight = width <= height ? width : height;		
        }

        // The display's pixel size is what ends up stored, so the ratio is display height over
        // display width, for example 1920/1080 ≈ 1.78 on a 1080x1920 screen.
        previewWidth = getResources().getDisplayMetrics().widthPixels;
        previewHeight = getResources().getDisplayMetrics().heightPixels; 
        ratio = (float) previewHeight / previewWidth;

        // Makes onMeasure run again with the new values.
        requestLayout();
    }
}
