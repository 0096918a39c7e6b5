/*
 * Fills the member grid cell holder's image, name and container fields from one inflated cell
 * view, so the adapter can reuse a cell without looking its children up again; unbind clears those
 * three fields.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.group;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmevo.yipeng.R;

public class DoctorGroupManageActivity$GroupMemberAdapter$ViewHolder$$ViewBinder<T extends com.zenmevo.yipeng.doctor.ui.doctor.group.DoctorGroupManageActivity.GroupMemberAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the cell's root view passed from the holder's constructor, and each id must exist in
   * the cell layout or binding fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.doctor_group_member_item_imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.doctor_group_member_item_imageView, "field 'imageView'");
    view = (View) finder.findRequiredView(source, R.id.doctor_group_member_item_textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.doctor_group_member_item_textView, "field 'textView'");
    view = (View) finder.findRequiredView(source, R.id.doctor_group_member_item_relativeLayout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.doctor_group_member_item_relativeLayout, "field 'relativeLayout'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.textView = null;
    target.relativeLayout = null;
  }
}
