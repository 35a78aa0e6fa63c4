/*
 * A RelativeLayout that inflates loading_view_widget into itself and exposes its message text and
 * inner layout. setMessage stores the string and shows it at once. setConentVisible hides or shows
 * only the inner layout and leaves the outer view's own visibility alone.
 */
package com.enterprise.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.app.R;

public class LoadingView extends RelativeLayout{
	
	private Context context; 
	private View rootView;
	
	/**
	 * TextView text 用于显示文字
	 */
	private TextView text;
	
	/**
	 * loadingView_ly 用于判断是否显示loading_view_widget界面
	 */
	private RelativeLayout loadingView_ly;
	
	/**
	 * message 用于供外部修改的显示文字内容   默认为空字符串
	 */
	private String message = "";
	
	public LoadingView(Context context) {
		this(context, null);
	}
	
	public LoadingView(Context context, AttributeSet attrs) {		
		super(context, attrs, 0);
		this.context = context;
		// With a root given and attachToRoot set to true, inflate returns the root, so rootView is
		// this view.
		rootView = LayoutInflater.from(context).inflate(R.layout.loading_view_widget, this, true);
		initialize();
	}

	/**
	 * Repeats the two-argument set-up so that this constructor also passes defStyle to the
	 * superclass.
	 */
	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.loading_view_widget, this, true);
		initialize();
	}
	
	/*
	 * 初始化控件
	 */
	private void initialize(){
		
		
		text = (TextView) rootView.findViewById(R.id.loadingView_text);
		loadingView_ly = (RelativeLayout)rootView.findViewById(R.id.loadingView_ly);
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View#setVisibility(int)
	 * 函数重写
	 */
	@Override
	public void setVisibility(int visibility) {
		// Passes the value straight to the superclass.
		super.setVisibility(visibility);
	}
	
	/*
	 * 修改显示状态
	 */
	public void setConentVisible(boolean isVisible){
		if(isVisible){
			loadingView_ly.setVisibility(VISIBLE);
		}else{
			// INVISIBLE keeps the inner layout's space in the layout, so the view does not change
			// size when hidden.
			loadingView_ly.setVisibility(INVISIBLE);
		}
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
		this.text.setText(message);
	}
	
}
