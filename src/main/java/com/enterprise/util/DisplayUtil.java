/*
 * Caches the screen density, scaled font density and pixel size read from the first Context passed
 * in, and uses them to convert between px, dip and sp. One shared instance is created lazily under
 * the class lock, and later getInstance calls return it and ignore their context.
 */
package com.enterprise.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** 屏幕尺寸与像素换算工具 */
public class DisplayUtil {
	private static DisplayUtil	instance;
	private Context 			mContext;				// 上下文本
	private float 				density 	= 0;		
	private float 				fontScale 	= 0;		
	private int 				width 		= 0;		
	private int 				height 		= 0;		
	
	private DisplayUtil(Context mContext) {
		super();
		this.mContext = mContext;
		DisplayMetrics mDisplayMetrics;
		mDisplayMetrics = new DisplayMetrics();
		this.density 		= mContext.getResources().getDisplayMetrics().density;
		this.fontScale 		= mContext.getResources().getDisplayMetrics().scaledDensity;
		this.width 			= mContext.getResources().getDisplayMetrics().widthPixels;
		this.height 		= mContext.getResources().getDisplayMetrics().heightPixels;
	}
	
	/** 工具类实例化，单一 */
	public synchronized static DisplayUtil getInstance(Context context) {
		if (instance == null) {
			instance = new DisplayUtil(context);
		}
		return instance;
	}
	/** 通过换算，转成dip像素 */
	public int px2dip(float pxValue) {
		// Adding 0.5 before the int cast rounds non-negative values to the nearest integer: 15 px
		// at density 2.0 gives 7.5 + 0.5 = 8 dip.
		return (int) (pxValue / density + 0.5f);
	}
	
	/** 通过换算，转成px像素 */
	public int dip2px(float dipValue) {
		return (int) (dipValue * density + 0.5f);
	}
	
	/** 通过换算，转成sp像素 */
	public int px2sp(float pxValue) {
		return (int) (pxValue / fontScale + 0.5f);
	}
	
	/** 通过换算，转成px像素 */
	public int sp2px(float spValue) {
		return (int) (spValue * fontScale + 0.5f);
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Because the instance is shared, this overwrites the cached value for every caller.
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
