/*
 * Edits a follow-up template: a name field in the list header, plus one row per follow-up item
 * with visit text and a time offset made of a range and a unit. The tag from the launching intent
 * picks the mode: 38 requests the stored items for the template ID, and 249 seeds blank rows; the
 * same tag is later sent as the save command code. Requests go through the controller, and results
 * come back through the overridden message handlers. The adapter owns the item list, and row
 * widgets write edits straight into those item objects, so saving just serializes that list.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.TemplateItemDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.FollowUpModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人模板详情-编辑
 */
public class FollowUpTemplateDetailEditActivity extends BaseActivity {
    private static final String TAG = FollowUpTemplateDetailEditActivity.class.getSimpleName();

    /**
     * Number of blank rows seeded for a new template; each starts with empty text, range 1 and
     * unit 1.
     */
    private static final int DEFAULT_LENGTH = 3;// 备用空白项的个数

    private ListView mListView;
    private EditText mNameEditText;
    private ButtonView mDeleteButtonView;// 删除按钮
    private ImageButton mClearImageButton;
    private LinearLayout mAddItemLinearLayout;// 添加备用项/阶段

    private PopupWindow mPopupWindow;
    private TemplateDetailAdapter mTemplateDetailAdapter;

    private IController mController;
    private ObserverWizard mObserverWizard;

    private String mTemplateName;
    /**
     * mTag selects the mode (38 edit, 249 new); it is also reused as the command code in
     * saveTemplateDetail and matched as a what value in handleSuccessMessage.
     */
    private int mTemplateID, mTag;
    /**
     * Created unshown before a request; handleStartMessage shows it and handleFinishMessage
     * dismisses and nulls it, so a request sent without creating one shows no loading dialog.
     */
    protected Dialog mLoadingDialog;
    protected Dialog mAlertDialog;

    /**
     * Receives the range typed in the time popup and the unit of the label tapped there, 1 to 4.
     */
    private interface SelectTimeCallBack {
        void response(int range, int unit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up_template_detail);

        mController = new GKController(this,
                DoctorControllerStrategy.getInstance());
        mObserverWizard = new ObserverWizard(this, null);

        // Extras are read before initView because the tag decides whether the delete button is
        // shown.
        Bundle bd = getIntent().getExtras();
        mTag = bd.getInt("tag");
        mTemplateID = bd.getInt("templateid");
        mTemplateName = bd.getString("templatename");

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so the observer is attached only while the
        // screen is in the foreground.
        FollowUpModel.getInstance().add(mObserverWizard);

        // Runs on every resume, so in edit mode the details are requested again each time the
        // screen returns.
        updateTemplateDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FollowUpModel.getInstance().remove(mObserverWizard);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Needs the adapter created by initView, which onCreate runs before the first onResume.
     */
    private void updateTemplateDetail() {
        // 38: 编辑已有模板，先请求模板详情
        if (mTag == 38) {
            mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this,
                    "请求中");
            Bundle bd = new Bundle();
            bd.putInt("templateid", mTemplateID);
            mController.processCommand(RequestKey.DOCTOR_GET_FOLLOW_UP_DETAIL_CODE, bd);

        // 249: 新建模板，填入空白项
        } else if (mTag == 249 && mTemplateDetailAdapter.getCount() == 0) {
            // The empty-adapter check stops later resumes from adding three more blank rows, so
            // rows already present stay as they are.
            TemplateItemDB itemDB;
            for (int i = 0; i < DEFAULT_LENGTH; i++) {
                itemDB = new TemplateItemDB();
                itemDB.setVisitinfo("");// 默认数据方便本地显示
                itemDB.setRange(1);
                itemDB.setUnit(1);
                mTemplateDetailAdapter.addTemplateItem(itemDB);
            }

        }
    }

    private void initView() {
        initTitleBar();
        mListView = (ListView) findViewById(R.id.activity_follow_up_template_detail_listView);
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.listview_headerview_follow_up_template_detail_edit,
                null);
        View footerView = LayoutInflater.from(this).inflate(
                R.layout.listview_footerview_follow_up_template_detail_edit,
                null);
        // Header and footer are added before setAdapter, which older ListView versions require;
        // getView positions exclude them, so position 0 is the first template item.
        mListView.addFooterView(footerView);
        mListView.addHeaderView(headerView);

