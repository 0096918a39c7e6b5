/*
 * Binds the fragment's list and refresh views from the inflated layout, and nulls both fields
 * again on unbind.
 */
package com.zenmevo.yipeng.doctor.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.zenmevo.yipeng.R;

public class HomeFragment$$ViewBinder<T extends com.zenmevo.yipeng.doctor.ui.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, final Object source) {

    View view;
    // findRequiredView fails when the id is absent from the source view, so the layout must
    // contain both ids; castView then stores each view in the target's package-visible field.
    view = finder.findRequiredView(source, R.id.newsListView, "field 'newsListView'");
    target.newsListView = finder.castView(view, R.id.newsListView, "field 'newsListView'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
  }

  @Override
  public void unbind(final T target) {
    target.newsListView = null;
    target.refreshView = null;
  }
}
