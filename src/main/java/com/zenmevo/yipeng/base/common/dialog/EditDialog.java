/*
 * Shows a dialog whose content is a single text field, inflated in the constructor and handed to
 * BaseDialog through createContentView when the dialog is created; getEidtStr reads the field's
 * current text.
 */
package com.zenmevo.yipeng.base.common.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zenmevo.yipeng.R;

public class EditDialog extends BaseDialog {
	private View mView;
	private EditText mEditText;

	public EditDialog(Context context) {
		super(context);
		// Inflated without a parent; it is attached to the frame only when onCreate adds it.
		mView = LayoutInflater.from(context).inflate(
				R.layout.common_dialog_edit_layout, null);
		mEditText = (EditText) mView.findViewById(R.id.dialog_edit);
	}

	public EditDialog(Context context,String editInfo) {
		super(context);
		mView = LayoutInflater.from(context).inflate(
				R.layout.common_dialog_edit_layout, null);
		mEditText = (EditText) mView.findViewById(R.id.dialog_edit);
		mEditText.setText(editInfo);
		
	}

	public EditDialog(Context context,String eidtInfo,String phoneInfo) {
		super(context);
		mView = LayoutInflater.from(context).inflate(
				R.layout.yipei_dialog_edit_layout, null);
		mEditText = (EditText) mView.findViewById(R.id.dialog_edit);
		// The filter is set before setText, so a prefilled value longer than 16 characters is cut
		// to 16.
		mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});  
		mEditText.setText(eidtInfo);
		
	}

	@Override
	public View createContentView() {
		return mView;
	}

	public String getEidtStr() {
		// Returns an empty string if nothing was typed.
		return mEditText.getText().toString();
	}
}
