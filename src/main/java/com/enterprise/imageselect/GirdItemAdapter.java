/*
 * Lists the paths it is given and reuses row views as the grid scrolls. Each row's thumbnail goes
 * through this package's ImageLoader, and its check mark is decided by looking the path up in the
 * static mSelectedImage, so any change to that list appears only after the grid redraws.
 */
package com.enterprise.imageselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.enterprise.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the device's pictures for SelectPhotoActivity, each with a check mark when it is in the
 * shared selection.
 */
public class GirdItemAdapter extends BaseAdapter {

	/** The paths picked so far, in picking order; the picture viewer changes it too. */
	public static List<String> mSelectedImage = new ArrayList<String>();

	private final Context context;
	/**
	 * Kept as given, so changes the caller makes to this list show after notifyDataSetChanged.
	 */
	private final List<String> paths;

	public GirdItemAdapter(Context context, List<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public String getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id; ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old views; both the image and the check mark are set again
		// below for the new path.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_photo, parent, false);
		}
		String path = paths.get(position);
		// The loader tags the image view with this path, so a thumbnail still loading for the
		// row's earlier path is not shown in the reused row.
		ImageLoader.getInstance().loadImage(path, (ImageView) convertView.findViewById(R.id.select_photo_img));
		((ImageView) convertView.findViewById(R.id.select_photo_check)).setImageResource(
				mSelectedImage.contains(path) ? R.drawable.ic_checkbox_focus : R.drawable.ic_checkbox_default);
		return convertView;
	}
}
