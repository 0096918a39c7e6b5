/*
 * Shows a named row of three time-slot check boxes, which the field comments mark as morning,
 * afternoon and night, and keeps each box's container background in step with its checked state.
 * The constructors inflate the layout and wire all listeners once. A tap on a container toggles
 * its box, and the box's change listener then repaints the container. Callers set the label and
 * the initial states through the setters, and read the choices back as booleans or as the "0"/"1"
 * strings from result() and result2().
 */
package com.zenmevo.yipeng.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

/**
 * 自定义的checkbox时间段选择
 * @className CheckBoxSeleteView
 */
public class CheckBoxSeleteView extends LinearLayout {
    private View mView;
    /**
     * Kept so the listeners and setters can look up the two background colours after construction.
     */
    private Context context;

    private CheckBox checkBox1;// 上午
    private CheckBox checkBox2;// 下午
    private CheckBox checkBox3;// 夜晚

    private LinearLayout checkBox1Layout;// 上午
    private LinearLayout checkBox2Layout;// 下午
    private LinearLayout checkBox3Layout;// 夜晚
    private TextView mName;

    public CheckBoxSeleteView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public CheckBoxSeleteView(Context context, AttributeSet attri) {
        super(context, attri);
        this.context = context;
        init(context);
    }

    @SuppressLint("ResourceAsColor")
    private void init(Context context) {
        // Inflating with a null parent drops the layout_ attributes of the layout file's root, so
        // the inflated view is added with this LinearLayout's default wrap_content parameters.
        mView = LayoutInflater.from(context).inflate(R.layout.selete_time_item_layout, null);
        addView(mView);

        mName = (TextView) mView.findViewById(R.id.checkbox_name);

        checkBox1 = (CheckBox) mView.findViewById(R.id.checkBox1);
        checkBox2 = (CheckBox) mView.findViewById(R.id.checkBox2);
        checkBox3 = (CheckBox) mView.findViewById(R.id.checkBox3);

        checkBox1Layout = (LinearLayout) mView.findViewById(R.id.checkBox1_layout);
        checkBox2Layout = (LinearLayout) mView.findViewById(R.id.checkBox2_layout);
        checkBox3Layout = (LinearLayout) mView.findViewById(R.id.checkBox3_layout);

        // Each change listener paints its container with checkbox_bg when checked and text_white
        // when not. It fires only when the state really changes, whether from a tap on the box
        // itself or from a setChecked call.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkBox1Layout.setBackgroundColor(context.getResources().getColor(R.color.checkbox_bg));
                }else{
                    checkBox1Layout.setBackgroundColor(context.getResources().getColor(R.color.text_white));
                }
            }
        });

        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkBox2Layout.setBackgroundColor(context.getResources().getColor(R.color.checkbox_bg));
                }else{
                    checkBox2Layout.setBackgroundColor(context.getResources().getColor(R.color.text_white));
                }
            }
        });
        checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkBox3Layout.setBackgroundColor(context.getResources().getColor(R.color.checkbox_bg));
                }else{
                    checkBox3Layout.setBackgroundColor(context.getResources().getColor(R.color.text_white));
                }
            }
        });

        // Tapping anywhere on the container flips its box, so the whole cell acts as the hit area,
        // and the change listener above repaints the background.
        checkBox1Layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isSelete = checkBox1.isChecked();
                checkBox1.setChecked(!isSelete);
            }
        });
        checkBox2Layout.setOnClickListener(new OnClickListener() {

            @SuppressLint("ResourceAsColor")
			@Override
            public void onClick(View v) {
                boolean isSelete = checkBox2.isChecked();
                checkBox2.setChecked(!isSelete);
                // The colour applied here is the same one the change listener applies, because
                // !isSelete is the state that was just set.
                if(!isSelete){
                    checkBox2Layout.setBackgroundColor(context.getResources().getColor(R.color.checkbox_bg));
                }else{
                    checkBox2Layout.setBackgroundColor(context.getResources().getColor(R.color.text_white));
                }
            }
        });
        checkBox3Layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isSelete = checkBox3.isChecked();
                checkBox3.setChecked(!isSelete);
            }
        });
    }

    /**
     * 设置checkBox名称
     */
    public void setCheckBoxName(String str) {
        mName.setText(str);
    }
    
    /**
     * Takes a string resource id, which TextView.setText(int) resolves to text.
     */
    public void setCheckBoxName(int resid) {
    	mName.setText(resid);
	}

    /**
     * 第一个Checkbox是否选中
     */
    public boolean getAMChecked() {
        return checkBox1.isChecked();
    }
    public boolean getPMChecked() {
        return checkBox2.isChecked();
    }
    public boolean getYZChecked() {
        return checkBox3.isChecked();
    }
    /**
     * Paints the background directly as well, because setChecked with the current value does not
     * fire the change listener. For example, setAMCheckBox(false) on a box that is already
     * unchecked still sets the white background.
     */
    public void setAMCheckBox(boolean isCheck) {
        checkBox1.setChecked(isCheck);
        if(isCheck){
            checkBox1Layout.setBackgroundColor(context.getResources().getColor(R.color.checkbox_bg));
        }else{
            checkBox1Layout.setBackgroundColor(context.getResources().getColor(R.color.text_white));
        }
    }
    public void setPMCheckBox(boolean isCheck) {
        checkBox2.setChecked(isCheck);
        if(isCheck){
            checkBox2Layout.setBackgroundColor(context.getResources().getColor(R.color.checkbox_bg));
        }else{
            checkBox2Layout.setBackgroundColor(context.getResources().getColor(R.color.text_white));
        }
    }
    public void setYZCheckBox(boolean isCheck) {
        checkBox3.setChecked(isCheck);
        if(isCheck){
            checkBox3Layout.setBackgroundColor(context.getResources().getColor(R.color.checkbox_bg));
        }else{
            checkBox3Layout.setBackgroundColor(context.getResources().getColor(R.color.text_white));
        }
    }
    
    /**
     * 返回选中状态 上午，下午：0或1
     */
    public String result() {
        // Joins the first two boxes as "first,second", so the first checked and the second
        // unchecked gives "1,0".
        String result = (checkBox1.isChecked() ? "1" : "0") + "," + ((checkBox2.isChecked() ? "1" : "0"));
        return result;
    }
    /**
     * 返回选中状态 晚上：0或1
     */
    public String result2() {
    	// The third box is reported on its own, as "1" when checked and "0" otherwise.
    	String result = (checkBox3.isChecked() ? "1" : "0");
        return result;
    }
}
