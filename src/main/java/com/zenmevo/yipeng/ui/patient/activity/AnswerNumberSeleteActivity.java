/*
 * Shows the user's list of answer phone numbers. The user can pick one to return to the caller,
 * or, in edit mode, change, add or delete entries. onCreate starts a load with a loading dialog;
 * handleMessage takes an AnswerPhoneInfo under code 96, stores its list in entities and posts 200,
 * which builds the adapter. The title's right button flips isEdit, which decides whether row icons
 * show and what a row click does. Deletes go through deleteItem and code 97, while adds and
 * changes come back from AnswerNumberEditActivity through onActivityResult; all of these read and
 * change the one entities list.
 */
package com.zenmevo.yipeng.ui.patient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.AnswerPhoneInfo;
import com.zenmevo.base.bean.db.AnswerPhoneDB;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_answer_number)
public class AnswerNumberSeleteActivity extends BaseActivity {
	private final String TAG = this.getClass().getSimpleName();

	@ViewInject(R.id.answer_listview)
	private ListView mListView;
	/**
	 * Null until initListView first runs.
	 */
	private AnswerNumberAdapter adapter;
	/**
	 * Request code for every launch of AnswerNumberEditActivity, both add and modify;
	 * onActivityResult then tells them apart by the result codes below.
	 */
	private final int ACTIVITY_RESPONE_CODE = 989;
	public static final int ACTIVITY_RESULT_ADD_CODE = 8998;
	public static final int ACTIVITY_RESULT_MODIFI_CODE = 3453;
	/**
	 * Backing list for the adapter: a successful load replaces it whole, while adds, modifies and
	 * deletes change it in place.
	 */
	private List<AnswerPhoneDB> entities = new ArrayList<AnswerPhoneDB>();
	private boolean isEdit = false;
	/**
	 * One field holds both the loading dialogs and the confirmation dialogs, so each new dialog
	 * replaces the reference to the last.
	 */
	private Dialog dialog;
	/**
	 * Row index of the delete in progress, saved by deleteItem so the success branch of code 97
	 * knows which row to drop; e.g. confirming on row 2 stores 2, and a success removes
	 * entities.get(2).
	 */
	private int position_;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 96:
			DialogFactory.dismissDialog(dialog);
			if (msg.obj != null) {
				AnswerPhoneInfo info = (AnswerPhoneInfo) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					break;
				}
				if (info.getErrorcode() == 0) {
					// The server list replaces the local one; building the view waits for message
					// 200 on the handler.
					entities = info.getAnswerphonelist();
					mHandler.sendEmptyMessage(200);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 97:
			DialogFactory.dismissDialog(dialog);
			if (msg.obj != null) {
				ResultEntity info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					break;
				}
				if (info.getErrorcode() == 0) {
					entities.remove(position_);
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showToastShort(AnswerNumberSeleteActivity.this, info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 200:
			initListView();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitle();
		getAnswerAumber();
	}

	private void initTitle() {
		setLeftBtnOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setCenterText("选择我的号码");
		setRightText("编辑");
		setRightLayoutOnListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the label and flag change here; notifying the adapter makes getView redraw
				// each row with its edit icon shown or hidden.
				if (isEdit) {
					setRightText("编辑");
					isEdit = false;
				} else {
					setRightText("完成");
					isEdit = true;
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void initListView() {
		// A load with no list leaves null here; swapping in an empty list keeps getCount and later
		// adds working.
		if (entities == null) {
			entities = new ArrayList<AnswerPhoneDB>();
		}
		if (entities.size() == 0) {
			showToastShort("接听号码为空");
		}
		// Each call builds a fresh adapter over the current entities.
		adapter = new AnswerNumberAdapter();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// isEdit is read at click time. Outside edit mode the row's number goes back with
				// result code 3543 and the screen closes; in edit mode the row opens the edit
				// screen with stata true plus its id and number.
				if (!isEdit) {
					Intent intent = new Intent();
					intent.putExtra("number", entities.get(position).getPhonenum());
					AnswerNumberSeleteActivity.this.setResult(3543, intent);
					AnswerNumberSeleteActivity.this.finish();
				} else {
					Bundle bundle = new Bundle();
					bundle.putBoolean("stata", true);
					bundle.putInt("id", entities.get(position).getId());
					bundle.putString("number", entities.get(position).getPhonenum());
					ActivitySkipUtil.startIntentForResult(AnswerNumberSeleteActivity.this, AnswerNumberSeleteActivity.this, AnswerNumberEditActivity.class, bundle, ACTIVITY_RESPONE_CODE);
				}
			}
		});
	}

	private class AnswerNumberAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return entities.size();
		}

