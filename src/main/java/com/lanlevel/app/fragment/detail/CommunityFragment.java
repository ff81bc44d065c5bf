package com.lanlevel.app.fragment.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.BookBook_comment_addRequest;
import com.quanenor.api.request.BookBook_comment_listRequest;
import com.quanenor.api.response.BookBook_comment_addResponse;
import com.quanenor.api.response.BookBook_comment_listResponse;
import com.quanenor.api.table.Book_commentTable;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.comment.CommentAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.ArrayList;

import my.windnovel.app.R;

import org.json.JSONObject;

/**
 * The comments of one book, paged (pull down reloads, pull up loads the next page), with a box to
 * add one. Opened from the book detail (from "0") and from the reader's menu (from "1").
 */
public class CommunityFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, BaseRefreshListener {

    private static final String ARG_PARAM1 = "param1";//书名
    private static final String ARG_PARAM2 = "param2";//书id
    private static final String ARG_PARAM3 = "param3";//来源

    private String mParam1;
    private String mParam2;
    private String mFrom;

    PullToRefreshLayout ptrlCommunity;
    ListView lvCommunity;
    TextView tvEmpty;
    EditText etComment;
    TextView tvSend;

    ArrayList<Book_commentTable> commentModels;
    CommentAdapter commentAdapter;

    private BookBook_comment_listRequest bookBookCommentListRequest;
    private int maxPage = 0;

    /**
     * The title bar statics are shared: the values of the last newInstance call are shown.
     */
    public static CommunityFragment newInstance(String title, String bookId, String from) {
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = title;
        BackHandledFragment.titleResId = 0;
        BackHandledFragment.topRightText = "";
        CommunityFragment fragment = new CommunityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, bookId);
        args.putString(ARG_PARAM3, from);
        fragment.setArguments(args);
        return fragment;
    }

    public CommunityFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mFrom = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_community_fragment, container, false);
        ptrlCommunity = (PullToRefreshLayout) view.findViewById(R.id.ptrl_community);
        lvCommunity = (ListView) view.findViewById(R.id.lv_community);
        tvEmpty = (TextView) view.findViewById(R.id.tv_community_empty);
        etComment = (EditText) view.findViewById(R.id.et_comment);
        tvSend = (TextView) view.findViewById(R.id.tv_send);

        commentModels = new ArrayList<>();
        commentAdapter = new CommentAdapter(commentModels, getContext());
        lvCommunity.setAdapter(commentAdapter);
        ptrlCommunity.setRefreshListener(this);
        tvSend.setOnClickListener(this);

        refresh();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            addComment();
        }
    }

    /**
     * Page 1 again; its reply replaces the list.
     */
    @Override
    public void refresh() {
        ptrlCommunity.setCanLoadMore(true);
        requestPage(1);
    }

    /**
     * The page after the last one asked for, while there is one.
     */
    @Override
    public void loadMore() {
        int curPage = Integer.parseInt(bookBookCommentListRequest.pageParams.page);
        if (curPage < maxPage) {
            requestPage(curPage + 1);
        } else {
            ptrlCommunity.finishLoadMore();
            ptrlCommunity.setCanLoadMore(false);
        }
    }

    private void requestPage(int page) {
        bookBookCommentListRequest = new BookBook_comment_listRequest();
        bookBookCommentListRequest.book_id = mParam2;
        bookBookCommentListRequest.pageParams = new PageParamsData();
        bookBookCommentListRequest.pageParams.page = String.valueOf(page);
        bookBookCommentListRequest.pageParams.perPage = "10";
        apiClient.doBookBook_comment_list(bookBookCommentListRequest, this);
    }

    /**
     * A comment list page.
     */
    @Override
    public void callback(JSONObject response) {
        if (getActivity() == null || getActivity().isFinishing() || ptrlCommunity == null) {
            if (apiClient != null) {
                apiClient.cancelRequests();
            }
            return;
        }
        ptrlCommunity.finishRefresh();
        ptrlCommunity.finishLoadMore();
        BookBook_comment_listResponse listResponse = new BookBook_comment_listResponse(response);
        if (!"1".equals(listResponse.status) || listResponse.data == null) {
            return;
        }
        if (listResponse.data.pageInfo != null && !TextUtils.isEmpty(listResponse.data.pageInfo.totalPage)) {
            maxPage = Integer.parseInt(listResponse.data.pageInfo.totalPage);
        }
        // Page 1 starts the list afresh; later pages append.
        if ("1".equals(bookBookCommentListRequest.pageParams.page)) {
            commentModels.clear();
        }
        commentModels.addAll(listResponse.data.list);
        commentAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(commentModels.size() == 0 ? View.VISIBLE : View.GONE);
        if (Integer.parseInt(bookBookCommentListRequest.pageParams.page) >= maxPage) {
            ptrlCommunity.setCanLoadMore(false);
        }
    }

    /**
     * An empty text is refused; without a session the login screen opens. On success the box is
     * cleared and page 1 is loaded again so the new comment shows.
     */
    private void addComment() {
        String info = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(info)) {
            toast("请输入评论内容");
            return;
        }
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())) {
            login();
            return;
        }
        BookBook_comment_addRequest addRequest = new BookBook_comment_addRequest();
        addRequest.book_id = mParam2;
        addRequest.info = info;
        apiClient.doBookBook_comment_add(addRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject response) {
                if (getActivity() == null || getActivity().isFinishing() || etComment == null) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                BookBook_comment_addResponse addResponse = new BookBook_comment_addResponse(response);
                if ("1".equals(addResponse.status)) {
                    toast("评论成功");
                    etComment.setText("");
                    refresh();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ptrlCommunity = null;
        lvCommunity = null;
        tvEmpty = null;
        etComment = null;
        tvSend = null;
    }
}
