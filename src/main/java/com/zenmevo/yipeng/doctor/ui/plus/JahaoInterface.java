/*
 * Builds a weekly table of upper and lower cells from the jiahao_biaoge layout and fills it in one
 * of two modes. In edit mode, 14 template strings become the cells, and each editable cell opens a
 * popup with a number gallery. The gallery position confirmed in the popup is written back into
 * both the template list and the tapped cell. In view mode, up to seven JiahaoItemDB rows supply
 * the weekday, upper and lower text, and a "x/y" value turns red when x exceeds y. A builder
 * method must run first, because it inflates the view and binds the fields that settxt, onClick
 * and the popup callback use.
 */
package com.zenmevo.yipeng.doctor.ui.plus;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.base.Interface.ChatMessageListener;
import com.zenmevo.yipeng.base.bean.JiahaoInfo;
import com.zenmevo.base.bean.db.JiahaoItemDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.base.common.JiahaoGalleryAdapter;
import com.zenmevo.yipeng.doctor.model.AddNumberModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The instance itself is the click listener for the editable cells, so every cell in one table
 * routes to the same onClick, which tells them apart by view id.
 */
public class JahaoInterface implements OnClickListener{
	
	/**
	 * Supplies resources for colours and the context for the popup. It is set by whichever builder
	 * ran last.
	 */
	private Activity _context;
	/**
	 * View-mode rows: index 0 fills column 1, up to index 6 for column 7, and later rows are not
	 * shown.
	 */
	private List<JiahaoItemDB> Jiahaolist    =new ArrayList<JiahaoItemDB>();
	/**
	 * The shang cells are the upper row (view mode puts getPlusam there) and the xia cells are the
	 * lower row (getPluspm). jiahao_riqi is the header cell that view mode labels.
	 */
	private TextView text_shang1,text_shang2,text_shang3,text_shang4,text_shang5,text_shang6,text_shang7,jiahao_riqi;
	private TextView text_xia1,text_xia2,text_xia3,text_xia4,text_xia5,text_xia6,text_xia7;
	/**
	 * Weekday header cells, one per column, written only in view mode.
	 */
	private TextView text_xingqi1,text_xingqi2,text_xingqi3,text_xingqi4,text_xingqi5,text_xingqi6,text_xingqi7;
	/**
	 * Edit-mode values, one string per cell: even indices are upper cells and odd indices are
	 * lower cells, so index i sits in column i/2+1. Each string must parse as an int.
	 */
	private List<String> tempalte;
	/**
	 * Chooses the mode for settxt: true reads tempalte, false reads Jiahaolist.
	 */
	private Boolean ISBianji;
	/**
	 * Holds the open popup so that the cancel and confirm callbacks can dismiss it. It is assigned
	 * when showChatMsgPopWindowntwo returns, which happens before either button can be tapped.
	 */
	private PopupWindow mPopupWindow;

	private final String TAG = this.getClass().getSimpleName();
	
