/*
 * Builds and shows PopupWindow dialogs: a bottom list picker backed by a string array, a
 * cancel-only time selector, a long-press chat message menu, a confirm/cancel variant of that
 * menu, and a three-step first-use guide. Instances own one window that is built in the
 * constructor and later shown or dismissed through the instance methods. Static helpers create,
 * position or dismiss windows that the caller holds. Each configured window gets the same
 * translucent backdrop, outside-touch handling, focus and dialog animation.
 */
package com.zenmevo.yipeng.common.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.yipeng.Interface.PopupwindowCallBack;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.ui.chat.fragment.ChatFrament;
import com.zenmevo.yipeng.view.IButtonView;

/**
 * Popup 弹出框的具体选项是用户选择的，自适应用户选项的显示
 * popupwindows with listview 
 */
public class PopupWindowUtil {
	/**
	 * The single window owned by an instance; the constructors set it, and the instance show and
	 * dismiss methods act on it.
	 */
	private PopupWindow mPopupWindow=null;
	private static final String TAG = PopupWindowUtil.class.getSimpleName();
	/**
	 * Items shown in the list; an item's text is looked up here by its position and passed to the
	 * callback.
	 */
	private String[] resules ;
	private String[] style ;


	/**
	 * Receives list selections; it must be set through setListener before any item is tapped,
	 * because the click handler calls it directly.
	 */
	private PopupwindowCallBack listener;
    
	/**
	 * List picker: the window spans the full width and wraps the height of the inflated list
	 * layout.
	 */
	public  PopupWindowUtil(Context context,String[] re){
		this.resules=re;
		mPopupWindow=new PopupWindow(createView(context), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 0x88000000 is ARGB black at alpha 0x88 (136/255, about 53%), which dims what lies behind
		// the popup.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));  
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSplitTouchEnabled(true);
        //动画
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
	}
	
	/**
	 * Time selector variant: it inflates a different layout whose only wired control is a cancel
	 * button.
	 */
	public  PopupWindowUtil(Context context,String[] re,String[] re2){
		this.resules=re;
		this.style=re2;
		mPopupWindow=new PopupWindow(createView2(context), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));  
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSplitTouchEnabled(true);
        //动画
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
	}

