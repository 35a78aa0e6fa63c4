/** Stand-in for the Baidu map SDK's BitmapDescriptor: the picture of a marker or info window. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class BitmapDescriptor {

	private final int resId;
	private final View view;

	BitmapDescriptor(int resId, View view) {
		this.resId = resId;
		this.view = view;
	}

	/** The view that shows the picture on the map. */
	View toView(Context context) {
		if (view != null) {
			return view;
		}
		ImageView image = new ImageView(context);
		image.setImageResource(resId);
		return image;
	}
}
