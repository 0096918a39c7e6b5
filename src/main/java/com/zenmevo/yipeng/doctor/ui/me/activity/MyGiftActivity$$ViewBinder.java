/*
 * Looks up the three views that MyGiftActivity's bound fields need in the given source, casts each
 * one to its field's type and assigns it. unbind clears the same three fields.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenmevo.yipeng.R;

public class MyGiftActivity$$ViewBinder<T extends MyGiftActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not in the source, so the layout must contain all
        // three ids. The quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.my_gift_nullLinearLayout, "field 'nullLinearLayout'");
        target.nullLinearLayout = finder.castView(view, R.id.my_gift_nullLinearLayout, "field 'nullLinearLayout'");
        view = finder.findRequiredView(source, R.id.my_gift_noticeLinearLayout, "field 'noticeLinearLayout'");
        target.noticeLinearLayout = finder.castView(view, R.id.my_gift_noticeLinearLayout, "field 'noticeLinearLayout'");
        view = finder.findRequiredView(source, R.id.my_gift_listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.my_gift_listView, "field 'listView'");
    }

    /**
     * Once unbind runs, any later access to these fields sees null.
     */
    @Override public void unbind(T target) {
        target.nullLinearLayout = null;
        target.noticeLinearLayout = null;
        target.listView = null;
    }
}
