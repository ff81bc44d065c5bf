package com.lanlevel.app.fragment.bookstore;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

import my.windnovel.app.R;

/**
 * Binds each required view by id. A missing id or wrong view type fails during onCreateView, not
 * at first use.
 */
public class BookIndexFragment$$ViewInjector<T extends com.lanlevel.app.fragment.bookstore.BookIndexFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_cate_notice, "field 'rvCateNotice'");
    target.rvCateNotice = (RecyclerView) finder.castView(view, R.id.rv_cate_notice, "field 'rvCateNotice'");
    view = (View) finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
    target.llEmptyText = (TextView) finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
    view = (View) finder.findRequiredView(source, R.id.ll_empty_subtext, "field 'llEmptySubtext'");
    target.llEmptySubtext = (TextView) finder.castView(view, R.id.ll_empty_subtext, "field 'llEmptySubtext'");
    view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = (View) finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
    target.ptrlSv = (PullToRefreshLayout) finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
  }

  /**
   * Nulls every bound field; called from onDestroyView, after which any view access must wait for
   * the next inject.
   */
  @Override public void reset(T target) {
    target.rvCateNotice = null;
    target.llEmptyText = null;
    target.llEmptySubtext = null;
    target.llEmpty = null;
    target.ptrlSv = null;
  }
}
