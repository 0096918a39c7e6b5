/*
 * Configures the shared InfoEditActivity text editor to add or edit a canned reply, based on the
 * inherited mWhat request code. Both known codes get a 1000-character, eight-line input, a hint, a
 * title, a visible word counter and an unshown loading dialog. On submit, the inherited bundle is
 * cloned, the cleaned text is added as "content", and mWhat itself is sent as the controller
 * command. For any other code the editor keeps its defaults and submit sends nothing.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.ui.InfoEditActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.ReplyControllerStrategy;

public class ReplyInfoEditActivity extends InfoEditActivity {

	private final String TAG = getClass().getSimpleName(); // "ReplyInfoEditActivity"

	private IController mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reply requests go through ReplyControllerStrategy, so mWhat must be a code that this
		// strategy accepts.
		mController = new GKController(this,ReplyControllerStrategy.getInstance());
	}

	@Override
	protected void initView() {
		super.initView();
		// The length cap of 1000 pairs with the word counter shown below. Min and max lines of 8
		// give the box a fixed height, and top gravity starts the text in the top corner.
		mContentEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(1000)});
		mContentEditText.setMaxLines(8);
		mContentEditText.setMinLines(8);
        mContentEditText.setGravity(Gravity.TOP);
		switch (mWhat) {
            case RequestKey.DOCTOR_EDIT_REPLY_ITEM_CODE:
			mContentEditText.setHint(R.string.edit_reply_hint);
			mWordCountLinearLayout.setVisibility(View.VISIBLE);
			// The dialog is created but not shown here, so only its text differs between editing
			// and adding.
			mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, R.string.editing);
			break;
            case RequestKey.DOCTOR_ADD_REPLY_ITEM_CODE:
			mContentEditText.setHint(R.string.add_reply_hint);
			mWordCountLinearLayout.setVisibility(View.VISIBLE);
			mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, R.string.saving);
			break;
		default:
			break;
		}
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		switch (mWhat) {
            case RequestKey.DOCTOR_EDIT_REPLY_ITEM_CODE:
			setCenterText(R.string.edit_reply_hint);
			break;
            case RequestKey.DOCTOR_ADD_REPLY_ITEM_CODE:
			setCenterText(R.string.add_reply_hint);
		    break;    
		default:
			break;
		}
		
		setRightLayout00OnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Cloning keeps the inherited mBundle unchanged, so a repeated submit does not
                // carry over an earlier "content".
                Bundle bundle = (Bundle)mBundle.clone();
                // Trims and then removes every newline. For example, " hi\nthere " becomes
                // "hithere", with no space where the newline was.
                String  content= mContentEditText.getText().toString().trim().replace("\n", "");
				switch (mWhat) {
                    case RequestKey.DOCTOR_EDIT_REPLY_ITEM_CODE:
                    // Both codes share the same path; the request code is forwarded unchanged as
                    // the command.
                    case RequestKey.DOCTOR_ADD_REPLY_ITEM_CODE:
                        bundle.putString("content",content );
                        mController.processCommand(mWhat, bundle);
					break;
				default:
					break;
				}
				
			}
		});
	}
}
