/*
 * Builds an ad carousel. It inflates a layout holding a MyViewFilpper and a RadioGroup, adds one
 * radio indicator per image id, and hands the images to the flipper with a callback that checks
 * the indicator for the shown index. getLayout returns the inflated view for the caller to attach,
 * and stopScrolling halts the flipper's auto-scroll.
 */
package com.enterprise.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.enterprise.app.R;

/**
 * 动画辅助类
 * 
 */
public class FilpperHelper {
	private Context mContext;
	private RadioGroup mRadioGroup;
	private RelativeLayout galleryLayout;// 广告轮换布局
	private MyViewFilpper myViewFlipper;// 广告轮换
	private LayoutInflater mInflater;
	private int[] imageIDs;// 图片资源

	@SuppressLint("NewApi")
	public FilpperHelper(Context context, int[] imageIds) {
		mContext = context;
		this.imageIDs = imageIds;
		mInflater = LayoutInflater.from(context);
		galleryLayout = (RelativeLayout) mInflater.inflate(
				R.layout.view_layout, null);
		myViewFlipper = (MyViewFilpper) galleryLayout
				.findViewById(R.id.myViewFlipper);
		mRadioGroup = (RadioGroup) galleryLayout
				.findViewById(R.id.home_pop_gallery_mark);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Indicators are added in image order, so child i of the group belongs to image i; the
		// callback below relies on this through getChildAt(index).
		for (int i = 0; i < imageIds.length; i++) {
			RadioButton rbtn = new RadioButton(mContext);
			rbtn.setId(i + 0x1234);
			rbtn.setPadding(0, 0, 30, 10);
			rbtn.setButtonDrawable(mContext.getResources().getDrawable(
					R.drawable.radio_selector));
			mRadioGroup.addView(rbtn, params);
		}
		myViewFlipper.init(imageIDs, new OnGallerySwitchListener() {
			@Override
			public void onGallerySwitch(int index) {
				if (mRadioGroup != null) {
					// index must be below the number of images, or getChildAt returns null and
					// getId fails.
					mRadioGroup.check(mRadioGroup.getChildAt(index).getId());
				}
			}
		});
	}

	/**
	 * 停止广告自动轮播
	 */
	public void stopScrolling() {
		myViewFlipper.stopAutoScroll();
	}

	/**
	 * 获取广告轮播的视图
	 */
	public RelativeLayout getLayout() {
		return galleryLayout;
	}

	interface OnGallerySwitchListener {
		/**
		 * 广告轮换
		 * &#064;param index
		 *            当前显示的是第几个
		 */
		public void onGallerySwitch(int index);
	}
}
