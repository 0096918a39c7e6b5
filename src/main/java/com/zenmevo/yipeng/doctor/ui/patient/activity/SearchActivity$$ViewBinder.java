/*
 * Binding code that ButterKnife.bind runs for SearchActivity. bind looks up each of the five
 * annotated views by id in the source and assigns it to the matching package-visible field; unbind
 * clears those same fields to null. findRequiredView throws, naming the field, when an id is
 * missing from the layout, so the layout and the @Bind ids must stay in step.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.FailView;
import com.zenmevo.abase.widget.SearchEditText;
import com.zenmevo.yipeng.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.searchEditText, "field 'searchEditText'");
        // castView converts to the field's declared type, so a view of another class under this id
        // fails here.
        target.searchEditText = finder.castView(view, R.id.searchEditText, "field 'searchEditText'");
        view = finder.findRequiredView(source, R.id.searchListView, "field 'searchListView'");
        target.searchListView = finder.castView(view, R.id.searchListView, "field 'searchListView'");
        view = finder.findRequiredView(source, R.id.failView, "field 'failView'");
        target.failView = finder.castView(view, R.id.failView, "field 'failView'");
        view = finder.findRequiredView(source, R.id.cancelButtonView, "field 'cancelButtonView'");
        target.cancelButtonView = finder.castView(view, R.id.cancelButtonView, "field 'cancelButtonView'");
        view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
        target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    }

    @Override
    public void unbind(T target) {
        target.searchEditText = null;
        target.searchListView = null;
        target.failView = null;
        target.cancelButtonView = null;
        target.textView = null;
    }
}
