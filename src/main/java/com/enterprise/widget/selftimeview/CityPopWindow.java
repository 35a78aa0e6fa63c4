/*
 * Shows a bottom-anchored dialog with two linked wheels, a province wheel and a city wheel, filled
 * from CityCacheUtil. The constructor loads the province list and the first province's cities.
 * builder() must run before any other method, since it creates the wheels, buttons and dialog they
 * use. Turning the province wheel reloads cityList and resets the city wheel, while
 * currentProvince, currentCity and cityList are shared by the adapters and listeners. Each
 * addOnWheelChangedListener overload replaces the submit handler so the chosen city reaches a
 * TextView or a callback.
 */
package com.enterprise.widget.selftimeview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
import com.enterprise.sql.utils.CityCacheUtil;

import java.util.ArrayList;

public class CityPopWindow implements OnClickListener {

	private Context context;
	private Dialog dialog;

	private View btnSubmit, btnCancel;
	private WheelView provinceWheel, cityWheel;
	private Display display;
	private static final String TAG_SUBMIT = "submit";
	private static final String TAG_CANCEL = "cancel";
	private ArrayList<String> provinceList;
	private ArrayList<String> cityList;
	private String currentProvince;
	private String currentCity;

	public CityPopWindow(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		provinceList = (ArrayList<String>) CityCacheUtil.getInstance(context)
				.getAllProvince();
		// Assumes at least one province; the first one becomes the default selection.
		currentProvince = provinceList.get(0);
		cityList = (ArrayList<String>) CityCacheUtil.getInstance(context)
				.getCityFromProvice(currentProvince);
		// A province with no cities uses its own name as the city, so currentCity still holds a
		// value.
		if (cityList.size() > 0) {
			currentCity = cityList.get(0);
		} else {
			currentCity = currentProvince;
		}

	}

