/*
 * Binds every view field of RankFragment to its view in the inflated layout, wires four of those
 * views to click methods, and clears the fields again. inject looks up each id through the finder
 * on the source view, casts it to the field's declared type and stores it on the target. reset
 * sets the same fields back to null. RankFragment calls ButterKnife.inject right after inflating
 * its layout and ButterKnife.reset in onDestroyView, so the fields are non-null only between those
 * two calls. A field added to one method needs a matching line in the other.
 */
package com.lanlevel.app.fragment.choose;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

/**
 * Implements the library's Injector contract for RankFragment. The type bound T lets the same
 * binder fill the fields of a subclass target.
 */
public class RankFragment$$ViewInjector<T extends RankFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is absent from
   * source. So every id here must exist in the layout RankFragment inflates. castView fails the
   * same way when the view's class does not match the field type, for example if tv_recommend
   * became an ImageView while tvRecommend stays a TextView.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvRecommend = finder.castView(finder.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend'"), R.id.tv_recommend, "field 'tvRecommend'");
    target.tvRecommendMore = finder.castView(finder.findRequiredView(source, R.id.tv_recommend_more, "field 'tvRecommendMore'"), R.id.tv_recommend_more, "field 'tvRecommendMore'");
    target.gvRecommend = finder.castView(finder.findRequiredView(source, R.id.gv_recommend, "field 'gvRecommend'"), R.id.gv_recommend, "field 'gvRecommend'");
    target.tvNew = finder.castView(finder.findRequiredView(source, R.id.tv_new, "field 'tvNew'"), R.id.tv_new, "field 'tvNew'");
    target.tvNewMore = finder.castView(finder.findRequiredView(source, R.id.tv_new_more, "field 'tvNewMore'"), R.id.tv_new_more, "field 'tvNewMore'");
    target.rvNew = finder.castView(finder.findRequiredView(source, R.id.rv_new, "field 'rvNew'"), R.id.rv_new, "field 'rvNew'");
    target.tvMainRecommend = finder.castView(finder.findRequiredView(source, R.id.tv_main_recommend, "field 'tvMainRecommend'"), R.id.tv_main_recommend, "field 'tvMainRecommend'");
    target.tvMainRecommendMore = finder.castView(finder.findRequiredView(source, R.id.tv_main_recommend_more, "field 'tvMainRecommendMore'"), R.id.tv_main_recommend_more, "field 'tvMainRecommendMore'");
    target.rvMainRecommend = finder.castView(finder.findRequiredView(source, R.id.rv_main_recommend, "field 'rvMainRecommend'"), R.id.rv_main_recommend, "field 'rvMainRecommend'");
    target.tvHot = finder.castView(finder.findRequiredView(source, R.id.tv_hot, "field 'tvHot'"), R.id.tv_hot, "field 'tvHot'");
    target.tvHotMore = finder.castView(finder.findRequiredView(source, R.id.tv_hot_more, "field 'tvHotMore'"), R.id.tv_hot_more, "field 'tvHotMore'");
    target.gvHot = finder.castView(finder.findRequiredView(source, R.id.gv_hot, "field 'gvHot'"), R.id.gv_hot, "field 'gvHot'");
    target.tvEnd = finder.castView(finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'"), R.id.tv_end, "field 'tvEnd'");
    target.tvEndMore = finder.castView(finder.findRequiredView(source, R.id.tv_end_more, "field 'tvEndMore'"), R.id.tv_end_more, "field 'tvEndMore'");
    target.gvEnd = finder.castView(finder.findRequiredView(source, R.id.gv_end, "field 'gvEnd'"), R.id.gv_end, "field 'gvEnd'");
    // The rl*More containers are the tap targets for each block's more link. RankFragment.onClick
    // switches on these ids, while the tv*More TextViews get no listener.
    target.rlRecommendMore = finder.castView(finder.findRequiredView(source, R.id.rl_recommend_more, "field 'rlRecommendMore'"), R.id.rl_recommend_more, "field 'rlRecommendMore'");
    target.rlNewMore = finder.castView(finder.findRequiredView(source, R.id.rl_new_more, "field 'rlNewMore'"), R.id.rl_new_more, "field 'rlNewMore'");
    target.rlMainRecommendMore = finder.castView(finder.findRequiredView(source, R.id.rl_main_recommend_more, "field 'rlMainRecommendMore'"), R.id.rl_main_recommend_more, "field 'rlMainRecommendMore'");
    target.rlHotMore = finder.castView(finder.findRequiredView(source, R.id.rl_hot_more, "field 'rlHotMore'"), R.id.rl_hot_more, "field 'rlHotMore'");
    target.rlEndMore = finder.castView(finder.findRequiredView(source, R.id.rl_end_more, "field 'rlEndMore'"), R.id.rl_end_more, "field 'rlEndMore'");
    // ptrlSv is the pull-to-refresh container. RankFragment turns off load-more on it and calls
    // finishRefresh after each reply.
    target.ptrlSv = finder.castView(finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'"), R.id.ptrl_sv, "field 'ptrlSv'");
    // These five LinearLayouts wrap whole blocks, which RankFragment.initUI hides or shows
    // depending on whether that block's list is empty. llChangxiao holds the block whose title is
    // tvHot.
    target.llRecommend = finder.castView(finder.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend'"), R.id.ll_recommend, "field 'llRecommend'");
    target.llNew = finder.castView(finder.findRequiredView(source, R.id.ll_new, "field 'llNew'"), R.id.ll_new, "field 'llNew'");
    target.llChangxiao = finder.castView(finder.findRequiredView(source, R.id.ll_changxiao, "field 'llChangxiao'"), R.id.ll_changxiao, "field 'llChangxiao'");
    target.llMainRecommend = finder.castView(finder.findRequiredView(source, R.id.ll_main_recommend, "field 'llMainRecommend'"), R.id.ll_main_recommend, "field 'llMainRecommend'");
    target.llEnd = finder.castView(finder.findRequiredView(source, R.id.ll_end, "field 'llEnd'"), R.id.ll_end, "field 'llEnd'");
    // Each of the four views below is fetched once into this shared local, so the same instance
    // both fills the field and receives the click listener. The description string names both the
    // field and the method, so a missing id reports both.
    View view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'clickSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    // DebouncingOnClickListener drops a second tap that arrives before clicks are enabled again
    // after the first, so a quick double tap gives one clickSearch call. The listener captures
    // target, which is why that parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickSearch();
      }
    });
    // The avatar's click goes to clickAvatar. Its image is set later by RankFragment.setAvatar,
    // not here.
    view = finder.findRequiredView(source, R.id.userAvatar, "field 'userAvatar' and method 'clickAvatar'");
    target.userAvatar = finder.castView(view, R.id.userAvatar, "field 'userAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jinxuan, "field 'tvJinxuan' and method 'clickJinxuan'");
    target.tvJinxuan = finder.castView(view, R.id.tv_jinxuan, "field 'tvJinxuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickJinxuan();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tuijian, "field 'tvTuijian' and method 'clickTuijian'");
    target.tvTuijian = finder.castView(view, R.id.tv_tuijian, "field 'tvTuijian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickTuijian();
      }
    });
    // Nav field names do not follow their ids: llGirl is bound to nav_girl and rlEnd to
    // nav_end. Change them as a pair.
    target.llIndex = finder.castView(finder.findRequiredView(source, R.id.nav_index, "field 'llIndex'"), R.id.nav_index, "field 'llIndex'");
    target.txtIndex = finder.castView(finder.findRequiredView(source, R.id.nav_index_txt, "field 'txtIndex'"), R.id.nav_index_txt, "field 'txtIndex'");
    target.llGirl = finder.castView(finder.findRequiredView(source, R.id.nav_girl, "field 'llGirl'"), R.id.nav_girl, "field 'llGirl'");
    target.txtGirl = finder.castView(finder.findRequiredView(source, R.id.nav_girl_txt, "field 'txtGirl'"), R.id.nav_girl_txt, "field 'txtGirl'");
    target.txtGirlLine = finder.castView(finder.findRequiredView(source, R.id.nav_girl_line, "field 'txtGirlLine'"), R.id.nav_girl_line, "field 'txtGirlLine'");
    // Only the nav containers (llIndex, llGirl, llBoy, rlEnd, llCate) get click listeners, in
    // RankFragment.initNavClick. Their text and underline views are bound only so that code can
    // restyle them.
    target.llBoy = finder.castView(finder.findRequiredView(source, R.id.nav_boy, "field 'llBoy'"), R.id.nav_boy, "field 'llBoy'");
    target.txtBoy = finder.castView(finder.findRequiredView(source, R.id.nav_boy_txt, "field 'txtBoy'"), R.id.nav_boy_txt, "field 'txtBoy'");
    target.txtBoyLine = finder.castView(finder.findRequiredView(source, R.id.nav_boy_line, "field 'txtBoyLine'"), R.id.nav_boy_line, "field 'txtBoyLine'");
    target.rlEnd = finder.castView(finder.findRequiredView(source, R.id.nav_end, "field 'rlEnd'"), R.id.nav_end, "field 'rlEnd'");
    target.txtEnd = finder.castView(finder.findRequiredView(source, R.id.nav_end_txt, "field 'txtEnd'"), R.id.nav_end_txt, "field 'txtEnd'");
    target.txtEndLine = finder.castView(finder.findRequiredView(source, R.id.nav_end_line, "field 'txtEndLine'"), R.id.nav_end_line, "field 'txtEndLine'");
    target.llCate = finder.castView(finder.findRequiredView(source, R.id.nav_cate, "field 'llCate'"), R.id.nav_cate, "field 'llCate'");
    target.txtCate = finder.castView(finder.findRequiredView(source, R.id.nav_cate_txt, "field 'txtCate'"), R.id.nav_cate_txt, "field 'txtCate'");
  }

  /**
   * Clears exactly the fields inject set, in the same order, so the fragment holds no view
   * references once its view is gone. The click listeners set in inject are not removed here.
   */
  @Override public void reset(T target) {
    target.tvRecommend = null;
    target.tvRecommendMore = null;
    target.gvRecommend = null;
    target.tvNew = null;
    target.tvNewMore = null;
    target.rvNew = null;
    target.tvMainRecommend = null;
    target.tvMainRecommendMore = null;
    target.rvMainRecommend = null;
    target.tvHot = null;
    target.tvHotMore = null;
    target.gvHot = null;
    target.tvEnd = null;
    target.tvEndMore = null;
    target.gvEnd = null;
    target.rlRecommendMore = null;
    target.rlNewMore = null;
    target.rlMainRecommendMore = null;
    target.rlHotMore = null;
    target.rlEndMore = null;
    target.ptrlSv = null;
    target.llRecommend = null;
    target.llNew = null;
    target.llChangxiao = null;
    target.llMainRecommend = null;
    target.llEnd = null;
    target.ivSearch = null;
    target.userAvatar = null;
    target.tvJinxuan = null;
    target.tvTuijian = null;
    target.llIndex = null;
    target.txtIndex = null;
    target.llGirl = null;
    target.txtGirl = null;
    target.txtGirlLine = null;
    target.llBoy = null;
    target.txtBoy = null;
    target.txtBoyLine = null;
    target.rlEnd = null;
    target.txtEnd = null;
    target.txtEndLine = null;
    target.llCate = null;
    target.txtCate = null;
  }
}
