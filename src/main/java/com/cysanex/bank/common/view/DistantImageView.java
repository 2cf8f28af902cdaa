package com.cysanex.bank.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cysanex.bank.R;
import com.cysanex.bank.common.helper.AppInfoHelper;
import com.cysanex.bank.common.utils.ImageLoadCallback;
import com.cysanex.bank.common.utils.GlideImageLoader;

/**
 * DistantImageView displays an image retrieved remotely by
 * implementing the ImageLoadCallback interface.
 *
 * Shows a default image until the final image is loaded. On failure, it hides itself
 * in tablet mode, or the provided root view (rootView) otherwise.
 */
public class DistantImageView extends AppCompatImageView implements ImageLoadCallback
{
	public Drawable defaultImage;
	public String url = null;
	public View rootView = null;

	public DistantImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// initDefaultImage is overridable and runs from the constructor, before any subclass
		// constructor body.
		initDefaultImage();
	}

	public DistantImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDefaultImage();
	}

	public DistantImageView(Context context) {
		super(context);
		initDefaultImage();
	}
	
	/**
	 * Sets the image displayed until the remote one has been loaded.
	 */
	public void initDefaultImage()
	{
		setDefaultImage(new ColorDrawable(getResources().getColor(R.color.back_color)));
	}
	
	public void setDefaultImage(Drawable defaultImage) {
		this.defaultImage = defaultImage;
	}
	
	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	/**
	 * Defines the url of the remote image to display.
	 * - Display the default image while waiting.
	 * - Does not load anything if the url is null or empty.
	 *
	 * @param url the URL of the image to display
	 */
	public void setUrl(String url) {
		
		// The placeholder is set before the URL check, so a null or empty URL still resets the
		// view to it.
		if(defaultImage != null)
		{
			setVisibility(View.INVISIBLE);
			setImageDrawable(defaultImage);
			setVisibility(View.VISIBLE);
			if (rootView != null) {
				rootView.setVisibility(View.VISIBLE);
			}
		}

		// Only the latest URL is stored. Callbacks for an earlier URL no longer match
		// and are ignored.
		this.url = url;

		if( url == null || url.isEmpty())
		{
			return;
		}

		GlideImageLoader.INSTANCE.loadImage(url, this, this);
	}
	
	@Override
	public void onLoadSucceeded(Drawable drawable, String urlSource) {
		if (url != null && url.equalsIgnoreCase(urlSource)) {
			setScaleType(ImageView.ScaleType.FIT_XY);
			setImageDrawable(drawable);
		}
	}

	@Override
	public void onLoadFailed(String urlSource) {
		if (url != null && url.equals(urlSource)) {
			// Without a rootView a failure changes nothing. On tablets only this view is hidden,
			// and on phones the whole rootView is.
			if (rootView != null) {
				if (AppInfoHelper.isTablet()) {
					setVisibility(View.GONE);
				} else {
					rootView.setVisibility(View.GONE);
				}
			}
		}
	}
}
