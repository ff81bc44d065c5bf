/*
 * Shows a paged list of books fetched from the API, ten per page, adding pages as the user scrolls
 * and starting over on pull-to-refresh. onCreateView binds the views, builds the adapter and sends
 * the page-1 request. callback receives every reply, appends its books to cateNoticeModels, and
 * updates the empty view and the load-more state. The scroll listener calls loadMore, which asks
 * for the next page only after the reply to the last request has come. bookMoreListRequest and
 * bookMoreListResponse carry the page numbers these steps share.
 */
package com.lanlevel.app.fragment.bookstore;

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
import butterknife.InjectView;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.BookLists_newRequest;
import com.quanenor.api.response.BookLists_newResponse;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.adapter.home.user.category.RVCateNoticeAdapter;
import com.lanlevel.app.event.ChooseIconEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BookMoreFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, BaseRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";


    private String mParam2;
    /**
     * Set by callback from each non-empty reply: false once a reply's page equals its totalPage,
     * which stops loadMore, and true otherwise.
     */
    private boolean haveNext = true;

    @InjectView(R.id.rv_cate_notice)
    RecyclerView rvCateNotice;
    @InjectView(R.id.ll_empty_text)
    TextView llEmptyText;
    @InjectView(R.id.ll_empty_subtext)
    TextView llEmptySubtext;
    @InjectView(R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(R.id.ptrl_sv)
    PullToRefreshLayout ptrlSv;
    @InjectView(R.id.tv_jinxuan)
    TextView tvJinxuan;
    @InjectView(R.id.tv_tuijian)
    TextView tvTuijian;
    @InjectView(R.id.iv_search)
    ImageView ivSearch;
    @InjectView(R.id.userAvatar)
    ImageView userAvatar;
    private LinearLayoutManager mRecyclerManager;

    /**
     * Total page count parsed from the latest reply; loadMore requests no page above it.
     */
    private int maxPage = 0;
    RVCateNoticeAdapter cateNoticeAdapter;
    /**
     * Backing list shared with the adapter: each reply appends to it, refresh clears it, and item
     * clicks index into it.
     */
    ArrayList<BookTable> cateNoticeModels;

    /**
     * Reused across requests; its page field holds the last page asked for, which loadMore
     * compares with the reply and then increments.
     */
    private BookLists_newRequest bookMoreListRequest;
    /**
     * Latest parsed reply; it is null until the first callback, and while it is null loadMore
     * returns early.
     */
    private BookLists_newResponse bookMoreListResponse;

    public BookMoreFragment() {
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
            // The "param2" argument becomes the sex filter of every request; with no arguments it
            // stays null.
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_new_fragment, container, false);
        ButterKnife.inject(this, view);
        ptrlSv.setRefreshListener(this);
        // myProgressDialog and apiClient are inherited; the dialog stays up until callback or
        // onDestroyView dismisses it.
        myProgressDialog=  new MyProgressDialog2(getContext(),getContext().getResources().getString(R.string.text_load));
        myProgressDialog.show();
        // initData must run before initClick, which sets a listener on the adapter that initData
        // creates.
        initData();
        initClick();

        bookMoreListRequest = new BookLists_newRequest();
        bookMoreListRequest.page = "1";
        bookMoreListRequest.perPage = "10";
        bookMoreListRequest.type = "26";
        bookMoreListRequest.sex = mParam2;

        apiClient.BookList_new(bookMoreListRequest, this);
        return view;
    }


    private void initData() {
        initColor();
        cateNoticeModels = new ArrayList<>();
        rvCateNotice.setHasFixedSize(true);

        mRecyclerManager = new LinearLayoutManager(getContext());
        rvCateNotice.setLayoutManager(mRecyclerManager);
        rvCateNotice.addOnScrollListener(onScrollListener);

        cateNoticeAdapter = new RVCateNoticeAdapter(cateNoticeModels,getContext());
        rvCateNotice.setAdapter(cateNoticeAdapter);
    }


    private void initClick() {
        cateNoticeAdapter.setOnRecyclerViewListener(new RVCateNoticeAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks on positions the list no longer holds are ignored.
                if (position < cateNoticeModels.size()) {
                    BookDetailTotalFragment detailTotalFragment = BookDetailTotalFragment.newInstance(cateNoticeModels.get(position).title,
                            cateNoticeModels.get(position).id, "0");
                    startActivityWithFragment(detailTotalFragment);
                }
            }

        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views go null here, so the reply of a request still out is dropped;
        // onCreateView asks for page 1 again.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        ButterKnife.reset(this);
    }


    @Override
    public void callback(JSONObject response) {

        // With no activity, or one that is finishing, the reply is dropped and requests are
        // cancelled before any view or the dialog is touched.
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
        bookMoreListResponse = new BookLists_newResponse(response);
            // totalPage must be a decimal string, or parseInt throws here.
            maxPage = Integer.parseInt(bookMoreListResponse.data.pageInfo.totalPage);
            // An empty or missing list hides the RecyclerView, shows the empty view, and stops
            // both the refresh and load-more indicators.
            if (bookMoreListResponse.data.list == null || bookMoreListResponse.data.list.size() == 0) {
                rvCateNotice.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
                llEmptyText.setText(getContext().getString(R.string.text_no_content));
                ptrlSv.finishRefresh();
                ptrlSv.finishLoadMore();
            } else {

                llEmpty.setVisibility(View.GONE);
                rvCateNotice.setVisibility(View.VISIBLE);

                // Page numbers are compared as strings: with totalPage "3", a reply for page "2"
                // keeps haveNext true, while page "3" sets it false and turns load-more off.
                if (!bookMoreListResponse.data.pageInfo.totalPage.equals(bookMoreListResponse.data.pageInfo.page)) {
                    haveNext = true;
                } else {
                    haveNext = false;
                    ptrlSv.finishRefresh();
                    ptrlSv.setCanLoadMore(false);
                }


                ptrlSv.finishRefresh();

                    // Books are appended, not replaced, so page 2 follows page 1; refresh empties
                    // the list first so that page 1 does not repeat.
                    cateNoticeModels.addAll(bookMoreListResponse.data.list);

                    cateNoticeAdapter.notifyDataSetChanged();


                // On page 1 a new adapter is built over the same list, and the listener set on the
                // old adapter goes with it.
                if ("1".equals(bookMoreListResponse.data.pageInfo.page)) {
                    cateNoticeAdapter = new RVCateNoticeAdapter(cateNoticeModels,getContext());
                    rvCateNotice.setAdapter(cateNoticeAdapter);
                    ptrlSv.finishRefresh();
                } else {
                    cateNoticeAdapter.notifyDataSetChanged();
                }

                ptrlSv.finishLoadMore();

            }

            // initClick runs on every reply so that the adapter built for page 1 gets the
            // item-click listener again.
            initClick();
    }


    // Loads the next page when the list is scrolled near its end
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int totalCnt = mRecyclerManager.getItemCount();
            int lastVisibleItemPosition = mRecyclerManager.findLastVisibleItemPosition();
            if (totalCnt > 0) {
                // This fires only when the last visible position is exactly two before the end:
                // with 10 items, at position 8. onScrolled can repeat at that position, and
                // loadMore's page check keeps that from sending duplicate requests.
                if (lastVisibleItemPosition + 2 == totalCnt) {
                    loadMore();
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }
    };

    @Override
    public void refresh() {
        bookMoreListRequest = new BookLists_newRequest();
        bookMoreListRequest.page = "1";
        bookMoreListRequest.perPage = "10";
        bookMoreListRequest.type = "26";
        bookMoreListRequest.sex = mParam2;

        // The list is cleared before the request, and a later page still out is cancelled, so
        // callback appends page 1 to an empty list.
        cateNoticeModels.clear();
        cateNoticeAdapter.notifyDataSetChanged();
        apiClient.cancelRequests();
        apiClient.BookList_new(bookMoreListRequest, this);
    }

    @Override
    public void loadMore() {
        // Example: after page 2 is sent, the stored reply still says page "1", so every scroll
        // returns early until page 2's reply arrives.
        int page = Integer.valueOf(bookMoreListRequest.page);
        // The page asked last must have come first, so one scroll does not ask for several pages.
        if (bookMoreListResponse == null || !bookMoreListRequest.page.equals(bookMoreListResponse.data.pageInfo.page)) {
            return;
        }
        if (haveNext) {
            // With page 2 and maxPage 3, page 3 is requested; at page 3 the else branch turns
            // load-more off instead.
            if (page < maxPage) {
                bookMoreListRequest.type = "26";
                bookMoreListRequest.page = String.valueOf(page + 1);
                apiClient.BookList_new(bookMoreListRequest, this);
            } else {
                ptrlSv.finishRefresh();
                ptrlSv.setCanLoadMore(false);
            }
        } else {
            ptrlSv.finishRefresh();
            ptrlSv.setCanLoadMore(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        // Outstanding requests are cancelled before the fields they feed are nulled, and haveNext
        // goes back to its starting value.
        mParam2 = null;
        cateNoticeModels = null;
        cateNoticeAdapter = null;
        bookMoreListRequest = null;
        bookMoreListResponse = null;
        haveNext = true;

        System.gc();
    }

    public void clickJinxuan() {

    }

    public void clickTuijian() {
        // Posts a ChooseIconEvent carrying 1 on the default EventBus; what happens next is up to
        // its subscribers, not this fragment.
        EventBus.getDefault().post(new ChooseIconEvent(1));
    }

    private void initColor() {
        // Gives tvTuijian the on background with white text and tvJinxuan the off background with
        // gray text. This runs from initData, so it applies before any click.
        tvJinxuan.setBackgroundResource(R.drawable.bc_circle_store_top_off);
        tvJinxuan.setTextColor(getResources().getColor(R.color.gray));

        tvTuijian.setBackgroundResource(R.drawable.bc_circle_store_top_on);
        tvTuijian.setTextColor(getResources().getColor(R.color.white));
    }

    public void clickSearch() {
        // Opens SearchFragment with two empty arguments through startActivityWithFragment, the
        // same way item clicks open book details.
        SearchFragment searchFragment = SearchFragment.newInstance("", "");
        startActivityWithFragment(searchFragment);
    }
    /**
     *
     * @explain：点击用户头像
     */
    public void clickAvatar() {
        // Works like clickTuijian, but the event carries 10.
        EventBus.getDefault().post(new ChooseIconEvent(10));
    }
}
