/*
 * Collects a group name and, in add mode, sends it to the server and then stores the new group
 * locally. onCreate reads the "skip_flag" extra, plus the name and id in edit mode; the title and
 * the save button both check it. Save calls addSubmit, which posts the trimmed name through
 * UIAsnTask. The reply comes back to handleMessage as what 30010. On success it posts 2001, which
 * writes a Goup with the server's group id and a count of 0 to DBFactory and closes the screen.
 */
package com.zenmevo.yipeng.ui.patient.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.bean.db.Goup;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 新建、修改分组名称
 */
public class GroupAddActivity extends BaseActivity {

	private final String TAG = getClass().getSimpleName();

	private EditText gruop_add_et;
	private Button gruop_add_save_button;
	private ImageButton group_add_delete_iv;

	private Dialog mLoading;
	/**
	 * Holds the last server reply. Case 2001 reads its group id, so 2001 is only meaningful after
	 * a successful 30010 has set this.
	 */
	private ResultEntity info;
	private int gruop_id;
	
	/**
	 * Mode taken from the "skip_flag" extra; "add_group" and "edit_group" are the values compared
	 * against it.
	 */
	private String flag = "";
	

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// A null obj and a non-zero error code both keep the screen open and show a toast. Error
		// code 0 hands off to case 2001.
		case 30010:
			if (msg.obj != null) {
				try {
					info = (ResultEntity) msg.obj;
					if (info == null) {
						showToastShort(R.string.login_error);
					} else if (info.getErrorcode() == 0) {
						mHandler.sendEmptyMessage(2001);
					} else {
						showToastShort(info.getErrormsg());
					}
					DialogFactory.dismissDialog(mLoading);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				DialogFactory.dismissDialog(mLoading);
				showToastShort("操作失败！");
			}
			break;
		// Stores the current text under the id read from the "id" extra in edit mode.
		case 2003:
			Goup goup2 = new Goup();
			goup2.setGroupid(gruop_id);
			goup2.setGroupname(gruop_add_et.getText().toString());
			DBFactory.editGroup(goup2);
			finish();
			break;
		case 2001:
			Goup goup = new Goup();
			// A newly created group starts with no members.
			goup.setCount(0);
			goup.setGroupid(info.getGroupid());
			goup.setGroupname(gruop_add_et.getText().toString());
			DBFactory.saveGoup(goup);
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gruop_add);
		initView();
		// The caller must supply extras, because getExtras() is dereferenced directly.
		flag = getIntent().getExtras().getString("skip_flag");
		if ("edit_group".equals(flag)) {
			gruop_add_et.setText(getIntent().getExtras().getString("name"));
			gruop_id = getIntent().getExtras().getInt("id");
		}
		initTitle();
		gruop_add_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only shows the clear button. It is hidden again only by the clear button's own
				// click handler.
				if (!StrUtil.isEmpty(s.toString().trim())) {
					group_add_delete_iv.setVisibility(View.VISIBLE);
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
	}

	private void initView() {
		gruop_add_et = (EditText) findViewById(R.id.gruop_add_et);
		group_add_delete_iv = (ImageButton) findViewById(R.id.group_add_delete_iv);
		gruop_add_save_button = (Button) findViewById(R.id.gruop_add_save_button);
		group_add_delete_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gruop_add_et.getText().clear();
				group_add_delete_iv.setVisibility(View.GONE);
				
			}
		});
		gruop_add_save_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only add mode sends a request; in edit mode the click just logs.
				if("add_group".equals(flag)){
					GKLog.e("查看分组是添加还是编辑", "这里是添加分组");
					addSubmit(gruop_add_et.getText().toString().trim());
				}else if ("edit_group".equals(flag)) {
					GKLog.e("查看分组是添加还是编辑", "这里是编辑分组");
				}

			}
		});

	}

	private void initTitle() {
		if ("edit_group".equals(flag)) {
			setCenterText("编辑分组");
		}else {
			setCenterText("添加分组");
		}
		
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	// 提交修改(新建)
	private void addSubmit(String group) {
		// The caller passes trimmed text, so a name made of spaces arrives here as an empty
		// string.
		if (StrUtil.isEmpty(group)) {
			showToastShort("组名不能为空");
		} else {
			// Kept in mLoading so that case 30010 can dismiss it when the reply arrives.
			mLoading = DialogFactory.lodingDialog(this, "正在添加");
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("name", group));
			mController.execute(new UIAsnTask(mHandler,param, 30010));
		}
	}

}
