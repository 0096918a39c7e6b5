/*
 * Edits one weekday's clinic schedule for a doctor and sends it to the server. onCreate binds the
 * views, registers an observer with ClinicModel (removed again in onDestroy) and builds the
 * controller. It then fills the form from the launching intent's extras, and only after that
 * attaches the listeners, so the text set in initData does not fire any watcher. The user picks a
 * clinic type from a popup list, ticks one or more of three time slots, and chooses either the
 * doctor's default hospital or a typed one. Saving validates the form, encodes the slots and
 * weekday, formats the fee and hands a Bundle to the controller; a success reply for that request
 * closes the screen.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.ClinicModel;

public class ClinicTimeEditActivity  extends BaseActivity
{

  private EditText set_work_time_edittext_leixing;
  private EditText set_work_time_edittext_jiage;
  private EditText set_work_time_edittext_yiyuan;
  private TextView set_work_time_text_yiyuan;
  private TextView set_work_time_text_xingqi;
  private RadioButton work_time_defaule;
  private RadioButton work_time_write;
  private CheckBox set_work_time_checkbox1;
  private CheckBox set_work_time_checkbox2;
  private CheckBox set_work_time_checkbox3;
  private TextView work_time_hospital_txt;
  private TextView work_time_hospital_txt_two;
  private TextView work_time_pay_txt;
  private LinearLayout set_work_time_checkbox1_ll;
  private LinearLayout set_work_time_checkbox2_ll;
  private LinearLayout set_work_time_checkbox3_ll;
  private ListView set_time_pop_listview;

  private PopupWindow popupWindow;

  private ObserverWizard observerWizard;

  private String flag;// 区别点击的是上午或者下午或者夜诊
  /**
   * Local weekday numbering in which Sunday is 1, as read by toServiceWeekday; it is shown to the
   * user through DateUtil.weekDay.
   */
  private int week;// 星期几

  private IController mController;
  
  boolean shangwu;//上午
  boolean xiawu;//下午
  boolean wanshang;//晚上

  private static final String KEY_WEEK = "week";
  private View view;
  private String timeck;// 选中的时间状况
  /**
   * Sent as the string "0" when the type is 停诊 and as "1" for any other type.
   */
  private int isset;// 是否开诊
  private String menzhenleixing;// 出诊类型
  private String guahaofei;// 号费
  private String yiyuan;// 医院
  /**
   * Rebuilt on every submit; it holds the request parameters last handed to the controller.
   */
  private Bundle bundle;

  @Override
  protected void handleSuccessMessage (Message msg)
  {
    super.handleSuccessMessage(msg);
    // Only a success for the save request closes the screen; other request keys get just the base
    // class handling called above.
    switch (msg.what)
    {
      case RequestKey.DOCTOR_SET_WORK_TIME_CODE :
        finish();
        break;

      default:
        break;
    }
  }



  @Override
  protected void onCreate (Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_clinic_time_edit);
    initView();
    // The observer is built with this activity, added to the shared model here and removed in
    // onDestroy, so the two calls must stay paired.
    observerWizard = new ObserverWizard(this, null);
    ClinicModel.getInstance().add(observerWizard);
    mController = new GKController(this, DoctorControllerStrategy.getInstance());
    // initData must follow initView because it writes into the bound views. It must also precede
    // setListener, so its setText calls run before any watcher is attached.
    initData();
    initTitleBar();

    setListener();
  }



  @Override
  protected void onDestroy ()
  {
    super.onDestroy();
    ClinicModel.getInstance().remove(observerWizard);
  }



  private void setListener ()
  {
    // The type field accepts no keyboard input (see initView), so this popup is the way the user
    // changes it.
    set_work_time_edittext_leixing.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick (View v)
      {// 点击弹出出诊类型选择
        showPopupWindow();
        popupWindow.setFocusable(true);
      }
    });
    set_work_time_edittext_leixing.addTextChangedListener(new TextWatcher()
    {

      @Override
      public void onTextChanged (CharSequence s, int start, int before, int count)
      {

      }



      @Override
      public void beforeTextChanged (CharSequence s, int start, int count, int after)
      {


      }



      @Override
      public void afterTextChanged (Editable s)
      {
        // Choosing 停诊 disables and clears the fee and hospital inputs and recolours their labels;
        // any other type re-enables them. The cleared text is not restored when switching back.
        String s1 = s + "";
        if ("停诊".equals(s1))
        {
          set_work_time_edittext_jiage.setEnabled(false);
          set_work_time_edittext_yiyuan.setEnabled(false);
          work_time_defaule.setEnabled(false);
          work_time_write.setEnabled(false);
          work_time_pay_txt.setTextColor(0xff9c9c9c);
          work_time_hospital_txt.setTextColor(0xff9c9c9c);
          work_time_hospital_txt_two.setTextColor(0xff9c9c9c);
          set_work_time_edittext_jiage.setText("");
          set_work_time_edittext_yiyuan.setText("");

        }
        else
        {
          set_work_time_edittext_jiage.setEnabled(true);
          set_work_time_edittext_yiyuan.setEnabled(true);
          work_time_defaule.setEnabled(true);
          work_time_write.setEnabled(true);
          work_time_pay_txt.setTextColor(0xff000000);
          work_time_hospital_txt.setTextColor(0xff000000);
          work_time_hospital_txt_two.setTextColor(0xff000000);
        }
      }
    });
    // Each row layout flips its checkbox so the whole row is tappable; the three row listeners
    // differ only in the box they flip.
    set_work_time_checkbox1_ll.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick (View v)
      {
        if (set_work_time_checkbox1.isChecked())
        {
          set_work_time_checkbox1.setChecked(false);
        }
        else
        {
          set_work_time_checkbox1.setChecked(true);
        }
      }
    });
    set_work_time_checkbox2_ll.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick (View v)
      {
        if (set_work_time_checkbox2.isChecked())
        {
          set_work_time_checkbox2.setChecked(false);
        }
        else
        {
          set_work_time_checkbox2.setChecked(true);
        }
      }
    });
    set_work_time_checkbox3_ll.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick (View v)
      {
        if (set_work_time_checkbox3.isChecked())
        {
          set_work_time_checkbox3.setChecked(false);
        }
        else
        {
          set_work_time_checkbox3.setChecked(true);
        }
      }
    });
    // Tapping or focusing the hospital field selects the typed-hospital radio, so the text entered
    // there is the value read on save.
    set_work_time_edittext_yiyuan.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick (View v)
      {
          work_time_write.setChecked(true);
      }});
    set_work_time_edittext_yiyuan.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      @Override
      public void onFocusChange (View v, boolean hasFocus)
      {
        if(hasFocus){
          work_time_write.setChecked(true);
        }
      }});
    
    set_work_time_edittext_yiyuan.addTextChangedListener(new TextWatcher(){
      private CharSequence temp;  
      private int selectionStart;  
      private int selectionEnd;  
      @Override
      public void onTextChanged (CharSequence s, int start, int before, int count)
      { temp = s;  
      }

      @Override
      public void beforeTextChanged (CharSequence s, int start, int count, int after)
      {

      }

      @Override
      public void afterTextChanged (Editable s)
      {
        int number = s.length();  
        selectionStart = set_work_time_edittext_yiyuan.getSelectionStart();  
        selectionEnd = set_work_time_edittext_yiyuan.getSelectionEnd();  
        // Over 50 characters, the excess just before the selection end is cut and the text written
        // back. setText runs this watcher again on the shorter text.
        if (number > 50) {
          int excess = number - 50;
          // The max keeps the cut from starting below 0. With 55 characters and the cursor at 55,
          // excess is 5, characters 50 to 55 go and the cursor lands at 50. With the cursor at 3,
          // deleteEnd becomes 5, characters 0 to 5 go and the cursor lands at 0.
          int deleteEnd = Math.max(selectionEnd, excess);
          s.delete(deleteEnd - excess, deleteEnd);  
          int tempSelection = deleteEnd - excess;  
          set_work_time_edittext_yiyuan.setText(s);  
          set_work_time_edittext_yiyuan.setSelection(tempSelection); 
          showToastShort("已达到最大输入字数");
        }  
        
      }
      
    });
  }



  @Override
  public void initTitleBar ()
  {
    super.initTitleBar();
    setRightLayout00Text(R.string.save);
    setCenterText("设置门诊时间");
    setRightLayout00OnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick (View v)
      {
          // With the default radio checked, the hospital comes from the doctor-hospital text view;
          // otherwise it comes from the typed field.
          if (work_time_defaule.isChecked())
          {
            yiyuan = set_work_time_text_yiyuan.getText().toString().trim();
          }else
          {
            yiyuan = set_work_time_edittext_yiyuan.getText().toString().trim();
          }
        menzhenleixing = set_work_time_edittext_leixing.getText().toString().trim();
        guahaofei = set_work_time_edittext_jiage.getText().toString().trim();
        shangwu= set_work_time_checkbox1.isChecked();
        xiawu= set_work_time_checkbox2.isChecked();
        wanshang=set_work_time_checkbox3.isChecked();
        // Checks run in this order: at least one slot, then a non-empty type, then a non-empty
        // hospital unless the type is 停诊. An empty fee becomes "0", which submit turns into
        // "0.00".
        if(!shangwu&&!xiawu&&!wanshang){
          showToastShort("请选择要更改的时间段");
        }
        else
        {
          isset = 0;
          if ("".equals(menzhenleixing))
          {
            showToastShort("出诊类型不能为空");
          }
          else
          {
          if ("停诊".equals(menzhenleixing))
          {
            isset = 0;
          }
          else
          {
            isset = 1;

            if ("".equals(yiyuan))
            {
              showToastShort("医院不能为空");
              return;
            }
            if ("".equals(guahaofei))
            {
              guahaofei = "0";
            }
          }
          // Slots are encoded as 1, 2 and 3 for the three checkboxes in that order and joined with
          // commas. Morning plus evening gives "13", then "1,3"; all three give "1,2,3". The
          // builder cannot be empty here because the first check requires a slot.
          StringBuilder sb = new StringBuilder();
          if(shangwu){
            sb.append(1);
          }
          if(xiawu){
            sb.append(2);
          }
          if(wanshang){
            sb.append(3);
          }
          String sbStr = sb.toString();
          timeck="";
          if(sbStr.length()==1){
            timeck=sbStr;
        }else
        {if(sbStr.length()==2){
          timeck = sbStr.substring(0, 1)+","+sbStr.substring(1);
        }else{
          timeck = sbStr.substring(0, 1)+","+sbStr.substring(1, 2)+","+sbStr.substring(2);
        }
        }
        submit(isset, toServiceWeekday(), timeck, menzhenleixing,
            guahaofei, yiyuan);
          }
        }
      }
    });
    // The title bar's left button and the Back key both go through the same exit confirmation.
    setLeftLayoutOnClickListener(new View.OnClickListener()
    {

      @Override
      public void onClick (View v)
      {
        dialog();
      }
    });
  }



  /**
   * Asks for confirmation before leaving; only the positive button is given a listener, and that
   * listener finishes the activity.
   */
  private void dialog ()
  {
    MsgDialog msgDialog = new MsgDialog(this);
    msgDialog.setMsg("是否确定退出当前界面？");
    msgDialog.setPositiveButton(R.string.yes);
    msgDialog.setTitleLayoutVisibility(View.GONE);
    msgDialog.setNegativeButton(R.string.no);
    msgDialog.setPositiveButtonListener(new View.OnClickListener()
    {
      @Override
      public void onClick (View v)
      {
        finish();
      }
    });
    msgDialog.show();
  }



  private void initData ()
  {
    Intent intent = getIntent();
    // getExtras returns null when the intent carries no extras, so the caller must always pass a
    // Bundle. A missing chuzhenleixing defaults to 普通门诊, and a missing hospital or fee to empty
    // text.
    Bundle bundle = intent.getExtras();
    String type = bundle.getString("chuzhenleixing", "普通门诊");
    String hospital = bundle.getString("yiyuan", "");
    String pay = bundle.getString("guahaofei", "");
    flag = bundle.getString("flag");
    week = bundle.getInt("week");
    String docHospatil=bundle.getString("docyiyuan");
    
    set_work_time_edittext_leixing.setText(type);
    set_work_time_edittext_jiage.setText(pay);
    set_work_time_text_yiyuan.setText(docHospatil);
    set_work_time_text_xingqi.setText(DateUtil.weekDay(week));
    // A doctor hospital of 无 leaves no default to offer, so the default radio is disabled and the
    // typed option is preselected.
    if("无".equals(docHospatil)){
      work_time_defaule.setEnabled(false);
      work_time_write.setChecked(true);
    }else{
      work_time_defaule.setChecked(true);
    }
    // The typed field is prefilled only when the slot's hospital differs from the doctor's default
    // one; when they are equal it stays empty and the default radio supplies the value.
    if (!(set_work_time_text_yiyuan.getText().toString().trim())
        .equals(hospital))
    {
     set_work_time_edittext_yiyuan.setText(hospital);
    }
   // A flag of am, pm or yz preselects exactly the matching slot; any other value leaves all three
   // unchecked.
   if("am".equals(flag))
   {
     set_work_time_checkbox1.setChecked(true);
     set_work_time_checkbox2.setChecked(false);
     set_work_time_checkbox3.setChecked(false);
   }
   if("pm".equals(flag))
   {
     set_work_time_checkbox1.setChecked(false);
     set_work_time_checkbox2.setChecked(true);
     set_work_time_checkbox3.setChecked(false);
   }
   if("yz".equals(flag))
   {
     set_work_time_checkbox1.setChecked(false);
     set_work_time_checkbox2.setChecked(false);
     set_work_time_checkbox3.setChecked(true);
   }
  }

  private void initView ()
  {
    set_work_time_text_yiyuan = (TextView) findViewById(R.id.set_work_time_text_yiyuan);
    set_work_time_text_xingqi = (TextView) findViewById(R.id.set_work_time_text_xingqi);
    work_time_hospital_txt=(TextView) findViewById(R.id.work_time_hospital_txt);
    work_time_hospital_txt_two=(TextView) findViewById(R.id.work_time_hospital_txt_two);
    work_time_pay_txt=(TextView) findViewById(R.id.work_time_pay_txt);
    set_work_time_edittext_leixing = (EditText) findViewById(R.id.set_work_time_edittext_leixing);
    set_work_time_edittext_jiage = (EditText) findViewById(R.id.set_work_time_edittext_jiage);
    set_work_time_edittext_yiyuan = (EditText) findViewById(R.id.set_work_time_edittext_yiyuan);
          work_time_defaule = (RadioButton) findViewById(R.id.work_time_defaule);
          work_time_write = (RadioButton) findViewById(R.id.work_time_write);
    set_work_time_checkbox1 = (CheckBox) findViewById(R.id.set_work_time_checkbox1);
    set_work_time_checkbox2 = (CheckBox) findViewById(R.id.set_work_time_checkbox2);
    set_work_time_checkbox3 = (CheckBox) findViewById(R.id.set_work_time_checkbox3);
    set_work_time_checkbox1_ll=(LinearLayout) findViewById(R.id.set_work_time_checkbox1_ll);
    set_work_time_checkbox2_ll=(LinearLayout) findViewById(R.id.set_work_time_checkbox2_ll);
    set_work_time_checkbox3_ll=(LinearLayout) findViewById(R.id.set_work_time_checkbox3_ll);
    // TYPE_NULL blocks keyboard entry, so the type changes only through initData or the popup
    // list.
    set_work_time_edittext_leixing.setInputType(InputType.TYPE_NULL);
  }



  @Override
  public boolean onKeyDown (int keyCode, KeyEvent event)
  {
    // The first Back press (repeat count 0) is consumed and shows the exit dialog; held-key
    // repeats and all other keys go to the base class.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
    {
      dialog();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }



  /**
   * 显示PopupWindow
   */
  private void showPopupWindow ()
  {
    // A fresh popup and adapter are built on every click. The popup is as wide as the type field,
    // and its four options are fixed.
    view = getLayoutInflater().inflate(R.layout.popup_settime, null);
    popupWindow = new PopupWindow(view,
        (int) (set_work_time_edittext_leixing.getWidth() * 1.0),
        LayoutParams.WRAP_CONTENT);
    set_time_pop_listview = (ListView) view.findViewById(R.id.set_time_pop_listview);
    set_time_pop_listview.setDivider(new ColorDrawable(0x44000000));
    set_time_pop_listview.setDividerHeight(1);
    String[] data = { "停诊", "普通门诊", "专家门诊", "特需门诊" };
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
        ClinicTimeEditActivity.this, R.layout.dropdwon_item, data);
    set_time_pop_listview.setAdapter(adapter);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable((getResources().getDrawable(R.drawable.work_time_pop)));
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
    {
      @Override
      public void onDismiss ()
      {
      }
    });
    set_time_pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick (AdapterView<?> parent, View view,
          int position, long id)
      {
        // Writing the choice into the type field fires that field's watcher, so picking 停诊
        // disables the fee and hospital inputs.
        String data = set_time_pop_listview.getItemAtPosition(position).toString();
        set_work_time_edittext_leixing.setText(data);
        dismissPopupWindow();
      }
    });

    popupWindow.showAsDropDown(set_work_time_edittext_leixing, 0, 0);
  }



  private void dismissPopupWindow ()
  {
    // Guards against dismissing before any popup has been created or after it has closed.
    if (popupWindow != null && popupWindow.isShowing())
    {
      popupWindow.dismiss();
    }
  }



  // 本地星期日为1，转为服务器值7；其余减1
  private int toServiceWeekday ()
  {
    // For example, a local 2 becomes 1 and a local 7 becomes 6.
    return week == 1 ? 7 : week - 1;
  }

  /**
   * 提交
   */
  private void submit (int isset, int weekday, String timeck, String menzhen,
      String pay, String hospital)
  {
    // Normalises the fee to two decimals in the guahaofei field, which is what the request uses,
    // not in pay. "12" becomes "12.00", and "12." also becomes "12.00" because split with -1 keeps
    // the empty trailing part. "12.5" becomes "12.50", and "12.345" is cut to "12.34" without
    // rounding. A fee with exactly two decimals leaves guahaofei as it was set on save.
    if(!"".equals(pay)){
    String[] strings = pay.split("\\.", -1);
    GKLog.e("查看挂号费",strings.length+"");
    if(strings.length==1){
      guahaofei = pay+".00";
    }if(strings.length>1){
      int length = strings[1].length();
      if(length==0){
        guahaofei = pay+"00";
      }else if(length==1){
        guahaofei = pay+"0";
      }else if(length==2){
      }else{
        if(length>2){
          String substring = strings[1].substring(0, 2);
          guahaofei = strings[0]+"."+substring;
        }
      }
    }
    }
    // The fee field is refilled with the unformatted pay text, not the normalised value.
    set_work_time_edittext_jiage.setText(pay);
    // For 停诊 the fee and hospital are sent empty, whatever the form held.
    if ("停诊".equals(menzhen))
    {
      guahaofei="";
      yiyuan="";
      hospital="";
    }
    setLoadingDialogText(R.string.empty_str);
    bundle = new Bundle();
    bundle.putString("pay", guahaofei);
    bundle.putString("isset", isset + "");
    bundle.putString("weekday", weekday + "");
    bundle.putString("timeck", timeck);
    bundle.putString("type", menzhen);
    bundle.putString("hosname", hospital);
    // The reply comes back through handleSuccessMessage under this same request key.
    mController.processCommand(RequestKey.DOCTOR_SET_WORK_TIME_CODE, bundle);
  }

}
