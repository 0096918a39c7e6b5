/*
 * Fills the five row-view fields of the schedule adapter's ViewHolder from one inflated
 * schedule_item row, and clears them again, following ButterKnife's ViewBinder contract. The
 * holder's constructor starts bind with the row view as the source, so each row keeps its own
 * holder with these fields set.
 */
package com.zenmevo.yipeng.doctor.ui.schedule;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmevo.yipeng.R;

public class ScheduleListFragment$ScheduleAdapter$ViewHolder$$ViewBinder<T extends ScheduleListFragment.ScheduleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an exception naming the field if the row layout lacks the
    // id.
    view = finder.findRequiredView(source, R.id.schedule_item_timeTextView, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.schedule_item_timeTextView, "field 'timeTextView'");
    view = finder.findRequiredView(source, R.id.schedule_item_patientNameTextView, "field 'patientNameTextView'");
    target.patientNameTextView = finder.castView(view, R.id.schedule_item_patientNameTextView, "field 'patientNameTextView'");
    view = finder.findRequiredView(source, R.id.schedule_item_titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.schedule_item_titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.schedule_item_rightArrowImageView, "field 'rightArrowImageView'");
    target.rightArrowImageView = finder.castView(view, R.id.schedule_item_rightArrowImageView, "field 'rightArrowImageView'");
    // The check box is looked up like the text views; the adapter shows or hides it and reads its
    // checked state according to the fragment's mode.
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
