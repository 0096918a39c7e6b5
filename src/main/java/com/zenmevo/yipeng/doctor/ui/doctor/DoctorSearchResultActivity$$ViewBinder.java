/*
 * Finds the expandable list and the fail view of a DoctorSearchResultActivity by id and stores
 * them in its fields. Unbind clears both fields, so the activity stops holding the views.
 */
package com.zenmevo.yipeng.doctor.ui.doctor;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.zenmevo.abase.widget.FailView;
import com.zenmevo.yipeng.R;

public class DoctorSearchResultActivity$$ViewBinder<T extends DoctorSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required. The description string is only used in the finder's
    // error message when the id is absent or the cast fails.
    view = finder.findRequiredView(source, R.id.doctor_search_result_expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.doctor_search_result_expandableListView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.doctor_search_result_failView, "field 'failView'");
    target.failView = finder.castView(view, R.id.doctor_search_result_failView, "field 'failView'");
  }

  @Override
  public void unbind(T target) {
    target.expandableListView = null;
    target.failView = null;
  }
}
