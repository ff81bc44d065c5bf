/*
 * Binds the views of GirlChooseFragment's layout to its fields and wires four click handlers, for
 * ButterKnife.inject and ButterKnife.reset to call. inject looks up each id in the source view,
 * casts it to the field's type and stores it on the target. reset clears the same fields so the
 * fragment drops its view references. The fragment calls inject right after inflating its layout,
 * before any field is used, and calls reset at the end of onDestroyView.
 */
package com.lanlevel.app.fragment.choose;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

/**
 * The type bound lets the injector write the fragment's package-private fields directly; a
 * subclass of the fragment is accepted as well.
 */
public class GirlChooseFragment$$ViewInjector<T extends com.lanlevel.app.fragment.choose.GirlChooseFragment> implements ButterKnife.Injector<T> {

    /**
     * Every id is required. findRequiredView throws when the layout lacks the id, and the quoted
     * description names the field or method in the error, so one missing id stops the whole
     * injection. castView then casts to the field's declared type and throws with the same
     * description if the type does not match.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener below must be attached right
        // after its own lookup, while view still holds that view.
        View view;
        // Ids map to fields one to one, and no lookup depends on another, so the order of these
        // pairs carries no meaning.
        view = finder.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend'");
        target.llRecommend = finder.castView(view, R.id.ll_recommend, "field 'llRecommend'");
        view = finder.findRequiredView(source, R.id.rl_recommend_more, "field 'rlRecommendMore'");
        target.rlRecommendMore = finder.castView(view, R.id.rl_recommend_more, "field 'rlRecommendMore'");
        view = finder.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend'");
        target.tvRecommend = finder.castView(view, R.id.tv_recommend, "field 'tvRecommend'");
        view = finder.findRequiredView(source, R.id.tv_recommend_more, "field 'tvRecommendMore'");
        target.tvRecommendMore = finder.castView(view, R.id.tv_recommend_more, "field 'tvRecommendMore'");
        view = finder.findRequiredView(source, R.id.gv_recommend, "field 'gvRecommend'");
        target.gvRecommend = finder.castView(view, R.id.gv_recommend, "field 'gvRecommend'");
        view = finder.findRequiredView(source, R.id.ll_changxiao, "field 'llChangxiao'");
        target.llChangxiao = finder.castView(view, R.id.ll_changxiao, "field 'llChangxiao'");
        view = finder.findRequiredView(source, R.id.rl_hot_more, "field 'rlHotMore'");
        target.rlHotMore = finder.castView(view, R.id.rl_hot_more, "field 'rlHotMore'");
        view = finder.findRequiredView(source, R.id.tv_hot, "field 'tvHot'");
        target.tvHot = finder.castView(view, R.id.tv_hot, "field 'tvHot'");
        view = finder.findRequiredView(source, R.id.tv_hot_more, "field 'tvHotMore'");
        target.tvHotMore = finder.castView(view, R.id.tv_hot_more, "field 'tvHotMore'");
        view = finder.findRequiredView(source, R.id.gv_hot, "field 'gvHot'");
        target.gvHot = finder.castView(view, R.id.gv_hot, "field 'gvHot'");
        view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
        target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
        view = finder.findRequiredView(source, R.id.rl_main_more, "field 'rlMainMore'");
        target.rlMainMore = finder.castView(view, R.id.rl_main_more, "field 'rlMainMore'");
        view = finder.findRequiredView(source, R.id.tv_main, "field 'tvMain'");
        target.tvMain = finder.castView(view, R.id.tv_main, "field 'tvMain'");
        view = finder.findRequiredView(source, R.id.tv_main_more, "field 'tvMainMore'");
        target.tvMainMore = finder.castView(view, R.id.tv_main_more, "field 'tvMainMore'");
        view = finder.findRequiredView(source, R.id.gv_main, "field 'gvMain'");
        target.gvMain = finder.castView(view, R.id.gv_main, "field 'gvMain'");
        view = finder.findRequiredView(source, R.id.gv_girl_channel, "field 'gvGirlChannel'");
        target.gvGirlChannel = finder.castView(view, R.id.gv_girl_channel, "field 'gvGirlChannel'");
        view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
        target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
        // The description names both the field and clickSearch because one view serves both, so an
        // error for this id points at either use.
        view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'clickSearch'");
        target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
        // DebouncingOnClickListener drops a click that arrives before an earlier debounced click
        // has been released on the main thread, so a quick double tap on the search icon opens one
        // search screen. The argument p0 is ignored because the handler takes no parameters.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        // target is final so that the anonymous listener can call back into the
                        // exact fragment that was injected.
                        target.clickSearch();
                    }
                });
        // This follows the same pattern as the search icon: the avatar is bound, and its debounced
        // click calls clickAvatar.
        view = finder.findRequiredView(source, R.id.userAvatar, "field 'userAvatar' and method 'clickAvatar'");
        target.userAvatar = finder.castView(view, R.id.userAvatar, "field 'userAvatar'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.clickAvatar();
                    }
                });
        // The two top tabs are bound the same way, and a tap calls clickJinxuan or clickTuijian on
        // the fragment.
        view = finder.findRequiredView(source, R.id.tv_jinxuan, "field 'tvJinxuan' and method 'clickJinxuan'");
        target.tvJinxuan = finder.castView(view, R.id.tv_jinxuan, "field 'tvJinxuan'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.clickJinxuan();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_tuijian, "field 'tvTuijian' and method 'clickTuijian'");
        target.tvTuijian = finder.castView(view, R.id.tv_tuijian, "field 'tvTuijian'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.clickTuijian();
                    }
                });
        // The bottom navigation items are only bound here. Their listeners are set later by the
        // fragment's initNavClick with plain View.OnClickListener, so those taps are not
        // debounced.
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
        // The field is declared as View, so the found view is stored without a castView call.
        view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.viewBottom = view;
    }

    /**
     * Nulls every field that inject set, in the same order, so no view reference outlives the
     * view. Click listeners attached above stay on the views themselves; only the fragment's
     * fields are cleared.
     */
    @Override
    public void reset(T target) {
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
        target.llEnd = null;
        target.txtEnd = null;
        target.llCate = null;
        target.txtCate = null;
        target.viewBottom = null;
    }
}
