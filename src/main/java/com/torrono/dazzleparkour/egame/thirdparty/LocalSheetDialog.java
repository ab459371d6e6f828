/*
 * Builds a list-style choice dialog in code: a white vertical panel holding a column of added rows
 * above a fixed closing row. builder must be called first, as it creates the dialog and the column
 * that addSheetItem and the cancel options work on. Each row dismisses the dialog and then reports
 * its 1-based number to its listener; the closing row has no listener.
 */
package com.torrono.dazzleparkour.egame.thirdparty;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of rows on a white ground; a tap on a row closes it and calls the row's listener with the
 * row's number (1 for the first). The last row, "取消", only closes it.
 */
public class LocalSheetDialog {

	public enum SheetItemColor { Back }

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private final Context context;
	private Dialog dialog;
	private LinearLayout items;

	public LocalSheetDialog(Context context) {
		this.context = context;
	}

	public LocalSheetDialog builder() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		items = new LinearLayout(context);
		items.setOrientation(LinearLayout.VERTICAL);
		layout.addView(items);
		// The closing row gets number 0 and no listener, so a tap only dismisses; it sits below
		// the items column, so items added later still appear above it.
		layout.addView(row("取消", Color.BLUE, null, 0));

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		return this;
	}

	public LocalSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public LocalSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public LocalSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
		// The number is the count of rows already in the column plus one, so the first item gets 1
		// and the third gets 3; the closing row lives outside this column and is not counted.
		items.addView(row(strItem, Color.BLACK, listener, items.getChildCount() + 1));
		return this;
	}

	private TextView row(String text, int color, final OnSheetItemClickListener listener, final int which) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextColor(color);
		row.setTextSize(18);
		row.setPadding(32, 24, 32, 24);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing before the callback means a listener that opens another dialog does
				// so after this one is gone.
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(which);
				}
			}
		});
		return row;
	}

	public void show() {
		dialog.show();
	}
}
