/*
 * Builds a weekly grid of seven day columns, each with a shang cell and a xia cell, and fills it
 * either with an editable template of plus counts or with read-only entries for each day. Each
 * getPlusView overload inflates the grid, binds every cell to a field, picks its data and then
 * calls settxt, which writes the text and colours. In edit mode, each cell whose value isn't -1
 * gets this object as its click listener. onClick turns the cell into a slot number from 1 to 14,
 * and getpopwidow opens the chooser that show builds. On confirm, the static choice carries the
 * picked gallery position back, and the copy callback writes it into the template at slot minus
 * one and into the tapped cell, so getTempalte returns the edited values.
 */
package com.zenmevo.yipeng.doctor.ui.schedule;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.base.bean.PlusMainResponse;
import com.zenmevo.base.bean.db.JiahaoItemDB;
import com.zenmevo.base.common.JiahaoGalleryAdapter;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.ClinicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the grid cells it fills, so the cell fields, mContext, isEdit and
 * tempalte must be set by getPlusView before any click arrives.
 */
public class PlusInterface implements View.OnClickListener {

    /**
     * Static, so every instance shares it. show writes the gallery position here just before
     * callback.copy(), and copy reads it straight away, so the value is only meaningful inside
     * that one confirm click.
     */
    public static int choice = 0;
    /**
     * Cell n of each row belongs to day column n. The shang cells hold the even template slots and
     * the xia cells hold the odd ones, as settxt and onClick both use.
     */
    private TextView text_shang1, text_xia1, text_shang2, text_xia2, text_shang3, text_xia3, text_shang4, text_xia4, text_shang5, text_xia5
            , text_shang6, text_xia6, text_shang7, text_xia7;
    /**
     * Day headers, written only in read-only mode from each entry's getWeekday().
     */
    private TextView text_xingqi1, text_xingqi2, text_xingqi3, text_xingqi4, text_xingqi5, text_xingqi6, text_xingqi7;
    private TextView jiahao_riqi;
    /**
     * Read-only data source. It is replaced, not copied, by whichever getPlusView overload runs.
     */
    private List<JiahaoItemDB> Jiahaolist = new ArrayList<JiahaoItemDB>();

    /**
     * Edit-mode data as numeric strings, one slot per cell in the order shang1, xia1, shang2, xia2
     * and so on up to xia7. settxt parses it and the copy callback writes back into it.
     */
    private List<String> tempalte;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Used for resources in settxt and as the Context for the popup in getpopwidow.
     */
    private Activity mContext;
    /**
     * Kept as a field so the callbacks created in getpopwidow can dismiss the window that show
     * returns; they only run after a click, by which time it has been assigned.
     */
    private PopupWindow mPopupWindow;
    /**
     * Unboxed in settxt, so a null here throws NullPointerException rather than choosing a mode.
     */
    private Boolean isEdit;

