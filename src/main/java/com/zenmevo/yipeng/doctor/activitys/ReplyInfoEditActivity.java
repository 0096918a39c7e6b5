/*
 * Adds or edits one quick reply, building on the InfoEditActivity screen, with the mode chosen by
 * mWhat. initView sets up a fixed eight-line, top-aligned editor capped at 1000 characters, plus a
 * hint and loading dialog for each mode. initTitleBar sets the title and a right-button handler
 * that sends the content through the controller, using mWhat itself as the command code. For any
 * other mWhat the base settings stay and the button does nothing.
 */
package com.zenmevo.yipeng.doctor.activitys;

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

    private final String TAG = getClass().getSimpleName();
    private IController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The right-button handler reads this only when clicked.
        mController = new GKController(this, ReplyControllerStrategy.getInstance());
    }

    @Override
    protected void initView() {
        super.initView();
        // Input is cut off at 1000 characters as it is typed.
        mContentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        // Equal min and max keep the box at exactly eight lines whatever the text length.
        mContentEditText.setMaxLines(8);
        mContentEditText.setMinLines(8);
        mContentEditText.setGravity(Gravity.TOP);
        switch (mWhat) {
            case RequestKey.DOCTOR_EDIT_REPLY_ITEM_CODE:
                mContentEditText.setHint(R.string.edit_reply_hint);
                mWordCountLinearLayout.setVisibility(View.VISIBLE);
                mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this,R.string.editing);
                break;
            case RequestKey.DOCTOR_ADD_REPLY_ITEM_CODE:
                mContentEditText.setHint(R.string.add_reply_hint);
                mWordCountLinearLayout.setVisibility(View.VISIBLE);
                mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this,R.string.saving);
                break;
            default:break;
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
            default:break;
        }

        setRightLayout00OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clone receives "content", so mBundle is left unchanged while the command
                // still gets all of its entries.
                Bundle bundle = (Bundle) mBundle.clone();
                // Trims the ends, then removes every newline: " hi\nthere " becomes "hithere".
                String content = mContentEditText.getText().toString().trim().replace("\n", "");
                switch (mWhat) {
                    case RequestKey.DOCTOR_EDIT_REPLY_ITEM_CODE:
                    case RequestKey.DOCTOR_ADD_REPLY_ITEM_CODE:
                        bundle.putString("content", content);

                        // Both modes share one path; the request code decides whether the
                        // controller adds or updates.
                        mController.processCommand(mWhat, bundle);
                        break;
                    default:break;
                }
            }
        });

    }

}
