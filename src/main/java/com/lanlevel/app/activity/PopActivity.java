/*
 * Places a fragment handed over through static fields into R.id.pop_container, with title texts
 * taken from BackHandledFragment's static fields. Top-right taps go to the hosted fragment. Back
 * presses go first to whichever fragment registered through setSelectedFragment
 * (BackHandledInterface). The activity falls back to the default back behaviour only when that
 * fragment declines or none has registered.
 */
package com.lanlevel.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.tframework.tinterface.BackHandledInterface;

import my.windnovel.app.R;

/**
 * Hosts the fragment set in gCurrentFragment, under a title bar when gShowNavigationBar is set.
 * Both are read once, when the activity is created.
 */
public class PopActivity extends FragmentActivity implements BackHandledInterface {

    public static BackHandledFragment gCurrentFragment;
    public static boolean gShowNavigationBar;

    private BackHandledFragment mFragment;
    private BackHandledFragment mSelectedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop);
        mFragment = gCurrentFragment;
        // After a recreation (savedInstanceState non-null), or with no fragment handed over, the
        // activity closes instead of adding the fragment to the container.
        if (mFragment == null || savedInstanceState != null) {
            finish();
            return;
        }
        View titleBar = findViewById(R.id.rl_pop_title);
        titleBar.setVisibility(gShowNavigationBar ? View.VISIBLE : View.GONE);
        TextView title = findViewById(R.id.tv_pop_title);
        // A nonzero string resource id takes precedence over the plain title text.
        if (BackHandledFragment.titleResId != 0) {
            title.setText(BackHandledFragment.titleResId);
        } else {
            title.setText(BackHandledFragment.title);
        }
        TextView right = findViewById(R.id.tv_pop_right);
        right.setText(BackHandledFragment.topRightText);
        // The button is hidden when topRightText is null or empty, so its click listener can only
        // fire when text is shown.
        right.setVisibility(TextUtils.isEmpty(BackHandledFragment.topRightText) ? View.GONE : View.VISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.onTopRightClick();
            }
        });
        findViewById(R.id.tv_pop_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the selected fragment gets the first chance to
                // consume the press.
                onBackPressed();
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.pop_container, mFragment).commit();
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        // BackHandledInterface hook: the fragment that registers last is the one asked about back
        // presses.
        mSelectedFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // A true result from the fragment means it handled the press, and the activity stays.
        // False, or no registered fragment, finishes or pops as usual.
        if (mSelectedFragment == null || !mSelectedFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
