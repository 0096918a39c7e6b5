/*
 * Keeps one loading dialog per instance, together with its text, cancelable flag and cancel
 * listener. Set the text, then call show(). dismiss() closes the dialog and clears the text, so a
 * later show() does nothing until text is set again.
 */
package com.zenmevo.abase.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 加载对话框封装类
 */
public class LoadingDialogUtil {

	private String loadingDialogText;
	private Dialog loadingDialog;
	private Context context;
	private boolean cancelable;
	private DialogInterface.OnCancelListener cancelListener;

	public LoadingDialogUtil(Context context) {
		this.context = context;
	}

	/**
	 * Any previous dialog is dismissed first, so at most one is held. A null text means no dialog
	 * is created.
	 */
	public void show() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		if (loadingDialogText != null) {
			loadingDialog = DialogFactory.createLoadDialogWithoutShow(context, loadingDialogText);

			if (loadingDialog != null) {
				loadingDialog.setCancelable(cancelable);
				if (cancelListener != null) {
					loadingDialog.setOnCancelListener(cancelListener);
				}
				loadingDialog.show();
			}
		}
	}

	/**
	 * Leaves the cancelable flag as it was; a new instance starts with false.
	 */
	public void setLoadingDialogText(String text) {
		loadingDialogText = text;
	}

	public void setLoadingDialogText(int resID) {
		setLoadingDialogText(resID, true);
	}

	/**
	 * A resID of 0 or less stores null, which makes the next show() create nothing.
	 */
	public void setLoadingDialogText(int resID, boolean canLoadingDialogCancel) {
		if (resID <= 0) {
			loadingDialogText = null;
		} else {
			loadingDialogText = context.getResources().getString(resID);
		}

		cancelable = canLoadingDialogCancel;
	}

	/**
	 * The listener stays in place for later show() calls; nothing in this class clears it.
	 */
	public void setLoadingDialogText(int resID, DialogInterface.OnCancelListener cancelListener) {
		setLoadingDialogText(resID, true);
		this.cancelListener = cancelListener;
	}

	public void dismiss() {
		loadingDialogText = null;
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

}
