/*
 * Fills a member row holder's image view and two text views from its inflated row view. Each
 * lookup fails if its id is missing from that row layout, and unbind sets the three fields back to
 * null.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmevo.yipeng.R;

public class HealthGroupDetailActivity$ViewHolder$$ViewBinder<T extends com.zenmevo.yipeng.doctor.ui.patient.activity.HealthGroupDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_name_desc, "field 'tvNameDesc'");
    target.tvNameDesc = finder.castView(view, R.id.tv_name_desc, "field 'tvNameDesc'");
  }

  @Override
  public void unbind(T target) {
    target.ivPicture = null;
    target.tvName = null;
    target.tvNameDesc = null;
  }
}
