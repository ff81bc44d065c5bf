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
import com.quanenor.api.data.BookMore_listData;
import com.quanenor.api.data.PageInfoData;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.BookMore_listRequest;
import com.quanenor.api.response.BookMore_listResponse;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.category.RVCateNoticeAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import my.windnovel.app.R;

import org.json.JSONObject;

/**
 * 栏目书籍列表: the paged books of one section (the "more" of a section), fetched with BookMore_list
 * for the section's sex and type. The title shows in PopActivity's title bar, so the layout's own
 * bar is hidden. Pull-to-refresh reloads page 1; scrolling near the end loads the next page.
 * CategoryBangFragment pages a rank's books the same way.
 * R.layout.layout_novel_cate_notice_fragment
 */
public class CategoryNoticeFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, BaseRefreshListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    protected String mParam2;
    protected String mParam3;

    RecyclerView rvCateNotice;
    TextView llEmptyText;
    TextView llEmptySubtext;
    LinearLayout llEmpty;
    LinearLayout llTop;
    PullToRefreshLayout ptrlSv;

    RVCateNoticeAdapter cateNoticeAdapter;
    ArrayList<BookTable> cateNoticeModels;
    private LinearLayoutManager mRecyclerManager;
    /**
     * The page asked for last.
     */
    private int page;

    private boolean haveNext = true;
    private int maxPage = 0;
    /**
     * True while a page request is out, so scrolling does not ask for the same next page twice.
     */
    private boolean isLoading = false;

    /**
     * @param title shown in the title bar
     * @param sex   the section's channel, "0" girl or "1" boy
     * @param type  the section's type
     */
    public static CategoryNoticeFragment newInstance(String title, String sex, String type) {
        return withArguments(new CategoryNoticeFragment(), title, sex, type);
    }

    protected static <T extends CategoryNoticeFragment> T withArguments(T fragment, String title, String param2, String type) {
        // Static values that PopActivity reads when it is created.
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = title;
        BackHandledFragment.titleResId = 0;
        BackHandledFragment.topRightText = "";

        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, type);
        fragment.setArguments(args);
        return fragment;
    }

    public CategoryNoticeFragment() {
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
        requestPage(1);
        return view;
    }

    private void initData() {
        llTop.setVisibility(View.GONE);
        // The adapter holds this same list, so adding to it and notifying shows new rows.
        cateNoticeModels = new ArrayList<BookTable>();
        rvCateNotice.setHasFixedSize(true);
        mRecyclerManager = new LinearLayoutManager(getContext());
        rvCateNotice.setLayoutManager(mRecyclerManager);
        rvCateNotice.addOnScrollListener(onScrollListener);
        cateNoticeAdapter = newAdapter(cateNoticeModels);
        rvCateNotice.setAdapter(cateNoticeAdapter);
    }

    private void initClick() {
        cateNoticeAdapter.setOnRecyclerViewListener(new RVCateNoticeAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // Taps past the end of the current list, e.g. right after a refresh, are ignored.
                if (position < cateNoticeModels.size()) {
                    BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance(cateNoticeModels.get(position).title, cateNoticeModels.get(position).id, "0");
                    startActivityWithFragment(fragment);
                }
            }
        });
    }

    protected RVCateNoticeAdapter newAdapter(List<BookTable> books) {
        return new RVCateNoticeAdapter(books, getContext());
    }

    /**
     * Asks for a page, 10 books a page.
     */
    private void requestPage(int page) {
        this.page = page;
        PageParamsData pageParams = new PageParamsData();
        pageParams.page = String.valueOf(page);
        pageParams.perPage = "10";
        isLoading = true;
        sendPage(pageParams);
    }

    /**
     * Sends the section's page; the reply comes to callback.
     */
    protected void sendPage(PageParamsData pageParams) {
        BookMore_listRequest request = new BookMore_listRequest();
        request.sex = mParam2;
        request.type = mParam3;
        request.pageParams = pageParams;
        apiClient.doBookMore_list(request, this);
    }

    /**
     * Adds the books of a reply to books and returns its page info.
     */
    protected PageInfoData readPage(JSONObject response, List<BookTable> books) {
        BookMore_listData data = new BookMore_listResponse(response).data;
        if (data.list != null) {
            books.addAll(data.list);
        }
        return data.pageInfo;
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
        PageInfoData pageInfo = readPage(response, cateNoticeModels);
        if (pageInfo != null) {
            // parseInt throws if totalPage is not a number.
            maxPage = Integer.parseInt(pageInfo.totalPage);
            // Compared as strings: page "3" of totalPage "3" is the last one.
            haveNext = !pageInfo.totalPage.equals(pageInfo.page);
        } else {
            haveNext = false;
        }
        if (!haveNext) {
            ptrlSv.setCanLoadMore(false);
        }
        cateNoticeAdapter.notifyDataSetChanged();
        if (cateNoticeModels.size() == 0) {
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
        cateNoticeModels.clear();
        cateNoticeAdapter.notifyDataSetChanged();
        haveNext = true;
        ptrlSv.setCanLoadMore(true);
        requestPage(1);
    }

    @Override
    public void loadMore() {
        // The page is the one asked for last. Example: page 2 of 5 asks for 3.
        if (haveNext && page < maxPage) {
            if (!isLoading) {
                requestPage(page + 1);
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
        cateNoticeModels = null;
        cateNoticeAdapter = null;
        haveNext = true;
    }
}
