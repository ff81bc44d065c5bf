/*
 * Binds the reading screen's views to fields of the target activity and connects their click
 * handlers. inject looks up each view by resource id through the supplied Finder, casts it to the
 * field's type, and stores it on the target. Views that have a handler also get a
 * DebouncingOnClickListener that calls a no-argument method on the target. reset sets to null
 * every field that inject assigns but leaves those listeners attached, so they keep a reference to
 * the target after reset.
 */
package com.lanlevel.app.fragment.core;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

/**
 * Parameterised on the activity type, so the same binder serves the activity and any subclass and
 * can write the package-visible fields directly.
 */
public class ReadBookActivity$$ViewInjector<T extends com.lanlevel.app.fragment.core.ReadBookActivity> implements ButterKnife.Injector<T> {
  /**
   * Performs the lookups one after another in a fixed order, and the first missing or mistyped
   * view throws. Fields assigned before that failure stay set, and no later listener is attached.
   * target is final because the anonymous listeners below capture it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. Each listener is attached right after its own lookup, so the reuse
    // cannot attach a handler to the wrong view.
    View view;
    // findRequiredView throws when the id is not in the inflated hierarchy. The quoted description
    // is only used to build that error message, so it should keep naming the field it belongs to.
    view = finder.findRequiredView(source, R.id.backbtn, "field 'back'");
    // castView throws when the found view cannot be cast to the field's declared type, naming the
    // field in the message.
    target.back = finder.castView(view, R.id.backbtn, "field 'back'");
    view = finder.findRequiredView(source, R.id.flReadWidget, "field 'flReadWidget'");
    target.flReadWidget = finder.castView(view, R.id.flReadWidget, "field 'flReadWidget'");
    view = finder.findRequiredView(source, R.id.dl_root, "field 'dlRoot'");
    target.dlRoot = finder.castView(view, R.id.dl_root, "field 'dlRoot'");
    view = finder.findRequiredView(source, R.id.llBookReadTop, "field 'mLlBookReadTop'");
    target.mLlBookReadTop = finder.castView(view, R.id.llBookReadTop, "field 'mLlBookReadTop'");
    view = finder.findRequiredView(source, R.id.tvBookReadTocTitle, "field 'mTvBookReadTocTitle'");
    target.mTvBookReadTocTitle = finder.castView(view, R.id.tvBookReadTocTitle, "field 'mTvBookReadTocTitle'");
    // Because this view also carries a handler, its description names both the field and the
    // method. A missing view is then reported against both, while the cast on the next line names
    // only the field.
    view = finder.findRequiredView(source, R.id.tvBookReadMode, "field 'mTvBookReadMode' and method 'onClickChangeMode'");
    target.mTvBookReadMode = finder.castView(view, R.id.tvBookReadMode, "field 'mTvBookReadMode'");
    // Each debounced listener drops rapid repeat clicks, so a quick double tap does not run the
    // mode change twice. The View argument is ignored because the target's handlers take no
    // parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // v is unused here and in every listener below. When a handler is shared by several views,
      // it cannot tell which one was tapped.
      @Override public void doClick(android.view.View v) {
        target.onClickChangeMode();
      }
    });
    // The settings button is wired to setting(), the method that opens the settings panels bound
    // further down.
    view = finder.findRequiredView(source, R.id.tvBookReadSettings, "field 'mTvBookReadSettings' and method 'setting'");
    target.mTvBookReadSettings = finder.castView(view, R.id.tvBookReadSettings, "field 'mTvBookReadSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.setting();
      }
    });
    // The id tvBookComment differs in spelling from the field mTvBookReadComment. Both the lookup
    // and the cast use the id as written, so renaming one side alone breaks the binding.
    view = finder.findRequiredView(source, R.id.tvBookComment, "field 'mTvBookReadComment' and method 'comment'");
    target.mTvBookReadComment = finder.castView(view, R.id.tvBookComment, "field 'mTvBookReadComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.comment();
      }
    });
    // Opens the table of contents through onClickToc. Like every handler here, it runs on the
    // click's thread with the fields above already set.
    view = finder.findRequiredView(source, R.id.tvBookReadToc, "field 'mTvBookReadToc' and method 'onClickToc'");
    target.mTvBookReadToc = finder.castView(view, R.id.tvBookReadToc, "field 'mTvBookReadToc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClickToc();
      }
    });
    view = finder.findRequiredView(source, R.id.llBookReadBottom, "field 'mLlBookReadBottom'");
    target.mLlBookReadBottom = finder.castView(view, R.id.llBookReadBottom, "field 'mLlBookReadBottom'");
    view = finder.findRequiredView(source, R.id.rlBookReadRoot, "field 'mRlBookReadRoot'");
    target.mRlBookReadRoot = finder.castView(view, R.id.rlBookReadRoot, "field 'mRlBookReadRoot'");
    view = finder.findRequiredView(source, R.id.rlReadAaSet, "field 'rlReadAaSet'");
    target.rlReadAaSet = finder.castView(view, R.id.rlReadAaSet, "field 'rlReadAaSet'");
    // tvFontsizeMinus and tvFontsizePlus are bound only as fields, with no click handler. Font
    // size clicks come from tv_reduce_font and tv_plus_font below instead.
    view = finder.findRequiredView(source, R.id.tvFontsizeMinus, "field 'tvFontsizeMinus'");
    target.tvFontsizeMinus = finder.castView(view, R.id.tvFontsizeMinus, "field 'tvFontsizeMinus'");
    view = finder.findRequiredView(source, R.id.seekbarFontSize, "field 'seekbarFontSize'");
    target.seekbarFontSize = finder.castView(view, R.id.seekbarFontSize, "field 'seekbarFontSize'");
    view = finder.findRequiredView(source, R.id.tvFontsizePlus, "field 'tvFontsizePlus'");
    target.tvFontsizePlus = finder.castView(view, R.id.tvFontsizePlus, "field 'tvFontsizePlus'");
    // Click on this view calls fontsizePlus. It is a separate view from tvFontsizePlus above and
    // uses its own id.
    view = finder.findRequiredView(source, R.id.tv_plus_font, "field 'tvPlusFont' and method 'fontsizePlus'");
    target.tvPlusFont = finder.castView(view, R.id.tv_plus_font, "field 'tvPlusFont'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.fontsizePlus();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_font_size, "field 'tvFontSize'");
    target.tvFontSize = finder.castView(view, R.id.tv_font_size, "field 'tvFontSize'");
    // Pairs with tv_plus_font: fontsizeMinus is the decreasing counterpart of fontsizePlus.
    view = finder.findRequiredView(source, R.id.tv_reduce_font, "field 'tvReduceFont' and method 'fontsizeMinus'");
    target.tvReduceFont = finder.castView(view, R.id.tv_reduce_font, "field 'tvReduceFont'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.fontsizeMinus();
      }
    });
    // The field is named tvDefaultFont while the id is tv_default_size. The handler
    // fontsizeDefault is reached only through this view.
    view = finder.findRequiredView(source, R.id.tv_default_size, "field 'tvDefaultFont' and method 'fontsizeDefault'");
    target.tvDefaultFont = finder.castView(view, R.id.tv_default_size, "field 'tvDefaultFont'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.fontsizeDefault();
      }
    });
    // tv_flip_parallel and tv_flip_none each call their own flip handler. Neither listener looks
    // at the other view, so any on/off state between them is up to the target.
    view = finder.findRequiredView(source, R.id.tv_flip_parallel, "field 'tvFlipParallel' and method 'flipParallel'");
    target.tvFlipParallel = finder.castView(view, R.id.tv_flip_parallel, "field 'tvFlipParallel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.flipParallel();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_flip_none, "field 'tvFlipNone' and method 'flipNone'");
    target.tvFlipNone = finder.castView(view, R.id.tv_flip_none, "field 'tvFlipNone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.flipNone();
      }
    });
    // setDefaultBg is bound only to this view. The theme grids gvTheme and gvAllTheme get no
    // listener here.
    view = finder.findRequiredView(source, R.id.tv_default_bg, "field 'tvDefaultBg' and method 'setDefaultBg'");
    target.tvDefaultBg = finder.castView(view, R.id.tv_default_bg, "field 'tvDefaultBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.setDefaultBg();
      }
    });
    view = finder.findRequiredView(source, R.id.gvTheme, "field 'gvTheme'");
    target.gvTheme = finder.castView(view, R.id.gvTheme, "field 'gvTheme'");
    // The field is named ivAddMark but the click calls openCommunity. Go by the method name when
    // tracing what a tap does.
    view = finder.findRequiredView(source, R.id.iv_add_mark, "field 'ivAddMark' and method 'openCommunity'");
    target.ivAddMark = finder.castView(view, R.id.iv_add_mark, "field 'ivAddMark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.openCommunity();
      }
    });
    // ivMenu and llMenu, bound next, both call showMenu, so a tap on either reaches the same
    // handler.
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'showMenu'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.showMenu();
      }
    });
    // Second binding of showMenu. A listener is attached per view, so removing one of the two
    // views from the layout only breaks the injection; it does not change the other view's click.
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'llMenu' and method 'showMenu'");
    target.llMenu = finder.castView(view, R.id.ll_menu, "field 'llMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.showMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.seekbarLightness, "field 'seekbarLightness'");
    target.seekbarLightness = finder.castView(view, R.id.seekbarLightness, "field 'seekbarLightness'");
    view = finder.findRequiredView(source, R.id.rl_brightness, "field 'rlBrightness'");
    target.rlBrightness = finder.castView(view, R.id.rl_brightness, "field 'rlBrightness'");
    view = finder.findRequiredView(source, R.id.rl_font, "field 'rlFont'");
    target.rlFont = finder.castView(view, R.id.rl_font, "field 'rlFont'");
    view = finder.findRequiredView(source, R.id.rl_gv_theme, "field 'rlGvTheme'");
    target.rlGvTheme = finder.castView(view, R.id.rl_gv_theme, "field 'rlGvTheme'");
    view = finder.findRequiredView(source, R.id.rl_page_setting, "field 'rlPageSetting'");
    target.rlPageSetting = finder.castView(view, R.id.rl_page_setting, "field 'rlPageSetting'");
    // The lookup result is stored as it is, without castView, because the field accepts a plain
    // View. No type check happens for this one.
    view = finder.findRequiredView(source, R.id.view_bottom_bar, "field 'viewBottomBar'");
    target.viewBottomBar = view;
    // The method name setSystemBrightNess keeps its unusual capitalisation. It must match the
    // target's method exactly, or this call will not compile.
    view = finder.findRequiredView(source, R.id.tv_system_brightness, "field 'tvSystemBrightness' and method 'setSystemBrightNess'");
    target.tvSystemBrightness = finder.castView(view, R.id.tv_system_brightness, "field 'tvSystemBrightness'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.setSystemBrightNess();
      }
    });
    // Calls the target's no-argument onClick, not View.OnClickListener.onClick, since the target
    // method takes no View.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick();
      }
    });
    // The field autoBuy holds this view. The method autoBuy(), attached to menu_top_buy below, is
    // a different member with the same name.
    view = finder.findRequiredView(source, R.id.auto_buy, "field 'autoBuy'");
    target.autoBuy = finder.castView(view, R.id.auto_buy, "field 'autoBuy'");
    view = finder.findRequiredView(source, R.id.menu_top_nav, "field 'menuTopNav'");
    target.menuTopNav = finder.castView(view, R.id.menu_top_nav, "field 'menuTopNav'");
    view = finder.findRequiredView(source, R.id.menu_top_title, "field 'menuTopTitle'");
    target.menuTopTitle = finder.castView(view, R.id.menu_top_title, "field 'menuTopTitle'");
    // menuTopDetail is one of two views that call bookDetail. The other is menu_top_book_detail at
    // the end of inject.
    view = finder.findRequiredView(source, R.id.menu_top_detail, "field 'menuTopDetail' and method 'bookDetail'");
    target.menuTopDetail = finder.castView(view, R.id.menu_top_detail, "field 'menuTopDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.bookDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_top_book_name, "field 'menuTopBookName'");
    target.menuTopBookName = finder.castView(view, R.id.menu_top_book_name, "field 'menuTopBookName'");
    // A tap on menu_top_buy calls the autoBuy() method. The two switch images bound next have no
    // listener here.
    view = finder.findRequiredView(source, R.id.menu_top_buy, "field 'menuTopBuy' and method 'autoBuy'");
    target.menuTopBuy = finder.castView(view, R.id.menu_top_buy, "field 'menuTopBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.autoBuy();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_switch_close, "field 'ivSwitchClose'");
    target.ivSwitchClose = finder.castView(view, R.id.iv_switch_close, "field 'ivSwitchClose'");
    view = finder.findRequiredView(source, R.id.iv_switch_open, "field 'ivSwitchOpen'");
    target.ivSwitchOpen = finder.castView(view, R.id.iv_switch_open, "field 'ivSwitchOpen'");
    // Share and error-report entries each call their own handler, with no shared state between
    // them in this binder.
    view = finder.findRequiredView(source, R.id.menu_top_share, "field 'menuTopShare' and method 'menuShare'");
    target.menuTopShare = finder.castView(view, R.id.menu_top_share, "field 'menuTopShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.menuShare();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_top_error, "field 'menuTopError' and method 'menuError'");
    target.menuTopError = finder.castView(view, R.id.menu_top_error, "field 'menuTopError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.menuError();
      }
    });
    // ivPre, prevPage and llPre all call onPreClick. Any of the three being tapped moves to the
    // previous item the same way.
    view = finder.findRequiredView(source, R.id.iv_pre, "field 'ivPre' and method 'onPreClick'");
    target.ivPre = finder.castView(view, R.id.iv_pre, "field 'ivPre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onPreClick();
      }
    });
    // Second of three bindings for onPreClick. Each view keeps its own listener instance, but all
    // of them call the same target method.
    view = finder.findRequiredView(source, R.id.prev_page, "field 'prevPage' and method 'onPreClick'");
    target.prevPage = finder.castView(view, R.id.prev_page, "field 'prevPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onPreClick();
      }
    });
    // Third onPreClick binding. All three views must exist in the layout, or inject throws before
    // the "next" views are bound.
    view = finder.findRequiredView(source, R.id.ll_pre, "field 'llPre' and method 'onPreClick'");
    target.llPre = finder.castView(view, R.id.ll_pre, "field 'llPre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onPreClick();
      }
    });
    // ivNext, nextPage and llNext mirror the three "previous" views and all call onNextClick.
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onNextClick'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onNextClick();
      }
    });
    // Second onNextClick binding, wired in the same way as prevPage.
    view = finder.findRequiredView(source, R.id.next_page, "field 'nextPage' and method 'onNextClick'");
    target.nextPage = finder.castView(view, R.id.next_page, "field 'nextPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onNextClick();
      }
    });
    // Last onNextClick binding. After it only the page seek bar, the theme views and the voice
    // button remain.
    view = finder.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onNextClick'");
    target.llNext = finder.castView(view, R.id.ll_next, "field 'llNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onNextClick();
      }
    });
    // The seek bar gets a click listener that calls onSeekbarClick. This adds to whatever the seek
    // bar itself does on touch and does not replace it.
    view = finder.findRequiredView(source, R.id.page_seekBar, "field 'pageSeekBar' and method 'onSeekbarClick'");
    target.pageSeekBar = finder.castView(view, R.id.page_seekBar, "field 'pageSeekBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onSeekbarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llThemeSet, "field 'llThemeSet'");
    target.llThemeSet = finder.castView(view, R.id.llThemeSet, "field 'llThemeSet'");
    view = finder.findRequiredView(source, R.id.rl_alltheme, "field 'rlAllTheme'");
    target.rlAllTheme = finder.castView(view, R.id.rl_alltheme, "field 'rlAllTheme'");
    view = finder.findRequiredView(source, R.id.gv_allTheme, "field 'gvAllTheme'");
    target.gvAllTheme = finder.castView(view, R.id.gv_allTheme, "field 'gvAllTheme'");
    // The voice button calls dottsReader. That is the last view that is also stored in a field.
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'dottsReader'");
    target.ivVoice = finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.dottsReader();
      }
    });
    // This view is looked up only to attach bookDetail and is never stored in a field, which is
    // why reset has no entry for it.
    view = finder.findRequiredView(source, R.id.menu_top_book_detail, "method 'bookDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.bookDetail();
      }
    });
  }

  /**
   * Nulls every field set by inject so the activity stops holding view references. No listener is
   * detached, so views still alive can call the target's handlers after reset.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.flReadWidget = null;
    target.dlRoot = null;
    target.mLlBookReadTop = null;
    target.mTvBookReadTocTitle = null;
    target.mTvBookReadMode = null;
    target.mTvBookReadSettings = null;
    target.mTvBookReadComment = null;
    target.mTvBookReadToc = null;
    target.mLlBookReadBottom = null;
    target.mRlBookReadRoot = null;
    target.rlReadAaSet = null;
    target.tvFontsizeMinus = null;
    target.seekbarFontSize = null;
    target.tvFontsizePlus = null;
    target.tvPlusFont = null;
    target.tvFontSize = null;
    target.tvReduceFont = null;
    target.tvDefaultFont = null;
    target.tvFlipParallel = null;
    target.tvFlipNone = null;
    target.tvDefaultBg = null;
    target.gvTheme = null;
    target.ivAddMark = null;
    target.ivMenu = null;
    target.llMenu = null;
    target.seekbarLightness = null;
    target.rlBrightness = null;
    target.rlFont = null;
    target.rlGvTheme = null;
    target.rlPageSetting = null;
    // viewBottomBar is cleared like the rest, even though inject stored it without a cast.
    target.viewBottomBar = null;
    target.tvSystemBrightness = null;
    target.ivBack = null;
    // Clears the autoBuy field only. The autoBuy() method bound to menu_top_buy is untouched.
    target.autoBuy = null;
    target.menuTopNav = null;
    target.menuTopTitle = null;
    target.menuTopDetail = null;
    target.menuTopBookName = null;
    target.menuTopBuy = null;
    target.ivSwitchClose = null;
    target.ivSwitchOpen = null;
    target.menuTopShare = null;
    target.menuTopError = null;
    target.ivPre = null;
    target.prevPage = null;
    target.llPre = null;
    target.ivNext = null;
    target.nextPage = null;
    target.llNext = null;
    target.pageSeekBar = null;
    target.llThemeSet = null;
    target.rlAllTheme = null;
    target.gvAllTheme = null;
    // Last field cleared. Any view added to inject with a field needs a matching line here, or
    // reset will leave it set.
    target.ivVoice = null;
  }
}
