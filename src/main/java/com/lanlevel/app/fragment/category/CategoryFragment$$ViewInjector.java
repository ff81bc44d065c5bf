/*
 * Binds the views in CategoryFragment's layout to the fragment's package-visible fields, wires
 * four of them to its click methods, and later clears those fields. The Finder looks each id up
 * inside source, which is the inflated root in this program. inject is called when the view is
 * built and reset when it is torn down. Between those two calls, every listed field points at a
 * live view. Each lookup is required, so a layout that lacks any listed id makes the whole inject
 * call fail rather than leave one field null.
 */
package com.lanlevel.app.fragment.category;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

/**
 * Typed on T extends CategoryFragment, so one injector serves the fragment and any subclass of it.
 * All assignments go straight into the target's non-private fields.
 */
public class CategoryFragment$$ViewInjector<T extends CategoryFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two calls. findRequiredView throws with the quoted description if the id is
   * absent. castView then converts the view to the field's declared type and throws with the same
   * description if the view is of another class.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_scroll, "field 'myScroll'");
    target.myScroll = finder.castView(view, R.id.my_scroll, "field 'myScroll'");
    view = finder.findRequiredView(source, R.id.gv_cate_head, "field 'gvCateHead'");
    target.gvCateHead = finder.castView(view, R.id.gv_cate_head, "field 'gvCateHead'");
    view = finder.findRequiredView(source, R.id.tv_girl_channel, "field 'tvGirlChannel'");
    target.tvGirlChannel = finder.castView(view, R.id.tv_girl_channel, "field 'tvGirlChannel'");
    view = finder.findRequiredView(source, R.id.tv_boy_channel, "field 'tvBoyChannel'");
    target.tvBoyChannel = finder.castView(view, R.id.tv_boy_channel, "field 'tvBoyChannel'");
    view = finder.findRequiredView(source, R.id.gv_girl_channel, "field 'gvGirlChannel'");
    target.gvGirlChannel = finder.castView(view, R.id.gv_girl_channel, "field 'gvGirlChannel'");
    view = finder.findRequiredView(source, R.id.gv_boy_channel, "field 'gvBoyChannel'");
    target.gvBoyChannel = finder.castView(view, R.id.gv_boy_channel, "field 'gvBoyChannel'");
    view = finder.findRequiredView(source, R.id.rl_person, "field 'rlPerson'");
    target.rlPerson = finder.castView(view, R.id.rl_person, "field 'rlPerson'");
    view = finder.findRequiredView(source, R.id.rl_finished, "field 'rlFinished'");
    target.rlFinished = finder.castView(view, R.id.rl_finished, "field 'rlFinished'");
    view = finder.findRequiredView(source, R.id.rl_collect, "field 'rlCollect'");
    target.rlCollect = finder.castView(view, R.id.rl_collect, "field 'rlCollect'");
    view = finder.findRequiredView(source, R.id.rl_words, "field 'rlWords'");
    target.rlWords = finder.castView(view, R.id.rl_words, "field 'rlWords'");
    view = finder.findRequiredView(source, R.id.nav_index, "field 'llIndex'");
    target.llIndex = finder.castView(view, R.id.nav_index, "field 'llIndex'");
    view = finder.findRequiredView(source, R.id.nav_index_txt, "field 'txtIndex'");
    target.txtIndex = finder.castView(view, R.id.nav_index_txt, "field 'txtIndex'");
    view = finder.findRequiredView(source, R.id.nav_girl, "field 'llGirl'");
    target.llGirl = finder.castView(view, R.id.nav_girl, "field 'llGirl'");
    view = finder.findRequiredView(source, R.id.nav_girl_txt, "field 'txtGirl'");
    target.txtGirl = finder.castView(view, R.id.nav_girl_txt, "field 'txtGirl'");
    view = finder.findRequiredView(source, R.id.nav_girl_line, "field 'txtGirlLine'");
    target.txtGirlLine = finder.castView(view, R.id.nav_girl_line, "field 'txtGirlLine'");
    view = finder.findRequiredView(source, R.id.nav_boy, "field 'llBoy'");
    target.llBoy = finder.castView(view, R.id.nav_boy, "field 'llBoy'");
    view = finder.findRequiredView(source, R.id.nav_boy_txt, "field 'txtBoy'");
    target.txtBoy = finder.castView(view, R.id.nav_boy_txt, "field 'txtBoy'");
    view = finder.findRequiredView(source, R.id.nav_boy_line, "field 'txtBoyLine'");
    target.txtBoyLine = finder.castView(view, R.id.nav_boy_line, "field 'txtBoyLine'");
    view = finder.findRequiredView(source, R.id.nav_end, "field 'llEnd'");
    target.llEnd = finder.castView(view, R.id.nav_end, "field 'llEnd'");
    view = finder.findRequiredView(source, R.id.nav_end_txt, "field 'txtEnd'");
    target.txtEnd = finder.castView(view, R.id.nav_end_txt, "field 'txtEnd'");
    view = finder.findRequiredView(source, R.id.nav_cate, "field 'llCate'");
    target.llCate = finder.castView(view, R.id.nav_cate, "field 'llCate'");
    view = finder.findRequiredView(source, R.id.nav_cate_txt, "field 'txtCate'");
    target.txtCate = finder.castView(view, R.id.nav_cate_txt, "field 'txtCate'");
    // viewBottom is declared as a plain View, so the found view is stored directly with no cast.
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewBottom = view;
    // The description names both the field and the click method, so a missing view reports both
    // bindings at once.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'clickSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    // DebouncingOnClickListener ignores a click that arrives while another debounced click is
    // still pending, so a quick double tap runs clickSearch only once. The handler captures the
    // final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSearch();
      }
    });
    // Same pattern as the search icon: bind the field, then route debounced clicks to clickAvatar.
    view = finder.findRequiredView(source, R.id.userAvatar, "field 'userAvatar' and method 'clickAvatar'");
    target.userAvatar = finder.castView(view, R.id.userAvatar, "field 'userAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAvatar();
      }
    });
    // Clicks on this head toggle go to clickJinxuan, with the same debouncing as the other bound
    // clicks.
    view = finder.findRequiredView(source, R.id.tv_jinxuan, "field 'tvJinxuan' and method 'clickJinxuan'");
    target.tvJinxuan = finder.castView(view, R.id.tv_jinxuan, "field 'tvJinxuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickJinxuan();
      }
    });
    // Last binding in inject. Debounced clicks go to clickTuijian.
    view = finder.findRequiredView(source, R.id.tv_tuijian, "field 'tvTuijian' and method 'clickTuijian'");
    target.tvTuijian = finder.castView(view, R.id.tv_tuijian, "field 'tvTuijian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTuijian();
      }
    });
  }

  /**
   * Nulls every field that inject assigned, so the fragment keeps no view references once its view
   * is gone. The click listeners set in inject stay on the views themselves and are not removed
   * here.
   */
  @Override public void reset(T target) {
    target.myScroll = null;
    target.gvCateHead = null;
    target.tvGirlChannel = null;
    target.tvBoyChannel = null;
    target.gvGirlChannel = null;
    target.gvBoyChannel = null;
    target.rlPerson = null;
    target.rlFinished = null;
    target.rlCollect = null;
    target.rlWords = null;
    target.llIndex = null;
    target.txtIndex = null;
    target.llGirl = null;
    target.txtGirl = null;
    target.txtGirlLine = null;
    target.llBoy = null;
    target.txtBoy = null;
    target.txtBoyLine = null;
    target.llEnd = null;
    target.txtEnd = null;
    target.llCate = null;
    target.txtCate = null;
    target.viewBottom = null;
    target.ivSearch = null;
    target.userAvatar = null;
    target.tvJinxuan = null;
    target.tvTuijian = null;
  }
}
