/*
 * Binds the four views of UserSignActivity's sign-in layout to the activity's fields when
 * ButterKnife.inject is called. Each view is looked up by id as required, so a missing id fails at
 * injection time instead of leaving a null field. The view is then cast to the field's type, and
 * reset clears the same four fields.
 */
package com.lanlevel.app.fragment.user;

import butterknife.ButterKnife;

import my.windnovel.app.R;

public class UserSignActivity$$ViewInjector<T extends UserSignActivity>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target,
      Object source) {
    target.gvCalandar = finder.castView(finder
        .findRequiredView(source, R.id.gv_calandar, "field 'gvCalandar'"),
        R.id.gv_calandar, "field 'gvCalandar'");
    target.tvSignDay = finder.castView(finder
        .findRequiredView(source, R.id.tv_sign_day, "field 'tvSignDay'"),
        R.id.tv_sign_day, "field 'tvSignDay'");
    target.tvDotNum = finder.castView(finder
        .findRequiredView(source, R.id.tv_dot_num, "field 'tvDotNum'"),
        R.id.tv_dot_num, "field 'tvDotNum'");
    target.tvSign = finder.castView(finder
        .findRequiredView(source, R.id.tv_sign, "field 'tvSign'"),
        R.id.tv_sign, "field 'tvSign'");
  }

  @Override public void reset(T target) {
    target.gvCalandar = null;
    target.tvSignDay = null;
    target.tvDotNum = null;
    target.tvSign = null;
  }
}
