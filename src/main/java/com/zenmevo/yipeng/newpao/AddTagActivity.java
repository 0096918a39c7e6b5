/*
 * Lets the user enter one new tag name and submit it to the server as the "tagname" parameter of
 * background request 30017. The entry is trimmed and all spaces are stripped, then it is rejected
 * if empty or longer than 8 characters. handleMessage receives the reply and, on success, posts
 * 2003. That step sets result ChannelActivity.ACTIVITY_RESPONE and finishes, which is the signal
 * ChannelActivity uses to reload its tag lists.
 */
package com.zenmevo.yipeng.newpao;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(value = R.layout.activity_doctor_info_edit)
public class AddTagActivity extends BaseActivity {
	
	@ViewInject(value = R.id.doctor_info_edit_delete)
	private ImageButton deleteIB;
	@ViewInject(value = R.id.doctor_info_edit)
	private EditText mEditText;


	private String title;
	private String content;
	private int resultCode;
	private Dialog mLoading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Injection must come before initTitle, because initTitle dereferences deleteIB and
		// mEditText; the layout itself comes from the @ContentView annotation.
		ViewUtils.inject(this);
		initTitle();
		
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Reply to the add-tag request sent in AddAllBiaoqian. On success it posts 2003 instead of
		// finishing here. The loading dialog is dismissed whatever the reply holds.
		case 30017:
			DialogFactory.dismissDialog(mLoading);
			if (msg.obj != null) {
				try {

					ResultInfo info = (ResultInfo) msg.obj;
					if (info == null) {
						showToastShort(R.string.login_error);
					} else {
						if (info.getErrorcode() == 0) {
							mHandler.sendEmptyMessage(2003);
						} else {
							showToastShort(info.getErrormsg());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				showToastShort("操作失败！");
			}
			break;
			case 2003:
				showToastShort("新增成功！");
				Intent intent=new Intent();
				// ChannelActivity.onActivityResult reloads all tags only when it sees this exact
				// result code, so changing it breaks the refresh after adding.
				setResult(ChannelActivity.ACTIVITY_RESPONE, intent);
				finish();
				break;
		}
	}
	private void initTitle() {
		mEditText.setHint("请输入标签名称");
		setCenterText("标签管理 ");

		deleteIB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditText.getText().clear();
			}
		});

		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear button is shown only while the field holds text, so it disappears
				// again once the user empties the field by hand or with the button.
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

			}
		});
		setRightText("保存");
		setRightLayoutOnListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Every ASCII space is removed, not just the outer ones, and the length limit
				// counts what remains. For example, "abcd efgh i" becomes "abcdefghi", which is 9
				// characters and is refused.
				String str=mEditText.getText().toString().trim().replaceAll(" ","");
				if (StringUtils.isEmpty(str)) {
					showToastShort("请输入标签名称");
				} else if(str.length()>8){
					showToastShort("输入的标签名称太长,建议1-8位");
				}
				else {
					AddAllBiaoqian(str);
				}

			}
		});

	}
	private void AddAllBiaoqian(String str) {
		// Kept in mLoading so the 30017 branch of handleMessage can dismiss it when the reply
		// arrives.
		mLoading = DialogFactory.lodingDialog(this, 0);
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("tagname", "" + str));
		mController.execute(new UIAsnTask(mHandler, param,
				30017));

	}

}
