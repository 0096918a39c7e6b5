/*
 * Holds a text with a selection range and edits it the way a backspace key does. A multi-character
 * face code just before the cursor is removed in one step.
 */
package com.zenmevo.abase.session.ui;

import android.text.SpannableString;

import java.util.regex.Matcher;

public class SpecialString {

	private String text;
	private int selectStart;
	private int selectEnd;
	
	/**
	 * Puts the cursor, a collapsed selection, at the end of the text.
	 */
	public SpecialString(String text) {
		this(text,text.length());
	}

	public SpecialString(String text, int selectStart) {
		this(text, selectStart, selectStart);
	}

	public SpecialString(String text, int selectStart, int selectEnd) {
		this.text = text;
		this.selectStart = selectStart;
		this.selectEnd = selectEnd;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getSelectStart() {
		return selectStart;
	}

	public void setSelectStart(int selectStart) {
		this.selectStart = selectStart;
	}

	public int getSelectEnd() {
		return selectEnd;
	}

	public void setSelectEnd(int selectEnd) {
		this.selectEnd = selectEnd;
	}

	/**
	 * A non-empty selection is cut out. Otherwise, the last face match in the text before the
	 * cursor is found; if it ends exactly at the cursor, the whole match is removed. For example,
	 * a match starting at 2 with length 4 and the cursor at 6 removes characters 2 to 5 and moves
	 * the cursor to 2. With no match the sum is -2, so one character is removed instead. With the
	 * cursor at 0, nothing changes.
	 */
	public void delete() {
		if (selectStart != selectEnd) {
			this.text = text.substring(0, selectStart) + text.substring(selectEnd, text.length());
			// After a range delete, the cursor collapses to the start of the range.
			selectEnd = selectStart;
		} else if (selectStart != 0) {
			//1.截取光标前面的消息
			String frontStr = text.substring(0, selectStart);
			//截取的光标后面的消息
			String behindStr = "";
			if (selectStart < text.length()) {
				behindStr = text.substring(selectStart, text.length());
			}
			// 2.判断这个消息是文本还是表情
			SpannableString ss = new SpannableString(frontStr);
			Matcher matcher = FaceCenter.FACE_PATTERN.matcher(ss);
			int start = -1;
			int end = -1;
			while (matcher.find()) {
				// 获取匹配到的具体字符
				String key = matcher.group();
				// 匹配字符串的开始位置
				start = matcher.start();
				// 计算该内容的长度
				end = key.length();
			}
			// 判断光标是不是在表情后面
			if (start + end == selectStart) {
				frontStr = frontStr.substring(0, start);
				selectStart = start;
				selectEnd = start;
			} else {
				//3.截取字符串的前一个字符
				frontStr =  frontStr.substring(0, frontStr.length() - 1);
				selectStart = frontStr.length();
				selectEnd = frontStr.length();
			}
			this.text = frontStr + behindStr;
		}
	}
}
