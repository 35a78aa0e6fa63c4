/*
 * Creates the views the ad banner pages through; each one fills its page and has its picture
 * fetched by ImageUtil.
 */
package com.enterprise.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.enterprise.app.R;
import com.enterprise.net.util.ImageUtil;

/**
 * Makes the image views of the ad banner (CycleViewPager).
 */
public class ViewFactory {

	/** An image view showing the picture at url, the banner placeholder until it is loaded. */
	public static ImageView getImageView(Context context, String url) {
		ImageView view = new ImageView(context);
		// CENTER_CROP scales the picture to fill the whole page and cuts off the overflow, so ads
		// of other aspect ratios leave no gaps.
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageUtil.setThumbnailView(url, view, context, ImageUtil.callback2, false, R.drawable.banner_tab);
		return view;
	}
}
