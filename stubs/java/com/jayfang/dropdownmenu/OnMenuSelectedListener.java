/** Stand-in for DropDownMenu's OnMenuSelectedListener (com.jayfang.dropdownmenu). */
package com.jayfang.dropdownmenu;

import android.view.View;

/** Told which entry (row) of which menu (column) was picked. */
public interface OnMenuSelectedListener {
	void onSelected(View listview, int RowIndex, int ColumnIndex);
}
