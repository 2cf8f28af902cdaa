/*
 * Makes the drawable's height equal the view's measured height and keeps its aspect ratio, so wide
 * images spill past both side edges equally. The work happens once, inside measurement. onMeasure
 * maps the drawable's intrinsic bounds onto a rectangle of the scaled width centered on the view,
 * installs that matrix, sets a flag and asks for another layout pass.
 */
package com.cysanex.bank.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Scales the drawable to the view height and centers it horizontally; what overflows the width is cropped.
 */
public class ImageViewFitYCropX extends AppCompatImageView {

	public final RectF drawableRect = new RectF(0, 0, 0, 0);
	public final RectF viewRect = new RectF(0, 0, 0, 0);
	public final Matrix fitMatrix = new Matrix();
	/**
	 * Set once the matrix is installed and never cleared here, so a later drawable or size change
	 * keeps the first matrix.
	 */
	public boolean matrixApplied = false;

	public ImageViewFitYCropX(Context context) {
		super(context);
		// MATRIX scale type is what makes the matrix passed to setImageMatrix govern drawing; each
		// constructor sets it.
		setScaleType(ScaleType.MATRIX);
	}

	public ImageViewFitYCropX(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public ImageViewFitYCropX(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Stops the requestLayout below from causing endless re-measuring.
		if (matrixApplied) {
			return;
		}

		final Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}

		final float viewHeight = getMeasuredHeight();
		final float viewWidth = getMeasuredWidth();
		final float drawableWidth = drawable.getIntrinsicWidth();
		final float drawableHeight = drawable.getIntrinsicHeight();

		drawableRect.set(0, 0, drawableWidth, drawableHeight);

		// Example: view 300 wide and 200 high, drawable 100x50 gives ratio 4 and scaled width 400,
		// so the target spans -50 to 350 horizontally.
		final float widthheightratio   = viewHeight / drawableHeight;
		final float scaledheightresizex = drawableWidth * widthheightratio;

		final float viewCenterX = viewWidth/2;
		final float left = viewCenterX - (scaledheightresizex/2);
		final float top = 0;
		final float right = viewCenterX + (scaledheightresizex/2);
		final float bottom = viewHeight;
		viewRect.set(left, top, right, bottom);

		// viewRect already has the drawable's aspect ratio, so CENTER fills it exactly: one
		// uniform scale plus a horizontal shift.
		fitMatrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
		setImageMatrix(fitMatrix);

		matrixApplied = true;
		requestLayout();
	}
}
