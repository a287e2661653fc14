/*
 * Image span that draws its drawable centred between the line's top and bottom rather than sitting
 * on the baseline. It also reports font metrics centred on the image, so a line holding the span
 * is as tall as the drawable.
 */
package com.netease.live.android.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan
{
	  public CenteredImageSpan(Drawable drawable)
	  {
	    super(drawable);
	  }

	  @Override
	  public void draw(Canvas canvas, CharSequence text, int start, int end,float x,int top,int y, int bottom, Paint paint)
	  {
	      // image to draw
	      Drawable drawable = getDrawable();
	      // Save and restore keep the translation from shifting whatever is drawn on the canvas
	      // afterwards.
	      canvas.save();
	      // center the image vertically between top and bottom
	      canvas.translate(x, ((bottom - top - drawable.getBounds().bottom) / 2)+ top);
	      drawable.draw(canvas);
	      canvas.restore();
	 }
	  
	@Override
	  public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm)
	{
	      Drawable drawable = getDrawable();
	      Rect rect = drawable.getBounds();
	      if (fm != null)
	      {
	          FontMetricsInt fmPaint = paint.getFontMetricsInt();
	          int fontHeight = fmPaint.bottom - fmPaint.top;
	          int drHeight = rect.bottom - rect.top;
	          
	          // With a drawable 40 high and a font 20 high, top is 15 and bottom is 25, so ascent
	          // is -25 and descent is 15, and the line spans 40.
	          int top = drHeight / 2 - fontHeight / 4;
	          int bottom = drHeight / 2 + fontHeight / 4;
	          
	          fm.ascent = -bottom;
	          fm.top = -bottom;
	          fm.bottom = top;
	          fm.descent = top;
	      }
	      
	      // The width is the right edge of the bounds, which matches the drawable's width when its
	      // bounds start at 0.
	      return rect.right;
	}
}
