/*
 * Shows a single ad block: its name, its description and its list of books, all taken from the
 * FindAdsData handed to newInstance. It makes no network request of its own. The data travels as a
 * Serializable argument, is read back in onCreate and is cast and displayed in initData. initData
 * must run after ButterKnife.inject, because it writes to the bound views. Tapping a row opens the
 * detail screen for that book.
 */
package com.lanlevel.app.fragment.find;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.FindAdsData;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.find.FindNewAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;

import java.io.Serializable;
import java.util.ArrayList;

import my.windnovel.app.R;

import org.json.JSONObject;

/**
 * 广告资源模块
 */
public class FindAdsFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    RecyclerView rvCateNotice;

    FindNewAdapter findNewAdapter;
    private LinearLayoutManager mRecyclerManager;
    ArrayList<BookTable> cateNoticeModels;
    ArrayList<FindAdsData> findAdsDataModels;
    TextView tvTitle;
    TextView tvNotice;
    /**
     * Holds the argument as a plain Serializable; initData casts it to FindAdsData, so ARG_PARAM1
     * must carry that type.
     */
    private Serializable mParam1;
    private String mParam2;

    public FindAdsFragment() {
    }

    /**
     * Besides building the fragment, this sets the static PopActivity.gShowNavigationBar flag to
     * false as a side effect, before any instance is attached.
     */
    public static FindAdsFragment newInstance(FindAdsData findAdsData, String param2) {
        PopActivity.gShowNavigationBar = false;
        FindAdsFragment fragment = new FindAdsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, findAdsData);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Reads back the FindAdsData that newInstance stored; without arguments mParam1 stays
            // null.
            mParam1 = getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_find_tejia_fragment, container, false);
        ButterKnife.inject(this, view);

        initData();
        initClick();

        return view;
    }

    /**
     * 广告位初始化控件
     */
    private void initData() {
        cateNoticeModels = new ArrayList<>();
        findAdsDataModels = new ArrayList<>();
        rvCateNotice.setHasFixedSize(true);
        mRecyclerManager = new LinearLayoutManager(getContext());
        rvCateNotice.setLayoutManager(mRecyclerManager);
        findNewAdapter = new FindNewAdapter(cateNoticeModels, getContext());
        rvCateNotice.setAdapter(findNewAdapter);

        findAdsDataModels.clear();
        // After the clear, the list holds exactly this one element, which the get(0) calls below
        // read.
        findAdsDataModels.add((FindAdsData) mParam1);

        cateNoticeModels.clear();
        // Copies the ad's books into the list the adapter already holds, then notifies the adapter
        // so the rows are drawn.
        cateNoticeModels.addAll(findAdsDataModels.get(0).list);
        findNewAdapter.notifyDataSetChanged();

        // Title and description come from the same single ad as the book rows.
        tvTitle.setText(findAdsDataModels.get(0).ad_name);
        tvNotice.setText(findAdsDataModels.get(0).ad_desc);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels through the inherited apiClient; this fragment itself issues no request.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        mParam1 = null;
        mParam2 = null;
        System.gc();
    }

    @Override
    public void callback(JSONObject response) {

    }

    /**
     * 事件点击
     */
    private void initClick() {
        findNewAdapter.setOnRecyclerViewListener(new FindNewAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores positions beyond the current list, so a stale click cannot read past the
                // end of cateNoticeModels.
                if (position < cateNoticeModels.size()) {
                    BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance(cateNoticeModels.get(position).title, cateNoticeModels.get(position).id, "0");
                    startActivityWithFragment(fragment);
                }
            }
        });
    }
}
