/** Stand-in for SwipeMenuListView's SwipeMenuCreator (com.baoyz.swipemenulistview). */
package com.baoyz.swipemenulistview;

/** Fills the menu of a row; called for each row the list shows. */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
