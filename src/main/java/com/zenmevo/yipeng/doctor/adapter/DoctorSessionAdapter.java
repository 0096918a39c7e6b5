package com.zenmevo.yipeng.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.session.ui.SpecialStringUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.model.SessionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * name:聊天会话列表界面adapter
 */
public class DoctorSessionAdapter extends BaseAdapter {
	private final String TAG = getClass().getSimpleName();
	private List<DoctorFriendDB> mDoctorFriendList;
	private Context context = null;
	private GKCallback<DoctorFriendDB> callback;

	public DoctorSessionAdapter(Context context,
			List<DoctorFriendDB> doctorFriendList, GKCallback<DoctorFriendDB> callback) {
		this.context = context;
		this.callback = callback;
		if (doctorFriendList == null) {
			mDoctorFriendList = new ArrayList<DoctorFriendDB>();
		} else {
			mDoctorFriendList = doctorFriendList;
			// Sums unread counts across all sessions so the total can be shown as the SCHEDULE tab
			// badge. Only the constructor sends it; notifyDataChanged does not.
			int count = 0;
			for (int i = 0; i < doctorFriendList.size(); i++) {
				count = count + doctorFriendList.get(i).getMsgnum();
			}
			try {
				// If context is not a MainActivity, the cast throws and the catch below swallows
				// it, so no badge broadcast is sent. A finishing activity is skipped too.
				if (!((MainActivity) this.context).isFinishing()) {
					Intent intentModifi = new Intent("com.zenmevo.yp.modifi.tab");
					intentModifi.putExtra("tag", MainActivity.BottomTabKey.SCHEDULE);
					intentModifi.putExtra("count", count);
					context.sendBroadcast(intentModifi);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the backing list, with null meaning empty, and redraws. It does not recompute or
	 * broadcast the badge count.
	 */
	public void notifyDataChanged(List<DoctorFriendDB> doctorFriendList) {
		if (doctorFriendList == null) {
			mDoctorFriendList = new ArrayList<DoctorFriendDB>();
		} else {
			mDoctorFriendList = doctorFriendList;
		}
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return mDoctorFriendList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDoctorFriendList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.doctor_session_item, null);
			h = new ViewHolder();
			h.headImageView = (ImageView) convertView
					.findViewById(R.id.doctor_session_item_headImageView);
			h.messageCountTextView = (TextView) convertView
					.findViewById(R.id.doctor_session_item_messageCountTextView);
			h.nameTextView = (TextView) convertView
					.findViewById(R.id.doctor_session_item_nameTextView);
			h.chatMessageTextView = (TextView) convertView
					.findViewById(R.id.doctor_session_item_messageTextView);
			h.dateTextView = (TextView) convertView
					.findViewById(R.id.doctor_session_item_dateTextView);
			h.hospitalTextView = (TextView) convertView
					.findViewById(R.id.doctor_session_item_hospitalTextView);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		final DoctorFriendDB doctorFriendDB = mDoctorFriendList.get(position);
		// Drafts are looked up by friend id as a string together with the session type. A
		// non-empty draft takes priority over the last message and is prefixed with "[草稿] ".
		String sendmsg = SessionModel.getInstance().getSendMsg(
				doctorFriendDB.getFriendid() + "", doctorFriendDB.getType());
		String draft = "";
		if (!StrUtil.isEmpty(sendmsg)) {
			draft = "[草稿] " + sendmsg;
		} else {
			draft = doctorFriendDB.getLastasktip();
			if (draft == null) {
				draft = "";
			}
		}

		// Converts emoticon codes in the text into inline images sized to the small text
		// dimension.
		SpannableString ss = SpecialStringUtil.getFaceText(context,
				h.chatMessageTextView, draft, R.dimen.small_text_size);
		h.chatMessageTextView.setText(ss);

		// 姓名
		h.nameTextView.setText(mDoctorFriendList.get(position).getName());
		// 日期
		Long laskAskTime = mDoctorFriendList.get(position).getLastasktime();
		// A null or non-positive timestamp is treated as unknown, and no date is written.
		if (laskAskTime != null && laskAskTime > 0) {
			h.dateTextView.setText(DateUtil.calculate(laskAskTime));
		}
		// 信息条数
		int msgNumber = mDoctorFriendList.get(position).getMsgnum();
		// The badge appears only for a positive count. It is made unfocusable so taps still reach
		// the row.
		if (msgNumber > 0) {
			h.messageCountTextView.setText(String.valueOf(msgNumber));
			h.messageCountTextView.setVisibility(View.VISIBLE);
			h.messageCountTextView.setFocusable(false);
			h.messageCountTextView.setFocusableInTouchMode(false);
		} else {
			h.messageCountTextView.setVisibility(View.GONE);
		}
		// 是否通过职业审核
		int isAudit = mDoctorFriendList.get(position).getIsaudit();
		// isaudit 0 shows the request tag instead of the hospital. The else branch clears that
		// tag's background and resets colour and size, because recycled rows may carry it.
		if (isAudit == 0)// 等待对方验证
		{
			h.hospitalTextView.setTextColor(-1);
			h.hospitalTextView.setBackgroundResource(R.drawable.mark_greed);
			h.hospitalTextView.setText("请求");
			h.hospitalTextView.setVisibility(View.VISIBLE);
		} else {
			h.hospitalTextView.setBackgroundResource(0);
			h.hospitalTextView.setText(mDoctorFriendList.get(position)
					.getHospital());
			h.hospitalTextView.setTextColor(-7829368);
			h.hospitalTextView.setTextSize(14.0F);
			h.hospitalTextView.setVisibility(View.VISIBLE);
		}
		// 头像
		int friendType = mDoctorFriendList.get(position).getType();
		String PicPath = mDoctorFriendList.get(position)
				.getHeadpic();
		if (!StrUtil.isEmpty(PicPath)) {
			PicassoUtil.display(context, h.headImageView, PicPath);
		} else {
			// With no avatar URL, a built-in image is chosen by session type: one for groups and
			// one for single doctors. The drawable id is passed to PicassoUtil as a string.
			if (SessionConstant.isDoctorGroup(friendType)) {
				// 群聊
				PicassoUtil.display(context, h.headImageView,
						String.valueOf(R.drawable.qunliaotou));
			} else if (SessionConstant.isDoctor(friendType)) {
				PicassoUtil.display(context, h.headImageView,
						String.valueOf(R.drawable.doctor68));
			}
		}
		if (null != callback) {
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					callback.response(doctorFriendDB);
				}
			});
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView headImageView;
		private TextView nameTextView;
		private TextView chatMessageTextView;
		private TextView messageCountTextView;
		private TextView dateTextView;
		private TextView hospitalTextView;
	}

}
