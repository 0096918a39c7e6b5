/*
 * Attaches BlackListActivity's three view fields to views in its content layout, and detaches them
 * again. bind looks up each id as a required view, casts it to the field's declared type and
 * stores it on the target. unbind sets every field back to null.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenmevo.yipeng.R;

public class BlackListActivity$$ViewBinder<T extends BlackListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names the field in the error ButterKnife raises when this id is not found in the
    // layout.
    view = finder.findRequiredView(source, R.id.black_list_nullLinearLayout, "field 'nullLinearLayout'");
    target.nullLinearLayout = finder.castView(view, R.id.black_list_nullLinearLayout, "field 'nullLinearLayout'");
    view = finder.findRequiredView(source, R.id.black_list_noticeLinearLayout, "field 'noticeLinearLayout'");
    target.noticeLinearLayout = finder.castView(view, R.id.black_list_noticeLinearLayout, "field 'noticeLinearLayout'");
    view = finder.findRequiredView(source, R.id.black_list_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.black_list_listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.nullLinearLayout = null;
    target.noticeLinearLayout = null;
    target.listView = null;
  }
}
