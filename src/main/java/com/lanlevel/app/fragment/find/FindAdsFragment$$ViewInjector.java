/*
 * Binds three views of FindAdsFragment's layout on inject: the rv_cate_notice list and the
 * tejia_title and tejia_notice texts, stored as rvCateNotice, tvTitle and tvNotice. Each lookup is
 * required, so a missing id fails with the field name in its message.
 */
package com.lanlevel.app.fragment.find;

import android.view.View;

import butterknife.ButterKnife;

import my.windnovel.app.R;

public class FindAdsFragment$$ViewInjector<T extends FindAdsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_cate_notice, "field 'rvCateNotice'");
    target.rvCateNotice = finder.castView(view, R.id.rv_cate_notice, "field 'rvCateNotice'");
    view = finder.findRequiredView(source, R.id.tejia_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tejia_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tejia_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tejia_notice, "field 'tvNotice'");
  }

  /**
   * Sets all three bound fields back to null so the fragment keeps no reference to its destroyed
   * views.
   */
  @Override public void reset(T target) {
    target.rvCateNotice = null;
    target.tvTitle = null;
    target.tvNotice = null;
  }
}
