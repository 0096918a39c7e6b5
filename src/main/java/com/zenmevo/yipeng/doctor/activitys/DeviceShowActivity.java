/*
 * Shows one stored device record: the time it was created, a health status text with its color, a
 * pie chart of time spent in four head postures, and four bar images sized by how often each
 * posture was counted. onCreate binds the views and builds both charts in an empty state. It then
 * reads the record id from the Intent, fetches the record from DeviceModel and, when one is found,
 * passes it to onDataReceive. That method updates the status first, then the pie chart, then the
 * bars. Bar sizing needs mMaxBarHeight and mInitialStep, which onCreate sets before it calls
 * onDataReceive. Chart redraws and bar layout changes are posted through the shared Handler.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.DisplayUtil;
import com.zenmevo.base.bean.ZenmeVoDevice;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.DeviceModel;
import com.zenmevo.yipeng.doctor.util.PatientStatusJudgeUtil;
import com.lidroid.xutils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DeviceShowActivity extends BaseActivity {

    /**
     * Intent extra key for the record id. onCreate reads it as a long and uses -1 when it is
     * absent.
     */
    public static final String IS_DEVICE_DATA_ID = "DeviceShowActivity.is_device_data_id";
    public static final String IS_SHOW_ONLY = "DeviceShowActivity.is_show_only";

    @Bind(R.id.activity_device_info_time)
    TextView mDeviceInfoTime;
    @Bind(R.id.activity_device_health_status)
    TextView mHealthStatus;
    @Bind(R.id.activity_device_show_look_forward_text)
    TextView mLookForwardText;
    @Bind(R.id.activity_device_show_low_head_text)
    TextView mLowHeadText;
    @Bind(R.id.activity_device_show_low_head_heavily_text)
    TextView mLowHeadHeavilyText;
    @Bind(R.id.activity_device_show_raise_head_text)
    TextView mRaiseHeadText;
    @Bind(R.id.activity_device_show_piechart)
    PieChart mPieChart;

    @Bind(R.id.activity_device_bar_chart_layout)
    RelativeLayout mBarChartLayout;
    @Bind(R.id.activity_device_show_look_forward_img)
    ImageView mLookForwardImg;
    @Bind(R.id.activity_device_show_low_head_img)
    ImageView mLowHeadImg;
    @Bind(R.id.activity_device_show_low_head_heavily_img)
    ImageView mLowHeadheavilyImg;
    @Bind(R.id.activity_device_show_raise_head_img)
    ImageView mRaiseHeadImg;

    /**
     * Pixel height given to one counted event, set to 10% of mMaxBarHeight.
     */
    private int mInitialStep;
    /**
     * Tallest height any bar may have, in pixels: 18% of the display height.
     */
    private int mMaxBarHeight;

    private Handler handler;
    private PatientStatusEntity mPatientStatus;
    private CountBindingEntity countBindingEntity;

    /**
     * Slice colors, in the same order as the entries built in pieChartDataChange: look front, low
     * head, low head heavily, raise head.
     */
    private List<Integer> mColors;

    /**
     * Defaults to -1 when the Intent has no id extra.
     */
    private long deviceDataId; //传进来的
    private ObjectAnimator anim = null;

    /**
     * Passes the boxed Long as the extra under IS_DEVICE_DATA_ID. No show-only flag is put into
     * the Intent.
     */
    public static void startActivityForShowOnly(Context context, Long deviceId) {
        Intent intent = new Intent(context, DeviceShowActivity.class);
        intent.putExtra(IS_DEVICE_DATA_ID, deviceId);
        context.startActivity(intent);
    }

    /**
     * Holds the status text and color shown in mHealthStatus. They start as the unknown string and
     * gray until setStatus runs.
     */
    public static class PatientStatusEntity {
        private String des;
        private int color;

        public PatientStatusEntity(Context context) {
            des = context.getString(R.string.unknow);
            color = Color.GRAY;
        }

        /**
         * Asks PatientStatusJudgeUtil to classify the record. Each of ILL, HEALTH and DENGER picks
         * its own string and color resource. Any other status leaves the current text and color as
         * they were.
         */
        public void setStatus(ZenmeVoDevice device, Context context) {
            PatientStatusJudgeUtil.PatientStatus patientStatus = PatientStatusJudgeUtil.judgeDeviceDate(device);
            switch (patientStatus) {
                case ILL:
                    des = context.getString(R.string.ill);
                    color = context.getResources().getColor(R.color.ill_color);
                    break;
                case HEALTH:
                    des = context.getString(R.string.health);
                    color = context.getResources().getColor(R.color.health_color);
                    break;
                case DENGER:
                    des = context.getString(R.string.denger);
                    color = context.getResources().getColor(R.color.denger_color);
            }
        }

        public String getDes() {
            return des;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * Formats the four posture counts of one record through the counts string resource. With no
     * record set, each getter formats 0.
     */
    public static class CountBindingEntity {
        ZenmeVoDevice zenmeVoDevice;
        Context context;

        public CountBindingEntity(Context context) {
            this.context = context;
        }

        public void setZenmeVoDevice(ZenmeVoDevice zenmeVoDevice) {
            this.zenmeVoDevice = zenmeVoDevice;
        }

        /**
         * For example, a record with a flat-view count of 7 gives the counts string formatted with
         * 7. A null record gives it formatted with 0.
         */
        public String getLookFrontCount() {
            int count;
            if (zenmeVoDevice == null)
                count = 0;
            else
                count = zenmeVoDevice.getFlatviewCount();
            return String.format(context.getString(R.string.counts), count);
        }

        public String getLowHeadCount() {
            int count;
            if (zenmeVoDevice == null)
                count = 0;
            else
                count = zenmeVoDevice.getLowheadCount();
            return String.format(context.getString(R.string.counts), count);
        }

        public String getLowHeadHeavilyCount() {
            int count;
            if (zenmeVoDevice == null)
                count = 0;
            else
                count = zenmeVoDevice.getLowhead30Count();
            return String.format(context.getString(R.string.counts), count);
        }

        public String getRaiseHeadCount() {
            int count;
            if (zenmeVoDevice == null)
                count = 0;
            else
                count = zenmeVoDevice.getRiseheadCount();
            return String.format(context.getString(R.string.counts), count);
        }
    }

    /**
     * Order matters: views must be bound after setContentView and before initPieChart and
     * initBarChart touch them. The handler must exist before refreshPieChart posts to it. Bar
     * limits must be set before onDataReceive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_show);
        ViewUtils.inject(this);
        initTitleBar();
        mPatientStatus = new PatientStatusEntity(this);
        countBindingEntity = new CountBindingEntity(this);
        ButterKnife.bind(this);
        handler = new Handler();
        deviceDataId = getIntent().getLongExtra(IS_DEVICE_DATA_ID, -1);

        initchartColors();
        initPieChart();
        initBarChart();

        Point outSize = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(outSize);
        // Example: a display 1920 px high gives 345 px here, and the step below becomes 34 px.
        mMaxBarHeight = (int) (outSize.y * 0.18);
        mInitialStep = (int) (mMaxBarHeight * 0.1);

        this.setCenterText(R.string.device_monitor);
        this.setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceShowActivity.this.finish();
            }
        });
        // If no record matches, for example when the id is -1, the pie keeps its placeholder slice
        // and the bar area stays invisible.
        ZenmeVoDevice zenmeVoDevice = DeviceModel.getInstance().getDeviceById(deviceDataId);
        if (zenmeVoDevice != null) {
            onDataReceive(zenmeVoDevice);
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Four colors, added in the order the pie entries are added.
     */
    private void initchartColors() {
        mColors = new ArrayList<>();
        mColors.add(getResources().getColor(R.color.chart_look_forward));
        mColors.add(getResources().getColor(R.color.chart_low_head));
        mColors.add(getResources().getColor(R.color.chart_low_head_heavily));
        mColors.add(getResources().getColor(R.color.chart_raise_head));
    }

    /**
     * Turns off the hole, center text, rotation, tap highlight and slice labels, so the pie only
     * shows slices and a vertical legend at the left. The sizes read from dimension resources are
     * in pixels and are converted with px2dip before they are passed to the legend.
     */
    private void initPieChart() {
        mPieChart.setUsePercentValues(false);
        mPieChart.getDescription().setEnabled(false);

        mPieChart.setDrawHoleEnabled(false);
        mPieChart.setDrawCenterText(false);

        mPieChart.setRotationEnabled(false);
        mPieChart.setHighlightPerTapEnabled(false);
        mPieChart.setDrawEntryLabels(false);
        mPieChart.setTransparentCircleRadius(61f);


        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(15f);
        float dimension = getResources().getDimension(R.dimen.piechart_entity_y_space);
        l.setYEntrySpace(DisplayUtil.px2dip(this, dimension));

        int size = (int) getResources().getDimension(R.dimen.piechart_entity_form_size);
        l.setFormSize(DisplayUtil.px2dip(this, size));
        float desTextSize = DisplayUtil.px2dip(this, getResources().getDimension(R.dimen.text_14));
        l.setTextSize(desTextSize);
        l.setTextColor(getResources().getColor(R.color.text_color_dark));

        // Clears any highlighted slice before the placeholder data is set.
        mPieChart.highlightValues(null);

        noDataPie();
    }


    private void initBarChart() {
        mBarChartLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Placeholder pie used before data arrives and when all times are zero: one slice of value 100
     * with a fixed label, drawn in gray.
     */
    private void noDataPie() {
        List<PieEntry> entries = new ArrayList<>();
        PieEntry pieEntry = new PieEntry(100, "\u672a\u77e5", null);
        entries.add(pieEntry);

        List<Integer> colors = new ArrayList<>();
        colors.add(Color.GRAY);
        refreshPieChart(entries, colors);
    }

    /**
     * Each slice value is a rounded percent of the total time, not the raw time. Example: times 2,
     * 1, 0, 0 give 2/3·100+0.5 → 67 and 1/3·100+0.5 → 33. Rounding can make the sum differ from
     * 100; for times 1, 1, 1, 0 each slice is 33. Each legend label carries its posture name and
     * percent.
     */
    private void pieChartDataChange(ZenmeVoDevice data) {
        int lowHeadHeavily = data.getLowhead30Time();
        int raiseHead = data.getRiseheadTime();
        int lowHead = data.getLowheadTime();
        int lookFront = data.getFlatviewTime();
        int total = lowHeadHeavily + raiseHead + lowHead + lookFront;
        // A total of zero or less would make every division below meaningless, so the placeholder
        // is shown instead.
        if (total <= 0) {
            noDataPie();
        } else {
            List<PieEntry> entries = new ArrayList<>();

            int percent = (int) (lookFront * 1F / total * 100 + 0.5);
            String leble = String.format(getString(R.string.chart_leble_str), getString(R.string.look_front), percent);
            PieEntry lookFrontEntry = new PieEntry(percent, leble, null);
            entries.add(lookFrontEntry);

            percent = (int) (lowHead * 1F / total * 100 + 0.5);
            leble = String.format(getString(R.string.chart_leble_str), getString(R.string.low_head), percent);
            PieEntry lowHeadEntry = new PieEntry(percent, leble, null);
            entries.add(lowHeadEntry);

            percent = (int) (lowHeadHeavily * 1F / total * 100 + 0.5);
            leble = String.format(getString(R.string.chart_leble_str), getString(R.string.low_head_heavily), percent);
            PieEntry lowHeadHeavilyEntry = new PieEntry(percent, leble, null);
            entries.add(lowHeadHeavilyEntry);

            percent = (int) (raiseHead * 1F / total * 100 + 0.5);
            leble = String.format(getString(R.string.chart_leble_str), getString(R.string.raise_head), percent);
            PieEntry raiseHeadEntry = new PieEntry(percent, leble, null);
            entries.add(raiseHeadEntry);
            refreshPieChart(entries, mColors);
        }
    }

    /**
     * Values are not drawn on the slices, so the legend labels carry the percentages. The redraw
     * is posted to the handler rather than done inline, and it skips the call when mPieChart is
     * null.
     */
    private void refreshPieChart(List<PieEntry> entries, List<Integer> colors) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        mPieChart.setData(data);

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mPieChart != null) mPieChart.invalidate();
            }
        });
    }


    /**
     * Each bar height is its count times mInitialStep. If any bar would exceed mMaxBarHeight, all
     * four are scaled by the same factor so the tallest equals the limit. Example with step 34 and
     * limit 345: counts 12, 3, 5, 0 give 408, 102, 170, 0. That exceeds 345, so the heights become
     * 345, 86, 143, 0. When no bar exceeds the limit, the heights are used unscaled.
     */
    public void BarDataChange(ZenmeVoDevice data) {
        mLookForwardText.setText(String.format(getString(R.string.counts), data.getFlatviewCount()));
        mLowHeadText.setText(String.format(getString(R.string.counts), data.getLowheadCount()));
        mLowHeadHeavilyText.setText(String.format(getString(R.string.counts), data.getLowhead30Count()));
        mRaiseHeadText.setText(String.format(getString(R.string.counts), data.getRiseheadCount()));

        int lookFrontCount = data.getFlatviewCount();
        int lowHeadCount = data.getLowheadCount();
        int raiseHeadCount = data.getRiseheadCount();
        int lowHeadOver30degreeCount = data.getLowhead30Count();

        int lookFrontHeight = lookFrontCount * mInitialStep;
        int lowHeadHeight = lowHeadCount * mInitialStep;
        int raiseHeadHeight = raiseHeadCount * mInitialStep;
        int lowHeadOver30degreeHeight = lowHeadOver30degreeCount * mInitialStep;
        if (lookFrontHeight > mMaxBarHeight || lowHeadHeight > mMaxBarHeight || raiseHeadHeight > mMaxBarHeight || lowHeadOver30degreeHeight > mMaxBarHeight) {
            // Picks the largest of the four heights. It is positive here, because at least one
            // height is above the limit, so the divisions below never divide by zero.
            int heightest;
            if (lookFrontHeight > lowHeadHeight)
                heightest = lookFrontHeight;
            else
                heightest = lowHeadHeight;
            if (heightest <= raiseHeadHeight)
                heightest = raiseHeadHeight;
            if (heightest <= lowHeadOver30degreeHeight)
                heightest = lowHeadOver30degreeHeight;
            lookFrontHeight = (int) (mMaxBarHeight * (lookFrontHeight * 1F / heightest));
            lowHeadHeight = (int) (mMaxBarHeight * (lowHeadHeight * 1F / heightest));
            raiseHeadHeight = (int) (mMaxBarHeight * (raiseHeadHeight * 1F / heightest));
            lowHeadOver30degreeHeight = (int) (mMaxBarHeight * (lowHeadOver30degreeHeight * 1F / heightest));
        }
        refreshBarView(lookFrontHeight, lowHeadHeight, raiseHeadHeight, lowHeadOver30degreeHeight);
    }

    /**
     * Runs on the handler. It makes the bar area visible, then sets each image's layout height and
     * requests a new layout. The over-30-degree height goes to mLowHeadheavilyImg.
     */
    public void refreshBarView(final int lookFrontHeight, final int lowHeadHeight, final int raiseHeadHeight, final int lowHeadOver30degreeHeight) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mBarChartLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = mLookForwardImg.getLayoutParams();
                layoutParams.height = lookFrontHeight;
                mLookForwardImg.requestLayout();

                layoutParams = mLowHeadImg.getLayoutParams();
                layoutParams.height = lowHeadHeight;
                mLowHeadImg.requestLayout();

                layoutParams = mLowHeadheavilyImg.getLayoutParams();
                layoutParams.height = lowHeadOver30degreeHeight;
                mLowHeadheavilyImg.requestLayout();

                layoutParams = mRaiseHeadImg.getLayoutParams();
                layoutParams.height = raiseHeadHeight;
                mRaiseHeadImg.requestLayout();
            }
        });
    }

    /**
     * The status must be set before its text and color are read. After the time is shown, the pie
     * and then the bars are refreshed from the same record.
     */
    public void onDataReceive(ZenmeVoDevice zenmeVoDevice) {
        mPatientStatus.setStatus(zenmeVoDevice, this);
        countBindingEntity.setZenmeVoDevice(zenmeVoDevice);

        mHealthStatus.setText(mPatientStatus.getDes());
        mHealthStatus.setTextColor(mPatientStatus.getColor());

        // The pattern puts two spaces between the date and the time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        mDeviceInfoTime.setText(simpleDateFormat.format(zenmeVoDevice.getCreateDate()));

        pieChartDataChange(zenmeVoDevice);
        BarDataChange(zenmeVoDevice);
    }

    /**
     * The same listener is attached to both buttons, so it must tell them apart by the button
     * argument it receives.
     */
    private void showAlertDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener, String positiveBtnStr, String negetiveBtnStr) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(negetiveBtnStr, listener)//设置取消按钮，并给按钮设置一个点击侦听，注意这个OnClickListener使用的是DialogInterface类里的一个内部接口
                .setPositiveButton(positiveBtnStr, listener)//设置确定按钮
                .create();
        dialog.show();
    }
}
