/*
 * Entry screen for finding doctors, built around a search field limited to num characters with a
 * clear button. The search button opens DoctorListActivity in mode 0 with the typed text, and two
 * rows open it in mode 1 or 2 through setintent. Two other rows open ContactsByDocListActivity and
 * DoctorAdviceActivity. onCreate injects the views before initTitle attaches the text watcher and
 * the styled hint.
 */
package com.zenmevo.yipeng.ui.doctor.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 搜索医生
 * 
 */
@ContentView(R.layout.activity_finddoctor)
public class FindDoctorActivity extends BaseActivity {
	@ViewInject(R.id.doctor_info_edit)
	private EditText mEditText;
	@ViewInject(R.id.finddoc_gender_layout)
	private View FindByTong;

	@ViewInject(R.id.finddoc_gender_layouttwo)
	private View FindByWork;

	@ViewInject(R.id.finddoc_gender_layoutthree)
	private View FindByStudy;
    @ViewInject(R.id.patient_head_item_btn)
    private ImageButton search;

    @ViewInject(R.id.doctor_info_edit_delete)
    private ImageButton deleteIB;
    @ViewInject(R.id.doctor_gender_layout)
    private View finddoctor;
    /**
     * Maximum length of the search text, enforced in afterTextChanged.
     */
    private int num=10;
	/**
	 * Ignores every message.
	 */
	@Override
	public void handleMessage(Message msg) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		initTitle();
	}
	
	/** 初始化Title */
	private void initTitle() {
		setCenterText("添加医生");

		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mEditText.addTextChangedListener( new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;
			private CharSequence temp;
			 
			@Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
				 
				temp = s;
				
				 // The clear button is visible only while the field has text.
				 if (!StringUtils.isEmpty(s.toString())) {
					    deleteIB.setVisibility(View.VISIBLE);
		                } else {
		                	
		                	deleteIB.setVisibility(View.GONE);
		                	
		                }
            }
            
			@Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
			@Override
            public void afterTextChanged(Editable s) {
                    /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
                selectionStart = mEditText.getSelectionStart();
                selectionEnd = mEditText.getSelectionEnd();
                // Past num characters, the character just before the cursor is deleted. For
                // example, typing an eleventh character at the end puts the cursor at 11, so
                // delete(10, 11) removes it and the text goes back to 10 characters.
                if (temp.length() > num) {
                    s.delete(selectionStart-1, selectionEnd);
                    int tempSelection = selectionStart;
                    mEditText.setText(s);
                    mEditText.setSelection(tempSelection);
                }
			}
		});

		// The hint is drawn at 15 dip, since the span's second argument makes the size
		// density-independent.
		SpannableString ss = new SpannableString("请输入医朋号或者姓名");
		// 新建一个属性对象,设置文字的大小
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(
				15, true);
		//附加属性到文本
		ss.setSpan(ass, 0, ss.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置hint
		mEditText.setHint(new SpannedString(ss)); // 一定要进行转换,否则属性会消失
	
		
	}
	
	@OnClick({R.id.doctor_info_edit_delete,R.id.patient_head_item_btn,R.id.finddoc_gender_layout, R.id.finddoc_gender_layouttwo,
    	R.id.finddoc_gender_layoutthree,R.id.doctor_gender_layout})
    private void onClick(View v) {
	    switch (v.getId()) {	
	    case R.id.doctor_info_edit_delete:
	    	
	    	mEditText.getText().clear();
	    	break;
        case R.id.patient_head_item_btn:
        	// Only the exact empty string is rejected; whitespace-only text is still sent as a
        	// search.
        	if (mEditText.getText().toString().equals("")) {
        		
        		showToastShort("搜索不能为空");
        		
			}else {
				Bundle bundle = new Bundle();
				 bundle.putString("Search", mEditText.getText().toString());
				 // WHERE 0 makes DoctorListActivity run the name search with this text.
				 bundle.putInt("WHERE", 0);
				ISkipActivityUtil.startIntent(FindDoctorActivity.this,
						DoctorListActivity.class,bundle);
        		
        	}
        	break;
        case R.id.doctor_gender_layout:
        	
			ISkipActivityUtil.startIntent(FindDoctorActivity.this,
					DoctorAdviceActivity.class);
			break;
        case R.id.finddoc_gender_layout:
			
			ISkipActivityUtil.startIntent(FindDoctorActivity.this,
					ContactsByDocListActivity.class);
			break;
		case R.id.finddoc_gender_layouttwo:

			setintent(1);
			break;
		case R.id.finddoc_gender_layoutthree:

			setintent(2);
			break;

		
		}
    }
	 
	 /**
	  * Passes only WHERE, so DoctorListActivity reads a null "Search", which modes 1 and 2 never
	  * use.
	  */
	 public void setintent(int where) {
			Bundle bundle = new Bundle();
			 bundle.putInt("WHERE", where);
			ISkipActivityUtil.startIntent(FindDoctorActivity.this,
					DoctorListActivity.class,bundle);
		}
}
