/*
 * Shows a paged list of books for one rank type and range, fetched ten at a time from the API.
 * onCreateView sends the page-1 request, and callback appends each returned page to the list the
 * adapter shows. Near the bottom of the list, the scroll listener calls loadMore; pull-to-refresh
 * calls refresh. These methods share the current request, the last response, maxPage and haveNext.
 * loadMore relies on the request's page matching the last response's page to allow only one page
 * in flight.
 */
package com.lanlevel.app.fragment.choose;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.RankTypeGetRequest;
import com.quanenor.api.response.RankTypeGetResponse;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.category.RVCateNoticeAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import my.windnovel.app.R;

import org.json.JSONObject;

public class  RankTypeListFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, BaseRefreshListener {

    /**
     * These are filled by the view injector when the view is created and set back to null in
     * onDestroyView.
     */
    RecyclerView rvCateNotice;
    TextView llEmptyText;
    TextView llEmptySubtext;
    LinearLayout llEmpty;
    LinearLayout llTop;
    PullToRefreshLayout ptrlSv;
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivSearch;
    LinearLayout llBack;
    /**
     * param1 is the title text, param2 the rank type and param3 the range; param2 and param3 are
     * copied into every request.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;

    //数据
    RVCateNoticeAdapter cateNoticeAdapter;
    /**
     * The adapter holds this same list, so adding or clearing items here and then notifying the
     * adapter updates the screen.
     */
    ArrayList<BookTable> cateNoticeModels;
    RankTypeGetRequest rankTypeGetRequest;
    RankTypeGetResponse rankTypeGetResponse;
    /**
     * Set by callback: true while the returned page differs from totalPage.
     */
    private boolean haveNext = true;
    /**
     * Total page count from the latest response; loadMore stops requesting once the current page
     * reaches it.
     */
    private int maxPage = 0;
    private LinearLayoutManager mRecyclerManager;

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //获取最后一个可见view的位置
            int itemCount = mRecyclerManager.getItemCount();
            // The +2 makes loading start one row before the end. For example, with 10 items and
            // index 8 the last visible, 8 + 2 = 10 equals itemCount, so loadMore runs. With index
            // 9 visible the sum is 11, which does not match.
            int lastVisible = mRecyclerManager.findLastVisibleItemPosition()+2;
            if (itemCount>0 && lastVisible == itemCount) {
                loadMore();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment RankTypeListFragment.
     */
    public static RankTypeListFragment newInstance(String param1, String param2, String param3) {
        // Sets a static flag on PopActivity before the fragment exists, so it affects the activity
        // that will host this fragment.
        PopActivity.gShowNavigationBar = false;
        RankTypeListFragment fragment = new RankTypeListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    public RankTypeListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three params stay null, so the title is blank and the request goes
        // out with null type and range.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_novel_cate_notice_fragment, container, false);
        ButterKnife.inject(this, view);
        ptrlSv.setRefreshListener(this);
        // The dialog stays up until the first callback dismisses it, or until onDestroyView.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.text_load));
        myProgressDialog.show();
        // initData must run before initClick, because initClick attaches its listener to the
        // adapter that initData creates.
        initData();
        initClick();

        rankTypeGetRequest = new RankTypeGetRequest();
        rankTypeGetRequest.type = mParam2;
        rankTypeGetRequest.range = mParam3;
        rankTypeGetRequest.pageParams = new PageParamsData();
        rankTypeGetRequest.pageParams.page = "1";
        rankTypeGetRequest.pageParams.perPage = "10";
        apiClient.doRankTypeGet(rankTypeGetRequest, this);
        return view;
    }

    private void initData() {
        llTop.setVisibility(View.GONE);
        tvTitle.setText(mParam1);
        cateNoticeModels = new ArrayList<BookTable>();
        rvCateNotice.setHasFixedSize(true);
        mRecyclerManager = new LinearLayoutManager(getContext());
        rvCateNotice.setLayoutManager(mRecyclerManager);
        rvCateNotice.addOnScrollListener(onScrollListener);
        cateNoticeAdapter = new RVCateNoticeAdapter(cateNoticeModels, getContext());
        rvCateNotice.setAdapter(cateNoticeAdapter);
    }

    private void initClick(){
        cateNoticeAdapter.setOnRecyclerViewListener(new RVCateNoticeAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against a click on a position the list no longer holds, for example after
                // refresh has cleared it.
                if (position < cateNoticeModels.size()) {
                    BookDetailTotalFragment f = BookDetailTotalFragment.newInstance(cateNoticeModels.get(position).title, cateNoticeModels.get(position).id, "0");
                    startActivityWithFragment(f);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's requests and loading dialog end with it; onCreateView starts them again.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        myProgressDialog.dismiss();
        ButterKnife.reset(this);
    }

    @Override
    public void callback(JSONObject response) {
        // A response can arrive after the fragment has left its activity; in that case the
        // remaining requests are cancelled and no view is touched.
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
        if(myProgressDialog.isShowing()){
            myProgressDialog.dismiss();
        }
        rankTypeGetResponse = new RankTypeGetResponse(response);
        // totalPage arrives as a string; a value that is not numeric makes parseInt throw here.
        maxPage = Integer.parseInt(rankTypeGetResponse.data.pageInfo.totalPage);
        // An empty or missing list shows the empty view in place of the list and ends any refresh
        // or load-more indicator still running.
        if (rankTypeGetResponse.data.list == null || rankTypeGetResponse.data.list.size()==0) {
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getString(R.string.text_no_content));
            rvCateNotice.setVisibility(View.GONE);
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadMore();
        } else {
            llEmpty.setVisibility(View.GONE);
            rvCateNotice.setVisibility(View.VISIBLE);
            // Pages are compared as strings. For example, page "2" of totalPage "3" leaves
            // haveNext true, and page "3" of "3" sets it false.
            if (!rankTypeGetResponse.data.pageInfo.totalPage.equals(rankTypeGetResponse.data.pageInfo.page)) {
                haveNext = true;
            } else {
                haveNext = false;
                ptrlSv.finishRefresh();
            }
            ptrlSv.finishRefresh();
            // New items are appended after the earlier pages, so pages build up in the order their
            // responses arrive.
            cateNoticeModels.addAll(rankTypeGetResponse.data.list);
            cateNoticeAdapter.notifyDataSetChanged();
            // For page 1 a new adapter is built over the same list, which drops the click listener
            // set on the old adapter.
            if ("1".equals(rankTypeGetResponse.data.pageInfo.page)) {
                cateNoticeAdapter = new RVCateNoticeAdapter(cateNoticeModels, getContext());
                rvCateNotice.setAdapter(cateNoticeAdapter);
                ptrlSv.finishRefresh();
                maxPage = Integer.valueOf(rankTypeGetResponse.data.pageInfo.totalPage);
            } else {
                cateNoticeAdapter.notifyDataSetChanged();
            }
            ptrlSv.finishLoadMore();
        }
        // Re-attaches the item click listener, because the page-1 branch may have replaced the
        // adapter.
        initClick();
    }
    @Override
    public void refresh() {
        // The list is emptied before page 1 is requested again, and the new request restarts page
        // counting at 1. A page still out is dropped so that it is not appended to page 1.
        apiClient.cancelRequests();
        cateNoticeModels.clear();
        cateNoticeAdapter.notifyDataSetChanged();
        rankTypeGetRequest = new RankTypeGetRequest();
        rankTypeGetRequest.type = mParam2;
        rankTypeGetRequest.range = mParam3;
        rankTypeGetRequest.pageParams = new PageParamsData();
        rankTypeGetRequest.pageParams.page = "1";
        rankTypeGetRequest.pageParams.perPage = "10";
        apiClient.doRankTypeGet(rankTypeGetRequest, this);
    }

    @Override
    public void loadMore() {
        int currentPage = Integer.valueOf(rankTypeGetRequest.pageParams.page);
        // The page asked last must have come first, so one scroll does not ask for several pages.
        if (rankTypeGetResponse == null || !rankTypeGetRequest.pageParams.page.equals(rankTypeGetResponse.data.pageInfo.page)) {
            return;
        }
        if (haveNext) {
            // For example, with page "2" shown and maxPage 3, the request is rebuilt for page "3"
            // and sent. Once the page reaches maxPage, load-more is switched off.
            if (currentPage < maxPage) {
                rankTypeGetRequest.pageParams = new PageParamsData();
                rankTypeGetRequest.type = mParam2;
                rankTypeGetRequest.range = mParam3;
                // The page is advanced on the request object itself, so the guard above stays
                // closed until the response for this page comes back.
                rankTypeGetRequest.pageParams.page = String.valueOf(++currentPage);
                rankTypeGetRequest.pageParams.perPage = "10";
                apiClient.doRankTypeGet(rankTypeGetRequest, this);
            }else{
                ptrlSv.finishLoadMore();
                ptrlSv.setCanLoadMore(false);
            }
        }else{
            ptrlSv.finishLoadMore();
            ptrlSv.setCanLoadMore(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending requests so that callback cannot run against the state nulled below.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        mParam1 = null;
        mParam2 = null;
        mParam3 = null;
        cateNoticeModels = null;
        cateNoticeAdapter = null;
        rankTypeGetRequest = null;
        rankTypeGetResponse = null;
        haveNext = true;
        System.gc();
    }

    public void clickSearch(){
        // Opens the search page with two empty arguments through the base fragment's helper.
        startActivityWithFragment(SearchFragment.newInstance("",""));
    }

    public void clickBack(){
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
