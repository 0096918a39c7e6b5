/*
 * Lets the user collect image paths in three categories (report, medical, other), each shown in
 * its own four-column grid and capped at 12 images. The starting lists come from the launching
 * Intent under the REPORT_IMGS, MEDICAL_IMGS and OTHER_IMGS keys. Each category's picker button
 * opens ImageAlbumActivity with a distinct request code. onActivityResult uses that code to route
 * the picked paths to the right list, after dropping paths already present. The upload button
 * returns all three lists to the caller under the same keys and closes the screen.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.ui.ImageAlbumActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.adapter.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class MedicalInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_info);
        // initData must run before initView, because initView builds each adapter over the list
        // fields that initData assigns.
        initData();
        initTitleBar();
        initView();
    }

    private void initData() {
        Intent data = getIntent();
        if (data == null) {
            ToastUtil.showToastShort(MedicalInfoActivity.this, "未知错误");
            return;
        }
        // A missing extra becomes a fresh empty list, so the size() checks and addAll calls made
        // later always have a list to work on.
        ArrayList<String> reportImgs = getIntent().getStringArrayListExtra(REPORT_IMGS);
        if (reportImgs != null) {
            reportList = reportImgs;
        } else {
            reportList = new ArrayList<>();
        }
        ArrayList<String> medicalImgs = getIntent().getStringArrayListExtra(MEDICAL_IMGS);
        if (medicalImgs != null) {
            medicalList = medicalImgs;
        } else {
            medicalList = new ArrayList<>();
        }
        ArrayList<String> otherImgs = getIntent().getStringArrayListExtra(OTHER_IMGS);
        if (otherImgs != null) {
            otherList = otherImgs;
        } else {
            otherList = new ArrayList<>();
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("服务完成");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each of the three categories is wired the same way: a RecyclerView with its own
     * SimpleAdapter, and a picker button whose request code ties the album result back to that
     * category.
     */
    private void initView() {
        reportRecy = (RecyclerView) findViewById(R.id.act_med_upload_report_recy);
        reportAdapter = new SimpleAdapter(reportList);
        reportRecy.setAdapter(reportAdapter);
        // Four columns, so the 12-image cap fills at most three rows.
        reportRecy.setLayoutManager(new GridLayoutManager(this, 4));
        medicalRecy = (RecyclerView) findViewById(R.id.act_med_upload_medical_recy);
        medicalAdapter = new SimpleAdapter(medicalList);
        medicalRecy.setAdapter(medicalAdapter);
        medicalRecy.setLayoutManager(new GridLayoutManager(this, 4));
        otherRecy = (RecyclerView) findViewById(R.id.act_med_upload_other_recy);
        otherAdapter = new SimpleAdapter(otherList);
        otherRecy.setAdapter(otherAdapter);
        otherRecy.setLayoutManager(new GridLayoutManager(this, 4));
        reportSelectImg = (RelativeLayout) findViewById(R.id.act_med_upload_report_img);
        medicalSelectImg = (RelativeLayout) findViewById(R.id.act_med_upload_medical_img);
        otherSelectImg = (RelativeLayout) findViewById(R.id.act_med_upload_other_img);
        reportSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album only opens while there is room, and it is told how many more it may
                // return. For example, with 5 report images it receives count = 12 - 5 = 7. At 12
                // images a toast is shown instead.
                if (reportList.size() < maxImageNum) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("count", maxImageNum - reportList.size());
                    // reportReqCode is what lets onActivityResult add the returned paths to
                    // reportList rather than to another category.
                    ActivitySkipUtil.startIntentForResult(MedicalInfoActivity.this, ImageAlbumActivity.class, bundle, reportReqCode);
                } else {
                    ToastUtil.showToastShort(MedicalInfoActivity.this, "最多" + maxImageNum + "张图片");
                }
            }
        });
        medicalSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (medicalList.size() < maxImageNum) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("count", maxImageNum - medicalList.size());
                    ActivitySkipUtil.startIntentForResult(MedicalInfoActivity.this, ImageAlbumActivity.class, bundle, medicalReqCode);
                } else {
                    ToastUtil.showToastShort(MedicalInfoActivity.this, "最多" + maxImageNum + "张图片");
                }
            }
        });
        otherSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otherList.size() < maxImageNum) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("count", maxImageNum - otherList.size());
                    ActivitySkipUtil.startIntentForResult(MedicalInfoActivity.this, ImageAlbumActivity.class, bundle, otherReqCode);
                } else {
                    ToastUtil.showToastShort(MedicalInfoActivity.this, "最多" + maxImageNum + "张图片");
                }
            }
        });
        findViewById(R.id.act_med_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result reuses the input keys, so a caller can pass these lists back in on
                // the next launch and resume where it left off.
                Intent data = new Intent();
                data.putExtra(REPORT_IMGS, reportList);
                data.putExtra(MEDICAL_IMGS, medicalList);
                data.putExtra(OTHER_IMGS, otherList);

                setResult(MedicalInfoActivity.RESULT_OK, data);
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled album, leaves all three lists and grids
        // untouched.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The album returns the chosen paths as a String ArrayList under "list".
            ArrayList<String> list = bundle.getStringArrayList("list");
            // 拷贝到自己的目录
            list = PhotoUtil.saveImageAs(list, true);
            // The request code selects the target category; an unrecognised code adds nothing.
            switch (requestCode) {
                case reportReqCode:
                    // Paths already in the category are removed from the incoming list before the
                    // append, then the grid is told to redraw.
                    List<String> newlist0 = removeDup(reportList, list);
                    reportList.addAll(newlist0);
                    reportAdapter.notifyDataSetChanged();
                    break;
                case medicalReqCode:
                    List<String> newlist1 =  removeDup(medicalList, list);
                    medicalList.addAll(newlist1);
                    medicalAdapter.notifyDataSetChanged();
                    break;
                case otherReqCode:
                    List<String> newlist2 =  removeDup(otherList, list);
                    otherList.addAll(newlist2);
                    otherAdapter.notifyDataSetChanged();
                    break;
            }

        }
    }

    /**
     * 去重处理
     */
    private List<String> removeDup(List<String> exits, List<String> source){
        // Works in place on source: for each existing path, the first equal entry in source is
        // removed. For example, exits [a, b] and source [b, c, a] leave source as [c].
        for (String item : exits){
            for (String s:source){
                if (item.equals(s)){
                    // The inner loop stops right after remove, because continuing the for-each
                    // over a list just changed would throw ConcurrentModificationException.
                    source.remove(s);
                    break;
                }
            }
        }
        // Returns the same list object it was given, now trimmed, not a copy.
        return source;
    }
    /**
     * Per-category image cap, used both to block the picker and to compute the "count" passed to
     * it.
     */
    private final int maxImageNum = 12;
    /**
     * Request codes only need to differ from one another, so onActivityResult can tell which
     * picker answered.
     */
    private final int reportReqCode = 502;
    private final int medicalReqCode = 503;
    private final int otherReqCode = 504;
    /**
     * Hold the current paths for each category; they are appended to in onActivityResult and
     * returned on upload.
     */
    private ArrayList<String> reportList;
    private ArrayList<String> medicalList;
    private ArrayList<String> otherList;

    private RecyclerView reportRecy;
    private RecyclerView medicalRecy;
    private RecyclerView otherRecy;
    private SimpleAdapter reportAdapter;
    private SimpleAdapter medicalAdapter;
    private SimpleAdapter otherAdapter;
    private RelativeLayout reportSelectImg;
    private RelativeLayout medicalSelectImg;
    private RelativeLayout otherSelectImg;

    /**
     * Shared keys for both the incoming extras and the outgoing result extras.
     */
    public static final String REPORT_IMGS = "report_images";
    public static final String MEDICAL_IMGS = "medical_images";
    public static final String OTHER_IMGS = "other_images";
}
