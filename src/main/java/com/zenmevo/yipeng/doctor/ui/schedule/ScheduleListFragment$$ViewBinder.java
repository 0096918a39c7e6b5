/*
 * Connects the six view fields of ScheduleListFragment to the views in its inflated layout and
 * detaches them again, following ButterKnife's ViewBinder contract. bind looks up each view by
 * resource id in the source, casts it to the field's declared type and stores it on the fragment,
 * and unbind sets the same six fields to null. The fragment calls ButterKnife.bind in onCreateView
 * and ButterKnife.unbind in onDestroyView, so the fields are non-null only between those two
 * calls.
 */
package com.zenmevo.yipeng.doctor.ui.schedule;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.FailView;
import com.zenmevo.yipeng.R;

public class ScheduleListFragment$$ViewBinder<T extends ScheduleListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception carrying the quoted field description when the id
    // is absent from the source, so a layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.schedule_list_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.schedule_list_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.schedule_list_rightButtonView, "field 'rightButtonView'");
    target.rightButtonView = finder.castView(view, R.id.schedule_list_rightButtonView, "field 'rightButtonView'");
    view = finder.findRequiredView(source, R.id.schedule_list_leftButtonView, "field 'leftButtonView'");
    target.leftButtonView = finder.castView(view, R.id.schedule_list_leftButtonView, "field 'leftButtonView'");
    view = finder.findRequiredView(source, R.id.schedule_list_addAndDelLinearLayout, "field 'scheduleListAddAndDelLinearLayout'");
    target.scheduleListAddAndDelLinearLayout = finder.castView(view, R.id.schedule_list_addAndDelLinearLayout, "field 'scheduleListAddAndDelLinearLayout'");
    view = finder.findRequiredView(source, R.id.schedule_list_scheduleRelativeLayout, "field 'scheduleRelativeLayout'");
    target.scheduleRelativeLayout = finder.castView(view, R.id.schedule_list_scheduleRelativeLayout, "field 'scheduleRelativeLayout'");
    view = finder.findRequiredView(source, R.id.schedule_list_failView, "field 'failView'");
    target.failView = finder.castView(view, R.id.schedule_list_failView, "field 'failView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.rightButtonView = null;
    target.leftButtonView = null;
    target.scheduleListAddAndDelLinearLayout = null;
    target.scheduleRelativeLayout = null;
    target.failView = null;
  }
}
