/*
 * Draws a text picker by hand and drives it from touch. onTouchEvent adds up the drag distance in
 * offset and turns each half row of it into a setCurrentItem step, which tells the listeners;
 * onDraw paints the rows around currentItem, shifted by the offset that remains. Row height
 * follows TEXT_SIZE, so the text size sets both the spacing and the measured height. Nothing is
 * drawn and touches are refused until an adapter is set.
 */
package com.enterprise.widget.selftimeview;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical picker wheel: shows the adapter's items around the current one, which is dragged up
 * or down item by item; each change of the current item is told to the changing listeners.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	/** Item text size in pixels; set before the wheel is shown. */
	public int TEXT_SIZE = 24;

	private WheelAdapter adapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	private float offset;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/** Sets the items; the current item stays if still in range, else the first is current. */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// The index also resets when the new adapter is shorter than the current index; listeners
		// are not told of this change.
		if (adapter == null || currentItem >= adapter.getItemsCount()) {
			currentItem = 0;
		}
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Makes index current (ignored when out of range) and tells the listeners of a change. */
	public void setCurrentItem(int index) {
		// Choosing the current index again returns early, so listeners hear only real changes,
		// each with its old and new index.
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int itemHeight() {
		// Each row is twice the text size, so the default 24 px gives 48 px rows and a
		// wrap-content height of 240 px for five rows.
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only an exact height from the parent overrides the five-row height; at-most and
		// unspecified specs both get itemHeight() * VISIBLE_ITEMS.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : itemHeight() * VISIBLE_ITEMS;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int h = itemHeight();
		float centerY = getHeight() / 2f;
		paint.setTextSize(TEXT_SIZE);
		paint.setTextAlign(Paint.Align.CENTER);
		// The loop runs from current-3 to current+3, seven rows for five visible, so a row sliding
		// in from an edge is already drawn during a drag; indices outside the adapter are skipped.
		for (int i = currentItem - VISIBLE_ITEMS / 2 - 1; i <= currentItem + VISIBLE_ITEMS / 2 + 1; i++) {
			if (i < 0 || i >= adapter.getItemsCount()) {
				continue;
			}
			String text = adapter.getItem(i);
			// Rows sit one row height apart from the centre and all move by offset. With 48 px
			// rows, item current+1 is drawn 48 px below the centre plus the drag.
			float y = centerY + (i - currentItem) * h + offset;
			paint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
			// Adding TEXT_SIZE / 3 lowers the baseline so the text looks centred on y; a null item
			// is drawn as empty text.
			canvas.drawText(text == null ? "" : text, getWidth() / 2f, y + TEXT_SIZE / 3f, paint);
		}
		paint.setColor(Color.LTGRAY);
		// The two lines mark the band of the selected row, half a row above and below the centre.
		canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
		canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		int h = itemHeight();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			offset = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Dragging down by half an item brings the previous item to the centre, up the next.
			while (offset > h / 2f && currentItem > 0) {
				setCurrentItem(currentItem - 1);
				// Taking off a whole row keeps the drawn position continuous: with 48 px rows an
				// offset of 30 becomes -18 once the previous item is current.
				offset -= h;
			}
			while (offset < -h / 2f && currentItem < adapter.getItemsCount() - 1) {
				setCurrentItem(currentItem + 1);
				offset += h;
			}
			// At the first or last item the loops stop stepping, so this clamp holds the drag
			// within half a row either way.
			offset = Math.max(-h / 2f, Math.min(h / 2f, offset));
			break;
		default:
			// Up, cancel and every other action drop the leftover offset, which snaps the current
			// row back to the centre; no fling carries the motion on.
			offset = 0;
			break;
		}
		invalidate();
		return true;
	}
}
