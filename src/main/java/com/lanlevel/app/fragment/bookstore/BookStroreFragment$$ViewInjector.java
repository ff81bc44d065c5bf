/*
 * Binds ten views from the source layout into the fields of a BookStroreFragment and wires three
 * click handlers on them; reset drops every one of those references again. Each lookup goes
 * through findRequiredView, so a layout that lacks one of these ids fails during inject, and the
 * quoted description names the field or method that needed it. The avatar view calls clickAvatar,
 * while the search frame and the search text both call the same onClick.
 */
package com.lanlevel.app.fragment.bookstore;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

public class BookStroreFragment$$ViewInjector<T extends com.lanlevel.app.fragment.bookstore.BookStroreFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.gvCateHead = finder.castView(finder.findRequiredView(source, R.id.gv_cate_head, "field 'gvCateHead'"), R.id.gv_cate_head, "field 'gvCateHead'");
    target.tvGirlChannel = finder.castView(finder.findRequiredView(source, R.id.tv_girl_channel, "field 'tvGirlChannel'"), R.id.tv_girl_channel, "field 'tvGirlChannel'");
    target.gvGirlChannel = finder.castView(finder.findRequiredView(source, R.id.gv_girl_channel, "field 'gvGirlChannel'"), R.id.gv_girl_channel, "field 'gvGirlChannel'");
    target.tvBoyChannel = finder.castView(finder.findRequiredView(source, R.id.tv_boy_channel, "field 'tvBoyChannel'"), R.id.tv_boy_channel, "field 'tvBoyChannel'");
    target.gvBoyChannel = finder.castView(finder.findRequiredView(source, R.id.gv_boy_channel, "field 'gvBoyChannel'"), R.id.gv_boy_channel, "field 'gvBoyChannel'");
    // The view found here is kept in a local so that it can be stored in the field and also given
    // the listener. The description names both the field and the method, because both depend on
    // this id.
    view = finder.findRequiredView(source, R.id.userAvatar, "field 'userAvatar' and method 'clickAvatar'");
    target.userAvatar = finder.castView(view, R.id.userAvatar, "field 'userAvatar'");
    // DebouncingOnClickListener passes a click on to doClick only when no other click is already
    // being handled, so a quick double tap runs clickAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.findsearch_frame, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = finder.castView(view, R.id.findsearch_frame, "field 'ivSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.productDetailTopLayout = finder.castView(finder.findRequiredView(source, R.id.product_detail_top_layout, "field 'productDetailTopLayout'"), R.id.product_detail_top_layout, "field 'productDetailTopLayout'");
    // This is a second id that also leads to onClick, so tapping the search frame or the search
    // text opens the same search screen.
    view = finder.findRequiredView(source, R.id.findsearch_text, "field 'mSearch' and method 'onClick'");
    target.mSearch = finder.castView(view, R.id.findsearch_text, "field 'mSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.ivHotDot = finder.castView(finder.findRequiredView(source, R.id.iv_hot_dot, "field 'ivHotDot'"), R.id.iv_hot_dot, "field 'ivHotDot'");
  }

  /**
   * Nulls exactly the ten fields that inject set, so the fragment keeps no views after its layout
   * is torn down. The listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.gvCateHead = null;
    target.tvGirlChannel = null;
    target.gvGirlChannel = null;
    target.tvBoyChannel = null;
    target.gvBoyChannel = null;
    target.userAvatar = null;
    target.ivSearch = null;
    target.productDetailTopLayout = null;
    target.mSearch = null;
    target.ivHotDot = null;
  }
}
