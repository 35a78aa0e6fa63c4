/**
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): a ListView whose rows carry the
 * menu that the SwipeMenuCreator builds for their view type. A swipe to the left opens a row's
 * menu, a swipe to the right closes it; a tap on a menu item closes it and calls the
 * OnMenuItemClickListener with the row's adapter position.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

	/** Told which item of which row's menu was tapped. */
	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private final int mSwipeDistance;
	private float mDownX;
	private int mDownPosition = INVALID_POSITION;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSwipeDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/**
	 * The library's row follows the finger on each ACTION_MOVE and slides its menu open or shut
	 * with a scroller, whereas this stub looks only at the press and the release and shows or
	 * hides the menu at once.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDownPosition != INVALID_POSITION) {
			float dx = ev.getX() - mDownX;
			View row = getChildAt(mDownPosition - getFirstVisiblePosition());
			mDownPosition = INVALID_POSITION;
			if (Math.abs(dx) > mSwipeDistance && row instanceof MenuRow) {
				for (int i = 0; i < getChildCount(); i++) {
					if (getChildAt(i) instanceof MenuRow) {
						((MenuRow) getChildAt(i)).menuView.setVisibility(GONE);
					}
				}
				if (dx < 0 && ((MenuRow) row).menuView.getChildCount() > 0) {
					((MenuRow) row).menuView.setVisibility(VISIBLE);
				}
				// a swipe is no tap: the list forgets the press
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}

	/** A row: the adapter's view with the (hidden until swiped) menu beside it. */
	private static class MenuRow extends LinearLayout {
		final LinearLayout menuView;

		MenuRow(Context context) {
			super(context);
			menuView = new LinearLayout(context);
			menuView.setVisibility(GONE);
		}
	}

	/** Wraps the screen's adapter; each row gets the menu the creator makes for it. */
	private class MenuAdapter implements ListAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
			View content = mAdapter.getView(position, row.getChildCount() > 0 ? row.getChildAt(0) : null, parent);
			row.removeAllViews();
			row.addView(content, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			row.addView(row.menuView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			row.menuView.removeAllViews();
			row.menuView.setVisibility(GONE);
			// The library builds a row's menu only when it creates the row and keeps it when the
			// row is recycled, whereas this stub calls the creator and rebuilds the menu on every
			// getView.
			final SwipeMenu menu = new SwipeMenu(mAdapter.getItemViewType(position));
			if (mMenuCreator != null) {
				mMenuCreator.create(menu);
			}
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				SwipeMenuItem item = menu.getMenuItems().get(i);
				ImageView button = new ImageView(getContext());
				button.setBackgroundDrawable(item.getBackground());
				if (item.getIcon() != 0) {
					button.setImageResource(item.getIcon());
				}
				button.setScaleType(ImageView.ScaleType.CENTER);
				final int index = i;
				final LinearLayout menuView = row.menuView;
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						menuView.setVisibility(GONE);
						if (mOnMenuItemClickListener != null) {
							mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				row.menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT, 0));
			}
			row.setGravity(Gravity.CENTER_VERTICAL);
			return row;
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}
	}
}
