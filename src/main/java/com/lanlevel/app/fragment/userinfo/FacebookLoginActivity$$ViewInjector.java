/*
 * Wires FacebookLoginActivity's layout to its fields. inject looks up four required views by id,
 * assigns them to the target and attaches debounced click listeners to three of them. reset nulls
 * the fields again when the activity is destroyed.
 */
package com.lanlevel.app.fragment.userinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

public class FacebookLoginActivity$$ViewInjector<T extends FacebookLoginActivity> implements ButterKnife.Injector<T>
{
    /**
     * Throws through findRequiredView if any of the four ids is missing from the inflated layout,
     * and names the field in the message.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.ll_facebook, "field 'llFacebook' and method 'onViewClicked'");
        target.llFacebook = finder.castView(view, R.id.ll_facebook, "field 'llFacebook'");
        // Debounced, so a rapid second tap is ignored. Both login rows share onViewClicked, which
        // tells them apart by the clicked view's id.
        view.setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(View clicked)
                    {
                        target.onViewClicked(clicked);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_old_login, "field 'llOldLogin' and method 'onViewClicked'");
        target.llOldLogin = finder.castView(view, R.id.ll_old_login, "field 'llOldLogin'");
        view.setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(View clicked)
                    {
                        target.onViewClicked(clicked);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_polocy, "field 'tvPolicy' and method 'onRuleClicked'");
        target.tvPolicy = finder.castView(view, R.id.tv_polocy, "field 'tvPolicy'");
        // The policy link calls onRuleClicked without passing the clicked view.
        view.setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(View clicked)
                    {
                        target.onRuleClicked();
                    }
                });
        // The toggle gets no click listener here; the activity's dolaw sets its change listener.
        view = finder.findRequiredView(source, R.id.law_btn, "field 'mLawBtn'");
        target.mLawBtn = finder.castView(view, R.id.law_btn, "field 'mLawBtn'");
    }

    /**
     * Drops the view references so the destroyed activity no longer holds them.
     */
    @Override
    public void reset(T target)
    {
        target.llFacebook = null;
        target.llOldLogin = null;
        target.tvPolicy = null;
        target.mLawBtn = null;
    }
}
