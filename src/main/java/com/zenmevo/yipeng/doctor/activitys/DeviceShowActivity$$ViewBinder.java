/*
 * Copies the views of the activity layout into the fields of a DeviceShowActivity and later clears
 * them. bind finds each view by resource id in the source and casts it to the field's declared
 * type: six TextViews, one PieChart, one RelativeLayout and four ImageViews. unbind sets the same
 * twelve fields back to null. The target may use those fields only between a bind and an unbind.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.zenmevo.yipeng.R;

public class DeviceShowActivity$$ViewBinder<T extends com.zenmevo.yipeng.doctor.activitys.DeviceShowActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ViewBinder生成的代码，用来接收findviewbyViewId所找到的控件
   * 也可用调用xutils中ViewUtils.inject(this);但是要在类中添加相应的注解
   * */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each view is found and then cast before the next id is
    // read, so a failure stops binding at the first bad field and leaves the later fields unset.
    View view;
    // findRequiredView fails with an error when the id is absent from the source. The quoted
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.activity_device_info_time, "field 'mDeviceInfoTime'");
    // castView converts the found View to the field's declared type, here TextView. If the view is
    // of another class, the error again names the field through the same string.
    target.mDeviceInfoTime = finder.castView(view, R.id.activity_device_info_time, "field 'mDeviceInfoTime'");
    view = finder.findRequiredView(source, R.id.activity_device_health_status, "field 'mHealthStatus'");
    target.mHealthStatus = finder.castView(view, R.id.activity_device_health_status, "field 'mHealthStatus'");
    view = finder.findRequiredView(source, R.id.activity_device_show_look_forward_text, "field 'mLookForwardText'");
    target.mLookForwardText = finder.castView(view, R.id.activity_device_show_look_forward_text, "field 'mLookForwardText'");
    view = finder.findRequiredView(source, R.id.activity_device_show_low_head_text, "field 'mLowHeadText'");
    target.mLowHeadText = finder.castView(view, R.id.activity_device_show_low_head_text, "field 'mLowHeadText'");
    view = finder.findRequiredView(source, R.id.activity_device_show_low_head_heavily_text, "field 'mLowHeadHeavilyText'");
    target.mLowHeadHeavilyText = finder.castView(view, R.id.activity_device_show_low_head_heavily_text, "field 'mLowHeadHeavilyText'");
    view = finder.findRequiredView(source, R.id.activity_device_show_raise_head_text, "field 'mRaiseHeadText'");
    target.mRaiseHeadText = finder.castView(view, R.id.activity_device_show_raise_head_text, "field 'mRaiseHeadText'");
    // The cast target here is the chart library's PieChart, so the layout element for this id must
    // be that chart class or a subclass.
    view = finder.findRequiredView(source, R.id.activity_device_show_piechart, "field 'mPieChart'");
    target.mPieChart = finder.castView(view, R.id.activity_device_show_piechart, "field 'mPieChart'");
    // The bar area is bound as a RelativeLayout. The activity hides it and shows it again as a
    // whole.
    view = finder.findRequiredView(source, R.id.activity_device_bar_chart_layout, "field 'mBarChartLayout'");
    target.mBarChartLayout = finder.castView(view, R.id.activity_device_bar_chart_layout, "field 'mBarChartLayout'");
    view = finder.findRequiredView(source, R.id.activity_device_show_look_forward_img, "field 'mLookForwardImg'");
    target.mLookForwardImg = finder.castView(view, R.id.activity_device_show_look_forward_img, "field 'mLookForwardImg'");
    view = finder.findRequiredView(source, R.id.activity_device_show_low_head_img, "field 'mLowHeadImg'");
    target.mLowHeadImg = finder.castView(view, R.id.activity_device_show_low_head_img, "field 'mLowHeadImg'");
    // The field name spells "heavily" with a lowercase h here, unlike the text field above. It
    // must match the activity field exactly.
    view = finder.findRequiredView(source, R.id.activity_device_show_low_head_heavily_img, "field 'mLowHeadheavilyImg'");
    target.mLowHeadheavilyImg = finder.castView(view, R.id.activity_device_show_low_head_heavily_img, "field 'mLowHeadheavilyImg'");
    view = finder.findRequiredView(source, R.id.activity_device_show_raise_head_img, "field 'mRaiseHeadImg'");
    target.mRaiseHeadImg = finder.castView(view, R.id.activity_device_show_raise_head_img, "field 'mRaiseHeadImg'");
  }

  /**
   * Clears each field that bind set, in the same order, so the target keeps no references to the
   * views after this call.
   */
  @Override public void unbind(final T target) {
    target.mDeviceInfoTime = null;
    target.mHealthStatus = null;
    target.mLookForwardText = null;
    target.mLowHeadText = null;
    target.mLowHeadHeavilyText = null;
    target.mRaiseHeadText = null;
    target.mPieChart = null;
    target.mBarChartLayout = null;
    target.mLookForwardImg = null;
    target.mLowHeadImg = null;
    target.mLowHeadheavilyImg = null;
    target.mRaiseHeadImg = null;
  }
}
