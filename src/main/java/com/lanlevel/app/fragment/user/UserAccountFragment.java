/*
 * Shows three coin figures (total, from sign-ins, from tasks) that the caller passes to
 * newInstance. It fetches nothing, so the screen shows exactly what it was given. Empty or missing
 * values show as "0".
 */
package com.lanlevel.app.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;

import my.windnovel.app.R;

/**
 * 我的账户: the coins of the user, with what sign-ins and tasks brought, as my page last loaded them.
 */
public class UserAccountFragment extends BaseFrameFragment {
    /**
     * Bundle keys for the three figures; onCreate reads them back under the same names.
     */
    private static final String ARG_SCORE = "score";
    private static final String ARG_SIGN_SCORE = "sign_score";
    private static final String ARG_SALARY_SCORE = "salary_score";

    TextView tvScore;
    TextView tvSignScore;
    TextView tvSalaryScore;

    private String mScore;
    private String mSignScore;
    private String mSalaryScore;

    public UserAccountFragment() {
        // Required empty public constructor
    }

    /**
     * Besides bundling the three strings, this sets the shared static title and navigation bar
     * fields before the fragment is shown.
     */
    public static UserAccountFragment newInstance(String score, String signScore, String salaryScore) {
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.titleResId = R.string.my_account;
        BackHandledFragment.topRightText = "";
        UserAccountFragment fragment = new UserAccountFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SCORE, score);
        args.putString(ARG_SIGN_SCORE, signScore);
        args.putString(ARG_SALARY_SCORE, salaryScore);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, all three fields stay null and orZero turns each into "0".
        if (getArguments() != null) {
            mScore = getArguments().getString(ARG_SCORE);
            mSignScore = getArguments().getString(ARG_SIGN_SCORE);
            mSalaryScore = getArguments().getString(ARG_SALARY_SCORE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_user_account, container, false);
        tvScore = view.findViewById(R.id.tv_account_score);
        tvSignScore = view.findViewById(R.id.tv_account_sign_score);
        tvSalaryScore = view.findViewById(R.id.tv_account_salary_score);
        // Before my page has loaded the user the values are empty: they show as 0.
        tvScore.setText(orZero(mScore));
        tvSignScore.setText(orZero(mSignScore));
        tvSalaryScore.setText(orZero(mSalaryScore));
        return view;
    }

    /**
     * Null and "" become "0"; any other string is shown as given, so orZero(null) gives "0" and
     * orZero("120") gives "120".
     */
    private static String orZero(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }
}
