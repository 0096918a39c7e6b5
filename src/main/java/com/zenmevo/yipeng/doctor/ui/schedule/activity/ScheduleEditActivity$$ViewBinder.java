/*
 * Connects the schedule edit screen's layout views to the activity's fields and routes their
 * clicks to one handler. bind looks up each view by id in the source, casts it to the field's type
 * and stores it on the target. For nine of the views it also attaches a click listener that
 * forwards to target.onClick. unbind later clears the eleven view fields. The activity relies on
 * bind having run before it touches these fields: its onCreate calls updateClientId, which uses
 * remindPatientLinearLayout, right after binding.
 */
package com.zenmevo.yipeng.doctor.ui.schedule.activity;

import android.view.View;

import com.zenmevo.yipeng.R;

public class ScheduleEditActivity$$ViewBinder<T extends com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleEditActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes bind fail at that view
   * instead of leaving a null field. The quoted description names the field or method involved,
   * which identifies the missing view in the error.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first eight views are stored as fields only and get no click handling here.
    view = finder.findRequiredView(source, R.id.schedule_edit_titleEditText, "field 'titleEditText'");
    target.titleEditText = finder.castView(view, R.id.schedule_edit_titleEditText, "field 'titleEditText'");
    view = finder.findRequiredView(source, R.id.schedule_edit_dateTextView, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.schedule_edit_dateTextView, "field 'dateTextView'");
    view = finder.findRequiredView(source, R.id.schedule_edit_timeTextView, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.schedule_edit_timeTextView, "field 'timeTextView'");
    view = finder.findRequiredView(source, R.id.schedule_edit_patientTextView, "field 'patientTextView'");
    target.patientTextView = finder.castView(view, R.id.schedule_edit_patientTextView, "field 'patientTextView'");
    view = finder.findRequiredView(source, R.id.schedule_edit_remindTimeTypeRelativeLayout, "field 'remindTimeTypeRelativeLayout'");
    target.remindTimeTypeRelativeLayout = finder.castView(view, R.id.schedule_edit_remindTimeTypeRelativeLayout, "field 'remindTimeTypeRelativeLayout'");
    view = finder.findRequiredView(source, R.id.schedule_edit_remindTimeTypeTextView, "field 'remindTimeTypeTextView'");
    target.remindTimeTypeTextView = finder.castView(view, R.id.schedule_edit_remindTimeTypeTextView, "field 'remindTimeTypeTextView'");
    view = finder.findRequiredView(source, R.id.schedule_edit_remarkEditText, "field 'remarkEditText'");
    target.remarkEditText = finder.castView(view, R.id.schedule_edit_remarkEditText, "field 'remarkEditText'");
    view = finder.findRequiredView(source, R.id.schedule_edit_buttonView, "field 'buttonView'");
    target.buttonView = finder.castView(view, R.id.schedule_edit_buttonView, "field 'buttonView'");
    // Each of these three views is stored in a field and also gets a click listener, which is why
    // its description names both the field and the onClick method.
    view = finder.findRequiredView(source, R.id.schedule_edit_remindMeCheckBox, "field 'remindMeCheckBox' and method 'onClick'");
    target.remindMeCheckBox = finder.castView(view, R.id.schedule_edit_remindMeCheckBox, "field 'remindMeCheckBox'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, then calls doClick. Every listener in this method forwards to the same
    // target.onClick, which tells the views apart by their ids.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.schedule_edit_remindPatientCheckBox, "field 'remindPatientCheckBox' and method 'onClick'");
    target.remindPatientCheckBox = finder.castView(view, R.id.schedule_edit_remindPatientCheckBox, "field 'remindPatientCheckBox'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.schedule_edit_remindPatientLinearLayout, "field 'remindPatientLinearLayout' and method 'onClick'");
    target.remindPatientLinearLayout = finder.castView(view, R.id.schedule_edit_remindPatientLinearLayout, "field 'remindPatientLinearLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The remaining views get click handling only; no field on the target keeps a reference to
    // them.
    view = finder.findRequiredView(source, R.id.schedule_edit_titleImageButton, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.schedule_edit_dateRelativeLayout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.schedule_edit_timeRelativeLayout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.schedule_edit_patientRelativeLayout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.schedule_edit_remindMeRelativeLayout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.schedule_edit_remindTimeTypeLinearLayout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleEditText = null;
    target.dateTextView = null;
    target.timeTextView = null;
    target.patientTextView = null;
    target.remindTimeTypeRelativeLayout = null;
    target.remindTimeTypeTextView = null;
    target.remarkEditText = null;
    target.buttonView = null;
    target.remindMeCheckBox = null;
    target.remindPatientCheckBox = null;
    target.remindPatientLinearLayout = null;
  }
}
