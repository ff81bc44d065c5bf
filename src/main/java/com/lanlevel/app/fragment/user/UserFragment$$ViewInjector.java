/*
 * Binds the views of UserFragment's layout to its fields and routes their clicks to its handler
 * methods. inject looks up each view by resource id inside source, casts it to the field's type
 * and stores it on the target. For clickable rows it then attaches a listener that calls the named
 * method, with the clicked view or with no argument. reset sets the same fields back to null, so
 * it belongs after inject and before the views are dropped. The fragment reaches both through
 * ButterKnife.inject and ButterKnife.reset.
 */
package com.lanlevel.app.fragment.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

/**
 * The type parameter lets any UserFragment subclass use this binding. Every field written here is
 * assigned directly, so each must stay non-private in UserFragment and in this package.
 */
public class UserFragment$$ViewInjector<T extends UserFragment> implements ButterKnife.Injector<T> {
    /**
     * source is the inflated root view from onCreateView, and finder searches inside it.
     * findRequiredView throws when the id is not in the layout, so removing a view from
     * layout_user without removing its binding here makes injection fail when the view is created.
     * The text argument names the field and method in that error.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener captures target, not view, so
        // reassigning view does not change where earlier clicks go.
        View view;
        view = finder.findRequiredView(source, R.id.user_avatar_unlogin, "field 'userAvatarUnlogin'");
        target.userAvatarUnlogin = finder.castView(view, R.id.user_avatar_unlogin, "field 'userAvatarUnlogin'");
        view = finder.findRequiredView(source, R.id.loginbtn, "field 'loginbtn'");
        target.loginbtn = finder.castView(view, R.id.loginbtn, "field 'loginbtn'");
        view = finder.findRequiredView(source, R.id.tv_user_type, "field 'userType'");
        target.userType = finder.castView(view, R.id.tv_user_type, "field 'userType'");
        // This row is both stored and made clickable. Its listener calls the no-argument onClick,
        // which opens the login activity, unlike the rows below that call onClick with the view.
        view = finder.findRequiredView(source, R.id.ll_usrwithoutlogin, "field 'llUsrwithoutlogin' and method 'onClick'");
        target.llUsrwithoutlogin = finder.castView(view, R.id.ll_usrwithoutlogin, "field 'llUsrwithoutlogin'");
        // After a click, DebouncingOnClickListener drops clicks on any debounced view until the
        // main thread runs its posted re-enable. A fast double tap therefore opens one screen, not
        // two.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick();
            }
          });
        // userAvatar receives the saved avatar image in initUI, or the placeholder drawable when
        // no avatar is saved.
        view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
        target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
        view = finder.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId'");
        target.tvUserId = finder.castView(view, R.id.tv_user_id, "field 'tvUserId'");
        view = finder.findRequiredView(source, R.id.ll_usrlogin, "field 'llUsrlogin'");
        target.llUsrlogin = finder.castView(view, R.id.ll_usrlogin, "field 'llUsrlogin'");
        // Tapping the user info block calls clickUser, which opens the profile editor when signed
        // in and the login screen otherwise.
        view = finder.findRequiredView(source, R.id.fl_user_info, "field 'flUserInfo' and method 'clickUser'");
        target.flUserInfo = finder.castView(view, R.id.fl_user_info, "field 'flUserInfo'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.clickUser();
            }
          });
        view = finder.findRequiredView(source, R.id.icon_more, "field 'iconMore'");
        target.iconMore = finder.castView(view, R.id.icon_more, "field 'iconMore'");
        // Several rows from here on share onClick(View). The handler tells them apart by p0's id,
        // so p0 must be the clicked view itself.
        view = finder.findRequiredView(source, R.id.rl_my_task, "field 'rlMyTask' and method 'onClick'");
        target.rlMyTask = finder.castView(view, R.id.rl_my_task, "field 'rlMyTask'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        // Both sign views call onSignClick, which decides by login state alone, not by which of
        // the two was tapped.
        view = finder.findRequiredView(source, R.id.unlogin_sign, "field 'tvUnloginSign' and method 'onSignClick'");
        target.tvUnloginSign = finder.castView(view, R.id.unlogin_sign, "field 'tvUnloginSign'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onSignClick();
            }
          });
        view = finder.findRequiredView(source, R.id.login_sign, "field 'tvLoginSign' and method 'onSignClick'");
        target.tvLoginSign = finder.castView(view, R.id.login_sign, "field 'tvLoginSign'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onSignClick();
            }
          });
        view = finder.findRequiredView(source, R.id.icon_share, "field 'iconShare'");
        target.iconShare = finder.castView(view, R.id.icon_share, "field 'iconShare'");
        view = finder.findRequiredView(source, R.id.rl_my_consunmer, "field 'rlMyConsunmer' and method 'onClick'");
        target.rlMyConsunmer = finder.castView(view, R.id.rl_my_consunmer, "field 'rlMyConsunmer'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        // rl_my_facebook, ll_score, ll_account, rl_loginout and ll_charge all go to onViewClicked,
        // which switches on the view id.
        view = finder.findRequiredView(source, R.id.rl_my_facebook, "field 'rlMyFacebook' and method 'onViewClicked'");
        target.rlMyFacebook = finder.castView(view, R.id.rl_my_facebook, "field 'rlMyFacebook'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onViewClicked(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.icon_update_psw, "field 'iconUpdatePsw'");
        target.iconUpdatePsw = finder.castView(view, R.id.icon_update_psw, "field 'iconUpdatePsw'");
        view = finder.findRequiredView(source, R.id.rl_my_read, "field 'rlMyRead' and method 'onClick'");
        target.rlMyRead = finder.castView(view, R.id.rl_my_read, "field 'rlMyRead'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.icon_my_message, "field 'iconMyMessage'");
        target.iconMyMessage = finder.castView(view, R.id.icon_my_message, "field 'iconMyMessage'");
        view = finder.findRequiredView(source, R.id.rl_my_message, "field 'rlMyMessage' and method 'onClick'");
        target.rlMyMessage = finder.castView(view, R.id.rl_my_message, "field 'rlMyMessage'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.icon_contact_us, "field 'iconContactUs'");
        target.iconContactUs = finder.castView(view, R.id.icon_contact_us, "field 'iconContactUs'");
        view = finder.findRequiredView(source, R.id.rl_my_setting, "field 'rlMySetting' and method 'onClick'");
        target.rlMySetting = finder.castView(view, R.id.rl_my_setting, "field 'rlMySetting'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
        target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
        // clickLaunage takes no view argument, so the row's view is not passed on. It opens
        // language settings or login depending on the saved session.
        view = finder.findRequiredView(source, R.id.rl_my_lanuage, "field 'rlMyLanuage' and method 'clickLaunage'");
        target.rlMyLanuage = finder.castView(view, R.id.rl_my_lanuage, "field 'rlMyLanuage'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.clickLaunage();
            }
          });
        // ll_score and ll_account both lead to the same account screen through onViewClicked. Each
        // carries the score strings from the last signed-in load.
        view = finder.findRequiredView(source, R.id.ll_score, "field 'llScore' and method 'onViewClicked'");
        target.llScore = finder.castView(view, R.id.ll_score, "field 'llScore'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onViewClicked(p0);
            }
          });
        // initUI shows ivHotDot only when the user's msg_sys is "1".
        view = finder.findRequiredView(source, R.id.iv_hot_dot, "field 'ivHotDot'");
        target.ivHotDot = finder.castView(view, R.id.iv_hot_dot, "field 'ivHotDot'");
        // ptrl_sv is the pull-to-refresh container. The fragment sets itself as its refresh
        // listener right after injection, which needs this field already set.
        view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
        target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
        view = finder.findRequiredView(source, R.id.rl_my_fav, "field 'rlMyfav' and method 'onClick'");
        target.rlMyfav = finder.castView(view, R.id.rl_my_fav, "field 'rlMyfav'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        // The view with id account_num is stored in scoreNum. The id and the field name differ, so
        // a search by one name will not find the other.
        view = finder.findRequiredView(source, R.id.account_num, "field 'scoreNum'");
        target.scoreNum = finder.castView(view, R.id.account_num, "field 'scoreNum'");
        // The back layout calls clickBack, which has an empty body in the fragment, so a tap here
        // changes nothing.
        view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'clickBack'");
        target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.clickBack();
            }
          });
        // tv_login_charge calls clickRecgarge, which opens the same charge screen as the ll_charge
        // case in onViewClicked.
        view = finder.findRequiredView(source, R.id.tv_login_charge, "field 'tvCharge' and method 'clickRecgarge'");
        target.tvCharge = finder.castView(view, R.id.tv_login_charge, "field 'tvCharge'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.clickRecgarge();
            }
          });
        view = finder.findRequiredView(source, R.id.ll_account, "field 'llAcount' and method 'onViewClicked'");
        target.llAcount = finder.castView(view, R.id.ll_account, "field 'llAcount'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onViewClicked(p0);
            }
          });
        // mVersion is filled once in onCreateView, with "V" before the app version name.
        view = finder.findRequiredView(source, R.id.version_tv, "field 'mVersion'");
        target.mVersion = finder.castView(view, R.id.version_tv, "field 'mVersion'");
        // The view rl_loginout is cast into mLoginTxt, a TextView field, so in the layout it must
        // be a TextView or a subclass, or castView fails. The fragment switches its text between
        // the sign-in and sign-out labels.
        view = finder.findRequiredView(source, R.id.rl_loginout, "field 'mLoginTxt' and method 'onViewClicked'");
        target.mLoginTxt = finder.castView(view, R.id.rl_loginout, "field 'mLoginTxt'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onViewClicked(p0);
            }
          });
        // ll_charge is looked up only to attach its listener. No field holds it, so reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_charge, "method 'onViewClicked'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onViewClicked(p0);
            }
          });
      }

  /**
   * Clears each field set by inject so the fragment stops referencing the old view tree. Click
   * listeners are not removed; they stay on the views and go away with them. Code that reads these
   * fields between reset and the next inject sees null.
   */
  @Override public void reset(T target) {
    target.userAvatarUnlogin = null;
    target.loginbtn = null;
    target.userType = null;
    target.llUsrwithoutlogin = null;
    target.userAvatar = null;
    target.tvUserId = null;
    target.llUsrlogin = null;
    target.flUserInfo = null;
    target.iconMore = null;
    target.rlMyTask = null;
    target.tvUnloginSign = null;
    target.tvLoginSign = null;
    target.iconShare = null;
    target.rlMyConsunmer = null;
    target.rlMyFacebook = null;
    target.iconUpdatePsw = null;
    target.rlMyRead = null;
    target.iconMyMessage = null;
    target.rlMyMessage = null;
    target.iconContactUs = null;
    target.rlMySetting = null;
    target.ivBg = null;
    target.rlMyLanuage = null;
    target.llScore = null;
    target.ivHotDot = null;
    target.ptrlSv = null;
    target.rlMyfav = null;
    target.scoreNum = null;
    target.backLayout = null;
    target.tvCharge = null;
    target.llAcount = null;
    target.mVersion = null;
    target.mLoginTxt = null;
  }
}
