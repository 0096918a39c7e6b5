/*
 * Looks up the management screen's views by layout id and stores them in the activity's fields. It
 * also attaches listeners to four clickable views, and each of those listeners forwards the click
 * to the activity's single onClick method, which switches on the view id. A debouncing listener
 * drops a repeated tap that arrives before the previous click is handled. unbind only clears the
 * stored fields.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmevo.yipeng.R;

public class DoctorGroupManageActivity$$ViewBinder<T extends com.zenmevo.yipeng.doctor.ui.doctor.group.DoctorGroupManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a renamed
    // or removed layout id shows up here at bind time.
    view = (View) finder.findRequiredView(source, R.id.doctor_group_manage_groupNameTextView, "field 'groupNameTextView'");
    target.groupNameTextView = finder.castView(view, R.id.doctor_group_manage_groupNameTextView, "field 'groupNameTextView'");
    view = (View) finder.findRequiredView(source, R.id.doctor_group_manage_groupMemberGridView, "field 'groupMemberGridView'");
    target.groupMemberGridView = finder.castView(view, R.id.doctor_group_manage_groupMemberGridView, "field 'groupMemberGridView'");
    view = (View) finder.findRequiredView(source, R.id.doctor_group_manage_groupNameImageView, "field 'groupNameImageView'");
    target.groupNameImageView = finder.castView(view, R.id.doctor_group_manage_groupNameImageView, "field 'groupNameImageView'");
    // This row is both a field and a click target, so it is cast into the field and then given a
    // listener.
    view = (View) finder.findRequiredView(source, R.id.doctor_group_manage_deleteMemberRelativeLayout, "field 'deleteMemberRelativeLayout' and method 'onClick'");
    target.deleteMemberRelativeLayout = finder.castView(view, R.id.doctor_group_manage_deleteMemberRelativeLayout, "field 'deleteMemberRelativeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.doctor_group_manage_deleteMemberLineView, "field 'deleteMemberLineView'");
    // The divider line is used only for hiding, so it is kept as a plain View with no cast.
    target.deleteMemberLineView = view;
    // The group name row is only a click target and has no field, so the view is not cast.
    view = (View) finder.findRequiredView(source, R.id.doctor_group_manage_groupNameRelativeLayout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.doctor_group_manage_deleteMember_clearMsgRelativeLayout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.doctor_group_manage_deleteMember_deleteGroupButton, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the five fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.groupNameTextView = null;
    target.groupMemberGridView = null;
    target.groupNameImageView = null;
    target.deleteMemberRelativeLayout = null;
    target.deleteMemberLineView = null;
  }
}
