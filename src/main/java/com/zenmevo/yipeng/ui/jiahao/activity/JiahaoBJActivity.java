/*
 * Edits the jiahao settings: an on/off switch (fre), a price per visit and a template view built
 * by JahaoInterface, then saves them to the server. onCreate first rebuilds the screen from values
 * cached in SharedPreferences and YpApp. It then always requests the current template (message
 * 30033), and a successful reply replaces the cached values. Saving sends message 30034; on
 * success the values are cached again and the screen closes. flag and Isprovateplus together track
 * the switch state; both setinitview and the fre click handler change them.
 */
package com.zenmevo.yipeng.ui.jiahao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.doctor.ui.plus.JahaoInterface;
import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.PlusTemplateResponse;
import com.zenmevo.base.bean.PlusTemplateResponse.PlusTemplate;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.doctor.ui.tool.activity.ClinicTimeActivity;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SetPriceActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_jiahao_bianji)
public class JiahaoBJActivity extends BaseActivity {
    /**
     * Request code for SetPriceActivity. Its result is read only when the result code is
     * ACTIVITY_RESPONETWO.
     */
    private final int ACTIVITY_RESQUST = 122;
    /**
     * Request code for ClinicTimeActivity. It matches no case in onActivityResult, so its result
     * falls to the default branch, which reloads the template.
     */
    private final int ACTIVITY_RESQUST2 = 123;
    private final String TAG = getClass().getSimpleName();
    @ViewInject(R.id.jiahao_layout)
    private LinearLayout has_layout;
    @ViewInject(R.id.jiahao_li_has)
    private LinearLayout null_layout;
    @ViewInject(R.id.txt_tixing)
    private TextView txt_ding;
    @ViewInject(R.id.price_wek_tv)
    private TextView price_view;
    @ViewInject(R.id.txt_tixing2)
    private TextView txt_dibu;
    @ViewInject(R.id.set_charge_wek_rl)
    private RelativeLayout view_setprice;

    @ViewInject(R.id.other_tianjia)
    private TextView txt_buton;
    @ViewInject(R.id.fre)
    private Button fre;

    @ViewInject(R.id.kong_layout)
    private LinearLayout kong_layout;
    private Dialog mLoading;
    private PlusTemplate mobanitem;
    private List<String> tempalte;
    /**
     * Created in initview. setinitview uses it to build the template view, and the save handler
     * reads the edited list back from it.
     */
    private JahaoInterface cat;
    private LinearLayout addview;
    private String cunstr;
    /**
     * Price per visit as text. It starts as the placeholder and is overwritten in onCreate from
     * preferences (default "0"), by the server reply and by SetPriceActivity's result.
     */
    private String oncetimeprivce = "未设置";
    /**
     * 1 means jiahao is on and any other value means off; flag mirrors it.
     */
    private int Isprovateplus;
    public static final int ACTIVITY_RESPONETWO = 141;
    /**
     * Boxed Boolean. `if (flag)` unboxes it, which works because it starts at false and is only
     * ever assigned true or false.
     */
    private Boolean flag = false;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 30033:
                // Dismissed before any parsing, so the loading dialog closes even when the reply
                // is null or the cast throws.
                DialogFactory.dismissDialog(mLoading);
                if (msg.obj != null) {
                    try {
                        PlusTemplateResponse info = (PlusTemplateResponse) msg.obj;
                        // On success, the fetched template and switch state are stored in YpApp
                        // and preferences. tempalte.toString() gives the form "[a, b]" that setstr
                        // parses back later. A non-zero errorcode leaves the screen as it was and
                        // shows no message.
                        if (info.getErrorcode() == 0) {
                            mobanitem = info.getPlustemplate();
                            tempalte = mobanitem.getTempalte();
                            oncetimeprivce = mobanitem.getPrice();
                            Isprovateplus = mobanitem.getIsprovateplus();
                            YpApp.getInstance().setJiahaomoban(tempalte);
                            SharedPreferencesUtil.setValue(this, "jiahaomoban", tempalte.toString());
                            SharedPreferencesUtil.setValue(this, "Isprovateplus", Isprovateplus);
                            setinitview();
                        }
                    } catch (Exception e) {
                        // Any exception, such as a failed cast or a null template list, is only
                        // printed, and the screen keeps its earlier state.
                        e.printStackTrace();
                    }
                } else {
                    showToastShort("获取加号失败。");
                }
                break;
            case 30034:
                DialogFactory.dismissDialog(mLoading);
                if (msg.obj != null) {
                    try {
                        ResultEntity info = (ResultEntity) msg.obj;
                        if (info.getErrorcode() == 0) {
                            showToastShort("保存成功。");
                            // tempalte was set from cat.getTempalte() when save was tapped, so the
                            // cache holds the edited list, even when the switch is off.
                            YpApp.getInstance().setJiahaomoban(tempalte);
                            SharedPreferencesUtil.setValue(this, "jiahaomoban", tempalte.toString());
                            SharedPreferencesUtil.setValue(this, "Isprovateplus", Isprovateplus);
                            // The screen closes only after a confirmed save. On an error code it
                            // stays open and shows the server's message.
                            finish();
                        } else {
                            showToastShort(info.getErrormsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToastShort("设置加号失败。");
                }
                break;
            default:
                break;
        }
    }

    ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initview();
        // The cached template is restored before the network request so the screen shows content
        // while loading. getdata below replaces it if the reply succeeds.
        cunstr = (String) SharedPreferencesUtil.getValue(this, "jiahaomoban", "");
        // Read from "jiahaoprice" with default "0"; the cast assumes a String is stored there.
        oncetimeprivce = ((String) SharedPreferencesUtil.getValue(this, "jiahaoprice", "0")) + "";
        Isprovateplus = (Integer) SharedPreferencesUtil.getValue(this, "Isprovateplus", 0);
        // An empty cache skips setstr, whose substring(1, length - 1) would throw on a string
        // shorter than two characters.
        if (cunstr != null && !cunstr.equals("")) {
            setstr();
            if (tempalte != null) {
                GKLog.e("走成功了吗", "===========3======>" + tempalte);
                setinitview();
            }
        }
        getdata();
        initTitle();
    }

