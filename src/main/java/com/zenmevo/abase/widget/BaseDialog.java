/*
 * Provides an abstract dialog with a fixed frame made of a title bar, a content area, and positive
 * and negative buttons. Subclasses fill the frame by returning a view from createContentView. The
 * constructor inflates the frame, wires both buttons and sizes the window. Later, onCreate routes
 * the subclass view through the overridden setContentView, which adds it into the content frame
 * instead of replacing the window content. Setters write straight to the shared title and button
 * views, and every button tap ends by dismissing the dialog.
 */
package com.zenmevo.abase.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.abase.R;

/**
 * 基础对话框
 */
public abstract class BaseDialog extends Dialog {

    /**
     * Host for the subclass view. It is looked up in init, which the constructor runs, so it
     * already exists when onCreate calls setContentView(View).
     */
    private FrameLayout contentFrameLayout;
    private Button positiveButton;
    private Button negativeButton;
    private TextView titleTextView;
    private LinearLayout titleLinearLayout;

    /**
     * Optional caller callbacks, read by the button handlers at tap time, so setting them after
     * show still takes effect. The current and deprecated setters write the same field, and the
     * last call wins.
     */
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public BaseDialog(Context context) {
        super(context);
        // init runs inside the constructor, before any subclass field initializers, so the title
        // and button setters can be called straight after construction.
        init(context);
    }

    /**
     * 创建内容
     * @return 内容视图
     */
    public abstract View createContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createContentView is called on each onCreate. Because setContentView(View) is overridden
        // below, its result is added into the content frame rather than replacing the inflated
        // layout.
        setContentView(createContentView());
    }

    //--------------------------------------------------------------------------------
    //
    // 私有方法
    //
    //--------------------------------------------------------------------------------

    /**
     * 初始化
     * @param context 上下文
     */
    private void init(Context context) {
        // Sets a platform theme on the dialog's context before the frame layout is inflated.
        getContext().setTheme(android.R.style.Theme_InputMethod);

        // Calls the Dialog int overload to install the whole frame. The View overload in this
        // class only appends into contentFrameLayout, which is looked up right after this.
        super.setContentView(R.layout.common_base_dialog_layout);

        //初始化
        contentFrameLayout = (FrameLayout) findViewById(R.id.contentFrameLayout);
        negativeButton = (Button) findViewById(R.id.negativeButton);
        positiveButton = (Button) findViewById(R.id.positiveButton);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleLinearLayout = (LinearLayout) findViewById(R.id.titleLinearLayout);

        //设置点击监听器
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first and dismiss always follows, so a listener
                // cannot keep the dialog open. With a null listener the tap just dismisses.
                if(negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams android4Params = window.getAttributes();
        // Plain assignment replaces every existing window flag with FLAG_DIM_BEHIND alone. A
        // dimAmount of 0.4 darkens the screen behind by 40 percent.
        android4Params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        android4Params.dimAmount = 0.4f;
        // Width is 80 percent of the display width, truncated to int: a 1080-pixel-wide display
        // gives 864. Height wraps the content.
        int widthValue = (int)(window.getWindowManager().getDefaultDisplay().getWidth() * 0.8f);
        window.setLayout(widthValue, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    //--------------------------------------------------------------------------------
    //
    // public 方法
    //
    //--------------------------------------------------------------------------------

    @Override
    public void setContentView(View view){
        // Each added view gets MATCH_PARENT width and WRAP_CONTENT height. Calling this again adds
        // another child to the frame rather than replacing the earlier one.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        contentFrameLayout.addView(view);
    }

    /**
     * 设置标题
     * @param resId
     */
    @Override
    public void setTitle(int resId) {
        titleTextView.setText(resId);
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    /**
     * 设置左边按钮文字
     * @param msg
     */
    public void setPositiveButton(String msg) {
        positiveButton.setText(msg);
    }

    /**
     * 设置右边按钮文字
     * @param msg
     */
    public void setNegativeButton(String msg) {
        negativeButton.setText(msg);
    }

    /**
     * 设置左边按钮文字
     * @param resId
     */
    public void setPositiveButton(int resId) {
        positiveButton.setText(resId);
    }

    /**
     * 设置右边按钮文字
     * @param resId
     */
    public void setNegativeButton(int resId) {
        negativeButton.setText(resId);
    }

    /**
     * 设置左边按钮的可见性
     * @param visibility
     * @see View#VISIBLE
     * @see View#INVISIBLE
     * @see View#GONE
     */
    public void setPositiveButtonVisibility(int visibility) {
        positiveButton.setVisibility(visibility);
    }

    /**
     * 设置右边按钮的可见性
     * @param visibility
     * @see View#VISIBLE
     * @see View#INVISIBLE
     * @see View#GONE
     */
    public void setNegativeButtonVisibility(int visibility) {
        negativeButton.setVisibility(visibility);
    }

    /**
     * 设置左边按钮文本
     * @param msg
     */
    @Deprecated
    public void setLeftText(String msg) {
        // Writes the same button as setPositiveButton(String): in this class "left" maps to
        // positiveButton and "right" to negativeButton.
        positiveButton.setText(msg);
    }

    /**
     * 设置右边按钮文本
     * @param msg
     */
    @Deprecated
    public void setRightText(String msg) {
        negativeButton.setText(msg);
    }

    /**
     * 标题可见性
     * @param visibility
     */
    public void setTitleLayoutVisibility(int visibility) {
        titleLinearLayout.setVisibility(visibility);
    }

    /**
     * 设置左边按钮文本颜色
     * @param color
     */
    @Deprecated
    public void setLeftBtnColor(int color){
        positiveButton.setTextColor(color);
    }

    /**
     * 设置右边按钮文本颜色
     * @param color
     */
    public void setRightBtnColor(int color){
        negativeButton.setTextColor(color);
    }

    /**
     * 设置左边按钮不可见
     */
    public void setLeftGone(){
        positiveButton.setVisibility(View.GONE);
    }

    /**
     * 设置右边按钮的可见性
     */
    public void setRightGone(int visible){
        // Applies whatever visibility value is passed, such as View.VISIBLE, to negativeButton.
        negativeButton.setVisibility(visible);
    }

    /**
     * Applies one size to both buttons through setTextSize(float), which uses scaled pixels.
     */
    public void setBtnTextSize(float size){
        positiveButton.setTextSize(size);
        negativeButton.setTextSize(size);
    }


    /**
     * 设置带参数的确定监听器
     * @param listener
     */
    public void setPositiveButtonListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    /**
     * 设置带参数的取消监听器
     * @param listener
     */
    public void setNegativeButtonListener(View.OnClickListener listener) {
        negativeListener = listener;
    }

    /**
     * 设置带参数的确定监听器
     * @param listener
     */
    @Deprecated
    public void setConfirmListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    /**
     * 设置带参数的取消监听器
     * @param listener
     */
    @Deprecated
    public void setNegativeListener(View.OnClickListener listener) {
        negativeListener = listener;
    }


}
