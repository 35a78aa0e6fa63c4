/**
 * Stand-in for the Baidu map SDK's MapView. It draws no map tiles: it lays its map's markers and
 * info window out as child views around the centre, at 256 * 2^zoom / 360 pixels a degree, and
 * turns a tap into the point under it for the map's click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

public class MapView extends ViewGroup {

	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The stand-in draws no scale. */
	public void showScaleControl(boolean show) {
	}

	/** The stand-in draws no zoom buttons. */
	public void showZoomControls(boolean show) {
	}

	/**
	 * Does nothing in this stub, while the real MapView resumes and pauses its map rendering in
	 * these calls.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (Marker m : map.markers) {
			place(m.view, m.getPosition(), 0);
		}
		if (map.infoView != null) {
			place(map.infoView, map.infoWindow.position, map.infoWindow.yOffset);
		}
	}

	/** Lays the view out centred above the point, its bottom edge dy pixels below it. */
	private void place(View v, LatLng p, int dy) {
		float[] xy = toScreen(p);
		int x = (int) xy[0] - v.getMeasuredWidth() / 2;
		int y = (int) xy[1] + dy - v.getMeasuredHeight();
		v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
	}

	private float[] toScreen(LatLng p) {
		MapStatus s = map.getMapStatus();
		float x = getWidth() / 2f;
		float y = getHeight() / 2f;
		if (s.target != null && p != null) {
			x += (p.longitude - s.target.longitude) * scale();
			y -= (p.latitude - s.target.latitude) * scale();
		}
		return new float[] { x, y };
	}

	private double scale() {
		return 256 * Math.pow(2, map.getMapStatus().zoom) / 360;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		MapStatus s = map.getMapStatus();
		if (event.getAction() == MotionEvent.ACTION_UP && s.target != null && map.clickListener != null) {
			map.clickListener.onMapClick(new LatLng(
					s.target.latitude - (event.getY() - getHeight() / 2f) / scale(),
					s.target.longitude + (event.getX() - getWidth() / 2f) / scale()));
		}
		return true;
	}
}
