/*
 * Shows a pick list loaded from the server, with its mode set by the FLAG extra: province, city
 * (which lists schools) or hosip (which lists specialties). initView reads the extras and issues
 * one request for that mode. handleMessage stores the list from message 78, 79 or 80 and, on
 * success, posts SUCCESS_CODE to install a ProvinceAdapter that reads the list matching mark.
 * Choosing a province opens this same activity in city mode for that province, and its result is
 * passed back up through onActivityResult. Choosing a school or specialty returns its name, plus
 * the id for schools, with result 2003 or 2004 and closes.
 */
package com.zenmevo.yipeng.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.Province;
import com.zenmevo.base.bean.ProvinceInfo;
import com.zenmevo.base.bean.School;
import com.zenmevo.base.bean.SchoolInfo;
import com.zenmevo.base.bean.SpecialtyInfo;
import com.zenmevo.base.bean.SpecialtyTwo;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功用: 学校信息选择界面
 */
@ContentView(R.layout.activity_doctor_info)
public class SchoolInfoActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String PROVINCE_TAG = "province";
    /**
     * Extra keys shared with callers. FLAG selects the mode and must be present, since mark is
     * compared with equals everywhere.
     */
    public static final String FLAG = "tag";
    private final String TAG = getClass().getSimpleName();
    private String title;
    private String url;
    private Dialog dialog;
    /**
     * Mode string from FLAG, matched against PROVINCE_TAG, CITY_TAG and HOSIP_TAG; assigned only
     * in initView.
     */
    private String mark;
    /**
     * Set from message 78; read in province mode.
     */
    private List<Province> provinces;
    /**
     * Set from message 80 with specialties; read in hosip mode.
     */
    private List<SpecialtyTwo> provincestwo;
    private static final String CITY_TAG = "city";
    private static final String HOSIP_TAG = "hosip";
    @ViewInject(R.id.doctor_info_listview)
    private ListView mListView;
    /**
     * Request code for the nested city-mode instance started from province mode.
     */
    private final int ACTIVITY_REQUEST_CODE = 3001;
    private int cityId;
    /**
     * Schools from message 79; read in city mode.
     */
    private List<School> cities;
    /**
     * Internal message posted after any successful list load to install the adapter.
     */
    private final int SUCCESS_CODE = 4443;
    /**
     * Province id from the p_id extra. It is sent as provinceid in city mode and as fatherid in
     * hosip mode.
     */
    private int provicId;

    /**
     * Cases 78, 79 and 80 differ only in the result type and the list they fill. Each shows
     * errormsg on a non-zero error code and dismisses the loading dialog.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 78:
                if (msg.obj != null) {
                    ProvinceInfo provinceInfo = (ProvinceInfo) msg.obj;
                    if (provinceInfo == null) {
                        DialogFactory.dismissDialog(dialog);
                        showToastShort(R.string.login_error);
                        return;
                    }
                    if (provinceInfo.getErrorcode() == 0) {
                        provinces = provinceInfo.getProvinces();
                        mHandler.sendEmptyMessage(SUCCESS_CODE);
                    } else {
                        showToastShort(provinceInfo.getErrormsg());
                    }
                    DialogFactory.dismissDialog(dialog);
                }
                break;
            case 79:
                if (msg.obj != null) {
                    SchoolInfo provinceInfo = (SchoolInfo) msg.obj;
                    if (provinceInfo == null) {
                        DialogFactory.dismissDialog(dialog);
                        showToastShort(R.string.login_error);
                        return;
                    }
                    if (provinceInfo.getErrorcode() == 0) {
                        cities = provinceInfo.getSchools();
                        mHandler.sendEmptyMessage(SUCCESS_CODE);
                    } else {
                        showToastShort(provinceInfo.getErrormsg());
                    }
                    DialogFactory.dismissDialog(dialog);
                }
                break;
            case 80:
                if (msg.obj != null) {
                    SpecialtyInfo provinceInfo = (SpecialtyInfo) msg.obj;
                    if (provinceInfo == null) {
                        DialogFactory.dismissDialog(dialog);
                        showToastShort(R.string.login_error);
                        return;
                    }
                    if (provinceInfo.getErrorcode() == 0) {
                        provincestwo = provinceInfo.getSpecialtys();
                        mHandler.sendEmptyMessage(SUCCESS_CODE);
                    } else {
                        showToastShort(provinceInfo.getErrormsg());
                    }
                    DialogFactory.dismissDialog(dialog);
                }
                break;
            // Each recognized mode installs a fresh ProvinceAdapter, which chooses its list by
            // mark. The item listener is set afterwards, so clicks arrive only after a list has
            // loaded.
            case SUCCESS_CODE:
                if (mark.equals(PROVINCE_TAG)) {
                    mListView.setAdapter(new ProvinceAdapter());
                } else if (mark.equals(CITY_TAG)) {
                    mListView.setAdapter(new ProvinceAdapter());
                } else if (mark.equals(HOSIP_TAG)) {
                    mListView.setAdapter(new ProvinceAdapter());
                }
                mListView.setOnItemClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setListener();
        initView();
    }

    /**
     * 功用: 初始化值
     */
    private void initView() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        title = bundle.getString(TITLE);
        url = bundle.getString(URL);
        provicId = bundle.getInt("p_id");
        cityId = bundle.getInt("c_id");
        mark = bundle.getString(FLAG);
        setCenterText(title);
        // Province mode sends no parameters; city and hosip modes both send provicId, under
        // different names. A mark matching none of the three sends no request and leaves the list
        // empty.
        if (mark.equals(PROVINCE_TAG)) {
            getData(2097228, params);
        } else if (mark.equals(CITY_TAG)) {
            params.add(new BasicNameValuePair("provinceid", provicId
                    + ""));
            getData(2097229, params);
        } else if (mark.equals(HOSIP_TAG)) {
            params.add(new BasicNameValuePair("fatherid", provicId
                    + ""));
            getData(2097230, params);
        }

    }

    /**
     * 功用: 获取网络请求的数据
     * @param request_code 请求码
     * @param params 参数
     */
    private void getData(int request_code, List<NameValuePair> params) {
        // The dialog reference is replaced for each request and dismissed by the matching result
        // case.
        dialog = DialogFactory.lodingDialog(this, 0);
        mController
                .execute(new UIAsnTask(mHandler, params, request_code));
    }

    /**
     * 功能: 添加监听事件
     */
    private void setListener() {
        setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the caller with a cancelled result.
        finish();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In province mode, the tapped province's id starts a child in city mode, titled 学校, with
        // ACTIVITY_REQUEST_CODE. This instance stays open until the child answers.
        if (mark.equals(PROVINCE_TAG)) {
            Bundle bundle = new Bundle();
            bundle.putString(SchoolInfoActivity.TITLE, "学校");
            bundle.putString(SchoolInfoActivity.FLAG, SchoolInfoActivity.CITY_TAG);
            bundle.putInt("p_id", provinces.get(position).getProvinceId());
            ActivitySkipUtil.startIntentForResult(this, this,
                    SchoolInfoActivity.class, bundle, ACTIVITY_REQUEST_CODE);
        } else if (mark.equals(CITY_TAG)) {
            // Returns the school name, and its id under hospitalStrid, with result code 2003.
            Intent intent = new Intent();
            intent.putExtra("name", cities.get(position).getSchoolname());
            intent.putExtra("hospitalStrid", cities.get(position).getId());
            setResult(2003, intent);
            finish();

        } else if (mark.equals(HOSIP_TAG)) {
            // Specialty picks return only the name, with result code 2004.
            Intent intent = new Intent();
            intent.putExtra("name", provincestwo.get(position)
                    .getSpecialtyname());
            setResult(2004, intent);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the nested city-mode instance. 2003 is forwarded unchanged and this
        // instance closes, so the original caller receives the school directly. 332 is repackaged
        // as a 2003 result carrying only the name. Other codes, including a cancel from back,
        // leave this list open.
        if (requestCode == ACTIVITY_REQUEST_CODE) {
            switch (resultCode) {
                case 2003:
                    setResult(resultCode, data);
                    finish();
                    break;
                case 332:
                    Intent intent = new Intent();
                    // data must be non-null for result 332, since getStringExtra is called on it.
                    intent.putExtra("name", data.getStringExtra("name"));
                    setResult(2003, intent);
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A single adapter for all three modes. Every method branches on mark, so the list for the
     * current mode must already be set when the adapter is installed.
     */
    private class ProvinceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (mark.equals(PROVINCE_TAG)) {
                return provinces.size();
            } else if (mark.equals(CITY_TAG)) {
                return cities.size();
            }
            // An unknown mark yields zero rows, and getItem then returns null.
            return mark.equals(HOSIP_TAG) ? provincestwo.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            if (mark.equals(PROVINCE_TAG)) {
                return provinces.get(position);
            } else if (mark.equals(CITY_TAG)) {
                return cities.get(position);
            }
            return mark.equals(HOSIP_TAG) ? provincestwo.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodle hodle;
            // Recycled rows reuse the holder stored in their tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                hodle = new ViewHodle();
                convertView = LayoutInflater.from(SchoolInfoActivity.this).inflate(
                        R.layout.privince_item_layout, null);
                hodle.textView = (TextView) convertView
                        .findViewById(R.id.province_name_text);
                hodle.headIV = (ImageView) convertView
                        .findViewById(R.id.mass_msg_item_icon);
                convertView.setTag(hodle);
            } else {
                hodle = (ViewHodle) convertView.getTag();
            }
            if (mark.equals(PROVINCE_TAG)) {
                hodle.textView.setText(provinces.get(position)
                        .getProvinceName());
            } else if (mark.equals(CITY_TAG)) {
                hodle.textView.setText(cities.get(position).getSchoolname());
            } else if (mark.equals(HOSIP_TAG)) {
                hodle.textView.setText(provincestwo.get(position)
                        .getSpecialtyname());
                // The icon is hidden only for specialties. mark is fixed for one instance, so
                // recycled rows never switch modes and never need the icon shown again.
                hodle.headIV.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Holds the row's text and icon views, stored as the row's tag.
         */
        private class ViewHodle {
            private TextView textView;
            private ImageView headIV;
        }
    }

}
