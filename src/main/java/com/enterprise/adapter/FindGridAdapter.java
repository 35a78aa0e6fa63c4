/*
 * Supplies the cells of the media grid inside a feed row, one cell per item of the list it is
 * given. Each cell loads an image through the shared DisplayImageOptions passed in by the caller
 * and shows a play button for items of type 1.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.enterprise.app.R;
import com.enterprise.protocol.response.ImgList;
import com.enterprise.util.CommonUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

public class FindGridAdapter extends BaseAdapter{
	Context context;
	ArrayList<ImgList> imglist;
	private DisplayImageOptions option ;
	/**
	 * Keeps the given list and options by reference, so later changes to that list show up in the
	 * grid on its next redraw.
	 */
	public FindGridAdapter(Context context, ArrayList<ImgList> imglist,DisplayImageOptions option) {
		this.context = context;
		this.imglist = imglist;
		this.option = option;
	}

	@Override
	public int getCount() {
		return imglist.size();
	}

	@Override
	public Object getItem(int index) {
		return imglist.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		GHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_find_grid, parent, false);
			holder = new GHolder();
			holder.img = (ImageView) view.findViewById(R.id.img);
			holder.playbutton = (ImageView) view.findViewById(R.id.play_btn);
			view.setTag(holder);
		} else {
			holder = (GHolder) view.getTag();
		}
		// Passing false to ImageViewAware stops the loader from using the view's measured size
		// when it works out the target size.
		ImageAware imgAware = new ImageViewAware(holder.img, false);
		ImgList imageItem = imglist.get(index);
		// Mode 1 items are loaded from local paths: the file itself for type 0, otherwise the
		// video thumbnail.
		if(imageItem.getMode()==1){
			if(imageItem.getType()==0){
				holder.playbutton.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage("file://"+imageItem.getLocalpath(), imgAware, option);

			}else{
				holder.playbutton.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("file://"+imageItem.getVideothumb(), imgAware, option);

			}

		}else{
			if(imageItem.getType()==1){
                holder.playbutton.setVisibility(View.VISIBLE);
                // Remote videos get the filter_color tint, and remote pictures clear it, because a
                // recycled cell may still carry the tint from an earlier bind.
                holder.img.setColorFilter(context.getResources().getColor(R.color.filter_color));
				ImageLoader.getInstance().displayImage(CommonUtil.HanderUrladdr(imageItem.getVideothumb(), "_t"), imgAware, option);
			}else{
				holder.img.setColorFilter(null);
				ImageLoader.getInstance().displayImage(CommonUtil.HanderUrladdr(imageItem.getUrl(), "_t"), imgAware, option);

				holder.playbutton.setVisibility(View.INVISIBLE);
			}
		}


		return view;
	}

	public class GHolder {
		ImageView img;
		ImageView playbutton;
	}
}