    /**
     * Uses the caller's list and mode flag. In edit mode settxt reads tempalte, which this
     * overload does not assign, so it has to be filled already.
     */
    public LinearLayout getPlusView(String name,List<JiahaoItemDB> plusList, Activity activity, Boolean isbianjia) {
        Jiahaolist = plusList;
        isEdit = isbianjia;
        mContext = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the caller must attach the returned layout itself.
        LinearLayout l_main_linearlayout = (LinearLayout) inflater.inflate(
                R.layout.jiahao_biaoge, null);
        text_shang1 = (TextView) l_main_linearlayout
                .findViewById(R.id.one_shang);
        text_xia1 = (TextView) l_main_linearlayout
                .findViewById(R.id.one_xia);
        text_shang2 = (TextView) l_main_linearlayout
                .findViewById(R.id.two_shang);
        text_xia2 = (TextView) l_main_linearlayout
                .findViewById(R.id.two_xia);
        text_shang3 = (TextView) l_main_linearlayout
                .findViewById(R.id.three_shang);
        text_xia3 = (TextView) l_main_linearlayout
                .findViewById(R.id.three_xia);
        text_shang4 = (TextView) l_main_linearlayout
                .findViewById(R.id.shang4);
        text_xia4 = (TextView) l_main_linearlayout
                .findViewById(R.id.xia4);
        text_shang5 = (TextView) l_main_linearlayout
                .findViewById(R.id.shang5);
        text_xia5 = (TextView) l_main_linearlayout
                .findViewById(R.id.xia5);
        text_shang6 = (TextView) l_main_linearlayout
                .findViewById(R.id.shang6);
        text_xia6 = (TextView) l_main_linearlayout
                .findViewById(R.id.xia6);
        text_shang7 = (TextView) l_main_linearlayout
                .findViewById(R.id.shang7);
        text_xia7 = (TextView) l_main_linearlayout
                .findViewById(R.id.xia7);
        text_xingqi1 = (TextView) l_main_linearlayout
                .findViewById(R.id.xingqi1);
        text_xingqi2 = (TextView) l_main_linearlayout
                .findViewById(R.id.xingqi2);
        text_xingqi3 = (TextView) l_main_linearlayout
                .findViewById(R.id.xingqi3);
        text_xingqi4 = (TextView) l_main_linearlayout
                .findViewById(R.id.xingqi4);
        text_xingqi5 = (TextView) l_main_linearlayout
                .findViewById(R.id.xingqi5);
        text_xingqi6 = (TextView) l_main_linearlayout
                .findViewById(R.id.xingqi6);
        text_xingqi7 = (TextView) l_main_linearlayout
                .findViewById(R.id.xingqi7);
        jiahao_riqi = (TextView) l_main_linearlayout
                .findViewById(R.id.jiahao_riqi);

        // Must come after every findViewById above, since settxt writes to all of those fields.
        settxt();
        return l_main_linearlayout;

    }

    /**
     * Gets its data from the ClinicModel singleton instead of from the caller: the plus template
     * when editing, otherwise the plus list of the main response.
     */
    public LinearLayout getPlusView(String name, Activity activity, Boolean isEdit) {
        this.isEdit = isEdit;
        mContext = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout l_main_linearlayout = (LinearLayout) inflater.inflate(
                R.layout.jiahao_biaoge, null);
        text_shang1 = (TextView) l_main_linearlayout
                .findViewById(R.id.one_shang);
        text_xia1 = (TextView) l_main_linearlayout
                .findViewById(R.id.one_xia);
        text_shang2 = (TextView) l_main_linearlayout
                .findViewById(R.id.two_shang);
        text_xia2 = (TextView) l_main_linearlayout
                .findViewById(R.id.two_xia);
        text_shang3 = (TextView) l_main_linearlayout
                .findViewById(R.id.three_shang);
        text_xia3 = (TextView) l_main_linearlayout
                .findViewById(R.id.three_xia);
        text_shang4 = (TextView) l_main_linearlayout
                .findViewById(R.id.shang4);
        text_xia4 = (TextView) l_main_linearlayout
                .findViewById(R.id.xia4);
        text_shang5 = (TextView) l_main_linearlayout
                .findViewById(R.id.shang5);
        text_xia5 = (TextView) l_main_linearlayout
                .findViewById(R.id.xia5);
        text_shang6 = (TextView) l_main_linearlayout
                .findViewById(R.id.shang6);
        text_xia6 = (TextView) l_main_linearlayout
                .findViewById(R.id.xia6);
        text_shang7 = (TextView) l_main_linearlayout
                .findViewById(R.id.shang7);
        text_xia7 = (TextView) l_main_linearlayout
                .findViewById(R.id.xia7);
        text_xingqi1 = (TextView) l_main_linearlayout
                .findViewById(R.id.xingqi1);
        text_xingqi2 = (TextView) l_main_linearlayout
                .findViewById(R.id.xingqi2);
        text_xingqi3 = (TextView) l_main_linearlayout
                .findViewById(R.id.xingqi3);
        text_xingqi4 = (TextView) l_main_linearlayout
                .findViewById(R.id.xingqi4);
        text_xingqi5 = (TextView) l_main_linearlayout
                .findViewById(R.id.xingqi5);
        text_xingqi6 = (TextView) l_main_linearlayout
                .findViewById(R.id.xingqi6);
        text_xingqi7 = (TextView) l_main_linearlayout
                .findViewById(R.id.xingqi7);
        jiahao_riqi = (TextView) l_main_linearlayout
                .findViewById(R.id.jiahao_riqi);
        if (this.isEdit) {//编辑时显示加号模板
            tempalte = ClinicModel.getInstance().getPlusTemplate().getTempalte();
        } else {
            // A null response from ClinicModel would throw here, before settxt runs.
            PlusMainResponse plusMainResponse = ClinicModel.getInstance().getPlusMainResponse();
            Jiahaolist = plusMainResponse.getPlusList();
        }
        settxt();
        return l_main_linearlayout;

    }

