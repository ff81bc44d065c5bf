/*
 * Binds the views of a BoyChooseFragment layout into the fragment's fields and wires four click
 * handlers, then clears those fields again on reset. Every lookup goes through findRequiredView,
 * so a layout that lacks any listed id makes inject fail instead of leaving a null field.
 * ButterKnife.inject(this, view) in the fragment calls inject, and ButterKnife.reset(this) calls
 * reset. The two methods cover the same set of fields, so a field added to one must be added to
 * the other.
 */
package com.lanlevel.app.fragment.choose;

import android.view.View;

import butterknife.ButterKnife;

import my.windnovel.app.R;

/**
 * Generic over T so the same injector also serves subclasses of BoyChooseFragment, whose inherited
 * fields it fills.
 */
public class BoyChooseFragment$$ViewInjector<T extends BoyChooseFragment> implements ButterKnife.Injector<T> {
  /**
   * Each line finds the view by id in source (the fragment's inflated root) and casts it to the
   * field's declared type. The quoted text names the field and only appears in the error raised
   * when the id is missing or the cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.llRecommend = finder.castView(finder.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend'"), R.id.ll_recommend, "field 'llRecommend'");
    target.rlRecommendMore = finder.castView(finder.findRequiredView(source, R.id.rl_recommend_more, "field 'rlRecommendMore'"), R.id.rl_recommend_more, "field 'rlRecommendMore'");
    target.tvRecommend = finder.castView(finder.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend'"), R.id.tv_recommend, "field 'tvRecommend'");
    target.tvRecommendMore = finder.castView(finder.findRequiredView(source, R.id.tv_recommend_more, "field 'tvRecommendMore'"), R.id.tv_recommend_more, "field 'tvRecommendMore'");
    target.gvRecommend = finder.castView(finder.findRequiredView(source, R.id.gv_recommend, "field 'gvRecommend'"), R.id.gv_recommend, "field 'gvRecommend'");
    target.llChangxiao = finder.castView(finder.findRequiredView(source, R.id.ll_changxiao, "field 'llChangxiao'"), R.id.ll_changxiao, "field 'llChangxiao'");
    target.rlHotMore = finder.castView(finder.findRequiredView(source, R.id.rl_hot_more, "field 'rlHotMore'"), R.id.rl_hot_more, "field 'rlHotMore'");
    target.tvHot = finder.castView(finder.findRequiredView(source, R.id.tv_hot, "field 'tvHot'"), R.id.tv_hot, "field 'tvHot'");
    target.tvHotMore = finder.castView(finder.findRequiredView(source, R.id.tv_hot_more, "field 'tvHotMore'"), R.id.tv_hot_more, "field 'tvHotMore'");
    target.gvHot = finder.castView(finder.findRequiredView(source, R.id.gv_hot, "field 'gvHot'"), R.id.gv_hot, "field 'gvHot'");
    target.llMain = finder.castView(finder.findRequiredView(source, R.id.ll_main, "field 'llMain'"), R.id.ll_main, "field 'llMain'");
    target.rlMainMore = finder.castView(finder.findRequiredView(source, R.id.rl_main_more, "field 'rlMainMore'"), R.id.rl_main_more, "field 'rlMainMore'");
    target.tvMain = finder.castView(finder.findRequiredView(source, R.id.tv_main, "field 'tvMain'"), R.id.tv_main, "field 'tvMain'");
    target.tvMainMore = finder.castView(finder.findRequiredView(source, R.id.tv_main_more, "field 'tvMainMore'"), R.id.tv_main_more, "field 'tvMainMore'");
    target.gvMain = finder.castView(finder.findRequiredView(source, R.id.gv_main, "field 'gvMain'"), R.id.gv_main, "field 'gvMain'");
    target.gvGirlChannel = finder.castView(finder.findRequiredView(source, R.id.gv_girl_channel, "field 'gvGirlChannel'"), R.id.gv_girl_channel, "field 'gvGirlChannel'");
    target.ptrlSv = finder.castView(finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'"), R.id.ptrl_sv, "field 'ptrlSv'");
    target.llIndex = finder.castView(finder.findRequiredView(source, R.id.nav_index, "field 'llIndex'"), R.id.nav_index, "field 'llIndex'");
    target.txtIndex = finder.castView(finder.findRequiredView(source, R.id.nav_index_txt, "field 'txtIndex'"), R.id.nav_index_txt, "field 'txtIndex'");
    target.llGirl = finder.castView(finder.findRequiredView(source, R.id.nav_girl, "field 'llGirl'"), R.id.nav_girl, "field 'llGirl'");
    target.txtGirl = finder.castView(finder.findRequiredView(source, R.id.nav_girl_txt, "field 'txtGirl'"), R.id.nav_girl_txt, "field 'txtGirl'");
    target.txtGirlLine = finder.castView(finder.findRequiredView(source, R.id.nav_girl_line, "field 'txtGirlLine'"), R.id.nav_girl_line, "field 'txtGirlLine'");
    target.llBoy = finder.castView(finder.findRequiredView(source, R.id.nav_boy, "field 'llBoy'"), R.id.nav_boy, "field 'llBoy'");
    target.txtBoy = finder.castView(finder.findRequiredView(source, R.id.nav_boy_txt, "field 'txtBoy'"), R.id.nav_boy_txt, "field 'txtBoy'");
    target.txtBoyLine = finder.castView(finder.findRequiredView(source, R.id.nav_boy_line, "field 'txtBoyLine'"), R.id.nav_boy_line, "field 'txtBoyLine'");
    target.llEnd = finder.castView(finder.findRequiredView(source, R.id.nav_end, "field 'llEnd'"), R.id.nav_end, "field 'llEnd'");
    target.txtEnd = finder.castView(finder.findRequiredView(source, R.id.nav_end_txt, "field 'txtEnd'"), R.id.nav_end_txt, "field 'txtEnd'");
    target.llCate = finder.castView(finder.findRequiredView(source, R.id.nav_cate, "field 'llCate'"), R.id.nav_cate, "field 'llCate'");
    target.txtCate = finder.castView(finder.findRequiredView(source, R.id.nav_cate_txt, "field 'txtCate'"), R.id.nav_cate_txt, "field 'txtCate'");
    // viewBottom is declared as a plain View, so it is assigned without a castView step.
    target.viewBottom = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    // One local is reused for each id that needs both a field and a click handler, so the found
    // view can be stored and given a listener without a second lookup.
    View view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'clickSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // double tap runs clickSearch once. The click handler receives p0, but the fragment method
    // takes no argument.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickSearch();
      }
    });
    // Same pattern as the search icon: the avatar view is stored in userAvatar and its debounced
    // clicks go to clickAvatar.
    view = finder.findRequiredView(source, R.id.userAvatar, "field 'userAvatar' and method 'clickAvatar'");
    target.userAvatar = finder.castView(view, R.id.userAvatar, "field 'userAvatar'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickAvatar();
      }
    });
    // tvJinxuan is stored in a field and its debounced clicks call clickJinxuan.
    view = finder.findRequiredView(source, R.id.tv_jinxuan, "field 'tvJinxuan' and method 'clickJinxuan'");
    target.tvJinxuan = finder.castView(view, R.id.tv_jinxuan, "field 'tvJinxuan'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickJinxuan();
      }
    });
    // tvTuijian is stored in a field and its debounced clicks call clickTuijian.
    view = finder.findRequiredView(source, R.id.tv_tuijian, "field 'tvTuijian' and method 'clickTuijian'");
    target.tvTuijian = finder.castView(view, R.id.tv_tuijian, "field 'tvTuijian'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickTuijian();
      }
    });
  }

  /**
   * Nulls every field that inject set, so the fragment stops referencing the destroyed view tree.
   * The click listeners set in inject stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.llRecommend = null;
    target.rlRecommendMore = null;
    target.tvRecommend = null;
    target.tvRecommendMore = null;
    target.gvRecommend = null;
    target.llChangxiao = null;
    target.rlHotMore = null;
    target.tvHot = null;
    target.tvHotMore = null;
    target.gvHot = null;
    target.llMain = null;
    target.rlMainMore = null;
    target.tvMain = null;
    target.tvMainMore = null;
    target.gvMain = null;
    target.gvGirlChannel = null;
    target.ptrlSv = null;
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
