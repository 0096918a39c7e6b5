/*
 * Static helpers that build, configure and show three kinds of dialogs: a text-entry EditDialog, a
 * MessageDialog showing one message, and a plain Dialog with a loading layout. Every builder
 * follows the same path: return null for a null Context or for an Activity that is finishing,
 * otherwise create the dialog, set its texts and listeners, call show, and return the showing
 * dialog. The caller keeps the returned dialog to close it later through dismissDialog, and must
 * allow for null, since both early exits return null.
 */
package com.zenmevo.yipeng.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenmevo.yipeng.Interface.EditDialogCallBack;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.utils.DensityUtils;
import com.zenmevo.yipeng.utils.StringUtils;

public class DialogFactory {


    /**
     * Null-tolerant show, so a dialog that a builder returned as null can be passed straight in.
     */
    public static void showDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {

        // Checking isShowing first skips dialogs that were never shown or are already dismissed,
        // so a second call for the same dialog does nothing.
        if (dialog != null && dialog.isShowing()) {

            dialog.dismiss();
        }
    }

    /**
     * 编辑dialog
     *
     * @param context          上下文
     * @param title            标题
     * @param callBack         回调
     */
    public static Dialog editDialog(Context context, String title, final EditDialogCallBack callBack) {
        // Stays null and is returned as is when context is null or is a finishing Activity.
        EditDialog dialog = null;
        if (context != null) {
            // Only an Activity has a finishing state to check; other Context types, such as an
            // application context, go straight to building the dialog.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return dialog;
                }
            }
            dialog = new EditDialog(context);
            dialog.setTitle(title);
            
