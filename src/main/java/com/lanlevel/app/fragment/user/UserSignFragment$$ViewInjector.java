/*
 * Binds UserSignFragment's grid, title and back views from the view given to ButterKnife.inject,
 * failing at injection if an id is absent. The back view also gets a debouncing click listener
 * that calls the fragment's onViewClicked, so rapid repeated taps trigger it once. reset nulls the
 * three fields but leaves the listener on the view.
 */
package com.lanlevel.app.fragment.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

public class UserSignFragment$$ViewInjector<T extends UserSignFragment>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder,
      final T target, Object source) {
    target.gvCalandar = finder.castView(finder
        .findRequiredView(source, R.id.gv_calandar, "field 'gvCalandar'"),
        R.id.gv_calandar, "field 'gvCalandar'");
    target.topMenuTextTitle = finder.castView(finder
        .findRequiredView(source, R.id.top_menu_text_title,
            "field 'topMenuTextTitle'"),
        R.id.top_menu_text_title, "field 'topMenuTextTitle'");
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void reset(T target) {
    target.gvCalandar = null;
    target.topMenuTextTitle = null;
    target.ivBack = null;
  }
}
