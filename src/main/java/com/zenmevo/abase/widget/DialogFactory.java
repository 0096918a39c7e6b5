/*
 * Builds, configures and shows the library's dialogs through static helpers. EditDialog takes a
 * line of text input, MsgDialog shows a message with up to two buttons, and LoadDialog shows a
 * progress hint. Every builder first rejects a null Context or an Activity that is finishing and
 * returns null, so callers must null-check the result. Most builders call show() themselves, while
 * the WithoutShow variants return an unshown LoadDialog. The lower section keeps older method
 * names that only forward to the current builders.
 */
package com.zenmevo.abase.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.util.StrUtil;

/**
 * Dialog的工厂类
 */
public class DialogFactory {

	/**
	 * Shows only a dialog that exists and is hidden, so calling it twice, or with null, does
	 * nothing.
	 */
	public static void showDialog(Dialog alert) {
		if (alert != null && !alert.isShowing()) {
			alert.show();
		}
	}

	/**
	 * Mirror of showDialog: dismisses only a non-null dialog that is currently showing.
	 */
	public static void dismissDialog(Dialog alert) {
		if (alert != null && alert.isShowing()) {
			alert.dismiss();
		}
	}

	/**
	 * Resolves the title from resources and passes a maxLength of 0, which later skips the length
	 * filter.
	 */
	public static Dialog editDialog(Context context, int titleResId, String initString,
			final GKCallback<String> callBack) {
		return editDialog(context, context.getString(titleResId), initString, 0, callBack);
	}

	public static Dialog editDialog(Context context, int titleResId, String initString, int maxLength,
			final GKCallback<String> callBack) {
		return editDialog(context, context.getString(titleResId), initString, maxLength, callBack);
	}

	public static Dialog editDialog(Context context, String title, final GKCallback<String> callBack) {
		return editDialog(context, title, null, 0, callBack);
	}

	public static Dialog editDialog(Context context, String title, final GKCallback<String> callBack, int inputType) {
		return editDialog(context, title, null, 0, callBack, inputType);
	}

	/**
	 * Defaults inputType to INPUT_TYPE_TEXT, which leaves the EditText's input type unchanged.
	 */
	public static Dialog editDialog(Context context, String title, String initString, int maxLength,
			final GKCallback<String> callBack) {
		return editDialog(context, title, initString, maxLength, callBack, EditDialog.INPUT_TYPE_TEXT);
	}

