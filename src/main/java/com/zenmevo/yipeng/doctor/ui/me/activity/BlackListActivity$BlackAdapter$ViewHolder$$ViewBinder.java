/*
 * Fills the four view fields of a black-list row holder from an inflated row view, and nulls them
 * in unbind. bind runs from the ViewHolder constructor once per newly inflated row. Each id must
 * be present in the row layout and castable to the field's type, or binding fails before the
 * holder is used.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmevo.yipeng.R;

public class BlackListActivity$BlackAdapter$ViewHolder$$ViewBinder<T extends BlackListActivity.BlackAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.black_item_imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.black_item_imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.black_item_textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.black_item_textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.black_item_removeButton, "field 'removeButton'");
    target.removeButton = finder.castView(view, R.id.black_item_removeButton, "field 'removeButton'");
    view = finder.findRequiredView(source, R.id.black_item_relativeLayout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.black_item_relativeLayout, "field 'relativeLayout'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.textView = null;
    target.removeButton = null;
    target.relativeLayout = null;
  }
}
