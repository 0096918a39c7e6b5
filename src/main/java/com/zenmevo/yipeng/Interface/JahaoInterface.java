/*
 * Builds a seven-column grid of paired upper and lower count cells from the jiahao_biaoge layout,
 * and fills it from one of two sources chosen by the isbianjia flag. In editing mode, each of up
 * to fourteen template strings is parsed to an int. It is shown as the literal 停诊 in gray for -1,
 * as + for zero, or as the number in green with a click handler. Clicking a cell opens a
 * full-screen popup; the Gallery position confirmed there goes through the static choice into the
 * template and the cell. In display mode, database rows fill the weekday labels and cell texts,
 * and setviewred highlights ratios whose first number is larger.
 */
package com.zenmevo.yipeng.Interface;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.db.JiahaoItemDB;
import com.zenmevo.yipeng.common.JiahaoGalleryAdapter;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.ui.base.GKApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be driven by calling JahaoInterface(...) first, because it sets the context, mode and views
 * that settxt, onClick and the popup callbacks all read.
 */
public class JahaoInterface implements View.OnClickListener {
	/**
	 * Fourteen cells in pairs numbered 1 to 7, plus seven weekday labels and a date header; all
	 * are looked up in JahaoInterface and are null before it runs.
	 */
	private TextView text_shang1,text_xia1,text_shang2,text_xia2,
				text_shang3,text_xia3,text_shang4,text_xia4,text_shang5,text_xia5,
				text_shang6,text_xia6,text_shang7,text_xia7,text_xingqi1,text_xingqi2,
				text_xingqi3,text_xingqi4,text_xingqi5,text_xingqi6,text_xingqi7,
				jiahao_riqi;
	/**
	 * Replaced by DBFactory.findAllJiahaolist only in display mode, and only its first seven rows
	 * are shown.
	 */
	private List<JiahaoItemDB> Jiahaolist=new ArrayList<JiahaoItemDB>();
	/**
	 * Template strings for editing mode, indexed 0 to 13 in the order shang1, xia1, shang2, xia2
	 * and so on to xia7; stays null in display mode, so getTempalte then returns null.
	 */
	private List<String> tempalte;
	private Activity _context;
	/**
	 * Boxed flag, so passing null to JahaoInterface makes the mode check throw
	 * NullPointerException on unboxing.
	 */
	private Boolean ISBianji;
	/**
	 * Holds the popup most recently shown by getpopwidow; its listener's delete and copy dismiss
	 * whatever this field holds when they run.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Static, so every instance shares it: the popup's confirm button writes the Gallery position
	 * here immediately before calling listener.copy, which reads it.
	 */
	public static int choice;
	private final String TAG = getClass().getSimpleName();
	/**
	 * An ordinary method returning the inflated grid, not a constructor; it must run before the
	 * other methods because it sets the mode, context and all cell views, then loads the data and
	 * calls settxt.
	 */
	public LinearLayout JahaoInterface(String number,Activity context, Boolean isbianjia){
		ISBianji=isbianjia;
		_context=context;
		LayoutInflater mInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout linearlayout = (LinearLayout)mInflater.inflate(R.layout.jiahao_biaoge, null);
		text_shang1=(TextView) linearlayout.findViewById(R.id.one_shang);
		text_xia1 =(TextView) linearlayout.findViewById(R.id.one_xia);
		text_shang2=(TextView) linearlayout.findViewById(R.id.two_shang);
		text_xia2 =(TextView) linearlayout.findViewById(R.id.two_xia);
		text_shang3=(TextView) linearlayout.findViewById(R.id.three_shang);
		text_xia3 =(TextView) linearlayout.findViewById(R.id.three_xia);
		text_shang4=(TextView) linearlayout.findViewById(R.id.shang4);
		text_xia4 =(TextView) linearlayout.findViewById(R.id.xia4);
		text_shang5=(TextView) linearlayout.findViewById(R.id.shang5);
		text_xia5 =(TextView) linearlayout.findViewById(R.id.xia5);
		text_shang6=(TextView) linearlayout.findViewById(R.id.shang6);
		text_xia6 =(TextView) linearlayout.findViewById(R.id.xia6);
		text_shang7=(TextView) linearlayout.findViewById(R.id.shang7);
		text_xia7 =(TextView) linearlayout.findViewById(R.id.xia7);
		text_xingqi1=(TextView)linearlayout.findViewById(R.id.xingqi1);
		text_xingqi2=(TextView)linearlayout.findViewById(R.id.xingqi2);
		text_xingqi3=(TextView)linearlayout.findViewById(R.id.xingqi3);
		text_xingqi4=(TextView)linearlayout.findViewById(R.id.xingqi4);
		text_xingqi5=(TextView)linearlayout.findViewById(R.id.xingqi5);
		text_xingqi6=(TextView)linearlayout.findViewById(R.id.xingqi6);
		text_xingqi7=(TextView)linearlayout.findViewById(R.id.xingqi7);
		jiahao_riqi  =(TextView)linearlayout.findViewById(R.id.jiahao_riqi);
		// Only the source that matches the mode is loaded: the template from the application
		// singleton for editing, rows from the database otherwise, so the other field keeps its
		// default.
		if(ISBianji){
			tempalte=GKApplication.getInstance().getJiahaomoban();
		}else{
			Jiahaolist=DBFactory.findAllJiahaolist();
		}
		
		settxt();
		return linearlayout;
	}
	public void setnumforsql(){
	}
/**
 * Fills the cells once from the loaded data. In editing mode element i goes to the i-th cell in
 * shang1, xia1, shang2 order, so index 5 lands on text_xia3. Indexes past 13 are ignored, and
 * cells beyond the list's length keep their layout text.
 */
public void settxt()	{
	int ii=0;
	if(ISBianji){
		
for (int i = 0; i < tempalte.size(); i++) {
	// Each template entry must be an integer string, or NumberFormatException stops the loop;
	// cells holding -1 get no click listener.
	ii=Integer.parseInt(tempalte.get(i));
	switch (i) {
	case 0:   //text_shang1
		if(ii==-1){
			text_shang1.setText("停诊");
			text_shang1.setTextColor(_context.getResources().getColor(R.color.gray));
		}else{
			// Zero shows as + and any other value as its digits, e.g. 3 becomes "3"; the + ""
			// turns the mixed String/Integer conditional result into text.
			text_shang1.setText((ii==0?"+":ii) +"");
			text_shang1.setTextColor(_context.getResources().getColor(R.color.mk_green));
			text_shang1.setOnClickListener(this);
		}
		break;
	case 1:	  //text_xia1 
		if(ii==-1){
			text_xia1.setText("停诊");
			text_xia1.setTextColor(_context.getResources().getColor(R.color.gray));
		}else{
			text_xia1.setText((ii==0?"+":ii) +"");
			text_xia1.setTextColor(_context.getResources().getColor(R.color.mk_green));
			text_xia1.setOnClickListener(this);
		}
		
		break;
	case 2:	  // text_shang2
		if(ii==-1){
			text_shang2.setText("停诊");
			text_shang2.setTextColor(_context.getResources().getColor(R.color.gray));
		}else{
			text_shang2.setText((ii==0?"+":ii) +"");
			text_shang2.setTextColor(_context.getResources().getColor(R.color.mk_green));
			text_shang2.setOnClickListener(this);
		}
		break;
	case 3:    // text_xia2
		if(ii==-1){
			text_xia2.setText("停诊");
			text_xia2.setTextColor(_context.getResources().getColor(R.color.gray));
		}else{
			text_xia2.setText((ii==0?"+":ii) +"");
			text_xia2.setTextColor(_context.getResources().getColor(R.color.mk_green));
			text_xia2.setOnClickListener(this);
		}
		break;
	case 4:	 // text_shang3
		if(ii==-1){
			text_shang3.setText("停诊");
			text_shang3.setTextColor(_context.getResources().getColor(R.color.gray));
		}else{
			text_shang3.setText((ii==0?"+":ii) +"");
			text_shang3.setTextColor(_context.getResources().getColor(R.color.mk_green));
			text_shang3.setOnClickListener(this);
		}
		break;
	case 5:		  // text_xia3
		if(ii==-1){
			text_xia3.setText("停诊");
			text_xia3.setTextColor(_context.getResources().getColor(R.color.gray));
		}else{
			text_xia3.setText((ii==0?"+":ii) +"");
			text_xia3.setTextColor(_context.getResources().getColor(R.color.mk_green));
			text_xia3.setOnClickListener(this);
		}
		break;
	case 6:		  // text_shang4
		if(ii==-1){
			text_shang4.setText("停诊");
			text_shang4.setTextColor(_context.getResources().getColor(R.color.gray));
		}else{
			text_shang4.setText((ii==0?"+":ii) +"");
			text_shang4.setTextColor(_context.getResources().getColor(R.color.mk_green));
			text_shang4.setOnClickListener(this);
		}
		break;
	case 7:	 //  text_xia4
		if(ii==-1){
			text_xia4.setText("停诊");
			text_xia4.setTextColor(_context.getResources().getColor(R.color.gray));
		}else{
			text_xia4.setText((ii==0?"+":ii) +"");
			text_xia4.setTextColor(_context.getResources().getColor(R.color.mk_green));
			text_xia4.setOnClickListener(this);
		}
		break;
	case 8:	 //text_shang5
		if(ii==-1){
			text_shang5.setText("停诊");
			text_shang5.setTextColor(_context.getResources().getColor(R.color.gray));
		}else{
			text_shang5.setText((ii==0?"+":ii) +"");
			text_shang5.setTextColor(_context.getResources().getColor(R.color.mk_green));
			text_shang5.setOnClickListener(this);
		}
		break;
	case 9:	  // text_xia5
		if(ii==-1){
			text_xia5.setText("停诊");
			text_xia5.setTextColor(_context.getResources().getColor(R.color.gray));
		}else{
			text_xia5.setText((ii==0?"+":ii) +"");
			text_xia5.setTextColor(_context.getResources().getColor(R.color.mk_green));
			text_xia5.setOnClickListener(this);
		}
		break;
	case 10:  //  text_shang6
		if(ii==-1){
			text_shang6.setText("停诊");
			text_shang6.setTextColor(_context.getResources().getColor(R.color.gray));
		}else{
			text_shang6.setText((ii==0?"+":ii) +"");
			text_shang6.setTextColor(_context.getResources().getColor(R.color.mk_green));
			text_shang6.setOnClickListener(this);
		}
		break;
	case 11:	// text_xia6
		if(ii==-1){
			text_xia6.setText("停诊");
			text_xia6.setTextColor(_context.getResources().getColor(R.color.gray));
		}else{
			text_xia6.setText((ii==0?"+":ii) +"");
			text_xia6.setTextColor(_context.getResources().getColor(R.color.mk_green));
			text_xia6.setOnClickListener(this);
		}
		break;
	case 12:	//	 text_shang7
		if(ii==-1){
			text_shang7.setText("停诊");
			text_shang7.setTextColor(_context.getResources().getColor(R.color.gray));
		}else{
			text_shang7.setText((ii == 0 ? "+" : ii) + "");
			text_shang7.setTextColor(_context.getResources().getColor(R.color.mk_green));
			text_shang7.setOnClickListener(this);
		}
		break;
	case 13:		// text_xia7
		if(ii==-1){
			text_xia7.setText("停诊");
			text_xia7.setTextColor(_context.getResources().getColor(R.color.gray));
		}else{
			text_xia7.setText((ii==0?"+":ii) +"");
			text_xia7.setTextColor(_context.getResources().getColor(R.color.mk_green));
			text_xia7.setOnClickListener(this);
		}
		break;
	default:
		break;
	}
}
	}else{
	// In display mode row i fills column i+1 (weekday, upper and lower text); rows after the
	// seventh are ignored, and no click listeners are attached, so this grid stays read-only.
	jiahao_riqi.setText("日期");	
	for (int i = 0; i < Jiahaolist.size(); i++) {
		JiahaoItemDB jiahaoitem=Jiahaolist.get(i);
		switch (i) {
	case 0:
		text_xingqi1.setText(jiahaoitem.getWeekday());
		text_shang1.setText(jiahaoitem.getPlusam());
		text_xia1.setText(jiahaoitem.getPluspm());
		setviewred(jiahaoitem, text_shang1, text_xia1);
		break;
	case 1:		
		text_xingqi2.setText(jiahaoitem.getWeekday());
		text_shang2.setText(jiahaoitem.getPlusam());
		text_xia2.setText(jiahaoitem.getPluspm());
		setviewred(jiahaoitem, text_shang2, text_xia2);
		break;
	case 2:
		text_xingqi3.setText(jiahaoitem.getWeekday());
		text_shang3.setText(jiahaoitem.getPlusam());
		text_xia3.setText(jiahaoitem.getPluspm());
		setviewred(jiahaoitem, text_shang3, text_xia3);
		break;
	case 3:
		text_xingqi4.setText(jiahaoitem.getWeekday());
		text_shang4.setText(jiahaoitem.getPlusam());
		text_xia4.setText(jiahaoitem.getPluspm());
		setviewred(jiahaoitem, text_shang4, text_xia4);
		break;
	case 4:
		text_xingqi5.setText(jiahaoitem.getWeekday());
		text_shang5.setText(jiahaoitem.getPlusam());
		text_xia5.setText(jiahaoitem.getPluspm());
		setviewred(jiahaoitem, text_shang5, text_xia5);
		break;
	case 5:
		text_xingqi6.setText(jiahaoitem.getWeekday());
		text_shang6.setText(jiahaoitem.getPlusam());
		text_xia6.setText(jiahaoitem.getPluspm());
		setviewred(jiahaoitem, text_shang6, text_xia6);
		break;
	case 6:
		text_xingqi7.setText(jiahaoitem.getWeekday());
		text_shang7.setText(jiahaoitem.getPlusam());
		text_xia7.setText(jiahaoitem.getPluspm());
		setviewred(jiahaoitem, text_shang7, text_xia7);
		break;

		default:
			break;
		}
	}
	}
	
}
/**
 * Turns a cell red when its text is a ratio whose first number is larger, e.g. "5/3" turns red
 * while "3/5" keeps its color; v follows getPlusam and v2 follows getPluspm. Text without a slash
 * is left alone, non-integer parts throw NumberFormatException, and null text throws
 * NullPointerException.
 */
public void setviewred(JiahaoItemDB jiahaoitem,TextView v,TextView v2){
	if(jiahaoitem.getPlusam().indexOf("/")!=-1){
		String[] a =jiahaoitem.getPlusam().split("/");
		if(Integer.parseInt(a[0])>Integer.parseInt(a[1])){
		v.setTextColor(v.getResources().getColor(R.color.bg_red));
		}
	}
	if(jiahaoitem.getPluspm().indexOf("/")!=-1){
		String[] a =jiahaoitem.getPluspm().split("/");
		if(Integer.parseInt(a[0])>Integer.parseInt(a[1])){
		v2.setTextColor(v2.getResources().getColor(R.color.bg_red));
		}
	}
}
/**
 * Opens the count picker for cell number zhou (1 to 14, as assigned in onClick). Cancel only
 * dismisses. Confirm dismisses, stores choice at template index zhou-1 and writes it into the
 * matching cell, so a click on two_xia (zhou 4) updates tempalte index 3 and text_xia2.
 */
public void getpopwidow(final View v,final int zhou){
	 mPopupWindow =showChatMsgPopWindowntwo(v , _context, new PopupWindowUtil.chatMsgListener() {

			@Override
			public void save() {
			}
			@Override
			public void delete() {
				mPopupWindow.dismiss();
				
			}
			@Override
			public void copy() {
				mPopupWindow.dismiss();
				tempalte.set(zhou-1, choice+"");
				switch (zhou) {
				case 1:
					text_shang1.setText(""+choice);
					break;
				case 2:
					text_xia1.setText(""+choice);
					break;
				case 3:
					text_shang2.setText(""+choice);
					break;
				case 4:
					text_xia2.setText(""+choice);
					break;
				case 5:
					text_shang3.setText(""+choice);
					break;
				case 6:
					text_xia3.setText(""+choice);
					break;
				case 7:
					text_shang4.setText(""+choice);
					break;
				case 8:
					text_xia4.setText(""+choice);
					break;
				case 9:
					text_shang5.setText(""+choice);
					break;
				case 10:
					text_xia5.setText(""+choice);
					break;
				case 11:
					text_shang6.setText(""+choice);
					break;
				case 12:
					text_xia6.setText(""+choice);
					break;
				case 13:
					text_shang7.setText(""+choice);
					break;
				case 14:
					text_xia7.setText(""+choice);
					break;
				default:
					break;
				}
				
				// The switch wrote "0"; this turns a zero back into +, matching how settxt shows
				// zero, while the template keeps "0".
				if(choice==0) ((TextView)v).setText("+");
			}
		},"选择加号数量");
}
	@Override
	public void onClick(View v) {
		// Maps each clickable cell id to its 1-based position in template order; only cells given
		// this listener in editing mode reach here.
		switch (v.getId()) {
		case R.id.one_shang:
			getpopwidow(v,1);
			break;
		case R.id.one_xia:
			getpopwidow(v,2);
			break;
		case R.id.two_shang:
			getpopwidow(v,3);
			break;
		case R.id.two_xia:
			getpopwidow(v,4);
			break;
		case R.id.three_shang:
			getpopwidow(v,5);
			break;
		case R.id.three_xia:
			getpopwidow(v,6);
			break;
		case R.id.shang4:
			getpopwidow(v,7);
			break;
		case R.id.xia4:
			getpopwidow(v,8);
			break;
		case R.id.shang5:
			getpopwidow(v,9);
			break;
		case R.id.xia5:
			getpopwidow(v,10);
			break;
		case R.id.shang6:
			getpopwidow(v,11);
			break;
		case R.id.xia6:
			getpopwidow(v,12);
			break;
		case R.id.shang7:
			getpopwidow(v,13);
			break;
		case R.id.xia7:
			getpopwidow(v,14);
			break;
		default:
			break;
		}
		
	}
	
/**
 * Static so it needs no instance: inflates pop_jiahao, fills its Gallery from JiahaoGalleryAdapter
 * and wires the two buttons to the listener's delete and copy. The returned window fills the
 * screen with translucent black behind the content, closes on outside touches, takes focus and is
 * centered in the window holding v.
 */
public static PopupWindow showChatMsgPopWindowntwo(View v,Context context, final PopupWindowUtil.chatMsgListener listener, String title) {
		
		final View view = LayoutInflater.from(context).inflate(R.layout.pop_jiahao, null);
		TextView titleText = (TextView)view.findViewById(R.id.chat_msg_pop_title_text);
		titleText.setText(title);
		TextView delete = (TextView)view.findViewById(R.id.chat_msg_pop_delete_text);
		TextView copy = (TextView)view.findViewById(R.id.chat_msg_pop_copy_text);

		// 加号数量选择列表
		final Gallery gallry_pic = (Gallery) view.findViewById(R.id.user_gallery);
		final JiahaoGalleryAdapter adapter_gallery = new JiahaoGalleryAdapter(context,gallry_pic);
		gallry_pic.setAdapter(adapter_gallery);
		view.findViewById(R.id.line);
		copy.setText("确定");
		delete.setText("取消");
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.delete();
			}
		});
		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Must run before listener.copy, which reads choice; the stored value is the
				// Gallery's selected position, not the adapter's item content.
				choice=gallry_pic.getSelectedItemPosition();
				listener.copy();
			}
		});
		final PopupWindow mPopupWindow;
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		return mPopupWindow;

	}
/**
 * Returns the template list with every confirmed edit applied in place, or null if the grid was
 * built in display mode.
 */
public List<String> getTempalte() {
	return tempalte;
}

}
