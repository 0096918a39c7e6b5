/*
 * Connects ScheduleDetailActivity's view fields to its layout: bind looks up ten required views by
 * resource id in the given source, casts each to its field's type and stores it on the target, and
 * unbind clears the same ten fields. The patient card is the only view that also gets a click
 * handler, which forwards to the target's onClick. bind must run before the activity touches any
 * of these fields, and after unbind they are null again.
 */
package com.zenmevo.yipeng.doctor.ui.schedule.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmevo.yipeng.R;

public class ScheduleDetailActivity$$ViewBinder<T extends ScheduleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is absent from source,
    // so a layout missing any of these views stops binding at that view instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.schedule_detail_patientImageView, "field 'patientImageView'");
    target.patientImageView = finder.castView(view, R.id.schedule_detail_patientImageView, "field 'patientImageView'");
    view = finder.findRequiredView(source, R.id.schedule_detail_nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.schedule_detail_nameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.schedule_detail_patientCardLinearLayout, "field 'patientCardLinearLayout' and method 'onClick'");
    target.patientCardLinearLayout = finder.castView(view, R.id.schedule_detail_patientCardLinearLayout, "field 'patientCardLinearLayout'");
    // The debouncing listener drops further clicks that arrive before the main thread re-enables
    // it, so a rapid double tap on the card calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.schedule_detail_titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.schedule_detail_titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.schedule_detail_dateTextView, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.schedule_detail_dateTextView, "field 'dateTextView'");
    view = finder.findRequiredView(source, R.id.schedule_detail_remindTitleTextView, "field 'remindTitleTextView'");
    target.remindTitleTextView = finder.castView(view, R.id.schedule_detail_remindTitleTextView, "field 'remindTitleTextView'");
    view = finder.findRequiredView(source, R.id.schedule_detail_remindTypeTextView, "field 'remindTypeTextView'");
    target.remindTypeTextView = finder.castView(view, R.id.schedule_detail_remindTypeTextView, "field 'remindTypeTextView'");
    view = finder.findRequiredView(source, R.id.schedule_detail_remarkTextView, "field 'remarkTextView'");
    target.remarkTextView = finder.castView(view, R.id.schedule_detail_remarkTextView, "field 'remarkTextView'");
    view = finder.findRequiredView(source, R.id.schedule_detail_remarkLinearLayout, "field 'remarkLinearLayout'");
    target.remarkLinearLayout = finder.castView(view, R.id.schedule_detail_remarkLinearLayout, "field 'remarkLinearLayout'");
    view = finder.findRequiredView(source, R.id.schedule_detail_sendMsgButtonView, "field 'sendMsgButtonView'");
    target.sendMsgButtonView = finder.castView(view, R.id.schedule_detail_sendMsgButtonView, "field 'sendMsgButtonView'");
  }

  /**
   * Only the field references are cleared; the click listener set on the patient card view stays
   * attached to that view.
   */
  @Override public void unbind(T target) {
    target.patientImageView = null;
    target.nameTextView = null;
    target.patientCardLinearLayout = null;
    target.titleTextView = null;
    target.dateTextView = null;
    target.remindTitleTextView = null;
    target.remindTypeTextView = null;
    target.remarkTextView = null;
    target.remarkLinearLayout = null;
    target.sendMsgButtonView = null;
  }
}
