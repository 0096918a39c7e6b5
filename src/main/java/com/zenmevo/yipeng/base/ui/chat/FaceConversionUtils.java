/*
 * Links chat text to the face table in FaceCenter: getFaceList copies every entry into a new list,
 * getExpressionString has SpecialStringUtil turn face codes into images at a dimension resource,
 * and deleteText removes either a trailing face code or the last character. The singleton holds no
 * state of its own, and only deleteText is static.
 */
package com.zenmevo.yipeng.base.ui.chat;

import android.content.Context;
import android.text.SpannableString;

import com.zenmevo.abase.session.ui.FaceCenter;
import com.zenmevo.abase.session.ui.FaceCenter.FaceEntity;
import com.zenmevo.abase.session.ui.SpecialStringUtil;
import com.zenmevo.yipeng.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 表情转化：表情列表与表情编码（表情表为 FaceCenter）、把文字中的表情编码换成表情图片、删除最后一个字或表情
 */
public class FaceConversionUtils {

	private static FaceConversionUtils instance;

	public static FaceConversionUtils getInstance() {
		if (instance == null) {
			instance = new FaceConversionUtils();
		}
		return instance;
	}

	/**
	 * 全部表情
	 */
	public List<FaceEntity> getFaceList() {
		List<FaceEntity> list = new ArrayList<FaceEntity>();
		for (int i = 0; i < FaceCenter.getInstance().getLength(); i++) {
			list.add(FaceCenter.getInstance().getEntity(i));
		}
		return list;
	}

	/**
	 * 得到带表情图片的文字
	 */
	public SpannableString getExpressionString(Context context, String str) {
		return getExpressionString(context, str, R.dimen.small_text_size);
	}

	/**
	 * 得到带表情图片的文字，表情大小为 dimenId
	 */
	public SpannableString getExpressionString(Context context, String str, int dimenId) {
		// Null text becomes empty, so SpecialStringUtil always gets a string.
		return SpecialStringUtil.getFaceText(context, null, str == null ? "" : str, dimenId);
	}

	/**
	 * 删去文字的最后一个字；文字以表情编码结尾时删去整个表情
	 */
	public static SpannableString deleteText(Context context, String text) {
		if (text == null || text.length() == 0) {
			return new SpannableString("");
		}
		Matcher matcher = FaceCenter.FACE_PATTERN.matcher(text);
		int start = -1;
		int end = -1;
		// Only the last match is kept; if it ends exactly at the text's end, everything from its
		// start is cut. For a 10-character text whose last match spans 4 to 10 the result is the
		// first 4 characters; with no match end stays -1 and one character is dropped.
		while (matcher.find()) {
			start = matcher.start();
			end = matcher.end();
		}
		if (end == text.length()) {
			return new SpannableString(text.substring(0, start));
		}
		return new SpannableString(text.substring(0, text.length() - 1));
	}
}
