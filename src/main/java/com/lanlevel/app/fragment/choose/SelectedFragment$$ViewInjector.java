/*
 * Binds the fragment's layout views to its fields and wires four of them to the fragment's click
 * methods, for the ButterKnife view-binding library. inject runs once the fragment's view is
 * inflated, and reset clears the same nine fields when that view is torn down. Each lookup is
 * required, so a layout that lacks one of these ids fails during inject, and the quoted field and
 * method names appear in the error message.
 */
package com.lanlevel.app.fragment.choose;

import android.view.View;

import butterknife.ButterKnife;

import my.windnovel.app.R;

public class SelectedFragment$$ViewInjector<T extends com.lanlevel.app.fragment.choose.SelectedFragment> implements ButterKnife.Injector<T> {
    /**
     * Each view is found in source by id through finder and cast to its field's type before it is
     * stored on target; the single local view is reused, so each setOnClickListener applies to the
     * view found just before it.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_readlist, "field 'rvReadList'");
        target.rvReadList = finder.castView(view, R.id.rv_readlist, "field 'rvReadList'");
        view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
        target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
        view = finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
        target.llEmptyText = finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
        view = finder.findRequiredView(source, R.id.ll_empty_subtext, "field 'llEmptySubtext'");
        target.llEmptySubtext = finder.castView(view, R.id.ll_empty_subtext, "field 'llEmptySubtext'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
        view = finder.findRequiredView(source, R.id.tv_jinxuan, "field 'tvJinxuan' and method 'clickJinxuan'");
        target.tvJinxuan = finder.castView(view, R.id.tv_jinxuan, "field 'tvJinxuan'");
        // The library's debouncing listener drops a click that comes right after another, so a
        // quick double tap reaches clickJinxuan only once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.clickJinxuan();
                    }
                }
        );
        // Same binding and debounced click as above, here routing to clickTuijian.
        view = finder.findRequiredView(source, R.id.tv_tuijian, "field 'tvTuijian' and method 'clickTuijian'");
        target.tvTuijian = finder.castView(view, R.id.tv_tuijian, "field 'tvTuijian'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.clickTuijian();
                    }
                }
        );
        // Same pattern, routing taps on the search icon to clickSearch.
        view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'clickSearch'");
        target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.clickSearch();
                    }
                }
        );
        // Same pattern, routing taps on the avatar to clickAvatar.
        view = finder.findRequiredView(source, R.id.userAvatar, "field 'userAvatar' and method 'clickAvatar'");
        target.userAvatar = finder.castView(view, R.id.userAvatar, "field 'userAvatar'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.clickAvatar();
                    }
                }
        );
    }

    /**
     * Nulls every field set in inject so the fragment holds no views once its view is gone; the
     * click listeners stay on the views themselves.
     */
    @Override public void reset(T target) {
        target.rvReadList = null;
        target.ptrlSv = null;
        target.llEmptyText = null;
        target.llEmptySubtext = null;
        target.llEmpty = null;
        target.tvJinxuan = null;
        target.tvTuijian = null;
        target.ivSearch = null;
        target.userAvatar = null;
    }
}
