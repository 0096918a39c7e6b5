/*
 * Connects the schedule grid fragment to its inflated layout. bind looks up the month label, the
 * day grid and the day's schedule list by id and stores them in the fragment's fields. It then
 * points both month arrow buttons at the fragment's single onClick method, which tells them apart
 * by view id. unbind clears only the three view fields.
 */
package com.zenmevo.yipeng.doctor.ui.schedule;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmevo.yipeng.R;

public class ScheduleGridFragment$$ViewBinder<T extends com.zenmevo.yipeng.doctor.ui.schedule.ScheduleGridFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup is required: if the layout has no view with this id, binding fails at once with
    // an error that names this field, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.schedule_grid_dateTextView, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.schedule_grid_dateTextView, "field 'dateTextView'");
    view = finder.findRequiredView(source, R.id.schedule_grid_gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.schedule_grid_gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.schedule_grid_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.schedule_grid_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.schedule_grid_lastMonthImageButton, "method 'onClick'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap does not move the month twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schedule_grid_nextMonthImageButton, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * ButterKnife.unbind in the fragment's onDestroyView calls this method.
   */
  @Override public void unbind(T target) {
    target.dateTextView = null;
    target.gridView = null;
    target.listView = null;
  }
}
