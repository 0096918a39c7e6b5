package com.zenmevo.yipeng.nurse.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.bean.YipeiCaseBookEntity;
import com.zenmevo.base.widget.CaseInfoGridView;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.ui.YipeiCaseBookInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历夹列表：每行一个日期，下面是该日期的病历图片
 */
public class YipeiCaseBookListAdapter extends BaseAdapter {
	private List<YipeiCaseBookEntity.YipeiCaseBookInfo> mCaseBookInfoList;
	private Activity mActivity;
	private int mOrderID;

	/**
	 * orderID is passed on to every detail screen opened from the nested grids as "recordId".
	 */
	public YipeiCaseBookListAdapter(Activity activity, int orderID, List<YipeiCaseBookEntity.YipeiCaseBookInfo> caseBookInfoList) {
		mActivity = activity;
		mOrderID = orderID;
		if (caseBookInfoList == null) {
			mCaseBookInfoList = new ArrayList<YipeiCaseBookEntity.YipeiCaseBookInfo>();
		} else {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.listview_case_book_list_item, null);
			h = new ViewHolder();
			h.dateTextView = (TextView) convertView.findViewById(R.id.listview_case_book_list_item_date_textView);
			h.gridView = (CaseInfoGridView) convertView.findViewById(R.id.listview_case_book_list_item_gridView);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		YipeiCaseBookEntity.YipeiCaseBookInfo caseBookInfo = mCaseBookInfoList.get(position);
		h.dateTextView.setText(caseBookInfo.getDate());
		h.gridView.setAdapter(new CaseBookAdapter(caseBookInfo.getMedicals()));
		return convertView;
	}

	private class ViewHolder {
		private TextView dateTextView;
		private CaseInfoGridView gridView;
	}

	/**
	 * 某一天的病历图片
	 */
	public class CaseBookAdapter extends BaseAdapter {
		private List<YipeiCaseBookEntity.YipeiCaseBookInfo.YipeiCaseBook> mCaseBookList;

		public CaseBookAdapter(List<YipeiCaseBookEntity.YipeiCaseBookInfo.YipeiCaseBook> caseBookList) {
			if (caseBookList == null) {
				mCaseBookList = new ArrayList<YipeiCaseBookEntity.YipeiCaseBookInfo.YipeiCaseBook>();
			} else {
				mCaseBookList = caseBookList;
			}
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
			ItemHolder h;
			if (convertView == null) {
				h = new ItemHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.listview_patient_case_book_item, null);
				h.imageView = (ImageView) convertView.findViewById(R.id.listview_patient_case_book_item_imageView);
				h.textView = (TextView) convertView.findViewById(R.id.listview_patient_case_book_item_description_textView);
				convertView.setTag(h);
			} else {
				h = (ItemHolder) convertView.getTag();
			}

			final YipeiCaseBookEntity.YipeiCaseBookInfo.YipeiCaseBook caseBook = mCaseBookList.get(position);
			PicassoUtil.display(mActivity, h.imageView, caseBook.getImagesPath());
			h.textView.setText(caseBook.getRemark());
			h.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("case_book_id", caseBook.getMedicalId());
					bundle.putInt("recordId", mOrderID);
					// CaseBookListActivity reloads the list when request 2017 returns.
					ActivitySkipUtil.startIntentForResult(mActivity, YipeiCaseBookInfoActivity.class, bundle, 2017);
				}
			});
			return convertView;
		}

		private class ItemHolder {
			private ImageView imageView;
			private TextView textView;
		}
	}
}
