/*
 * Builds and shows popup menus and small dialog-like popups, each from a static method that
 * inflates a layout, wires click handlers, wraps it in a PopupWindow and usually shows it at once.
 * popupMenu takes an integer menuStyle and from it chooses the layout, size, background and
 * placement, then fills a ListView through MenuAdapter; createPopupWindow supplies the shared
 * window settings. showAsPullUp positions an existing window above an anchor view, and
 * dismissDialog closes a window if it is showing. The two other static builders create a
 * two-button confirm popup and a step-by-step prompt that reveals one panel at a time. Only
 * isShowing and dismiss use the instance field.
 */
package com.zenmevo.yipeng.base.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.Interface.ChatMessageListener;
import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.yipeng.base.adapter.MenuAdapter;

import java.util.List;

public class MenuUtil {

    private static final String TAG = MenuUtil.class.getSimpleName();
    /**
     * Read only by the instance methods isShowing and dismiss; the static builders return their
     * windows instead of storing them here.
     */
    private PopupWindow mPopupWindow = null;

    public static PopupWindow createPopupWindow(Context context, View view, int width, int height, int color) {
        // This constructor is not given a focusable flag; focus is set a few lines below instead.
        PopupWindow popupWindow = new PopupWindow(view, width, height);
        // The color argument is a color resource id, resolved through the context's resources, not
        // a raw color value.
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(color)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSplitTouchEnabled(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        return popupWindow;
    }

    public static PopupWindow createPopupWindow(Context context, View view, int width, int height) {
        // Overload that uses the white color resource as the background.
        return createPopupWindow(context, view, width, height, R.color.white);
    }

    // menuStyle: 1 右上角下拉, 2 居中, 3 底部(带取消按钮)
    public static PopupWindow popupMenu(final Context context, View anchor,
                                        List<MenuAdapter.MenuItem> menuItemList, final int menuStyle) {
        // Full-screen defaults apply to styles 2 and 3; style 1 replaces both.
        int width = LayoutParams.MATCH_PARENT;
        int height = LayoutParams.MATCH_PARENT;
        int bacKgcolor = R.color.white;
        View popupWindowView = null;
        TextView cancelButtonTextView = null;

        MenuAdapter adapter = new MenuAdapter(context, menuItemList, menuStyle);
        if (menuStyle == 1) {
            popupWindowView = LayoutInflater.from(context).inflate(R.layout.layout_popup_menu_for_right_top, null);
            // Measuring with UNSPECIFIED specs gives the inflated layout's natural width, taken
            // before the adapter is attached; that width becomes the window width, and the height
            // wraps content.
            popupWindowView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = popupWindowView.getMeasuredWidth();
            height = LayoutParams.WRAP_CONTENT;
            bacKgcolor = R.color.white;

        } else if (menuStyle == 2) {
            popupWindowView = LayoutInflater.from(context).inflate(R.layout.layout_popup_menu_for_center, null);
            bacKgcolor = R.color.light_black;

        } else if (menuStyle == 3) {
            popupWindowView = LayoutInflater.from(context).inflate(R.layout.layout_popup_menu_for_bottom, null);
            bacKgcolor = R.color.light_black;
            cancelButtonTextView = (TextView) popupWindowView.findViewById(R.id.layout_popup_menu_cancelButtonTextView);
            cancelButtonTextView.setVisibility(View.VISIBLE);
        }
        // Any menuStyle other than 1, 2 or 3 inflates nothing, so the method returns null without
        // creating or showing a window.
        if (popupWindowView == null) {
            return null;
        }

        ListView listView = (ListView) popupWindowView.findViewById(R.id.layout_popup_menu_listView);
        listView.setAdapter(adapter);

        // Declared final so the click listeners below can capture it and dismiss this same window.
        final PopupWindow mPopupWindow = createPopupWindow(context, popupWindowView, width, height, bacKgcolor);
        if (cancelButtonTextView != null) {

            cancelButtonTextView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    mPopupWindow.dismiss();
                }
            });
        }

        // A tap on the root view that the list or cancel button do not consume dismisses the menu.
        popupWindowView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                mPopupWindow.dismiss();
            }
        });

        // Style 1 drops down below the anchor; styles 2 and 3 are both placed with Gravity.CENTER
        // relative to the anchor's window.
        if (menuStyle == 1) {
            mPopupWindow.showAsDropDown(anchor);
        } else if (menuStyle == 2) {
            mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        } else if (menuStyle == 3) {
            mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }

        // Returned while already showing, so the caller can later pass it to dismissDialog.
        return mPopupWindow;
    }

    /**
     * Places the window above the anchor, with its left edge at the anchor's screen x plus xOffest
     * and its bottom at the anchor's screen top plus yOffest.
     */
    public static void showAsPullUp(PopupWindow popupWindow, View anchor, int xOffest, int yOffest) {
        if (popupWindow == null) {
            return;
        }
        int[] anchorCenter = {0, 0};
        // Fills the array with the anchor's top-left corner in screen coordinates.
        anchor.getLocationOnScreen(anchorCenter);
        Log.d(TAG, "anchorCenter[0]=" + anchorCenter[0] + "anchorCenter[1]=" + anchorCenter[1] + "popupWindow=" + popupWindow.getHeight());
        int popupHeight = popupWindow.getHeight();
        // getHeight returns a negative layout constant when the window was built with MATCH_PARENT
        // or WRAP_CONTENT, so the content is measured to get a real pixel height.
        if (popupHeight < 0) {
            View contentView = popupWindow.getContentView();
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupHeight = contentView.getMeasuredHeight();
        }
        // Example: with the anchor's top-left at (40, 1200), a measured height of 300 and offsets
        // (0, -10), x = 40 and y = 1200 - 300 - 10 = 890, which puts the popup just above the
        // anchor.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorCenter[0] + xOffest, anchorCenter[1] - popupHeight + yOffest);
    }

    /**
     * 校验是否弹窗若在显示中就关闭
     * @param popupWindow 弹窗Popupwindow
     */
    public static void dismissDialog(PopupWindow popupWindow) {
        // Accepts null and ignores windows that are not showing, so callers need no checks of
        // their own.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns false whenever the instance field is null.
     */
    public boolean isShowing() {
        if (mPopupWindow != null) {
            return mPopupWindow.isShowing();
        }
        return false;
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 聊天消息失败弹出窗
     */
    public static PopupWindow showChatMsgPopWindownForFail(View v, Context context,
                                                           final ChatMessageListener listener, String title) {

        // Reuses the chat-message item popup layout: the save button and its separator are hidden,
        // and the copy and delete buttons are relabeled as confirm and cancel.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chat_message_item_popup, null);
        TextView titleText = (TextView)view.findViewById(R.id.layout_chat_message_item_popup_title_textView);
        titleText.setText(title);
        TextView deleteTextView = (TextView) view.findViewById(R.id.layout_chat_message_item_popup_delete_textView_button);
        TextView copyText = (TextView) view.findViewById(R.id.layout_chat_message_item_popup_copy_textView_button);

        TextView mSaveTextView = (TextView) view.findViewById(R.id.layout_chat_message_item_popup_save_textView_button);
        View mSeperateLineView = view.findViewById(R.id.layout_chat_message_item_popup_delete_seperate_save_line);
        mSaveTextView.setVisibility(View.GONE);
        mSeperateLineView.setVisibility(View.GONE);

        copyText.setText(R.string.sure);
        deleteTextView.setText(R.string.cancel);

        // The relabeled cancel button calls listener.delete() and the confirm button calls
        // listener.copy(). Neither handler dismisses the window, so closing it is left to the
        // listener or to the caller holding the returned window.
        deleteTextView.setOnClickListener(new OnClickListener() {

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

        // A full-screen window shown centered over the window that holds v; its settings match
        // createPopupWindow apart from split touch.
        PopupWindow mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0x88000000);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        return mPopupWindow;
    }


    /**
     * 第一次添加病人框
     * @param isShowAuth 是否显示资质认证
     */
    public static PopupWindow showFirstPopWindow(View view, Context mContext,
                                                           boolean isShowAddPatient ,final boolean isShowAuth, final boolean isShowClinic,final GKCallback callback) {

        // Three panels are shown one at a time as a sequence: add patient, then authentication,
        // then clinic, and a step is skipped when its flag is false.
        View popupWindow = LayoutInflater.from(mContext).inflate(R.layout.first_popup_window, null);



        ImageView addPatientImageView = (ImageView) popupWindow.findViewById(R.id.add_patient_imageView);
        final ImageView authImageView = (ImageView) popupWindow.findViewById(R.id.first_popup_window_auth_imageView);
        ImageView clinicImageView = (ImageView) popupWindow.findViewById(R.id.clinic_imageView);

        final View addPatientRelativeLayout = popupWindow.findViewById(R.id.add_patient_relativeLayout);
        final View authRelativeLayout = popupWindow.findViewById(R.id.auth_relativeLayout);
        final View clinicRelativeLayout = popupWindow.findViewById(R.id.clinic_relativeLayout);

        // All panels start hidden and only the first enabled one is revealed; if every flag is
        // false, nothing is visible but the window still opens.
        addPatientRelativeLayout.setVisibility(View.GONE);
        authRelativeLayout.setVisibility(View.GONE);
        clinicRelativeLayout.setVisibility(View.GONE);
        if (isShowAddPatient) {
            addPatientRelativeLayout.setVisibility(View.VISIBLE);
        }else if (isShowAuth) {
            authRelativeLayout.setVisibility(View.VISIBLE);
        } else if(isShowClinic){
            clinicRelativeLayout.setVisibility(View.VISIBLE);
        }

        // Advances from the add-patient panel to the next enabled panel; when neither later flag
        // is set, the tap changes nothing. Example: with isShowAuth false and isShowClinic true,
        // it switches straight to the clinic panel.
        addPatientImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isShowAuth) {
                    addPatientRelativeLayout.setVisibility(View.GONE);
                    authRelativeLayout.setVisibility(View.VISIBLE);
                    clinicRelativeLayout.setVisibility(View.GONE);
                }else if (isShowClinic){
                    addPatientRelativeLayout.setVisibility(View.GONE);
                    authRelativeLayout.setVisibility(View.GONE);
                    clinicRelativeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Advances from the authentication panel to the clinic panel only when isShowClinic is
        // set.
        authImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick (View v){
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
                // The last step reports completion through the callback with a null argument; the
                // window itself stays open.
                callback.response(null);
            }
        });

        // Same window setup as showChatMsgPopWindownForFail, centered over the window that holds
        // the passed view.
        PopupWindow mPopupWindow = new PopupWindow(popupWindow, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0x88000000);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        return mPopupWindow;
    }


}