    /**
     * Fills the cells from tempalte when isEdit is true, otherwise from Jiahaolist. Cells that
     * receive no data keep whatever the layout gave them.
     */
    public void settxt() {


        if (isEdit) {
            // The loop covers only the slots present, so a cell whose slot lies beyond the list's
            // size gets no text and no listener. This is what lets the copy callback later write
            // to tempalte at zhou - 1 without going out of range.
            for (int i = 0; i < tempalte.size(); i++) {
                // Each entry must be a decimal integer string; anything else throws
                // NumberFormatException and stops the fill partway through.
                int plusValue = Integer.parseInt(tempalte.get(i));
                // Even slot i goes to shang cell i / 2 + 1 and odd slot i goes to xia cell (i + 1)
                // / 2; for example slot 5 lands in text_xia3. Slots above 13 match no case and are
                // ignored.
                switch (i) {
                    case 0:
                        if (plusValue == -1) {
                            text_shang1.setText("停诊");
                            text_shang1.setTextColor(mContext.getResources().getColor(R.color.gray));
                        } else {
                            // The ternary mixes a String and an int, so the trailing + "" turns
                            // the result into text. A 0 shows "+", and 3 shows "3". A -1 takes the
                            // branch above instead: grey, and no listener, so that cell can't be
                            // edited.
                            text_shang1.setText((plusValue == 0 ? "+" : plusValue) + "");
                            text_shang1.setTextColor(mContext.getResources().getColor(R.color.mk_green));
                            text_shang1.setOnClickListener(this);
                        }
                        break;
                    case 2:
                        if (plusValue == -1) {
                            text_shang2.setText("停诊");
                            text_shang2.setTextColor(mContext.getResources().getColor(R.color.gray));
                        } else {
                            text_shang2.setText((plusValue == 0 ? "+" : plusValue) + "");
                            text_shang2.setTextColor(mContext.getResources().getColor(R.color.mk_green));
                            text_shang2.setOnClickListener(this);
                        }
                        break;
                    case 4:
                        if (plusValue == -1) {
                            text_shang3.setText("停诊");
                            text_shang3.setTextColor(mContext.getResources().getColor(R.color.gray));
                        } else {
                            text_shang3.setText((plusValue == 0 ? "+" : plusValue) + "");
                            text_shang3.setTextColor(mContext.getResources().getColor(R.color.mk_green));
                            text_shang3.setOnClickListener(this);
                        }
                        break;
                    case 6:
                        if (plusValue == -1) {
                            text_shang4.setText("停诊");
                            text_shang4.setTextColor(mContext.getResources().getColor(R.color.gray));
                        } else {
                            text_shang4.setText((plusValue == 0 ? "+" : plusValue) + "");
                            text_shang4.setTextColor(mContext.getResources().getColor(R.color.mk_green));
                            text_shang4.setOnClickListener(this);
                        }
                        break;
                    case 8:
                        if (plusValue == -1) {
                            text_shang5.setText("停诊");
                            text_shang5.setTextColor(mContext.getResources().getColor(R.color.gray));
                        } else {
                            text_shang5.setText((plusValue == 0 ? "+" : plusValue) + "");
                            text_shang5.setTextColor(mContext.getResources().getColor(R.color.mk_green));
                            text_shang5.setOnClickListener(this);
                        }
                        break;
                    case 10:
                        if (plusValue == -1) {
                            text_shang6.setText("停诊");
                            text_shang6.setTextColor(mContext.getResources().getColor(R.color.gray));
                        } else {
                            text_shang6.setText((plusValue == 0 ? "+" : plusValue) + "");
                            text_shang6.setTextColor(mContext.getResources().getColor(R.color.mk_green));
                            text_shang6.setOnClickListener(this);
                        }
                        break;
                    case 12:
                        if (plusValue == -1) {
                            text_shang7.setText("停诊");
                            text_shang7.setTextColor(mContext.getResources().getColor(R.color.gray));
                        } else {
                            text_shang7.setText((plusValue == 0 ? "+" : plusValue) + "");
                            text_shang7.setTextColor(mContext.getResources().getColor(R.color.mk_green));
                            text_shang7.setOnClickListener(this);
                        }
                        break;
                    case 1:
                        if (plusValue == -1) {
                            text_xia1.setText("停诊");
                            text_xia1.setTextColor(mContext.getResources().getColor(R.color.gray));
                        } else {
                            text_xia1.setText((plusValue == 0 ? "+" : plusValue) + "");
                            text_xia1.setTextColor(mContext.getResources().getColor(R.color.mk_green));
                            text_xia1.setOnClickListener(this);
                        }
                        break;
                    case 3:
                        if (plusValue == -1) {
                            text_xia2.setText("停诊");
                            text_xia2.setTextColor(mContext.getResources().getColor(R.color.gray));
                        } else {
                            text_xia2.setText((plusValue == 0 ? "+" : plusValue) + "");
                            text_xia2.setTextColor(mContext.getResources().getColor(R.color.mk_green));
                            text_xia2.setOnClickListener(this);
                        }
                        break;
                    case 5:
                        if (plusValue == -1) {
                            text_xia3.setText("停诊");
                            text_xia3.setTextColor(mContext.getResources().getColor(R.color.gray));
                        } else {
                            text_xia3.setText((plusValue == 0 ? "+" : plusValue) + "");
                            text_xia3.setTextColor(mContext.getResources().getColor(R.color.mk_green));
                            text_xia3.setOnClickListener(this);
                        }
                        break;
                    case 7:
                        if (plusValue == -1) {
                            text_xia4.setText("停诊");
                            text_xia4.setTextColor(mContext.getResources().getColor(R.color.gray));
                        } else {
                            text_xia4.setText((plusValue == 0 ? "+" : plusValue) + "");
                            text_xia4.setTextColor(mContext.getResources().getColor(R.color.mk_green));
                            text_xia4.setOnClickListener(this);
                        }
                        break;
                    case 9:
                        if (plusValue == -1) {
                            text_xia5.setText("停诊");
                            text_xia5.setTextColor(mContext.getResources().getColor(R.color.gray));
                        } else {
                            text_xia5.setText((plusValue == 0 ? "+" : plusValue) + "");
                            text_xia5.setTextColor(mContext.getResources().getColor(R.color.mk_green));
                            text_xia5.setOnClickListener(this);
                        }
                        break;
                    case 11:
                        if (plusValue == -1) {
                            text_xia6.setText("停诊");
                            text_xia6.setTextColor(mContext.getResources().getColor(R.color.gray));
                        } else {
                            text_xia6.setText((plusValue == 0 ? "+" : plusValue) + "");
                            text_xia6.setTextColor(mContext.getResources().getColor(R.color.mk_green));
                            text_xia6.setOnClickListener(this);
                        }
                        break;
                    case 13:
                        if (plusValue == -1) {
                            text_xia7.setText("停诊");
                            text_xia7.setTextColor(mContext.getResources().getColor(R.color.gray));
                        } else {
                            text_xia7.setText((plusValue == 0 ? "+" : plusValue) + "");
                            text_xia7.setTextColor(mContext.getResources().getColor(R.color.mk_green));
                            text_xia7.setOnClickListener(this);
                        }
                        break;
                }
            }
        } else {
            // Read-only mode sets the corner label and fills the weekday headers, with no click
            // listeners.
            jiahao_riqi.setText("日期");
            // Items past the seventh wrap around the columns. Item 7 gives (7 + 6) % 7 = 6 and
            // overwrites column 7, so the last item mapped to a column wins.
            for (int i = 0; i < Jiahaolist.size(); i++) {
                JiahaoItemDB jiahaoitem = Jiahaolist.get(i);
                // Rotates the list by one column: item 0 gives (0 + 6) % 7 = 6 and goes to column
                // 7, item 1 gives 0 and goes to column 1, and so on.
                switch ((i + 6) % 7) {
                    case 0:
                        text_xingqi1.setText(jiahaoitem.getWeekday());
                        text_shang1.setText(jiahaoitem.getPlusam());
                        text_xia1.setText(jiahaoitem.getPluspm());
                        // Runs after setText so that only the colour changes, and only for entries
                        // whose values it flags.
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

                }
            }
        }
    }

