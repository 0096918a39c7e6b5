/*
 * Entry screen for adding doctors. xUtils injects the layout, views and click handler, then
 * initTitleBar sets the title and back action, caps the search box at mNum characters, shows the
 * delete button only while there is text, and sets a 15dp hint. onClick routes each tap: search
 * sends the query with WHERE 0 to SearchDoctorResultActivity, the two lower find rows open the
 * same screen with WHERE 1 or 2 through setintent, the contacts row opens
 * DoctorContactListActivity, and the invite row opens DoctorInviteActivity.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.activity;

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
import com.zenmevo.yipeng.base.ui.BaseActivity;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_finddoctor)
public class FindDoctorActivity extends BaseActivity{
	//通讯录查找
	@ViewInject(R.id.finddoc_gender_layout)
	private View mFindByTong_view;
	
	@ViewInject(R.id.finddoc_gender_layouttwo)
	private View mFindByWork_view;
	
	@ViewInject(R.id.finddoc_gender_layoutthree)
	private View mFindByStudy_view;
		
	//邀请医生
	@ViewInject(R.id.doctor_gender_layout)
	private View mFinddoctor_view;
	
	//搜索输入框
	@ViewInject(R.id.doctor_info_edit)
	private EditText mEditText;
	
	//搜索
	@ViewInject(R.id.listview_item_activity_button)
	private ImageButton mSearch_IB;
	
	//删除
	@ViewInject(R.id.doctor_info_edit_delete_imageButton)
	private ImageButton mDelete_IB;
	
	/**
	 * Maximum search length enforced in afterTextChanged.
	 */
	private int mNum = 10;
	
    
	@Override
	public void handleMessage(Message msg) {	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initTitleBar, which attaches a watcher to the injected
		// mEditText.
		ViewUtils.inject(this); //注入view和事件
		initTitleBar();
		
		
	}
	@Override
	public void initTitleBar() {
			super.initTitleBar();
			setCenterText("添加医生");
			setLeftLayoutOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					FindDoctorActivity.this.finish();
				}
			});
			
			mEditText.addTextChangedListener(new TextWatcher() {
				private CharSequence temp;
				private int selectionStart;//开始位置
				private int selectionEnd; //结束位置

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					temp = s;//记录为一个新的值
					// Any content, including spaces, shows the delete button.
					if(!(StringUtils.isEmpty(s.toString())))//如果用户输入了内容
					{
						mDelete_IB.setVisibility(View.VISIBLE);
					}
					else
					{
						mDelete_IB.setVisibility(View.GONE);
					}
					
				}
			
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
			
				@Override
				public void afterTextChanged(Editable s) {//在输入过之后执行
					selectionStart = mEditText.getSelectionStart();
					selectionEnd = mEditText.getSelectionEnd();
					// When the text exceeds mNum (10), for example on an 11th character, the
					// character before the caret is removed and the caret index captured
					// beforehand is reapplied.
					if (temp.length() > mNum) {
						s.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionStart;
						mEditText.setText(s);
						mEditText.setSelection(tempSelection);
					}//如果记录长度超过最大长度，删除最后输入的字符并恢复光标位置
				}
			
			});	
			
			//设置搜索框提示文字的字体大小
			SpannableString ss = new SpannableString("请输入医朋号或者姓名");//定义hint的值   
			// The hint is sized through a span, which sets its own 15dp size without changing the
			// size of typed text.
			AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是dp 
			ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
			mEditText.setHint(new SpannedString(ss));//设置hint
	}
	
	@OnClick({R.id.finddoc_gender_layout,R.id.finddoc_gender_layouttwo,R.id.finddoc_gender_layoutthree,
			R.id.listview_item_activity_button,R.id.doctor_info_edit_delete_imageButton,R.id.doctor_gender_layout})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.doctor_info_edit_delete_imageButton:
			mEditText.getText().clear();
			break;
		case R.id.listview_item_activity_button:
			// Only an exactly empty string is rejected; spaces are passed on as the query.
			if(mEditText.getText().toString().equals(""))
			{
				showToastShort("搜索不能为空");
			}
			else
			{
				Bundle bundle = new Bundle();
				bundle.putString("Search",mEditText.getText().toString());
				bundle.putInt("WHERE",0);
				ISkipActivityUtil.startIntent(this,SearchDoctorResultActivity.class,bundle);
			}
			break;
		case R.id.finddoc_gender_layout:
			//通过通讯录查找
			ISkipActivityUtil.startIntent(this, DoctorContactListActivity.class);
			break;
		case R.id.finddoc_gender_layouttwo:
			setintent(1);
			break;
		case R.id.finddoc_gender_layoutthree:
			setintent(2);
			break;
		case R.id.doctor_gender_layout:
			//邀请医生
			ISkipActivityUtil.startIntent(this,DoctorInviteActivity.class);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Opens the search-result screen with just a WHERE code and no Search text; callers pass 1 or
	 * 2.
	 */
	public void setintent(int where){
		Bundle bundle = new Bundle();
		bundle.putInt("WHERE",where);
		ISkipActivityUtil.startIntent(this,SearchDoctorResultActivity.class,bundle);
	}
	
}
