/*
 * Shows a bottom-anchored dialog with a single wheel listing the strings passed to builder(), and
 * hands back the selection on submit. builder() must run first, since it stores the array and
 * creates the wheel, buttons and dialog that every other method uses. The array str is shared by
 * the adapter, setCurrentStr and the submit handlers, which index it with the wheel's current
 * item. Choosing an addOnWheelChangedListener overload replaces the default submit handler, which
 * only dismisses.
 */
package com.enterprise.widget.selftimeview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.enterprise.app.R;

public class OnesPopWindow implements OnClickListener {

	private Context context;
	private Dialog dialog;

	private View btnSubmit, btnCancel;
	private WheelView oneWheel;
	private Display display;
	private static final String TAG_SUBMIT = "submit";
	private static final String TAG_CANCEL = "cancel";
	/**
	 * Set by the callback overload and invoked from its submit handler.
	 */
	OneWheelClickListener clickListener;
	private String[] str;
	/**
	 * Last value given to setCurrentStr or picked on the wheel.
	 */
	private String currentStr;

	public OnesPopWindow(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public OnesPopWindow builder(String[] str) {
		this.str = str;
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.pw_time, null);

		// Full display width so the sheet runs across the bottom of the screen.
		view.setMinimumWidth(display.getWidth());

		// 获取自定义Dialog布局中的控件
		btnSubmit = view.findViewById(R.id.btnSubmit);
		btnSubmit.setTag(TAG_SUBMIT);
		btnCancel = view.findViewById(R.id.btnCancel);
		btnCancel.setTag(TAG_CANCEL);

		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		oneWheel = (WheelView) view.findViewById(R.id.day);

		ScreenInfo screenInfo = new ScreenInfo((Activity) context);
		// Text size is 4% of screen height with integer division, e.g. a height of 1920 gives 19 *
		// 4 = 76.
		oneWheel.TEXT_SIZE = ((screenInfo.getHeight() / 100) * 4);
		oneWheel.setAdapter(new OnesWheelAdapter(str));

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Gravity plus zero offsets pin the dialog to the bottom-left corner.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		dialogWindow.setAttributes(lp);

		return this;
	}

	/*
	 * 设置当前选中项
	 */
	public OnesPopWindow setCurrentStr(String currentStr) {
		this.currentStr = currentStr;

		// Checks items in array order and selects the first equal one. With no match the wheel
		// keeps its position, though currentStr is still stored.
		for (int i = 0; i < str.length; i++) {
			if (oneWheel.getAdapter().getItem(i).equals(currentStr)) {
				oneWheel.setCurrentItem(i);
				break;
			}
		}
		return this;
	}

	public OnesPopWindow setCancelVisible() {
		btnCancel.setVisibility(View.VISIBLE);
		return this;
	}

	public OnesPopWindow setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public OnesPopWindow setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		dialog.show();
	}

	/**
	 * 选项的改变监听器
	 */
	public OnesPopWindow addOnWheelChangedListener(final TextView textView,
			OnWheelChangedListener wheelListener_one) {
		// Passes the caller's listener on unchanged; submit then writes the selected string into
		// textView and dismisses.
		oneWheel.addChangingListener(wheelListener_one);
		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				textView.setText(str[oneWheel.getCurrentItem()]);
				dialog.dismiss();
			}
		});
		return this;
	}

	public OnesPopWindow addOnWheelChangedListener(final TextView textView,
			final OneWheelClickListener listener) {
		oneWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Tracks the selection as the wheel turns.
				currentStr = str[oneWheel.getCurrentItem()];
			}
		});
		this.clickListener = listener;
		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Reads the wheel again at submit so the value matches the visible item even if no
				// change event fired.
				currentStr = str[oneWheel.getCurrentItem()];
				clickListener.oneWheelClick(currentStr);
				dialog.dismiss();
			}
		});
		return this;
	}

	public interface OneWheelClickListener {
		public void oneWheelClick(String value);
	}

	public class OnesWheelAdapter implements WheelAdapter {

		String[] str;

		public OnesWheelAdapter() {
		}

		public OnesWheelAdapter(String[] str) {
			this.str = str;
		}

		@Override
		public int getItemsCount() {
			// Length of the array given at construction; the no-argument constructor leaves it
			// null.
			return str.length;
		}

		@Override
		public String getItem(int index) {

			return str[index];
		}

		@Override
		public int getMaximumLength() {
			// Fixed at 30 whatever the content.
			return 30;
		}

	}

	@Override
	public void onClick(View v) {
		// Both buttons only dismiss here. Submit does more only once an overload replaces this
		// handler.
		String tag = (String) v.getTag();
		if (tag.equals(TAG_CANCEL)) {
			dialog.dismiss();
		} else {
			dialog.dismiss();
		}
	}

	/**
	 * Needs builder() first, since the dialog is created there.
	 */
	public boolean isShowing() {
		return dialog.isShowing();
	}

}
