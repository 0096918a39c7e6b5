/*
 * Builds styled chat text. Face codes become ImageSpans, and URLs and phone numbers become
 * underlined ClickableSpans. deleteText works out where the cursor lands after a backspace, and
 * phoneClick opens a popup menu of dial and contact actions for a tapped number.
 */
package com.zenmevo.abase.session.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.zenmevo.abase.R;
import com.zenmevo.abase.adapter.MenuAdapter;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.abase.util.BroadcastUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.MenuUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class SpecialStringUtil {

	/**
	 * Only one popup is tracked at a time. Each menu action dismisses whichever popup phoneClick
	 * opened most recently.
	 */
	private static PopupWindow popupWindow;
	/**
	 * 添加表情
	 */
	public static SpannableString addFace(Context context, String imgId, String spannableString) {
		// An empty input gives null, and a face without a bitmap gives unstyled text. Otherwise
		// one 50x50-pixel image covers the whole string.
		if (TextUtils.isEmpty(spannableString)) {
			return null;
		}
		Bitmap bitmap = FaceCenter.getInstance().getBitmap(context, imgId);
		if (bitmap == null) {
			return new SpannableString(spannableString);
		}
		bitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
		ImageSpan imageSpan = new ImageSpan(context, bitmap);
		SpannableString spannable = new SpannableString(spannableString);
		spannable.setSpan(imageSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}
	
	/**
	 * Spans are applied in the order URL, phone, face. If any stage throws, the error is logged
	 * and the string is returned with the spans added so far.
	 */
	public static SpannableString getRichText(final Context context,final View view,final String str,int dimensId){
		final SpannableString spannableString = new SpannableString(str);
		try{
			dealUrl(context, view, spannableString, dimensId);
			dealPhone(context, view, spannableString, dimensId);
			dealFace(context, view, spannableString, dimensId);
		}catch(Exception e){
			Log.e("dealFace", e.getMessage());
		}
		return spannableString;
	}
	
	public static SpannableString getFaceText(final Context context,final View view,final String str,int dimensId){
		final SpannableString spannableString = new SpannableString(str);
		try{
			dealFace(context, view, spannableString, dimensId);
		}catch(Exception e){
			Log.e("dealFace", e.getMessage());
		}
		return spannableString;
	}
	
	/**
	 * Codes whose resource ID is 0 are left as plain text. Recognized codes get a square image
	 * sized to the dimension plus 5 pixels; a 20-pixel dimension gives 25x25.
	 */
	private static void dealFace(Context context,View view,SpannableString spannableString,int dimensId){
		Matcher matcher = FaceCenter.FACE_PATTERN.matcher(spannableString);
		
		while(matcher.find()){
			String key=matcher.group();
			int imgResId=FaceCenter.getInstance().getFaceResIdByCoding(key);
			if(imgResId!=0){
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgResId);
				int size = (int) context.getResources().getDimension(dimensId) + 5;
				bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
				ImageSpan imageSpan=new ImageSpan(context, bitmap);
				int end=matcher.start()+key.length();
				// With an INCLUSIVE start, text typed right before the image joins the span.
				spannableString.setSpan(imageSpan, matcher.start(), end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
	}
	
	private static void dealPhone(Context context,View view,SpannableString spannableString,int dimensId){
		Matcher matcher = StrUtil.phonePattern.matcher(spannableString);
		while(matcher.find()){
			String phone=matcher.group();
			int end=matcher.start()+phone.length();
			UnderlineSpan underlineSpan = new UnderlineSpan();
			spannableString.setSpan(underlineSpan, matcher.start(), end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ClickableSpan clickableSpan = new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					// A non-null tag on the clicked widget makes this click do nothing; the tag is
					// cleared, so the next click goes through.
					if(widget.getTag() == null){
						phoneClick(context, view, phone);
					}else{
						widget.setTag(null);
					}
				}
				@Override
				public void updateDrawState(android.text.TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(context.getResources().getColor(R.color.special_msg));
				}
			};
			spannableString.setSpan(clickableSpan, matcher.start(), end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
	
	/**
	 * url处理
	 * @param context
	 * @param view
	 * @param spannableString
	 */
	private static void dealUrl(final Context context, View view,SpannableString spannableString,int dimensId) {
		// Each URL match gets an underline plus a clickable span that opens the URL; the same tag
		// check as for phones applies.
		Matcher matcher = StrUtil.urlPattern.matcher(spannableString);// 创建超级链接
		while (matcher.find()) {
			final String url = matcher.group();
			int end = matcher.start() + url.length();
			UnderlineSpan underlineSpan = new UnderlineSpan();
			spannableString.setSpan(underlineSpan, matcher.start(), end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if(widget.getTag() == null){
						BroadcastUtil.openUrl(context, url);
					}else{
						widget.setTag(null);
					}
				}
				@Override
				public void updateDrawState(TextPaint ds) { // 改变文字的显示效果
					super.updateDrawState(ds);
					ds.setColor(context.getResources().getColor(R.color.special_msg));
					ds.setUnderlineText(true);
				}
			};
			spannableString.setSpan(clickableSpan, matcher.start(), end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Returns only the new cursor position; the trimmed text is built but not returned. A range
	 * delete returns selectStart. For a collapsed cursor, the last face match in the whole message
	 * is tested: if it ends at the cursor, its start is returned; otherwise the result is the
	 * cursor minus one.
	 */
	public static int deleteText(final Context context,final String msg,int selectStart,int selectEnd){
		msg.length();
		SpannableString spannableString;
		if(selectStart!=selectEnd){
			//如果开始和结束不同，删除范围中的内容。
			spannableString=new SpannableString(msg.substring(0, selectStart)+msg.substring(selectEnd, msg.length()));
			int count = selectStart;
			return count;
		}else{
			spannableString=new SpannableString(msg);
			Matcher matcher = FaceCenter.FACE_PATTERN.matcher(spannableString);
			int start=-1;
			int key_length=-1;
			while(matcher.find()){
				String key = matcher.group();
				start = matcher.start();
				key_length=key.length();
			}
			//如果刚好光标选择的范围在表情之后。就把表情删除掉。
			if(start+key_length==selectStart){
				spannableString = new SpannableString(msg.substring(0, start));
				int count = start;
				return count;
			}else{
				// Math.max keeps the result at 0 when the cursor is already at the start.
				spannableString = new SpannableString(msg.substring(0, Math.max(selectStart-1, 0)));
				int count = spannableString.length();
				return count;
			}
		}
	}
	
	/**
	 * Offers three actions for the number: dial, insert into contacts and edit a contact. Each
	 * action closes the shared popup once it has run.
	 */
	private static void phoneClick(final Context context, View view,final String phone){
		ArrayList<MenuAdapter.MenuItem> menuItemList = new ArrayList<MenuAdapter.MenuItem>();
		MenuAdapter.MenuItem dialMenuItem = new MenuAdapter.MenuItem(0, R.string.dial, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtil.dial(context, phone);
				MenuUtil.dismiss(popupWindow);
			}
		});
		MenuAdapter.MenuItem insertPhoneMenuItem = new MenuAdapter.MenuItem(0, R.string.insertPhone2Contact, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtil.insertPhone2Contact(context, phone);
				MenuUtil.dismiss(popupWindow);
			}
		});
		MenuAdapter.MenuItem editPhoneMenuItem = new MenuAdapter.MenuItem(0, R.string.editPhone2Contact, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtil.editPhone2Contact(context, phone);
				MenuUtil.dismiss(popupWindow);
			}
		});
		menuItemList.add(dialMenuItem);
		menuItemList.add(insertPhoneMenuItem);
		menuItemList.add(editPhoneMenuItem);
		// The popup is stored after the items are built; the items read popupWindow only when
		// tapped, by which time it has been set.
		popupWindow = MenuUtil.popupMenu(context, view, menuItemList, 2);
	}
}
