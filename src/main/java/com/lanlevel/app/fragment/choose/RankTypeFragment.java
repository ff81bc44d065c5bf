package com.lanlevel.app.fragment.choose;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;

import my.windnovel.app.R;

/**
 * 排行榜: a rank's titled screen. The title shows in PopActivity's title bar, and the rank's paged
 * list is the existing RankTypeListFragment (which hides its own title bar), held as a child.
 * R.layout.layout_novel_rank_type_fragment
 */
public class RankTypeFragment extends BaseFrameFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * @param title shown in the title bar
     * @param type  the rank type
     */
    public static RankTypeFragment newInstance(String title, String type) {
        // Static values that PopActivity reads when it is created.
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = title;
        BackHandledFragment.titleResId = 0;
        BackHandledFragment.topRightText = "";

        RankTypeFragment fragment = new RankTypeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, type);
        fragment.setArguments(args);
        return fragment;
    }

    public RankTypeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_novel_rank_type_fragment, container, false);
        // The list is added once; a recreated view finds it already in the child manager. Its
        // range stays "" (the request's own default), so the whole rank is listed.
        if (getChildFragmentManager().findFragmentById(R.id.fl_rank_type_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_rank_type_container, RankTypeListFragment.newInstance(mParam1, mParam2, ""))
                    .commit();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mParam1 = null;
        mParam2 = null;
    }
}
