/*
 * Backs a list of patient friends in which each row has a checkbox, an avatar, a name, a tag and a
 * fee-type label. The constructor fetches the filtered patients once from the PatientFriendModel
 * singleton and wraps each one in an unchecked PatientItemBean. Selection lives in those beans,
 * not in the row views, so getView restores it on every bind. A row click and
 * setCheckedStatusForAll both update the beans, notify the callback and then redraw.
 * getCheckedPatientFriendList reads the current selection back out.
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
import android.widget.TextView;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.bean.PatientItemBean;
import com.zenmevo.base.constant.FeeType;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;

import java.util.ArrayList;
import java.util.List;

public class PatientListWithCheckboxAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Row models in display order; the index equals the list position, and each bean's checked
	 * flag is the only record of selection.
	 */
	private List<PatientItemBean> mPatientList = new ArrayList<PatientItemBean>();
	/**
	 * Called with a null Bundle after every selection change; it must be non-null, because clicks
	 * and setCheckedStatusForAll call it without a check.
	 */
	private GKCallback<Bundle> mGkCallback;

	public PatientListWithCheckboxAdapter(Context context, List<CommonFilter<PatientFriendDB>> patientFriendFilterList, GKCallback<Bundle> bundleCallback) {
		mContext = context;
		mGkCallback = bundleCallback;

		List<PatientFriendDB> patientFriendDBs = PatientFriendModel.getInstance().getPatientFriendList(patientFriendFilterList);
		
		for(PatientFriendDB patientFriendDB : patientFriendDBs) {
			// Every record is wrapped with checked set to false, so a new adapter starts with
			// nothing selected.
			PatientItemBean patientItemBean = new PatientItemBean(patientFriendDB, false);
			mPatientList.add(patientItemBean);
		}
	}

	@Override
	public int getCount() {
		return mPatientList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPatientList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final PatientItemBean patientItemBean = mPatientList.get(position);
		PatientFriendDB patientFriendDB = patientItemBean.getPatientFriendDB();
		
		// Recycled rows reuse the cached ViewHolder, so every field below is reset on each bind;
		// otherwise the previous patient's values would show.
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_patient_with_checkbox, null);
			
			viewHolder = new ViewHolder();
			viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.listview_item_patient_with_checkbox_checkBox);
			viewHolder.headImageView = (ImageView) convertView.findViewById(R.id.listview_item_patient_with_checkbox_headImageView);
			viewHolder.nameTextView = (TextView)convertView.findViewById(R.id.listview_item_patient_with_checkbox_nameTextView);
			viewHolder.tagTextView = (TextView)convertView.findViewById(R.id.listview_item_patient_with_checkbox_tagTextView);
			viewHolder.feeTypeTextView = (TextView)convertView.findViewById(R.id.listview_item_patient_with_checkbox_feeTypeTextView);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.nameTextView.setText(patientFriendDB.getName());
		
		String tag = patientFriendDB.getTag();
		if (!StrUtil.isEmpty(tag)) {
			viewHolder.tagTextView.setText(tag);
		} else {
			// Cleared explicitly so a recycled row does not keep the prior patient's tag.
			viewHolder.tagTextView.setText("");
		}

		FeeType.updateFeeTypeTextView(mContext, patientFriendDB, viewHolder.feeTypeTextView);
		
		String PicPath = patientFriendDB.getHeadpic();
		if (!StrUtil.isEmpty(PicPath)) {
			PicassoUtil.display(mContext, viewHolder.headImageView, PicPath);
		} else {
			// Cancelling first stops a load still pending for this view's previous patient from
			// later replacing the placeholder.
			PicassoUtil.getPicasso(mContext).cancelRequest(viewHolder.headImageView);
			viewHolder.headImageView.setImageResource(R.drawable.dm_head_placeholder);
		}
		
		// Restores this position's state from the bean; the listener is a click listener, so this
		// programmatic set does not fire it.
		viewHolder.checkBox.setChecked(patientItemBean.isChecked());
		viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles from the bean rather than from the view: an unchecked bean becomes
				// checked, the callback is told, and notifyDataSetChanged rebinds every visible
				// row from the beans.
				boolean patientItemBeanChecked = !patientItemBean.isChecked();
				patientItemBean.setChecked(patientItemBeanChecked);
				
				mGkCallback.response(null);
				
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	/**
	 * Builds a new list of the records whose beans are checked, in display order; it is empty when
	 * none are checked.
	 */
	public List<PatientFriendDB> getCheckedPatientFriendList() {
		List<PatientFriendDB> patientFriendList = new ArrayList<PatientFriendDB>();
		
		for(PatientItemBean patientItemBean : mPatientList) {
			if(patientItemBean.isChecked()) {
				patientFriendList.add(patientItemBean.getPatientFriendDB());
			}
		}
		
		return patientFriendList;
	}
	
	/**
	 * Sets the same flag on every bean, then notifies the callback once and redraws, as for
	 * select-all or clear-all.
	 */
	public void setCheckedStatusForAll(boolean checked) {
		for(PatientItemBean patientItemBean : mPatientList) {
			patientItemBean.setChecked(checked);
		}
		
		mGkCallback.response(null);

		notifyDataSetChanged();
	}
	
	private static class ViewHolder {
		private CheckBox checkBox;
		private ImageView headImageView;
		private TextView nameTextView;
		private TextView tagTextView;
		private TextView feeTypeTextView;
	}
}
