/*
 * Looks up the five views that BookIndexFragment uses, by id, in its inflated layout and stores
 * them in the fragment's fields, then clears those fields again on reset.
 */
package com.lanlevel.app.fragment.bookstore;

import android.view.View;

import butterknife.ButterKnife;

import my.windnovel.app.R;

public class BookIndexFragment$$ViewInjector<T extends com.lanlevel.app.fragment.bookstore.BookIndexFragment> implements ButterKnife.Injector<T> {
  /**
   * ButterKnife.inject in the fragment's onCreateView calls this, so the fields are set before any
   * of them are used there. findRequiredView fails with the quoted field name if the id is absent
   * from source, and castView gives the view the field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_cate_notice, "field 'rvCateNotice'");
    target.rvCateNotice = finder.castView(view, R.id.rv_cate_notice, "field 'rvCateNotice'");
    view = finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
    target.llEmptyText = finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
    view = finder.findRequiredView(source, R.id.ll_empty_subtext, "field 'llEmptySubtext'");
    target.llEmptySubtext = finder.castView(view, R.id.ll_empty_subtext, "field 'llEmptySubtext'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
    target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
  }

  /**
   * ButterKnife.reset in onDestroyView calls this; from then on every view field is null until the
   * next inject.
   */
  @Override public void reset(T target) {
    target.rvCateNotice = null;
    target.llEmptyText = null;
    target.llEmptySubtext = null;
    target.llEmpty = null;
    target.ptrlSv = null;
  }
}