    /**
     * Turns a cell red when its text has the form "a/b" with a greater than b. For example "5/3"
     * turns red, while "3/5" and "4" keep their current colour; nothing here resets a colour that
     * was set earlier.
     */
    public void setviewred(JiahaoItemDB jiahaoitem, TextView v, TextView v2) {
        // A value containing "/" must have an integer on each side. "5/" splits into a single
        // element and fails on ps[1], and non-numeric parts throw NumberFormatException.
        if (jiahaoitem.getPlusam().indexOf("/") != -1) {
            String[] ps = jiahaoitem.getPlusam().split("/");
            // Compared as integers, not as strings, so "10/9" is red even though "1" sorts before
            // "9".
            if (Integer.parseInt(ps[0]) > Integer.parseInt(ps[1])) {
                v.setTextColor(v.getResources().getColor(R.color.bg_red));
            }
        }
        if (jiahaoitem.getPluspm().indexOf("/") != -1) {
            String[] ps = jiahaoitem.getPluspm().split("/");
            if (Integer.parseInt(ps[0]) > Integer.parseInt(ps[1])) {
                v2.setTextColor(v2.getResources().getColor(R.color.bg_red));
            }
        }
    }

    /**
     * Returns the live list that the copy callback edits, so a caller reading it after confirms
     * sees the chosen counts.
     */
    public List<String> getTempalte() {
        return tempalte;
    }

