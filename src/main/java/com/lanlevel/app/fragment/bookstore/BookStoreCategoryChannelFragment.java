/*
 * Shows a paged list of books for one category, narrowed by four tag groups: word count, serial
 * state, sort order and price. A picked tag writes one filter field (words, isEnd, order or
 * isFree), and an "all" label clears it. Either action rebuilds the summary of chosen tags and
 * reloads page 1 through refreshData. Pull-to-refresh and scrolling near the bottom go through
 * refresh and loadMore. Every reply lands in callback, which appends rows and sets maxPage and
 * haveNext for loadMore to check. The scroll listener switches between the full filter panel and
 * the compact summary.
 */
package com.lanlevel.app.fragment.bookstore;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.BookListsRequest;
import com.quanenor.api.response.BookListsResponse;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.category.CateAllAdapter;
import com.lanlevel.app.adapter.home.user.category.CateHotAdapter;
import com.lanlevel.app.adapter.home.user.category.CatePriceAdapter;
import com.lanlevel.app.adapter.home.user.category.CateStateAdapter;
import com.lanlevel.app.adapter.home.user.category.CateWordsAdapter;
import com.lanlevel.app.adapter.home.user.category.RVCateNoticeAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.evaluate.FlowTagLayout;
import com.lanlevel.app.view.evaluate.OnTagSelectListener;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import my.windnovel.app.R;

import org.json.JSONObject;

/**
 * 分类频道书籍列表
 * R.layout.layout_novel_book_channel_fragment
 */
