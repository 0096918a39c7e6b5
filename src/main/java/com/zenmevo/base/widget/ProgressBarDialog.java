/*
 * Dialog that shows a round progress bar from its own layout and forwards setMax and setProgress
 * to it. Every constructor runs init, so the bar is found before either setter is called. The
 * one-argument form uses the dialog style.
 */
package com.zenmevo.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import com.zenmevo.yipeng.R;

public class ProgressBarDialog extends Dialog {

    private Context context = null;

    private RoundProgressBar roundProgressBar;

    public ProgressBarDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        init();
    }

    public ProgressBarDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    protected ProgressBarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
    }

    private void init() {
        setContentView(R.layout.progress_bar_dialog);
        roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        // The back key can cancel the dialog, but setCanceledOnTouchOutside(false) below stops
        // touches outside it from doing so.
        setCancelable(true);

        // The window attributes are read, changed and written back so that the alpha takes effect.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        this.setCanceledOnTouchOutside(false);
        lp.alpha = 1.0f; // 透明度 0.0f-1.0f
        window.setAttributes(lp);
    }

    public void setMax(int max){
        roundProgressBar.setMax(max);
    }

    public void setProgress(int progress){
        roundProgressBar.setProgress(progress);
    }
}