        // 删除模板
        mDeleteButtonView = (ButtonView) footerView
                .findViewById(R.id.listview_footerview_follow_up_template_detail_edit_delete_iButtonView);
        // 添加模板不能删除
        if (mTag == 249) {
            // Tag 249 hides the delete button; its click listener is still attached below but
            // cannot be reached.
            mDeleteButtonView.setVisibility(View.GONE);
        }
        mDeleteButtonView.updateView(R.drawable.btn_selector_red_bg,
                R.string.delete_template, 0);
        mDeleteButtonView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                MsgDialog dialog = new MsgDialog(
                        FollowUpTemplateDetailEditActivity.this);
                dialog.setMsg("确定删除该模板吗？");
                dialog.setTitleLayoutVisibility(View.GONE);
                // Only the positive button sends the delete command; the screen closes when
                // handleSuccessMessage sees the delete code.
                dialog.setPositiveButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bd = new Bundle();
                        bd.putInt("templateid", mTemplateID);
                        mController
                                .processCommand(
                                        RequestKey.DOCTOR_DELETE_FOLLOW_UP_CODE,
                                        bd);
                    }
                });
                dialog.show();
            }
        });

        // 模板名称
        mNameEditText = (EditText) headerView
                .findViewById(R.id.follow_up_template_add_pattern_lv_header_name_et);
        mClearImageButton = (ImageButton) headerView
                .findViewById(R.id.follow_up_template_add_pattern_lv_header_name_clear_ibtn);

        // Shows the clear button only while the name has text: typing 'a' shows it, and clearing
        // the field hides it again.
        mNameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                mClearImageButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Set after the watcher is attached, so the clear button's visibility follows the initial
        // name.
        mNameEditText.setText(mTemplateName);
        mClearImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mNameEditText.getText().clear();
            }
        });

        mAddItemLinearLayout = (LinearLayout) footerView
                .findViewById(R.id.listview_footerview_follow_up_template_detail_edit_add_item_linearLayout);
        // Appends a blank item with range 1 and unit 1, the same defaults used when seeding a new
        // template.
        mAddItemLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TemplateItemDB itemDB = new TemplateItemDB();
                itemDB.setVisitinfo("");// 默认数据方便本地显示
                itemDB.setRange(1);
                itemDB.setUnit(1);
                mTemplateDetailAdapter.addTemplateItem(itemDB);
            }
        });

        mTemplateDetailAdapter = new TemplateDetailAdapter();
        mListView.setAdapter(mTemplateDetailAdapter);
    }

    /**
     * Called from the save button only after the name is checked non-empty; rows are sent as they
     * are, including any with empty text.
     */
    protected void saveTemplateDetail() {
        mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, "保存中");
        Bundle bd = new Bundle();
        List<TemplateItemDB> templateItemDBs = mTemplateDetailAdapter
                .getTemplateDetail();
        bd.putString("templatename", mNameEditText.getText().toString());
        // Gson serializes the adapter's list into one JSON array string, so every item field,
        // including range and unit, travels in a single extra.
        bd.putString("items", new Gson().toJson(templateItemDBs));// 转成json传输数组作为json串传输
        if (mTag == 38) {
            bd.putInt("templateid", mTemplateID);
        } else if (mTag == 249) {
        }
        // The tag is the command code, so an edit (38) sends the template ID and a new template
        // (249) sends none.
        mController.processCommand(mTag, bd);
    }

    /**
     * Holds the template items and inflates a new row on every getView call without reusing
     * convertView, so each call attaches fresh listeners to a fresh view.
     */
    private class TemplateDetailAdapter extends BaseAdapter {

        private List<TemplateItemDB> mTemplateItemDBs = new ArrayList<TemplateItemDB>();

        /**
         * Position of the row whose text field was last touched, or -1 until one is touched; it
         * lets the rebuilt row at that position take focus again after notifyDataSetChanged.
         */
        int index = -1;

        public TemplateDetailAdapter() {
            super();
        }

        /**
         * Replaces the list with the one given, keeping that reference rather than copying it;
         * null becomes an empty list so getCount and getTemplateDetail keep working.
         */
        public void updateTemplateDetail(List<TemplateItemDB> templateDetail) {
            if (null == templateDetail) {
                mTemplateItemDBs = new ArrayList<TemplateItemDB>();
            } else {
                mTemplateItemDBs = templateDetail;
            }
            notifyDataSetChanged();
        }

        // 添加备用项
        public void addTemplateItem(TemplateItemDB item) {
            mTemplateItemDBs.add(item);
            notifyDataSetChanged();
        }

        /**
         * Returns the live list, which saveTemplateDetail serializes directly.
         */
        public List<TemplateItemDB> getTemplateDetail() {
            return mTemplateItemDBs;
        }

        @Override
        public int getCount() {
            return mTemplateItemDBs.size();
        }

        @Override
        public Object getItem(int position) {
            return mTemplateItemDBs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            final View view = View.inflate(FollowUpTemplateDetailEditActivity.this,
                    R.layout.listview_item_follow_up_template_detail_edit,
                    null);

            ImageButton ready2DeleteImageButton = (ImageButton) view
                    .findViewById(R.id.listview_item_follow_up_template_detail_edit_delete_imageButton);
            TextView indexTextView = (TextView) view
                    .findViewById(R.id.listview_item_follow_up_template_detail_edit_index_textView);
            final EditText nameEditText = (EditText) view
                    .findViewById(R.id.listview_item_follow_up_template_detail_edit_name_editText);
            RelativeLayout mTimeRelativeLayout = (RelativeLayout) view
                    .findViewById(R.id.listview_item_follow_up_template_detail_edit_time_relativeLayout);
            TextView timeUnitTextView = (TextView) view
                    .findViewById(R.id.listview_item_follow_up_template_detail_edit_time_unit_textView);
            TextView timeLeftTextView = (TextView) view
                    .findViewById(R.id.listview_item_follow_up_template_detail_edit_time_left_textView);
            TextView timeValueTextView = (TextView) view
                    .findViewById(R.id.listview_item_follow_up_template_detail_edit_time_value_textView);

            // Row widgets edit this object in place, so changes reach the list without a separate
            // sync step.
            final TemplateItemDB templateItemDB = mTemplateItemDBs
                    .get(position);

            // Records the touched row on release and returns false, so the EditText still handles
            // the touch normally.
            nameEditText.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        index = position;
                    }
                    return false;
                }
            });
            // Copies every edit back into the item; setText further down also fires this watcher,
            // writing the same text back.
            nameEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String msg = nameEditText.getText().toString();
                    templateItemDB.setVisitinfo(msg);
                }
            });
            // Focus is cleared on every rebuilt row and only the last touched row requests it
            // back, so after a refresh the cursor stays in the row being typed in.
            nameEditText.clearFocus();
            if (index != -1 && index == position) {
                // 获取焦点
                nameEditText.requestFocus();
            }

            ready2DeleteImageButton
                    .setBackgroundResource(R.drawable.icon_delete_h);
            ready2DeleteImageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removal shifts later items down one place and the refresh renumbers them;
                    // removing position 1 of four makes the old position 2 show as '2 .'.
                    mTemplateItemDBs.remove(position);
                    notifyDataSetChanged();
                }
            });

            mTimeRelativeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 首次随访不能点击选择时间
                    if (position == 0) {
                        // The first item is the fixed first visit, so its time cannot be chosen.
                        return;
                    }

                    // The popup starts from the item's current range; on a valid pick the callback
                    // stores both values and refreshes the whole list so the row shows them.
                    selectTimePopupWindow(templateItemDB.getRange(),
                            templateItemDB.getUnit(),
                            new SelectTimeCallBack() {
                                @Override
                                public void response(int range, int unit) {
                                    templateItemDB.setRange(range);
                                    templateItemDB.setUnit(unit);
                                    mTemplateDetailAdapter.notifyDataSetChanged();
                                }
                            });
                }
            });

            // Numbers rows from 1, so position 0 shows '1 .'.
            indexTextView.setText(position + 1 + " .");
            // getView的时候传进模板详情
            if (mTemplateItemDBs.size() != 0) {
                // Moves the cursor to the end of the text, so five characters put it at offset 5.
                nameEditText.setText(templateItemDB.getVisitinfo());
                nameEditText
                        .setSelection(templateItemDB.getVisitinfo().length());
            }
            // Row 0 shows the label instead of range and unit, whatever values the item holds;
            // those values are still serialized on save.
            if (position == 0) {
                // 首次随访是固定的不能修改的
                timeLeftTextView.setVisibility(View.INVISIBLE);
                timeValueTextView.setText("首次");
                timeUnitTextView.setVisibility((View.INVISIBLE));
            } else {
                timeLeftTextView.setVisibility(View.VISIBLE);
                timeValueTextView.setVisibility(View.VISIBLE);
                timeValueTextView
                        .setText(String.valueOf(templateItemDB.getRange()));
                timeUnitTextView.setVisibility((View.VISIBLE));
                // DateUtil.Unit turns the unit code into its label; codes come from the popup as 1
                // to 4 or from the loaded template.
                timeUnitTextView.setText(DateUtil.Unit
                        .getDescription(templateItemDB.getUnit().intValue()));
            }
            return view;
        }

    }

    /**
     * 选择后续时间
     */
    private void selectTimePopupWindow(int range, int unit,
            final SelectTimeCallBack callBack) {
        // Builds a full-screen popup with a number field and four unit labels; tapping a label
        // both checks the number and chooses the unit: day 1, week 2, month 3, year 4.
        View view = LayoutInflater.from(this).inflate(
                R.layout.follow_up_select_time, null);
        TextView dayTextView = (TextView) view
                .findViewById(R.id.follow_up_select_time_unit_day_textView);
        TextView weekTextView = (TextView) view
                .findViewById(R.id.follow_up_select_time_unit_week_textView);
        TextView monthTextView = (TextView) view
                .findViewById(R.id.follow_up_select_time_unit_month_textView);
        TextView yearTextView = (TextView) view
                .findViewById(R.id.follow_up_select_time_unit_year_textView);
        final EditText valueTextView = (EditText) view
                .findViewById(R.id.follow_up_select_time_value_editText);

        // Prefills the current range with the cursor at its end, so range 12 puts it at offset 2.
        valueTextView.setText(String.valueOf(range));
        valueTextView.setSelection(String.valueOf(range).length());
        dayTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Rejects an empty field, a zero value or a value that cannot be parsed. The window
                // then stays open so the value can be corrected.
                if (parseRange(valueTextView) == 0) {
                    showToastShort("输入数字不能为0或空");
                } else {
                    mPopupWindow.dismiss();
                    callBack.response(
                            parseRange(valueTextView), 1);
                }
            }
        });
        weekTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (parseRange(valueTextView) == 0) {
                    showToastShort("输入数字不能为0或空");
                } else {
                    mPopupWindow.dismiss();
                    callBack.response(
                            parseRange(valueTextView), 2);
                }
            }
        });
        monthTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (parseRange(valueTextView) == 0) {
                    showToastShort("输入数字不能为0或空");
                } else {
                    mPopupWindow.dismiss();
                    callBack.response(
                            parseRange(valueTextView), 3);
                }
            }
        });
        yearTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (parseRange(valueTextView) == 0) {
                    showToastShort("输入数字不能为0或空");
                } else {
                    mPopupWindow.dismiss();
                    callBack.response(
                            parseRange(valueTextView), 4);
                }
            }
        });

        // mPopupWindow is assigned after the listeners are built, but they only read it when
        // tapped, by which time it holds this popup.
        mPopupWindow = MenuUtil.createPopupWindow(this, view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.showAtLocation(
                (View) findViewById(R.id.activity_follow_up_template_detail_linearLayout),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Returns the typed integer, or 0 when the text is empty or not a valid int: '12' gives 12,
     * while '' or '99999999999' gives 0, which the unit listeners refuse.
     */
    private int parseRange(EditText editText) {
        try {
            return Integer.parseInt(editText.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("编辑模板");
        setRightLayout00Text(R.string.save);
        setRightLayout00OnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty name stops the save with a toast, and no request is sent.
                if (StrUtil.isEmpty(mNameEditText.getText().toString())) {
                    showToastShort("请输入模板名称");
                } else {
                    saveTemplateDetail();
                }
            }
        });
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    protected void handleStartMessage(Message message) {
        super.handleStartMessage(message);
        // The isShowing check keeps the same dialog from being shown twice.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    protected void handleFinishMessage(Message message) {
        super.handleFinishMessage(message);
        // Nulled after dismissing, so a later request that creates no dialog, such as delete, does
        // not show this one again.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    protected void handleSuccessMessage(Message message) {
        super.handleSuccessMessage(message);
        // Closes the screen after a successful save (tag 38 or 249) or delete; other codes leave
        // it open.
        if (message.what == 38
                || message.what == RequestKey.DOCTOR_DELETE_FOLLOW_UP_CODE
                || message.what == 249) {
            finish();
        }
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // Only the detail response reloads rows, replacing the adapter's list with the model's
        // items for this template ID; a null result gives an empty list.
        if (msg.what == RequestKey.DOCTOR_GET_FOLLOW_UP_DETAIL_CODE) {
            mTemplateDetailAdapter.updateTemplateDetail(FollowUpModel
                    .getInstance().getTemplateItemsByID(mTemplateID));
        }
    }
}
