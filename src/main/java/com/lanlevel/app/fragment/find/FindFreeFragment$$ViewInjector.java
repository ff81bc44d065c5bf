/*
 * On inject, looks up the required view R.id.rv_cate_notice in the source, casts it and stores it
 * in the fragment's rvCateNotice field. On reset, that field is set back to null.
 */
package com.lanlevel.app.fragment.find;

import android.view.View;

import butterknife.ButterKnife;

import my.windnovel.app.R;

public class FindFreeFragment$$ViewInjector<T extends FindFreeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_cate_notice, "field 'rvCateNotice'");
    target.rvCateNotice = finder.castView(view, R.id.rv_cate_notice, "field 'rvCateNotice'");
  }

  @Override public void reset(T target) {
    target.rvCateNotice = null;
  }
}
