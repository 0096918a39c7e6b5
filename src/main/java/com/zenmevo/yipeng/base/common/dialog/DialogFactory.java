/*
 * Creates, configures and shows the app's edit, message and loading dialogs from one place, plus
 * null-tolerant show and dismiss helpers. Every factory returns null without creating anything
 * when the context is null or is an Activity that is finishing, so callers must check the result.
 * Edit dialogs report the typed text through EditDialogCallBack on confirm and then dismiss
 * themselves. Message dialogs are wired straight to caller-supplied click listeners, and loading
 * dialogs can be built with or without being shown.
 */
package com.zenmevo.yipeng.base.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zenmevo.yipeng.base.Interface.EditDialogCallBack;

public class DialogFactory {
	/**
	 * Null dialogs are ignored and a dialog that is already showing is not shown again, so calling
	 * this twice is harmless.
	 */
	public static void showDialog(Dialog dialog) {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
	
	/**
	 * Dismisses only a dialog that is showing, so the null returned by the factories can be passed
	 * here as well.
	 */
	public static void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static Dialog editDialog(Context c, String title,
			final EditDialogCallBack callBack) {
		Dialog dialog = null;
		if (c != null) {
			// A finishing Activity gets no dialog, so nothing is shown over an Activity that is
			// going away, and the caller receives null.
			if (c instanceof Activity && ((Activity) c).isFinishing()) {
				return dialog;
			}
			EditDialog confirmDialog = new EditDialog(c);
			confirmDialog.setTitle(title);
			// A final copy so the anonymous listener can reach the dialog.
			final Dialog finalDialog = confirmDialog;
			confirmDialog.setConfirmListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callBack.result(((EditDialog) finalDialog).getEidtStr());
					dismissDialog(finalDialog);
				}
			});
			confirmDialog.show();
			dialog = confirmDialog;
		}

		return dialog;
	}
	
	public static Dialog editDialog(Context c, String title, final EditDialogCallBack callBack, String editInfo) {
		Dialog dialog = null;
		if (c != null) {
			if (c instanceof Activity && ((Activity) c).isFinishing()) {
				return dialog;
			}
			// Prefills the field with editInfo.
			EditDialog confirmDialog = new EditDialog(c,editInfo);
			confirmDialog.setTitle(title);
			final Dialog finalDialog = confirmDialog;
			confirmDialog.setConfirmListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callBack.result(((EditDialog) finalDialog).getEidtStr());
					dismissDialog(finalDialog);
				}
			});
			confirmDialog.show();
			dialog = confirmDialog;
		}

		return dialog;
	}
	
	public static Dialog editDialog_yipei(Context c, String title, final EditDialogCallBack callBack, String editInfo){
		Dialog dialog = null;
		if(c != null){
			if(c instanceof Activity && ((Activity)c).isFinishing()){
				return dialog;
			}
			// Uses the three-argument EditDialog, which inflates a different layout and limits
			// input to 16 characters.
			EditDialog confirmDialog = new EditDialog(c, editInfo, "");
			confirmDialog.setTitle(title);
			final Dialog finalDialog = confirmDialog;
			confirmDialog.setConfirmListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					callBack.result(((EditDialog)finalDialog).getEidtStr());
					dismissDialog(finalDialog);
				}
			});
			confirmDialog.show();
			dialog = confirmDialog;
		}
		
		return dialog;
	}

	public static Dialog editDialog(Context c, int hintResId,
			final EditDialogCallBack callBack) {
		Dialog dialog = null;
		if (c != null) {
			if (c instanceof Activity && ((Activity) c).isFinishing()) {
				return dialog;
			}
			EditDialog confirmDialog = new EditDialog(c);
			// Here the int is used as a title string resource, not as a hint.
			confirmDialog.setTitle(hintResId);
			final Dialog finalDialog = confirmDialog;
			confirmDialog.setConfirmListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callBack.result(((EditDialog) finalDialog).getEidtStr());
					dismissDialog(finalDialog);
				}
			});
			confirmDialog.show();
			dialog = confirmDialog;
		}

		return dialog;
	}

	/**
	 * Builds a fully configured message dialog: setTitleVisible and setRightBtnVisible are View
	 * visibility constants, leftTxt and leftBtnlistener go to the left button, and rightText and
	 * rightBtnlistener go to the right one.
	 */
	public static Dialog showMessageDialogNew(Context c,String message,int messageGravity,android.view.View.OnClickListener leftBtnlistener,android.view.View.OnClickListener rightBtnlistener,int setTitleVisible,int setRightBtnVisible,String leftTxt,String rightText, float btnTextSize,String title){
		Dialog dialog = null;
				
		if (c != null) {
			if (c instanceof Activity && ((Activity) c).isFinishing()) {
				return dialog;
			}
			MessageDialog confirmDialog = new MessageDialog(c);
			confirmDialog.setTitleLayoutVisibility(setTitleVisible);
			confirmDialog.setTitle(title);
			confirmDialog.setTextGravityy(messageGravity);
			// btnTextSize also sets the message text size after truncation to int, e.g. 15.5f
			// gives 15 for the message and 15.5 for the buttons.
			confirmDialog.setTextSize((int)btnTextSize);
			confirmDialog.setLeftText(leftTxt);
			confirmDialog.setRightText(rightText);
			confirmDialog.setBtnTextSize(btnTextSize);
			confirmDialog.setLeftBtnColor(0xFF13AB3B);//确定文本颜色
			confirmDialog.setRightBtnColor(0xFF13AB3B);//取消文本颜色
			// Passes the visibility value through, so View.GONE hides the right button and
			// View.VISIBLE keeps it.
			confirmDialog.setRightGone(setRightBtnVisible);
			confirmDialog.setLeftBtnListener(leftBtnlistener);
			confirmDialog.setRightBtnListener(rightBtnlistener);
			confirmDialog.setMsg(message);
			confirmDialog.show();
			dialog = confirmDialog;
		}

		return dialog;
	}
	
	
	/**
	 * Makes a message dialog without a title whose confirm listener is listener; messageGravity
	 * takes Gravity constants.
	 */
	public static Dialog showMessageDialog(Context c, String message,
			int messageGravity, android.view.View.OnClickListener listener) {
		Dialog dialog = null;
		if (c != null) {
			if (c instanceof Activity && ((Activity) c).isFinishing()) {
				return dialog;
			}
			MessageDialog confirmDialog = new MessageDialog(c);
			confirmDialog.setTitleLayoutVisibility(View.GONE);
			confirmDialog.setTextGravityy(messageGravity);
			confirmDialog.setConfirmListener(listener);
			confirmDialog.setMsg(message);
			confirmDialog.show();
			dialog = confirmDialog;
		}

		return dialog;
	}

	public static Dialog showMessageDialog(Context c, String ok,
			String message, int messageGravity,
			android.view.View.OnClickListener listener) {
		Dialog dialog = null;
		if (c != null) {
			if (c instanceof Activity && ((Activity) c).isFinishing()) {
				return dialog;
			}
			MessageDialog confirmDialog = new MessageDialog(c);
			confirmDialog.setTitleLayoutVisibility(View.GONE);
			confirmDialog.setTextGravityy(messageGravity);
			confirmDialog.setConfirmListener(listener);
			confirmDialog.setMsg(message);
			// ok replaces the confirm button's label.
			confirmDialog.setConfirmBtn(ok);
			confirmDialog.show();
			dialog = confirmDialog;
		}

		return dialog;
	}
	
	public static Dialog showMessageDialogTwo(Context c, String ok,
			String message, int messageGravity,
			android.view.View.OnClickListener listener, android.view.View.OnClickListener listener2) {
		Dialog dialog = null;
		if (c != null) {
			if (c instanceof Activity && ((Activity) c).isFinishing()) {
				return dialog;
			}
			MessageDialog confirmDialog = new MessageDialog(c);
			confirmDialog.setTitleLayoutVisibility(View.GONE);
			confirmDialog.setTextGravityy(messageGravity);
			confirmDialog.setConfirmListener(listener);
			// listener2 goes to the cancel side and listener to the confirm side.
			confirmDialog.setCancelListener(listener2);
			confirmDialog.setMsg(message);
			confirmDialog.setConfirmBtn(ok);
			confirmDialog.show();
			dialog = confirmDialog;
		}

		return dialog;
	}

	
	/**
	 * Same as the String version, but message is a string resource id.
	 */
	public static Dialog showMessageDialog(Context c, int message,
			int messageGravity, android.view.View.OnClickListener listener) {
		Dialog dialog = null;
		if (c != null) {
			if (c instanceof Activity && ((Activity) c).isFinishing()) {
				return dialog;
			}
			MessageDialog confirmDialog = new MessageDialog(c);
			confirmDialog.setTitleLayoutVisibility(View.GONE);
			confirmDialog.setTextGravityy(messageGravity);
			confirmDialog.setConfirmListener(listener);
			confirmDialog.setMsg(message);
			confirmDialog.show();
			dialog = confirmDialog;
		}

		return dialog;
	}
	
	public static Dialog createDefaultLoadDialog(Context context) {
		// A hint of 0 leaves the loading text at its default, and the dialog is returned without
		// being shown.
		return createLoadDialogWithoutShow(context, 0);
	}

	public static Dialog createLoadDialog(Context context, int msg) {
		Dialog dialog = createLoadDialogWithoutShow(context, msg);
		showDialog(dialog);
		return dialog;
	}
	
	/**
	 * checknull rejects null and finishing-Activity contexts, in which case null is returned; a
	 * msg of 0 skips setHintText, so the default text stays.
	 */
	public static Dialog createLoadDialogWithoutShow(Context context, int msg) {
		boolean canShow = checknull(context);
		LoadDialog dialog = null;
		if (canShow) {
			dialog = new LoadDialog(context);
			if (msg != 0) {
				dialog.setHintText(msg);
			}
		}
		return dialog;
	}
	
	public static Dialog createLoadDialogWithoutShow(Context context, String msg) {
		boolean canShow = checknull(context);
		LoadDialog dialog = null;
		if (canShow) {
			dialog = new LoadDialog(context);
			// The string is applied even when empty, unlike the int variant, which skips 0.
			dialog.setHintText(msg);
		}
		return dialog;
	}

	public static Dialog createLoadDialog(Context context,String hint) {
		Dialog dialog = createLoadDialogWithoutShow(context, hint);
		showDialog(dialog);
		return dialog;
	}

	/**
	 * True only for a non-null context that is not a finishing Activity.
	 */
	private static boolean checknull(Context context) {
		if (context != null) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}
}
