package com.lanlevel.app.adapter.home.user.detai;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanlevel.app.fragment.BaseFrameFragment;

import java.util.List;

/**
 * Pager adapter over a fixed list of pages, one fragment per page in list order.
 */
public class DetailPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFrameFragment> mFragments;

    public DetailPagerAdapter(FragmentManager fm, List<BaseFrameFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        if (mFragments != null) {
            return mFragments.size();
        }
        return 0;
    }
}
