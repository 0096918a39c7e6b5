/*
 * Adapts the nurse's case books to the doctor's case book list. The constructor converts each
 * YipeiCaseBookInfo into a CaseBookInfo before handing the list to DoctorCaseBookListAdapter.
 * getView lets the parent bind the row, then replaces the row's grid adapter with
 * YipeiCaseBookAdapter. Tapping a picture there opens YipeiCaseBookInfoActivity for result 2017
 * with the picture id and the order id.
 */
package com.zenmevo.yipeng.nurse.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.bean.CaseBookEntity;
import com.zenmevo.base.bean.YipeiCaseBookEntity;
import com.zenmevo.base.widget.CaseInfoGridView;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.adapter.DoctorCaseBookListAdapter;
import com.zenmevo.yipeng.nurse.ui.YipeiCaseBookInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历夹列表：每行一个日期，下面是该日期的病历图片
 * <p>
 * The doctor's case book list with the nurse's order case books: they are shown as the doctor's
 * (medicalId as id, imagesPath as image), and a picture opens YipeiCaseBookInfoActivity.
 */
public class YipeiCaseBookListAdapter extends DoctorCaseBookListAdapter {
	private Activity mActivity;
	private int mOrderID;

	/**
	 * orderID is passed on to every detail screen opened from the nested grids as "recordId".
	 */
	public YipeiCaseBookListAdapter(Activity activity, int orderID, List<YipeiCaseBookEntity.YipeiCaseBookInfo> caseBookInfoList) {
		// The conversion is a static method because it must run inside the super call; a null list
		// is passed on as null.
		super(activity, orderID, toCaseBookInfoList(caseBookInfoList));
		// Kept for the inner grid adapter, which passes it to its parent and starts the detail
		// screen with it.
		mActivity = activity;
		mOrderID = orderID;
	}

	private static List<CaseBookEntity.CaseBookInfo> toCaseBookInfoList(List<YipeiCaseBookEntity.YipeiCaseBookInfo> yipeiList) {
		if (yipeiList == null) {
			return null;
		}
		// CaseBookInfo is an inner class and needs an enclosing instance, so one entity serves
		// every converted item.
		CaseBookEntity entity = new CaseBookEntity();
		List<CaseBookEntity.CaseBookInfo> list = new ArrayList<CaseBookEntity.CaseBookInfo>();
		for (YipeiCaseBookEntity.YipeiCaseBookInfo yipeiInfo : yipeiList) {
			CaseBookEntity.CaseBookInfo info = entity.new CaseBookInfo();
			info.setDate(yipeiInfo.getDate());
			// A date without medicals gets no list set and keeps whatever CaseBookInfo holds by
			// default.
			if (yipeiInfo.getMedicals() != null) {
				List<CaseBookEntity.CaseBookInfo.CaseBook> medicals = new ArrayList<CaseBookEntity.CaseBookInfo.CaseBook>();
				for (YipeiCaseBookEntity.YipeiCaseBookInfo.YipeiCaseBook yipeiBook : yipeiInfo.getMedicals()) {
					// CaseBook is an inner class of CaseBookInfo, so each one is created from its
					// own date's info.
					CaseBookEntity.CaseBookInfo.CaseBook book = info.new CaseBook();
					book.setId(yipeiBook.getMedicalId());
					book.setImage(yipeiBook.getImagesPath());
					book.setRemark(yipeiBook.getRemark());
					medicals.add(book);
				}
				info.setMedicals(medicals);
			}
			list.add(info);
		}
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The parent has bound the row; swapping in a new grid adapter here makes every row,
		// recycled or not, show its own date's pictures and open the nurse screen.
		CaseBookEntity.CaseBookInfo caseBookInfo = (CaseBookEntity.CaseBookInfo) getItem(position);
		((CaseInfoGridView) view.findViewById(R.id.listview_case_book_list_item_gridView))
				.setAdapter(new YipeiCaseBookAdapter(caseBookInfo.getMedicals()));
		return view;
	}

	/**
	 * 某一天的病历图片; a picture opens the nurse's detail screen.
	 */
	private class YipeiCaseBookAdapter extends CaseBookAdapter {

		YipeiCaseBookAdapter(List<CaseBookEntity.CaseBookInfo.CaseBook> caseBookList) {
			// mActivity is read when getView builds this adapter, after the outer constructor has
			// set it.
			super(mActivity, caseBookList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			// Final so the click listener below can capture this row's case book.
			final CaseBookEntity.CaseBookInfo.CaseBook caseBook = (CaseBookEntity.CaseBookInfo.CaseBook) getItem(position);
			view.findViewById(R.id.listview_patient_case_book_item_imageView).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// This id is the medicalId copied in toCaseBookInfoList.
					bundle.putInt("case_book_id", caseBook.getId());
					bundle.putInt("recordId", mOrderID);
					// CaseBookListActivity reloads the list when request 2017 returns.
					ActivitySkipUtil.startIntentForResult(mActivity, YipeiCaseBookInfoActivity.class, bundle, 2017);
				}
			});
			return view;
		}
	}
}