    /**
     * zhou is the 1-based slot from onClick. It is final so the anonymous callback can capture it
     * for that one popup.
     */
    public void getpopwidow(View v, final int zhou) {
        // Each tap builds a new popup and replaces mPopupWindow, so the callbacks dismiss
        // whichever window is current.
        mPopupWindow = show(v, mContext, new Callback() {
            @Override
            public void delete() {
                mPopupWindow.dismiss();
            }

            @Override
            public void copy() {
                mPopupWindow.dismiss();
                // Stored as a string, the same form settxt parses. Because slot = zhou - 1,
                // tapping two_xia gives zhou 4 and slot 3, which settxt's case 3 maps back to
                // text_xia2.
                tempalte.set(zhou - 1, "" + choice);
                // Slot order matches onClick: odd zhou values are shang cells and even ones are
                // xia cells, for day (zhou + 1) / 2.
                switch (zhou) {
                    case 1:
                        // The cell shows the number, and a choice of 0 reads "+" as in settxt (set
                        // after the switch). The colour and listener are left as they were.
                        text_shang1.setText("" + choice);
                        break;
                    case 2:
                        text_xia1.setText("" + choice);
                        break;
                    case 3:
                        text_shang2.setText("" + choice);
                        break;
                    case 4:
                        text_xia2.setText("" + choice);
                        break;
                    case 5:
                        text_shang3.setText("" + choice);
                        break;
                    case 6:
                        text_xia3.setText("" + choice);
                        break;
                    case 7:
                        text_shang4.setText("" + choice);
                        break;
                    case 8:
                        text_xia4.setText("" + choice);
                        break;
                    case 9:
                        text_shang5.setText("" + choice);
                        break;
                    case 10:
                        text_xia5.setText("" + choice);
                        break;
                    case 11:
                        text_shang6.setText("" + choice);
                        break;
                    case 12:
                        text_xia6.setText("" + choice);
                        break;
                    case 13:
                        text_shang7.setText("" + choice);
                        break;
                    case 14:
                        text_xia7.setText("" + choice);
                        break;
                }
                // v is the cell that was tapped, which is the same view the switch just updated,
                // so a choice of 0 overwrites the "0" it wrote.
                if (choice == 0) {
                    ((TextView) v).setText("+");
                }
            }
        }, "选择加号数量");
    }

