/*
 * Feeds an endlessly scrolling banner with ad images by mapping any position onto the ad list with
 * a modulo. Tapping a banner adds the current user id to the ad's URL and opens it with
 * ACTION_VIEW, but only when a user id is present.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.AdlistItem;
import com.enterprise.util.T;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private int[] list_news_image = {
			R.drawable.pic,R.drawable.pic,R.drawable.pic};
	private ArrayList<AdlistItem> adsList=new ArrayList<AdlistItem>();
	Context context;
	public ImageAdapter(Context context,ArrayList<AdlistItem> list) {
	    this.context = context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adsList = list;
	}
	
	public void updateImage(ArrayList<AdlistItem> list){
		adsList = list;
		notifyDataSetChanged();
	}
	
	public void clear(){
		adsList = new ArrayList<AdlistItem>();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount(){

	// Reports Integer.MAX_VALUE items so the host view can keep scrolling; getItem and getView
	// wrap the position back into the real list.
	return  Integer.MAX_VALUE ;

	}

	@Override
	public Object getItem(int position){
		// With 3 ads, position 7 maps to 7 % 3 = 1, the second ad; an empty or null list returns
		// the position itself as an Integer.
		return  adsList!=null&&!adsList.isEmpty()?adsList.get(position%adsList.size()):position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder ;
		if( convertView == null ){
			convertView = mInflater.inflate(R.layout.image_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.ImageTitle = (ImageView) convertView .findViewById(R.id.imgView); 	 
			convertView.setTag(mViewHolder);
		}
		else{
			mViewHolder = (ViewHolder)convertView.getTag();
		} 
		if(adsList!=null&&!adsList.isEmpty()){
		AdlistItem info = adsList.get(position%adsList.size());
		ImageUtil.setThumbnailView(info.getImgurl(), mViewHolder.ImageTitle,context,ImageUtil.callback2,false,R.drawable.banner_tab);
		}
		 // The position is stored on the image view so that the shared click handler can read back
		 // which banner was tapped.
		 mViewHolder.ImageTitle.setTag(position);
		 mViewHolder.ImageTitle.setOnClickListener(new View.OnClickListener(){
	         @Override
	         public void onClick(View v){
	        	 String userid = XtApplication.getInstance().getUserid();
        			int position = (Integer) v.getTag();
					 // If there are no ads there is nothing to open, so the tap is ignored.
					 if(adsList==null||adsList.isEmpty()){
						 return;
					 }
					 AdlistItem item=adsList.get(position%adsList.size());
					 // A null user id skips the link and passes a login prompt to T.showShort
					 // instead.
					 if(userid!=null){
						 String url ="";
						 // A URL already ending in "&" gets userid=ID appended directly; any other
						 // gets "&userid=ID", so "a=1" becomes "a=1&userid=ID".
						 if (item.getUrl().endsWith("&")){
							 url = item.getUrl() + "userid=" + userid;
						 }else{
							 url = item.getUrl() + "&userid=" + userid;
						 }

						 Uri uri = Uri.parse(url);
			    		 Intent intent =new Intent(Intent.ACTION_VIEW, uri);
			    		 context.startActivity(intent);
					 }else{
						 T.showShort(context, "请登录后查看！") ;	
					 }
	        
	        	}
	         });
		
		return convertView;
	}
	
	class  ViewHolder{
		ImageView ImageTitle;
		}
}
