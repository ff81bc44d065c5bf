/*
 * Shows one book's detail page: it loads the detail by book id, fills the cover, text fields,
 * read-button state, recommendation grid and comment list, and handles taps that go to reading,
 * the directory, the community or the shelf. newInstance stores the title, id and entry mode as
 * arguments, and onCreate reads them back. onCreateView binds views, registers with EventBus and
 * builds the adapters and listeners. Each onResume shows a progress dialog and requests the
 * detail; the reply arrives in callback, which calls initUI. bookDetailResponse keeps the last
 * reply and is read by update, readNow and onClickDirect. The comment count travels from initUI to
 * onEvent as a CommentEvent.
 */
package com.lanlevel.app.fragment.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.BookBatch_delete_favsRequest;
import com.quanenor.api.request.BookBook_comment_diggRequest;
import com.quanenor.api.request.BookDetailRequest;
import com.quanenor.api.request.BookFavsRequest;
import com.quanenor.api.response.BookBatch_delete_favsResponse;
import com.quanenor.api.response.BookBook_comment_diggResponse;
import com.quanenor.api.response.BookDetailResponse;
import com.quanenor.api.response.BookFavsResponse;
import com.quanenor.api.table.BookTable;
import com.quanenor.api.table.Book_commentTable;
import com.quanenor.api.table.Book_itemTable;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.activity.StartActivity;
import com.lanlevel.app.adapter.home.user.comment.CommentAdapter;
import com.lanlevel.app.adapter.home.user.detai.like.LikeAdapter;
import com.lanlevel.app.event.CommentEvent;
import com.lanlevel.app.event.DetailFinishEvent;
import com.lanlevel.app.event.FinishEvent;
import com.lanlevel.app.event.ReFreshShelfEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.core.ReadBookActivity;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.fragment.directory.BookDirectoryListFragment;
import com.lanlevel.app.fragment.userinfo.FacebookLoginActivity;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.MyListView2;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.RoundAngleImageView;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.utils.ImageUtils;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implementing OnSuccessListener lets the fragment itself receive the detail reply in callback;
 * the other requests use anonymous listeners instead.
 */
public class BookDetailTotalFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener{

    /**
     * These view fields are filled by the injector in onCreateView and set to null again by
     * ButterKnife.reset in onDestroyView.
     */
    ImageView ivBack;
    TextView tvAddBookshelf;
    RoundAngleImageView ivBookPic;
    TextView tvBookName;
    TextView tvBookAuthor;
    LinearLayout llState;
    TextView tvBookType;
    LinearLayout userScroreRe;
    TextView tvBookWords;
    TextView tvBookState;
    RelativeLayout cotainer;
    TextView tvReadNow;
    ImageView ivCircle;
    TextView tvBookZhu;
    ImageView ivZu;
    TextView tvBookDesc;
    MyGridView gvLike;
    TextView tvBookChapterNums;
    TextView tvBookTime;
    TextView tvComment;
    RelativeLayout rlLatest;
    View viewLv;
    RelativeLayout rlCommit;
    MyListView2 lvComment;
    LinearLayout llGoCommunity;
    TextView llEmptyText;
    LinearLayout llEmpty;



    Bitmap bitmap = null;



    private String mParam1;//书名
    private String mParam2;//书id
    /**
     * Compared in this class against "-1" (back opens StartActivity), "1" (readNow posts
     * FinishEvent and finishes the host) and passed on unchanged to the directory screen;
     * recommendation taps create new pages with "0".
     */
    private String isRead;// 是否进入开启阅读
    private  final  static int READ_PHONE_STATE = 1;
    private List<BaseFrameFragment> fragmentList;
    private BookDetailRequest bookDetailRequest;
    private BookDetailResponse bookDetailResponse;
    private BookFavsRequest bookFavsRequest;



    /**
     * 推荐列表
     */
    ArrayList<BookTable> likeModelArrayList;
    LikeAdapter likeAdapter;

    /**
     * 评论列表
     */
    ArrayList<Book_commentTable> commentModels;
    /**
     * Holds the same items, in the same order, as commentModels. The praise handler writes the new
     * count here and then copies the whole list into commentModels.
     */
    ArrayList<Book_commentTable> tempCommentList;//临时评论列表
    CommentAdapter commentAdapter;


    private BookBook_comment_diggRequest bookBookCommentDiggRequest;





