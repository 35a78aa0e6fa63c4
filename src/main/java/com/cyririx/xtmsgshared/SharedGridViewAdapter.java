/*
 * Feeds a grid with one cell per drawable resource id, each labelled by the title at the same
 * index in a parallel array. The number of cells comes from the image array. Each cell is inflated
 * once. Its view lookups are cached in a ViewHolder stored as the view's tag, so recycled cells
 * skip findViewById.
 */
package com.cyririx.xtmsgshared;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class SharedGridViewAdapter extends BaseAdapter {
	private Context context;
	private int [] m_imageBgs=null;
	private String [] m_Titles=null;
	
	public class ViewHolder{
		TextView m_text;
		ImageView grid_item_img;
	}
	
	public SharedGridViewAdapter(Context context,int[] imgs,String[] title){
		this.context=context;
		this.m_imageBgs=imgs;
		this.m_Titles=title;
	}

	@Override
	public int getCount() {
		// The title array is never checked, so it must be at least this long or getView throws
		// ArrayIndexOutOfBoundsException.
		return this.m_imageBgs.length;

	}

	@Override
	public Object getItem(int position) {
		// Returns the drawable resource id autoboxed as an Integer, not the title.
		return m_imageBgs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=convertView;
		ViewHolder mViewHolder;
		// A null convertView means there is no recycled cell, so a new one is inflated. Otherwise
		// the tag set below is assumed to be a ViewHolder.
		if(view==null){
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view=inflater.inflate(R.layout.shared_gridview_item, null);
			mViewHolder=new ViewHolder();
			mViewHolder.m_text=(TextView)view.findViewById(R.id.grid_item_tv);
			mViewHolder.grid_item_img=(ImageView)view.findViewById(R.id.grid_item_img);
			view.setTag(mViewHolder);
		}else{
			mViewHolder =(ViewHolder)view.getTag();
		}
		mViewHolder.m_text.setText(this.m_Titles[position]);
		mViewHolder.grid_item_img.setImageResource(this.m_imageBgs[position]);
		return view;
	}

}
