/*
 * Shows and edits a nurse's service plan for one record. onCreate reads the record id and binds
 * the views, then registers an observer with the NurseServicePlanModel singleton. initData builds
 * one ParamsData per option group, pairing each option string with its view, before the controller
 * is asked to load the plan. When the load succeeds, refreshData marks the returned
 * comma-separated choices and fills the five text fields. Clicks toggle single options through the
 * shared tag, and saving sends each group's content plus the free text, closing the screen once
 * the save succeeds.
 */
package com.zenmevo.yipeng.nurse.order.activitys;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.db.ServicePlanInfo;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.controller.NurseServicePlanController;
import com.zenmevo.yipeng.nurse.model.NurseServicePlanModel;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener so the binder can send every bound click to one onClick, where
 * the views are told apart by id. The bound fields are package-private because the binder assigns
 * them from outside this class.
 */
public class YiPeiServicePlanActivity extends BaseActivity implements View.OnClickListener{
    /**
     * This is the only view of the chOffSiteVisitDoctor group.
     */
    @Bind(R.id.tv1_ChOffSiteVisitDoctor)
    TextView tv1ChOffSiteVisitDoctor;

    /**
     * 微信预约
     */
    @Bind(R.id.tv1_internetReserve)
    TextView tv1InternetReserve;
    /**
     * 医生加号推荐
     */
    @Bind(R.id.tv2_doctor_plus)
    TextView tv2DoctorPlus;
    /**
     * 现场加号推荐
     */
    @Bind(R.id.tv3_now_plus)
    TextView tv3NowPlus;
    /**
     * 就诊前现场等候
     */
    @Bind(R.id.tv1_before_visit)
    TextView tv1BeforeVisit;
    /**
     * 预约检查
     */
    @Bind(R.id.tv2_before_check)
    TextView tv2BeforeCheck;
    /**
     * 无需加号
     */
    @Bind(R.id.tv3_no_need_plus)
    TextView tv3NoNeedPlus;
    /**
     * 了解客户情况 预约
     */
    @Bind(R.id.tv1_knowClient)
    TextView tv1KnowClient;
    @Bind(R.id.tv2_knowClient)
    TextView tv2KnowClient;
    @Bind(R.id.tv3_knowClient)
    TextView tv3KnowClient;
    @Bind(R.id.tv4_knowClient)
    TextView tv4KnowClient;
    //沟通客户
    @Bind(R.id.tv1_communicateClient)
    TextView tv1CommunicateClient;
    @Bind(R.id.tv2_communicateClient)
    TextView tv2CommunicateClient;
    @Bind(R.id.tv3_communicateClient)
    TextView tv3CommunicateClient;
    //资料传递
    @Bind(R.id.tv1_DataTransfer)
    TextView tv1DataTransfer;
    @Bind(R.id.tv2_DataTransfer)
    TextView tv2DataTransfer;
    @Bind(R.id.tv3_DataTransfer)
    TextView tv3DataTransfer;
    @Bind(R.id.tv4_DataTransfer)
    TextView tv4DataTransfer;
    @Bind(R.id.tv5_DataTransfer)
    TextView tv5DataTransfer;
    @Bind(R.id.tv6_DataTransfer)
    TextView tv6DataTransfer;
    /**
     * This free text is saved as chDataTransferOtherText, and its live length is shown in
     * tvCountOtherSubmit.
     */
    @Bind(R.id.et_otherSubmit)
    EditText etOtherSubmit;
    //了解医院情况
    @Bind(R.id.tv1_knowHospital)
    TextView tv1KnowHospital;
    @Bind(R.id.tv2_knowHospital)
    TextView tv2KnowHospital;
    @Bind(R.id.tv3_knowHospital)
    TextView tv3KnowHospital;
    /**
     * This free text is saved as chKnowHospitalInspectText, and its live length is shown in
     * tvCountPosibbleCheck.
     */
    @Bind(R.id.et_posibbleCheck)
    EditText etPosibbleCheck;
    //了解专家情况
    @Bind(R.id.tv1_knowExport)
    TextView tv1KnowExport;
    @Bind(R.id.tv2_knowExport)
    TextView tv2KnowExport;
    @Bind(R.id.tv3_knowExport)
    TextView tv3KnowExport;
    //沟通专家
    @Bind(R.id.tv1_commuExport)
    TextView tv1CommuExport;
    @Bind(R.id.tv2_commuExport)
    TextView tv2CommuExport;
    @Bind(R.id.tv3_commuExport)
    TextView tv3CommuExport;
    //物品准备
    @Bind(R.id.tv1_prepareThing)
    TextView tv1PrepareThing;
    @Bind(R.id.tv2_prepareThing)
    TextView tv2PrepareThing;
    @Bind(R.id.tv3_prepareThing)
    TextView tv3PrepareThing;
    @Bind(R.id.tv4_prepareThing)
    TextView tv4PrepareThing;
    @Bind(R.id.tv5_prepareThing)
    TextView tv5PrepareThing;
    //行程安排
    @Bind(R.id.tv1_journeyPlan)
    TextView tv1JourneyPlan;
    @Bind(R.id.tv2_journeyPlan)
    TextView tv2JourneyPlan;
    @Bind(R.id.tv3_journeyPlan)
    TextView tv3JourneyPlan;
    /**
     * tv1Others to tv3Others form the chOther group in initData.
     */
    @Bind(R.id.tv1_others)
    TextView tv1Others;
    @Bind(R.id.tv2_others)
    TextView tv2Others;
    @Bind(R.id.tv3_others)
    TextView tv3Others;
    //可能的风险点
    @Bind(R.id.et_risk_point)
    EditText etRiskPoint;
    //克服措施
    @Bind(R.id.et_meatures)
    EditText etMeatures;
    /**
     * This is the only view whose click calls saveData.
     */
    @Bind(R.id.tv_save)
    TextView tvSave;
    /**
     * Each option view carries its group's ParamsData as a tag, set in setTagToView. A click finds
     * the ViewData whose view is the clicked one and flips its selection, leaving the group's
     * other entries as they are, so a group can hold several choices. For example, clicking
     * tv2KnowClient twice turns its entry on and then off. The five edit-text ids in the
     * annotation have no case, so clicks on them do nothing.
     */
    @Override
    @OnClick({R.id.tv1_ChOffSiteVisitDoctor,
            R.id.tv1_internetReserve, R.id.tv2_doctor_plus, R.id.tv3_now_plus,
            R.id.tv1_before_visit, R.id.tv2_before_check, R.id.tv3_no_need_plus,
            R.id.tv1_knowClient, R.id.tv2_knowClient, R.id.tv3_knowClient, R.id.tv4_knowClient,
            R.id.tv1_communicateClient, R.id.tv2_communicateClient, R.id.tv3_communicateClient,
            R.id.tv1_DataTransfer, R.id.tv2_DataTransfer, R.id.tv3_DataTransfer, R.id.tv4_DataTransfer, R.id.tv5_DataTransfer, R.id.tv6_DataTransfer,
            R.id.et_otherSubmit,
            R.id.tv1_knowHospital, R.id.tv2_knowHospital, R.id.tv3_knowHospital,
            R.id.et_posibbleCheck,
            R.id.tv1_knowExport, R.id.tv2_knowExport, R.id.tv3_knowExport,
            R.id.tv1_commuExport, R.id.tv2_commuExport, R.id.tv3_commuExport,
            R.id.tv1_prepareThing,R.id.tv2_prepareThing,R.id.tv3_prepareThing,R.id.tv4_prepareThing,R.id.tv5_prepareThing,
            R.id.tv1_journeyPlan,R.id.tv2_journeyPlan,R.id.tv3_journeyPlan,
            R.id.tv1_others,R.id.tv2_others,R.id.tv3_others,
            R.id.et_client_require, R.id.et_risk_point, R.id.et_meatures,
            R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv1_internetReserve:
            case R.id.tv2_doctor_plus:
            case R.id.tv3_now_plus:
            case R.id.tv1_before_visit:
            case R.id.tv2_before_check:
            case R.id.tv3_no_need_plus:
            case R.id.tv1_knowClient:
            case R.id.tv2_knowClient:
            case R.id.tv3_knowClient:
            case R.id.tv4_knowClient:
            case R.id.tv1_communicateClient:
            case R.id.tv2_communicateClient:
            case R.id.tv3_communicateClient:
            case R.id.tv1_DataTransfer:
            case R.id.tv2_DataTransfer:
            case R.id.tv3_DataTransfer:
            case R.id.tv4_DataTransfer:
            case R.id.tv5_DataTransfer:
            case R.id.tv6_DataTransfer:
            case R.id.tv1_knowHospital:
            case R.id.tv2_knowHospital:
            case R.id.tv3_knowHospital:
            case R.id.tv1_knowExport:
            case R.id.tv2_knowExport:
            case R.id.tv3_knowExport:
            case R.id.tv1_commuExport:
            case R.id.tv2_commuExport:
            case R.id.tv3_commuExport:
            case R.id.tv1_prepareThing:
            case R.id.tv2_prepareThing:
            case R.id.tv3_prepareThing:
            case R.id.tv4_prepareThing:
            case R.id.tv5_prepareThing:
            case R.id.tv1_journeyPlan:
            case R.id.tv2_journeyPlan:
            case R.id.tv3_journeyPlan:
            case R.id.tv1_ChOffSiteVisitDoctor:
            case R.id.tv1_others:
            case R.id.tv2_others:
            case R.id.tv3_others:
                // Every view of a group shares this one tag object, so the loop compares by
                // identity to pick the clicked entry out of the group's list.
                ParamsData paramsBean=(ParamsData)view.getTag();
                for(ParamsData.ViewData item:paramsBean.getList_viewData()){
                    if(item.getView()==view){
                        item.setSelected(!item.isSelected());
                    }
                }
                break;
            // Saving is the only path that leaves the screen, and only after handleSuccessMessage
            // receives the save reply.
            case R.id.tv_save:
                saveData();
                break;
        }
    }
    //保存数据
    private void saveData() {
        // The loading text is shown first. The outcome arrives later through handleSuccessMessage
        // or handleFailMessage, not as a return value.
        setLoadingDialogText("保存中...");
        Bundle bundle=new Bundle();
        // recodeId comes from the launching intent and is sent unchanged.
        bundle.putString("recordId",recodeId);
        // Adds one entry per option group, keyed by the same names used in initData and
        // refreshData, such as chKnowCustomer. The value is whatever ParamsData.getContent builds
        // from that group.
        for(ParamsData item:mList_ParamsBean){
            bundle.putString(item.getKey(),item.getContent());
        }
        // The five free-text fields are sent as typed, including empty text. Their keys match the
        // getters that refreshData reads back.
        bundle.putString("chSpecificRequire",etClientRequire.getText().toString());
        bundle.putString("chMaybeRisk",etRiskPoint.getText().toString());
        bundle.putString("chRiskMeasure",etMeatures.getText().toString());
        bundle.putString("chKnowHospitalInspectText",etPosibbleCheck.getText().toString());
        bundle.putString("chDataTransferOtherText",etOtherSubmit.getText().toString());
        // 125: save service plan
        mNurseServicePlanController.processCommand(RequestKey.NURSE_SAVE_SERVICE_PLAN,bundle);
    }

