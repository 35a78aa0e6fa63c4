/*
 * A plain dark-gray text row with padding, built in code.
 */
package com.enterprise.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * One-line header of a result list (e.g. how many were found).
 */
public class ListHeaderView extends TextView {

	public ListHeaderView(Context context) {
		super(context);
		// Sets 10dp of padding on every side, converted to pixels; the text size of 14 is in sp.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		setTextColor(Color.DKGRAY);
		setTextSize(14);
	}
}
