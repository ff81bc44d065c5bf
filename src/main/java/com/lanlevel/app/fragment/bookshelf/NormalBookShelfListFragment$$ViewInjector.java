/*
 * Binds the bookshelf fragment to its inflated layout. inject looks up each required view by
 * resource id, casts it into the matching field of the target and, for seven of them, attaches a
 * click listener that calls a handler method on the target. reset nulls all eleven fields again,
 * so it must follow inject for the same target, and after it the fragment must not touch those
 * views.
 */
package com.lanlevel.app.fragment.bookshelf;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

/**
 * Generic over T so any subclass of the fragment is bound with the same field and handler mapping.
 * The fields and handlers it reaches must be non-private in the fragment, because this class
 * assigns and calls them from the same package.
 */
public class NormalBookShelfListFragment$$ViewInjector<T extends NormalBookShelfListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // field in that error. castView then converts the view to the field's declared type, so the
    // layout widget and the field type must match.
    target.gvBookshelf = finder.castView(finder.findRequiredView(source, R.id.gv_bookshelf, "field 'gvBookshelf'"), R.id.gv_bookshelf, "field 'gvBookshelf'");
    // One local is reused for every view that needs both a field and a listener, so each listener
    // goes on the view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.toprightbtn, "field 'toprightbtn' and method 'onRightClick'");
    target.toprightbtn = finder.castView(view, R.id.toprightbtn, "field 'toprightbtn'");
    // DebouncingOnClickListener ignores a click that follows too closely on one it has just
    // handled, so a quick double tap runs the handler once. The View argument of doClick is not
    // used.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRightClick();
        }
      });
    view = finder.findRequiredView(source, R.id.backbtn, "field 'backbtn' and method 'back'");
    target.backbtn = finder.castView(view, R.id.backbtn, "field 'backbtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_menu_title, "field 'tvTitle'"), R.id.tv_menu_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_search_right, "field 'ivSearchRight' and method 'clickSearch'");
    target.ivSearchRight = finder.castView(view, R.id.iv_search_right, "field 'ivSearchRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickSearch();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_qiandao, "field 'ivQiandao' and method 'clickQiandao'");
    target.ivQiandao = finder.castView(view, R.id.iv_qiandao, "field 'ivQiandao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickQiandao();
        }
      });
    view = finder.findRequiredView(source, R.id.userAvatar, "field 'userAvatar' and method 'clickAvatar'");
    target.userAvatar = finder.castView(view, R.id.userAvatar, "field 'userAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickAvatar();
        }
      });
    // ivHotDot gets no listener; the fragment only changes its visibility.
    target.ivHotDot = finder.castView(finder.findRequiredView(source, R.id.iv_hot_dot, "field 'ivHotDot'"), R.id.iv_hot_dot, "field 'ivHotDot'");
    view = finder.findRequiredView(source, R.id.tv_sex_left, "field 'tvSexLeft' and method 'onTopLeftClick'");
    target.tvSexLeft = finder.castView(view, R.id.tv_sex_left, "field 'tvSexLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTopLeftClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sex_right, "field 'tvSexRight' and method 'onTopRightClick'");
    target.tvSexRight = finder.castView(view, R.id.tv_sex_right, "field 'tvSexRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTopRightClick();
        }
      });
    // llMiddle is bound without a listener; the fragment only shows or hides it.
    target.llMiddle = finder.castView(finder.findRequiredView(source, R.id.ll_middle, "field 'llMiddle'"), R.id.ll_middle, "field 'llMiddle'");
  }

  /**
   * Clears only the fields. The listeners set in inject stay on the detached views.
   */
  @Override public void reset(T target) {
    target.gvBookshelf = null;
    target.toprightbtn = null;
    target.backbtn = null;
    target.tvTitle = null;
    target.ivSearchRight = null;
    target.ivQiandao = null;
    target.userAvatar = null;
    target.ivHotDot = null;
    target.tvSexLeft = null;
    target.tvSexRight = null;
    target.llMiddle = null;
  }
}
