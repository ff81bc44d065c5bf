/*
 * Connects each of SearchFragment's eleven view fields to a view of its inflated layout for
 * ButterKnife, and nulls them all again. The fields must stay non-private, because this class
 * assigns them from outside the fragment. SearchFragment calls inject first and reset later, so
 * the fields hold views only between those two calls.
 */
package com.lanlevel.app.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import my.windnovel.app.R;

/**
 * Binds each required view by id. A missing id or a wrong view type fails during onCreateView,
 * not at first use.
 */
public class SearchFragment$$ViewInjector<T extends SearchFragment> implements ButterKnife.Injector<T> {
  /**
   * For each field, findRequiredView looks the id up in source. The quoted text names the field in
   * the error raised when the id is absent.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent'");
    // castView converts the found view to the declared type of the target field, so a field's type
    // must match its view in the layout.
    target.etSearchContent = finder.castView(view, R.id.et_search_content, "field 'etSearchContent'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.sv_search_words, "field 'svSearchWords'");
    target.svSearchWords = finder.castView(view, R.id.sv_search_words, "field 'svSearchWords'");
    view = finder.findRequiredView(source, R.id.ll_history, "field 'llHistory'");
    target.llHistory = finder.castView(view, R.id.ll_history, "field 'llHistory'");
    view = finder.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory'");
    target.tvClearHistory = finder.castView(view, R.id.tv_clear_history, "field 'tvClearHistory'");
    view = finder.findRequiredView(source, R.id.ftl_history, "field 'ftlHistory'");
    target.ftlHistory = finder.castView(view, R.id.ftl_history, "field 'ftlHistory'");
    view = finder.findRequiredView(source, R.id.ll_hot, "field 'llHot'");
    target.llHot = finder.castView(view, R.id.ll_hot, "field 'llHot'");
    view = finder.findRequiredView(source, R.id.ftl_hot, "field 'ftlHot'");
    target.ftlHot = finder.castView(view, R.id.ftl_hot, "field 'ftlHot'");
    view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
    target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
    view = finder.findRequiredView(source, R.id.rv_search_result, "field 'rvSearchResult'");
    target.rvSearchResult = finder.castView(view, R.id.rv_search_result, "field 'rvSearchResult'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  /**
   * Nulls every bound field; called from onDestroyView.
   */
  @Override public void reset(T target) {
    target.etSearchContent = null;
    target.tvSearch = null;
    target.svSearchWords = null;
    target.llHistory = null;
    target.tvClearHistory = null;
    target.ftlHistory = null;
    target.llHot = null;
    target.ftlHot = null;
    target.ptrlSv = null;
    target.rvSearchResult = null;
    target.llEmpty = null;
  }
}
