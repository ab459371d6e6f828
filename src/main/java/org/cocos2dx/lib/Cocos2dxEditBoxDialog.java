/*
 * Shows a text-entry dialog whose keyboard type, flags, action key and length limit come from
 * integer codes passed by the engine. The constructor only stores the settings; onCreate builds
 * the field and the OK button from them, mapping each code through one of the lookup tables. Both
 * the keyboard action and the OK button go through confirm, which stores the text in
 * Cocos2dxHelper and dismisses the dialog.
 */
package org.cocos2dx.lib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The engine's edit box: a title and a text field; the action key or OK hands the text to
 * Cocos2dxHelper and closes it.
 */
public class Cocos2dxEditBoxDialog extends Dialog {

	// inputMode: any, e-mail, numeric, phone, URL, decimal, single line.
	private static final int[] INPUT_MODES = {
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
			InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED,
			InputType.TYPE_CLASS_PHONE,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
			InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED,
			InputType.TYPE_CLASS_TEXT };
	// inputFlag: password, sensitive, capitals for words, for sentences, for all characters.
	private static final int[] INPUT_FLAGS = {
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
			InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
			InputType.TYPE_TEXT_FLAG_CAP_WORDS,
			InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
			InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS };
	// returnType: default, done, send, search, go.
	private static final int[] RETURN_TYPES = {
			EditorInfo.IME_ACTION_NONE, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_SEND,
			EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_GO };

	private final String mTitle;
	private final String mContent;
	/**
	 * The mode, flag and return type are indexes into the three tables above, not Android
	 * constants.
	 */
	private final int mInputMode;
	private final int mInputFlag;
	private final int mReturnType;
	/**
	 * A length of zero or less means no limit is applied.
	 */
	private final int mMaxLength;
	private EditText mInputEditText;

	public Cocos2dxEditBoxDialog(Context context, String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
		super(context);
		mTitle = title;
		mContent = content;
		mInputMode = inputMode;
		mInputFlag = inputFlag;
		mReturnType = returnType;
		mMaxLength = maxLength;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(mTitle);

		mInputEditText = new EditText(getContext());
		// Mode and flag values are OR-ed together; for example mode 2 with flag 1 gives the signed
		// number class plus the no-suggestions flag.
		mInputEditText.setInputType(pick(INPUT_MODES, mInputMode) | pick(INPUT_FLAGS, mInputFlag));
		mInputEditText.setImeOptions(pick(RETURN_TYPES, mReturnType));
		// The LengthFilter cuts text to mMaxLength characters, so a limit of 4 turns 12345 into
		// 1234; it is set before setText, so the initial content is cut too.
		if (mMaxLength > 0) {
			mInputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mMaxLength) });
		}
		mInputEditText.setText(mContent);
		mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Every editor action confirms, whatever its id; returning true tells the view the
				// action was handled.
				confirm();
				return true;
			}
		});

		Button ok = new Button(getContext());
		ok.setText("OK");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});

		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(mInputEditText);
		layout.addView(ok);
		setContentView(layout);
	}

	/**
	 * A negative or out-of-range code gives 0, which adds nothing to the OR, and which for the
	 * action key is IME_ACTION_UNSPECIFIED.
	 */
	private static int pick(int[] values, int index) {
		return index >= 0 && index < values.length ? values[index] : 0;
	}

	private void confirm() {
		// Each confirm overwrites the stored result, so the engine reads only the latest text.
		Cocos2dxHelper.setEditTextDialogResult(mInputEditText.getText().toString());
		dismiss();
	}
}
