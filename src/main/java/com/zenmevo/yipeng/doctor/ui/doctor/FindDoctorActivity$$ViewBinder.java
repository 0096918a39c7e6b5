/*
 * Wires FindDoctorActivity's views. It stores the search field and the delete button in fields,
 * and routes clicks from six views to target.onClick: the delete button and the invite, search,
 * contact list, work and education entries. Each click goes through ButterKnife's
 * DebouncingOnClickListener, which ignores a click that follows too closely after another. Because
 * views are found in source, bind must run after the layout is set. unbind clears only the two
 * fields and leaves the click listeners on the views.
 */
package com.zenmevo.yipeng.doctor.ui.doctor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmevo.yipeng.R;

public class FindDoctorActivity$$ViewBinder<T extends FindDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.doctor_search_searchEditText, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.doctor_search_searchEditText, "field 'searchEditText'");
    // The delete button is found once and serves as both a field and a click source, so its
    // description names both.
    view = finder.findRequiredView(source, R.id.doctor_search_deleteImageButton, "field 'deleteImageButton' and method 'onClick'");
    target.deleteImageButton = finder.castView(view, R.id.doctor_search_deleteImageButton, "field 'deleteImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These four views are bound only for clicks and get no field.
    view = finder.findRequiredView(source, R.id.doctor_search_inviteDoctorRelativeLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.doctor_search_searchButton, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.doctor_search_contactListRelativeLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.doctor_search_workRelativeLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.doctor_search_educationRelativeLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.searchEditText = null;
    target.deleteImageButton = null;
  }
}