    /**
     * Only cells given this listener in settxt's edit branch reach here, so read-only and -1 cells
     * never open the chooser.
     */
    @Override
    public void onClick(View v) {
        // Maps each cell id to its 1-based slot. A new cell id must be added both here and in
        // settxt, or its taps are ignored.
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

        }
    }

    /**
     * delete is called by the cancel button and copy by the confirm button of the popup from show;
     * neither receives arguments, and the value travels through choice.
     */
    public interface Callback {
        void delete();

        void copy();
    }

    /**
     * Static and stateless apart from choice: it inflates the chooser layout, wires both buttons
     * to the callback and shows the window anchored on v. It returns the window so the callbacks
     * can dismiss it.
     */
    public static PopupWindow show(View v, Context context,
                                   final Callback callback, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_jiahao,
                null);
        TextView titleText = (TextView) view
                .findViewById(R.id.chat_msg_pop_title_textView);
        titleText.setText(title);
        final TextView deleteText = (TextView) view
                .findViewById(R.id.chat_msg_pop_delete_textView_button);
        final TextView copyText = (TextView) view
                .findViewById(R.id.chat_msg_pop_copy_textView_button);
        final Gallery gallry_pic = (Gallery) view
                .findViewById(R.id.user_gallery);
        // The gallery's selected position is used directly as the plus count, so position 0
        // becomes the "+" value in getpopwidow.
        final JiahaoGalleryAdapter adapter_gallery = new JiahaoGalleryAdapter(
                context, gallry_pic);
        gallry_pic.setAdapter(adapter_gallery);

        view.findViewById(R.id.line);
        copyText.setText("确定");
        deleteText.setText("取消");
        // The cancel button only forwards to delete(); nothing is written to choice or to the
        // template.
        deleteText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.delete();
            }
        });
        // The confirm button reads the selection at click time, so whatever item the gallery has
        // settled on when it is pressed becomes the count.
        copyText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Must be set before copy() runs, because copy reads the static field rather than
                // being passed a value.
                choice = gallry_pic.getSelectedItemPosition();
                callback.copy();
            }
        });

        // Fills the whole screen in both directions, with the translucent background set below
        // behind the chooser content.
        final PopupWindow mPopupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
        // Together with the background drawable and focus, this lets a touch outside the content
        // or the back key close the window without calling either callback.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // Shown at once; the returned window is already visible when getpopwidow stores it.
        mPopupWindow.showAtLocation(v, 17, 0, 0);
        return mPopupWindow;
    }
}
