/*
 * Entry screen for adding a doctor. It has a search field capped at mNum characters, a delete
 * button shown only while the field has text, and entries for inviting a doctor, the contact list,
 * and the three searches in DoctorSearchResultActivity. onCreate sets the layout, binds the views,
 * then calls initTitleBar, which installs the text watcher and the hint. The watcher and onClick
 * use the bound fields, so binding must come first. A name search sends the entered text and
 * SEARCH_TYPE_BY_NAME. The colleague and schoolmate entries send only their type.
 */
package com.zenmevo.yipeng.doctor.ui.doctor;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.R;

/**
 * @Description: 查询医生(搜索添加好友页面)
 *
 */
public class FindDoctorActivity extends BaseActivity {

	@Bind(R.id.doctor_search_searchEditText)
	EditText searchEditText;
	@Bind(R.id.doctor_search_deleteImageButton)
	ImageButton deleteImageButton;

	/**
	 * Maximum number of characters kept in the search field. afterTextChanged trims any text
	 * longer than this.
	 */
	private int mNum =10;		//输入字符的长度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.doctor_search);
		ButterKnife.bind(this);
		initTitleBar();
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("添加医生");
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchEditText.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;
			private CharSequence temp;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Keeps the new text for afterTextChanged, and shows the delete button only while the
			// field is not empty.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
				if (!StrUtil.isEmpty(s.toString())) {
					deleteImageButton.setVisibility(View.VISIBLE);
				} else {
					deleteImageButton.setVisibility(View.GONE);
				}
			}

			// When the text exceeds mNum, removes from the character just before the selection
			// start to the selection end. With a plain cursor, that is the character just typed.
			// The trimmed text is then set back into the field.
			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = searchEditText.getSelectionStart();
				selectionEnd = searchEditText.getSelectionEnd();
				if (temp.length() > mNum) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					searchEditText.setText(s);
					searchEditText.setSelection(tempSelection);
				}
			}
		});

		// The 15-unit size, with dip set to true, is applied to the hint only. Typed text keeps
		// the field's own size.
		SpannableString ss = new SpannableString("请输入医朋号或者姓名");
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
		ss.setSpan(ass, 0, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		searchEditText.setHint(new SpannedString(ss));

	}

	/**
	 * Dispatches on the clicked view's id. ButterKnife wires all six ids to this method.
	 */
	@OnClick({R.id.doctor_search_deleteImageButton,
			  R.id.doctor_search_inviteDoctorRelativeLayout, R.id.doctor_search_searchButton,
			  R.id.doctor_search_contactListRelativeLayout,
			  R.id.doctor_search_workRelativeLayout, R.id.doctor_search_educationRelativeLayout})
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		
		case R.id.doctor_search_searchButton: //查询按钮点击
			// Only an exactly empty field is rejected, so text made of spaces is still sent as a
			// search.
			if (searchEditText.getText().toString().equals("")) {
				showToastShort("搜索不能为空");
			} else {
				bundle = new Bundle();
				bundle.putString(DoctorSearchResultActivity.SEARCH_STR, searchEditText.getText().toString());
				bundle.putInt(DoctorSearchResultActivity.KEY_SEARCH_TYPE, DoctorSearchResultActivity.SEARCH_TYPE_BY_NAME);
				ActivitySkipUtil.startIntent(this, DoctorSearchResultActivity.class, bundle);
			}
			break;
		case R.id.doctor_search_deleteImageButton:
			// Clearing the Editable fires the text watcher, which then hides the delete button.
			searchEditText.getText().clear();
			break;

		case R.id.doctor_search_inviteDoctorRelativeLayout: //邀请好友点击
			ActivitySkipUtil
					.startIntent(this, DoctorInviteActivity.class);
			break;

		case R.id.doctor_search_contactListRelativeLayout:
			ActivitySkipUtil.startIntent(this, DoctorContactListActivity.class);
			break;

		// Colleague search: only the type is sent, so DoctorSearchResultActivity gets no search
		// text for this case.
		case R.id.doctor_search_workRelativeLayout: //同事
			bundle = new Bundle();
			bundle.putInt(DoctorSearchResultActivity.KEY_SEARCH_TYPE, DoctorSearchResultActivity.SEARCH_TYPE_BY_WORK);
			ActivitySkipUtil.startIntent(this, DoctorSearchResultActivity.class, bundle);
			break;

		// Schoolmate search: as with colleagues, only the type is sent.
		case R.id.doctor_search_educationRelativeLayout: //校友
			bundle = new Bundle();
			bundle.putInt(DoctorSearchResultActivity.KEY_SEARCH_TYPE, DoctorSearchResultActivity.SEARCH_TYPE_BY_EDUCATION);
			ActivitySkipUtil.startIntent(this, DoctorSearchResultActivity.class, bundle);
			break;

		default:
			break;
		}
	}
}
