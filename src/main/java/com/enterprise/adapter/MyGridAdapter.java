/*
 * Shows a picture grid of at most six cells: one per local image path, then an add placeholder.
 * Each image cell carries a delete button, which asks for confirmation through QuitDialog, deletes
 * the file, removes the path from the shared list and refreshes the grid.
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
import com.enterprise.util.ClearUtil;
import com.enterprise.widget.QuitDialog;

import java.util.ArrayList;

public class MyGridAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> pathList;
	
	public MyGridAdapter(Context context, ArrayList<String> pathList) {
		this.context = context;
		this.pathList = pathList;
	}
	
	public void updateList(ArrayList<String> pathList){
		this.pathList= pathList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Adds one cell for the placeholder and caps the total at six. For example, 3 paths give 4
		// cells, and 5 or more paths give 6, so with six paths no placeholder cell appears.
		return pathList.size()+1<6?pathList.size()+1:6;
	}

	@Override
	public Object getItem(int position) {
		return pathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		GViewHolder holder = null;
		if(view==null){
			view= LayoutInflater.from(context).inflate(R.layout.item_grid, viewGroup, false);
			holder=new GViewHolder();
			holder.img=(ImageView)view.findViewById(R.id.img);
			holder.playbutton=(ImageView)view.findViewById(R.id.play_btn);
			holder.deletebutton=(ImageView)view.findViewById(R.id.deleteImage);
			view.setTag(holder);
		}else{
			holder=(GViewHolder)view.getTag();
		}
		// The cell just past the last path is the placeholder. It hides the play and delete
		// buttons and shows showimage0, set as a bitmap, or as a background if decoding returns
		// null.
		if(position==pathList.size()){
			holder.playbutton.setVisibility(View.GONE);
			holder.deletebutton.setVisibility(View.GONE);
			if(position==6){
				// 最多6项
				holder.img.setVisibility(View.GONE);	
			}else{
				holder.img.setVisibility(View.VISIBLE);	
				Bitmap bitmp = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.showimage0);
				if(bitmp!=null){
					holder.img.setImageBitmap(bitmp);
				}else{
					holder.img.setBackgroundResource(R.drawable.showimage0);
				}
			}
			
		}else{
			holder.deletebutton.setVisibility(View.VISIBLE);
			// Tries the image-select LRU cache first and then decodes the file with
			// ImageUtil.getImageFromLocal. If both return null, pic2 is used as the background.
			Bitmap bitmp=ImageLoader.getInstance().getBitmapFromLruCache(pathList.get(position));
			if(bitmp==null){
				bitmp=ImageUtil.getImageFromLocal(pathList.get(position));
			}
			if(bitmp!=null){
				holder.img.setImageBitmap(bitmp);
			}else{
				holder.img.setBackgroundResource(R.drawable.pic2);
			}
			
		}
		holder.deletebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final QuitDialog dialog = new QuitDialog();
				dialog.show(context,  "确认删除该图片？", new QuitDialog.ResultLIstener() {
					
					@Override
					public void OK() {
						dialog.dismiss();
						String path =pathList.get(position);
						ClearUtil.delFile(path);
						// remove(Object) drops the first entry equal to the path, which is looked
						// up through the position captured when the cell was bound.
						pathList.remove(path);
						notifyDataSetChanged();
					}
					
					@Override
					public void Cancel() {
						dialog.dismiss();
					}
				});
			}
		});
		return view;
	}
	
	public class GViewHolder{
		ImageView img;
		ImageView playbutton;
		ImageView deletebutton;
	}

}
