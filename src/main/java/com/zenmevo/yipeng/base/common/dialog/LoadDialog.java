/*
 * Shows a loading dialog in the dialog style with a single hint text, sized to half the screen
 * width, cancelable by back but not by a touch outside. The hint defaults to the
 * loading_default_msg string and can be replaced by a resource id or a string.
 */
package com.zenmevo.yipeng.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.utils.DensityUtils;

public class LoadDialog extends Dialog {
	private LoadDialog mInstance;
	private Context mContext;
	private TextView mtv_hint;

	private LoadDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	public LoadDialog(Context context) {
		super(context, R.style.dialog);
		this.mContext = context;
		init();
	}

	/**
	 * Cached in an instance field, so each LoadDialog lazily builds its own copy on this
	 * dialog's context.
	 */
	public LoadDialog getInstance() {
		if (mInstance == null) {
			mInstance = new LoadDialog(mContext);
		}
		return mInstance;
	}

	private void init() {
		setContentView(R.layout.loading_layout);
		this.setCancelable(true);
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		int screenWidth = DensityUtils.getScreenWidth(mContext);
		// Half the screen width, e.g. a 1080 px screen gives 540 px.
		lp.width = (int) (0.5 * screenWidth);
		mtv_hint = (TextView) findViewById(R.id.loading_tv);
		mtv_hint.setText(R.string.loading_default_msg);
		setCanceledOnTouchOutside(false);// 不可以点击外面
	}

	public void setHintText(int msg) {
		// 0 restores the default text instead of being passed to setText as a resource id.
		if (msg == 0) {
			mtv_hint.setText(R.string.loading_default_msg);
		} else {
			mtv_hint.setText(msg);
		}
	}

	public void setHintText(String msg) {
		mtv_hint.setText(msg);
	}

}
