/*
 * Shows a name label above three check boxes, each inside its own row layout. Tapping a row
 * toggles its box, and each box's change listener paints its row checkbox_bg when checked and
 * text_white when not. The setters set a box and paint its row, and the getters read the boxes.
 * result encodes the first two boxes and result2 the third.
 */
package com.zenmevo.yipeng.base.widget;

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

public class CheckBoxSeleteView extends LinearLayout {

    private View mView;
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private LinearLayout checkBox1Layout;
    private LinearLayout checkBox2Layout;
    private TextView mName;
    private CheckBox checkBox3;
    private LinearLayout checkBox3Layout;
    /**
     * Kept for the colour lookups done in the listeners and setters.
     */
    private Context context;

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
        mView = LayoutInflater.from(context).inflate(R.layout.selete_time_item_layout, null);
        this.addView(mView);
        mName = (TextView) mView.findViewById(R.id.checkbox_name);
        checkBox1 = (CheckBox) mView.findViewById(R.id.checkBox1);
        checkBox2 = (CheckBox) mView.findViewById(R.id.checkBox2);
        checkBox3 = (CheckBox) mView.findViewById(R.id.checkBox3);
        checkBox1Layout = (LinearLayout) mView.findViewById(R.id.checkBox1_layout);
        checkBox2Layout = (LinearLayout) mView.findViewById(R.id.checkBox2_layout);
        checkBox3Layout = (LinearLayout) mView.findViewById(R.id.checkBox3_layout);

        // Because the row is repainted on every state change, taps and calls to setChecked from
        // code both keep the row colour in step with the box.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox1Layout.setBackgroundColor(context.getResources().getColor(R.color.checkbox_bg));
                } else {
                    checkBox1Layout.setBackgroundColor(context.getResources().getColor(R.color.text_white));
                }
            }
        });
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox2Layout.setBackgroundColor(context.getResources().getColor(R.color.checkbox_bg));
                } else {
                    checkBox2Layout.setBackgroundColor(context.getResources().getColor(R.color.text_white));
                }
            }
        });
        checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox3Layout.setBackgroundColor(context.getResources().getColor(R.color.checkbox_bg));
                } else {
                    checkBox3Layout.setBackgroundColor(context.getResources().getColor(R.color.text_white));
                }
            }
        });


        checkBox1Layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only toggles the box; its change listener does the painting.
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
                // isSelete is the old state, so !isSelete is the new one: the checked colour goes
                // on when the box has just become checked.
                if (!isSelete) {
                    checkBox2Layout.setBackgroundColor(context.getResources().getColor(R.color.checkbox_bg));
                } else {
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

    public void setCheckBoxName(String name) {
        mName.setText(name);
    }

    public void setCheckBoxName(int resid) {
        mName.setText(resid);
    }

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
     * setChecked fires the listener only when the state changes, so painting here also covers a
     * call that passes the current state.
     */
    public void setAMCheckBox(boolean isCheck) {
        checkBox1.setChecked(isCheck);
        if (isCheck) {
            checkBox1Layout.setBackgroundColor(context.getResources().getColor(R.color.checkbox_bg));
        } else {
            checkBox1Layout.setBackgroundColor(context.getResources().getColor(R.color.text_white));
        }
    }

    public void setPMCheckBox(boolean isCheck) {
        checkBox2.setChecked(isCheck);
        if (isCheck) {
            checkBox2Layout.setBackgroundColor(context.getResources().getColor(R.color.checkbox_bg));
        } else {
            checkBox2Layout.setBackgroundColor(context.getResources().getColor(R.color.text_white));
        }
    }

    public void setYZCheckBox(boolean isCheck) {
        checkBox3.setChecked(isCheck);
        if (isCheck) {
            checkBox3Layout.setBackgroundColor(context.getResources().getColor(R.color.checkbox_bg));
        } else {
            checkBox3Layout.setBackgroundColor(context.getResources().getColor(R.color.text_white));
        }
    }

    /**
     * Gives "1" or "0" for the first and second boxes, joined by a comma; first checked and second
     * not gives "1,0".
     */
    public String result() {
        String result = (checkBox1.isChecked() ? "1" : "0") + "," + (checkBox2.isChecked() ? "1" : "0");
        return result;
    }

    public String result2() {
        // Gives "1" when the third box is checked, otherwise "0".
        return (checkBox3.isChecked() ? "1" : "0");
    }
}
