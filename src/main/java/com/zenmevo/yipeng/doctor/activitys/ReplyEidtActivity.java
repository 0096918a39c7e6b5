/*
 * Lets a doctor add or edit a quick reply. The intent extras set edit mode, the starting text and
 * the reply id, and Save sends the text to the server through a DoctorUIAsnTask. handleMessage
 * checks the ResultEntity response and, when errorcode is 0, posts 200 or 201 to mHandler. Those
 * cases write the reply to the local database with DBFactory, set result 400 and finish.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.bean.db.Reply;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsnTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类描述：回复编辑/添加界面
 */
@ContentView(R.layout.activity_reply_edit)
public class ReplyEidtActivity extends BaseActivity {
	private final String TAG = getClass().getSimpleName();
	/**
	 * Extra keys read in onCreate: STATE is the boolean edit flag, CONTENT the starting text and
	 * REPLYID the int reply id.
	 */
	public static final String STATE = "state";
	public static final String CONTENT = "content";
	public static final String REPLYID = "rid";
	@ViewInject(R.id.reply_eidt)
	private EditText mEditText;
	private boolean isEdit = false;
	private Dialog dialog;
	private List<NameValuePair> params;
	private String content;
	/**
	 * Reply id from the extras; after a successful add it is replaced by the id in the server
	 * result.
	 */
	private int rid;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 保存快捷回复的响应
		case 93:
			{
				// A null result dismisses the dialog and shows login_error; a nonzero errorcode
				// shows the server message and keeps the screen open.
				ResultEntity info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					rid = info.getId();
					// The database write runs later as message 200, using the rid just stored.
					mHandler.sendEmptyMessage(200);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		// 修改快捷回复的响应
		case 94:
			{
				ResultEntity info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					mHandler.sendEmptyMessage(201);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 200:
			// Builds the Reply from the current editor text and the logged-in doctor's id, saves
			// it, and returns result 400 to the caller.
			Reply reply = new Reply();
			reply.setRid(rid);
			reply.setContent(mEditText.getText().toString());
			reply.setDoctorId(LoginDoctorModel.getInstance().getLoginDoctor().getId());
			DBFactory.saveReply(reply);
			showToastShort("保存成功");
			setResult(400);
			finish();
			break;
		case 201:
			// Same fields as case 200, but passed to DBFactory.updateReply.
			Reply eidtReply = new Reply();
			eidtReply.setRid(rid);
			eidtReply.setContent(mEditText.getText().toString());
			eidtReply.setDoctorId(LoginDoctorModel.getInstance().getLoginDoctor().getId());
			DBFactory.updateReply(eidtReply);
			showToastShort("修改成功");
			setResult(400);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// The extras bundle must be present; missing keys read as false, null and 0.
		Bundle bundle = getIntent().getExtras();
		isEdit = bundle.getBoolean(STATE);
		content = bundle.getString(CONTENT);
		rid = bundle.getInt(REPLYID);
		initTitle();
	}

	private void initTitle() {
		setLeftLayoutOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (isEdit) {
			setCenterText("编辑");
		} else {
			setCenterText("添加");
		}
		setRightLayoutText(R.string.save);
		setRightLayoutOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Edit mode sends the text even when it is empty; only add mode rejects empty
				// text.
				if (isEdit) {
					eidte(rid, mEditText.getText().toString());
				} else {
					if (StrUtil.isEmpty(mEditText.getText().toString())) {
						Toast.makeText(ReplyEidtActivity.this, "保存内容不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						save(mEditText.getText().toString());
					}
				}
			}
		});

		// Prefills the editor only when non-empty starting text was passed.
		if (!StrUtil.isEmpty(content)) {
			mEditText.setText(content);
		}

	}

	/**
	 * Sends only the content with task code 228; the dialog is kept in a field so the response
	 * handler can dismiss it.
	 */
	private void save(String content) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("content", content));
		dialog = DialogFactory.lodingDialog(ReplyEidtActivity.this, "保存中");
		mController.execute(new DoctorUIAsnTask(mHandler, params,
				228));
	}

	/**
	 * Sends the reply id as "fastreplayid" together with the new content, using task code 229.
	 */
	private void eidte(int rid, String content) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("fastreplayid", rid + ""));
		params.add(new BasicNameValuePair("content", content));
		dialog = DialogFactory.lodingDialog(ReplyEidtActivity.this, "修改中");
		mController.execute(new DoctorUIAsnTask(mHandler, params,
				229));
	}

}
