/*
 * Shows a paged list of books fetched with type "26" and the sex value taken from the arguments,
 * plus extra list sections and ads that come with the first page. onCreateView binds the views,
 * builds the list and adapter, shows a progress dialog and asks for page one. Every reply arrives
 * in callback, which appends the books and, on page one, rebuilds the adapter with the hot,
 * recommended, best and ad lists. Pull-down calls refresh, which restarts at page one. Pull-up or
 * scrolling near the end calls loadMore, which uses the page field of the shared request object as
 * the cursor. Clicks on the navigation items post ChooseIconEvent on EventBus or open other
 * fragments.
 */
package com.lanlevel.app.fragment.bookstore;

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
import com.quanenor.api.request.BookLists_newRequest;
import com.quanenor.api.response.BookLists_newResponse;
import com.quanenor.api.table.Ad_appTable;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.adapter.home.user.category.BookIndexAdapter;
import com.lanlevel.app.event.ChooseIconEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.category.CategoryNoticeFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BookIndexFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, BaseRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Read from the "param2" argument and sent as the request's sex; it stays null when the
     * fragment has no arguments.
     */
    private String mParam2;

    RecyclerView rvCateNotice;
    /**
     * The same list instance is handed to each adapter, so addAll followed by notifyDataSetChanged
     * shows new rows. refresh clears it in place.
     */
    ArrayList<BookTable> cateNoticeModels;
    BookIndexAdapter cateNoticeAdapter;
    private LinearLayoutManager mRecyclerManager;
    private BookLists_newRequest bookMoreListRequest;
    private BookLists_newResponse bookMoreListResponse;
    TextView llEmptyText;
    TextView llEmptySubtext;
    LinearLayout llEmpty;
    PullToRefreshLayout ptrlSv;
    /**
     * Set false once a reply's page equals its totalPage; loadMore then only disables further
     * loading.
     */
    private boolean haveNext = true;
    /**
     * totalPage of the latest reply; loadMore asks for a next page only while the current page is
     * below it.
     */
    private int maxPage = 0;
    ArrayList<BookTable> hotListModels;
    ArrayList<BookTable> recListModels;
    ArrayList<BookTable> bestListModels;
    ArrayList<Ad_appTable> adAppTables;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewLayout = inflater.inflate(R.layout.layout_index_fragment,
                container, false);
        // Must run before ptrlSv and rvCateNotice are touched below, since those fields are only
        // set here.
        ButterKnife.inject(this, viewLayout);
        ptrlSv.setRefreshListener(this);//设置下拉和上拉
        // The dialog stays up until the first callback, or until onDestroyView dismisses it.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.text_load));
        myProgressDialog.show();
        // initData must come first because initClick registers listeners on the adapter it
        // creates.
        initData();
        initClick();
        bookMoreListRequest = new BookLists_newRequest();
        bookMoreListRequest.page = "1";
        bookMoreListRequest.perPage = "10";
        bookMoreListRequest.type = "26";
        bookMoreListRequest.sex = mParam2;
        apiClient.BookList_new(bookMoreListRequest, this);
        return viewLayout;
    }


    private void initData() {
        cateNoticeModels = new ArrayList<BookTable>();
        hotListModels = new ArrayList<BookTable>();
        recListModels = new ArrayList<BookTable>();
        bestListModels = new ArrayList<BookTable>();
        adAppTables = new ArrayList<Ad_appTable>();
        rvCateNotice.setHasFixedSize(true);
        mRecyclerManager = new LinearLayoutManager(getContext());
        rvCateNotice.setLayoutManager(mRecyclerManager);
        rvCateNotice.addOnScrollListener(onScrollListener);
        cateNoticeAdapter = new BookIndexAdapter(cateNoticeModels, getContext());
        rvCateNotice.setAdapter(cateNoticeAdapter);
    }

    private void initClick() {
        cateNoticeAdapter.setOnRecyclerViewListener(new BookIndexAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int pos) {
                // Positions at or beyond the book list's size are ignored, so only valid rows open
                // the detail screen.
                if (pos < cateNoticeModels.size()) {
                    BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(cateNoticeModels.get(pos).title, cateNoticeModels.get(pos).id, "0");
                    startActivityWithFragment(bookDetailTotalFragment);
                }
            }
        });
        cateNoticeAdapter.setOnRecyclerViewItemListener(new BookIndexAdapter.OnRecyclerViewItemListener() {
            @Override
            public void onItemIdClick(View v) {
                // The ids are checked one after another. The index item reloads this list, and the
                // other four post ChooseIconEvent with codes 2 to 5.
                if (v.getId() == R.id.nav_index) {
                    refresh();
                }
                if (v.getId() == R.id.nav_girl) {
                    EventBus.getDefault().post(new ChooseIconEvent(2));
                }
                if (v.getId() == R.id.nav_boy) {
                    EventBus.getDefault().post(new ChooseIconEvent(3));
                }
                if (v.getId() == R.id.nav_end) {
                    EventBus.getDefault().post(new ChooseIconEvent(4));
                }
                if (v.getId() == R.id.nav_cate) {
                    EventBus.getDefault().post(new ChooseIconEvent(5));
                }
                if (v.getId() == R.id.tv_recommend_more) {
                    CategoryNoticeFragment categoryNoticeFragment = CategoryNoticeFragment.newInstance("今日大热榜", "0", "27");
                    startActivityWithFragment(categoryNoticeFragment);
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null until the next inject, so the reply of a request
        // still out is dropped; onCreateView asks for page one again.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        ButterKnife.reset(this);
    }

    @Override
    public void callback(JSONObject obj) {
        //快速退出时Activity可能已为空或正在结束
        if (getActivity()==null){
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

        if (myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // Parsed on every reply and kept, because loadMore compares its page with the request's
        // page.
        bookMoreListResponse = new BookLists_newResponse(obj);
        maxPage = Integer.parseInt(bookMoreListResponse.data.pageInfo.totalPage);
        if (bookMoreListResponse.data.list != null && bookMoreListResponse.data.list.size() != 0) {
            ptrlSv.finishRefresh();//先进行刷新完成
            llEmpty.setVisibility(View.GONE);
            rvCateNotice.setVisibility(View.VISIBLE);
            // Both values are strings, so the last page is detected by text equality. For example,
            // totalPage "3" with page "3" turns loading more off.
            if (bookMoreListResponse.data.pageInfo.totalPage.equals(bookMoreListResponse.data.pageInfo.page)) {
                haveNext = false;
                ptrlSv.finishRefresh();
                ptrlSv.setCanLoadMore(false);//最后一页，关闭加载更多
            } else {
                haveNext = true;
            }
            //添加数据
            cateNoticeModels.addAll(bookMoreListResponse.data.list);
            //第一页时重新填充榜单和广告数据
            if (Integer.valueOf(bookMoreListRequest.page) == 1) {
                hotListModels.clear();
                recListModels.clear();
                bestListModels.clear();
                adAppTables.clear();
                adAppTables.addAll(bookMoreListResponse.ad_list1);
                hotListModels.addAll(bookMoreListResponse.hots_list.list);
                recListModels.addAll(bookMoreListResponse.rec_list.list);
                bestListModels.addAll(bookMoreListResponse.best_list.list);
            }
            cateNoticeAdapter.notifyDataSetChanged();
            if ("1".equals(bookMoreListResponse.data.pageInfo.page)) {
                // On page one the adapter from initData is replaced by one that also gets the
                // section and ad lists. The new adapter has no click listeners yet, which is why
                // initClick runs again at the end of callback.
                cateNoticeAdapter = new BookIndexAdapter(getContext(), cateNoticeModels, hotListModels, recListModels,bestListModels,adAppTables);
                rvCateNotice.setAdapter(cateNoticeAdapter);
                ptrlSv.finishRefresh();//再次进行刷新

            } else {
                cateNoticeAdapter.notifyDataSetChanged();
            }
            ptrlSv.finishLoadMore();//下面结束加载更多。

        } else {
            rvCateNotice.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText(getContext().getString(R.string.text_no_content));
        }
        // Registers the listeners again, on whichever adapter is current, on every reply,
        // including after the page-one swap.
        initClick();
    }

    @Override
    public void refresh() {
        // A fresh request object resets the page cursor to "1", so the next reply counts as page
        // one and rebuilds the sections.
        bookMoreListRequest = new BookLists_newRequest();
        bookMoreListRequest.page = "1";
        bookMoreListRequest.perPage = "10";
        bookMoreListRequest.type = "26";
        bookMoreListRequest.sex=mParam2;
        cateNoticeModels.clear();
        cateNoticeAdapter.notifyDataSetChanged();
        // A later page still out would be appended to the reloaded list.
        apiClient.cancelRequests();
        apiClient.BookList_new(bookMoreListRequest, this);
        // Ends the pull-down spinner right away; the list fills when callback receives the reply.
        ptrlSv.finishRefresh();
    }

    @Override
    public void loadMore() {
        // The request's page is the highest page asked for so far, not the highest page received.
        int page = Integer.valueOf(bookMoreListRequest.page).intValue();
        // The page asked last must have come first, so one scroll does not ask for several pages.
        if (bookMoreListResponse == null || !bookMoreListRequest.page.equals(bookMoreListResponse.data.pageInfo.page)) {
            return;
        }
        if (haveNext) {
            if (page < maxPage) {
                bookMoreListRequest.type="26";
                // The cursor moves before the reply arrives, so the check above blocks further
                // calls until that page comes back. For example, with page "1", reply page "1" and
                // maxPage 3, this asks for page "2". A second scroll then sees reply page "1"
                // against "2" and returns.
                bookMoreListRequest.page = String.valueOf(page + 1);
                apiClient.BookList_new(bookMoreListRequest, this);
            } else {
                // The current page has reached maxPage, so loading more is turned off.
                ptrlSv.finishRefresh();
                ptrlSv.setCanLoadMore(false);
            }
        } else {
            ptrlSv.finishRefresh();
            ptrlSv.setCanLoadMore(false);
        }
    }

    /**
     * Reads positions from mRecyclerManager, which initData sets before attaching this listener.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //滚动到倒数第二项时加载更多
            int totalItemCount = mRecyclerManager.getItemCount();
            int lastVisibleItem = mRecyclerManager.findLastVisibleItemPosition();
            if (totalItemCount > 0) {
                // Fires only at exactly the second-to-last position. For example, with 12 items
                // and last visible index 10 (10 + 2 == 12) it calls loadMore, whose page check
                // absorbs repeated hits.
                if (lastVisibleItem + 2 == totalItemCount) {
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
    public void onDestroy() {
        super.onDestroy();
        // Outstanding requests are cancelled first; then the lists, adapter, request and response
        // references are dropped and haveNext goes back to its initial value.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        mParam2 = null;
        cateNoticeModels = null;
        cateNoticeAdapter = null;
        bestListModels = null;
        recListModels = null;
        hotListModels = null;
        adAppTables = null;
        bookMoreListRequest = null;
        bookMoreListResponse = null;
        haveNext = true;
        System.gc();
    }
}
