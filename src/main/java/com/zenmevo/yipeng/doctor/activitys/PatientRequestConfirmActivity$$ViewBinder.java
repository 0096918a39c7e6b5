/*
 * Connects PatientRequestConfirmActivity to its layout. bind looks up the avatar, name and phone
 * views by ID into the activity's fields and wires the back, ignore and agree buttons to the
 * activity's onClick, and unbind clears the three view fields.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmevo.yipeng.R;

public class PatientRequestConfirmActivity$$ViewBinder<T extends PatientRequestConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is missing from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.patient_request_confirm_headImageView, "field 'headImageView'");
    target.headImageView = finder.castView(view, R.id.patient_request_confirm_headImageView, "field 'headImageView'");
    view = finder.findRequiredView(source, R.id.patient_request_confirm_nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.patient_request_confirm_nameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.patient_request_confirm_agreeButton_phoneTextView, "field 'phoneTextView'");
    target.phoneTextView = finder.castView(view, R.id.patient_request_confirm_agreeButton_phoneTextView, "field 'phoneTextView'");
    view = finder.findRequiredView(source, R.id.patient_request_confirm_backButton, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap on a button calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.patient_request_confirm_ignoreButton, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.patient_request_confirm_agreeButton, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.headImageView = null;
    target.nameTextView = null;
    target.phoneTextView = null;
  }
}
