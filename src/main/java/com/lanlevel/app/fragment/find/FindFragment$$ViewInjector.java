/*
 * Binds the five views of FindFragment's layout and attaches click handlers that route taps on the
 * avatar and search icons to clickAvatar and clickSearch. reset only sets the five fields to null.
 */
package com.lanlevel.app.fragment.find;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

public class FindFragment$$ViewInjector<T extends FindFragment> implements ButterKnife.Injector<T> {
  /**
   * Binds five views. iv_user and iv_search also get click handlers that call clickAvatar and
   * clickSearch.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_consumer, "field 'vpConsumer'");
    target.vpConsumer = finder.castView(view, R.id.vp_consumer, "field 'vpConsumer'");
    // The description names both the field and the method, so a missing iv_user reports both in
    // its error.
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'clickAvatar'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched, so a quick double tap runs clickAvatar once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickAvatar();
        }
      });
    view = finder.findRequiredView(source, R.id.top_menu_text_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.top_menu_text_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'clickSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickSearch();
        }
      });
    // ivHotDot is bound here, so FindFragment's red-dot methods can only run after inject.
    view = finder.findRequiredView(source, R.id.iv_hot_dot, "field 'ivHotDot'");
    target.ivHotDot = finder.castView(view, R.id.iv_hot_dot, "field 'ivHotDot'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views being
   * discarded.
   */
  @Override public void reset(T target) {
    target.vpConsumer = null;
    target.ivUser = null;
    target.tvTitle = null;
    target.ivSearch = null;
    target.ivHotDot = null;
  }
}
