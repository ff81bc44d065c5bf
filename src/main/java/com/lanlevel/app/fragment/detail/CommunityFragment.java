/*
 * Shows one book's comments as a paged list with a box for adding one. Arguments come through
 * newInstance's Bundle and are read in onCreate, so the book id is set before onCreateView binds
 * the list and asks for page 1. requestPage and rowsOf override PagedListFragment: one builds the
 * request for a page number, the other reads the rows out of a reply. The send button goes through
 * onClick to addComment, whose reply callback checks whether the view still exists, since
 * onDestroyView clears the view fields.
 */
package com.lanlevel.app.fragment.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.lanlevel.app.fragment.PagedListFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.List;

import my.windnovel.app.R;

import org.json.JSONObject;

/**
 * The comments of one book, paged (pull down reloads, pull up loads the next page), with a box to
 * add one. Opened from the book detail (from "0") and from the reader's menu (from "1").
 */
public class CommunityFragment extends PagedListFragment<Book_commentTable> {

    private static final String ARG_PARAM1 = "param1";//书名
    private static final String ARG_PARAM2 = "param2";//书id
    private static final String ARG_PARAM3 = "param3";//来源

    private String mParam1;
    /**
     * Book id sent with both the list and the add request; it stays null if the fragment was built
     * without arguments.
     */
    private String mParam2;
    private String mFrom;

    /**
     * Set in onCreateView and cleared in onDestroyView, so a null etComment means the view is
     * gone.
     */
    EditText etComment;
    TextView tvSend;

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

    /**
     * Android recreates fragments through this no-argument constructor, and the values come back
     * from the arguments Bundle, not from constructor parameters.
     */
    public CommunityFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with new rather than newInstance, and then
        // all three fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mFrom = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_community_fragment, container, false);
        etComment = view.findViewById(R.id.et_comment);
        tvSend = view.findViewById(R.id.tv_send);

        // The adapter is given the same rows list object the base class holds, so changes to rows
        // reach the list view.
        bindList(view, R.id.ptrl_community, R.id.lv_community, R.id.tv_community_empty, new CommentAdapter(rows, getContext()));
        tvSend.setOnClickListener(this);

        // Runs on every view creation, so coming back to this fragment asks for the first page
        // again.
        load(1);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            addComment();
        }
    }

    @Override
    protected void requestPage(int page) {
        BookBook_comment_listRequest bookBookCommentListRequest = new BookBook_comment_listRequest();
        bookBookCommentListRequest.book_id = mParam2;
        bookBookCommentListRequest.pageParams = new PageParamsData();
        // Page and page size go as strings; with 10 per page, page 2 asks for comments 11 to 20.
        bookBookCommentListRequest.pageParams.page = String.valueOf(page);
        bookBookCommentListRequest.pageParams.perPage = "10";
        // The fragment itself receives the reply.
        apiClient.doBookBook_comment_list(bookBookCommentListRequest, this);
    }

    @Override
    protected List<Book_commentTable> rowsOf(JSONObject json) {
        return new BookBook_comment_listResponse(json).data.list;
    }

    /**
     * An empty text is refused; without a session the login screen opens. On success the box is
     * cleared and page 1 is loaded again so the new comment shows.
     */
    private void addComment() {
        // Trimming first makes text of only spaces count as empty: "   " becomes "" and is
        // refused.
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
                // The reply can arrive after the activity is finishing or the view was destroyed;
                // then the client's pending requests are cancelled and no view is touched.
                if (getActivity() == null || getActivity().isFinishing() || etComment == null) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                BookBook_comment_addResponse addResponse = new BookBook_comment_addResponse(response);
                // Any status other than "1" does nothing: no message, and the typed text stays in
                // the box.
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
        // Clearing these lets a late reply callback see that the view is gone.
        etComment = null;
        tvSend = null;
    }
}
