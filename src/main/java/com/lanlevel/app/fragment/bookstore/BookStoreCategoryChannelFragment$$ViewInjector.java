/*
 * Binds the views of the category channel layout to the fields of BookStoreCategoryChannelFragment
 * and wires its click handlers. The fragment runs inject through ButterKnife.inject in
 * onCreateView and reset through ButterKnife.reset in onDestroyView. Each view is looked up by id,
 * cast to the type of its field and stored on the target. Five of the views also get a click
 * listener. The four "all" labels pass the clicked view to onClick(View), and the switch icon
 * calls the no-argument onClick().
 */
package com.lanlevel.app.fragment.bookstore;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

public class BookStoreCategoryChannelFragment$$ViewInjector<T extends BookStoreCategoryChannelFragment> implements ButterKnife.Injector<T> {

  /**
   * The order of lookups does not matter, since each view is found by its own id. A required id
   * that is missing from the inflated layout makes the lookup throw, so the fragment never runs
   * with a null view.
   */
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field and method in the error raised when the id is absent.
    // castView then converts the view to the declared type of the field, here the RecyclerView.
    view = finder.findRequiredView(source, R.id.rv_cate_channel, "field 'rvCateNotice'");
    target.rvCateNotice = finder.castView(view, R.id.rv_cate_channel, "field 'rvCateNotice'");
    view = finder.findRequiredView(source, R.id.ftl_words, "field 'ftlWords'");
    target.ftlWords = finder.castView(view, R.id.ftl_words, "field 'ftlWords'");
    view = finder.findRequiredView(source, R.id.ftl_state, "field 'ftlState'");
    target.ftlState = finder.castView(view, R.id.ftl_state, "field 'ftlState'");
    view = finder.findRequiredView(source, R.id.ftl_hot, "field 'ftlHot'");
    target.ftlHot = finder.castView(view, R.id.ftl_hot, "field 'ftlHot'");
    view = finder.findRequiredView(source, R.id.ftl_price, "field 'ftlPrice'");
    target.ftlPrice = finder.castView(view, R.id.ftl_price, "field 'ftlPrice'");
    view = finder.findRequiredView(source, R.id.ll_all_sort, "field 'llAllSort'");
    target.llAllSort = finder.castView(view, R.id.ll_all_sort, "field 'llAllSort'");
    view = finder.findRequiredView(source, R.id.ftl_selected, "field 'ftlSelected'");
    target.ftlSelected = finder.castView(view, R.id.ftl_selected, "field 'ftlSelected'");
    view = finder.findRequiredView(source, R.id.rl_selected_sort, "field 'rlSelectedSort'");
    target.rlSelectedSort = finder.castView(view, R.id.rl_selected_sort, "field 'rlSelectedSort'");
    view = finder.findRequiredView(source, R.id.tv_all_words, "field 'tvAllWords' and method 'onClick'");
    target.tvAllWords = finder.castView(view, R.id.tv_all_words, "field 'tvAllWords'");
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled. The clicked view is passed on so that onClick(View) can choose its branch by the
    // view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_all_state, "field 'tvAllState' and method 'onClick'");
    target.tvAllState = finder.castView(view, R.id.tv_all_state, "field 'tvAllState'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_all_hot, "field 'tvAllHot' and method 'onClick'");
    target.tvAllHot = finder.castView(view, R.id.tv_all_hot, "field 'tvAllHot'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_all_price, "field 'tvAllPrice' and method 'onClick'");
    target.tvAllPrice = finder.castView(view, R.id.tv_all_price, "field 'tvAllPrice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    // viewBottom is declared as a plain View, so it is stored without a cast.
    target.viewBottom = view;
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onClick'");
    target.ivSwitch = finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
    // Unlike the four labels, the switch icon calls the no-argument onClick(), which opens the
    // full filter panel.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
    target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
  }

  /**
   * Every field that inject set is cleared here. After the fragment's view is destroyed, these
   * fields no longer hold the old views.
   */
  @Override public void reset(T target) {
    target.rvCateNotice = null;
    target.ftlWords = null;
    target.ftlState = null;
    target.ftlHot = null;
    target.ftlPrice = null;
    target.llAllSort = null;
    target.ftlSelected = null;
    target.rlSelectedSort = null;
    target.tvAllWords = null;
    target.tvAllState = null;
    target.tvAllHot = null;
    target.tvAllPrice = null;
    target.llTop = null;
    target.viewBottom = null;
    target.ivSwitch = null;
    target.tvAll = null;
    target.ptrlSv = null;
  }
}
