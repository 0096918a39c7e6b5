/*
 * Single-field input dialog. The edit_dialog layout supplies an EditText and a delete button that
 * empties it, and createContentView hands that view to BaseDialog.
 */
package com.zenmevo.abase.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenmevo.abase.R;

public class EditDialog extends BaseDialog {

	public static final int INPUT_TYPE_TEXT = 1;
	public static final int INPUT_TYPE_PASSWORD = 2;
	private View view;
	private EditText contentEditText;
	private ImageButton deleteImageButton;

	private void initWidgetView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.edit_dialog, null);
		contentEditText = (EditText) view.findViewById(R.id.contentEditText);
		deleteImageButton = (ImageButton) view.findViewById(R.id.deleteImageButton);
		// The delete button clears the text in place, keeping any length filter and input type
		// already set.
		deleteImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clear();
			}
		});
	}

	public EditDialog(Context context) {
		super(context);
		initWidgetView(context);
	}

	public EditDialog(Context context, String initString) {
		super(context);
		initWidgetView(context);
		contentEditText.setText(initString);
	}

	@Override
	public View createContentView() {
		return view;
	}

	public String getText() {
		return contentEditText.getText().toString();
	}

	public void clear() {
		contentEditText.getText().clear();
	}

	/**
	 * Null or empty text is ignored. Otherwise the caret moves to the end, so "abc" leaves it at
	 * index 3.
	 */
	public void setText(String nameString) {
		if (!TextUtils.isEmpty(nameString)) {
			contentEditText.setText(nameString);
			contentEditText.setSelection(nameString.length());
		}
	}

	/**
	 * Replaces all existing input filters with a single LengthFilter.
	 */
	public void setContentLength(int maxLength) {
		contentEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	/**
	 * Ids of 0 or less are ignored.
	 */
	public void setText(int nameId) {
		if (nameId > 0) {
			contentEditText.setText(nameId);
		}
	}

	/**
	 * Only INPUT_TYPE_PASSWORD changes anything; INPUT_TYPE_TEXT and unknown values keep the input
	 * type from the layout.
	 */
	public void setInputType(int inputType) {
		switch (inputType) {
		case INPUT_TYPE_PASSWORD:
			contentEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		}
	}

}
