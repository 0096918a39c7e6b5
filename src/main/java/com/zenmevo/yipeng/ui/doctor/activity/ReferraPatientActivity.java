/*
 * Shows one patient's summary and a remark field, in a layout mode chosen by the WHERE extra. The
 * patient is read from the local database by the Patientid extra. When no record exists, it falls
 * back to the Name and Headpic extras. In mode 0 the referral button returns the patient id and
 * remark to the calling screen. In mode 2 one button sends an audit request through UIAsnTask
 * behind a loading dialog, and another closes the screen.
 */
package com.zenmevo.yipeng.ui.doctor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.referral_patient_info)
public class ReferraPatientActivity extends BaseActivity {
    /**
     * Referral button that returns the patient to the caller (see OnClick); shown only in mode 0.
     */
    @ViewInject(R.id.patient_info_phone_call_btn)
    private LinearLayout ly_one;
    /**
     * Calls agreeMsg when clicked; shown only in mode 2.
     */
    @ViewInject(R.id.patient_info_phone_call_btn_two)
    private LinearLayout ly_two;
    /**
     * Just closes the screen; shown only in mode 2.
     */
    @ViewInject(R.id.patient_info_msg_to_btn)
    private LinearLayout ly_three;
    @ViewInject(R.id.patient_info_case_head_iv)
    private ImageView img_tou;
    @ViewInject(R.id.patient_info_case_namet_tv)
    private TextView txt_name;
    /**
     * Remark text, prefilled from the context extra or built from the patient record; disabled in
     * modes 1 and 2.
     */
    @ViewInject(R.id.content)
    private EditText txt_jiejian;
    @ViewInject(R.id.content_last)
    private TextView txt_last;
    
    private DownLoadImageUtils downLoadImageUtils;
    /**
     * 1 is read-only, 2 shows the audit buttons.
     */
    private int WHERE = 0;// 0 是转诊
    private PatientDB patient;
    /**
     * From the Patientid extra (0 when absent); used for the database lookup and sent as clientid.
     */
    private int clientId;
    private int friendid;//友邻id
    private String patientname;// 患者姓名
    private String headpic;
    /**
     * From the context extra; prefills the remark field and is sent as remark by agreeMsg.
     */
    private String context;
    /**
     * Created in agreeMsg and dismissed in handleMessage once a reply or a failure arrives.
     */
    private Dialog mLoading;
    
    private final String TAG = this.getClass().getSimpleName();
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
        // Expects a ResultInfo in obj. Errorcode 0 posts 2001, which toasts and finishes. The
        // loading dialog is dismissed once the result arrives.
        case 39:
            // A null obj counts as a failed call: the dialog is dismissed and an error toast is
            // shown.
            if(msg.obj != null){
                ResultInfo info = (ResultInfo) msg.obj;
                if (info == null) {
                    Toast.makeText(ReferraPatientActivity.this, R.string.login_error,Toast.LENGTH_LONG)
                            .show();
                } else {
                    if (info.getErrorcode() ==0) {
                        mHandler.sendEmptyMessage(2001);
                    }else{
                        ToastUtil.showToastLong(ReferraPatientActivity.this, "服务访问失败!");                    
                      }
                    // Dismissed after either outcome of the error-code check.
                    DialogFactory.dismissDialog(mLoading);
                }
            } else {
                DialogFactory.dismissDialog(mLoading);
                ToastUtil.showToastLong(ReferraPatientActivity.this, "服务访问失败!");
            }
            break;
            case 2001://接收成功
              ToastUtil.showToastLong(ReferraPatientActivity.this, "接收成功!");  
              finish();
              break;
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        downLoadImageUtils= new DownLoadImageUtils(this);
        downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
        downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
        // The activity must be started with extras; missing int keys default to 0 and missing
        // strings to null.
        Bundle dataBundle = this.getIntent().getExtras();
        clientId = dataBundle.getInt("Patientid", 0);
         WHERE = dataBundle.getInt("WHERE", 0);
         friendid = dataBundle.getInt("friendid", 0);
         context = dataBundle.getString("context");
         patientname = dataBundle.getString("Name");
         headpic = dataBundle.getString("Headpic");
        // May be null when the id has no local record, which selects the fallback branch in
        // initTitle.
        patient = DBFactory.findPatient(clientId);
        initTitle();
    }
    private void initTitle(){       
        setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReferraPatientActivity.this.finish();
            }
        });
        setCenterText("患者情况");
        // Without a record, the name and avatar come from the Name and Headpic extras.
        if(patient == null){
            txt_name.setText(patientname);
            downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT+headpic,img_tou);
        }else{
        txt_name.setText(patient.getName());
        // With a record, patientname and headpic are overwritten from the database, so agreeMsg
        // sends the stored name.
        patientname = patient.getName();
        downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT+patient.getHeadpic(),img_tou);
        headpic = patient.getHeadpic();
        }
        // When no context extra was given, the remark is built as name,gender,description from the
        // record, so a record must exist in that case.
        if(context == null){
            txt_jiejian.setText(patient.getName() +","+ patient.getGender() +","+ patient.getDescription());
        }else{
            txt_jiejian.setText(context);
        }
        txt_jiejian.requestFocus();
        // Any WHERE value other than 0, 1 or 2 keeps the layout's own visibility and leaves the
        // field editable.
        if(WHERE == 0){
            ly_one.setVisibility(View.VISIBLE);
            ly_two.setVisibility(View.GONE);
            ly_three.setVisibility(View.GONE);
            txt_last.setVisibility(View.VISIBLE);
        }else if(WHERE == 1){
            ly_one.setVisibility(View.GONE);
            ly_two.setVisibility(View.GONE);
            ly_three.setVisibility(View.GONE);
            txt_last.setVisibility(View.GONE);
            txt_jiejian.setEnabled(false);
        }else if(WHERE == 2){
            ly_one.setVisibility(View.GONE);
            ly_two.setVisibility(View.VISIBLE);
            ly_three.setVisibility(View.VISIBLE);
            txt_last.setVisibility(View.GONE);
            txt_jiejian.setEnabled(false);
        }
      
    }
    @OnClick({R.id.patient_info_phone_call_btn,R.id.patient_info_msg_to_btn,
              R.id.patient_info_phone_call_btn_two})
     private void OnClick(View v){
        switch(v.getId()){
        case R.id.patient_info_phone_call_btn://标注为转诊
            Intent intent=new Intent();  
            // Uses the database record's client id, so this path needs a non-null patient. The
            // remark is trimmed. PatientsListActivity matches this result code and forwards both
            // extras.
            intent.putExtra("patientid",patient.getClientid());  
            intent.putExtra("remak", txt_jiejian.getText().toString().trim());  
            setResult(PatientsListActivity.ACTIVITY_RESPONE,intent);  
            this.finish();
            break;
        case R.id.patient_info_msg_to_btn:
            this.finish();
          break;
        case R.id.patient_info_phone_call_btn_two:
            agreeMsg();
          break;
            default:break;
        }
    }

    /**
     * Builds the audit request. audit is always 1, and remark carries the context extra as
     * received rather than the field's text.
     */
    private void agreeMsg(){
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("friendid", friendid+""));
        params.add(new BasicNameValuePair("audit", 1+""));
        params.add(new BasicNameValuePair("clientid", clientId +""));
        params.add(new BasicNameValuePair("clientname",patientname));
        params.add(new BasicNameValuePair("remark",context));
        // Kept in mLoading so handleMessage can dismiss it when the reply is handled.
        mLoading = DialogFactory.lodingDialog(this, 0);
        mController.execute(new UIAsnTask(mHandler, params,
                2097188));
    }
}
