/*
 * Binds the views of BookMoreFragment's layout to its fields and wires four of them to its click
 * methods. ButterKnife.inject runs inject when the fragment's view is created, and
 * ButterKnife.reset runs reset when it is destroyed, so these fields are only non-null between
 * those two calls.
 */
package com.lanlevel.app.fragment.bookstore;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

public class BookMoreFragment$$ViewInjector<T extends com.lanlevel.app.fragment.bookstore.BookMoreFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is absent from source, so each of these nine views must
    // exist in the inflated layout; the quoted text names the field in that error.
    target.rvCateNotice = finder.castView(finder.findRequiredView(source, R.id.rv_cate_notice, "field 'rvCateNotice'"), R.id.rv_cate_notice, "field 'rvCateNotice'");
    target.llEmptyText = finder.castView(finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'"), R.id.ll_empty_text, "field 'llEmptyText'");
    target.llEmptySubtext = finder.castView(finder.findRequiredView(source, R.id.ll_empty_subtext, "field 'llEmptySubtext'"), R.id.ll_empty_subtext, "field 'llEmptySubtext'");
    target.llEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
    target.ptrlSv = finder.castView(finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'"), R.id.ptrl_sv, "field 'ptrlSv'");
    View view;
    // One lookup serves both the field and the listener, so the field and the click handler always
    // refer to the same view.
    view = finder.findRequiredView(source, R.id.tv_jinxuan, "field 'tvJinxuan' and method 'clickJinxuan'");
    target.tvJinxuan = finder.castView(view, R.id.tv_jinxuan, "field 'tvJinxuan'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a fast double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickJinxuan();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tuijian, "field 'tvTuijian' and method 'clickTuijian'");
    target.tvTuijian = finder.castView(view, R.id.tv_tuijian, "field 'tvTuijian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickTuijian();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'clickSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.userAvatar, "field 'userAvatar' and method 'clickAvatar'");
    target.userAvatar = finder.castView(view, R.id.userAvatar, "field 'userAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickAvatar();
      }
    });
  }

  /**
   * Clears every injected field so the fragment holds no views once its view is gone; the click
   * listeners stay on the views themselves.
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
