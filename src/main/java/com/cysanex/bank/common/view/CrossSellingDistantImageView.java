package com.cysanex.bank.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.cysanex.bank.R;

/**
 * CrossSellingDistantImageView specializes DistantImageView, providing a
 * default image (a plain R.color.back_color drawable) displayed while the
 * content is loading.
 */
public class CrossSellingDistantImageView extends DistantImageView{

	public CrossSellingDistantImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CrossSellingDistantImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CrossSellingDistantImageView(Context context) {
		super(context);
	}
	
	/**
	 * This runs inside the DistantImageView constructor, before this class's own constructor body,
	 * so it must not rely on subclass fields.
	 */
	@Override
	public void initDefaultImage()
	{
		setDefaultImage(new ColorDrawable(getResources().getColor(R.color.back_color)));
	}
}
