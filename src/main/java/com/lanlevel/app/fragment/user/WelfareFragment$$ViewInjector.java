/*
 * Binds seven views from a view source onto a WelfareFragment's package-private fields, and later
 * clears them. inject looks up each id through the finder, which fails when a required view is
 * missing, then casts the view to the field's type. reset nulls the same seven fields. The
 * fragment calls inject in onCreateView and reset in onDestroyView, so the fields are only usable
 * between those two calls.
 */
package com.lanlevel.app.fragment.user;

import android.view.View;

import butterknife.ButterKnife;

import my.windnovel.app.R;

// Generated code from Butter Knife. Do not modify!
public class WelfareFragment$$ViewInjector<T extends WelfareFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description only appears in the error raised when the id is absent or the
    // cast fails; the local view is reused for each lookup.
    view = finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
    target.llEmptyText = finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
    view = finder.findRequiredView(source, R.id.ll_empty_subtext, "field 'llEmptySubtext'");
    target.llEmptySubtext = finder.castView(view, R.id.ll_empty_subtext, "field 'llEmptySubtext'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_fulima_num, "field 'tvFulimaNum'");
    target.tvFulimaNum = finder.castView(view, R.id.tv_fulima_num, "field 'tvFulimaNum'");
    view = finder.findRequiredView(source, R.id.tv_sign_num, "field 'tvSignNum'");
    target.tvSignNum = finder.castView(view, R.id.tv_sign_num, "field 'tvSignNum'");
    view = finder.findRequiredView(source, R.id.tv_fuli_num, "field 'tvFuliNum'");
    target.tvFuliNum = finder.castView(view, R.id.tv_fuli_num, "field 'tvFuliNum'");
    view = finder.findRequiredView(source, R.id.tv_share_num, "field 'tvShareNum'");
    target.tvShareNum = finder.castView(view, R.id.tv_share_num, "field 'tvShareNum'");
  }

  /**
   * Must clear exactly the fields inject sets, so the fragment holds no reference into a destroyed
   * view tree.
   */
  @Override public void reset(T target) {
    target.llEmptyText = null;
    target.llEmptySubtext = null;
    target.llEmpty = null;
    target.tvFulimaNum = null;
    target.tvSignNum = null;
    target.tvFuliNum = null;
    target.tvShareNum = null;
  }
}
