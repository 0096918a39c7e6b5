/*
 * Lets a YipeiCaseBook be used wherever a CaseBookAdapter is expected. The id, image path and
 * remark are passed straight through from the wrapped object.
 */
package com.zenmevo.yipeng.nurse.adapter;

import com.zenmevo.base.adapter.CaseBookAdapter;
import com.zenmevo.base.bean.YipeiCaseBookEntity;

public class YipeiCaseBookAdapter implements CaseBookAdapter {

	private YipeiCaseBookEntity.YipeiCaseBookInfo.YipeiCaseBook mCaseBook;

	/**
	 * The case book must be non-null, because getID, getImage and getRemark each dereference it.
	 */
	public YipeiCaseBookAdapter(YipeiCaseBookEntity.YipeiCaseBookInfo.YipeiCaseBook caseBook) {
		mCaseBook = caseBook;
	}

	@Override
	public int getID() {
		return mCaseBook.getMedicalId();
	}

	@Override
	public long getCreateTime() {
		return 0;
	}

	@Override
	public String getImage() {
		return mCaseBook.getImagesPath();
	}

	@Override
	public String getRemark() {
		return mCaseBook.getRemark();
	}

}
