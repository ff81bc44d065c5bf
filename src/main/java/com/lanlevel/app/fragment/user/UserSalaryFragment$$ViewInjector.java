/*
 * Binds the salary screen's views to a UserSalaryFragment and wires two click handlers. inject
 * looks up each view by id, casts it into the matching fragment field, and attaches debounced
 * listeners to the back icon and the rule text. reset clears those same fields and should be
 * called when the fragment's view is torn down.
 */
package com.lanlevel.app.fragment.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

public class UserSalaryFragment$$ViewInjector<T extends UserSalaryFragment>  implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is only needed long enough to
        // cast it and maybe attach a listener.
        View view;
        // findRequiredView throws if the id is missing from the inflated layout. The quoted
        // description names the field in that error message.
        view = finder.findRequiredView(source, R.id.lv_salary, "field 'lvSalary'");
        target.lvSalary = finder.castView(view, R.id.lv_salary, "field 'lvSalary'");
        view = finder.findRequiredView(source, R.id.tip_text, "field 'tipText'");
        target.tipText = finder.castView(view, R.id.tip_text, "field 'tipText'");
        view = finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
        target.llEmptyText = finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
        view = finder.findRequiredView(source, R.id.ptrl_sv, "field 'ptrlSv'");
        target.ptrlSv = finder.castView(view, R.id.ptrl_sv, "field 'ptrlSv'");
        view = finder.findRequiredView(source, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
        target.topMenuTextTitle = finder.castView(view, R.id.top_menu_text_title, "field 'topMenuTextTitle'");
        // The description names both the field and the handler, since this single lookup serves
        // the ivBack field and the onViewClicked binding.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener ignores repeat taps that arrive too quickly, so a fast double
        // tap calls the handler only once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    target.onViewClicked(
                    );
                }
            });
        view = finder.findRequiredView(source, R.id.ll_tip, "field 'llTip'");
        target.llTip = finder.castView(view, R.id.ll_tip, "field 'llTip'");
        view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onRuleClicked'");
        target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    target.onRuleClicked(
                    );
                }
            });
    }

    @Override
    public void reset(T target) {
        // Only the fields are nulled here, so the listeners stay on the views themselves. Nulling
        // means the fragment stops holding views once its layout is gone.
        target.lvSalary = null;
        target.tipText = null;
        target.llEmptyText = null;
        target.llEmpty = null;
        target.ptrlSv = null;
        target.topMenuTextTitle = null;
        target.ivBack = null;
        target.llTip = null;
        target.tvRule = null;
    }
}
