/*
 * Runs a book search screen with two states: the svSearchWords panel of stored history and hot
 * words, and, after a search, the paged results list in its place. Every way of searching (button,
 * keyboard action, tapped tag, or search mode at start) goes through search, which resets the
 * result state and calls requestPage. callback appends each reply's books and sets haveNext and
 * maxPage from pageInfo. Scrolling near the end calls loadMore, and pull-to-refresh restarts the
 * current keyword at page 1. History is a JSON array string kept in its own SharedPreferences
 * file.
 */
package com.lanlevel.app.fragment.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.lanlevel.app.adapter.home.user.category.RVCateNoticeAdapter;
import com.lanlevel.app.adapter.home.user.search.HistorySearchAdapter;
import com.lanlevel.app.adapter.home.user.search.HotSearchAdapter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索: searches books by keyword (BookLists with keyword) and lists the results in pages. Before a
 * search it shows the search history, kept on the device, and the hot words (the titles of the
 * most read books). Opened with mode "2" it searches its keyword at once.
 * R.layout.layout_novel_search_fragment
 */
public class SearchFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, BaseRefreshListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Mode that searches the given keyword as soon as the screen opens.
     */
    private static final String MODE_SEARCH_NOW = "2";

    /**
     * Changing either name loses the history saved under the old names.
     */
    private static final String PREFS_SEARCH = "search_history";
    private static final String KEY_HISTORY = "keywords";
    /**
     * addHistory trims the saved list to this many words, dropping the oldest.
     */
    private static final int MAX_HISTORY = 10;

    private String mParam1;
    private String mParam2;

    EditText etSearchContent;
    TextView tvSearch;
    ScrollView svSearchWords;
    LinearLayout llHistory;
    TextView tvClearHistory;
    FlowTagLayout ftlHistory;
    LinearLayout llHot;
    FlowTagLayout ftlHot;
    PullToRefreshLayout ptrlSv;
    RecyclerView rvSearchResult;
    LinearLayout llEmpty;

    /**
     * Kept in step with the tag adapters, so the tag listeners can map a tapped index back to its
     * word.
     */
    ArrayList<String> historyList;
    HistorySearchAdapter<String> historySearchAdapter;
    ArrayList<String> hotList;
    HotSearchAdapter<String> hotSearchAdapter;

    /**
     * searchAdapter holds this same list. It is cleared on each new search or refresh, and
     * callback appends to it.
     */
    ArrayList<BookTable> searchModels;
    RVCateNoticeAdapter searchAdapter;
    private LinearLayoutManager mRecyclerManager;

    /**
     * Replaced by every requestPage call. That lets a reply be matched to the latest request, and
     * gives loadMore the current page number.
     */
    private BookListsRequest bookListsRequest;
    private BookListsResponse bookListsResponse;
    /**
     * The keyword of the results on screen; refresh and the next pages search it again.
     */
    private String keyword;
    /**
     * haveNext and maxPage come from the last reply's pageInfo. isLoading is true from sending a
     * page until its reply reaches callback.
     */
    private boolean haveNext = true;
    private int maxPage = 0;
    private boolean isLoading = false;

    /**
     * @param keyword put in the search box ("" for none)
     * @param mode    "2" searches the keyword at once; anything else waits for the user
     */
    public static SearchFragment newInstance(String keyword, String mode) {
        // Static values that PopActivity reads when it is created.
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = null;
        BackHandledFragment.titleResId = R.string.store_search;
        BackHandledFragment.topRightText = "";

        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, keyword);
        args.putString(ARG_PARAM2, mode);
        fragment.setArguments(args);
        return fragment;
    }

    public SearchFragment() {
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
        View view = inflater.inflate(R.layout.layout_novel_search_fragment, container, false);
        // Every view field is null until this runs.
        ButterKnife.inject(this, view);
        ptrlSv.setRefreshListener(this);
        // A single dialog is made here, and each search shows it again.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.text_load));
        // initData has to run before initClick, which uses searchAdapter, and before any search,
        // which uses searchModels.
        initData();
        initClick();
        // Hot words load alongside any search started below. They use their own request object and
        // callback.
        requestHotWords();

        // A keyword from the caller goes in the box with the cursor at its end. It is searched
        // straight away only in MODE_SEARCH_NOW.
        if (!TextUtils.isEmpty(mParam1)) {
            etSearchContent.setText(mParam1);
            etSearchContent.setSelection(mParam1.length());
            if (MODE_SEARCH_NOW.equals(mParam2)) {
                search(mParam1);
            }
        }
        return view;
    }

    private void initData() {
        historyList = new ArrayList<>();
        historySearchAdapter = new HistorySearchAdapter<>(getContext());
        // In single checked mode a tap reports one index, which the listener reads as
        // selectedList.get(0).
        ftlHistory.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        ftlHistory.setAdapter(historySearchAdapter);
        // Fills the history from storage at once, hiding its section while it is empty.
        showHistory();

        hotList = new ArrayList<>();
        hotSearchAdapter = new HotSearchAdapter<>(getContext());
        ftlHot.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        ftlHot.setAdapter(hotSearchAdapter);

        // The adapter holds this same list, so adding to it and notifying shows new rows.
        searchModels = new ArrayList<>();
        rvSearchResult.setHasFixedSize(true);
        mRecyclerManager = new LinearLayoutManager(getContext());
        rvSearchResult.setLayoutManager(mRecyclerManager);
        // onScrollListener is a field set when the fragment object is built, so it exists here
        // even though it is declared further down.
        rvSearchResult.addOnScrollListener(onScrollListener);
        searchAdapter = new RVCateNoticeAdapter(searchModels, getContext());
        rvSearchResult.setAdapter(searchAdapter);
    }

    private void initClick() {
        tvSearch.setOnClickListener(this);
        tvClearHistory.setOnClickListener(this);
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearchContent.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // A tapped word is put in the box and searched; the tag is unchecked again at once.
        ftlHistory.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // An index outside historyList is ignored. The tag is cleared either way.
                if (selectedList != null && selectedList.size() > 0 && selectedList.get(0) < historyList.size()) {
                    searchWord(historyList.get(selectedList.get(0)));
                }
                parent.clearAllOption();
            }
        });
        ftlHot.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0 && selectedList.get(0) < hotList.size()) {
                    searchWord(hotList.get(selectedList.get(0)));
                }
                parent.clearAllOption();
            }
        });
        searchAdapter.setOnRecyclerViewListener(new RVCateNoticeAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // A position past the current results is ignored.
                if (position < searchModels.size()) {
                    BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance(searchModels.get(position).title, searchModels.get(position).id, "0");
                    startActivityWithFragment(fragment);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                search(etSearchContent.getText().toString());
                break;
            case R.id.tv_clear_history:
                // Saves an empty list, so showHistory reloads nothing and hides the section.
                saveHistory(new ArrayList<String>());
                showHistory();
                break;
        }
    }

    private void searchWord(String word) {
        etSearchContent.setText(word);
        // Puts the cursor at the end of the word before searching it.
        etSearchContent.setSelection(word.length());
        search(word);
    }

    /**
     * Searches page 1 of a keyword and keeps it in the history. An empty keyword only shows a
     * toast.
     */
    private void search(String text) {
        // Null becomes "" and spaces are trimmed, so "  " counts as empty, and " tea " is searched
        // and stored as "tea".
        String word = text == null ? "" : text.trim();
        if (TextUtils.isEmpty(word)) {
            toast(getString(R.string.search_no_content));
            return;
        }
        // History is updated before the request is sent, so a keyword is remembered even if the
        // search then fails.
        addHistory(word);
        hideKeyboard();
        keyword = word;
        // Old results, haveNext and load-more are reset, so the new keyword starts from scratch at
        // page 1.
        searchModels.clear();
        searchAdapter.notifyDataSetChanged();
        haveNext = true;
        ptrlSv.setCanLoadMore(true);
        // Switches from the word panel to the results area. Whether the empty view shows is
        // decided again when the reply arrives.
        svSearchWords.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        ptrlSv.setVisibility(View.VISIBLE);
        myProgressDialog.show();
        requestPage("1");
    }

    /**
     * Sends a page of the current keyword, 10 books a page.
     */
    private void requestPage(String page) {
        bookListsRequest = new BookListsRequest();
        bookListsRequest.keyword = keyword;
        bookListsRequest.pageParams = new PageParamsData();
        bookListsRequest.pageParams.page = page;
        bookListsRequest.pageParams.perPage = "10";
        // Stays true until callback runs, which keeps loadMore from sending another page
        // meanwhile.
        isLoading = true;
        // Only the reply to the request sent last is shown: an earlier search's late reply is dropped.
        final BookListsRequest sent = bookListsRequest;
        apiClient.doBookLists(bookListsRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                if (sent == bookListsRequest) {
                    SearchFragment.this.callback(json);
                }
            }
        });
    }

    /**
     * The hot words are the titles of the most read books; the section stays hidden without them.
     */
    private void requestHotWords() {
        // A separate request object, so bookListsRequest, the search reply filter and loadMore's
        // page number are not disturbed.
        BookListsRequest hotRequest = new BookListsRequest();
        hotRequest.order = "hits";
        hotRequest.pageParams = new PageParamsData();
        hotRequest.pageParams.page = "1";
        hotRequest.pageParams.perPage = "10";
        apiClient.doBookLists(hotRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                // onDestroy nulls the adapter and onDestroyView nulls llHot, so a late reply
                // returns here before touching either.
                if (getActivity() == null || getActivity().isFinishing() || hotSearchAdapter == null || llHot == null) {
                    return;
                }
                BookListsResponse response = new BookListsResponse(json);
                ArrayList<String> words = new ArrayList<>();
                if (response.data != null && response.data.list != null) {
                    for (BookTable book : response.data.list) {
                        // Empty titles and repeated titles are skipped, so ten books can give
                        // fewer than ten words.
                        if (!TextUtils.isEmpty(book.title) && !words.contains(book.title)) {
                            words.add(book.title);
                        }
                    }
                }
                if (words.size() > 0) {
                    // hotList receives the same words as the adapter, so the tag listener can look
                    // a tapped index up in it.
                    hotList.addAll(words);
                    hotSearchAdapter.onlyAddAll(words);
                    llHot.setVisibility(View.VISIBLE);
                }
            }
        });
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
        // Clears the flag, so the next loadMore can send the following page.
        isLoading = false;
        if (myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // Both finish calls are made whichever gesture started the request, stopping any refresh
        // or load-more indicator.
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadMore();
        bookListsResponse = new BookListsResponse(response);
        if (bookListsResponse.data.pageInfo != null) {
            // parseInt throws if totalPage is not a number.
            maxPage = Integer.parseInt(bookListsResponse.data.pageInfo.totalPage);
            // Compared as strings: page "3" of totalPage "3" is the last one.
            haveNext = !bookListsResponse.data.pageInfo.totalPage.equals(bookListsResponse.data.pageInfo.page);
        } else {
            haveNext = false;
        }
        // Load-more is switched off once the last page has arrived. search and refresh switch it
        // on again.
        if (!haveNext) {
            ptrlSv.setCanLoadMore(false);
        }
        if (bookListsResponse.data.list != null) {
            // Rows are appended, so pages 1, 2 and 3 stack up in order. search and refresh empty
            // the list beforehand.
            searchModels.addAll(bookListsResponse.data.list);
        }
        searchAdapter.notifyDataSetChanged();
        // The empty view shows only when no page has brought any book.
        if (searchModels.size() == 0) {
            ptrlSv.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
            ptrlSv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refresh() {
        // Before any search there is nothing to refresh, so only the pull indicator is stopped.
        if (TextUtils.isEmpty(keyword)) {
            ptrlSv.finishRefresh();
            return;
        }
        searchModels.clear();
        searchAdapter.notifyDataSetChanged();
        haveNext = true;
        ptrlSv.setCanLoadMore(true);
        // Unlike search, refresh shows no dialog; the pull indicator shows progress instead.
        requestPage("1");
    }

    @Override
    public void loadMore() {
        if (bookListsRequest == null) {
            ptrlSv.finishLoadMore();
            return;
        }
        // The page is read from the last request sent. Example: page "2" of 5 asks for "3".
        int page = Integer.valueOf(bookListsRequest.pageParams.page);
        // Requests only while the last reply said more pages exist and the page is below maxPage.
        // For example, page 5 of 5 lands in the else branch and turns load-more off. While a page
        // is still loading, the call does nothing.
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
            // With 10 rows, lastVisible 8 gives 8 + 2 >= 10 and triggers loadMore. Scroll events
            // keep firing after that, which is why loadMore checks isLoading.
            if (itemCount > 0 && lastVisible + 2 >= itemCount) {
                loadMore();
            }
        }
    };

    /**
     * Shows the stored history, newest first; the section is hidden while it is empty.
     */
    private void showHistory() {
        historyList.clear();
        historyList.addAll(loadHistory());
        // The adapter gets a fresh copy of the words each time, so stale tags are not kept.
        historySearchAdapter.clearAndAddAll(historyList);
        llHistory.setVisibility(historyList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Puts the word first in the history, without a second copy, and keeps the newest
     * MAX_HISTORY words.
     */
    private void addHistory(String word) {
        ArrayList<String> words = loadHistory();
        // remove(Object) drops an earlier copy of the word, so history [b, a] plus a gives [a, b].
        words.remove(word);
        words.add(0, word);
        // With 10 words already saved, an eleventh new word pushes out the oldest one.
        while (words.size() > MAX_HISTORY) {
            words.remove(words.size() - 1);
        }
        saveHistory(words);
        showHistory();
    }

    private ArrayList<String> loadHistory() {
        ArrayList<String> words = new ArrayList<>();
        // A missing key reads as "", which gives an empty list.
        String saved = getHistoryPrefs().getString(KEY_HISTORY, "");
        if (TextUtils.isEmpty(saved)) {
            return words;
        }
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                words.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return words;
    }

    private void saveHistory(List<String> words) {
        JSONArray array = new JSONArray();
        for (String word : words) {
            array.put(word);
        }
        // apply writes to disk in the background, but the in-memory preferences hold the new value
        // at once, so showHistory right after reads it.
        getHistoryPrefs().edit().putString(KEY_HISTORY, array.toString()).apply();
    }

    private SharedPreferences getHistoryPrefs() {
        // Goes through getContext, so it needs the fragment to be attached.
        return getContext().getSharedPreferences(PREFS_SEARCH, Context.MODE_PRIVATE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearchContent.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field through the injector.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled so no callback runs after the fields below are cleared.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        // Drops the lists, adapters and search state.
        mParam1 = null;
        mParam2 = null;
        historyList = null;
        historySearchAdapter = null;
        hotList = null;
        hotSearchAdapter = null;
        searchModels = null;
        searchAdapter = null;
        bookListsRequest = null;
        bookListsResponse = null;
        keyword = null;
        haveNext = true;
    }
}
