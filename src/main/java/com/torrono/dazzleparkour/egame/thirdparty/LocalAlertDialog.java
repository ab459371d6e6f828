/*
 * Builds a plain dialog in code with a title line, a message line and a horizontal row of buttons,
 * through setters that return the same object for chaining. builder must run first, because it
 * creates the dialog and the views that setTitle, setMsg and the button adders write into. Each
 * button calls its listener and then dismisses the dialog, and show puts it on screen.
 */
package com.torrono.dazzleparkour.egame.thirdparty;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message and a row of buttons; a button runs its listener and closes it.
 */
public class LocalAlertDialog {

	private final Context context;
	private Dialog dialog;
	private TextView title;
	private TextView msg;
	private LinearLayout buttons;

	public LocalAlertDialog(Context context) {
		this.context = context;
	}

	public LocalAlertDialog builder() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(32, 32, 32, 16);
		title = new TextView(context);
		title.setTextSize(20);
		msg = new TextView(context);
		buttons = new LinearLayout(context);
		layout.addView(title);
		layout.addView(msg);
		layout.addView(buttons);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		return this;
	}

	public LocalAlertDialog setTitle(String text) {
		title.setText(text);
		return this;
	}

	public LocalAlertDialog setMsg(String text) {
		msg.setText(text);
		return this;
	}

	/**
	 * Positive and negative buttons are handled alike; their left-to-right order is the order of
	 * the calls.
	 */
	public LocalAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		return addButton(text, listener);
	}

	public LocalAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		return addButton(text, listener);
	}

	private LocalAlertDialog addButton(String text, final View.OnClickListener listener) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called before dismiss, so it runs while the dialog is still
				// showing.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		// Width 0 with weight 1 gives every button an equal share of the row, for example half
		// each for two buttons.
		buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return this;
	}

	public void show() {
		dialog.show();
	}
}
