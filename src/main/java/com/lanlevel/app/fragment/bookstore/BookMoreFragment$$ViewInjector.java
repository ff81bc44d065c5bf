package com.lanlevel.app.fragment.bookstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

import my.windnovel.app.R;

/**
 * Binds the fragment's layout views to its fields and attaches its click handlers. Every id is
 * required, so a layout missing any of them fails when injection runs.
 */
public class BookMoreFragment$$ViewInjector<T extends com.lanlevel.app.fragment.bookstore.BookMoreFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.rvCateNotice = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_cate_notice, "field 'rvCateNotice'"), R.id.rv_cate_notice, "field 'rvCateNotice'");
    target.llEmptyText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'"), R.id.ll_empty_text, "field 'llEmptyText'");
    target.llEmptySubtext = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ll_empty_subtext, "field 'llEmptySubtext'"), R.id.ll_empty_subtext, "field 'llEmptySubtext'");
    target.llEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
    target.ptrlSv = (PullToRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'"), R.id.ptrl_sv, "field 'ptrlSv'");
    View view;
    // The same view is both stored in the field and given the click listener.
    view = (View) finder.findRequiredView(source, R.id.tv_jinxuan, "field 'tvJinxuan' and method 'clickJinxuan'");
    target.tvJinxuan = (TextView) finder.castView(view, R.id.tv_jinxuan, "field 'tvJinxuan'");
    // A debouncing listener ignores a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickJinxuan();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_tuijian, "field 'tvTuijian' and method 'clickTuijian'");
    target.tvTuijian = (TextView) finder.castView(view, R.id.tv_tuijian, "field 'tvTuijian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickTuijian();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'clickSearch'");
    target.ivSearch = (ImageView) finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickSearch();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.userAvatar, "field 'userAvatar' and method 'clickAvatar'");
    target.userAvatar = (ImageView) finder.castView(view, R.id.userAvatar, "field 'userAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickAvatar();
      }
    });
  }

  /**
   * Nulls every bound view when onDestroyView calls ButterKnife.reset. This keeps the fragment
   * from holding the old hierarchy. Fields stay null until the next inject.
   */
  @Override public void reset(T target) {
    target.rvCateNotice = null;
    target.llEmptyText = null;
    target.llEmptySubtext = null;
    target.llEmpty = null;
    target.ptrlSv = null;
    target.tvJinxuan = null;
    target.tvTuijian = null;
    target.ivSearch = null;
    target.userAvatar = null;
  }
}