    /**
     * 客户特殊要求
     */
    @Bind(R.id.et_client_require)
    EditText etClientRequire;
    @Bind(R.id.tv_count_otherSubmit)
    TextView tvCountOtherSubmit;
    @Bind(R.id.tv_count_posibbleCheck)
    TextView tvCountPosibbleCheck;
    @Bind(R.id.tv_count_client_require)
    TextView tvCountClientRequire;
    @Bind(R.id.tv_count_risk_point)
    TextView tvCountRiskPoint;
    @Bind(R.id.tv_count_meatures)
    TextView tvCountMeatures;
    /**
     * Binds the views, sets up the title bar, then attaches one watcher per edit text that writes
     * the text's length into the matching counter label. It is called from onCreate after
     * setContentView, so the fields it touches are bound.
     */
    private void initView() {
        ButterKnife.bind(this);
        initTitleBar();
        //设置字数统计文本变化监听
        etOtherSubmit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This field updates its count in afterTextChanged, while the other four use
                // onTextChanged; both run on each edit, so the label ends up with the same number.
                // Length counts UTF-16 units, so typing three Chinese characters makes the label
                // read 3.
                int count_all=s.toString().length();
                tvCountOtherSubmit.setText(""+count_all);
            }
        });
        etPosibbleCheck.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also runs for the setText calls in refreshData, so the counters match the
                // loaded text without separate code.
                int count_all=s.toString().length();
                tvCountPosibbleCheck.setText(""+count_all);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etRiskPoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int count_all=s.toString().length();
                tvCountRiskPoint.setText(""+count_all);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etClientRequire.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int count_all=s.toString().length();
                tvCountClientRequire.setText(""+count_all);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etMeatures.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int count_all=s.toString().length();
                tvCountMeatures.setText(""+count_all);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化标题栏
     */
    @Override
    public void initTitleBar() {
        // The base title bar setup must run first. After that, the title is set and the left area
        // opens the exit confirmation instead of closing at once.
        super.initTitleBar();
        setCenterText("服务策划");
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onCLickBack();
            }
        });
    }
    /**
     * Kept as a field so the button listeners, which are created before showMessageDialog returns,
     * can reach the dialog when they run.
     */
    private Dialog dialog;

    /**
     * Asks the user to confirm leaving. The first listener only dismisses the dialog, while the
     * second dismisses it and finishes the activity, dropping unsaved edits.
     */
    private void onCLickBack() {
        dialog = DialogFactory.showMessageDialog(YiPeiServicePlanActivity.this,
                "是否退出当前界面", Gravity.CENTER, new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                }, View.GONE, View.VISIBLE, "取消", "确认", 18, "提示");
    }

    /**
     * Every lookup resets the configuration to its defaults, font scale included, and writes it
     * back. Text sizes on this screen therefore ignore the system font-size setting. This also
     * applies to the string arrays read in initData.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();  // 使用默认的配置还原它
        configuration.setToDefaults();
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }

    /**
     * The record id from the launch intent, sent with both the load and the save.
     */
    private String recodeId;
    /**
     * 护士
     */
    private NurseServicePlanController mNurseServicePlanController;
    /**
     * Added to NurseServicePlanModel in initControllerAndModel and removed in onDestroy, so the
     * two calls must stay paired.
     */
    private ObserverWizard observerWizard;
    private ResultEntity parseResult;
    /**
     * Holds the load request built in getData and is later overwritten by handleFailMessage with
     * the reply it unpacks.
     */
    private Bundle bundle;
    /**
     * The reply bundle taken from the model singleton after a successful load.
     */
    private Bundle msgBundle;
    /**
     * The latest plan from the server, whose fields refreshData reads.
     */
    private ServicePlanInfo.ServicePlanBean parseServicePlan;

    /**
     * Order matters here. The layout must be set before binding, and the controller and model must
     * exist before any request. initView and initData must run before getData, so the groups exist
     * when the load reply reaches refreshData. The intent must carry extras, since getExtras() is
     * dereferenced directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recodeId=getIntent().getExtras().getString("recordId");
        setContentView(R.layout.activity_service_plan_kff);
        ButterKnife.bind(this);
        initControllerAndModel();//初始化控制器和模型
        initView();//初始化视图
        initData();//初始化数据
        getData();//获取网络数据
    }

    /**
     * Sends the record id as a string under the key NURSE_GET_SERVICE_PLAN. The reply comes back
     * through the handle...Message methods, keyed by the same request code.
     */
    private void getData() {
        setLoadingDialogText(R.string.loading);
        bundle=new Bundle();
        bundle.putString("recordId",""+recodeId);
        GKLog.e("数据开始","NURSE_GETSERVICE_PLAN_URL");
        // 80: load service plan
        mNurseServicePlanController.processCommand(RequestKey.NURSE_GET_SERVICE_PLAN,bundle);
    }

    /**
     * The observer is attached to the singleton model before the controller is created, so it is
     * in place before the first command is processed.
     */
    private void initControllerAndModel() {
        observerWizard = new ObserverWizard(this, null);
        NurseServicePlanModel.getIntance().add(observerWizard);
        mNurseServicePlanController=new NurseServicePlanController(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches the observer before the base teardown, so the singleton model no longer holds
        // it once the activity is gone.
        NurseServicePlanModel.getIntance().remove(observerWizard);
        super.onDestroy();
    }

   @Override
    protected void handleSuccessMessage(Message msg) {
        // Dispatches on the request key in msg.what. A load reads its JSON from the model
        // singleton's bundle under "result" rather than from msg, parses it and refreshes the
        // views. A save shows a confirmation and closes the screen.
        switch (msg.what){
            case RequestKey.NURSE_GET_SERVICE_PLAN:
                msgBundle = NurseServicePlanModel.getIntance().getBundle();
                // A missing result falls back to an empty string before parsing.
                String string = msgBundle.getString("result", "");
                ServicePlanInfo servicePlanBean = YpJsonUtil.parseServicePlanBean(string);
                parseServicePlan=servicePlanBean.getServicePlan();
                refreshData();
                break;
            case RequestKey.NURSE_SAVE_SERVICE_PLAN:
                showToastShort("保存成功");
                finish();
                break;
        }
    }
    /**
     * Marks the saved choices for each of the eleven groups registered in initData, then writes
     * the five free-text fields. Those setText calls also update the counters through the text
     * watchers.
     */
    private void refreshData() {
        String sourceofNo=parseServicePlan.getSourceofNo();
        changeViewState("sourceofNo",sourceofNo);
        String chOffSiteVisitDoctor=parseServicePlan.getChOffSiteVisitDoctor();
        changeViewState("chOffSiteVisitDoctor",chOffSiteVisitDoctor);
        String chKnowCustomer=parseServicePlan.getChKnowCustomer();
        changeViewState("chKnowCustomer",chKnowCustomer);
        String chCommunicationCustomer=parseServicePlan.getChCommunicationCustomer();
        changeViewState("chCommunicationCustomer",chCommunicationCustomer);
        String chKnowExpert=parseServicePlan.getChKnowExpert();
        changeViewState("chKnowExpert",chKnowExpert);
        String chKnowHospital=parseServicePlan.getChKnowHospital();
        changeViewState("chKnowHospital",chKnowHospital);
        String chCommunicationExpert=parseServicePlan.getChCommunicationExpert();
        changeViewState("chCommunicationExpert",chCommunicationExpert);
        String chDataTransfer=parseServicePlan.getChDataTransfer();
        changeViewState("chDataTransfer",chDataTransfer);
        String chGoodsReady=parseServicePlan.getChGoodsReady();
        changeViewState("chGoodsReady",chGoodsReady);
        String chOther=parseServicePlan.getChOther();
        changeViewState("chOther",chOther);
        String chScheduling=parseServicePlan.getChScheduling();
        changeViewState("chScheduling",chScheduling);
        String chDataTransferOtherText=parseServicePlan.getChDataTransferOtherText();
        etOtherSubmit.setText(chDataTransferOtherText+"");
        String chSpecificRequire=parseServicePlan.getChSpecificRequire();
        etClientRequire.setText(chSpecificRequire+"");
        String chRiskMeasure=parseServicePlan.getChRiskMeasure();
        etMeatures.setText(chRiskMeasure+"");
        String chKnowHospitalInspectText=parseServicePlan.getChKnowHospitalInspectText();
        etPosibbleCheck.setText(chKnowHospitalInspectText+"");
        String chMaybeRisk=parseServicePlan.getChMaybeRisk();
        etRiskPoint.setText(chMaybeRisk+"");

    }

    /**
     * Splits the stored value on commas and selects each entry in the group whose value exactly
     * equals one of the parts. For example, content "x,y" selects the entries valued x and y,
     * while "x, y" selects only x, because the second part is " y". It never deselects anything
     * and relies on entries starting unselected. The key must be one registered in initData, and
     * content must be non-null.
     */
    private void changeViewState(String key, String content) {
        String[] str=content.split(",");
        ParamsData paramsBean=null;
        // A linear search over the registered groups with no break, so if a key were registered
        // twice, the last match would win.
        for(ParamsData item:mList_ParamsBean){
            if(item.getKey().equals(key)){
                paramsBean=item;
            }
        }
        for(int i=0;i<str.length;i++){
            for(ParamsData.ViewData viewData:paramsBean.getList_viewData()){
                if(viewData.getValue().equals(str[i])){
                    viewData.setSelected(true);
                }
            }
        }
    }


    @Override
    protected void handleFailMessage(Message msg) {
        // Acts only when msg.obj carries a Bundle. A result of "wrong" shows the login error and
        // returns, and any other result is parsed as JSON for its error message. The load case
        // uses the service plan parser, and the save case uses the generic result parser.
        switch (msg.what){
            case RequestKey.NURSE_GET_SERVICE_PLAN:
                if (msg.obj != null) {
                    bundle = (Bundle) msg.obj;
                    String result = bundle.getString("result", "");
                    if ("wrong".equals(result)) {
                        showToastShort(R.string.login_error);
                        return;
                    }
                    //成功与后台交互，解析json
                    ServicePlanInfo parseServicePlanBean = YpJsonUtil.parseServicePlanBean(result);
                    showToastShort(parseServicePlanBean.getErrormsg());
                }
                break;
            case RequestKey.NURSE_SAVE_SERVICE_PLAN:
                if (msg.obj != null) {
                    bundle = (Bundle) msg.obj;
                    String result = bundle.getString("result", "");
                    if ("wrong".equals(result)) {
                        showToastShort(R.string.login_error);
                        return;
                    }
                    //成功与后台交互，解析json
                    parseResult = YpJsonUtil.parseResult(result);
                    showToastShort(parseResult.getErrormsg());
                }
                break;
        }
    }
    /**
     * Holds one ParamsData per group, filled by initData. saveData and changeViewState both read
     * this list.
     */
    private ArrayList<ParamsData>mList_ParamsBean=new ArrayList<>();
    /**
     * Each group takes its option strings from a string array resource and pairs them by index
     * with its views, in the order listed. This must run after binding, because the view arrays
     * read the bound fields.
     */
    private void initData() {
        String[] sourceofNo=getResources().getStringArray(R.array.sourceofNo);
        TextView[] view_sourceofNo={tv1InternetReserve,tv2DoctorPlus,tv3NowPlus,tv1BeforeVisit,tv2BeforeCheck,tv3NoNeedPlus};
        setTagToView("sourceofNo",sourceofNo,view_sourceofNo);
        String[] chOffSiteVisitDoctor = getResources().getStringArray(R.array.chOffSiteVisitDoctor);
        TextView[]view_chOffSiteVisitDoctor={tv1ChOffSiteVisitDoctor};
        setTagToView("chOffSiteVisitDoctor",chOffSiteVisitDoctor,view_chOffSiteVisitDoctor);
        String[] chKnowCustomer = getResources().getStringArray(R.array.chKnowCustomer);
        TextView[] view_chKnowCustomer={tv1KnowClient,tv2KnowClient,tv3KnowClient,tv4KnowClient};
        setTagToView("chKnowCustomer",chKnowCustomer,view_chKnowCustomer);
        String[] chKnowHospital = getResources().getStringArray(R.array.chKnowHospital);
        TextView[] view_chKnowHospital={tv1KnowHospital,tv2KnowHospital,tv3KnowHospital};
        setTagToView("chKnowHospital",chKnowHospital,view_chKnowHospital);
        String[] chKnowExpert=getResources().getStringArray(R.array.chKnowExpert);
        TextView[] view_chKnowExpert={tv1KnowExport,tv2KnowExport,tv3KnowExport};
        setTagToView("chKnowExpert",chKnowExpert,view_chKnowExpert);
        String[] chCommunicationCustomer=getResources().getStringArray(R.array.chCommunicationCustomer);
        TextView[] view_chCommunicationCustomer={tv1CommunicateClient,tv2CommunicateClient,tv3CommunicateClient};
        setTagToView("chCommunicationCustomer",chCommunicationCustomer,view_chCommunicationCustomer);
        String[] chCommunicationExpert=getResources().getStringArray(R.array.chCommunicationExpert);
        TextView[] view_chCommunicationExpert={tv1CommuExport,tv2CommuExport,tv3CommuExport};
        setTagToView("chCommunicationExpert",chCommunicationExpert,view_chCommunicationExpert);
        String[] chDataTransfer=getResources().getStringArray(R.array.chDataTransfer);
        TextView[] view_chDataTransfer={tv1DataTransfer,tv2DataTransfer,tv3DataTransfer,tv4DataTransfer,tv5DataTransfer,tv6DataTransfer};
        setTagToView("chDataTransfer",chDataTransfer,view_chDataTransfer);
        String[] chGoodsReady=getResources().getStringArray(R.array.chGoodsReady);
        TextView[] view_chGoodsReady={tv1PrepareThing,tv2PrepareThing,tv3PrepareThing,tv4PrepareThing,tv5PrepareThing};
        setTagToView("chGoodsReady",chGoodsReady,view_chGoodsReady);
        String[] chOther=getResources().getStringArray(R.array.chOther);
        TextView[] view_chOther={tv1Others,tv2Others,tv3Others};
        setTagToView("chOther",chOther,view_chOther);
        String[] chScheduling=getResources().getStringArray(R.array.chScheduling);
        TextView[] view_chScheduling={tv1JourneyPlan,tv2JourneyPlan,tv3JourneyPlan};
        setTagToView("chScheduling",chScheduling,view_chScheduling);
    }

    /**
     * Creates one ParamsData for the group and one ViewData per string, storing the string as the
     * entry's value and starting it unselected, then sets the same ParamsData as the tag of each
     * paired view. content_array must not be longer than view_array, or indexing throws
     * ArrayIndexOutOfBoundsException, and views past its length get no tag. For example, six
     * sourceofNo strings and six views give six entries sharing one tag.
     */
    private void setTagToView(String key,String[]content_array,TextView[]view_array){
        ParamsData tag=new ParamsData(this);
        tag.setKey(key);
        for(int i=0;i<content_array.length;i++) {
            // ViewData is an inner class, so it is created through the tag instance.
            ParamsData.ViewData viewData=tag.new ViewData();
            viewData.setValue(content_array[i]);
            viewData.setView(view_array[i]);
            viewData.setSelected(false);
            tag.getList_viewData().add(viewData);
            // The same object goes on every view of the group, which is how onClick reaches the
            // whole group from one view.
            view_array[i].setTag(tag);
        }
        // The group is added once, after its entries are complete, and saveData walks the groups
        // in this order.
        mList_ParamsBean.add(tag);
    }
}