	// 通用的Popwindow ,show from  bottom to pull
	@TargetApi(19)
	public static PopupWindow createPopupWindow(Context context,View view,int w, int h) {
		// Unlike the static showAtLocationWindow, this returns a configured window without showing
		// it.
		PopupWindow popupWindow=new PopupWindow(view, w,h);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));  
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setSplitTouchEnabled(true);
		// 动画
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

		return popupWindow;
	}

	/**
	 * @param popupWindow 传入popup window
	 * @param anchor 传入的锚点 View
	 * @param offsetX x轴偏移值
	 * @param offsetY Y轴的偏移值
	 */
	public static void showAsPullUp(PopupWindow popupWindow, View anchor, int offsetX, int offsetY) {
		if (popupWindow != null) {
			int[] anchorCenter = new int[2];// 锚点的屏幕x，y轴坐标
			anchor.getLocationOnScreen(anchorCenter);
			Log.d(TAG, "anchorCenter[0]=" + anchorCenter[0] + "anchorCenter[1]=" + anchorCenter[1] + "popupWindow="
					+ popupWindow.getHeight());
			// A WRAP_CONTENT or MATCH_PARENT height is negative, so the content is measured
			// instead. Example: anchor at (100, 800), measured height 300, offsets 0 and -10, so
			// the popup's top-left lands at (100, 490), directly above the anchor.
			int height = popupWindow.getHeight();
			if (height < 0) {
				View content = popupWindow.getContentView();
				content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				height = content.getMeasuredHeight();
			}
			// 由底向上偏移
			popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
					anchorCenter[0] + offsetX,
					anchorCenter[1] - height + offsetY);
		}

	}
	/**
	 * Safe to call with null or with a window that is already hidden; used by the cancel buttons
	 * and after a list pick.
	 */
	public static void dismissDialog(PopupWindow mPopWindow){
		if(mPopWindow!=null){
			if(mPopWindow.isShowing()){
				mPopWindow.dismiss();
			}
		}
    }
	
	/**
	 * Creates and shows at once with only a background set; focus, outside touch and animation
	 * keep PopupWindow defaults.
	 */
	public static PopupWindow showAtLocationWindow(Context context,View view,int w,int h,int gravity, int x, int y){
		PopupWindow popupWindow=new PopupWindow(view, w, h);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(view, gravity, x, y);
		return popupWindow;
	}
	
	/**
	 * Gravity and the x, y offsets are passed unchanged to PopupWindow.showAtLocation, with view
	 * as the parent.
	 */
	public void showAtLocationWindow(View view,int gravity, int x, int y){
		mPopupWindow.showAtLocation(view, gravity, x, y);
	}

	/**
	 * Unlike dismissDialog, this does not check whether the window is showing first.
	 */
	public void dismissPopupwind(){
		if(mPopupWindow!=null){
			mPopupWindow.dismiss();
		}
	}
    
	
	/**
	 * Runs inside the constructor, so the cancel handler captures mPopupWindow by field and reads
	 * it only when clicked, after assignment.
	 */
	private View createView(Context content){
		View pView=LayoutInflater.from(content).inflate(R.layout.common_popupwind_layout, null);
		IButtonView cancelBtn=(IButtonView) pView.findViewById(R.id.pop_cancel);
		cancelBtn.setButtonName(content.getResources().getString(R.string.dialog_cancel));
		cancelBtn.setButtonBg(R.drawable.btn_selector_red_bg);
		cancelBtn.setButtonTextSize(18);
		cancelBtn.setButtonOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(mPopupWindow);
			}
		});
		ListView listView=(ListView)pView.findViewById(R.id.pop_listview);
		// Each row inflates common_popup_item and puts the string in its pop_item_name view.
		ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(content, R.layout.common_popup_item, R.id.pop_item_name, resules);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The callback runs before the window closes, so it gets the position and text of
				// the row that was tapped.
				listener.onItemClick(position, resules[position]);
				dismissDialog(mPopupWindow);
			}
		});

		listView.setAdapter(arrayAdapter);


		return pView;
	}
	
	
	/**
	 * Only the cancel button is wired; nothing here calls listener.
	 */
	private View createView2(Context content){
		View pView=LayoutInflater.from(content).inflate(R.layout.follow_up_select_time, null);
		IButtonView cancelBtn=(IButtonView) pView.findViewById(R.id.pop_cancel2);
		cancelBtn.setButtonName(content.getResources().getString(R.string.dialog_cancel));
		cancelBtn.setButtonTextSize(18);
		cancelBtn.setButtonOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(mPopupWindow);
			}
		});

		return pView;
	}
	
	
	/**
	 * 聊天记录长按监听（或者其它，暂时有删除、复制、保存类型）
	 */
	public static interface chatMsgListener{
		void delete();
		void copy();
        void save();
	}
	
	
	/**
	 *  显示消息录(长按)
	 * @param v
	 * @param context
	 * @param listener
	 * @return
	 */
	public static PopupWindow showChatMsgPopWindown(View v,Context context,final chatMsgListener listener,String type,String title){
		// The three action handlers only forward to listener and do not dismiss the window; the
		// caller keeps the returned window and must close it.
		PopupWindow mPopupWindow;
		View view=LayoutInflater.from(context).inflate(R.layout.chat_popup_layout, null);

		TextView titleText=(TextView) view.findViewById(R.id.chat_msg_pop_title_text);
		titleText.setText(title);

		TextView deleteText=(TextView) view.findViewById(R.id.chat_msg_pop_delete_text);
		TextView copyText=(TextView) view.findViewById(R.id.chat_msg_pop_copy_text);
		TextView saveText=(TextView) view.findViewById(R.id.chat_msg_pop_save_text);
		View line = view.findViewById(R.id.line);
        
		// Visible actions by type: TEXT keeps delete and copy; VOICE keeps only delete; any other
		// type, including null, keeps delete and save.
		if(!ChatFrament.DataType.TEXT_TYPE.equals(type)){
			copyText.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
		if(ChatFrament.DataType.TEXT_TYPE.equals(type)){
			saveText.setVisibility(View.GONE);
		}
		if(ChatFrament.DataType.VOICE_TYPE.equals(type)){
			saveText.setVisibility(View.GONE);
		}
		
		deleteText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.delete();
			}
		});
		copyText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.copy();
			}
		});
		saveText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                listener.save();
			}
		});
		

		// Full-screen size means the translucent backdrop covers everything, and the content is
		// centred by the layout.
		mPopupWindow=new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		//动画
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.showAtLocation(v, Gravity.CENTER,0 ,0);
		return mPopupWindow;
	}

	/**
	 * Takes no message type, so the layout's visibility rules for copy are not applied here.
	 */
	public static PopupWindow showChatMsgPopWindowntwo(View v,Context context,final chatMsgListener listener,String title){
		PopupWindow mPopupWindow;
		View view=LayoutInflater.from(context).inflate(R.layout.chat_popup_layout, null);

		TextView titleText=(TextView) view.findViewById(R.id.chat_msg_pop_title_text);
		titleText.setText(title);

		TextView deleteText=(TextView) view.findViewById(R.id.chat_msg_pop_delete_text);
		TextView copyText=(TextView) view.findViewById(R.id.chat_msg_pop_copy_text);
		view.findViewById(R.id.line);
		view.findViewById(R.id.chat_msg_pop_save_text).setVisibility(View.GONE);

		// This variant reuses the same layout as a confirm dialog, with save hidden. copy() means
		// confirm and delete() means cancel, and save() is never called from here.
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
				listener.copy();
			}
		});



		mPopupWindow=new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		//动画
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.showAtLocation(v, Gravity.CENTER,0 ,0);
		return mPopupWindow;
	}
	/**
	 *  显示首次引导弹窗，依次切换三个步骤
	 * @param v
	 * @param context
	 * @param listener
	 * @return
	 */
	public static PopupWindow showFirstPopWindown(View v,Context context,boolean ONE,boolean TWO,final chatMsgListener listener){
		// ONE and TWO tell whether the first and second guide steps are still to be shown; the
		// three step groups are swapped by visibility inside one window.
		PopupWindow mPopupWindow;
		View view=LayoutInflater.from(context).inflate(R.layout.first_popwindows, null);

		ImageView  imag_one=(ImageView) view.findViewById(R.id.img_pop_one);
		ImageView imag_two=(ImageView) view.findViewById(R.id.img_pop_two);
		ImageView imag_three=(ImageView) view.findViewById(R.id.img_pop_three);

		final View lineone = view.findViewById(R.id.first_pop_tianjia);
		final View linetwo = view.findViewById(R.id.first_pop_renzheng);
        final View linethree = view.findViewById(R.id.first_pop_gongju);
		
		// Starting step: ONE false with TWO true opens at step two, both false open at step three,
		// and ONE true leaves the visibility set by the layout.
		if(ONE==false){
			lineone.setVisibility(View.GONE);
			linetwo.setVisibility(View.VISIBLE);
			
			if(TWO==false){
				linetwo.setVisibility(View.GONE);
				linethree.setVisibility(View.VISIBLE);
			}
			
		}

		// Advancing from step one skips step two when TWO is false.
		imag_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TWO==true){
					lineone.setVisibility(View.GONE);
					linetwo.setVisibility(View.VISIBLE);
				}else {
					lineone.setVisibility(View.GONE);
					linetwo.setVisibility(View.GONE);
					linethree.setVisibility(View.VISIBLE);
				}
			}
		});
		// Step two always leads to step three.
		imag_two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lineone.setVisibility(View.GONE);
				linetwo.setVisibility(View.GONE);
				linethree.setVisibility(View.VISIBLE);
			}
		});
		imag_three.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last step hands off to listener.copy() and does not dismiss the window
				// itself.
				listener.copy();
			}
		});



		mPopupWindow=new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		//动画
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.showAtLocation(v, Gravity.CENTER,0 ,0);
		return mPopupWindow;
	}




	/**
	 * Call this before showing the list picker; a null listener makes a row tap fail.
	 */
	public void setListener(PopupwindowCallBack lis){
		this.listener=lis;
	}

}