    private static final String ARG_PARAM1 = "param1";//书名
    private static final String ARG_PARAM2 = "param2";//书id
    private static final String ARG_PARAM3 = "param3";//是否进入阅读

    /**
     * Clears the static PopActivity.gShowNavigationBar flag as a side effect before building the
     * fragment. All three values are stored as string arguments, so they survive fragment
     * re-creation and onCreate reads them back.
     */
    public static BookDetailTotalFragment newInstance(String param1, String param2,String isRead) {
        PopActivity.gShowNavigationBar = false;
        BookDetailTotalFragment fragment = new BookDetailTotalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3,isRead);
        fragment.setArguments(args);
        return fragment;
    }

    public BookDetailTotalFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null. initRequest then sends a null id, and
        // readNow would fail on isRead.equals.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            isRead = getArguments().getString(ARG_PARAM3);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters here. inject must run before initData, because initData sets adapters
        // on gvLike and lvComment. EventBus registration happens before any request, so the
        // CommentEvent that initUI posts reaches onEvent. initClick runs after initData, because
        // it needs commentAdapter.
        View view = inflater.inflate(R.layout.new_layout_novel_detail_book_fragment, container, false);
        ButterKnife.inject(this, view);
        EventBus.getDefault().register(this);
        initData();

        fragmentList = new ArrayList<>();

        initClick();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dialog left over from an earlier resume is dismissed only if it is still showing;
        // otherwise its reference is simply replaced. A new dialog is shown on every resume.
        if (myProgressDialog != null) {
            if (myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
                myProgressDialog = null;
            }
        }
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.text_load));
        myProgressDialog.show();
        // The detail is requested again on every resume, so returning from the reader or the shelf
        // refreshes the label, counts and comments.
        initRequest();

    }

    /**
     * The adapters keep references to these list objects, so later updates must clear and refill
     * the same lists rather than assign new ones.
     */
    private void initData() {
        likeModelArrayList = new ArrayList<>();
        likeAdapter = new LikeAdapter(getContext(), likeModelArrayList);
        gvLike.setAdapter(likeAdapter);

        commentModels = new ArrayList<>();
        commentAdapter = new CommentAdapter(commentModels, getContext());
        lvComment.setAdapter(commentAdapter);

        tempCommentList = new ArrayList<>();
    }

    /**
     * A new request object is built for each call. The reply goes to this fragment's callback.
     */
    private void initRequest() {
        bookDetailRequest = new BookDetailRequest();
        bookDetailRequest.id = mParam2;
        apiClient.doBookDetail(bookDetailRequest, this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);

    }


    private void initClick() {
        //推荐列表item点击事件
        gvLike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseFrameFragment fragment = newInstance(likeModelArrayList.get(position).title,
                        likeModelArrayList.get(position).id, "0");
                startActivityWithFragmentFinish(fragment);
            }
        });


        //评论列表点赞点击事件
        commentAdapter.setOnPraiseClickListener(new CommentAdapter.OnPraiseClickListener() {
            @Override
            public void clickOnPraise(final int position) {
                bookBookCommentDiggRequest = new BookBook_comment_diggRequest();
                bookBookCommentDiggRequest.id = commentModels.get(position).id;
                apiClient.doBookBook_comment_digg(bookBookCommentDiggRequest, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject response) {
                        // When the fragment is detached or its activity is finishing, all pending
                        // requests on apiClient are cancelled and the reply is ignored, so nothing
                        // touches a dead screen's views or context.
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
                        BookBook_comment_diggResponse bookBook_comment_diggResponse = new BookBook_comment_diggResponse(response);
                        if (bookBook_comment_diggResponse.status.equals("1")) {
                            tempCommentList.get(position).digg = bookBook_comment_diggResponse.data.data;
                            commentModels.clear();
                            commentModels.addAll(tempCommentList);
                            commentAdapter.notifyDataSetChanged();
                            toast("点赞成功");
                        }
                    }
                });
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the fragment's outstanding requests and unregisters from EventBus; the
        // isRegistered check skips unregistering when registration never happened.
        if (apiClient!=null){
            apiClient.cancelRequests();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        mParam1 = null;
        mParam2 = null;
        fragmentList = null;
        bookDetailRequest = null;
        bookDetailResponse = null;
        bookFavsRequest = null;
        likeModelArrayList = null;
        likeAdapter = null;
        commentModels = null;
        tempCommentList = null;
        commentAdapter = null;
        bookBookCommentDiggRequest = null;
        System.gc();

    }

    /**
     * "-1" returns to the start screen through StartActivity. Any other mode, including null,
     * finishes the host activity.
     */
    public void onClick() {
        if ("-1".equals(isRead))  {
            StartActivity.startActivity(activity);
        } else {
            getActivity().finish();
        }
    }

    /**
     * Opens the community screen for this book with its title, its id and mode "0".
     */
    public void onCommentClick() {
        BaseFrameFragment fragment = CommunityFragment.newInstance(mParam1, mParam2, "0");
        startActivityWithFragment(fragment);
    }

    /**
     * Same navigation as onCommentClick, triggered from the link under the comment list.
     */
    public void onLLCommentClick() {
            BaseFrameFragment fragment = CommunityFragment.newInstance(mParam1, mParam2, "0");
            startActivityWithFragment(fragment);
    }

    /**
     * Any posted DetailFinishEvent finishes the host activity. The event is delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelf(DetailFinishEvent event){
        getActivity().finish();
    }

    /**
     * Without a stored session, it opens the login screen with "from" set to "other" and changes
     * nothing. With a session, the button's current label decides the action: the text_have_join
     * label means the book is on the shelf, so it is removed; any other label adds it.
     */
    public void update() {


        if(TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())){
            Intent intent = new Intent(getActivity(), FacebookLoginActivity.class);
            intent.putExtra("from","other");
            startActivity(intent);
        }else{
            // The label set by initUI and by the callbacks below acts as the shelf state, so those
            // places must keep using these same two string resources.
            if (tvAddBookshelf.getText().toString().trim().equals(getContext().getResources().getString(R.string.text_have_join))) {
                //已加入书架时，点击走移除书架的方法
                myProgressDialog.show();
                BookBatch_delete_favsRequest bookBatch_delete_favsRequest = new BookBatch_delete_favsRequest();
                // Removal needs the book id from the loaded detail, so it stops here until a reply
                // with data.info.id has arrived.
                if (bookDetailResponse == null) {
                    return;
                }
                if (bookDetailResponse.data == null) {
                    return;
                }
                if (bookDetailResponse.data.info == null) {
                    return;
                }
                if (bookDetailResponse.data.info.id == null) {
                    return;
                }
                // Removal sends the id from the reply, while the add path below sends the argument
                // id mParam2.
                bookBatch_delete_favsRequest.ids = bookDetailResponse.data.info.id;
                apiClient.doBookBatch_delete_favs(bookBatch_delete_favsRequest, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject response) {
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
                        BookBatch_delete_favsResponse bookBatch_delete_favsResponse = new BookBatch_delete_favsResponse(response);
                        // Only status "1" changes state. It resets the label to text_join, marks
                        // the cached detail as not saved, and posts ReFreshShelfEvent so shelf
                        // screens reload.
                        if (bookBatch_delete_favsResponse.status.equals("1")) {
                            tvAddBookshelf.setText(getContext().getResources().getString(R.string.text_join));
                            bookDetailResponse.data.info.is_favs = "0";
                            //通知刷新书架
                            EventBus.getDefault().post(new ReFreshShelfEvent("OK"));

                        }
                    }
                });
            } else {
                myProgressDialog.show();

                bookFavsRequest = new BookFavsRequest();
                bookFavsRequest.book_id = mParam2;
                apiClient.doBookFavs(bookFavsRequest, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject response) {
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
                        BookFavsResponse bookFavsResponse = new BookFavsResponse(response);
                        // Mirrors the removal path: on success it shows a toast, refreshes the
                        // shelf, and sets the button text and is_favs to "1" (is_favs only once the
                        // detail has loaded; the add itself needs only mParam2).
                        if (bookFavsResponse.status.equals("1")) {
                            ToastView.showMessage(getContext(), "加入书架成功");
                            //通知刷新书架
                            EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
                            tvAddBookshelf.setText(getContext().getResources().getString(R.string.text_have_join));
                            if (bookDetailResponse != null && bookDetailResponse.data != null && bookDetailResponse.data.info != null) {
                                bookDetailResponse.data.info.is_favs = "1";
                            }

                        }
                    }
                });

            }
        }


    }


    /**
     * Handles the detail reply with the same detached or finishing guard, then dismisses the
     * loading dialog. bookDetailResponse is replaced even when status is not "1", but only status
     * "1" redraws the page.
     */
    @Override
    public void callback(JSONObject response) {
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
        bookDetailResponse = new BookDetailResponse(response);
        if (bookDetailResponse.status.equals("1")) {
            initUI(bookDetailResponse,bitmap);
        }
    }


    /**
     * Expects data, data.info and data.comment_list to be present in the reply. Each text field
     * falls back to an empty string when its value is empty, so stale text from an earlier load is
     * cleared.
     */
    private void initUI(BookDetailResponse bookDetailResponse,Bitmap bitmap){
        // The cover is loaded only for a non-empty img URL. Exceptions from the loader are
        // swallowed, which leaves the current image in place.
        if (!TextUtils.isEmpty(bookDetailResponse.data.info.img) && !bookDetailResponse.data.info.img.equals("")) {
            String url = bookDetailResponse.data.info.img;
            if (url != null && ivBookPic != null && !TextUtils.isEmpty(url)) {
                try {
                    ImageUtils.loadImg(getContext(), ivBookPic, bookDetailResponse.data.info.img);
                } catch (Exception e) {
                }
            }
        }

        tvBookName.setText(bookDetailResponse.data.info.title);
        tvBookAuthor.setText(bookDetailResponse.data.info.author);

        // The word count is shown with a suffix appended directly, e.g. words "35000" gives
        // "35000字".
        tvBookWords.setText(bookDetailResponse.data.info.words+"字");

        // This label is the state that update() reads: is_favs "1" shows the joined text, and any
        // other value shows the join text.
        if (bookDetailResponse.data.info.is_favs.equals("1")) {
            tvAddBookshelf.setText(getContext().getResources().getString(R.string.text_have_join));
        } else {
            tvAddBookshelf.setText(getContext().getResources().getString(R.string.text_join));
        }
        // is_end "1" shows the finished text; any other value shows the in-progress text.
        if (bookDetailResponse.data.info.is_end.equals("1")){
            tvBookState.setText(getContext().getResources().getString(R.string.text_finish));
        }else {
            tvBookState.setText(getContext().getResources().getString(R.string.text_load_in));
        }

        tvBookType.setText(bookDetailResponse.data.info.cate_name);


        // The read button is enabled only when view_book_item_id is non-empty. A disabled view
        // does not deliver clicks, so readNow cannot be triggered from it.
        if (!TextUtils.isEmpty(bookDetailResponse.data.info.view_book_item_id) && !bookDetailResponse.data.info.view_book_item_id.equals("") && bookDetailResponse.data.info.view_book_item_id != null){
            tvReadNow.setBackgroundResource(R.drawable.bg_read_now);
            tvReadNow.setEnabled(true);
        }else {

            tvReadNow.setBackgroundResource(R.drawable.bg_read_now_gray);
            tvReadNow.setEnabled(false);
        }

        if (!TextUtils.isEmpty(bookDetailResponse.data.info.abst) && !bookDetailResponse.data.info.abst.equals("") && bookDetailResponse.data.info.abst != null){
            tvBookDesc.setText(bookDetailResponse.data.info.abst);
        }else {
            tvBookDesc.setText("");
        }

        if (!TextUtils.isEmpty(bookDetailResponse.data.info.book_chapter) && !bookDetailResponse.data.info.book_chapter.equals("") && bookDetailResponse.data.info.book_chapter != null){
            // Example: book_chapter "120" shows "连载至120章".
            tvBookChapterNums.setText("连载至"+bookDetailResponse.data.info.book_chapter+"章");
        }else {
            tvBookChapterNums.setText("");
        }

        if (!TextUtils.isEmpty(bookDetailResponse.data.info.update_time) && !bookDetailResponse.data.info.update_time.equals("") && bookDetailResponse.data.info.update_time != null){
            tvBookTime.setText("更新于"+bookDetailResponse.data.info.update_time);
        }else {
            tvBookTime.setText("");
        }

        //推荐列表
        if (bookDetailResponse.data.like_list != null && bookDetailResponse.data.like_list.size() != 0){
            likeModelArrayList.clear();
            likeModelArrayList.addAll(bookDetailResponse.data.like_list);
            likeAdapter.notifyDataSetChanged();

        }
        //评论列表
        commentModels.clear();
        tempCommentList.clear();
        // With no comments, the empty placeholder is shown and both the list and the community
        // link are hidden. Otherwise the reverse happens.
        if (bookDetailResponse.data.comment_list.size() == 0){
            llEmpty.setVisibility(View.VISIBLE);
            llEmptyText.setText("暂无评论数据");
            lvComment.setVisibility(View.GONE);
            llGoCommunity.setVisibility(View.GONE);

        }else {
            llGoCommunity.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            lvComment.setVisibility(View.VISIBLE);
            commentModels.addAll(bookDetailResponse.data.comment_list);
            tempCommentList.addAll(bookDetailResponse.data.comment_list);
            commentAdapter.notifyDataSetChanged();

        }
        // The count goes out as an event and is received by onEvent in this fragment, as well as
        // by any other registered subscriber.
        EventBus.getDefault().post(new CommentEvent(bookDetailResponse.data.comment_count));

    }

    /**
     * A count of "0" shows the bare label; any other value is appended in parentheses, e.g. "5"
     * gives text_comment + "(5)".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent commentEvent) {
        if (commentEvent.getMsg().equals("0")){
            tvComment.setText(getContext().getResources().getString(R.string.text_comment));
        }else {
            tvComment.setText(getContext().getResources().getString(R.string.text_comment)+"("+commentEvent.getMsg()+")");
        }

    }

    /**
     * Does nothing until the detail has loaded. In mode "1" it first posts FinishEvent, and it
     * finishes the host after starting the reader. When SettingManager holds a saved item for this
     * book, that item's id replaces view_book_item_id before the info object is handed to
     * ReadBookActivity. The logged-in and logged-out branches below run the same steps.
     */
    public void readNow() {
        if (bookDetailResponse == null) {
            return;
        }
        if (bookDetailResponse.data == null) {
            return;
        }
        if (bookDetailResponse.data.info == null) {
            return;
        }
        if (isRead.equals("1")){
            EventBus.getDefault().post(new FinishEvent("OK"));
        }

        if(TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())){

            if (SettingManager.getInstance().getReadBookItem(bookDetailResponse.data.info.id) != null) {
                Book_itemTable book_itemTable = SettingManager.getInstance().getReadBookItem(bookDetailResponse.data.info.id);
                // This overwrites the cached info in place, so later taps in this fragment also
                // pass the saved id until the next detail reload replaces the object.
                bookDetailResponse.data.info.view_book_item_id = book_itemTable.id;
                ReadBookActivity.startActivity(activity, bookDetailResponse.data.info, bookDetailResponse.data.info.isFromSD, "0", -1, -1);
                if (isRead.equals("1")){
                    getActivity().finish();
                }
            } else {
                ReadBookActivity.startActivity(activity, bookDetailResponse.data.info, bookDetailResponse.data.info.isFromSD, "0", -1, -1);
                if (isRead.equals("1")){
                    getActivity().finish();
                }
            }

        }else{

            if (SettingManager.getInstance().getReadBookItem(bookDetailResponse.data.info.id) != null) {
                Book_itemTable book_itemTable = SettingManager.getInstance().getReadBookItem(bookDetailResponse.data.info.id);
                bookDetailResponse.data.info.view_book_item_id = book_itemTable.id;
                ReadBookActivity.startActivity(activity, bookDetailResponse.data.info, bookDetailResponse.data.info.isFromSD, "0", -1, -1);
                if (isRead.equals("1")){
                    getActivity().finish();
                }
            } else {
                ReadBookActivity.startActivity(activity, bookDetailResponse.data.info, bookDetailResponse.data.info.isFromSD, "0", -1, -1);
                if (isRead.equals("1")){
                    getActivity().finish();
                }
            }


        }
    }

    /**
     * Does nothing until the detail has loaded. It passes the reply's title, the argument id, the
     * info object and the current mode to the directory screen.
     */
    public void onClickDirect() {
        if (bookDetailResponse == null) {
            return;
        }
        if (bookDetailResponse.data == null) {
            return;
        }
        if (bookDetailResponse.data.info == null) {
            return;
        }

        BaseFrameFragment fragment = BookDirectoryListFragment.newInstance(bookDetailResponse.data.info.title,
                mParam2 , bookDetailResponse.data.info, isRead);
        startActivityWithFragment(fragment);

    }


}
