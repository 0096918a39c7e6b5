/*
 * Loading dialog built on the dialog style and loading_layout, whose TextView shows a hint that
 * starts as the default loading message. The user can cancel it with back but not by touching
 * outside.
 */
package com.zenmevo.abase.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenmevo.abase.R;
import com.zenmevo.abase.util.DisplayUtil;

/**
 * loading Dialog 封装类
 */
public class LoadDialog extends Dialog{

    private LoadDialog mInstance;
    private Context mContext;
    private TextView mtv_hint;

    private LoadDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public LoadDialog(Context context) {
        super(context,R.style.dialog);
        mContext = context;
        init();
    }

    /**
     * Lazily creates a second LoadDialog on the same context and returns that same one on later
     * calls on this object.
     */
    public LoadDialog getInstance(){
        if(mInstance == null){
            mInstance = new LoadDialog(mContext);
        }
        return mInstance;
    }
    
    private void init(){
        setContentView(R.layout.loading_layout);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width target is half of DisplayUtil's screen width.
        wl.width = (int) (0.5 * DisplayUtil.getScreenWidth(mContext));
        
        mtv_hint = (TextView)findViewById(R.id.loading_tv);
        mtv_hint.setText(R.string.loading_default_msg);
        setCanceledOnTouchOutside(false);
    }
    
    /**
     * A value of 0 restores the default loading message instead of being treated as a resource id.
     */
    public void setHintText(int res){
        if(res == 0){
            mtv_hint.setText(R.string.loading_default_msg);
        }else{
            mtv_hint.setText(res);
        }
    }
    
    public void setHintText(String hint){
        mtv_hint.setText(hint);
    }
    
}
