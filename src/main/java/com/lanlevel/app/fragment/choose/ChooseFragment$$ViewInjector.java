/*
 * Binds ChooseFragment's view fields to the inflated layout. inject looks up each required id in
 * the source view and stores it, cast to the field's type, straight into the fragment. It also
 * attaches debounced click listeners to four of those views, which call the fragment's click
 * methods, and reset clears every field again. ChooseFragment calls inject at the start of
 * onCreateView, before any field is read, and reset at the end of onDestroyView, so the fields are
 * non-null only while a view exists. Direct assignment works because the fields are
 * package-private and this class shares their package.
 */
package com.lanlevel.app.fragment.choose;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

/**
 * T is bounded by ChooseFragment, so the same binder serves subclasses, whose inherited fields are
 * filled the same way.
 */
public class ChooseFragment$$ViewInjector<T extends ChooseFragment> implements ButterKnife.Injector<T> {

    /**
     * Runs top to bottom in one pass and reuses the view local for each lookup. Every lookup is
     * required, so the first id missing from the layout stops binding with an error that quotes
     * the description string, and the fields after it stay unset.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description only feeds error messages: findRequiredView uses it when the id
        // is absent, and castView uses it when the found view is not of the field's type.
        view = finder.findRequiredView(source, R.id.my_scroll, "field 'myScroll'");
        target.myScroll = finder.castView(view, R.id.my_scroll, "field 'myScroll'");
        view = finder.findRequiredView(source, R.id.main_adlist_1, "field 'abSlidingPlayView'");
        target.abSlidingPlayView = finder.castView(view, R.id.main_adlist_1, "field 'abSlidingPlayView'");
        view = finder.findRequiredView(source, R.id.rl_ad, "field 'rlAd'");
        target.rlAd = finder.castView(view, R.id.rl_ad, "field 'rlAd'");
        // Recommend section: container, more row, title and grid. The fragment hides the container
        // when the section's list is empty and routes the more row's clicks to its own onClick.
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
        // Main recommend section, laid out like the recommend block; the fragment fills it from
        // the reply's best list.
        view = finder.findRequiredView(source, R.id.ll_main_recommend, "field 'llMainRecommend'");
        target.llMainRecommend = finder.castView(view, R.id.ll_main_recommend, "field 'llMainRecommend'");
        view = finder.findRequiredView(source, R.id.rl_main_recommend_more, "field 'rlMainRecommendMore'");
        target.rlMainRecommendMore = finder.castView(view, R.id.rl_main_recommend_more, "field 'rlMainRecommendMore'");
        view = finder.findRequiredView(source, R.id.tv_main_recommend, "field 'tvMainRecommend'");
        target.tvMainRecommend = finder.castView(view, R.id.tv_main_recommend, "field 'tvMainRecommend'");
        view = finder.findRequiredView(source, R.id.tv_main_recommend_more, "field 'tvMainRecommendMore'");
        target.tvMainRecommendMore = finder.castView(view, R.id.tv_main_recommend_more, "field 'tvMainRecommendMore'");
        view = finder.findRequiredView(source, R.id.gv_main_recommend, "field 'gvMainRecommend'");
        target.gvMainRecommend = finder.castView(view, R.id.gv_main_recommend, "field 'gvMainRecommend'");
        // New section; the fragment fills it from the reply's hots list.
        view = finder.findRequiredView(source, R.id.ll_new, "field 'llNew'");
        target.llNew = finder.castView(view, R.id.ll_new, "field 'llNew'");
        view = finder.findRequiredView(source, R.id.rl_new_more, "field 'rlNewMore'");
        target.rlNewMore = finder.castView(view, R.id.rl_new_more, "field 'rlNewMore'");
        view = finder.findRequiredView(source, R.id.tv_new, "field 'tvNew'");
        target.tvNew = finder.castView(view, R.id.tv_new, "field 'tvNew'");
        view = finder.findRequiredView(source, R.id.tv_new_more, "field 'tvNewMore'");
        target.tvNewMore = finder.castView(view, R.id.tv_new_more, "field 'tvNewMore'");
        view = finder.findRequiredView(source, R.id.gv_new, "field 'gvNew'");
        target.gvNew = finder.castView(view, R.id.gv_new, "field 'gvNew'");
        // The changxiao container holds the hot-named views that follow, and tvHot carries that
        // section's title.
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
        // viewBottom is declared as a plain View, so it is stored without a cast.
        view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.viewBottom = view;
        // Like section; the fragment fills it from the reply's like list.
        view = finder.findRequiredView(source, R.id.ll_like, "field 'llLike'");
        target.llLike = finder.castView(view, R.id.ll_like, "field 'llLike'");
        view = finder.findRequiredView(source, R.id.rl_like_more, "field 'rlLikeMore'");
        target.rlLikeMore = finder.castView(view, R.id.rl_like_more, "field 'rlLikeMore'");
        view = finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'");
        target.tvLike = finder.castView(view, R.id.tv_like, "field 'tvLike'");
        view = finder.findRequiredView(source, R.id.tv_like_more, "field 'tvLikeMore'");
        target.tvLikeMore = finder.castView(view, R.id.tv_like_more, "field 'tvLikeMore'");
        view = finder.findRequiredView(source, R.id.gv_like, "field 'gvLike'");
        target.gvLike = finder.castView(view, R.id.gv_like, "field 'gvLike'");
        // Three channel containers, each with its grid of categories. The fragment fills the grids
        // but never hides these containers.
        view = finder.findRequiredView(source, R.id.ll_channel1, "field 'll_channel1'");
        target.ll_channel1 = finder.castView(view, R.id.ll_channel1, "field 'll_channel1'");
        view = finder.findRequiredView(source, R.id.gv_channel1, "field 'gvChannel1'");
        target.gvChannel1 = finder.castView(view, R.id.gv_channel1, "field 'gvChannel1'");
        view = finder.findRequiredView(source, R.id.ll_channel2, "field 'll_channel2'");
        target.ll_channel2 = finder.castView(view, R.id.ll_channel2, "field 'll_channel2'");
        view = finder.findRequiredView(source, R.id.gv_channel2, "field 'gvChannel2'");
        target.gvChannel2 = finder.castView(view, R.id.gv_channel2, "field 'gvChannel2'");
        view = finder.findRequiredView(source, R.id.ll_channel3, "field 'll_channel3'");
        target.ll_channel3 = finder.castView(view, R.id.ll_channel3, "field 'll_channel3'");
        view = finder.findRequiredView(source, R.id.gv_channel3, "field 'gvChannel3'");
        target.gvChannel3 = finder.castView(view, R.id.gv_channel3, "field 'gvChannel3'");
        // The pull-to-refresh layout; a pull on it calls the fragment's refresh.
        view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
        target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
        // Two single-image ads. Each shows and opens only the first entry of its list.
        view = finder.findRequiredView(source, R.id.rv_ad_left, "field 'adLeft'");
        target.adLeft = finder.castView(view, R.id.rv_ad_left, "field 'adLeft'");
        view = finder.findRequiredView(source, R.id.rv_ad_right, "field 'adRight'");
        target.adRight = finder.castView(view, R.id.rv_ad_right, "field 'adRight'");
        // Navigation tabs. Each tab container gets its own click listener in the fragment's
        // initNavClick, while the text views and the index underline are only styled.
        view = finder.findRequiredView(source, R.id.nav_index, "field 'llIndex'");
        target.llIndex = finder.castView(view, R.id.nav_index, "field 'llIndex'");
        view = finder.findRequiredView(source, R.id.nav_index_txt, "field 'txtIndex'");
        target.txtIndex = finder.castView(view, R.id.nav_index_txt, "field 'txtIndex'");
        view = finder.findRequiredView(source, R.id.nav_index_line, "field 'txtIndexLine'");
        target.txtIndexLine = finder.castView(view, R.id.nav_index_line, "field 'txtIndexLine'");
        view = finder.findRequiredView(source, R.id.nav_girl, "field 'llGirl'");
        target.llGirl = finder.castView(view, R.id.nav_girl, "field 'llGirl'");
        view = finder.findRequiredView(source, R.id.nav_girl_txt, "field 'txtGirl'");
        target.txtGirl = finder.castView(view, R.id.nav_girl_txt, "field 'txtGirl'");
        view = finder.findRequiredView(source, R.id.nav_boy, "field 'llBoy'");
        target.llBoy = finder.castView(view, R.id.nav_boy, "field 'llBoy'");
        view = finder.findRequiredView(source, R.id.nav_boy_txt, "field 'txtBoy'");
        target.txtBoy = finder.castView(view, R.id.nav_boy_txt, "field 'txtBoy'");
        view = finder.findRequiredView(source, R.id.nav_end, "field 'llEnd'");
        target.llEnd = finder.castView(view, R.id.nav_end, "field 'llEnd'");
        view = finder.findRequiredView(source, R.id.nav_end_txt, "field 'txtEnd'");
        target.txtEnd = finder.castView(view, R.id.nav_end_txt, "field 'txtEnd'");
        view = finder.findRequiredView(source, R.id.nav_cate, "field 'llCate'");
        target.llCate = finder.castView(view, R.id.nav_cate, "field 'llCate'");
        view = finder.findRequiredView(source, R.id.nav_cate_txt, "field 'txtCate'");
        target.txtCate = finder.castView(view, R.id.nav_cate_txt, "field 'txtCate'");
        // This view binds both a field and a method, so the lookup description names both, while
        // the cast description names only the field.
        view = finder.findRequiredView(source, R.id.iv_search, "field 'search' and method 'clickSearch'");
        target.search = finder.castView(view, R.id.iv_search, "field 'search'");
        // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
        // dispatched, so a quick double tap opens the search screen once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        // target is captured through the final parameter, and the view argument is
                        // ignored because clickSearch takes none.
                        target.clickSearch();
                    }
                });
        // Same binding as search: a tap on the avatar opens the user screen through clickAvatar.
        view = finder.findRequiredView(source, R.id.userAvatar, "field 'userAvatar' and method 'clickAvatar'");
        target.userAvatar = finder.castView(view, R.id.userAvatar, "field 'userAvatar'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.clickAvatar();
                    }
                });
        // Red dot, shown or hidden by the fragment's DotEvent handler and by getDotVisible.
        view = finder.findRequiredView(source, R.id.iv_hot_dot, "field 'ivHotDot'");
        target.ivHotDot = finder.castView(view, R.id.iv_hot_dot, "field 'ivHotDot'");
        // The two top tabs get field plus method binding; their methods post ChooseIconEvent
        // codes.
        view = finder.findRequiredView(source, R.id.tv_jinxuan, "field 'tvJinxuan' and method 'clickJinxuan'");
        target.tvJinxuan = finder.castView(view, R.id.tv_jinxuan, "field 'tvJinxuan'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.clickJinxuan();
                    }
                });
        // clickTuijian receives the same debounced wiring as the jinxuan tab above.
        view = finder.findRequiredView(source, R.id.tv_tuijian, "field 'tvTuijian' and method 'clickTuijian'");
        target.tvTuijian = finder.castView(view, R.id.tv_tuijian, "field 'tvTuijian'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.clickTuijian();
                    }
                });
    }

    /**
     * Nulls each field that inject set, in the same order, so the fragment holds no views once its
     * view is destroyed. The click listeners attached in inject are not removed here.
     */
    @Override public void reset(T target) {
        target.myScroll = null;
        target.abSlidingPlayView = null;
        target.rlAd = null;
        target.llRecommend = null;
        target.rlRecommendMore = null;
        target.tvRecommend = null;
        target.tvRecommendMore = null;
        target.gvRecommend = null;
        target.llMainRecommend = null;
        target.rlMainRecommendMore = null;
        target.tvMainRecommend = null;
        target.tvMainRecommendMore = null;
        target.gvMainRecommend = null;
        target.llNew = null;
        target.rlNewMore = null;
        target.tvNew = null;
        target.tvNewMore = null;
        target.gvNew = null;
        target.llChangxiao = null;
        target.rlHotMore = null;
        target.tvHot = null;
        target.tvHotMore = null;
        target.gvHot = null;
        target.viewBottom = null;
        target.llLike = null;
        target.rlLikeMore = null;
        target.tvLike = null;
        target.tvLikeMore = null;
        target.gvLike = null;
        target.ll_channel1 = null;
        target.gvChannel1 = null;
        target.ll_channel2 = null;
        target.gvChannel2 = null;
        target.ll_channel3 = null;
        target.gvChannel3 = null;
        target.ptrlSv = null;
        target.adLeft = null;
        target.adRight = null;
        target.llIndex = null;
        target.txtIndex = null;
        target.txtIndexLine = null;
        target.llGirl = null;
        target.txtGirl = null;
        target.llBoy = null;
        target.txtBoy = null;
        target.llEnd = null;
        target.txtEnd = null;
        target.llCate = null;
        target.txtCate = null;
        target.search = null;
        target.userAvatar = null;
        target.ivHotDot = null;
        target.tvJinxuan = null;
        target.tvTuijian = null;
    }
}