    public void setstr() {
        // Reverses List.toString(): drops the first and last characters, removes every space and
        // splits on commas. "[9:00, 10:00]" becomes ["9:00", "10:00"]. Spaces inside items are
        // removed too, and "[]" yields a one-item list holding an empty string.
        String hete = cunstr.substring(1, cunstr.length() - 1).replaceAll(" ", "");
        cunstr = hete;
        String[] sourceStrArray = cunstr.split(",");
        List<String> listdfd = new ArrayList<String>();
        for (String hrtwe : sourceStrArray) {
            listdfd.add(hrtwe);
        }
        tempalte = listdfd;
        YpApp.getInstance().setJiahaomoban(tempalte);
    }

    private void initTitle() {
        setLeftBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The title's back button asks for confirmation, just as the hardware back key
                // does in onKeyDown.
                dialog();
            }
        });
        setCenterText("设置加号");
        setRightText("保 存");
        setRightTextSize(16);
        setRightLayoutOnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The edited list is read from cat before the branch, so handleMessage can cache
                // it after either kind of save.
                tempalte = cat.getTempalte();
                if (flag) {
                    GKLog.e(TAG, "----" + oncetimeprivce + "----");
                    // With jiahao enabled, saving is blocked while the price is the placeholder,
                    // empty, "0" or "0.00".
                    if (oncetimeprivce.equals("未设置") || oncetimeprivce.equals("") || oncetimeprivce.equals("0") || oncetimeprivce.equals("0.00")) {
                        showToastShort("请设置你的加号价格");
                    } else {
                        mLoading = DialogFactory.lodingDialog(JiahaoBJActivity.this, "正在保存数据");
                        List<NameValuePair> param = new ArrayList<NameValuePair>();
                        param.add(new BasicNameValuePair("isprovideplus", "1"));
                        param.add(new BasicNameValuePair("price", oncetimeprivce));
                        // The template is sent as the list's toString text, e.g. "[9:00, 10:00]",
                        // not as separate parameters.
                        param.add(new BasicNameValuePair("template", cat.getTempalte() + ""));
                        mController.execute(new UIAsnTask(mHandler, param, 30034));
                    }
                } else {
                    GKLog.e(TAG, "----0----");
                    mLoading = DialogFactory.lodingDialog(JiahaoBJActivity.this, "正在保存数据");
                    List<NameValuePair> param = new ArrayList<NameValuePair>();
                    param.add(new BasicNameValuePair("isprovideplus", "0"));
                    // With jiahao off, only isprovideplus=0 is sent; price and template are left
                    // out and the price check is skipped.
                    mController.execute(new UIAsnTask(mHandler, param, 30034));
                }
            }
        });
        view_setprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                // The new price comes back through onActivityResult under request code
                // ACTIVITY_RESQUST.
                bundle.putInt("unit", 3);
                ActivitySkipUtil.startIntentForResult(JiahaoBJActivity.this, JiahaoBJActivity.this, SetPriceActivity.class, bundle, ACTIVITY_RESQUST);
            }
        });
    }

    public void setinitview() {
        // Clears earlier template views first, so calls from onCreate and again from the reply do
        // not stack copies.
        has_layout.removeAllViews();
        // Both branches add the template view. They differ only in the switch image, null_layout
        // visibility and flag.
        if (Isprovateplus == 1) {
            fre.setBackgroundResource(R.drawable.on);
            null_layout.setVisibility(View.VISIBLE);
            addview = cat.JahaoInterface("", this, true);
            has_layout.addView(addview);
            txt_ding.setText(getResources().getString(R.string.jiahao_tixingtwo));
            txt_buton.setText("设置门诊时间");
            txt_dibu.setVisibility(View.GONE);
            kong_layout.setVisibility(View.GONE);
            txt_dibu.setVisibility(View.GONE);
            flag = true;
        } else {
            fre.setBackgroundResource(R.drawable.off);
            null_layout.setVisibility(View.GONE);
            addview = cat.JahaoInterface("", this, true);
            has_layout.addView(addview);
            txt_ding.setText(getResources().getString(R.string.jiahao_tixingtwo));
            txt_buton.setText("设置门诊时间");
            txt_dibu.setVisibility(View.GONE);
            kong_layout.setVisibility(View.GONE);
            txt_dibu.setVisibility(View.GONE);
            flag = false;
        }
        // Empty, "0" and "0.00" show the placeholder; any other value, e.g. "50", shows "50元/次".
        if(oncetimeprivce.equals("")||oncetimeprivce.equals("0")||oncetimeprivce.equals("0.00")){
            price_view.setText("未设置");

        }else{
            price_view.setText(oncetimeprivce+"元/次");

        }

    }

    public void initview() {
        // onCreate calls initview before setinitview, which dereferences cat.
        cat = new JahaoInterface();
        null_layout.setVisibility(View.GONE);
        fre.setBackgroundResource(R.drawable.off);
        // Toggling changes only local state and the visible switch; nothing is sent until save.
        fre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    Isprovateplus = 0;
                    fre.setBackgroundResource(R.drawable.off);
                    null_layout.setVisibility(View.GONE);
                    flag = false;
                } else {
                    Isprovateplus = 1;
                    fre.setBackgroundResource(R.drawable.on);
                    null_layout.setVisibility(View.VISIBLE);
                    flag = true;
                }
            }
        });
    }

    @OnClick(R.id.jiahao_null_btn)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.jiahao_null_btn:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "look_work_time");
                ActivitySkipUtil.startIntentForResult(this, this, ClinicTimeActivity.class, bundle, ACTIVITY_RESQUST2);
                break;
        }
    }

    public void getdata() {
        // The loading dialog stays up until handleMessage dismisses it on message 30033.
        mLoading = DialogFactory.lodingDialog(this, "正在加载加号模板");
        mController.execute(new UIAsnTask(mHandler,
                30033));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_RESQUST:
                switch (resultCode) {
                    case ACTIVITY_RESPONETWO:
                        // The new price is kept only in memory until save sends it. Only the
                        // placeholder value skips the suffix, so "30" is shown as "30元/次".
                        oncetimeprivce = data.getStringExtra("price");
                        if(oncetimeprivce.equals("未设置")){
                            price_view.setText(oncetimeprivce);
                        }else{
                            price_view.setText(oncetimeprivce+"元/次");

                        }
                        break;
                }
                break;
            default:
                // Any other request code, including ACTIVITY_RESQUST2, reloads the template
                // whatever the result code is.
                getdata();
                break;
        }
    }

    private void dialog() {
        // Confirming closes the screen without saving; cancelling only dismisses the dialog and
        // keeps the edits.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否放弃当前编辑内容？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the discard dialog instead of closing the screen; other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
