/*
 * Copies the two text views of a lecture list row into the holder's fields when ButterKnife binds
 * it, and sets them back to null on unbind.
 */
package com.zenmevo.yipeng.doctor.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmevo.yipeng.R;

    public class LectureListFragment$LectureViewHolder$$ViewBinder<T extends LectureListFragment.LectureViewHolder> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(ButterKnife.Finder finder, T target, Object source) {
            View view;
            // findRequiredView throws when the id is absent from the row and names the field in
            // its message; castView then turns the found view into a TextView.
            view = (View) finder.findRequiredView(source, R.id.lecture_item_title_text, "field 'mTitleText'");
            target.mTitleText = (TextView) finder.castView(view, R.id.lecture_item_title_text, "field 'mTitleText'");
            view = (View) finder.findRequiredView(source, R.id.lecture_item_time, "field 'mTimeText'");
            target.mTimeText = (TextView) finder.castView(view, R.id.lecture_item_time, "field 'mTimeText'");
        }

        @Override
        public void unbind(T target) {
            target.mTitleText = null;
            target.mTimeText = null;
        }
    }