	/**
	 * Shared implementation for all editDialog overloads. The OK button hands the current text to
	 * callBack without a null check, so callBack must be non-null.
	 */
	public static Dialog editDialog(Context context, String title, String initString, int maxLength,
			final GKCallback<String> callBack, int inputType) {
		if (null != context) {
			// Showing a dialog on a finishing Activity can fail, so none is built.
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				return null;
			}

			final EditDialog entrance = new EditDialog(context);
			entrance.setTitle(title);
			// A maxLength of 0 or less means no limit. For example, 20 installs a LengthFilter
			// that stops input at 20 characters.
			if (maxLength > 0) {
				entrance.setContentLength(maxLength);
			}
			// A null or empty initString leaves the field as the layout inflated it.
			if (!StrUtil.isEmpty(initString)) {
				entrance.setText(initString);
			}
			entrance.setPositiveButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callBack.response(entrance.getText());
				}
			});
			entrance.setInputType(inputType);
			entrance.show();
			return entrance;

		}
		return null;
	}

	/**
	 * Full-control message dialog. titleVisible is passed straight through as a View visibility
	 * constant, and a button whose label is empty is hidden rather than given default text. For
	 * example, an empty btnCoce with btnOk "OK" yields only the positive button.
	 */
	public static Dialog showMessageDialog(Context context, String talkMsg, int talkMsgLayoutGravity,
			final View.OnClickListener cancelListener, final View.OnClickListener confirmListener, int titleVisible,
			int okBtnVisible, String btnCoce, String btnOk, float btnTextSize, String titleText) {
		if (null != context) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				return null;
			}

			final MsgDialog entrance = new MsgDialog(context);
			entrance.setTitleLayoutVisibility(titleVisible);
			entrance.setMsgGravity(talkMsgLayoutGravity);
			if (!StrUtil.isEmpty(titleText)) {
				entrance.setTitle(titleText);
			}
			if (StrUtil.isEmpty(btnCoce)) {
				entrance.setNegativeButtonVisibility(View.GONE);
			} else {
				entrance.setNegativeButtonVisibility(View.VISIBLE);
				entrance.setNegativeButton(btnCoce);
			}
			if (StrUtil.isEmpty(btnOk)) {
				entrance.setPositiveButtonVisibility(View.GONE);
			} else {
				entrance.setPositiveButtonVisibility(View.VISIBLE);
				entrance.setPositiveButton(btnOk);
			}
			// Listeners are attached even to hidden buttons; a hidden button simply cannot be
			// clicked.
			entrance.setPositiveButtonListener(confirmListener);
			entrance.setNegativeButtonListener(cancelListener);
			entrance.setMsg(talkMsg);
			entrance.show();
			return entrance;

		}
		return null;
	}

	/**
	 * The title row is shown only when hint is non-empty, and each button only when its label is
	 * non-empty, so empty strings for both labels give a dialog with both buttons hidden.
	 */
	public static Dialog showMessageDialog(Context context, String hint, String msg, String positiveButtonStr,
			String negativeButtonStr, final View.OnClickListener positiveListener,
			final View.OnClickListener negativeListener) {
		if (null != context) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				return null;
			}

			final MsgDialog entrance = new MsgDialog(context);
			if(StrUtil.isEmpty(hint)){
				entrance.setTitleLayoutVisibility(View.GONE);
			}else{
				entrance.setTitleLayoutVisibility(View.VISIBLE);
				entrance.setTitle(hint);
			}

			
			if(StrUtil.isEmpty(negativeButtonStr)){
				entrance.setNegativeButtonVisibility(View.GONE);
			}else{
				entrance.setNegativeButtonVisibility(View.VISIBLE);
				entrance.setNegativeButton(negativeButtonStr);
			}
			
			if(StrUtil.isEmpty(positiveButtonStr)){
				entrance.setPositiveButtonVisibility(View.GONE);
			}else{
				entrance.setPositiveButtonVisibility(View.VISIBLE);
				entrance.setPositiveButton(positiveButtonStr);
			}
			
			entrance.setPositiveButtonListener(positiveListener);
			entrance.setNegativeButtonListener(negativeListener);
			entrance.setMsg(msg);
			entrance.show();
			return entrance;

		}
		return null;
	}

	/**
	 * Title-less message with only the positive button wired. Its label stays whatever MsgDialog
	 * sets, since none is given here.
	 */
	public static Dialog showMessageDialog(Context context, String talkMsg, int talkMsgLayoutGravity,
			final View.OnClickListener cancelListener) {
		if (null != context) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				return null;
			}

			final MsgDialog entrance = new MsgDialog(context);
			entrance.setTitleLayoutVisibility(View.GONE);
			entrance.setMsgGravity(talkMsgLayoutGravity);
			entrance.setPositiveButtonListener(cancelListener);
			entrance.setMsg(talkMsg);
			entrance.show();
			return entrance;

		}
		return null;
	}

	/**
	 * Same as the previous overload, but also labels the positive button with btnOk.
	 */
	public static Dialog showMessageDialog(Context context, String btnOk, String talkMsg, int talkMsgLayoutGravity,
			final View.OnClickListener cancelListener) {
		if (null != context) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				return null;
			}

			final MsgDialog entrance = new MsgDialog(context);
			entrance.setTitleLayoutVisibility(View.GONE);
			entrance.setMsgGravity(talkMsgLayoutGravity);
			entrance.setPositiveButtonListener(cancelListener);
			entrance.setMsg(talkMsg);
			entrance.setPositiveButton(btnOk);
			entrance.show();
			return entrance;

		}
		return null;
	}

	/**
	 * cancelListener is attached to the positive button, which carries the btnOk label, and ok to
	 * the negative button, whose label and visibility are left to MsgDialog.
	 */
	public static Dialog showMessageDialogTwo(Context context, String btnOk, String talkMsg, int talkMsgLayoutGravity,
			final View.OnClickListener cancelListener, final View.OnClickListener ok) {
		if (null != context) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				return null;
			}

			final MsgDialog entrance = new MsgDialog(context);
			entrance.setTitleLayoutVisibility(View.GONE);
			entrance.setMsgGravity(talkMsgLayoutGravity);
			entrance.setPositiveButtonListener(cancelListener);
			entrance.setNegativeButtonListener(ok);
			entrance.setMsg(talkMsg);
			entrance.setPositiveButton(btnOk);
			entrance.show();
			return entrance;

		}
		return null;
	}

	/**
	 * Simplest form: no title, gravity not set, and okListener on the positive button.
	 */
	public static Dialog showMessageDialog(Context context, String message, final View.OnClickListener okListener) {
		if (null != context) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				return null;
			}

			final MsgDialog entrance = new MsgDialog(context);
			entrance.setTitleLayoutVisibility(View.GONE);
			entrance.setPositiveButtonListener(okListener);
			entrance.setMsg(message);
			entrance.show();
			return entrance;
		}
		return null;
	}

	/**
	 * Like the String overload above, but passes a string resource id to setMsg.
	 */
	public static Dialog showMessageDialog(Context context, int resString, int talkMsgLayoutGravity,
			final View.OnClickListener cancelListener) {
		if (null != context) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				return null;
			}

			final MsgDialog entrance = new MsgDialog(context);
			entrance.setTitleLayoutVisibility(View.GONE);
			entrance.setMsgGravity(talkMsgLayoutGravity);
			entrance.setPositiveButtonListener(cancelListener);
			entrance.setMsg(resString);
			entrance.show();
			return entrance;

		}
		return null;
	}

	/**
	 * A non-positive id, like a null context, yields null instead of a dialog.
	 */
	public static Dialog createLoadDialog(Context context, int msg) {
		if (null != context && msg > 0) {
			String hint = context.getResources().getString(msg);
			return createLoadDialog(context, hint);
		}
		return null;
	}

	/**
	 * A null msg skips setHintText, so the LoadDialog keeps its default loading text.
	 */
	public static Dialog createLoadDialog(Context context, String msg) {
		if (!checkNull(context)) {
			return null;
		}
		final LoadDialog entrance = new LoadDialog(context);
		if (msg != null) {
			entrance.setHintText(msg);
		}
		entrance.show();
		return entrance;
	}

	public static Dialog createLoadDialogWithoutShow(Context context, int msg) {
		if (null != context && msg > 0) {
			String hint = context.getResources().getString(msg);
			return createLoadDialogWithoutShow(context, hint);
		}
		return null;
	}



	/**
	 * Unlike createLoadDialog, this passes msg through even when it is null, which empties the
	 * hint text instead of keeping the default. The dialog is returned unshown so the caller can
	 * configure it first, as LoadingDialogUtil does.
	 */
	public static Dialog createLoadDialogWithoutShow(Context context, String msg) {
		checkNull(context);
		final LoadDialog entrance;
		if(checkNull(context)){
			entrance = new LoadDialog(context);
			entrance.setHintText(msg);
		}else{
			entrance = null;
		}
		return entrance;
	}
	
	/**
	 * Returns true only when the context can host a dialog: non-null and not a finishing Activity.
	 */
	private static boolean checkNull(Context context) {
		if (null != context) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				return false;
			}
			return true;
		}
		return false;
	}


	/******************* 旧版本（V2、V1）的名字 *******************/

	/**
	 * V1's loading dialog: a resid of 0 shows the default hint.
	 */
	public static Dialog lodingDialog(Context context, int resid) {
		// Example: a resid of 0 goes to the String overload with null and keeps the default text,
		// while a negative resid reaches createLoadDialog(Context, int), which returns null.
		return resid == 0 ? createLoadDialog(context, (String) null) : createLoadDialog(context, resid);
	}

	public static Dialog lodingDialog(Context context, String msg) {
		return createLoadDialog(context, msg);
	}

	public static Dialog lodingDialogWithoutShow(Context context, int msg) {
		return createLoadDialogWithoutShow(context, msg);
	}

	public static Dialog lodingDialogWithoutShow(Context context, String msg) {
		return createLoadDialogWithoutShow(context, msg);
	}

	/**
	 * Maps the left button to the negative slot and the right button to the positive slot.
	 * leftText and leftBtnListener become btnCoce and cancelListener, and rightText and
	 * rightBtnListener become btnOk and confirmListener.
	 */
	public static Dialog showMessageDialogNew(Context context, String message, int messageGravity,
			View.OnClickListener leftBtnListener, View.OnClickListener rightBtnListener, int titleVisible,
			int rightBtnVisible, String leftText, String rightText, float btnTextSize, String title) {
		return showMessageDialog(context, message, messageGravity, leftBtnListener, rightBtnListener, titleVisible,
				rightBtnVisible, leftText, rightText, btnTextSize, title);
	}

}
