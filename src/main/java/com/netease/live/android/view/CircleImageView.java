/*
 * Shows its image cropped to a circle, with an optional ring border whose width and colour come
 * from XML attributes. Every image setter and each size change turns the image into a bitmap and
 * runs setup. Setup builds a clamped BitmapShader, computes the border and image radii and applies
 * a centre-crop matrix; onDraw then paints the circles. A setup requested before the constructor
 * finishes is deferred through pendingSetup and run at the end of the constructor. Only the
 * centre-crop scale type is accepted.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.live.android.R;

public class CircleImageView extends ImageView {

	public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	private final RectF imageRect = new RectF();
	private final RectF viewRect = new RectF();
	private final Matrix shaderMatrix = new Matrix();
	private final Paint bitmapPaint = new Paint();
	private final Paint borderPaint = new Paint();

	private BitmapShader shader;
	private Bitmap bitmap;
	private int borderWidth;
	private int borderColor;
	private int bitmapWidth;
	private int bitmapHeight;
	private float borderRadius;
	private float circleRadius;
	/**
	 * False until the constructor's own fields are read; the superclass constructor can call the
	 * image setters before that.
	 */
	private boolean isReady;
	private boolean pendingSetup;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Goes to the superclass because the override below only checks the type and never stores
		// it.
		super.setScaleType(DEFAULT_SCALE_TYPE);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CircleImageView, defStyle, 0);
		try {
			borderWidth = typedArray.getDimensionPixelSize(
					R.styleable.CircleImageView_borderWidth, 0);
			borderColor = typedArray.getColor(R.styleable.CircleImageView_borderColor,
					Color.BLACK);
		} finally {
			typedArray.recycle();
		}

		// Runs any setup that a setter asked for during the superclass constructor, now that the
		// border values are known.
		isReady = true;
		if (this.pendingSetup) {
			setup();
			pendingSetup = false;
		}
	}

	/**
	 * A BitmapDrawable gives its own bitmap, and other drawables are rendered into a new bitmap;
	 * the result is null for a null drawable or when memory runs out.
	 */
	private Bitmap convertToBitmap(Drawable drawable) {
		Bitmap result = null;
		if (drawable == null) {
			return result;
		}

		if (drawable instanceof BitmapDrawable) {
			result = ((BitmapDrawable) drawable).getBitmap();
		} else {
			try {
				Bitmap created;
				if (!(drawable instanceof ColorDrawable)) {
					created = Bitmap.createBitmap(
							drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight(), BITMAP_CONFIG);
				} else {
					// ColorDrawable 用 1x1 位图表示
					created = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
				}

				Canvas canvas = new Canvas(created);
				// The bounds match the new bitmap so the drawable fills it.
				drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				drawable.draw(canvas);
				result = created;
			} catch (OutOfMemoryError e) {
				// 不处理
			}
		}
		return result;
	}

	private void setup() {
		if (!this.isReady) {
			this.pendingSetup = true;
			return;
		}
		// With no bitmap, the previous shader, radii and matrix are left as they were.
		if (this.bitmap != null) {
			shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
					Shader.TileMode.CLAMP);

			bitmapPaint.setAntiAlias(true);
			bitmapPaint.setShader(shader);

			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setAntiAlias(true);
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(borderWidth);

			bitmapHeight = bitmap.getHeight();
			bitmapWidth = bitmap.getWidth();

			viewRect.set(0, 0, getWidth(), getHeight());
			// The ring stroke is centred on this radius, so it sits inside the view; a 100x80 view
			// with border 4 gives min(37.5, 47.5) = 37.5.
			borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f - 0.5f,
					(viewRect.width() - borderWidth) / 2.0f - 0.5f);

			// The image area is inset by the border on every side; 100x80 with border 4 gives
			// 92x72 and a circleRadius of 36.
			imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth,
					viewRect.height() - borderWidth);
			circleRadius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);

			updateShaderMatrix();
			invalidate();
		}
	}

	private void updateShaderMatrix() {
		final float dx;
		final float dy;
		float scale = 0.0f;
		shaderMatrix.set(null);

		// Compares aspect ratios by cross-multiplying. A bitmap relatively wider than the area is
		// scaled to the height and centred horizontally; otherwise it is scaled to the width and
		// centred vertically. For a 200x100 bitmap in 72x72, 14400 > 7200, so the scale is 0.72
		// and dx = (72 - 144) / 2 = -36.
		if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
			scale = imageRect.height() / (float) bitmapHeight;
			dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
			dy = 0f;
		} else {
			scale = imageRect.width() / (float) bitmapWidth;
			dx = 0f;
			dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
		}

		shaderMatrix.setScale(scale, scale);
		// The offsets are rounded to whole pixels and shifted by the border so the image lines up
		// with imageRect.
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth,
				(int) (dy + 0.5f) + borderWidth);

		shader.setLocalMatrix(shaderMatrix);
	}

	@Override
	public ScaleType getScaleType() {
		return DEFAULT_SCALE_TYPE;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing depends on the superclass drawable, not on the converted bitmap.
		if (getDrawable() != null) {
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius,
					bitmapPaint);
			if (borderWidth > 0) {
				canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius,
						borderPaint);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The radii and matrix depend on the view size, so they are rebuilt whenever it changes.
		setup();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		bitmap = bm;
		setup();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		bitmap = convertToBitmap(drawable);
		setup();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// Reads back the drawable the superclass loaded from the resource.
		bitmap = convertToBitmap(getDrawable());
		setup();
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// CENTER_CROP passes silently because it is already set; any other type throws.
		if (scaleType != DEFAULT_SCALE_TYPE) {
			throw new IllegalArgumentException(String.format(
					"scale type %s not supported.", scaleType));
		}
	}
}
