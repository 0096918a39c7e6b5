/*
 * Lets a doctor claim a new number, shown next to the current one from the extras. The claim
 * request (task 30012) sends the typed digits prefixed with "8", and a confirmed decline sends
 * request 30013. handleMessage receives both replies. A successful claim posts message 200, which
 * writes the new number and cybersquat "1" to the local doctor row, broadcasts an update and
 * closes the screen. A successful decline writes cybersquat "2" and closes. stringFilter strips an
 * "8" followed by six or more digits, and SearchWather applies it to an EditText as the text
 * changes.
 */
package com.zenmevo.yipeng.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*******************************************
 * 抢号界面
 *******************************************/
@ContentView(R.layout.qiang_number)
public class QiangNumberActivity extends BaseActivity {
	private final String TAG = getClass().getSimpleName();
	@ViewInject(R.id.tv_my_num)
	private TextView muNUM;
	@ViewInject(R.id.tv_notake)
	private EditText noTAKE;
	@ViewInject(R.id.et_number_input)
	private EditText numINPUT;
	@ViewInject(R.id.bt_q)
	private Button takeNum;
	@ViewInject(R.id.desc)
	private TextView desc;
	public static final String YIPENGCDDE_TAG="yipengcode";
	/**
	 * Taken from the "id" extra; it identifies the local doctor row that both success paths
	 * update.
	 */
	private int doctorId;
	/**
	 * Count from the "code" extra, shown in the description text.
	 */
	private int code;
	private Dialog dialog;
	protected Dialog dialog2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitle();
		String yipenhao = getIntent().getExtras().getString(YIPENGCDDE_TAG);
		doctorId = getIntent().getExtras().getInt("id");
		code=getIntent().getExtras().getInt("code");
		muNUM.setText("当前医鹏号："+yipenhao);
		//code为0时显示默认数量
		desc.setText("已经有"+(code==0? 6887:code)+"位医生拥有自己的医鹏号了，以上医鹏号很快会被其他医生抢注！");
		
	}

	private void initTitle() {
		setCenterText("抢注靓号");
		setLeftBtnOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@OnClick({ R.id.bt_q, R.id.tv_notake })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bt_q: {
				// An empty input or one under 6 characters only shows a toast. For example,
				// "12345" is rejected and "123456" is sent as "8123456".
				String mynumber = numINPUT.getText().toString();
				if (StringUtils.isEmpty(mynumber)) {
					showToastShort(R.string.take_number_null);
				} else if (mynumber.length() < 6) {
					showToastShort(R.string.take_number_match);
				}else {
					MobclickAgent.onEvent(this, "take_no");//友盟统计
					takeNum("8"+mynumber);				
				}
				break;
			}
			case R.id.tv_notake: {
				dialog2 = DialogFactory.showMessageDialog(this, "确认退出抢注账号？",
						Gravity.CENTER,
						new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								noTakeNum();
							}
						});
				break;
			}
		}
	}

	
	protected void noTakeNum() {
		// The loading dialog is stored in the field so handleMessage can dismiss it; this decline
		// request carries no parameters.
		dialog = DialogFactory.lodingDialog(this, 0);
		mController.execute(new UIAsnTask(mHandler, 30013));
	}

	private void takeNum(String mynumber) {
		dialog =DialogFactory.lodingDialog(this, 0);
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("yipenghao", mynumber));
		mController.execute(new UIAsnTask(mHandler, param, 30012));
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 30012: {
				// A null msg.obj counts as failure: the dialog is dismissed and a failure toast
				// shown. Otherwise the dialog is dismissed after the result is handled.
				if (msg.obj != null) {
					try {
						ResultInfo info = (ResultInfo) msg.obj;
						if (info == null) {
							showToastShort(R.string.login_error);
						}else if (info.getErrorcode() == 0) {
							// The local update is done in case 200 rather than here.
							mHandler.sendEmptyMessage(200);
						} else {
							showToastShort(info.getErrormsg());
						}
						DialogFactory.dismissDialog(dialog);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					DialogFactory.dismissDialog(dialog);
					showToastShort("操作失败！");
				}
				break;
			}
			case 30013: {
				if (msg.obj != null) {
					try {
						ResultInfo info = (ResultInfo) msg.obj;
						if (info == null) {
							showToastShort(R.string.login_error);
						}else if (info.getErrorcode() == 0) {
							// A fresh Doctor with only the id and cybersquat set is passed along
							// with the single column name "cybersquat".
							Doctor doctor=new Doctor();
							doctor.setId(doctorId);
							doctor.setCybersquat(String.valueOf(2));
							DBFactory.updateDoctor(doctor, "cybersquat");
							finish();
						}else{
							showToastShort(info.getErrormsg());
						}
						DialogFactory.dismissDialog(dialog);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					DialogFactory.dismissDialog(dialog);
					showToastShort("操作失败！");
				}
				break;
			}
			
			// Posted after a successful 30012 reply. It stores the number with cybersquat "1",
			// then broadcasts "lianghao_update" on "com.zenmevo.yp.patient.view" before closing.
			case 200: {
				Doctor doctor=new Doctor();
				doctor.setId(doctorId);
				// The number is read again from the input box, with the same "8" prefix takeNum
				// added. It therefore matches the sent value only if the box is unchanged since
				// the request.
				doctor.setYipenghao("8"+numINPUT.getText().toString());
				doctor.setCybersquat(String.valueOf(1));
				DBFactory.updateDoctor(doctor, "yipenghao","cybersquat");
				
				Intent intent=new Intent("com.zenmevo.yp.patient.view");
				intent.putExtra("tag", "lianghao_update");
				sendBroadcast(intent);
				finish();
				showToastShort("抢注成功");
			}

		}
	}

	/**
	 * 移除以8开头且后跟至少6位数字的子串
	 * 
	 * @param str
	 *            传入的字符串
	 * @return 移除匹配部分并去除首尾空白后的字符串
	 * @throws PatternSyntaxException
	 *             java.util.regex.PatternSyntaxException
	 */
	public static String stringFilter(String str)
			throws PatternSyntaxException {
		// Matches "8" followed by six or more digits, e.g. "ab81234567 " becomes "ab", while
		// "8123" is left unchanged.
		String regEx = "[8][0-9]{6,}";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	// 内部类实现textwatcher接口
	class SearchWather implements TextWatcher {
		private EditText editText;

		public SearchWather(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence ss, int start, int before,
				int count) {
			// Reads the EditText itself, not the callback's text. The setText below fires this
			// callback again, but that pass finds nothing left to strip, so it stops.
			String editable = editText.getText().toString();
			String str = stringFilter(editable.toString());
			if (!editable.equals(str)) {
				editText.setText(str);
				// 设置新的光标所在位置
				editText.setSelection(str.length());
			}
		}
	}
}
