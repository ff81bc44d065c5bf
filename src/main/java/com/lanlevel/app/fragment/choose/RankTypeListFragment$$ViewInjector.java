/*
 * Copies views from an inflated fragment layout into the matching fields of a RankTypeListFragment
 * and wires up its search and back buttons. inject looks up each id in source through the finder
 * and casts the view to the field's type. reset sets the same ten fields back to null, so the
 * fragment keeps no views once its view is torn down.
 */
package com.lanlevel.app.fragment.choose;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

public class RankTypeListFragment$$ViewInjector<T extends RankTypeListFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is not in
        // source, so every id listed here must exist in the layout; the quoted text appears only
        // in that message.
        view = finder.findRequiredView(source, R.id.rv_cate_notice, "field 'rvCateNotice'");
        target.rvCateNotice = finder.castView(view, R.id.rv_cate_notice, "field 'rvCateNotice'");
        view = finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
        target.llEmptyText = finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
        view = finder.findRequiredView(source, R.id.ll_empty_subtext, "field 'llEmptySubtext'");
        target.llEmptySubtext = finder.castView(view, R.id.ll_empty_subtext, "field 'llEmptySubtext'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
        view = finder.findRequiredView(source, R.id.title_nav_top, "field 'llTop'");
        target.llTop = finder.castView(view, R.id.title_nav_top, "field 'llTop'");
        view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
        target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.top_menu_text_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.top_menu_text_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'clickSearch'");
        target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a quick double tap opens one search page. It calls clickSearch on target,
        // which is final so the anonymous class can capture it.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view) {
                        target.clickSearch();
                    }
                });
        // Back works the same way and calls clickBack. ivBack gets no listener of its own, so this
        // container is the tap target.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'clickBack'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view) {
                        target.clickBack();
                    }
                });
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared here; the click listeners stay on their views.
        target.rvCateNotice = null;
        target.llEmptyText = null;
        target.llEmptySubtext = null;
        target.llEmpty = null;
        target.llTop = null;
        target.ptrlSv = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.ivSearch = null;
        target.llBack = null;
    }
}
