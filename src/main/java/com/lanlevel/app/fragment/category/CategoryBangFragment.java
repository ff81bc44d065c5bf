package com.lanlevel.app.fragment.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.BookRank_listRequest;
import com.quanenor.api.response.BookRank_listResponse;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.category.RVCateBangAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import my.windnovel.app.R;

import org.json.JSONObject;

/**
 * 分类排行榜: the paged, ranked books of one rank type (a head entry of the category page), fetched
 * with BookRank_list. The title shows in PopActivity's title bar, so the layout's own bar is
 * hidden. Pull-to-refresh reloads page 1; scrolling near the end loads the next page.
 * R.layout.layout_novel_cate_notice_fragment
 */
public class CategoryBangFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, BaseRefreshListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;

    RecyclerView rvCateNotice;
    TextView llEmptyText;
    TextView llEmptySubtext;
    LinearLayout llEmpty;
    LinearLayout llTop;
    PullToRefreshLayout ptrlSv;

    RVCateBangAdapter cateBangAdapter;
    ArrayList<BookTable> cateBangModels;
    private BookRank_listRequest bookRankListRequest;
    private BookRank_listResponse bookRankListResponse;
    private LinearLayoutManager mRecyclerManager;

    private boolean haveNext = true;
    private int maxPage = 0;
    /**
     * True while a page request is out, so scrolling does not ask for the same next page twice.
     */
    private boolean isLoading = false;

    /**
     * @param title  shown in the title bar
     * @param param2 not used by this screen (callers pass "")
     * @param type   the rank type
     */
    public static CategoryBangFragment newInstance(String title, String param2, String type) {
        // Static values that PopActivity reads when it is created.
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = title;
        BackHandledFragment.titleResId = 0;
        BackHandledFragment.topRightText = "";

        CategoryBangFragment fragment = new CategoryBangFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, type);
        fragment.setArguments(args);
        return fragment;
    }

    public CategoryBangFragment() {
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
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_novel_cate_notice_fragment, container, false);
        // Every view field is null until this runs.
        ButterKnife.inject(this, view);
        ptrlSv.setRefreshListener(this);
        // Stays up until the first response reaches callback.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.text_load));
        myProgressDialog.show();
        initData();
        initClick();
        requestPage("1");
        return view;
    }

    private void initData() {
        llTop.setVisibility(View.GONE);
        // The adapter holds this same list, so adding to it and notifying shows new rows.
        cateBangModels = new ArrayList<BookTable>();
        rvCateNotice.setHasFixedSize(true);
        mRecyclerManager = new LinearLayoutManager(getContext());
        rvCateNotice.setLayoutManager(mRecyclerManager);
        rvCateNotice.addOnScrollListener(onScrollListener);
        cateBangAdapter = new RVCateBangAdapter(cateBangModels, getContext());
        rvCateNotice.setAdapter(cateBangAdapter);
    }

    private void initClick() {
        cateBangAdapter.setOnRecyclerViewListener(new RVCateBangAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // Taps past the end of the current list, e.g. right after a refresh, are ignored.
                if (position < cateBangModels.size()) {
                    BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance(cateBangModels.get(position).title, cateBangModels.get(position).id, "0");
                    startActivityWithFragment(fragment);
                }
            }
        });
    }

    /**
     * Sends the rank's page, 10 books a page.
     */
    private void requestPage(String page) {
        bookRankListRequest = new BookRank_listRequest();
        bookRankListRequest.type = mParam3;
        bookRankListRequest.pageParams = new PageParamsData();
        bookRankListRequest.pageParams.page = page;
        bookRankListRequest.pageParams.perPage = "10";
        isLoading = true;
        apiClient.doBookRank_list(bookRankListRequest, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void callback(JSONObject response) {
        // Detached or finishing: drop pending requests and touch no view.
        if (getActivity() == null) {
            if (apiClient != null) {
                apiClient.cancelRequests();
            }
            return;
        }
        if (getActivity().isFinishing()) {
            if (apiClient != null) {
                apiClient.cancelRequests();
            }
            return;
        }
        isLoading = false;
        if (myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadMore();
        bookRankListResponse = new BookRank_listResponse(response);
        if (bookRankListResponse.data.pageInfo != null) {
            // parseInt throws if totalPage is not a number.
            maxPage = Integer.parseInt(bookRankListResponse.data.pageInfo.totalPage);
            // Compared as strings: page "3" of totalPage "3" is the last one.
            haveNext = !bookRankListResponse.data.pageInfo.totalPage.equals(bookRankListResponse.data.pageInfo.page);
        } else {
            haveNext = false;
        }
        if (!haveNext) {
            ptrlSv.setCanLoadMore(false);
        }
        if (bookRankListResponse.data.list != null) {
            cateBangModels.addAll(bookRankListResponse.data.list);
        }
        cateBangAdapter.notifyDataSetChanged();
        if (cateBangModels.size() == 0) {
            rvCateNotice.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getString(R.string.text_no_content));
        } else {
            llEmpty.setVisibility(View.GONE);
            rvCateNotice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refresh() {
        // Starts over from page 1 on an empty list.
        cateBangModels.clear();
        cateBangAdapter.notifyDataSetChanged();
        haveNext = true;
        ptrlSv.setCanLoadMore(true);
        requestPage("1");
    }

    @Override
    public void loadMore() {
        // The page is read from the last request sent. Example: page "2" of 5 asks for "3".
        int page = Integer.valueOf(bookRankListRequest.pageParams.page);
        if (haveNext && page < maxPage) {
            if (!isLoading) {
                requestPage(String.valueOf(page + 1));
            }
        } else {
            ptrlSv.finishLoadMore();
            ptrlSv.setCanLoadMore(false);
        }
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loads the next page once the second-to-last row comes into view.
            int itemCount = mRecyclerManager.getItemCount();
            int lastVisible = mRecyclerManager.findLastVisibleItemPosition();
            if (itemCount > 0 && lastVisible + 2 >= itemCount) {
                loadMore();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled so callback does not run after the fields below are cleared.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        mParam1 = null;
        mParam2 = null;
        mParam3 = null;
        cateBangModels = null;
        cateBangAdapter = null;
        bookRankListRequest = null;
        bookRankListResponse = null;
        haveNext = true;
    }
}
