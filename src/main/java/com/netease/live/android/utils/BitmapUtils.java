/*
 * Blurs, crops, rotates and scales bitmaps. Each method returns either a new bitmap or the source
 * itself when it skips or fails; rotate is the exception and returns null on failure. Callers
 * therefore must not assume the result is a distinct object they can recycle separately.
 */
package com.netease.live.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapUtils {

	/**
	 * Shorthand for blurBitmap with a fixed radius of 12.
	 */
	public static Bitmap blur(Context context, Bitmap bitmap) {
		return blurBitmap(context, bitmap, 12.0f);
	}

	/**
	 * 高斯模糊
	 */
	public static Bitmap blurBitmap(Context context, Bitmap scaledBitmap, float radius) {
		if (scaledBitmap == null)
			return null;
		// ScriptIntrinsicBlur came with API 17
		if (Build.VERSION.SDK_INT < 17) {
			return scaledBitmap;
		}

		Allocation input = null;
		Allocation output = null;

		RenderScript rs = RenderScript.create(context);
		ScriptIntrinsicBlur blurScript = null;
		Bitmap blurBitmap = null;
		boolean succeeded = false;
		try {
			// U8_4 matches four-channel 8-bit pixels. The copy on the next line must be mutable
			// (true) so the blurred pixels can be written into it.
			blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
			blurBitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);
			blurScript.setRadius(radius);
			input = Allocation.createFromBitmap(rs, scaledBitmap);
			output = Allocation.createFromBitmap(rs, blurBitmap);
			blurScript.setInput(input);
			blurScript.forEach(output);
			// forEach writes only into the output allocation, so copyTo is needed to move the
			// result back into blurBitmap's pixels.
			output.copyTo(blurBitmap);
			succeeded = true;
		} catch (Exception e) {
			Logger.logException(BitmapUtils.class, "blurBitmap", e);
		} finally {
			if (input != null) {
				input.destroy();
			}
			if (output != null) {
				output.destroy();
			}
			// the blurred copy is only released when blurring failed
			if (!succeeded && blurBitmap != null && scaledBitmap != blurBitmap) {
				blurBitmap.recycle();
			}
			if (blurScript != null) {
				blurScript.destroy();
			}
			// Each call creates its own RenderScript context, so it is always destroyed here,
			// whether blurring worked or not.
			rs.destroy();
		}
		return succeeded ? blurBitmap : scaledBitmap;
	}

	/**
	 * 剪切出方形图像
	 */
	public static Bitmap cropSquare(Bitmap src) {
		int w = src.getWidth();
		int h = src.getHeight();
		// An already square bitmap, or one with a zero size, is returned as is with no copy.
		if (w == h || w <= 0 || h <= 0) {
			return src;
		}

		// The square uses the shorter side and starts at the top-left corner: 400x300 yields the
		// 300x300 region at (0,0).
		int size = w > h ? h : w;
		return Bitmap.createBitmap(src, 0, 0, size, size);
	}

	/**
	 * 旋转
	 */
	public static Bitmap rotate(Bitmap src, int orientation) {
		Bitmap dst = null;
		Matrix matrix = new Matrix();

		matrix.reset();
		// The turn is a fixed 90 degrees clockwise with filtering, so the width and height swap:
		// 400x300 becomes 300x400.
		matrix.setRotate(90.0f);

		try {
			dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
		} catch (Exception e) {
			Logger.logException(e);
		}

		return dst;
	}

	/**
	 * 缩放
	 */
	public static Bitmap scale(Bitmap original, int width, int height) {
		// A null or recycled input is returned unchanged instead of failing inside
		// createScaledBitmap. The false argument turns filtering off.
		if (original == null || original.isRecycled())
			return original;
		return Bitmap.createScaledBitmap(original, width, height, false);
	}
}
