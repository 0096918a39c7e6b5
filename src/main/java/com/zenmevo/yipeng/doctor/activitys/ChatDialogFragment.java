/*
 * Builds a borderless dialog pinned to the bottom of the screen that holds a comment box with a
 * text field, an expression button, a send button and an expression panel added in code.
 * onCreateDialog inflates the layout and calls initView, which wires the panel callbacks: picking
 * an expression appends its span-formatted text, and deleting rebuilds the whole text through
 * FaceConversionUtils. The expression button hides the soft keyboard and shows the panel, while a
 * tap on the text field hides the panel again. The send button gets the listener passed to
 * setOnClickListener, so that call has to come before the dialog is created.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.ExpressionCallback;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.session.SessionFaceView;
import com.zenmevo.yipeng.base.ui.chat.FaceConversionUtils;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.base.widget.ChatEditTextView;

/**
 * DialogFragment 没有实现AlertDialog 的setView 常用于输入法中,改了它
 *
 */
public class ChatDialogFragment extends DialogFragment
{
    private LinearLayout ll_comment_box;// 点赞,评论dialog
    private SessionFaceView mChatExpressionView;// 表情
    private ChatEditTextView et_content;// 评论内容
    private Button btn_send;// 发送内容

    /**
     * Read only once, when initView runs inside onCreateDialog, so a listener set after the dialog
     * is built never reaches the send button.
     */
    private View.OnClickListener mOnClickListener;

    public ChatDialogFragment()
    {
        super();
    }

    /**
     * 此方法中自己生成Dialog，设置布局。
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's own layout_ attributes are not applied by this
        // call.
        final View root = LayoutInflater.from(getActivity()).inflate(R.layout.club_comment_box, null);
        initView(root);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // BOTTOM pins the dialog to the screen bottom, dimAmount 0 leaves the activity behind it
        // undimmed, and clearing the decor view padding lets the box reach the window edges.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.dimAmount = 0f;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(layoutParams);
        return dialog;
    }

    private void initView(View root)
    {
        ll_comment_box = (LinearLayout) root.findViewById(R.id.ll_comment_box);
        ImageButton ibtn_expression = (ImageButton) root.findViewById(R.id.ibtn_expression);// 工具栏，表情按钮
        et_content = (ChatEditTextView) root.findViewById(R.id.et_content);// 输入内容
        btn_send = (Button) root.findViewById(R.id.btn_send);// 发送
        mChatExpressionView = new SessionFaceView(getActivity());
        // The panel fills the box's width and has a fixed height of 700 pixels. Weight 0 keeps it
        // from taking a share of any leftover space.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 700);
        layoutParams.weight = 0;
        ll_comment_box.addView(mChatExpressionView, layoutParams);
        // Starts hidden; the expression button shows it and a tap on the text field hides it.
        mChatExpressionView.setVisibility(View.GONE);
        mChatExpressionView.setCallBackListener(new ExpressionCallback()
        {
            /**
             * item 点击
             */
            @Override
            public void onItemClick(String msg)
            {
                GKLog.d("kff", "msg=" + msg);
                et_content.requestFocus();
                et_content.requestLayout();
                FaceConversionUtils faceConversionUtils = FaceConversionUtils.getInstance();
                // The picked expression text becomes a SpannableString sized by small_text_size
                // and is appended at the end of the text, not at the cursor.
                SpannableString spannableString = faceConversionUtils.getExpressionString(getActivity(), msg, R.dimen.small_text_size);
                et_content.append(spannableString);
            }

            @Override
            public void onItemDelete()
            {
                // Deletion works on the plain string: deleteText trims it, then the result is
                // parsed back into expression spans and replaces the whole text, which is why the
                // cursor is then moved to the end.
                String rawText = et_content.getText().toString();// 初始文字
                FaceConversionUtils faceConversionUtils = FaceConversionUtils.getInstance();
                SpannableString spannableString = faceConversionUtils.getExpressionString(getActivity(),
                        FaceConversionUtils.deleteText(getActivity(), rawText).toString(), R.dimen.small_text_size);// 删除文字
                et_content.setText(spannableString);
                Spannable spanText = et_content.getText();
                Selection.setSelection(spanText, spannableString.toString().length());
            }
        });
        ibtn_expression.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 隐藏软键盘
                AndroidUtil.hideKeyboard(getActivity(), v.getWindowToken());
                mChatExpressionView.setVisibility(View.VISIBLE);
                et_content.setCursorVisible(true);
                et_content.setFocusable(true);
            }
        });
        et_content.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 隐藏表情界面
                mChatExpressionView.setVisibility(View.GONE);
            }
        });
        btn_send.setOnClickListener(mOnClickListener);
    }

    /**
     * Returns the field found in initView; it is null until onCreateDialog has run.
     */
    public ChatEditTextView getEditText()
    {
        return et_content;
    }

    public void setOnClickListener(View.OnClickListener onClickListener)
    {
        this.mOnClickListener = onClickListener;
    }

}
