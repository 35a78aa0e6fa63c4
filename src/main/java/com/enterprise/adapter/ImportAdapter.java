/*
 * Binds OlistItem records into list rows showing name, job content, a formatted time, the
 * telephone and a status mark. The mark is chosen first by getLivetype() and, for live type 2, by
 * getResult(), and each value selects a drawable that is set as the ImageView background.
 * updateList replaces the list reference and redraws; getCount reads the list directly, so it must
 * not be null.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.classes.OlistItem;
import com.enterprise.util.CommonUtil;

import java.util.ArrayList;

public class ImportAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OlistItem> mlist = new ArrayList<OlistItem>();

    public ImportAdapter(Context context, ArrayList<OlistItem> mList) {
        this.context = context;
        this.mlist = mList;
    }

    public void updateList(ArrayList<OlistItem> mList) {
        this.mlist = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are recycled: child views are looked up once and cached in the tag, so every field
        // shown must be set again on each call.
        ViewHolder mHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listitem_import, viewGroup, false);
            mHolder = new ViewHolder();
            mHolder.name = (TextView) view.findViewById(R.id.nameTxt);
            mHolder.jobname = (TextView) view.findViewById(R.id.jobnameTxt);

            mHolder.statusTxt = (TextView) view.findViewById(R.id.statusTxt);
            mHolder.markImg = (ImageView) view.findViewById(R.id.markImage);
            mHolder.timeTxt = (TextView) view.findViewById(R.id.timeTxt);
            mHolder.phoneTxt = (TextView) view.findViewById(R.id.phoneTxt);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        if (mlist != null && mlist.size() > 0) {
            OlistItem mItem = mlist.get(i);
            mHolder.name.setText(mItem.getName());
            mHolder.jobname.setText(mItem.getJobcontent());
            mHolder.timeTxt.setText(CommonUtil.formatSimpleDate1(mItem.getTime()));
            // Cleared explicitly so that a recycled row does not keep the previous item's number.
            if(!TextUtils.isEmpty(mItem.getTelephone())){
                mHolder.phoneTxt.setText(mItem.getTelephone());
            }else{
                mHolder.phoneTxt.setText("");
            }
            // Livetype 0 hides the mark and 1 shows the live player icon. Livetype 2 shows the
            // mark and picks its background from the result: 0 hides it again, and 1 to 4 select
            // four different icons. Values not listed change nothing, so the mark keeps the state
            // left by the row's previous binding.
            switch (mItem.getLivetype()){
                case 0:
                    mHolder.markImg.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    mHolder.markImg.setVisibility(View.VISIBLE);
                    mHolder.markImg.setBackgroundResource(R.drawable.icon_live_player);
                    break;
                case 2:
                    mHolder.markImg.setVisibility(View.VISIBLE);
                    switch (mItem.getResult()){
                        case 0:
                            mHolder.markImg.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            mHolder.markImg.setBackgroundResource(R.drawable.ic_employed);
                            break;
                        case 2:
                            mHolder.markImg.setBackgroundResource(R.drawable.ic_agin);
                            break;
                        case 3:
                            mHolder.markImg.setBackgroundResource(R.drawable.ic_determined);
                            break;
                        case 4:
                            mHolder.markImg.setBackgroundResource(R.drawable.ic_eliminate);
                            break;
                    }
                    break;

            }


        }
        return view;
    }

    /**
     * Cached child views for one recycled row, stored in the row's tag.
     */
    public class ViewHolder {

        TextView statusTxt;
        ImageView markImg;
        TextView name;
        TextView jobname;
        TextView timeTxt;
        TextView phoneTxt;
    }
}
