/*
 * Connects HealthGroupDetailActivity's annotated fields and its onClick handler to views found in
 * source. bind looks up five views, casts each one and stores it on the target. It also gives the
 * description text and the remark-name row debounced click listeners, and both call the same
 * target.onClick, which tells them apart by view id. unbind sets the five fields back to null.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmevo.yipeng.R;

public class HealthGroupDetailActivity$$ViewBinder<T extends com.zenmevo.yipeng.doctor.ui.patient.activity.HealthGroupDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails instead of returning null when an id is absent from the layout, so
    // every view looked up below must exist.
    View view;
    view = finder.findRequiredView(source, R.id.healthGroupDescriptionTextView, "field 'healthGroupDescriptionTextView' and method 'onClick'");
    target.healthGroupDescriptionTextView = finder.castView(view, R.id.healthGroupDescriptionTextView, "field 'healthGroupDescriptionTextView'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.serviceTimeTextView, "field 'serviceTimeTextView'");
    target.serviceTimeTextView = finder.castView(view, R.id.serviceTimeTextView, "field 'serviceTimeTextView'");
    view = finder.findRequiredView(source, R.id.memberListView, "field 'memberListView'");
    target.memberListView = finder.castView(view, R.id.memberListView, "field 'memberListView'");
    view = finder.findRequiredView(source, R.id.remarkNameTextView, "field 'remarkNameTextView'");
    target.remarkNameTextView = finder.castView(view, R.id.remarkNameTextView, "field 'remarkNameTextView'");
    view = finder.findRequiredView(source, R.id.healthGroupLinearLayout, "field 'healthGroupLinearLayout'");
    target.healthGroupLinearLayout = finder.castView(view, R.id.healthGroupLinearLayout, "field 'healthGroupLinearLayout'");
    // This row is looked up only to attach a listener and is stored in no field, so unbind below
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.remarkNameRelativeLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.healthGroupDescriptionTextView = null;
    target.serviceTimeTextView = null;
    target.memberListView = null;
    target.remarkNameTextView = null;
    target.healthGroupLinearLayout = null;
  }
}
