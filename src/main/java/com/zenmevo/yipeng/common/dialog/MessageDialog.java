/*
 * Single-message dialog whose constructor inflates a text layout and whose setters change that
 * TextView's text, size, color and gravity. It extends the BaseDialog imported from
 * com.zenmevo.abase.widget, because a single-type import takes precedence over the same-package
 * BaseDialog.
 */
package com.zenmevo.yipeng.common.dialog;
import com.zenmevo.abase.widget.BaseDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

public class MessageDialog extends BaseDialog {

    private TextView mTextView;
    private View mView;

    public MessageDialog(Context context) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.common_dialog_text_layout, null);
        mTextView = (TextView) mView.findViewById(R.id.dialog_msg_text);
    }

    @Override
    public View createContentView() {
        return mView;
    }

    public void setMsg(String msg) {
        mTextView.setText(msg);
    }

    public void setMsg(int resid) {
        mTextView.setText(resid);
    }

    public void setTextSize(int size) {
        mTextView.setTextSize(size);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /**
     * Takes Gravity flags; DialogFactory passes its msgGravity argument here.
     */
    public void setTextGravityy(int gravity) {
        mTextView.setGravity(gravity);
    }
}
