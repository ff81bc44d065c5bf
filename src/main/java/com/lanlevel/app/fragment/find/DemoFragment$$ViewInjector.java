/*
 * Binds the rv_cate_notice view of DemoFragment's layout into its rvCateNotice field on inject,
 * and sets that field back to null on reset so the fragment stops holding the destroyed view.
 */
package com.lanlevel.app.fragment.find;

import android.view.View;

import butterknife.ButterKnife;

import my.windnovel.app.R;

public class DemoFragment$$ViewInjector<T extends DemoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_cate_notice, "field 'rvCateNotice'");
    target.rvCateNotice = finder.castView(view, R.id.rv_cate_notice, "field 'rvCateNotice'");
  }

  @Override public void reset(T target) {
    target.rvCateNotice = null;
  }
}
