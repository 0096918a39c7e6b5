/*
 * Builds and shows popup windows. An instance wraps a list of choices plus a cancel button and
 * reports row taps to a PopupWindowCallBack set through setListener. The static factories return
 * preconfigured windows for the caller's own views, and showAsPullUp positions such a window above
 * an anchor. The static show* methods inflate a chat-message action popup, a confirm popup or a
 * step-by-step first-use guide. Each shows its popup centred on the anchor's window and returns
 * it, so the caller can close it with dismissDialog. None of their click handlers dismisses the
 * window itself.
 */
package com.zenmevo.yipeng.base.common.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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

import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.Interface.ChatMessageListener;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.zenmevo.yipeng.doctor.callback.GkCallback;

public class PopupWindowUtil {
    private static final String TAG = PopupWindowUtil.class.getSimpleName();
    private PopupWindow mPopupWindow = null;
    /**
     * Holds the choice labels. createView builds its adapter over this same array, so it must be
     * assigned before createView runs, as the constructor does.
     */
    private String[] resules;
    private PopupWindowCallBack listener;

    /**
     * A list of the given choices with a cancel button, shown from the bottom by
     * showAtLocationWindow; a tapped choice goes to the listener set with setListener.
     */
    public PopupWindowUtil(Context context, String[] re) {
        this.resules = re;
        // Full width with wrapped height, so the popup is only as tall as the list plus the cancel
        // button.
        mPopupWindow = new PopupWindow(createView(context), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSplitTouchEnabled(true);
        //动画
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
    }

    /**
     * Gravity and offsets go straight to PopupWindow.showAtLocation; the view only supplies the
     * window to attach to.
     */
    public void showAtLocationWindow(View view, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(view, gravity, x, y);
    }

    public void setListener(PopupWindowCallBack lis) {
        this.listener = lis;
    }

    /**
     * Styles the custom cancel button, then binds the choices to the list. A row tap passes its
     * position and the label at that position to the listener, then closes the window.
     */
    private View createView(Context content) {
        View pView = LayoutInflater.from(content).inflate(R.layout.common_popupwind_layout, null);
        IButtonView cancelBtn = (IButtonView) pView.findViewById(R.id.pop_cancel);
        cancelBtn.setButtonName(content.getResources().getString(R.string.dialog_cancel));
        cancelBtn.setButtonBg(R.drawable.btn_selector_red_bg);
        cancelBtn.setButtonTextSize(18);
        cancelBtn.setButtonOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the window; the listener is not told.
                dismissDialog(mPopupWindow);
            }
        });
        ListView listView = (ListView) pView.findViewById(R.id.pop_listview);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(content, R.layout.common_popup_item, R.id.pop_item_name, resules);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // listener is assigned only through setListener, so it must be set before a row
                // can be tapped.
                listener.onItemClick(position, resules[position]);
                dismissDialog(mPopupWindow);
            }
        });
        listView.setAdapter(arrayAdapter);
        return pView;
    }

    /**
     * Returns a configured window that is not yet shown; the caller shows it, for example through
     * showAsPullUp.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static PopupWindow createPopupWindow(Context context, View contentView, int width, int height) {
        // Uses the three-argument constructor, so focus comes only from the setFocusable call
        // below.
        PopupWindow popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSplitTouchEnabled(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        return popupWindow;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static PopupWindow createPopupWindow_tr(Context context, View contentView, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(contentView, width, height);
        // Same setup as createPopupWindow, except for the colour given to the background drawable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSplitTouchEnabled(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        return popupWindow;
    }

    /**
     * Places the popup so that its bottom edge meets the anchor's top edge, with its left edge at
     * the anchor's left. Example: anchor top at 800 and popup height 300 gives y = 500, plus yoff.
     * If the height was set to WRAP_CONTENT (-2), getHeight returns -2, so the content view is
     * measured and its measured height is used instead.
     */
    public static void showAsPullUp(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (popupWindow != null) {
            int[] anchorCenter = new int[2];
            anchor.getLocationOnScreen(anchorCenter);
            Log.d(TAG, "anchorCenter[0]=" + anchorCenter[0] + "anchorCenter[1]=" + anchorCenter[1] + "popupWindow=" + popupWindow.getHeight());
            int x = anchorCenter[0];
            int height = popupWindow.getHeight();
            if (height < 0) {
                View content = popupWindow.getContentView();
                // Passing the UNSPECIFIED mode constant as both specs lets the content report its
                // natural height with no limit.
                content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                height = content.getMeasuredHeight();
            }
            int y = anchorCenter[1] - height;
            // With NO_GRAVITY, x and y are offsets from the top-left corner, matching the screen
            // coordinates taken from getLocationOnScreen.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x + xoff, y + yoff);
        }
    }

    /**
     * Static, so it works on any PopupWindow, including those returned by the show* methods. Null
     * windows and windows that are already hidden are ignored.
     */
    public static void dismissDialog(PopupWindow window) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public boolean isShowing() {
        return (null != mPopupWindow) ? mPopupWindow.isShowing() : false;
    }

    /**
     * Unlike dismissDialog, this calls dismiss without first checking isShowing.
     */
    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Reuses the chat-message popup as a two-button confirm. The save button and its separator are
     * hidden, the copy button is relabelled sure and the delete button cancel. As a result,
     * listener.copy() means confirm and listener.delete() means cancel.
     */
    public static PopupWindow showChatMsgPopWindownForFail(View anchor, Context context, final ChatMessageListener listener, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chat_message_item_popup, null);

        TextView titleText = (TextView) view.findViewById(R.id.layout_chat_message_item_popup_title_textView);
        titleText.setText(title);
        TextView deleteText = (TextView) view.findViewById(R.id.layout_chat_message_item_popup_delete_textView_button);
        TextView copyText = (TextView) view.findViewById(R.id.layout_chat_message_item_popup_copy_textView_button);
        TextView saveTextView = (TextView) view.findViewById(R.id.layout_chat_message_item_popup_save_textView_button);
        View seperateLine = view.findViewById(R.id.layout_chat_message_item_popup_delete_seperate_save_line);

        saveTextView.setVisibility(View.GONE);
        seperateLine.setVisibility(View.GONE);
        copyText.setText(R.string.sure);
        deleteText.setText(R.string.cancel);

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

        PopupWindow mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        // The popup is shown at once, centred on the anchor's window; the returned window lets the
        // caller dismiss it after a choice.
        mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);

        return mPopupWindow;
    }

    /**
     * 首次显示的窗体
     *
     * @param isShowAddPatient 是否显示添加患者
     * @param isShowAuth       是否显示医生验证
     * @param isShowClinic     是否显示为用户开方
     */
    public static PopupWindow showFirstPopWindow(View anchor, Context context, final boolean isShowAddPatient, final boolean isShowAuth, final boolean isShowClinic, final GkCallback callback) {
        View popupWindow = LayoutInflater.from(context).inflate(R.layout.first_popup_window, null);

        ImageView addPatientImageView = (ImageView) popupWindow.findViewById(R.id.add_patient_imageView);
        ImageView authImageView = (ImageView) popupWindow.findViewById(R.id.first_popup_window_auth_imageView);
        ImageView clinicImageView = (ImageView) popupWindow.findViewById(R.id.clinic_imageView);

        final View addPatientRelativeLayout = popupWindow.findViewById(R.id.add_patient_relativeLayout);
        final View authRelativeLayout = popupWindow.findViewById(R.id.auth_relativeLayout);
        final View clinicRelativeLayout = popupWindow.findViewById(R.id.clinic_relativeLayout);

        // All three steps start hidden, then only the first enabled one is shown, in the order
        // add-patient, auth, clinic. With all three flags false, no step is visible.
        addPatientRelativeLayout.setVisibility(View.GONE);
        authRelativeLayout.setVisibility(View.GONE);
        clinicRelativeLayout.setVisibility(View.GONE);

        if (isShowAddPatient) {
            addPatientRelativeLayout.setVisibility(View.VISIBLE);
        } else if (isShowAuth) {
            authRelativeLayout.setVisibility(View.VISIBLE);
        } else if (isShowClinic) {
            clinicRelativeLayout.setVisibility(View.VISIBLE);
        }

        // From add-patient, the guide advances to auth if it is enabled, otherwise to clinic; with
        // both disabled, the tap changes nothing. Example: flags true, false, true show
        // add-patient first, and this tap jumps straight to clinic.
        addPatientImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isShowAuth) {
                    addPatientRelativeLayout.setVisibility(View.GONE);
                    authRelativeLayout.setVisibility(View.VISIBLE);
                    clinicRelativeLayout.setVisibility(View.GONE);
                } else if (isShowClinic) {
                    addPatientRelativeLayout.setVisibility(View.GONE);
                    authRelativeLayout.setVisibility(View.GONE);
                    clinicRelativeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // From auth, the guide advances only to clinic; with isShowClinic false, the tap does
        // nothing.
        authImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isShowClinic) {
                    addPatientRelativeLayout.setVisibility(View.GONE);
                    authRelativeLayout.setVisibility(View.GONE);
                    clinicRelativeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        clinicImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The clinic step is the last one and hands off to the callback with a null
                // payload.
                callback.response(null);
            }
        });

        PopupWindow mPopupWindow = new PopupWindow(popupWindow, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);

        return mPopupWindow;
    }

    // ---- 旧版（V1）的聊天消息长按弹窗、确认弹窗、首次引导弹窗 ----
    /**
     * 聊天记录长按监听（或者其它，暂时有删除、复制、保存类型）
     */
    public static interface chatMsgListener{
        /**
         * Button callbacks for the chat popups. The confirm popup reuses copy() and delete() as
         * confirm and cancel, and the guide uses copy() to finish.
         */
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
        PopupWindow mPopupWindow;
        View view=LayoutInflater.from(context).inflate(R.layout.chat_popup_layout, null);

        TextView titleText=(TextView) view.findViewById(R.id.chat_msg_pop_title_text);
        titleText.setText(title);

        TextView deleteText=(TextView) view.findViewById(R.id.chat_msg_pop_delete_text);
        TextView copyText=(TextView) view.findViewById(R.id.chat_msg_pop_copy_text);
        TextView saveText=(TextView) view.findViewById(R.id.chat_msg_pop_save_text);
        View line = view.findViewById(R.id.line);
        
        // The buttons shown depend on type. TEXT leaves delete and copy, VOICE leaves only delete,
        // and any other type, null included, leaves delete and save. The separator line is hidden
        // together with the copy button.
        if(!SessionConstant.MessageTypeStr.TEXT.equals(type)){
            copyText.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        if(SessionConstant.MessageTypeStr.TEXT.equals(type)){
            saveText.setVisibility(View.GONE);
        }
        if(SessionConstant.MessageTypeStr.VOICE.equals(type)){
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
     * Unlike showChatMsgPopWindownForFail, which reads its labels from string resources, this
     * confirm variant sets fixed labels on chat_popup_layout.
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
        PopupWindow mPopupWindow;
        View view=LayoutInflater.from(context).inflate(R.layout.first_popwindows, null);

        ImageView  imag_one=(ImageView) view.findViewById(R.id.img_pop_one);
        ImageView imag_two=(ImageView) view.findViewById(R.id.img_pop_two);
        ImageView imag_three=(ImageView) view.findViewById(R.id.img_pop_three);

        final View lineone = view.findViewById(R.id.first_pop_tianjia);
        final View linetwo = view.findViewById(R.id.first_pop_renzheng);
        final View linethree = view.findViewById(R.id.first_pop_gongju);
        
        // When ONE is false, the guide starts at step two, or at step three when TWO is also
        // false. When ONE is true, the visibilities stay as the layout defines them.
        if(ONE==false){
            lineone.setVisibility(View.GONE);
            linetwo.setVisibility(View.VISIBLE);
            
            if(TWO==false){
                linetwo.setVisibility(View.GONE);
                linethree.setVisibility(View.VISIBLE);
            }
            
        }

        imag_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step one advances to step two when TWO is true; otherwise it skips straight to
                // step three.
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
                // The last step reports completion through copy(); this guide never calls delete()
                // or save().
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
}
