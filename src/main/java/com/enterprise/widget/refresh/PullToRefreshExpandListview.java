/*
 * Pull-to-refresh wrapper around a plain ExpandableListView. It reuses PullToRefreshListView's
 * static position tests, so this widget and the plain list agree on when the list counts as at its
 * top or at its end.
 */
package com.enterprise.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Pull-to-refresh ExpandableListView.
 */
public class PullToRefreshExpandListview extends PullToRefreshBase<ExpandableListView> {

	public PullToRefreshExpandListview(Context context) {
		super(context);
	}

	public PullToRefreshExpandListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		// Only the context is passed on, so attributes given to this widget in XML never reach the
		// inner list.
		return new ExpandableListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return PullToRefreshListView.isListAtTop(mRefreshableView);
	}

	@Override
	protected boolean isReadyForPullUp() {
		return PullToRefreshListView.isListAtEnd(mRefreshableView);
	}
}
