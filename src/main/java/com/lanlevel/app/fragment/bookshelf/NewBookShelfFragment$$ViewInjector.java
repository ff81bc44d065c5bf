/*
 * Binds the shelf fragment's layout views to its fields and wires their clicks, for ButterKnife to
 * run once the layout is inflated. inject looks up each view by id in source, casts it into the
 * matching field on target, and for clickable views attaches a debounced listener that calls the
 * target's handler method. reset nulls the same twelve fields so the fragment stops holding views
 * it no longer shows.
 */
package com.lanlevel.app.fragment.bookshelf;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

public class NewBookShelfFragment$$ViewInjector<T extends com.lanlevel.app.fragment.bookshelf.NewBookShelfFragment> implements ButterKnife.Injector<T> {
  /**
   * Finder hides how views are looked up in source; here the fragment passes its inflated root
   * view. findRequiredView throws if the id is absent and puts the description string into the
   * message, so a layout missing any of these ids fails here instead of leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_cate_notice, "field 'rvCateNotice'");
    // castView casts to the field's declared type; a view of another type throws, with the same
    // description in the message.
    target.rvCateNotice = finder.castView(view, R.id.rv_cate_notice, "field 'rvCateNotice'");
    view = finder.findRequiredView(source, R.id.toprightbtn, "field 'toprightbtn' and method 'onRightClick'");
    target.toprightbtn = finder.castView(view, R.id.toprightbtn, "field 'toprightbtn'");
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across every debounced
    // listener and re-enables it on the next main-thread post. Two quick taps, even on different
    // buttons, therefore run only the first handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Calls the handler on the target passed to this inject call; the listener keeps that
          // reference for as long as the view keeps the listener.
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
    view = finder.findRequiredView(source, R.id.tv_menu_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_menu_title, "field 'tvTitle'");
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
    view = finder.findRequiredView(source, R.id.iv_hot_dot, "field 'ivHotDot'");
    target.ivHotDot = finder.castView(view, R.id.iv_hot_dot, "field 'ivHotDot'");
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
    view = finder.findRequiredView(source, R.id.ll_middle, "field 'llMiddle'");
    target.llMiddle = finder.castView(view, R.id.ll_middle, "field 'llMiddle'");
    view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'clickLlAdd'");
    target.llAdd = finder.castView(view, R.id.ll_add, "field 'llAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickLlAdd();
        }
      });
  }

  /**
   * Called through ButterKnife.reset from onDestroyView. Only the fields are cleared; the click
   * listeners stay attached to the old views.
   */
  @Override public void reset(T target) {
    target.rvCateNotice = null;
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
    target.llAdd = null;
  }
}
