/*
 * Binds the sign-in screen's layout views to eleven package-visible fields of NewUserSignFragment
 * by resource id, and wires the back and rule views to the fragment's click methods. The fragment
 * calls inject from onCreateView through ButterKnife.inject, and reset from onDestroyView.
 */
package com.lanlevel.app.fragment.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

public class NewUserSignFragment$$ViewInjector<T extends NewUserSignFragment> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up in source with findRequiredView, which fails with the quoted description
   * if the view is missing. The view is then cast to the field's type. Order matters only in that
   * each click listener is attached to the view found just before it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_calandar, "field 'gvCalandar'");
    target.gvCalandar = finder.castView(view, R.id.gv_calandar, "field 'gvCalandar'");
    view = finder.findRequiredView(source, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
    target.topMenuTextTitle = finder.castView(view, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
    // The back arrow both fills ivBack and gets a debouncing listener, so a burst of quick taps
    // does not run onViewClicked, and so finish the activity, several times in a row.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onRuleClicked'");
    target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onRuleClicked();
        }
      });
    // The read_chapter id feeds the tvChapterNum field even though the names differ, so renaming
    // either one must keep this pairing.
    view = finder.findRequiredView(source, R.id.read_chapter, "field 'tvChapterNum'");
    target.tvChapterNum = finder.castView(view, R.id.read_chapter, "field 'tvChapterNum'");
    view = finder.findRequiredView(source, R.id.tv_sign_day, "field 'tvSignDay'");
    target.tvSignDay = finder.castView(view, R.id.tv_sign_day, "field 'tvSignDay'");
    view = finder.findRequiredView(source, R.id.tv_notsign_day, "field 'tvNotSignDay'");
    target.tvNotSignDay = finder.castView(view, R.id.tv_notsign_day, "field 'tvNotSignDay'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.gv_level, "field 'gvLevel'");
    target.gvLevel = finder.castView(view, R.id.gv_level, "field 'gvLevel'");
    view = finder.findRequiredView(source, R.id.sign_normal_day, "field 'llNormalDay'");
    target.llNormalDay = finder.castView(view, R.id.sign_normal_day, "field 'llNormalDay'");
    view = finder.findRequiredView(source, R.id.sign_seven_day, "field 'llSevenDay'");
    target.llSevenDay = finder.castView(view, R.id.sign_seven_day, "field 'llSevenDay'");
  }

  /**
   * This runs from the fragment's onDestroyView so the fragment stops holding views of a destroyed
   * layout. Another inject is needed before any of these fields is used again.
   */
  @Override public void reset(T target) {
    target.gvCalandar = null;
    target.topMenuTextTitle = null;
    target.ivBack = null;
    target.tvRule = null;
    target.tvChapterNum = null;
    target.tvSignDay = null;
    target.tvNotSignDay = null;
    target.tvSign = null;
    target.gvLevel = null;
    target.llNormalDay = null;
    target.llSevenDay = null;
  }
}
