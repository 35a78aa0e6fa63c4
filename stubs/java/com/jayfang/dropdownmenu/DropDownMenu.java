/**
 * Stand-in for DropDownMenu (com.jayfang.dropdownmenu): a header of menu titles above a list.
 * Tapping a title opens that menu's entries (tapping it again closes them); tapping an entry
 * shows it as the title, closes the list and calls the OnMenuSelectedListener.
 */
package com.jayfang.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu extends LinearLayout {

	private final LinearLayout mHeader;
	private final ListView mList;
	private int mMenuCount;
	private int mShowCount = 5;
	private boolean mShowCheck;
	private boolean mShowDivider = true;
	private boolean mDebug;
	private int mTitleTextSize = 14;
	private int mTitleTextColor = Color.BLACK;
	private int mListTextSize = 14;
	private int mListTextColor = Color.BLACK;
	private int mBackColor = Color.WHITE;
	private int mPressedBackColor = Color.LTGRAY;
	private int mPressedTitleTextColor = Color.BLACK;
	private int mCheckIcon;
	private int mUpArrow;
	private int mDownArrow;
	private int mArrowMargin;
	private String[] mTitles = new String[0];
	private List<String[]> mItems = new ArrayList<String[]>();
	private int[] mChecked = new int[0];
	private int mOpen = -1;
	private OnMenuSelectedListener mListener;

	public DropDownMenu(Context context) {
		this(context, null);
	}

	public DropDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeader = new LinearLayout(context);
		mList = new ListView(context);
		mList.setVisibility(GONE);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int column = mOpen;
				mChecked[column] = position;
				mTitles[column] = mItems.get(column)[position];
				close();
				if (mDebug) {
					Log.d("DropDownMenu", "column " + column + " row " + position);
				}
				if (mListener != null) {
					mListener.onSelected(view, position, column);
				}
			}
		});
	}

	public void setmMenuCount(int menuCount) {
		mMenuCount = menuCount;
	}

	/** Rows the open list shows at most before it scrolls. */
	public void setmShowCount(int showCount) {
		mShowCount = showCount;
	}

	/** Whether the picked entry of a menu carries the check icon. */
	public void setShowCheck(boolean showCheck) {
		mShowCheck = showCheck;
	}

	public void setmMenuTitleTextSize(int size) {
		mTitleTextSize = size;
	}

	public void setmMenuTitleTextColor(int color) {
		mTitleTextColor = color;
	}

	public void setmMenuListTextSize(int size) {
		mListTextSize = size;
	}

	public void setmMenuListTextColor(int color) {
		mListTextColor = color;
	}

	public void setmMenuBackColor(int color) {
		mBackColor = color;
	}

	/** Background of the title whose list is open. */
	public void setmMenuPressedBackColor(int color) {
		mPressedBackColor = color;
	}

	public void setmMenuPressedTitleTextColor(int color) {
		mPressedTitleTextColor = color;
	}

	public void setmCheckIcon(int resId) {
		mCheckIcon = resId;
	}

	public void setmUpArrow(int resId) {
		mUpArrow = resId;
	}

	public void setmDownArrow(int resId) {
		mDownArrow = resId;
	}

	public void setDefaultMenuTitle(String[] titles) {
		mTitles = titles.clone();
		refresh();
	}

	public void setShowDivider(boolean showDivider) {
		mShowDivider = showDivider;
	}

	public void setmMenuListBackColor(int color) {
		mList.setBackgroundColor(color);
	}

	public void setmMenuListSelectorRes(int resId) {
		mList.setSelector(resId);
	}

	/** Space in pixels between a title and its arrow. */
	public void setmArrowMarginTitle(int margin) {
		mArrowMargin = margin;
	}

	/** The entries of each menu, one array per column. */
	public void setmMenuItems(List<String[]> items) {
		mItems = items;
		mChecked = new int[items.size()];
		refresh();
	}

	/** Logs each pick when on. */
	public void setIsDebug(boolean debug) {
		mDebug = debug;
	}

	public void setMenuSelectedListener(OnMenuSelectedListener listener) {
		mListener = listener;
	}

	/** Builds the header: one title per menu, with its arrow. */
	private void refresh() {
		mHeader.removeAllViews();
		mHeader.setBackgroundColor(mBackColor);
		if (mShowDivider) {
			mHeader.setDividerDrawable(new ColorDrawable(Color.LTGRAY));
			mHeader.setShowDividers(SHOW_DIVIDER_MIDDLE);
		} else {
			mHeader.setShowDividers(SHOW_DIVIDER_NONE);
		}
		int count = Math.min(mMenuCount, mTitles.length);
		for (int i = 0; i < count; i++) {
			final int column = i;
			TextView title = new TextView(getContext());
			boolean open = i == mOpen;
			title.setText(mTitles[i]);
			title.setTextSize(mTitleTextSize);
			title.setTextColor(open ? mPressedTitleTextColor : mTitleTextColor);
			title.setBackgroundColor(open ? mPressedBackColor : mBackColor);
			title.setGravity(Gravity.CENTER);
			title.setSingleLine(true);
			title.setPadding(8, 20, 8, 20);
			title.setCompoundDrawablePadding(mArrowMargin);
			title.setCompoundDrawablesWithIntrinsicBounds(0, 0, open ? mUpArrow : mDownArrow, 0);
			title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOpen == column) {
						close();
					} else {
						open(column);
					}
				}
			});
			mHeader.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	private void open(final int column) {
		if (column >= mItems.size()) {
			return;
		}
		mOpen = column;
		mList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, mItems.get(column)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setTextSize(mListTextSize);
				row.setTextColor(mListTextColor);
				boolean checked = mShowCheck && position == mChecked[column];
				row.setCompoundDrawablesWithIntrinsicBounds(0, 0, checked ? mCheckIcon : 0, 0);
				return row;
			}
		});
		int rows = Math.min(mShowCount, mItems.get(column).length);
		int rowHeight = (int) (48 * getResources().getDisplayMetrics().density);
		mList.getLayoutParams().height = rows * rowHeight;
		mList.setVisibility(VISIBLE);
		refresh();
	}

	private void close() {
		mOpen = -1;
		mList.setVisibility(GONE);
		refresh();
	}
}
