/*
 * Fills a gift row holder's three text views from a row view found by id, and clears them again on
 * unbind.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmevo.yipeng.R;

public class MyGiftActivity$GiftAdapter$ViewHolder$$ViewBinder<T extends MyGiftActivity.GiftAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: if a row layout lacks one of these ids, bind throws instead of
        // leaving the field null.
        view = finder.findRequiredView(source, R.id.my_gift_item_nameTextView, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.my_gift_item_nameTextView, "field 'nameTextView'");
        view = finder.findRequiredView(source, R.id.my_gift_item_timeTextView, "field 'timeTextView'");
        target.timeTextView = finder.castView(view, R.id.my_gift_item_timeTextView, "field 'timeTextView'");
        view = finder.findRequiredView(source, R.id.my_gift_item_typeTextView, "field 'typeTextView'");
        target.typeTextView = finder.castView(view, R.id.my_gift_item_typeTextView, "field 'typeTextView'");
    }

    /**
     * Clearing the fields drops the holder's references to the row's views.
     */
    @Override public void unbind(T target) {
        target.nameTextView = null;
        target.timeTextView = null;
        target.typeTextView = null;
    }
}
