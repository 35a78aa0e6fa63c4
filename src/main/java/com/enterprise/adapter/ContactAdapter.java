/*
 * Lists contacts with avatar, name and position, showing a header strip on the first two rows and
 * hiding the right-hand arrow on the row for the signed-in user. The user id is read once from the
 * application object at construction, so the arrow check uses that id for the adapter's whole
 * life. Rows are inflated once and recycled through a holder tag, and update replaces the list and
 * redraws.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.ContactItem;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.widget.RoundImageView;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {

	private ArrayList<ContactItem> mList = new ArrayList<ContactItem>();
	private String userid;
	private Context context;

	public ContactAdapter(Context context, ArrayList<ContactItem> list) {
		this.context = context;
		this.mList = list;
		// Captured once here and compared against each item's id in getView.
		userid = XtApplication.getInstance().getUserid();
	}
	
	public void update(ArrayList<ContactItem> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView and getItem are then never asked for a
		// position.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.listitem_contact, viewGroup,
					false);
			holder = new ViewHolder();
			holder.roundImg = (RoundImageView) view.findViewById(R.id.roundImage);
			holder.nameTxt = (TextView) view.findViewById(R.id.nameTxt);
			holder.positionTxt = (TextView) view.findViewById(R.id.positionTxt);
			holder.titleLy = (LinearLayout) view.findViewById(R.id.titleLayout);
			holder.tagImg = (ImageView) view.findViewById(R.id.tagImg);
			holder.tagTxt = (TextView) view.findViewById(R.id.tagTxt);
			holder.irrowImg = (ImageView) view.findViewById(R.id.rightIrr);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// The header depends only on position. Row 0 shows the title strip with its tag icon and
		// text. Row 1 keeps the strip but makes the tag INVISIBLE, so the spacing stays the same.
		// Rows 2 and later drop the strip with GONE. Every branch sets the strip's visibility, so
		// recycled rows never keep a stale header.
		if (i == 0) {
			holder.titleLy.setVisibility(View.VISIBLE);
			holder.tagImg.setVisibility(View.VISIBLE);
			holder.tagTxt.setVisibility(View.VISIBLE);
		} else if (i == 1) {
			holder.titleLy.setVisibility(View.VISIBLE);
			holder.tagImg.setVisibility(View.INVISIBLE);
			holder.tagTxt.setVisibility(View.INVISIBLE);
		} else {
			holder.titleLy.setVisibility(View.GONE);
		}
		
		if (mList != null && mList.size() > 0) {
			ContactItem item = mList.get(i);
			
			//隐藏当前登录用户的右侧箭头标识
			if(item.getId().equals(userid)){
				holder.irrowImg.setVisibility(View.INVISIBLE);
			}else{
				holder.irrowImg.setVisibility(View.VISIBLE);
			}
			// The avatar is loaded through the shared image helper, with icon_chat_photo passed as
			// the drawable resource.
			ImageUtil.setThumbnailView(item.getImgurl(),
					holder.roundImg, context, ImageUtil.callback2, false,
					R.drawable.icon_chat_photo);
			holder.nameTxt.setText(item.getName());
			holder.positionTxt.setText(item.getPosition());
		}
		return view;
	}

	public class ViewHolder {
		RoundImageView roundImg;
		TextView nameTxt;
		TextView positionTxt;
		LinearLayout titleLy;
		ImageView irrowImg;
		ImageView tagImg;
		TextView tagTxt;
	}
}
