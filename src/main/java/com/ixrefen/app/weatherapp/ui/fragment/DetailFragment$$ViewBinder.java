/*
 * Wires the two views that a DetailFragment marks with Bind into its fields: bind finds each id in
 * the source view, requires it to exist, casts it to the field's type and assigns it.
 */
package com.ixrefen.app.weatherapp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixrefen.app.weatherapp.R;

public class DetailFragment$$ViewBinder<T extends DetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_details, "field 'recycle_details'");
    target.recycleDetails = finder.castView(view, R.id.recycle_details, "field 'recycle_details'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.listView = finder.castView(view, R.id.list_view, "field 'list_view'");
  }

  /**
   * Drops both view references, so the fragment must bind again before it uses them.
   */
  @Override public void unbind(T target) {
    target.recycleDetails = null;
    target.listView = null;
  }
}
