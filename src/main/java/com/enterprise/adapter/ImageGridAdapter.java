/*
 * Feeds a grid of image and video attachments: items whose getMode() is 1 are drawn from local
 * files, and the rest from remote thumbnail addresses. In any mode other than 0 the grid gets one
 * trailing add cell after the items, with at most six cells in all. Each item's delete button
 * opens a confirmation dialog whose OK handler removes the item from the list and from
 * UploadCacheUtil and deletes local files. It also records the ids of deleted local videos in
 * deleteList, which getDeleteVideoList exposes. getImgList returns the same list reference that
 * the delete handler changes.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.enterprise.app.R;
import com.enterprise.imageselect.ImageLoader;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.ImgList;
import com.enterprise.sql.utils.UploadCacheUtil;
import com.enterprise.util.ClearUtil;
import com.enterprise.util.CommonUtil;
import com.enterprise.widget.QuitDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @fileName ： ImageGridAdapter.java
 * @function ： 附件GridView的Dapater
 */
public class ImageGridAdapter extends BaseAdapter {
	Context context;
	ArrayList<ImgList> list;
	/**
	 * Ids of local videos removed through the dialog; only local items of type 1 are added here.
	 */
	private List<String> deleteList = new ArrayList<String>();
	/**
	 * 0 shows the items alone and hides delete on local items; any other value adds the add cell
	 * and shows delete on local items, while remote items need exactly 1 plus isShowDelete.
	 */
	private int mode;
	/**
	 * Only affects items whose getMode() is not 1, and only when mode is 1.
	 */
	private boolean isShowDelete = false;

	public ImageGridAdapter(Context context, ArrayList<ImgList> list, int mode) {
		this.context = context;
		this.list = list;
		this.mode = mode;
	}

	public void setShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
	}

	public void updateList(ArrayList<ImgList> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public ArrayList<ImgList> getImgList() {
		return list;
	}

	public List<String> getDeleteVideoList() {
		return deleteList;
	}

	@Override
	public int getCount() {
		// Six is the cap outside mode 0: 3 items give 4 cells with the add cell at position 3, 5
		// items give 6, and 6 or more items give 6 with no add cell, so items past the sixth are
		// not shown.
		int count = 6;
		if (mode == 0) {
			count = list.size();
		} else {
			if (list.size() + 1 < 6) {
				count = list.size() + 1;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
			holder = new GViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.playbutton = (ImageView) convertView.findViewById(R.id.play_btn);
			holder.deletebutton = (ImageView) convertView.findViewById(R.id.deleteImage);
			convertView.setTag(holder);
		} else {
			holder = (GViewHolder) convertView.getTag();
		}
		// The cell just past the last item is the add cell; in mode 0 getCount never reaches it.
		if (position == list.size()) {
			holder.playbutton.setVisibility(View.GONE);
			holder.deletebutton.setVisibility(View.GONE);
			if (position == 6) {
				holder.img.setVisibility(View.GONE);
			} else {
				holder.img.setVisibility(View.VISIBLE);
				Bitmap bitmp = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.showimage0);
				if (bitmp != null){
					holder.img.setImageBitmap(bitmp);
				}else {
					holder.img.setImageResource(R.drawable.showimage0);
				}

				// Here position equals list.size(), so with a non-empty list it is never 0, and
				// the add cell is hidden whenever the first item's type is not 0.
				if (list.size() > 0) {
					if (position != 0 && list.get(0).getType() != 0)
						holder.img.setVisibility(View.GONE);
				}
			}
		} else {
			final ImgList imageItem = list.get(position);
			Bitmap bitmp = null;
			// For a local item, an image is taken from ImageLoader's LRU cache by path and decoded
			// from disk only on a miss, while a video shows its local thumbnail and the play icon;
			// either falls back to pic2.
			if (imageItem.getMode() == 1) {
				if (mode == 0) {
					holder.deletebutton.setVisibility(View.GONE);
				} else {
					holder.deletebutton.setVisibility(View.VISIBLE);
				}
				if (imageItem.getType() == 0) {
					holder.playbutton.setVisibility(View.INVISIBLE);
					bitmp = ImageLoader.getInstance().getBitmapFromLruCache(imageItem.getLocalpath());
					if(bitmp==null){
						bitmp = ImageUtil.getImageFromLocal(imageItem.getLocalpath());
					}
				} else {
					holder.playbutton.setVisibility(View.VISIBLE);
					bitmp = ImageUtil.getImageFromLocal(imageItem.getVideothumb());
				}
				if (bitmp != null)
					holder.img.setImageBitmap(bitmp);
				else
					holder.img.setImageResource(R.drawable.pic2);
			} else {
				// For a remote item, the thumbnail is loaded through ImageUtil with pic2 as
				// placeholder, and videos also get the play icon and a color filter.
				if (isShowDelete == true&&mode == 1) {
					holder.deletebutton.setVisibility(View.VISIBLE);
				} else {
					holder.deletebutton.setVisibility(View.GONE);
				}
				if (imageItem.getType() == 1) {
					holder.playbutton.setVisibility(View.VISIBLE);
					ImageUtil.setThumbnailView(CommonUtil.HanderUrladdr(imageItem.getVideothumb(),
							"_t"), holder.img, context, ImageUtil.callback2, false, R.drawable.pic2);
					holder.img.setColorFilter(context.getResources()
							.getColor(R.color.filter_color));
				} else {
					holder.playbutton.setVisibility(View.GONE);
					ImageUtil.setThumbnailView(CommonUtil.HanderUrladdr(imageItem.getUrl(),
							"_t"), holder.img, context, ImageUtil.callback2, false, R.drawable.pic2);
				}
			}
		}

		// Rebound on every getView; at click time it reads the item at the position captured for
		// this cell.
		holder.deletebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final ImgList imageItem = list.get(position);
				String title = "";
				if (imageItem.getType() == 0) {
					title = "确认删除该图片？";
				} else {
					title = "确认删除该视频？";
				}
				final QuitDialog dialog = new QuitDialog();
				dialog.show(context, title, new QuitDialog.ResultLIstener() {

					@Override
					public void OK() {
						dialog.dismiss();
						// A local video adds its id to deleteList, deletes its thumbnail file and
						// clears cache entries for type 2 and for its own type; a local image
						// deletes its file; remote items only lose their cache entry. list.remove
						// drops the first element equal to the item.
						if (imageItem.getMode() == 1) {
							if (imageItem.getType() == 1) {
								deleteList.add(imageItem.getId());
								ClearUtil.delFile(imageItem.getVideothumb());
								UploadCacheUtil.getInstance(context)
										.deleteShowInfo(imageItem.getId(),
												2);
							} else {
								ClearUtil.delFile(imageItem.getLocalpath());
							}
							UploadCacheUtil.getInstance(context)
									.deleteShowInfo(imageItem.getId(),
											imageItem.getType());
							list.remove(imageItem);
							notifyDataSetChanged();
						} else {
							UploadCacheUtil.getInstance(context)
									.deleteShowInfo(imageItem.getId(),
											imageItem.getType());
							list.remove(imageItem);
							notifyDataSetChanged();
						}
					}

					@Override
					public void Cancel() {
						dialog.dismiss();
					}

				});
			}
		});
		return convertView;
	}

	public class GViewHolder {
		ImageView img;
		ImageView playbutton;
		ImageView deletebutton;
	}
}