	/**
	 * Builds the table from a list the caller passes in, and sets only Jiahaolist. tempalte keeps
	 * whatever value it already had, and settxt's edit branch reads that field.
	 */
	public LinearLayout JahaoInterface2(String name ,List<JiahaoItemDB> Jiahaolist,Activity _context,Boolean isbianjia){
		LinearLayout linearLayoutMain;
		this.Jiahaolist=Jiahaolist;
		ISBianji=isbianjia;
		this._context=_context;
		GKLog.e("查看null", _context+"====_context======");
		LayoutInflater layoutInflater=(LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing a null parent returns the inflated root unattached, so the caller decides where
		// the returned layout is added.
		linearLayoutMain=(LinearLayout) layoutInflater.inflate(R.layout.jiahao_biaoge, null);
		text_shang1=(TextView) linearLayoutMain.findViewById(R.id.one_shang);
		text_xia1=(TextView) linearLayoutMain.findViewById(R.id.one_xia);
		text_shang2=(TextView) linearLayoutMain.findViewById(R.id.two_shang);
		text_xia2=(TextView) linearLayoutMain.findViewById(R.id.two_xia);
		text_shang3=(TextView) linearLayoutMain.findViewById(R.id.three_shang);
		text_xia3=(TextView) linearLayoutMain.findViewById(R.id.three_xia);
		text_shang4=(TextView) linearLayoutMain.findViewById(R.id.shang4);
		text_xia4=(TextView) linearLayoutMain.findViewById(R.id.xia4);
		text_shang5=(TextView) linearLayoutMain.findViewById(R.id.shang5);
		text_xia5=(TextView) linearLayoutMain.findViewById(R.id.xia5);
		text_shang6=(TextView) linearLayoutMain.findViewById(R.id.shang6);
		text_xia6=(TextView) linearLayoutMain.findViewById(R.id.xia6);
		text_shang7=(TextView) linearLayoutMain.findViewById(R.id.shang7);
		text_xia7=(TextView) linearLayoutMain.findViewById(R.id.xia7);
		
		text_xingqi1=(TextView) linearLayoutMain.findViewById(R.id.xingqi1);
		text_xingqi2=(TextView) linearLayoutMain.findViewById(R.id.xingqi2);
		text_xingqi3=(TextView) linearLayoutMain.findViewById(R.id.xingqi3);
		text_xingqi4=(TextView) linearLayoutMain.findViewById(R.id.xingqi4);
		text_xingqi5=(TextView) linearLayoutMain.findViewById(R.id.xingqi5);
		text_xingqi6=(TextView) linearLayoutMain.findViewById(R.id.xingqi6);
		text_xingqi7=(TextView) linearLayoutMain.findViewById(R.id.xingqi7);
		
		jiahao_riqi=(TextView) linearLayoutMain.findViewById(R.id.jiahao_riqi);
		
		
		// Must run after all the findViewById calls, because settxt writes into those fields.
		settxt();
		return linearLayoutMain;
	}

	/**
	 * Edit mode loads the 14-entry template from YpApp. View mode takes the rows from the
	 * JiahaoInfo currently held by AddNumberModel.
	 */
	public LinearLayout JahaoInterface(String name ,Activity _context,Boolean isbianjia){
		ISBianji=isbianjia;
		LinearLayout linearLayoutMain;
		this._context=_context;
		GKLog.e("查看null", _context+"====_context======");
		LayoutInflater layoutInflater=(LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		linearLayoutMain=(LinearLayout) layoutInflater.inflate(R.layout.jiahao_biaoge, null);
		text_shang1=(TextView) linearLayoutMain.findViewById(R.id.one_shang);
		text_xia1=(TextView) linearLayoutMain.findViewById(R.id.one_xia);
		text_shang2=(TextView) linearLayoutMain.findViewById(R.id.two_shang);
		text_xia2=(TextView) linearLayoutMain.findViewById(R.id.two_xia);
		text_shang3=(TextView) linearLayoutMain.findViewById(R.id.three_shang);
		text_xia3=(TextView) linearLayoutMain.findViewById(R.id.three_xia);
		text_shang4=(TextView) linearLayoutMain.findViewById(R.id.shang4);
		text_xia4=(TextView) linearLayoutMain.findViewById(R.id.xia4);
		text_shang5=(TextView) linearLayoutMain.findViewById(R.id.shang5);
		text_xia5=(TextView) linearLayoutMain.findViewById(R.id.xia5);
		text_shang6=(TextView) linearLayoutMain.findViewById(R.id.shang6);
		text_xia6=(TextView) linearLayoutMain.findViewById(R.id.xia6);
		text_shang7=(TextView) linearLayoutMain.findViewById(R.id.shang7);
		text_xia7=(TextView) linearLayoutMain.findViewById(R.id.xia7);
		
		text_xingqi1=(TextView) linearLayoutMain.findViewById(R.id.xingqi1);
		text_xingqi2=(TextView) linearLayoutMain.findViewById(R.id.xingqi2);
		text_xingqi3=(TextView) linearLayoutMain.findViewById(R.id.xingqi3);
		text_xingqi4=(TextView) linearLayoutMain.findViewById(R.id.xingqi4);
		text_xingqi5=(TextView) linearLayoutMain.findViewById(R.id.xingqi5);
		text_xingqi6=(TextView) linearLayoutMain.findViewById(R.id.xingqi6);
		text_xingqi7=(TextView) linearLayoutMain.findViewById(R.id.xingqi7);
		
		jiahao_riqi=(TextView) linearLayoutMain.findViewById(R.id.jiahao_riqi);
		// Edit mode takes the list reference from YpApp, and later edits go through that same
		// reference.
		if (ISBianji) {
			tempalte=YpApp.getInstance().getJiahaomoban();

		}else {
			// View mode needs AddNumberModel to already hold a JiahaoInfo, since its getMyplus
			// list becomes the rows.
			JiahaoInfo getmJiahaoInfo=AddNumberModel.getInstance().getmJiahaoInfo();
			GKLog.e("查看数据getmJiahaoInfo", getmJiahaoInfo+"............");
			this.Jiahaolist=getmJiahaoInfo.getMyplus();
		}
		
		
		settxt();
		return linearLayoutMain;
	}
	
	
	public void setnumforsql(){
		
	}
	/**
	 * Fills the cells bound by the last builder call. In edit mode the loop stops at the template
	 * size, and entries past index 13 match no case.
	 */
	public void settxt(){
		if (ISBianji) {
			for (int i = 0; i < tempalte.size(); i++) {
				// A non-numeric template entry throws NumberFormatException here and stops the
				// fill part-way.
				int str=Integer.parseInt(tempalte.get(i));
				// Maps index to cell by alternating upper and lower: for example, i=4 gives
				// text_shang3 and i=5 gives text_xia3. onClick uses the same order with zhou =
				// i+1.
				switch (i) {
				case 0:
					// -1 marks a closed slot: the cell gets the fixed label in gray and no click
					// listener, so it cannot be edited.
					if (str == -1) {

						text_shang1.setText("停诊");
						text_shang1.setTextColor(_context.getResources().getColor(R.color.gray));
					} else {
						text_shang1.setText((str == 0 ? "+" : str) + "");
						text_shang1.setTextColor(_context.getResources().getColor(R.color.mk_green));
						// Only cells that are not closed become clickable. Their text is the
						// count, or "+" when it is 0; for example, "3" shows 3 in green.
						text_shang1.setOnClickListener(this);
					}
					break;
				case 1:
					if (str == -1) {
						text_xia1.setText("停诊");
						text_xia1.setTextColor(_context.getResources().getColor(R.color.gray));

					} else {
						text_xia1.setText((str == 0 ? "+" : str) + "");
						text_xia1.setTextColor(_context.getResources().getColor(R.color.mk_green));
						text_xia1.setOnClickListener(this);
					}
					break;
				case 2:
					if (str == -1) {
						text_shang2.setText("停诊");
						text_shang2.setTextColor(_context.getResources().getColor(R.color.gray));

					} else {
						text_shang2.setText((str == 0 ? "+" : str) + "");
						text_shang2.setTextColor(_context.getResources().getColor(R.color.mk_green));
						text_shang2.setOnClickListener(this);
					}
					break;
				case 3:
					if (str == -1) {
						text_xia2.setText("停诊");
						text_xia2.setTextColor(_context.getResources().getColor(R.color.gray));

					} else {
						text_xia2.setText((str == 0 ? "+" : str) + "");
						text_xia2.setTextColor(_context.getResources().getColor(R.color.mk_green));
						text_xia2.setOnClickListener(this);
					}
					break;
				case 4:
					if (str == -1) {
						text_shang3.setText("停诊");
						text_shang3.setTextColor(_context.getResources().getColor(R.color.gray));

					} else {
						text_shang3.setText((str == 0 ? "+" : str) + "");
						text_shang3.setTextColor(_context.getResources().getColor(R.color.mk_green));
						text_shang3.setOnClickListener(this);
					}
					break;
				case 5:
					if (str == -1) {
						text_xia3.setText("停诊");
						text_xia3.setTextColor(_context.getResources().getColor(R.color.gray));

					} else {
						text_xia3.setText((str == 0 ? "+" : str) + "");
						text_xia3.setTextColor(_context.getResources().getColor(R.color.mk_green));
						text_xia3.setOnClickListener(this);
					}
					break;
				case 6:
					if (str == -1) {
						text_shang4.setText("停诊");
						text_shang4.setTextColor(_context.getResources().getColor(R.color.gray));

					} else {
						text_shang4.setText((str == 0 ? "+" : str) + "");
						text_shang4.setTextColor(_context.getResources().getColor(R.color.mk_green));
						text_shang4.setOnClickListener(this);
					}
					break;
				case 7:
					if (str == -1) {
						text_xia4.setText("停诊");
						text_xia4.setTextColor(_context.getResources().getColor(R.color.gray));

					} else {
						text_xia4.setText((str == 0 ? "+" : str) + "");
						text_xia4.setTextColor(_context.getResources().getColor(R.color.mk_green));
						text_xia4.setOnClickListener(this);
					}
					break;
				case 8:
					if (str == -1) {
						text_shang5.setText("停诊");
						text_shang5.setTextColor(_context.getResources().getColor(R.color.gray));

					} else {
						text_shang5.setText((str == 0 ? "+" : str) + "");
						text_shang5.setTextColor(_context.getResources().getColor(R.color.mk_green));
						text_shang5.setOnClickListener(this);
					}
					break;
				case 9:
					if (str == -1) {
						text_xia5.setText("停诊");
						text_xia5.setTextColor(_context.getResources().getColor(R.color.gray));

					} else {
						text_xia5.setText((str == 0 ? "+" : str) + "");
						text_xia5.setTextColor(_context.getResources().getColor(R.color.mk_green));
						text_xia5.setOnClickListener(this);
					}
					break;
				case 10:
					if (str == -1) {
						text_shang6.setText("停诊");
						text_shang6.setTextColor(_context.getResources().getColor(R.color.gray));

					} else {
						text_shang6.setText((str == 0 ? "+" : str) + "");
						text_shang6.setTextColor(_context.getResources().getColor(R.color.mk_green));
						text_shang6.setOnClickListener(this);
					}
					break;
				case 11:
					if (str == -1) {
						text_xia6.setText("停诊");
						text_xia6.setTextColor(_context.getResources().getColor(R.color.gray));

					} else {
						text_xia6.setText((str == 0 ? "+" : str) + "");
						text_xia6.setTextColor(_context.getResources().getColor(R.color.mk_green));
						text_xia6.setOnClickListener(this);
					}
					break;
				case 12:
					if (str == -1) {
						text_shang7.setText("停诊");
						text_shang7.setTextColor(_context.getResources().getColor(R.color.gray));

					} else {
						text_shang7.setText((str == 0 ? "+" : str) + "");
						text_shang7.setTextColor(_context.getResources().getColor(R.color.mk_green));
						text_shang7.setOnClickListener(this);
					}
					break;
				case 13:
					if (str == -1) {
						text_xia7.setText("停诊");
						text_xia7.setTextColor(_context.getResources().getColor(R.color.gray));

					} else {
						text_xia7.setText((str == 0 ? "+" : str) + "");
						text_xia7.setTextColor(_context.getResources().getColor(R.color.mk_green));
						text_xia7.setOnClickListener(this);
					}
					break;
					
				}
			}

		} else {
			// In view mode the header cell gets a label, and each column's weekday comes from its
			// row.
			jiahao_riqi.setText("日期");
			for (int i = 0; i < Jiahaolist.size(); i++) {
				final JiahaoItemDB jiahaoitem=Jiahaolist.get(i);
					// Rows beyond the seventh match no case and are skipped. Columns without a row
					// keep the layout's own text.
					switch (i) {
					case 0:
						text_xingqi1.setText(jiahaoitem.getWeekday());

		                text_shang1.setText(jiahaoitem.getPlusam());
		                text_xia1.setText(jiahaoitem.getPluspm());
		                // Colouring runs after the text is set and only ever changes it to red.
		                // Cells that stay normal keep the layout's colour.
		                setviewred(jiahaoitem,text_shang1,text_xia1);

						break;
					case 1:
		                text_xingqi2.setText(jiahaoitem.getWeekday());
		                text_shang2.setText(jiahaoitem.getPlusam());
		                text_xia2.setText(jiahaoitem.getPluspm());
		                setviewred(jiahaoitem,text_shang2,text_xia2);
						break;
					case 2:
		                text_xingqi3.setText(jiahaoitem.getWeekday());
		                text_shang3.setText(jiahaoitem.getPlusam());
		                text_xia3.setText(jiahaoitem.getPluspm());
		                setviewred(jiahaoitem,text_shang3,text_xia3);

						break;
					case 3:
		                text_xingqi4.setText(jiahaoitem.getWeekday());
		                text_shang4.setText(jiahaoitem.getPlusam());
		                text_xia4.setText(jiahaoitem.getPluspm());
		                setviewred(jiahaoitem,text_shang4,text_xia4);

						break;
					case 4:
		                text_xingqi5.setText(jiahaoitem.getWeekday());
		                text_shang5.setText(jiahaoitem.getPlusam());
		                text_xia5.setText(jiahaoitem.getPluspm());
		                setviewred(jiahaoitem,text_shang5,text_xia5);

						break;
					case 5:
		                text_xingqi6.setText(jiahaoitem.getWeekday());
		                text_shang6.setText(jiahaoitem.getPlusam());
		                text_xia6.setText(jiahaoitem.getPluspm());
		                setviewred(jiahaoitem,text_shang6,text_xia6);
						break;
					case 6:
		                text_xingqi7.setText(jiahaoitem.getWeekday());
		                text_shang7.setText(jiahaoitem.getPlusam());
		                text_xia7.setText(jiahaoitem.getPluspm());
		                setviewred(jiahaoitem,text_shang7,text_xia7);
						break;

					}
				
			}
		}
	
	}
	

	/**
	 * Reads the two strings from the item itself rather than from the views, and turns each view
	 * red when its value has the form "a/b" with a greater than b. For example, "5/3" turns red,
	 * while "3/5" and "4" stay unchanged.
	 */
	public void setviewred(JiahaoItemDB jiahaoitem, TextView v, TextView v2) {
		// Values without a slash are left untouched. With a slash, both parts must parse as ints
		// or parseInt throws.
		if (jiahaoitem.getPlusam().indexOf("/") != -1) {
			String[] str = jiahaoitem.getPlusam().split("/");
			// Only the first two parts are compared, so "6/4/9" compares 6 with 4.
			if (Integer.parseInt(str[0]) > Integer.parseInt(str[1])) {
				v.setTextColor(v.getResources().getColor(R.color.bg_red));
			}
		}

		if (jiahaoitem.getPluspm().indexOf("/") != -1) {
			String[] str = jiahaoitem.getPluspm().split("/");
			if (Integer.parseInt(str[0]) > Integer.parseInt(str[1])) {
				v2.setTextColor(v2.getResources().getColor(R.color.bg_red));
			}
		}
	}
	/**
	 * Static, so it is shared by every instance. The popup's confirm button sets it just before
	 * calling copy(), which reads it straight away.
	 */
	public static int choice;
	
	/**
	 * zhou is the 1-based cell number from onClick, from 1 for column 1 upper to 14 for column 7
	 * lower, and v is the tapped cell.
	 */
	public void getpopwidow(final View v,final int zhou){
		mPopupWindow =showChatMsgPopWindowntwo(v, _context, new ChatMessageListener() {

			@Override
			public void delete() {
				mPopupWindow.dismiss();
			}

			@Override
			public void copy() {

				mPopupWindow.dismiss();
				// Writes the choice back into the same list that getTempalte() returns, so callers
				// see the edit there. The cell shows the number, or "+" for zero as settxt does.
				tempalte.set(zhou-1, choice+"");
				// Uses the same cell order as settxt. For example, zhou 6 writes tempalte index 5
				// and text_xia3, so the list and the cell stay matched.
				switch (zhou) {
				case 1:
					text_shang1.setText(choice+"");

					break;
				case 2:
					text_xia1.setText(choice+"");

					break;
				case 3:
					text_shang2.setText(choice+"");

					break;
				case 4:
					text_xia2.setText(choice+"");

					break;
				case 5:
					text_shang3.setText(choice+"");

					break;
				case 6:
					text_xia3.setText(choice+"");

					break;
				case 7:
					text_shang4.setText(choice+"");

					break;
				case 8:
					text_xia4.setText(choice+"");

					break;
				case 9:
					text_shang5.setText(choice+"");

					break;
				case 10:
					text_xia5.setText(choice+"");

					break;
				case 11:
					text_shang6.setText(choice+"");

					break;
				case 12:
					text_xia6.setText(choice+"");

					break;
				case 13:
					text_shang7.setText(choice+"");

					break;
				case 14:
					text_xia7.setText(choice+"");

					break;
				}
				// v is the tapped cell, the same view the switch just wrote, so this replaces the
				// digit 0 there. The colour and the listener are left as they were.
				if(choice==0) ((TextView)v).setText("+");
			}

			@Override
			public void save() {
				
			}
		}, "选择加号数量");
	}
	@Override
	public void onClick(View v) {
		// Each editable cell id maps to its cell number: the upper cell of column n gives 2n-1 and
		// the lower cell gives 2n. Any other id falls to default and does nothing.
		switch (v.getId()) {
		case R.id.one_shang:
			getpopwidow(v, 1);
			break;
		case R.id.one_xia:
			getpopwidow(v, 2);
			break;
		case R.id.two_shang:
			getpopwidow(v, 3);
			break;
		case R.id.two_xia:
			getpopwidow(v, 4);
			break;
		case R.id.three_shang:
			getpopwidow(v, 5);
			break;
		case R.id.three_xia:
			getpopwidow(v, 6);
			break;
		case R.id.shang4:
			getpopwidow(v, 7);
			break;
		case R.id.xia4:
			getpopwidow(v, 8);
			break;
		case R.id.shang5:
			getpopwidow(v, 9);
			break;
		case R.id.xia5:
			getpopwidow(v, 10);
			break;
		case R.id.shang6:
			getpopwidow(v, 11);
			break;
		case R.id.xia6:
			getpopwidow(v, 12);
			break;
		case R.id.shang7:
			getpopwidow(v, 13);
			break;
		case R.id.xia7:
			getpopwidow(v, 14);
			break;	

		default:
			break;
		}
	}
	
	/**
	 * Static, so it can be called without an instance; its result goes only through the listener
	 * and the static choice. The cancel button calls delete and the confirm button calls copy. The
	 * window is shown before it is returned.
	 */
	public static PopupWindow showChatMsgPopWindowntwo(View v, Context context, final ChatMessageListener listener, String title) {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_jiahao, null);

		TextView titleText = (TextView) view.findViewById(R.id.chat_msg_pop_title_textView);
		titleText.setText(title);

		TextView deleteText = (TextView) view.findViewById(R.id.chat_msg_pop_delete_textView_button);
		TextView copyText = (TextView) view.findViewById(R.id.chat_msg_pop_copy_textView_button);
		final Gallery gallry_pic = (Gallery) view.findViewById(R.id.user_gallery);
		// The adapter decides what each gallery position shows, while the position index itself is
		// what becomes the chosen count.
		JiahaoGalleryAdapter	adapter_gallery=new JiahaoGalleryAdapter(context,gallry_pic);
		gallry_pic.setAdapter(adapter_gallery);
		view.findViewById(R.id.line);
		

			copyText.setText("确定");
			deleteText.setText("取消");

		deleteText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.delete();
			}
		});
		copyText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selection is stored before listener.copy() runs, because copy reads choice
				// instead of receiving a parameter.
				choice=gallry_pic.getSelectedItemPosition();
				listener.copy();
			}
		});

		// Fills the screen, so the tinted background covers everything behind the dialog content.
		PopupWindow mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
		mPopupWindow.setOutsideTouchable(true);
		// Focusable together with a background drawable lets the window take focus and respond to
		// outside touches and the back key.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		// Centred over the window that v belongs to, with no offset.
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

		return mPopupWindow;

	}

	/**
	 * Returns the field itself, including any edits made by the popup, so callers read the current
	 * cell values. It is null until an edit-mode build has assigned it.
	 */
	public List<String> getTempalte() {
		return tempalte;

	}
	

}
