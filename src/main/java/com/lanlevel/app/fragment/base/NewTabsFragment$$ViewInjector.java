/*
 * Binds the views of NewTabsFragment's inflated layout to its fields, wires their click handlers,
 * and clears the fields again. inject looks up each id through the Finder and casts the view to
 * the field's type. For the three bottom-bar actions it attaches a DebouncingOnClickListener that
 * forwards to onClick, and for the three tabs one that forwards to onSelectTab. reset nulls every
 * field that inject set. The fragment triggers inject through ButterKnife.inject after inflating
 * its layout, and reset through ButterKnife.reset when its view is destroyed.
 */
package com.lanlevel.app.fragment.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

/**
 * The type bound on T lets the generated assignments write the fragment's package-private view
 * fields directly.
 */
public class NewTabsFragment$$ViewInjector<T extends NewTabsFragment> implements ButterKnife.Injector<T> {
  /**
   * The last argument of findRequiredView and castView names the field, so a missing id or a wrong
   * view type reports which binding failed.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.rlBottomBar = finder.castView(finder.findRequiredView(source, R.id.rl_bottom_bar, "field 'rlBottomBar'"), R.id.rl_bottom_bar, "field 'rlBottomBar'");
    View view;
    // This view is both stored and given a listener, so the description lists the field and the
    // method together.
    view = finder.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'onClick'");
    target.rlSelect = finder.castView(view, R.id.rl_select, "field 'rlSelect'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap produces a single onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_delete, "field 'rlDelete' and method 'onClick'");
    target.rlDelete = finder.castView(view, R.id.rl_delete, "field 'rlDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.rlEdit = finder.castView(finder.findRequiredView(source, R.id.rl_edit, "field 'rlEdit'"), R.id.rl_edit, "field 'rlEdit'");
    // tab_home_text is looked up again for mTabTexts further down, so tabHomeText and
    // mTabTexts.get(0) refer to the same view.
    target.tabHomeText = finder.castView(finder.findRequiredView(source, R.id.tab_home_text, "field 'tabHomeText'"), R.id.tab_home_text, "field 'tabHomeText'");
    target.tabCateText = finder.castView(finder.findRequiredView(source, R.id.tab_cate_text, "field 'tabCateText'"), R.id.tab_cate_text, "field 'tabCateText'");
    target.tabMyText = finder.castView(finder.findRequiredView(source, R.id.tab_my_text, "field 'tabMyText'"), R.id.tab_my_text, "field 'tabMyText'");
    target.tvChoosedNum = finder.castView(finder.findRequiredView(source, R.id.tv_choosed_num, "field 'tvChoosedNum'"), R.id.tv_choosed_num, "field 'tvChoosedNum'");
    // All three tab containers share onSelectTab, which tells them apart by the id of the clicked
    // view.
    view = finder.findRequiredView(source, R.id.tab_my, "field 'llTabmy' and method 'onSelectTab'");
    target.llTabmy = finder.castView(view, R.id.tab_my, "field 'llTabmy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSelectTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_home, "field 'llTabhome' and method 'onSelectTab'");
    target.llTabhome = finder.castView(view, R.id.tab_home, "field 'llTabhome'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSelectTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_campaign, "field 'llTabCampaign' and method 'onSelectTab'");
    target.llTabCampaign = finder.castView(view, R.id.tab_campaign, "field 'llTabCampaign'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSelectTab(p0);
        }
      });
    target.ivHotDot = finder.castView(finder.findRequiredView(source, R.id.iv_hot_dot, "field 'ivHotDot'"), R.id.iv_hot_dot, "field 'ivHotDot'");
    // The list order is home, cate, my; the fragment's icon arrays and selectedTabIndex use this
    // same index order.
    target.mTabImages = ButterKnife.Finder.listOf(
        finder.<ImageView>findRequiredView(source, R.id.tab_home_image, "field 'mTabImages'")
        , finder.<ImageView>findRequiredView(source, R.id.tab_cate_image, "field 'mTabImages'")
        , finder.<ImageView>findRequiredView(source, R.id.tab_my_image, "field 'mTabImages'")
    );
    target.mTabTexts = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.tab_home_text, "field 'mTabTexts'")
        , finder.<TextView>findRequiredView(source, R.id.tab_cate_text, "field 'mTabTexts'")
        , finder.<TextView>findRequiredView(source, R.id.tab_my_text, "field 'mTabTexts'")
    );
  }

  /**
   * Runs from ButterKnife.reset in onDestroyView, so views of a destroyed layout are not held by
   * the fragment.
   */
  @Override public void reset(T target) {
    target.rlBottomBar = null;
    target.rlSelect = null;
    target.rlDelete = null;
    target.rlShare = null;
    target.rlEdit = null;
    target.tabHomeText = null;
    target.tabCateText = null;
    target.tabMyText = null;
    target.tvChoosedNum = null;
    target.llTabmy = null;
    target.llTabhome = null;
    target.llTabCampaign = null;
    target.ivHotDot = null;
    target.mTabImages = null;
    target.mTabTexts = null;
  }
}