		@Override
		public Object getItem(int position) {
			return entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHodler hodler = null;
			if (convertView == null) {
				hodler = new ViewHodler();
				convertView = LayoutInflater.from(AnswerNumberSeleteActivity.this).inflate(R.layout.reply_item_layout, null);
				hodler.content = (TextView) convertView.findViewById(R.id.reply_item_content_textView);
				hodler.icon = (ImageView) convertView.findViewById(R.id.reply_item_edit_imageView);
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHodler) convertView.getTag();
			}
			hodler.content.setText(entities.get(position).getPhonenum());
			if (isEdit) {
				hodler.icon.setVisibility(View.VISIBLE);
			} else {
				hodler.icon.setVisibility(View.GONE);
			}
			// The listener is set on every bind, not only on inflation, so a recycled view's icon
			// deletes the row it now shows.
			hodler.icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog = DialogFactory.showMessageDialog(AnswerNumberSeleteActivity.this, "确定删除吗?", Gravity.CENTER, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The confirm button closes the dialog before deleteItem points the
							// same field at the loading dialog.
							dialog.dismiss();
							deleteItem(entities.get(position).getId(), position);
						}
					});
				}
			});
			return convertView;
		}

		private class ViewHodler {
			private TextView content;
			private ImageView icon;
		}
	}

	@OnClick(R.id.answer_number_layout)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.answer_number_layout:
			Bundle bundle = new Bundle();
			// stata false with no id or number opens the edit screen for a new entry.
			bundle.putBoolean("stata", false);
			ActivitySkipUtil.startIntentForResult(AnswerNumberSeleteActivity.this, AnswerNumberSeleteActivity.this, AnswerNumberEditActivity.class, bundle, ACTIVITY_RESPONE_CODE);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTIVITY_RESPONE_CODE) {
			switch (resultCode) {
			case ACTIVITY_RESULT_ADD_CODE:
				AnswerPhoneDB entity = new AnswerPhoneDB();
				// The new row takes its id and number from the result; a missing id becomes 0.
				entity.setId(data.getIntExtra("id", 0));
				entity.setPhonenum(data.getStringExtra("number"));
				entities.add(entity);
				// If no list has been shown yet, for example after a failed load, the first add
				// builds the adapter.
				if (adapter == null) {
					initListView();
				} else {
					adapter.notifyDataSetChanged();
				}
				break;
			case ACTIVITY_RESULT_MODIFI_CODE:
				for (int i = 0; i < entities.size(); i++) {
					// Every entry whose id equals the returned id gets the new number; a missing
					// id extra reads as -1.
					if (entities.get(i).getId() == data.getIntExtra("id", -1)) {
						entities.get(i).setPhonenum(data.getStringExtra("number"));
					}
				}
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 取号码列表
	 */
	private void getAnswerAumber() {
		dialog = DialogFactory.lodingDialog(this, "加载中");
		// The loading dialog stays up until handleMessage dismisses it.
		mController.execute(new UIAsnTask(mHandler, 2097246));
	}

	/**
	 * 删除号码
	 */
	private void deleteItem(final int id, int position) {
		position_ = position;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The id is sent as its decimal string.
		params.add(new BasicNameValuePair("id", id + ""));
		dialog = DialogFactory.lodingDialog(this, "删除中");
		mController.execute(new UIAsnTask(mHandler, params, 2097247));
	}
}