	public CityPopWindow builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_city_select, null);

		// Sets the content to the full display width so the sheet runs across the bottom of the
		// screen.
		view.setMinimumWidth(display.getWidth());

		// 获取自定义Dialog布局中的控件
		btnSubmit = view.findViewById(R.id.btnSubmit);
		// The tags let the shared onClick tell the two buttons apart.
		btnSubmit.setTag(TAG_SUBMIT);
		btnCancel = view.findViewById(R.id.btnCancel);
		btnCancel.setTag(TAG_CANCEL);

		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		// 隐藏县级选择
		view.findViewById(R.id.county).setVisibility(View.GONE);

		provinceWheel = (WheelView) view.findViewById(R.id.province);
		cityWheel = (WheelView) view.findViewById(R.id.city);

		ScreenInfo screenInfo = new ScreenInfo((Activity) context);
		// Text size is 3% of screen height using integer division, e.g. a height of 1920 gives
		// 1920 / 100 = 19, times 3 = 57.
		provinceWheel.TEXT_SIZE = ((screenInfo.getHeight() / 100) * 3);
		provinceWheel.setAdapter(new ProvinceWheelAdapter(provinceList));
		cityWheel.TEXT_SIZE = ((screenInfo.getHeight() / 100) * 3);
		cityWheel.setAdapter(new CityWheelAdapter(cityList));

		provinceWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// 更新城市
				currentProvince = provinceList.get(provinceWheel
						.getCurrentItem());
				// Empties the list the old adapter still holds before the reference is swapped for
				// the new province's cities.
				cityList.clear();
				cityList = (ArrayList<String>) CityCacheUtil.getInstance(
						context).getCityFromProvice(currentProvince);
				cityWheel.setAdapter(new CityWheelAdapter(cityList));
				// Resets to the first city so the selection index is in range for the new,
				// possibly shorter list.
				cityWheel.setCurrentItem(0);
				if (cityList.size() > 0) {
					currentCity = cityList.get(0);
				} else {
					currentCity = currentProvince;
				}

			}
		});

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Gravity plus zero x and y offsets pin the dialog to the bottom-left corner.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		dialogWindow.setAttributes(lp);

		return this;
	}

	/*
	 * 设置额定的城市
	 */
	public CityPopWindow setCurrentCity(String currentStr) {
		// A blank result means currentStr is not found as a city. It is then matched against
		// province names instead, and only the province wheel moves, leaving cityList unchanged.
		currentProvince = CityCacheUtil.getInstance(context)
				.getProvinceFromCity(currentStr);
		if (TextUtils.isEmpty(currentProvince)) {
			for (int i = 0; i < provinceList.size(); i++) {
				if (provinceWheel.getAdapter().getItem(i).equals(currentStr)) {
					provinceWheel.setCurrentItem(i);
					return this;
				}
			}
			return this;
		}
		cityList = (ArrayList<String>) CityCacheUtil.getInstance(context)
				.getCityFromProvice(currentProvince);
		// Reloads the city wheel first so the index search below runs against the chosen
		// province's cities.
		cityWheel.setAdapter(new CityWheelAdapter(cityList));

		for (int i = 0; i < provinceList.size(); i++) {
			if (provinceWheel.getAdapter().getItem(i).equals(currentProvince)) {
				provinceWheel.setCurrentItem(i);
				break;
			}
		}

		// If no city matches, the city wheel keeps its position and currentCity is left as it was.
		for (int i = 0; i < cityList.size(); i++) {
			if (cityWheel.getAdapter().getItem(i).equals(currentStr)) {
				cityWheel.setCurrentItem(i);
				currentCity = cityList.get(i);
				break;
			}
		}
		return this;
	}

	public CityPopWindow setCancelVisible() {
		btnCancel.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Like the other setters that touch the buttons or the dialog, this needs builder() to have
	 * run.
	 */
	public CityPopWindow setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public CityPopWindow setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		dialog.show();
	}

	protected class ProvinceWheelAdapter implements WheelAdapter {

		private ArrayList<String> list;

		public ProvinceWheelAdapter() {
		}

		public ProvinceWheelAdapter(ArrayList<String> list) {
			this.list = list;
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		public String getItem(int index) {
			return list.get(index);
		}

		@Override
		public int getMaximumLength() {
			return 50;
		}

	}

	public class CityWheelAdapter implements WheelAdapter {

		private ArrayList<String> list;

		public CityWheelAdapter() {
		}

		public CityWheelAdapter(ArrayList<String> list) {
			this.list = list;
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		/**
		 * Out-of-range indexes fall back to the first city, e.g. index 5 on a 3-item list returns
		 * item 0. An empty list returns currentCity, which then holds the province name.
		 */
		@Override
		public String getItem(int index) {
			if (list.size() > 0) {
				if (index >= 0 && index < list.size()) {
					return list.get(index);
				} else {
					return list.get(0);
				}
			}
			return currentCity;
		}

		@Override
		public int getMaximumLength() {
			return 50;
		}

	}

	/**
	 * city的改变监听器
	 */
	public CityPopWindow addOnWheelChangedListener(final TextView textView,
			final CityWheelChangeListener listener) {
		// Keeps currentCity in step with the city wheel and reports each change to the caller.
		cityWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				currentCity = cityList.get(cityWheel.getCurrentItem());
				listener.onChange(currentCity);
			}
		});
		
		// Replaces the submit handler set in builder(), so submit writes the chosen city into
		// textView before dismissing, or writes currentCity when the province has no cities.
		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (cityList.size() > 0) {
					textView.setText(cityList.get(cityWheel.getCurrentItem()));
				} else {
					textView.setText(currentCity);
				}
				dialog.dismiss();
			}
		});
		return this;
	}
	
	public interface CityWheelChangeListener {
		public void onChange(String value);
	}

	public CityPopWindow addOnWheelChangedListener(final TextView textView, final CityWheelClickListener listener) {
		cityWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				currentCity = cityList.get(cityWheel.getCurrentItem());
			}
		});
		
		btnSubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// currentCity is also set by a province change, so it is the first city of a newly
				// chosen province if the city wheel was not turned afterwards.
				listener.onClick(currentCity);
				dialog.dismiss();
			}
		});
		return this;
	}
	
	public interface CityWheelClickListener {
		public void onClick(String value);
	}

	@Override
	public void onClick(View v) {
		// Both tags dismiss the dialog. This handler stays on the submit button only until an
		// addOnWheelChangedListener overload replaces it.
		String tag = (String) v.getTag();
		if (tag.equals(TAG_CANCEL)) {
			dialog.dismiss();
		} else {
			dialog.dismiss();
		}
	}

}
