/*
 * Fills one schedule row holder from a row view inflated from the schedule item layout. Each of
 * the five views is found by id, cast to the type of the holder's field and stored there, so the
 * list adapter can set text on a recycled row without searching the row again. unbind sets all
 * five fields back to null.
 */
package com.zenmevo.yipeng.doctor.ui.schedule;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmevo.yipeng.R;

public class ScheduleGridFragment$ScheduleListAdapter$ViewHolder$$ViewBinder<T extends com.zenmevo.yipeng.doctor.ui.schedule.ScheduleGridFragment.ScheduleListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The ViewHolder constructor calls this with the newly inflated row as source. Every lookup is
   * required, so a row layout that lacks any of these ids fails on that first bind, with an error
   * that names the missing field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.schedule_item_timeTextView, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.schedule_item_timeTextView, "field 'timeTextView'");
    view = finder.findRequiredView(source, R.id.schedule_item_patientNameTextView, "field 'patientNameTextView'");
    target.patientNameTextView = finder.castView(view, R.id.schedule_item_patientNameTextView, "field 'patientNameTextView'");
    view = finder.findRequiredView(source, R.id.schedule_item_titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.schedule_item_titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.schedule_item_rightArrowImageView, "field 'rightArrowImageView'");
    target.rightArrowImageView = finder.castView(view, R.id.schedule_item_rightArrowImageView, "field 'rightArrowImageView'");
    view = finder.findRequiredView(source, R.id.schedule_item_checkBox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.schedule_item_checkBox, "field 'checkBox'");
  }

  @Override public void unbind(T target) {
    target.timeTextView = null;
    target.patientNameTextView = null;
    target.titleTextView = null;
    target.rightArrowImageView = null;
    target.checkBox = null;
  }
}
