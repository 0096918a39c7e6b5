/*
 * Backs a list of Reply rows, each showing the reply's content text plus a delete icon while edit
 * mode is on. Tapping the icon opens a confirmation dialog. Confirming sends a delete request
 * through the shared Controller, and myHandler takes the result: it removes the Reply from the
 * local database and from mList, then refreshes the list. The row index and the current dialog
 * pass between these steps through the positions and dialog fields.
 */
package com.zenmevo.yipeng.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.db.Reply;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.common.http.Controller;
import com.zenmevo.yipeng.common.http.UIAsnTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReplyAdapter extends BaseAdapter {
	/**
	 * context inflates rows and shows the confirmation dialog; activity hosts the loading dialog
	 * and the toasts.
	 */
	private Context context;
	private Activity activity;
	private List<Reply> mList;
	/**
	 * Only getView reads this, so a change made through setEdit shows on rows the next time they
	 * are bound.
	 */
	private boolean isEdit = false;
	protected Controller mController = Controller.getInstance();
	/**
	 * Holds the confirmation dialog first, then the loading dialog that deleteItem opens.
	 */
	private Dialog dialog;
	/**
	 * Index of the row being deleted, written by deleteItem and read by myHandler on success.
	 */
	private int positions;

	public ReplyAdapter(Context context,Activity activity, final List<Reply> list) {
		this.context = context;
		this.activity=activity;
		// A null list becomes empty so getCount returns 0. Any other list is kept as the same
		// object, so removals in myHandler also change the caller's list.
		if (list == null) {
			mList = new ArrayList<Reply>();
		} else {
			mList = list;
		}
	}

	public void notifyDataSetChanged(List<Reply> list) {
		// A null list is ignored; the current rows stay and no refresh happens.
		if (list != null) {
			mList = list;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when an earlier row is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.reply_item_layout, null);
			hodler.content = (TextView) convertView
					.findViewById(R.id.reply_item_content_text);
			hodler.icon = (ImageView) convertView
					.findViewById(R.id.reply_item_edit_iv);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		hodler.content.setText(mList.get(position).getContent());
		// Visibility is set on every bind because a recycled view may still carry another row's
		// state.
		if (isEdit) {
			hodler.icon.setVisibility(View.VISIBLE);
		} else {
			hodler.icon.setVisibility(View.GONE);
		}

		// The listener is re-attached on each bind so that the captured position matches the row
		// now shown.
		hodler.icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog=DialogFactory.showMessageDialog(context, "确定删除吗?", Gravity.CENTER, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Dismissed first because deleteItem then overwrites dialog with the
						// loading dialog.
						dialog.dismiss();
						deleteItem(mList.get(position).getRid(),position);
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

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * 删除快捷回复
	 */
	private void deleteItem(int rid,int position) {
		// For example, confirming on row 2 stores 2; on success the handler deletes mList.get(2)
		// and then removes index 2.
		positions=position;
		dialog=DialogFactory.lodingDialog(activity, "删除中");
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("fastreplayid",""+rid));
		// The same request code 30022 is matched in myHandler.
		mController.execute(new UIAsnTask(myHandler, param,
				30022));
	}

	/**
	 * Created during construction, so handleMessage runs on the Looper of the thread that built
	 * the adapter.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 30022:
				if (msg.obj != null) {
					try {
						ResultInfo info = (ResultInfo) msg.obj;
						if(info==null){
							ToastUtil.showToastShort(activity, R.string.login_error);
						}else if (info.getErrorcode() == 0) {
							// The database delete reads mList.get(positions) before the list
							// removal shifts the indexes.
							DBFactory.deleteReply(mList.get(positions));
							mList.remove(positions);
							
							ReplyAdapter.this.notifyDataSetChanged();
						} else {
							ToastUtil.showToastShort(activity,
									info.getErrormsg());
						}
						// Reached after both the success and the error-code branches.
						DialogFactory.dismissDialog(dialog);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// A null result closes the loading dialog and shows a failure toast.
					DialogFactory.dismissDialog(dialog);
					ToastUtil.showToastShort(activity, "操作失败！");
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

}
