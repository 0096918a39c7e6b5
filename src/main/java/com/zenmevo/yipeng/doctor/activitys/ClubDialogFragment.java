/*
 * Bottom-anchored comment box shown as a DialogFragment, with a text field, a send button and an
 * expression panel. The expression button hides the keyboard and shows a SessionFaceView, and
 * tapping the text field hides it again. Face picks are turned into spans and appended, and
 * deletes go through SpecialString and rebuild the spans. The host passes the send listener with
 * setOnClickListener and reads the text with getEditText.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.zenmevo.abase.Interface.ExpressionCallback;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.session.SessionFaceView;
import com.zenmevo.abase.session.ui.SpecialString;
import com.zenmevo.abase.session.ui.SpecialStringUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.base.widget.ChatEditTextView;
import com.zenmevo.yipeng.R;

/**
 * 评论窗口 
 *
 */
public class ClubDialogFragment extends DialogFragment {

	private ChatEditTextView contentEditText;
	private Button btn_send;
	private SessionFaceView sessionFaceView;
	private LinearLayout ll_comment_box;
	
	/**
	 * Read only once, in initView while the dialog is built, so it must be set before the dialog
	 * is created; a later call does not reach the button.
	 */
	private OnClickListener mOnClickListener;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		// The window has no title bar, sits at the bottom with no dimming behind it, and has no
		// padding, so the box fills the screen width.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.club_comment_box, null);
		initView(view);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		wlp.dimAmount = 0.0f;

		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setAttributes(wlp);

		return dialog;

	}

	private void initView(View view) {

		ll_comment_box = (LinearLayout) view.findViewById(R.id.ll_comment_box);
		ImageButton ibtn_expression = (ImageButton) view
				.findViewById(R.id.ibtn_expression);// 表情

		contentEditText = (ChatEditTextView) view.findViewById(R.id.et_content);

		btn_send = (Button) view.findViewById(R.id.btn_send);

		sessionFaceView = new SessionFaceView(getActivity());

		// The expression panel is a fixed 700 pixels tall with weight 0, so it does not share
		// leftover space in the box.
		LayoutParams sessionFaceViewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 700);
		sessionFaceViewParams.weight = 0;

		ll_comment_box.addView(sessionFaceView, sessionFaceViewParams);

		sessionFaceView.setVisibility(View.GONE);

		sessionFaceView.setCallBackListener(new ExpressionCallback() {

			@Override
			public void onItemDelete() {
				String msg = contentEditText.getText().toString();
				int selectIndex = contentEditText.getSelectionStart();
				int selectEnd = contentEditText.getSelectionEnd();
				// Does nothing when the selection ends at 0, since there is nothing before the
				// cursor to delete.
				if (selectEnd != 0) {
					SpecialString specialString = new SpecialString(msg,
							selectIndex, selectEnd);

					specialString.delete();

					// The whole text is rebuilt with face spans after the delete, because plain
					// text from SpecialString carries no spans.
					updateSendMsgView(specialString.getText(),
							specialString.getSelectStart(),
							specialString.getSelectEnd());

				}

			}

			@Override
			public void onItemClick(String msg) {

				GKLog.d("kff", "msg=" + msg);

				contentEditText.requestFocus();
				contentEditText.requestLayout();
				SpannableString ss = SpecialStringUtil.getFaceText(
						getActivity(), contentEditText, msg,
						R.dimen.small_text_size);

				// Faces are appended at the end of the text, not inserted at the cursor position.
				contentEditText.append(ss);

			}
		});

		ibtn_expression.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AndroidUtil
						.hideKeyboard(getActivity(), v.getWindowToken());
				// The panel is shown in place of the keyboard, and the field keeps a visible
				// cursor so a later delete has a position to work from.
				sessionFaceView.setVisibility(View.VISIBLE);
				contentEditText.setCursorVisible(true);
				contentEditText.setFocusable(true);
			}
		});

		
		contentEditText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sessionFaceView.setVisibility(View.GONE);
			}
		});
		
		btn_send.setOnClickListener(mOnClickListener);
	}

	/**
	 * 用来更新发送MsgETView的内容和选中内容
	 * 
	 * @param text
	 *            变化后的内容
	 * @param selectStart
	 *            选中开始
	 * @param selectStop
	 *            选中结束
	 */
	private void updateSendMsgView(String text, int selectStart, int selectStop) {
		SpannableString ss = SpecialStringUtil.getFaceText(getContext(),
				contentEditText, text, R.dimen.small_text_size);
		contentEditText.setText(ss);
		// Only selectStart is applied, so the result is a cursor with no selected range.
		contentEditText.setSelection(selectStart);
	}
	
	/**
	 * Returns null until onCreateDialog has run, because the field is assigned in initView.
	 */
	public ChatEditTextView getEditText(){
		return contentEditText;
	}
	
	public void setOnClickListener(OnClickListener l){
		mOnClickListener = l;
	}

}