public class BookStoreCategoryChannelFragment extends BaseFrameFragment
        implements ApiClient.OnSuccessListener, BaseRefreshListener {

    /**
     * These are the argument keys. param1 is the title, param2 is sent as cate_id in every
     * request, and param3 becomes the starting sort order.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;

    private LinearLayoutManager mRecyclerManager;

    /**
     * Set to false in callback once a reply's page equals its totalPage. While it is false,
     * loadMore asks for nothing.
     */
    private boolean haveNext = true;

    /**
     * totalPage of the last reply. loadMore only asks for the next page while the current page is
     * below this value.
     */
    private int maxPage = 0;

    /**
     * The rows on screen. The same list object is handed to each adapter. It is cleared before
     * every page-1 request and appended to in callback.
     */
    ArrayList<BookTable> cateNoticeModels;
    RVCateNoticeAdapter cateNoticeAdapter;

    RecyclerView rvCateNotice;
    PullToRefreshLayout ptrlSv;
    FlowTagLayout ftlWords;
    FlowTagLayout ftlState;
    FlowTagLayout ftlHot;
    FlowTagLayout ftlPrice;
    CateWordsAdapter<String> cateWordsAdapter;
    ArrayList<String> cateWordsList;
    CateStateAdapter<String> cateStateAdapter;
    ArrayList<String> cateStateList;
    CateHotAdapter<String> cateHotAdapter;
    ArrayList<String> cateHotList;
    CatePriceAdapter<String> catePriceAdapter;
    ArrayList<String> catePriceList;
    LinearLayout llAllSort;
    FlowTagLayout ftlSelected;
    RelativeLayout rlSelectedSort;
    /**
     * The summary shown in ftlSelected. It holds at most one label per group, in the order words,
     * state, hot, price.
     */
    ArrayList<String> allSelectedList;
    CateAllAdapter<String> cateAllAdapter;
    /**
     * The labels picked in each group. Only the first entry of each list is read, both for the
     * summary and for the filter value.
     */
    ArrayList<String> wordsSelectedList;
    ArrayList<String> stateSelectedList;
    ArrayList<String> hotSelectedList;
    ArrayList<String> priceSelectedList;

    TextView tvAllWords;
    TextView tvAllState;
    TextView tvAllHot;
    TextView tvAllPrice;

    LinearLayout llTop;
    View viewBottom;
    ImageView ivSwitch;
    TextView tvAll;

    /**
     * The last request sent. loadMore takes the current page from it and compares that page with
     * the last reply.
     */
    private BookListsRequest bookListsRequest;
    private BookListsResponse bookListsResponse;

    private String words; //筛选当前选中的，防止刷新或者加载下一页时消失
    /**
     * null means no tag of that group is picked. The "all" clicks in onClick(View) set these back
     * to null.
     */
    private String isEnd;
    private String order;
    private String isFree;

    private boolean isTop = true;

    /**
     * 标签类别
     *
     * @return A new instance of fragment BookStoreCategoryChannelFragment.
     */
    public static BookStoreCategoryChannelFragment newInstance(String title, String param2, String param3) {
        // These are static fields, so they are set here for whichever screen shows next, before
        // the fragment instance exists.
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = title;
        BackHandledFragment.titleResId = 0;
        BackHandledFragment.topRightText = "";

        BookStoreCategoryChannelFragment fragment = new BookStoreCategoryChannelFragment();
        Bundle args = new Bundle();
        // The values go in the arguments bundle, which the platform restores when the fragment is
        // recreated. onCreate reads them back.
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    public BookStoreCategoryChannelFragment() {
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
            // Until a sort tag is picked, the first request sorts by the caller's param3.
            order = mParam3;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_novel_book_channel_fragment, container, false);
        // The bound fields are null until this call, so every use of ptrlSv, the tag layouts and
        // the list must come after it.
        ButterKnife.inject(this, layout);

        ptrlSv.setRefreshListener(this);

        // myProgressDialog and apiClient are not declared in this class, so they come from
        // BaseFrameFragment. The dialog is dismissed in callback.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.text_load));

        myProgressDialog.show();

        // The scroll listener and onClick() also keep this view hidden, so it never shows.
        viewBottom.setVisibility(View.GONE);

        allSelectedList = new ArrayList<>();
        cateAllAdapter = new CateAllAdapter<>(getContext());
        // In checked-none mode the summary tags only display the choices; tapping them selects
        // nothing.
        ftlSelected.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        ftlSelected.setAdapter(cateAllAdapter);
        ftlSelected.clearAllOption();
        cateAllAdapter.onlyAddAll(allSelectedList);

        wordsSelectedList = new ArrayList<>();
        stateSelectedList = new ArrayList<>();
        hotSelectedList = new ArrayList<>();
        priceSelectedList = new ArrayList<>();

        // initData must come before the request. It creates cateNoticeModels and the list adapter
        // that callback appends to, and it attaches the scroll listener.
        initData();
        bookListsRequest = new BookListsRequest();
        bookListsRequest.cate_id = mParam2;
        // On first creation words, isEnd and isFree are null. They are instance fields that
        // onDestroyView does not clear, so a rebuilt view of the same instance sends them again.
        bookListsRequest.is_end = isEnd;
        bookListsRequest.words = words;
        bookListsRequest.is_free = isFree;
        // The sort sent is order (the caller's param3 until a sort tag is picked), as it also is in
        // refresh, loadMore and refreshData.
        bookListsRequest.order = order;
        bookListsRequest.pageParams = new PageParamsData();
        // Page numbers travel as strings. callback and loadMore compare them as text and parse
        // them only to count.
        bookListsRequest.pageParams.page = "1";
        bookListsRequest.pageParams.perPage = "10";
        apiClient.doBookLists(bookListsRequest, this);

        // The listeners look up labels by index in the lists that initData built, so they are
        // attached only after those lists exist.
        initSelected();

        return layout;
    }

    //初始化adapter
    private void initData() {
        // The label text must match the strings compared in initSelected exactly. Label order
        // gives the index that the select listener receives.
        cateWordsList = new ArrayList<>();
        cateWordsList.add("30万字以下");
        cateWordsList.add("30-50万字");
        cateWordsList.add("50-100万字");
        cateWordsList.add("100万字以上");

        cateWordsAdapter = new CateWordsAdapter<>(getContext());
        // In single mode at most one tag per group is checked, which is why only the first entry
        // of each selected list matters.
        ftlWords.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        ftlWords.setAdapter(cateWordsAdapter);
        ftlWords.clearAllOption();
        cateWordsAdapter.onlyAddAll(cateWordsList);

        cateStateList = new ArrayList<>();
        cateStateList.add("连载");
        cateStateList.add("完结");

        cateStateAdapter = new CateStateAdapter<>(getContext());
        ftlState.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        ftlState.setAdapter(cateStateAdapter);
        ftlState.clearAllOption();
        cateStateAdapter.onlyAddAll(cateStateList);

        cateHotList = new ArrayList<>();
        cateHotList.add("人气");
        cateHotList.add("更新时间");
        cateHotList.add("上架时间");

        cateHotAdapter = new CateHotAdapter<>(getContext());
        ftlHot.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        ftlHot.setAdapter(cateHotAdapter);
        ftlHot.clearAllOption();
        cateHotAdapter.onlyAddAll(cateHotList);

        catePriceList = new ArrayList<>();
        catePriceList.add("付费");

        catePriceAdapter = new CatePriceAdapter<>(getContext());
        ftlPrice.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        ftlPrice.setAdapter(catePriceAdapter);
        ftlPrice.clearAllOption();
        catePriceAdapter.onlyAddAll(catePriceList);

        // 列表初始化

        cateNoticeModels = new ArrayList<>();
        rvCateNotice.setHasFixedSize(true);
        mRecyclerManager = new LinearLayoutManager(getContext());
        rvCateNotice.setLayoutManager(mRecyclerManager);
        // This listener drives both the paging near the bottom and the switch between the full
        // panel and the summary.
        rvCateNotice.addOnScrollListener(onScrollListener);
        // The adapter shares cateNoticeModels, so clearing or appending to the list shows up after
        // notifyDataSetChanged.
        cateNoticeAdapter = new RVCateNoticeAdapter(cateNoticeModels, getContext());
        rvCateNotice.setAdapter(cateNoticeAdapter);
    }

    private void initSelected() {
        ftlWords.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // A picked tag sets its "all" label back to the normal text color; the "all" click
                // sets it to bg_Main. This marks which of the two is active.
                tvAllWords.setTextColor(getResources().getColor(R.color.text_color));
                // An empty selection, such as unchecking the only checked tag, changes nothing.
                // The filter keeps its value and no reload is made.
                if (selectedList != null && selectedList.size() > 0) {
                    wordsSelectedList.clear();
                    for (int index : selectedList) {
                        wordsSelectedList.add(cateWordsList.get(index));
                    }

                    refreshAdapter();

                    // The mapping goes by label text. For example, index 1 yields the second
                    // label, so words becomes "30-50", and refreshData sends it with page 1.
                    if (wordsSelectedList.get(0).equals("30万字以下")) {
                        words = "30-";
                    } else if (wordsSelectedList.get(0).equals("30-50万字")) {
                        words = "30-50";
                    } else if (wordsSelectedList.get(0).equals("50-100万字")) {
                        words = "50-100";
                    } else if (wordsSelectedList.get(0).equals("100万字以上")) {
                        words = "100+";
                    }

                    myProgressDialog.show();
                    refreshData();
                }
            }
        });

        ftlState.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                tvAllState.setTextColor(getResources().getColor(R.color.text_color));
                if (selectedList != null && selectedList.size() > 0) {
                    stateSelectedList.clear();
                    for (int index : selectedList) {
                        stateSelectedList.add(cateStateList.get(index));
                    }
                    refreshAdapter();

                    // Index 0 sets isEnd to "0" and index 1 sets it to "1".
                    if (stateSelectedList.get(0).equals("连载")) {
                        isEnd = "0";
                    } else if (stateSelectedList.get(0).equals("完结")) {
                        isEnd = "1";
                    }

                    myProgressDialog.show();
                    refreshData();
                }
            }
        });

        ftlHot.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                tvAllHot.setTextColor(getResources().getColor(R.color.text_color));
                if (selectedList != null && selectedList.size() > 0) {
                    hotSelectedList.clear();
                    for (int index : selectedList) {
                        hotSelectedList.add(cateHotList.get(index));
                    }
                    refreshAdapter();

                    // This overwrites the caller's param3 order. Index 0 gives hits, 1 gives
                    // update_time and 2 gives add_time.
                    if (hotSelectedList.get(0).equals("人气")) {
                        order = "hits";
                    } else if (hotSelectedList.get(0).equals("更新时间")) {
                        order = "update_time";
                    } else if (hotSelectedList.get(0).equals("上架时间")) {
                        order = "add_time";
                    }

                    myProgressDialog.show();
                    refreshData();
                }
            }
        });

        ftlPrice.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                tvAllPrice.setTextColor(getResources().getColor(R.color.text_color));
                if (selectedList != null && selectedList.size() > 0) {
                    priceSelectedList.clear();
                    for (int index : selectedList) {
                        priceSelectedList.add(catePriceList.get(index));
                    }
                    refreshAdapter();

                    // The price group has a single label, which sets isFree to "1".
                    if (priceSelectedList.get(0).equals("付费")) {
                        isFree = "1";
                    } else if (priceSelectedList.get(0).equals("免费")) {
                        isFree = "0";
                    }

                    myProgressDialog.show();
                    refreshData();
                }
            }
        });
    }

    //清除内存
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views go null here, so the reply of a request still out is dropped;
        // onCreateView asks for page 1 again.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        // The dialog is closed so that it does not stay on screen once the fragment's view is
        // gone.
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // Each case clears its group's checks, drops its entry from the summary, nulls its filter
        // field and reloads page 1 with the filters that remain.
        switch (v.getId()) {
            case R.id.tv_all_words:
                tvAllWords.setTextColor(getResources().getColor(R.color.bg_Main));
                ftlWords.clearAllOption();
                wordsSelectedList.clear();
                refreshAdapter();

                myProgressDialog.show();
                words = null;
                refreshData();
                break;
            case R.id.tv_all_state:
                tvAllState.setTextColor(getResources().getColor(R.color.bg_Main));
                ftlState.clearAllOption();
                stateSelectedList.clear();
                refreshAdapter();

                myProgressDialog.show();
                isEnd = null;
                refreshData();
                break;
            case R.id.tv_all_hot:
                tvAllHot.setTextColor(getResources().getColor(R.color.bg_Main));
                ftlHot.clearAllOption();
                hotSelectedList.clear();
                refreshAdapter();

                myProgressDialog.show();
                // A null order means the caller's param3 sort is no longer sent either.
                order = null;
                refreshData();
                break;
            case R.id.tv_all_price:
                tvAllPrice.setTextColor(getResources().getColor(R.color.bg_Main));
                ftlPrice.clearAllOption();
                priceSelectedList.clear();
                refreshAdapter();

                myProgressDialog.show();
                isFree = null;
                refreshData();
                break;
        }
    }

    //汇总各项当前选中的筛选标签
    private void refreshAdapter() {
        // The summary is rebuilt from scratch each time. For example, a word-count tag plus the
        // price tag gives two summary tags, in that order.
        allSelectedList.clear();

        if (wordsSelectedList.size() != 0) {
            allSelectedList.add(wordsSelectedList.get(0));
        }
        if (stateSelectedList.size() != 0) {
            allSelectedList.add(stateSelectedList.get(0));
        }
        if (hotSelectedList.size() != 0) {
            allSelectedList.add(hotSelectedList.get(0));
        }
        if (priceSelectedList.size() != 0) {
            allSelectedList.add(priceSelectedList.get(0));
        }

        cateAllAdapter.clearAndAddAll(allSelectedList);
    }

    private void initClick() {
        // This runs after every reply. It binds the click handler to whichever adapter is current,
        // because page 1 replaces the adapter. It reads cateNoticeModels at click time.
        cateNoticeAdapter.setOnRecyclerViewListener(new RVCateNoticeAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                if (cateNoticeModels == null) {
                    return;
                }
                if (cateNoticeModels.size() == 0) {
                    return;
                }
                // A position at or past the current size, such as one left over after the list was
                // cleared for a reload, is ignored.
                if (position < cateNoticeModels.size()) {
                    BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance(  //传递小说的name
                            cateNoticeModels.get(position).title, cateNoticeModels.get(position).id, "0"
                    );
                    startActivityWithFragment(fragment);
                }
            }
        });
    }

    public void onClick() {
        isTop = false;
        rlSelectedSort.setVisibility(View.GONE);
        llAllSort.setVisibility(View.VISIBLE);
        viewBottom.setVisibility(View.GONE);
    }

    @Override
    public void callback(JSONObject jsonObject) {
        // Once the fragment is detached or its activity is finishing, the reply is dropped before
        // any view or the dialog is touched.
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

        if (myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }

        bookListsResponse = new BookListsResponse(jsonObject);
        // parseInt throws if totalPage is not a decimal integer. maxPage is updated even when the
        // page has no rows.
        maxPage = Integer.parseInt(bookListsResponse.data.pageInfo.totalPage);
        if (bookListsResponse.data.list.size() == 0 || bookListsResponse.data.list == null) {
            // The list stays hidden until a later reply with rows makes it visible again.
            rvCateNotice.setVisibility(View.GONE);
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadMore();
        } else {
            rvCateNotice.setVisibility(View.VISIBLE);

            // The pages are compared as text. With page "3" of totalPage "3", haveNext becomes
            // false and loading more is switched off.
            if (bookListsResponse.data.pageInfo.totalPage.equals(bookListsResponse.data.pageInfo.page)) {
                haveNext = false;
                ptrlSv.finishRefresh();
                ptrlSv.setCanLoadMore(false);
            } else {
                haveNext = true;
            }

            // For page 1 the list was already cleared by refresh or refreshData, or is still
            // empty, so the new rows replace the old ones.
            cateNoticeModels.addAll(bookListsResponse.data.list);

            // Page 1 gets a new adapter over the same list, which redraws the list from the top.
            // Later pages only notify the adapter that is already in place.
            if ("1".equals(bookListsResponse.data.pageInfo.page)) {
                cateNoticeAdapter = new RVCateNoticeAdapter(cateNoticeModels, getContext());
                rvCateNotice.setAdapter(cateNoticeAdapter);
                ptrlSv.finishRefresh();
            } else {
                cateNoticeAdapter.notifyDataSetChanged();
            }

            ptrlSv.finishLoadMore();
        }
        // initClick must run after the adapter may have been replaced, or item clicks would go to
        // the old adapter.
        initClick();
    }


    @Override
    public void refresh() {//下拉刷新时需要一直获取当前所有的筛选选项值
        // All four filter fields are sent again, so pulling to refresh keeps the current filters.
        bookListsRequest = new BookListsRequest();
        bookListsRequest.cate_id = mParam2;
        bookListsRequest.words = words;
        bookListsRequest.is_end = isEnd;
        bookListsRequest.is_free = isFree;
        bookListsRequest.order = order;
        bookListsRequest.pageParams = new PageParamsData();
        bookListsRequest.pageParams.page = "1";
        bookListsRequest.pageParams.perPage = "10";
        cateNoticeModels.clear();
        cateNoticeAdapter.notifyDataSetChanged();
        // A page still out would be appended to the reloaded list.
        apiClient.cancelRequests();
        apiClient.doBookLists(bookListsRequest, this);
    }

    @Override
    public void loadMore() {//加载下一页的内容时需要一直获取当前所有的筛选选项值
        // Example: the last request and the last reply are both page "2" and maxPage is 5, so page
        // 3 is requested. If page 3 has been sent but no reply has come, the pages differ and the
        // call returns.
        int curPage = Integer.valueOf(bookListsRequest.pageParams.page);
        // The page asked last must have come first, so one scroll does not ask for several pages.
        if (bookListsResponse == null || !bookListsRequest.pageParams.page.equals(bookListsResponse.data.pageInfo.page)) {
            return;
        }
        // Both ways of reaching the end stop the refresh spinner and turn off loading more.
        if (haveNext) {
            if (curPage < maxPage) {
                bookListsRequest.pageParams = new PageParamsData();
                bookListsRequest.pageParams.page = String.valueOf(curPage + 1);
                bookListsRequest.cate_id = mParam2;
                bookListsRequest.words = words;
                bookListsRequest.is_end = isEnd;
                bookListsRequest.is_free = isFree;
                bookListsRequest.order = order;
                apiClient.doBookLists(bookListsRequest, this);
            } else {
                ptrlSv.finishRefresh();
                ptrlSv.setCanLoadMore(false);
            }
        } else {
            ptrlSv.finishRefresh();
            ptrlSv.setCanLoadMore(false);
        }
    }

    private void refreshData() {
        // Shared path for every filter change. It clears the list (the adapter is told, so the list
        // shows no rows that are gone), then sends page 1 with the current filter fields.
        cateNoticeModels.clear();
        cateNoticeAdapter.notifyDataSetChanged();
        bookListsRequest = new BookListsRequest();
        bookListsRequest.cate_id = mParam2;
        bookListsRequest.words = words;
        bookListsRequest.is_end = isEnd;
        bookListsRequest.is_free = isFree;
        bookListsRequest.order = order;
        bookListsRequest.pageParams = new PageParamsData();
        bookListsRequest.pageParams.page = "1";
        bookListsRequest.pageParams.perPage = "10";
        // A page still out, of the filters before, would be appended to the reloaded list.
        apiClient.cancelRequests();
        apiClient.doBookLists(bookListsRequest, this);
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // All three values are positions in the adapter, read on every scroll event.
            int totalItemCount = mRecyclerManager.getItemCount();
            int lastVisibleItem = mRecyclerManager.findLastVisibleItemPosition();
            int firstVisibleItem = mRecyclerManager.findFirstVisibleItemPosition();

            // 距离底部两项时加载下一页
            if (totalItemCount > 0) {
                // Exact equality is used. With 10 rows, loadMore runs when the last visible
                // position is 8. A jump past 8 in a single event triggers nothing, and repeated
                // hits at 8 are stopped by the page check in loadMore.
                if (lastVisibleItem + 2 == totalItemCount) {
                    loadMore();
                }
            }

            // Touch slop is the platform's minimum drag distance in pixels. It keeps small upward
            // moves from reopening the full panel.
            int t = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // While the first item is visible, or on a layout pass (dy 0, e.g. after the switch
            // opened the panel), the header is left as it is. Scrolling down shows
            // the compact summary. Scrolling up shows the full panel only when position 1 is the
            // first visible item and the move exceeds the touch slop.
            if (firstVisibleItem != 0 && dy != 0) {
                if (dy > 0) {
                    llAllSort.setVisibility(View.GONE);
                    rlSelectedSort.setVisibility(View.VISIBLE);
                    viewBottom.setVisibility(View.GONE);
                } else {
                    // Example: the first visible position is 1, dy is -20 and the slop is 16, so
                    // the full panel opens. With position 3 first visible, or a dy of -10, the
                    // summary shows instead.
                    if (firstVisibleItem < 2 && Math.abs(dy) > t) {
                        llAllSort.setVisibility(View.VISIBLE);
                        rlSelectedSort.setVisibility(View.GONE);
                        viewBottom.setVisibility(View.GONE);
                    } else {
                        llAllSort.setVisibility(View.GONE);
                        rlSelectedSort.setVisibility(View.VISIBLE);
                        viewBottom.setVisibility(View.GONE);
                    }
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

        // Requests are cancelled again in case any were sent after the view was destroyed. The
        // nulled fields mean this instance cannot load again.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }

        mParam1 = null;
        mParam2 = null;
        mParam3 = null;

        cateNoticeModels = null;
        cateNoticeAdapter = null;
        cateWordsAdapter = null;
        cateWordsList = null;
        cateStateAdapter = null;
        cateStateList = null;
        cateHotAdapter = null;
        cateHotList = null;
        catePriceAdapter = null;
        catePriceList = null;
        allSelectedList = null;
        cateAllAdapter = null;

        bookListsRequest = null;
        bookListsResponse = null;

        words = null;
        isEnd = null;
        order = null;
        isFree = null;

        haveNext = true;
    }
}
