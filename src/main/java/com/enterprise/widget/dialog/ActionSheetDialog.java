/*
 * Builds a dialog anchored at the bottom whose choice rows are TextViews added to a LinearLayout
 * in call order; each row closes the dialog and reports its 1-based number. builder() must run
 * before any other method, since it creates dialog and content. The cancel row only dismisses.
 */
package com.enterprise.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enterprise.app.R;

/**
 * Sheet of choices sliding up from the bottom, with a cancel row: builder(), addSheetItem(..)
 * for each choice, then show().
 */
public class ActionSheetDialog {

	/** Text colour of a choice. */
	public enum SheetItemColor {
		/**
		 * The only colour offered, and also the one used when addSheetItem gets null.
		 */
		Blue("#037BFF");

		private final String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}

	/** Told the 1-based number of the tapped choice. */
	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private final Context context;
	private Dialog dialog;
	private LinearLayout content;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		// A minimum width equal to the screen width makes the sheet span the display.
		view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// Pinned to the bottom-left corner with zero offsets, which together with the full width
		// places the sheet across the bottom edge.
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = 0;
		window.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/** Adds a choice; a tap closes the sheet and tells listener. */
	public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
		// Numbered from the rows already added, so the first choice is 1, the second 2, and so on.
		final int which = content.getChildCount() + 1;
		TextView item = new TextView(context);
		item.setText(text);
		item.setTextSize(18);
		item.setGravity(Gravity.CENTER);
		item.setTextColor(Color.parseColor((color == null ? SheetItemColor.Blue : color).color));
		item.setBackgroundColor(Color.WHITE);
		// Rows are 45dp tall, and every row after the first gets a 1px top margin that leaves a
		// thin gap between rows.
		int h = (int) (45 * context.getResources().getDisplayMetrics().density);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
		lp.topMargin = which > 1 ? 1 : 0;
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet is dismissed before the listener runs; a null listener just closes it.
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(which);
				}
			}
		});
		content.addView(item, lp);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
