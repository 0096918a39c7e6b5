/*
 * Text-input dialog built on BaseDialog: the constructors inflate a layout holding an EditText,
 * optionally prefill it, and hand the view to BaseDialog when it first creates the dialog, after
 * which getEidtStr reads back the current text.
 */
package com.zenmevo.yipeng.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zenmevo.yipeng.R;

public class EditDialog extends BaseDialog {

    private EditText mEditText;
    private View mView;

    public EditDialog(Context context) {
        super(context);
        // Inflated after super returns, which works because BaseDialog asks for createContentView
        // only in onCreate.
        mView = LayoutInflater.from(context).inflate(R.layout.common_dialog_edit_layout, null);
        mEditText = (EditText) mView.findViewById(R.id.dialog_edit);
    }
    
    public EditDialog(Context context,String text) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.common_dialog_edit_layout, null);
        mEditText = (EditText) mView.findViewById(R.id.dialog_edit);
        mEditText.setText(text);
    }

    @Override
    public View createContentView() {
        return mView;
    }

    public String getEidtStr() {
        return mEditText.getText().toString();
    }
}
