/*
 * Wraps one case book record behind the CaseBookAdapter interface; each getter forwards directly
 * to the wrapped record, so a null record makes every getter fail.
 */
package com.zenmevo.yipeng.doctor.adapter;

import com.zenmevo.base.adapter.CaseBookAdapter;
import com.zenmevo.base.bean.CaseBookEntity;

public class DoctorCaseBookAdapter implements CaseBookAdapter{

	private CaseBookEntity.CaseBookInfo.CaseBook mCaseBook;
	
	public DoctorCaseBookAdapter(CaseBookEntity.CaseBookInfo.CaseBook caseBook){
		mCaseBook = caseBook;
	}
	
	@Override
	public int getID() {
		return mCaseBook.getId();
	}

	@Override
	public long getCreateTime() {
		// The create time is read from the record's creationtime field.
		return mCaseBook.getCreationtime();
	}

	@Override
	public String getImage() {
		return mCaseBook.getImage();
	}

	@Override
	public String getRemark() {
		return mCaseBook.getRemark();
	}

}
