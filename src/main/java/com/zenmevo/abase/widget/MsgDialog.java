/*
 * Dialog that shows a single message with its title area hidden. The message view is inflated once
 * in the constructor and handed to BaseDialog through createContentView.
 */
package com.zenmevo.abase.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenmevo.abase.R;

public class MsgDialog extends BaseDialog {
    
    private View view;
    private TextView msgTextView;
    
    public MsgDialog(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.msg_dialog, null);
        msgTextView = (TextView) view.findViewById(R.id.msgTextView);
        setTitleLayoutVisibility(View.GONE);
    }

    @Override
    public View createContentView() {
        return view;
    }
    
    public void setMsg(String message) {
        msgTextView.setText(message);
    }
    
    public void setMsg(int resId) {
        msgTextView.setText(resId);
    }

    /**
     * The size goes through TextView.setTextSize, so it is read in scaled sp units, not pixels.
     */
    public void setMsgSize(int size){
        msgTextView.setTextSize(size);
    }

    public void setMsgColor(int color){
        msgTextView.setTextColor(color);
    }
    
    public void setMsgGravity(int gravity){
    	msgTextView.setGravity(gravity);
    }
    
}
