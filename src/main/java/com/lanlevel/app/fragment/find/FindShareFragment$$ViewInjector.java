/*
 * On inject, stores the required view R.id.rv_cate_notice in the fragment's rvCateNotice field and
 * attaches a click listener to R.id.get_icon that calls menuShare. reset only nulls rvCateNotice;
 * the click listener stays on get_icon.
 */
package com.lanlevel.app.fragment.find;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

public class FindShareFragment$$ViewInjector<T extends FindShareFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_cate_notice, "field 'rvCateNotice'");
    target.rvCateNotice = finder.castView(view, R.id.rv_cate_notice, "field 'rvCateNotice'");
    view = finder.findRequiredView(source, R.id.get_icon, "method 'menuShare'");
    // DebouncingOnClickListener drops taps that come in quick succession, so a burst of taps on
    // get_icon runs menuShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.menuShare();
      }
    });
  }

  @Override public void reset(T target) {
    target.rvCateNotice = null;
  }
}
