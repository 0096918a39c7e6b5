/*
 * Drives a list of case-book groups, where each row shows a date and a grid of that group's case
 * books. The outer getView builds a fresh inner CaseBookAdapter from the group's medicals list and
 * sets it on the row's grid. Tapping a case book image opens DoctorCaseBookInfoActivity for a
 * result, passing the case book id and the patient id held by the outer adapter. Both adapters
 * turn a null list into an empty one, so their counts are zero instead of failing.
 */
package com.zenmevo.yipeng.doctor.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.bean.CaseBookEntity;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.widget.CaseInfoGridView;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.ui.patient.activity.DoctorCaseBookInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * name:病案
 */
public class DoctorCaseBookListAdapter extends BaseAdapter {
	/**
	 * Shared with the inner adapter, which logs under this tag.
	 */
	private static final String TAG = DoctorCaseBookListAdapter.class.getSimpleName();
	private List<CaseBookEntity.CaseBookInfo> mCaseBookInfoList;
	private Activity mActivity;
	/**
	 * Patient id fixed at construction; the inner CaseBookAdapter reads it in its click handler,
	 * which is why that adapter is a non-static inner class.
	 */
	private int mPatientID;
	public DoctorCaseBookListAdapter(Activity activity,int patientID,List<CaseBookEntity.CaseBookInfo> caseBookInfoList) {
		mActivity = activity;
		mPatientID =  patientID;
		// A null list becomes an empty one so getCount returns 0 rather than throwing.
		if (caseBookInfoList == null) {
			mCaseBookInfoList = new ArrayList<CaseBookEntity.CaseBookInfo>();
		} else {
			// The caller's list reference is kept as is, so the caller's later edits are only
			// drawn after notifyDataSetChanged.
			mCaseBookInfoList = caseBookInfoList;
		}
	}

	@Override
	public int getCount() {
		return mCaseBookInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCaseBookInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}
	
	/**
	 * 更新列表,并刷新
	 * @param caseBookInfoList
	 */
	public void updateList(List<CaseBookEntity.CaseBookInfo> caseBookInfoList){
		// The same null rule as the constructor; notifyDataSetChanged then makes the list redraw
		// from the new data.
		if (caseBookInfoList == null) {
			mCaseBookInfoList = new ArrayList<CaseBookEntity.CaseBookInfo>();
		} else {
			mCaseBookInfoList = caseBookInfoList;
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h = null;
		// A row is inflated only when no recycled view is offered; its holder goes into the tag so
		// recycled rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.listview_case_book_list_item, null);
			h = new ViewHolder();
			h.dateTextView = (TextView) convertView.findViewById(R.id.listview_case_book_list_item_date_textView);
			h.gridView = (CaseInfoGridView) convertView.findViewById(R.id.listview_case_book_list_item_gridView);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		CaseBookEntity.CaseBookInfo caseBookInfo = mCaseBookInfoList.get(position);
		h.dateTextView.setText(caseBookInfo.getDate());
		// A new inner adapter is built on every bind, recycled rows included, so the grid always
		// shows the current group's case books.
		CaseBookAdapter adapter = new CaseBookAdapter(mActivity,caseBookInfo.getMedicals());
		h.gridView.setAdapter(adapter);
		return convertView;
	}
	
	private class ViewHolder{
		private TextView dateTextView;
		private CaseInfoGridView gridView;
	}

/*
 * 内部类CaseBookAdapter
 */
	public class CaseBookAdapter extends BaseAdapter {
		private List<CaseBookEntity.CaseBookInfo.CaseBook> mCaseBookList;
		private Activity mActivity;

		public CaseBookAdapter(Activity activity, List<CaseBookEntity.CaseBookInfo.CaseBook> caseBookList) {
			if (caseBookList == null) {
				mCaseBookList = new ArrayList<CaseBookEntity.CaseBookInfo.CaseBook>();
			} else {
				mCaseBookList = caseBookList;
			}
			// Logs how many case books this row's grid will show.
			GKLog.d(TAG, "medicals="+mCaseBookList.size());
			mActivity = activity;
		}

		@Override
		public int getCount() {
			return mCaseBookList.size();
		}

		@Override
		public Object getItem(int position) {
			return mCaseBookList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder h;
			if (convertView == null) {
				h = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.listview_patient_case_book_item, null);
				h.imageView = (ImageView) convertView.findViewById(R.id.listview_patient_case_book_item_imageView);
				h.textView = (TextView) convertView.findViewById(R.id.listview_patient_case_book_item_description_textView);
				convertView.setTag(h);
			} else {
				h = (ViewHolder) convertView.getTag();
			}

			// Final so the click listener below can capture the case book for this position.
			final CaseBookEntity.CaseBookInfo.CaseBook caseBook = mCaseBookList.get(position);
			PicassoUtil.display(mActivity, h.imageView, caseBook.getImage());
			h.textView.setText(caseBook.getRemark());
			// The listener is replaced on every bind, so a recycled image opens the case book now
			// shown rather than the one it showed before.
			h.imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("case_book_id", caseBook.getId());
					bundle.putInt("patientid", mPatientID);
					// The request code lets the calling activity recognise the result coming back
					// from the case book screen.
					ActivitySkipUtil.startIntentForResult(mActivity, DoctorCaseBookInfoActivity.class, bundle, Key.Value.ACTIVITY_REQUEST_CODE_UPDATE_PATIENT_CASE_BOOK);
				}
			});
			return convertView;
		}

		/**
		 * Within CaseBookAdapter, the name ViewHolder refers to this class, not to the outer
		 * adapter's holder.
		 */
		private class ViewHolder {
			private ImageView imageView;
			private TextView textView;
		}
	}
}
