package com.zenmevo.yipeng.doctor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.session.ui.SpecialStringUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.constant.FeeType;
import com.zenmevo.base.dao.PatientChatDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.PatientRequestConfirmActivity;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者－护士－医生的会话列表的数据适配器
 */
public class PatientSessionListAdapter extends BaseAdapter {
	
	private Context context;
	private List<PatientChatDB> list;
	private GKCallback callback;
	
	/**
	 * A null list becomes an empty one so getCount never fails. A null context is not stored. The
	 * callback may be null; clicks then skip it.
	 */
	public PatientSessionListAdapter(Context context, List<PatientChatDB> list, GKCallback callback) {
		if (context != null) {
			this.context = context;
		}
		this.list = list;
		if(list == null) {
			this.list = new ArrayList<>();
		}
		this.callback = callback;
	}
	
	public PatientSessionListAdapter(Context context, List<PatientChatDB> list) {
		this(context, list, null);
	}
	
	/**
	 * Keeps the caller's list by reference and does not copy it. Null means an empty list.
	 */
	public void notifyDataChanged(List<PatientChatDB> chats) {
		if(chats == null) {
			list = new ArrayList<>();
		} else {
			list = chats;
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_patient_chat, null);
			viewHolder = new ViewHolder();
			viewHolder.headImageView = (ImageView)convertView.findViewById(R.id.listview_item_patient_chat_headImageView);
			viewHolder.messgaeCountTextView = (TextView)convertView.findViewById(R.id.listview_item_patient_chat_messageCountTextView);
			viewHolder.nameTextView = (TextView)convertView.findViewById(R.id.listview_item_patient_chat_nameTextView);
			viewHolder.chatMessageTextView = (TextView)convertView.findViewById(R.id.listview_item_patient_chat_messageTextView);
			viewHolder.dateTextView = (TextView)convertView.findViewById(R.id.listview_item_patient_chat_dateTextView);
			viewHolder.feeTypeTextView = (TextView)convertView.findViewById(R.id.listview_item_patient_chat_feeTypeTextView);
			viewHolder.lockImageView = (ImageView)convertView.findViewById(R.id.lockImageView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final PatientChatDB patientChatDB = list.get(position);
		PatientFriendDB patientFriendDB = PatientFriendModel.getInstance().getPatientFriendByID(patientChatDB.getPatientID(), patientChatDB.getPatientType());
		String name = patientChatDB.getSessionName();
		String headpic = patientChatDB.getSessionHeadpic();
		// With no friend record, the session's own name and picture are used and the audit flag
		// defaults to 1. For types 0 and 1 the row then opens the chat directly and shows no
		// request badge.
		Integer isAudit = 1;
		if (patientFriendDB != null) {
			name = patientFriendDB.getName();
			headpic = patientFriendDB.getHeadpic();
			isAudit = patientFriendDB.getIsAudit();
		}
		
		final Integer isAuditFinal = isAudit;
		// An unsent draft takes precedence and is prefixed with "[草稿] ". Otherwise the last
		// message is shown, with null treated as "".
		String message = SessionModel.getInstance().getSendMsg(patientChatDB.getPatientID() + "", patientChatDB.getPatientType());
		if(!StrUtil.isEmpty(message)) {
			message = "[草稿] " + message;
		} else {
			message = patientChatDB.getLastContent();
			if (message == null) {
				message = "";
			}
		}
		viewHolder.chatMessageTextView.setText(SpecialStringUtil.getFaceText(context, viewHolder.chatMessageTextView, message, R.dimen.msg_text_size));
		viewHolder.nameTextView.setText(name);
		// Status 2 shows the lock, hides the date and unread count, and greys the name. A null
		// status takes the other branch.
		if(patientChatDB.getSessionStatus() != null && patientChatDB.getSessionStatus() == 2) {
			viewHolder.lockImageView.setVisibility(View.VISIBLE);
			viewHolder.dateTextView.setVisibility(View.GONE);
			viewHolder.messgaeCountTextView.setVisibility(View.GONE);
			viewHolder.nameTextView.setTextColor(context.getResources().getColor(R.color.app_black_l2));
		} else {
			viewHolder.lockImageView.setVisibility(View.GONE);
			viewHolder.dateTextView.setVisibility(View.VISIBLE);
			viewHolder.dateTextView.setText(DateUtil.calculate(patientChatDB.getLastTime()));
			viewHolder.nameTextView.setTextColor(context.getResources().getColor(R.color.theme));
			// The badge shows only for a positive count. It is hidden otherwise so a recycled row
			// does not keep an old number. It is made non-focusable so it does not take focus from
			// the row.
			if (patientChatDB.getMsgnum() > 0) {
				viewHolder.messgaeCountTextView.setVisibility(View.VISIBLE);
				viewHolder.messgaeCountTextView.setText(String.valueOf(patientChatDB.getMsgnum()));
				viewHolder.messgaeCountTextView.setFocusable(false);
				viewHolder.messgaeCountTextView.setFocusableInTouchMode(false);
			} else {
				viewHolder.messgaeCountTextView.setVisibility(View.GONE);
			}
		}
		if (patientFriendDB != null) {
			FeeType.updateFeeTypeTextView(context, patientFriendDB, viewHolder.feeTypeTextView);
		}
		
		// This runs after the fee-type update and decides the view's final visibility. It is
		// visible only when the audit flag is 0, reading "请求" on the green mark, and hidden in
		// every other case.
		if(isAuditFinal != null && isAuditFinal == 0) {
			viewHolder.feeTypeTextView.setBackgroundResource(R.drawable.mark_greed);
			viewHolder.feeTypeTextView.setText("请求");
			viewHolder.feeTypeTextView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.feeTypeTextView.setVisibility(View.GONE);
		}
		
		if(StrUtil.isEmpty(headpic)) {
			// patient type 7: health group
			if(patientChatDB.getPatientType() == 7) {
				if(patientChatDB.getSessionStatus() != 2) {
					// Drawable resource ids are passed to PicassoUtil.display as decimal strings,
					// in place of a picture path.
					headpic = String.valueOf(R.drawable.health_group_headpic);
				} else {
					headpic = String.valueOf(R.drawable.health_group_headpic_disable);
				}
			} else {
				headpic = String.valueOf(R.drawable.default_min);
			}
		}
		
		PicassoUtil.display(context, viewHolder.headImageView, headpic);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Types 0 and 1 depend on the audit flag. Types 2, 3, 7 and 8 depend on the
				// session status. Any other type opens nothing, but the callback below still
				// fires.
				switch (patientChatDB.getPatientType()) {
				case 0:
				case 1: {
						// Only a flag of exactly 1 opens the chat. A null or 0 flag opens the
						// request confirmation, passing the patient ID as "chatID".
						if(isAuditFinal != null && isAuditFinal == 1) {
							Bundle bundle = new Bundle();
							// The current session id and type are recorded in SessionModel before
							// SessionActivity starts.
							SessionModel.getInstance().setCurrentSessionId(patientChatDB.getPatientID() + "");
							SessionModel.getInstance().setCurrentSessionType(patientChatDB.getPatientType());
							ActivitySkipUtil.startIntent(context, SessionActivity.class, bundle);
							YpBroadcastUtil.updatePatientSessionList(context);
						} else {
							Bundle bundle = new Bundle();
							bundle.putInt("chatID",patientChatDB.getPatientID());
							ActivitySkipUtil.startIntent(context, PatientRequestConfirmActivity.class, bundle);
						}
					break;
				}
				case 2:
				case 3:
				case 7:
				case 8: {
						// A status-2 session shows an information dialog instead of opening.
						if(patientChatDB.getSessionStatus() != null && patientChatDB.getSessionStatus() == 2) {
							MsgDialog msgDialog = new MsgDialog(context);
							msgDialog.setTitleLayoutVisibility(View.GONE);
							msgDialog.setMsg(R.string.hint_health_group_disable);
							msgDialog.setPositiveButton(R.string.i_known);
							msgDialog.setNegativeButtonVisibility(View.GONE);
							msgDialog.show();
						} else {
							Bundle bundle = new Bundle();
							SessionModel.getInstance().setCurrentSessionId(patientChatDB.getPatientID() + "");
							SessionModel.getInstance().setCurrentSessionType(patientChatDB.getPatientType());
							ActivitySkipUtil.startIntent(context, SessionActivity.class, bundle);
							YpBroadcastUtil.updatePdSessionList(context);
						}
					break;
				}
				}
				
				// This fires after every click, including the dialog case and unhandled types.
				if(callback != null) {
					callback.response(patientChatDB);
				}
			}
		});
		
		// Returning false leaves the long press unconsumed.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				//TODO:是否提供长按读操作功能
				return false;
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder {
		private ImageView headImageView;
		private ImageView lockImageView;
		private TextView messgaeCountTextView;
		private TextView nameTextView;
		private TextView chatMessageTextView;
		private TextView dateTextView;
		private TextView feeTypeTextView;
	}
}