            // The anonymous listener can only capture a final local, so the assigned dialog is
            // copied into one.
            final EditDialog finalDialog = dialog;
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // BaseDialog gives the confirm button no dismiss of its own, so this listener
                    // closes the dialog after passing the typed text to callBack, which must not
                    // be null or the click throws a NullPointerException.
                    callBack.result(finalDialog.getEidtStr());
                    dismissDialog(finalDialog);
                }
            });
            dialog.show();
        }
        return dialog;
    }
    
    /**
     * 编辑dialog
     *
     * @param context          上下文
     * @param title            标题
     * @param callBack         回调
     */
    public static Dialog editDialog(Context context, String title, final EditDialogCallBack callBack,String text) {
        EditDialog dialog = null;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return dialog;
                }
            }
            // Same flow as the previous overload, except the EditDialog constructor puts text into
            // the input field, so the user edits an existing value and callBack receives the
            // edited string.
            dialog = new EditDialog(context,text);
            dialog.setTitle(title);
            
            final EditDialog finalDialog = dialog;
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.result(finalDialog.getEidtStr());
                    dismissDialog(finalDialog);
                }
            });
            dialog.show();
        }
        return dialog;
    }

    public static Dialog editDialog(Context context, int resid, final EditDialogCallBack callBack) {
        EditDialog dialog = null;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return dialog;
                }
            }
            dialog = new EditDialog(context);
            // Uses the int setTitle that BaseDialog overrides, so the title comes from a string
            // resource.
            dialog.setTitle(resid);

            final EditDialog finalDialog = dialog;
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.result(finalDialog.getEidtStr());
                    dismissDialog(finalDialog);
                }
            });
            dialog.show();
        }
        return dialog;
    }

    /**
     * 显示Dialog,dialog只用了一个确定按钮（confirm）
     *
     * @param context         上下文
     * @param msg             显示的内容
     * @param confirmListener 回调函数
     */
    public static Dialog showMessageDialog(Context context, String msg, int msgGravity, View.OnClickListener confirmListener) {
        // Returned null under the same context checks as the edit builders.
        MessageDialog dialog = null;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return dialog;
                }
            }
            dialog = new MessageDialog(context);
            dialog.setTitleLayoutVisibility(View.GONE);
            // msgGravity is handed to the message TextView's setGravity, so callers pass Gravity
            // flags such as Gravity.CENTER.
            dialog.setTextGravityy(msgGravity);
            // The caller's listener is attached unchanged; the factory adds no dismiss of its own
            // on confirm, unlike the edit builders.
            dialog.setConfirmListener(confirmListener);
            dialog.setMsg(msg);
            dialog.show();
        }
        return dialog;
    }
    
    /**
     * 显示Dialog,dialog只用了一个确定按钮（confirm）
     *
     * @param context         上下文
     * @param msg             显示的内容
     * @param confirmListener 回调函数
     */
    public static Dialog showMessageDialog(Context context, String okStr, String msg, int msgGravity, View.OnClickListener confirmListener) {
        MessageDialog dialog = null;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return dialog;
                }
            }
            dialog = new MessageDialog(context);
            dialog.setTitleLayoutVisibility(View.GONE);
            dialog.setTextGravityy(msgGravity);
            dialog.setConfirmListener(confirmListener);
            dialog.setMsg(msg);
            // okStr replaces the confirm button's text, letting the caller choose its wording.
            dialog.setConfirmBtn(okStr);
            dialog.show();
        }
        return dialog;
    }
    
    /**
     * 显示Dialog,带确定和取消回调，可自定义确定按钮文字
     *
     * @param context         上下文
     * @param msg             显示的内容
     * @param confirmListener 确定回调
     * @param cancelListener  取消回调
     */
    public static Dialog showMessageDialogTwo(Context context,String okStr, String msg, int msgGravity, View.OnClickListener confirmListener,View.OnClickListener cancelListener) {
        MessageDialog dialog = null;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return dialog;
                }
            }
            dialog = new MessageDialog(context);
            dialog.setTitleLayoutVisibility(View.GONE);
            dialog.setTextGravityy(msgGravity);
            dialog.setConfirmListener(confirmListener);
            // Unlike the other message builders, this one also passes cancelListener to the
            // dialog, so the caller can react to both buttons.
            dialog.setCancelListener(cancelListener);
            dialog.setMsg(msg);
            dialog.setConfirmBtn(okStr);
            dialog.show();
        }
        return dialog;
    }

    /**
     * 显示Dialog,dialog只用了一个确定按钮（confirm）
     *
     * @param context         上下文
     * @param resid           显示的内容
     * @param confirmListener 回调函数
     */
    public static Dialog showMessageDialog(Context context, int resid, int msgGravity, View.OnClickListener confirmListener) {
        MessageDialog dialog = null;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return dialog;
                }
            }
            dialog = new MessageDialog(context);
            dialog.setTitleLayoutVisibility(View.GONE);
            dialog.setTextGravityy(msgGravity);
            dialog.setConfirmListener(confirmListener);
            // The message comes from a string resource id through the int setMsg overload.
            dialog.setMsg(resid);
            dialog.show();
        }
        return dialog;
    }

    /**
     * 旋转的loding框
     */
    public static Dialog lodingDialog(Activity context, int resid) {
        // Returned null when context is null or the Activity is finishing.
        Dialog mDialog = null;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = context;
                if (activity.isFinishing()) {
                    return mDialog;
                }
            }

            // A plain Dialog with the dialog style and the loading layout rather than a BaseDialog
            // subclass, so none of the title and button wiring used above applies.
            mDialog = new Dialog(context, R.style.dialog);
            mDialog.setContentView(R.layout.loading_layout);
            // Back can cancel the loading dialog, but setCanceledOnTouchOutside(false) below keeps
            // a touch outside it from doing so.
            mDialog.setCancelable(true);

            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Half the screen width from DensityUtils.getScreenW, truncated to int: a 720-pixel
            // screen gives 360, a 1081-pixel screen gives 540.
            params.width = (int) (DensityUtils.getScreenW(context) * 0.5);
            TextView textView = (TextView) mDialog.findViewById(R.id.loading_tv);
            mDialog.setCanceledOnTouchOutside(false);
            // Zero is never a valid Android resource id, so it serves as the request for the
            // default loading text.
            if (resid == 0) {
                textView.setText(R.string.loading_default_msg);
            } else {
                textView.setText(resid);
            }
            mDialog.show();
        }
        return mDialog;
    }

    

    /**
     * 旋转的loding框
     */
    public static Dialog lodingDialog(Activity context, String msg) {
        Dialog mDialog = null;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = context;
                if (activity.isFinishing()) {
                    return mDialog;
                }
            }

            mDialog = new Dialog(context, R.style.dialog);
            mDialog.setContentView(R.layout.loading_layout);
            mDialog.setCancelable(true);

            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (DensityUtils.getScreenW(context) * 0.5);
            TextView textView = (TextView) mDialog.findViewById(R.id.loading_tv);
            mDialog.setCanceledOnTouchOutside(false);
            // StringUtils.isEmpty decides when the default loading text replaces msg.
            if (StringUtils.isEmpty(msg)) {
                textView.setText(R.string.loading_default_msg);
            } else {
                textView.setText(msg);
            }
            mDialog.show();
        }
        return mDialog;
    }
    
    /**
     * Overload for callers holding only a Context; a call whose argument is statically typed
     * Activity resolves to the Activity overload instead, since that one is more specific.
     */
    public static Dialog lodingDialog(Context context, String msg) {
        Dialog mDialog = null;
        if (context != null) {
            // Here the Activity test has a purpose, because the parameter may be any Context and
            // only an Activity can be finishing.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return mDialog;
                }
            }

            mDialog = new Dialog(context, R.style.dialog);
            mDialog.setContentView(R.layout.loading_layout);
            mDialog.setCancelable(true);

            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (DensityUtils.getScreenW(context) * 0.5);
            TextView textView = (TextView) mDialog.findViewById(R.id.loading_tv);
            mDialog.setCanceledOnTouchOutside(false);
            if (StringUtils.isEmpty(msg)) {
                textView.setText(R.string.loading_default_msg);
            } else {
                textView.setText(msg);
            }
            mDialog.show();
        }
        return mDialog;
    }

}
