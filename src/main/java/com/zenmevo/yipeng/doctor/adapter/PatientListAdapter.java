/*
 * Lists patient friends from PatientFriendDB records, each row showing a head image, the name, a
 * description and a fee-type label, and opening PatientDetailActivity when tapped. The row
 * building lives in the static getPatientItemView, which needs only a context and a record, not an
 * adapter instance; getView just looks up the record and delegates to it. notifyDataChanged swaps
 * in a new list and redraws, and a null list becomes an empty one.
 */
package com.zenmevo.yipeng.doctor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.constant.FeeType;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class PatientListAdapter extends BaseAdapter {

	private Context mContext;
	private List<PatientFriendDB> mList;

	public PatientListAdapter(Context context) {
		// Starts with an empty list until notifyDataChanged supplies data.
		this(context, null);
	}

	public PatientListAdapter(Context context, List<PatientFriendDB> list) {

		// With a null context, mContext stays null and that null is what getView later passes on.
		if (null != context) {
			mContext = context;
		}

		if (null == list) {
			mList = new ArrayList<PatientFriendDB>();
		} else {
			mList = list;
		}
	}

	public void notifyDataChanged(List<PatientFriendDB> list) {
		// A null list becomes empty so getCount returns 0; notifyDataSetChanged then triggers the
		// redraw.
		if (null == list) {
			mList = new ArrayList<PatientFriendDB>();
		} else {
			mList = list;
		}
		notifyDataSetChanged();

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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PatientFriendDB patientFriendDB = mList.get(position);
		return getPatientItemView(mContext, convertView, patientFriendDB);
	}

	public static View getPatientItemView(final Context context,
			View convertView, final PatientFriendDB patientFriendDB) {
		ViewHolder h;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_patient, null);
			h = new ViewHolder();
			h.checkBox = (CheckBox) convertView
					.findViewById(R.id.listview_item_patient_checkBox);
			h.checkBoxRelativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.listview_item_patient_checkBoxRelativeLayout);
			h.headImageView = (ImageView) convertView
					.findViewById(R.id.listview_item_patient_headImageView);
			h.nameTextView = (TextView) convertView
					.findViewById(R.id.listview_item_patient_nameTextView);
			h.descriptionTextView = (TextView) convertView
					.findViewById(R.id.listview_item_patient_descriptionTextView);
			h.feeTypeTextView = (TextView) convertView
					.findViewById(R.id.listview_item_patient_feeTypeTextView);
			// The checkbox area is hidden only at inflation; nothing here makes it visible again.
			h.checkBoxRelativeLayout.setVisibility(View.GONE);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}

		// 姓名
		h.nameTextView.setText(patientFriendDB.getName());
		// 描述
		String description = patientFriendDB.getDescription();
		// Empty text is set explicitly so a recycled row does not keep the previous patient's
		// description.
		if (!StrUtil.isEmpty(description)) {
			h.descriptionTextView.setText(description);
		} else {
			h.descriptionTextView.setText("");
		}

		// 设置费用状态
		FeeType.updateFeeTypeTextView(context, patientFriendDB,
				h.feeTypeTextView);

		// 头像
		String PicPath = patientFriendDB.getHeadpic();
		if (!StrUtil.isEmpty(PicPath)) {
			PicassoUtil.display(context, h.headImageView, PicPath);
		} else {
			// Cancelling any pending Picasso load first stops an earlier request for this recycled
			// ImageView from overwriting the placeholder when it finishes.
			PicassoUtil.getPicasso(context).cancelRequest(h.headImageView);
			h.headImageView.setImageResource(R.drawable.dm_head_placeholder);
		}

		// The listener is replaced on every bind, so it captures the record now shown on this
		// view.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The detail screen receives the patient id and type under the keys chatID and
				// chatType.
				bundle.putInt("chatID", patientFriendDB.getPatientID());
				bundle.putInt("chatType", patientFriendDB.getPatientType());
				ActivitySkipUtil.startIntent(context,
						PatientDetailActivity.class, bundle);
			}
		});

		return convertView;
	}

	/**
	 * Static so that the static getPatientItemView can create it without an adapter instance.
	 */
	private static class ViewHolder {
		private ImageView headImageView;
		private TextView nameTextView;
		private TextView descriptionTextView;
		private CheckBox checkBox;
		private RelativeLayout checkBoxRelativeLayout;
		private TextView feeTypeTextView;
	}

}
