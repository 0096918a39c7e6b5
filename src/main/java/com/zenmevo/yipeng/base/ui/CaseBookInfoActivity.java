/*
 * Abstract screen that shows one case-book image with an editable remark and lets the user save
 * the remark or delete the entry. onCreate calls the subclass's initData before initView and
 * before reading mCaseBook, so initData must set mCaseBook. Editing the remark makes the save
 * button visible, and a click on it passes the current text to updateCaseBookRemark. The title
 * bar's delete action asks for confirmation before calling deleteCaseBook.
 */
package com.zenmevo.yipeng.base.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.Interface.IController;
import com.zenmevo.yipeng.base.adapter.CaseBookAdapter;
import com.zenmevo.yipeng.base.common.dialog.DialogFactory;
import com.zenmevo.yipeng.base.utils.PicassoUtil;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.yipeng.base.widget.IButtonView;

import uk.co.senab.photoview.PhotoView;

public abstract class CaseBookInfoActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    protected Bundle mBundle;
    protected CaseBookAdapter mCaseBook;
    protected int mCaseBookID;
    private PhotoView mPhotoView;
    private EditText mRemarkTextView;
    private IButtonView mSaveButtonView;
    protected Dialog mAlertDialog;

    protected abstract CaseBookAdapter getCaseBook();

    protected abstract void deleteCaseBook();

    protected abstract IController getController();

    protected abstract void updateCaseBookRemark(String remark);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_book_info);
        initData();
        initView();
        // Runs after initData and initView, because it needs both mCaseBook and the found views.
        PicassoUtil.display(this, mPhotoView, mCaseBook.getImage());
        if (!StringUtils.isEmpty(mCaseBook.getRemark())) {
            mRemarkTextView.setText(mCaseBook.getRemark());
        }
        // The cursor stays hidden until the remark field is clicked, at which point the click
        // listener below turns it on.
        mRemarkTextView.setCursorVisible(false);
    }

    protected abstract void initData();

    private void initView() {
        initTitleBar();
        mPhotoView = (PhotoView) findViewById(R.id.activity_case_book_info_photoview);
        mRemarkTextView = (EditText) findViewById(R.id.activity_case_book_info_remak_textView);
        mSaveButtonView = (IButtonView) findViewById(R.id.activity_case_book_info_save_iButtonView);
        mRemarkTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The comparison uses lengths only. With a stored remark "abc", typing "abcd"
                // shows the button, trimming to "ab" does not, and clearing to "" does. Nothing
                // here hides the button again once it is shown.
                if (s.length() > mCaseBook.getRemark().length()) {
                    mSaveButtonView.setVisibility(View.VISIBLE);
                }
                if (StringUtils.isEmpty(s.toString())) {
                    mSaveButtonView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRemarkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRemarkTextView.setCursorVisible(true);
            }
        });
        mSaveButtonView.setButtonBg(R.drawable.btn_selector_green_bg);
        mSaveButtonView.setButtonName(R.string.save);
        mSaveButtonView.setButtonTextSize(15);
        mSaveButtonView.setButtonOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCaseBookRemark(mRemarkTextView.getText().toString());
            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText(R.string.case_book);
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setRightLayoutText(R.string.delete);
        setRightLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first listener only dismisses the dialog. The second dismisses it and then
                // deletes. Both read mAlertDialog, which is assigned from the factory's return
                // value.
                mAlertDialog = DialogFactory.showMessageDialogNew(CaseBookInfoActivity.this,
                        "确定删除", Gravity.CENTER, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAlertDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAlertDialog.dismiss();
                                deleteCaseBook();
                            }
                        }, View.GONE, View.VISIBLE, "取消", "确定", 18.0f, "提示");
            }
        });
    }

}
