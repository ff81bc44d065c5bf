/*
 * Shows the user's favorited books in a list. It loads them from the favorites API, filtered by
 * the current sex value, and splits each reply into shelf books and at most three recommended
 * entries for NewShelfAdapter. Taps and long presses on items arrive as EventBus MessageEvents and
 * lead to opening the reader or to a single-book delete. Edit mode, select-all, multi-delete,
 * share and selection counts travel through further events that read or set the isChecked flag on
 * the entries in mBooks. Views are injected in onCreateView and nulled in onDestroyView, which
 * also cancels requests and unregisters from EventBus, while every network callback returns early
 * once the activity is gone or finishing.
 */
package com.lanlevel.app.fragment.bookshelf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import butterknife.OnClick;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.BookBatch_delete_favsRequest;
import com.quanenor.api.request.BookFavs_listsRequest;
import com.quanenor.api.request.BookItem_infoRequest;
import com.quanenor.api.request.User_signListsRequest;
import com.quanenor.api.response.BookBatch_delete_favsResponse;
import com.quanenor.api.response.BookFavs_listsResponse;
import com.quanenor.api.response.BookItem_infoResponse;
import com.quanenor.api.response.User_signListsResponse;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.adapter.home.user.bookshelf.NewShelfAdapter;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.CheckedAllEvent;
import com.lanlevel.app.event.ChooseEvent;
import com.lanlevel.app.event.ChooseIconEvent;
import com.lanlevel.app.event.DeleteEvent;
import com.lanlevel.app.event.DoCheckEvent;
import com.lanlevel.app.event.DotEvent;
import com.lanlevel.app.event.EditEvent;
import com.lanlevel.app.event.MessageEvent;
import com.lanlevel.app.event.ReFreshAvatarEvent;
import com.lanlevel.app.event.ReFreshShelfEvent;
import com.lanlevel.app.event.ShareEvent;
import com.lanlevel.app.event.SignEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.core.ReadBookActivity;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.fragment.user.UserSignActivity;
import com.lanlevel.app.fragment.userinfo.FacebookLoginActivity;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.app.view.roundedimageview.RoundedImageView;
import com.lanlevel.tframework.utils.ImageUtils;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.lanlevel.tframework.utils.ViewItemSharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class NewBookShelfFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Holds the date string last computed by isSign, in yyyy-MM-dd form.
     */
    private String today="";
    private String userId="";
    Calendar ca;

    //列表
    @InjectView(R.id.rv_cate_notice)
    RecyclerView rvCateNotice;
    @InjectView(R.id.toprightbtn)
    TextView toprightbtn;
    @InjectView(R.id.backbtn)
    ImageView backbtn;
    @InjectView(R.id.tv_menu_title)
    TextView tvTitle;
    @InjectView(R.id.iv_search_right)
    ImageView ivSearchRight;
    @InjectView(R.id.iv_qiandao)
    ImageView ivQiandao;
    @InjectView(R.id.userAvatar)
    RoundedImageView userAvatar;
    @InjectView(R.id.iv_hot_dot)
    ImageView ivHotDot;
    @InjectView(R.id.tv_sex_left)
    TextView tvSexLeft;
    @InjectView(R.id.tv_sex_right)
    TextView tvSexRight;
    @InjectView(R.id.ll_middle)
    LinearLayout llMiddle;
    @InjectView(R.id.ll_add)
    LinearLayout llAdd;

    /**
     * Read from the arguments under ARG_PARAM2 and cleared in onDestroy.
     */
    private String mParam2;
    //整理选中的书籍
    List<String> selectedIds;
    List<String> selectedPositions;
    List<BookTable> selectedObj;

    /**
     * After initUI, mBooks and mTempBooks point to the same list, and the adapter made in initUI
     * holds it too. remove or removeAll on mBooks therefore changes what the adapter draws once
     * notifyDataSetChanged runs.
     */
    ArrayList<BookTable> mBooks;
    ArrayList<BookTable> mTempBooks;
    /**
     * Receives at most three recommended entries, taken in reply order by initUI.
     */
    ArrayList<BookTable> mRecomBooks;
    ArrayList<BookTable> mTempRecomBooks;
    NewShelfAdapter newShelfAdapter;


    private BookFavs_listsRequest bookFavsListsRequest;
    private BookFavs_listsResponse bookFavsListsResponse;

    private BookBatch_delete_favsRequest bookBatchDeleteFavsRequest;

    User_signListsRequest userSignListsRequest;
    User_signListsResponse userSignListsResponse;

    private LinearLayoutManager mRecyclerManager;

    public NewBookShelfFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no argument bundle, mParam2 stays null.
        if (getArguments() != null) {
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newshelf_fragment, container, false);
        // Must run before initData, which touches llMiddle and rvCateNotice; those fields stay
        // null until injection.
        ButterKnife.inject(this, view);
        // onCreateView can run again for the same instance, and onDestroyView unregisters.
        // EventBus throws if a subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData creates the lists and the first adapter, which the reply handler in initRequest
        // later clears and replaces, so this order is required.
        initData();
        initRequest();
        initClick();
        return view;
    }

    private void initData() {
        ca = Calendar.getInstance();
        ca.setTime(new Date());
        ca.get(Calendar.DAY_OF_WEEK);
        // Kept for the getFbSex lookup just below.
        userId = SharedPrefsUtil.getInstance(getActivity()).getuId();
        if(UserController.getInstance().isUserReady()){
            if(TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getFBLogin())||
                    "1".equals(SharedPrefsUtil.getInstance(getActivity()).getFBLogin())&&!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getFbSex(userId))){
                llMiddle.setVisibility(View.GONE);

            }else{
                llMiddle.setVisibility(View.GONE);
            }
        }else{
            llMiddle.setVisibility(View.GONE);
        }

        mBooks = new ArrayList<>();
        mTempBooks = new ArrayList<>();
        mRecomBooks = new ArrayList<>();
        mTempRecomBooks = new ArrayList<>();

        // Tells RecyclerView that its own size does not change with adapter content, so content
        // changes do not force a re-layout of the list view itself.
        rvCateNotice.setHasFixedSize(true);

        mRecyclerManager = new LinearLayoutManager(getContext());
        rvCateNotice.setLayoutManager(mRecyclerManager);
        // Shows the still-empty lists until the first reply reaches initUI and swaps in a new
        // adapter.
        newShelfAdapter = new NewShelfAdapter(getContext(),mBooks,mRecomBooks);
        rvCateNotice.setAdapter(newShelfAdapter);
    }

    private void initRequest() {
        // Refreshes mSex from the logged-in user before it is sent. When no user is ready, mSex
        // keeps its last value: "0" at start, or whatever a sex tab last set.
        getSex();
        // A new dialog replaces the field on each call. doRead shows this same field later, so it
        // relies on initRequest having run first.
        myProgressDialog=new MyProgressDialog2(getContext(),getContext().getString(R.string.text_load));
        // The loading dialog appears only when getFirstRun returns a non-empty value; the request
        // is sent either way.
        if(!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getFirstRun())){
            myProgressDialog.show();
        }
        bookFavsListsRequest = new BookFavs_listsRequest();
        bookFavsListsRequest.type = "1";
        bookFavsListsRequest.sex=mSex;
        apiClient.doBookFavs_lists(bookFavsListsRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
                // Reads the field when the response arrives, so it dismisses whichever dialog is
                // current at that moment, possibly one made by a later call.
                // Dismissed before the lifecycle checks, so the dialog does not stay up when the
                // result is dropped.
                if(myProgressDialog != null && myProgressDialog.isShowing()){ myProgressDialog.dismiss(); }
                // These checks cancel every pending request on apiClient, not just this one, and
                // drop the reply.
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
                bookFavsListsResponse = new BookFavs_listsResponse(object);
                // Only status "1" updates the list. Any other status leaves the current shelf and
                // the stored view-item preferences as they were.
                if (bookFavsListsResponse.status.equals("1")) {
                    ViewItemSharedPreferencesUtil.getInstance().removeAll();
                    initUI(bookFavsListsResponse);
                }
            }
        });
    }
    /**
     * 初始化布局
     * @param bookFavsListsResponse
     */
    private void initUI(BookFavs_listsResponse bookFavsListsResponse) {
        // Because mBooks and mTempBooks are one list after the first load, clearing either empties
        // the list the current adapter still holds.
        mBooks.clear();
        mTempBooks.clear();
        mRecomBooks.clear();
        mTempRecomBooks.clear();
        // Entries of type "2" become recommendations. Every other type, including a null type,
        // goes to the shelf, because "2".equals(null) is false.
        for (int i = 0; i < bookFavsListsResponse.data.list.size(); i++) {
            if(!"2".equals(bookFavsListsResponse.data.list.get(i).type)){
                mTempBooks.add(bookFavsListsResponse.data.list.get(i));
            }else{
                mTempRecomBooks.add(bookFavsListsResponse.data.list.get(i));
            }

        }
        // Aliases the two fields, so the ArrayList made in initData is no longer used for the
        // shelf.
        mBooks = mTempBooks;
        // Keeps only the first three recommendations: with five, indices 0 to 2 are added and 3
        // and 4 are skipped.
        for (int i = 0; i < mTempRecomBooks.size(); i++) {
            if(i<3){
                mRecomBooks.add(mTempRecomBooks.get(i));
            }
        }
        // The list stays visible in both cases, so recommendations still show on an empty shelf.
        // llAdd is shown only when there are no shelf books.
        if(mBooks.size() == 0){
            rvCateNotice.setVisibility(View.VISIBLE);
            llAdd.setVisibility(View.VISIBLE);
        }else{
            rvCateNotice.setVisibility(View.VISIBLE);
            llAdd.setVisibility(View.GONE);
        }


        BookTable lastRead = bookFavsListsResponse.data.lastRead;
        // Puts the header in its non-edit look: search shown, back and right buttons hidden.
        tvTitle.setText("");
        ivSearchRight.setVisibility(View.VISIBLE);
        backbtn.setVisibility(View.GONE);
        toprightbtn.setVisibility(View.GONE);
        // Each load builds a fresh adapter over the current lists.
        newShelfAdapter=new NewShelfAdapter(getContext(),mBooks,mRecomBooks);
        rvCateNotice.setAdapter(newShelfAdapter);

    }


    private void initClick() {

    }

    @OnClick({R.id.iv_search_right})
    public void clickSearch() {
        startActivityWithFragment(SearchFragment.newInstance("", ""));
    }

    @OnClick({R.id.iv_qiandao})
    public void clickQiandao() {

        // A signed-in user goes to the sign page; otherwise the login screen opens.
        if(UserController.getInstance().isUserReady()){
            startActivity(new Intent(getActivity(), UserSignActivity.class));
        }else{
            login();
        }

    }

    @OnClick({R.id.userAvatar})
    public void clickAvatar() {
        // Posts code 10 for the avatar, while clickLlAdd posts 11, so a subscriber can tell the
        // two sources apart.
        EventBus.getDefault().post(new ChooseIconEvent(10));
    }

    @OnClick({R.id.ll_add})
    public void clickLlAdd() {
        EventBus.getDefault().post(new ChooseIconEvent(11));
    }




    @Override
    public void login() {
        Intent intent = new Intent(getActivity(), FacebookLoginActivity.class);
        // Tags the login intent with from=shelf.
        intent.putExtra("from", "shelf");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView normally unregisters already, so the isRegistered check keeps a second
        // unregister from throwing.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        if (EventBus.getDefault().isRegistered(NewBookShelfFragment.this)) {
            EventBus.getDefault().unregister(this);
        }
        mParam2 = null;

        mBooks = null;
        mTempBooks = null;
        mTempRecomBooks = null;
        newShelfAdapter = null;

        bookFavsListsRequest = null;
        bookFavsListsResponse = null;

        bookBatchDeleteFavsRequest = null;

        userSignListsRequest = null;
        userSignListsResponse = null;

        // Only a request to the JVM, which may ignore it.
        System.gc();
    }

    private void setAvatar() {
        // Uses the saved login avatar URL when it is non-null and non-empty; otherwise shows the
        // default head drawable.
        if (SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar() != null && SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar().length() > 0) {
            ImageUtils.loadImg(getActivity(), this.userAvatar, SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar());
        } else {
            this.userAvatar.setImageResource(R.drawable.no_login_head);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignEvent(SignEvent event) {
        // "out" shows the off icon and "fresh" reloads through getSignData. Any other message,
        // including null, shows the on icon.
        if ("out".equals(event.getMsg())) {
            ivQiandao.setImageResource(R.drawable.qiandao_off);
        } else if ("fresh".equals(event.getMsg())) {
            getSignData();
        } else {
            ivQiandao.setImageResource(R.drawable.qiandao_on);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Both a message and a book are needed. Messages other than the two handled ones are
        // ignored.
        if (event.getMsg() == null) {
            return;
        }
        if (event.getBook() == null) {
            return;
        }
        final BookTable book = event.getBook();
        if ("shelfClick".equals(event.getMsg())) {
            doRead(book);
        } else if ("shelfLongClick".equals(event.getMsg())) {
            doDelBook(book);
        }

    }

    /**
     * 删除书籍
     * @param book
     */
    private void doDelBook(final BookTable book) {
        // The positive button sends the delete before closing the dialog; the negative button only
        // closes it.
        new AlertDialog.Builder(getContext())
                .setMessage("确认删除书籍？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        doDelTask(book);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
        /**
         * Sends only this book's id. Like the batch delete, it replaces myProgressDialog with a
         * new one.
         */
        private void doDelTask(final BookTable book) {
            myProgressDialog = new MyProgressDialog2(getContext(), "删除中");
            myProgressDialog.show();
            bookBatchDeleteFavsRequest = new BookBatch_delete_favsRequest();
            bookBatchDeleteFavsRequest.ids = book.id;
            apiClient.doBookBatch_delete_favs(bookBatchDeleteFavsRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject object) {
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
                    // The dismiss comes after the lifecycle checks, so an early return leaves the
                    // dialog to onDestroyView, which dismisses it if it is still showing.
                    if (myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    BookBatch_delete_favsResponse response = new BookBatch_delete_favsResponse(object);
                    if (response.status.equals("1")) {
                        // Removes the exact object captured at long press, then redraws and shows
                        // llAdd if the shelf became empty.
                        mBooks.remove(book);
                        newShelfAdapter.notifyDataSetChanged();
                        toast("删除成功");
                        if(mBooks.size() == 0){
                            rvCateNotice.setVisibility(View.VISIBLE);
                            llAdd.setVisibility(View.VISIBLE);
                        }else{
                            rvCateNotice.setVisibility(View.VISIBLE);
                            llAdd.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    private void doRead(BookTable book) {
        // TextUtils.isEmpty already returns true for null and for "", so any missing item id shows
        // the no-content toast.
        if (TextUtils.isEmpty(book.view_book_item_id) ||
                book.view_book_item_id.equals("") ||
                book.view_book_item_id == null) {
            ToastView.showMessage(getContext(), getContext().getString(R.string.text_no_content));
        } else {
            // The two branches match, except that only non-"2" books get is_favs set to "1" before
            // the reader opens.
            if(!book.type.equals("2")){
                // Shows the dialog that initRequest created, so initRequest must have run before
                // this.
                myProgressDialog.show();
                BookItem_infoRequest request = new BookItem_infoRequest();
                // A reading position saved by SettingManager for this book id wins over the book's
                // own view_book_item_id.
                if (SettingManager.getInstance().getBookReadItem(book.id) != null) {
                    request.id = SettingManager.getInstance().getBookReadItem(book.id);
                } else {
                    request.id = book.view_book_item_id;
                }
                apiClient.doBookItem_info(request, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject object) {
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
                        if(myProgressDialog != null && myProgressDialog.isShowing()){ myProgressDialog.dismiss(); }
                        new BookItem_infoResponse(object);



                        book.is_favs = "1";
                        /**
                         * 阅读页面
                         */
                        Intent intent = new Intent(getActivity(), ReadBookActivity.class);
                        // The reader gets the book itself and -1 for both positions. Request code
                        // 100 comes back to onActivityResult, which only calls super.
                        intent.putExtra("recommendBooksBean", book);
                        intent.putExtra("isFromSD", book.isFromSD);
                        intent.putExtra("type", "0");
                        intent.putExtra("bookStartPosition", -1);
                        intent.putExtra("bookEndPosition", -1);

                        startActivityForResult(intent, 100);
                    }

                });
            }else{
                myProgressDialog.show();
                BookItem_infoRequest request = new BookItem_infoRequest();
                if (SettingManager.getInstance().getBookReadItem(book.id) != null) {
                    request.id = SettingManager.getInstance().getBookReadItem(book.id);
                } else {
                    request.id = book.view_book_item_id;
                }
                apiClient.doBookItem_info(request, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject object) {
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
                        if(myProgressDialog != null && myProgressDialog.isShowing()){ myProgressDialog.dismiss(); }
                        new BookItem_infoResponse(object);
                        Intent intent = new Intent(getActivity(), ReadBookActivity.class);
                        intent.putExtra("recommendBooksBean", book);
                        intent.putExtra("isFromSD", book.isFromSD);
                        intent.putExtra("type", "0");
                        intent.putExtra("bookStartPosition", -1);
                        intent.putExtra("bookEndPosition", -1);

                        startActivityForResult(intent, 100);
                    }

                });
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshShelfEvent(ReFreshShelfEvent event) {

        // Reads the login state and uid afresh, then reloads through initRequest, which also
        // refreshes mSex.
        if (UserController.getInstance().isUserReady()) {
            String uid = SharedPrefsUtil.getInstance(getActivity()).getuId();
            if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getFBLogin())) {

                if ("1".equals(SharedPrefsUtil.getInstance(getActivity()).getFBLogin()) && !TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getFbSex(uid))) {
                    llMiddle.setVisibility(View.GONE);

                } else {
                    llMiddle.setVisibility(View.GONE);
                }
            }else{
                llMiddle.setVisibility(View.GONE);
            }
        }else{
            llMiddle.setVisibility(View.GONE);
        }

        initRequest();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshAvatarEvent(ReFreshAvatarEvent event) {
        setAvatar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShelfDotEvent(DotEvent event) {
        // "0" hides the dot; any other message shows it.
        if(event.getMsg().equals(("0"))){
            ivHotDot.setVisibility(View.GONE);
        }else{
            ivHotDot.setVisibility(View.VISIBLE);
        }
    }


    private void getSignData(){
        // The sign list is asked for only when a user object exists.
        if(UserController.getInstance().getUser() != null){
            userSignListsRequest = new User_signListsRequest();
            apiClient.doUser_signLists(userSignListsRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject json) {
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
                    userSignListsResponse = new User_signListsResponse(json);
                    // isSign reads the response stored on the line above, so it must run after
                    // that assignment.
                    if(userSignListsResponse.status.equals("1")){
                        if(isSign()){
                            ivQiandao.setImageResource(R.drawable.qiandao_on);
                        }else{
                            ivQiandao.setImageResource(R.drawable.qiandao_off);
                        }
                    }
                }

            });
        }
    }

    /**
     * Empty, because every request in this fragment passes its own anonymous listener.
     */
    @Override
    public void callback(JSONObject object) {

    }

    /**
     * 是否签到
     * @return
     */
    public boolean isSign() {
        // Formats today in the default time zone and compares it with each entry's day string,
        // returning on the first match. It needs userSignListsResponse set by getSignData, and an
        // empty list returns false.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        today = sdf.format(date);
        for (int i = 0; i < userSignListsResponse.data.list.size(); i++) {
            if (today.equals(userSignListsResponse.data.list.get(i).day)) {
                return true;
            }
        }
        return false;
    }

    private void getSex(){
        // mSex changes only when a user is ready and non-null.
        if(UserController.getInstance().isUserReady()){
            if(UserController.getInstance().getUser() != null){
                mSex = UserController.getInstance().getUser().sex;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every injected view field, so the replies and events of this view end with it;
        // onCreateView asks and registers again.
        ButterKnife.reset(this);
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // Unregisters without a check, so onDestroy guards its own unregister with isRegistered.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The left tab sets "0" and the right tab sets "1", and each reload sends this value.
     */
    private String mSex = "0";
    @OnClick({R.id.tv_sex_left})
    public void onTopLeftClick(){
        // Highlights the left tab, dims the right one, and reloads the shelf with mSex "0".
        tvSexLeft.setTextColor(getResources().getColor(R.color.bg_Main));
        tvSexRight.setTextColor(getResources().getColor(R.color.white));
        tvSexLeft.setBackgroundResource(R.drawable.bg_novel_choose_sex_white);
        tvSexRight.setBackgroundResource(R.drawable.bg_novel_choose_sex_transparent);
        mSex = "0";
        initRequest();
    }
    @OnClick({R.id.tv_sex_right})
    public void onTopRightClick(){
        tvSexLeft.setTextColor(getResources().getColor(R.color.white));
        tvSexRight.setTextColor(getResources().getColor(R.color.bg_Main));
        tvSexLeft.setBackgroundResource(R.drawable.bg_novel_choose_sex_transparent);
        tvSexRight.setBackgroundResource(R.drawable.bg_novel_choose_sex_white);
        mSex = "1";
        initRequest();
    }

    /**
     * true means edit mode is off, so the next right-button click enters it.
     */
    private boolean isEdit=true;
    @OnClick(R.id.toprightbtn)
    public void onRightClick(){
        // Entering edit mode posts EditEvent "1", shows the back button and the done text, and
        // hides search, avatar and the sign icon.
        if(isEdit){
            backbtn.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new EditEvent("1"));
            toprightbtn.setText("完成");
            tvTitle.setText(getResources().getString(R.string.modify));
            ivSearchRight.setVisibility(View.GONE);
            toprightbtn.setVisibility(View.VISIBLE);
            userAvatar.setVisibility(View.GONE);
            ivQiandao.setVisibility(View.GONE);
            isEdit = false;
        }else{
            tvTitle.setText("");
            EventBus.getDefault().post(new EditEvent("0"));
            ivSearchRight.setVisibility(View.VISIBLE);
            backbtn.setVisibility(View.GONE);
            toprightbtn.setVisibility(View.GONE);
            userAvatar.setVisibility(View.VISIBLE);
            ivQiandao.setVisibility(View.VISIBLE);
            isEdit=true;
        }
        // Either transition unchecks every book, and ChooseEvent "0" reports that nothing is
        // selected.
        clearCheckedAll();
        EventBus.getDefault().post(new ChooseEvent("0"));
    }


    @OnClick(R.id.backbtn)
    public void back(){
        // Leaves edit mode by posting EditEvent "0" and restoring the buttons. It sets isEdit to
        // true, so the next right click enters edit mode again; unlike onRightClick, it posts no
        // ChooseEvent.
        backbtn.setVisibility(View.GONE);
        tvTitle.setText(getResources().getString(R.string.modify));
        EventBus.getDefault().post(new EditEvent("0"));
        toprightbtn.setVisibility(View.GONE);
        ivSearchRight.setVisibility(View.VISIBLE);
        userAvatar.setVisibility(View.VISIBLE);
        ivQiandao.setVisibility(View.VISIBLE);
        isEdit=true;
        clearCheckedAll();
    }

    /**
     * Comma-joined copies of the last delete's positions and ids.
     */
    String selectedPositionsText = "";
    String selectedIdsText = "";
    /**
     * 全选
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckedAllEvent event){
        // "1" checks every shelf book and reports how many are checked, so with four books it
        // posts "4". Any other message unchecks all and posts "0".
        if(event.getMsg().equals("1")){
            checkedAll();
           EventBus.getDefault().post(new ChooseEvent(String.valueOf(getCheckedPosition().size())));
        }else{
            clearCheckedAll();
            EventBus.getDefault().post(new ChooseEvent("0"));
        }
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, so the avatar is reloaded each time the fragment resumes.
        setAvatar();
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteEvent event){
        // Captured before the request, so the callback removes exactly the books that were
        // selected at this moment.
        final List<String> checkedPositions = getCheckedPosition();
        final List<BookTable> checkedBooks = getCheckedObj();
        // With nothing selected, a toast shows and no request is sent.
        if(checkedPositions.size() == 0){
            ToastView.showMessage(getContext(),"请选择一项您要删除的项");
            return;
        }

        // The positions text is built here, but only the ids text goes into the request.
        selectedPositionsText = "";
        for (int i = 0; i < checkedPositions.size(); i++) {
            selectedPositionsText += checkedPositions.get(i) + ",";
        }
        List<String> ids = getCheckedIds();
        selectedIdsText = "";
        for (int i = 0; i < ids.size(); i++) {
            selectedIdsText += ids.get(i) + ",";
        }
        myProgressDialog = new MyProgressDialog2(getContext(), "删除中");
        myProgressDialog.show();
        bookBatchDeleteFavsRequest = new BookBatch_delete_favsRequest();
        // Drops the trailing comma: ids "12" and "34" give "12,34," and then "12,34". The ids list
        // uses the same filter as the positions list, which was non-empty, so the string is never
        // empty here.
        bookBatchDeleteFavsRequest.ids = selectedIdsText.substring(0, selectedIdsText.length() - 1);
        apiClient.doBookBatch_delete_favs(bookBatchDeleteFavsRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject object) {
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
                BookBatch_delete_favsResponse response = new BookBatch_delete_favsResponse(object);
                if (response.status.equals("1")) {
                    // removeAll removes the captured objects from the shelf list, then redraws.
                    mBooks.removeAll(checkedBooks);
                    newShelfAdapter.notifyDataSetChanged();
                    toast("删除成功");
                    if(mBooks.size() == 0){
                        rvCateNotice.setVisibility(View.VISIBLE);
                        llAdd.setVisibility(View.VISIBLE);
                    }else{
                        rvCateNotice.setVisibility(View.VISIBLE);
                        llAdd.setVisibility(View.GONE);
                    }

                }
            }
        });
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent event){
        // No selection and more than one selection each show a toast; exactly one selection does
        // nothing further here.
        final List<String> checkedPositions = getCheckedPosition();
        if(checkedPositions.size() == 0){
            ToastView.showMessage(getContext(),"请选择一项您要分享的项");
            return;
        }
        if(checkedPositions.size() > 1){
            ToastView.showMessage(getContext(),"不可多项分享");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoCheckEvent(DoCheckEvent event){
        final List<String> checkedPositions = getCheckedPosition();
        // Reports the current number of checked, non-"2" books to subscribers after a check
        // changes.
        EventBus.getDefault().post(new ChooseEvent(String.valueOf(checkedPositions.size())));
    }


    /**
     * 选中全部item
     */
    private void checkedAll(){
        // Only sets the flags; callers post the count, and the adapter is not notified here.
        for (int i = 0; i < mBooks.size(); i++){
            mBooks.get(i).isChecked = true;
        }
    }
    /**
     * 取消选中
     */
    private void clearCheckedAll(){
        for (int i = 0; i < mBooks.size(); i++){
            mBooks.get(i).isChecked = false;
        }
    }
    /**
     * 获取选中的位置
     * @return
     */
    private List<String> getCheckedPosition(){
        // Returns indices into mBooks as strings for checked entries whose type is not "2":
        // checked entries at 0 and 2 give "0" and "2".
        selectedPositions=new ArrayList<>();
        selectedPositions.clear();
        for (int i = 0; i < mBooks.size(); i++){
            if(mBooks.get(i).isChecked){
                if(!mBooks.get(i).type.equals("2")){
                    selectedPositions.add(""+i);
                }
            }
        }
        return selectedPositions;
    }

    /**
     * 获取选中的对象
     * @return
     */
    private List<BookTable> getCheckedObj(){
        // Uses the same filter as getCheckedPosition but returns the BookTable objects themselves,
        // which the delete callback passes to removeAll.
        selectedObj=new ArrayList<>();
        selectedObj.clear();
        for (int i = 0; i < mBooks.size(); i++){
            if(mBooks.get(i).isChecked){
                if(!mBooks.get(i).type.equals("2")){
                    selectedObj.add(mBooks.get(i));
                }
            }
        }
        return selectedObj;
    }

    /**
     * 获取选中的Ids
     * @return
     */
    private List<String> getCheckedIds(){
        // Ids come in mBooks order, matching the positions list one to one.
        selectedIds=new ArrayList<>();
        selectedIds.clear();
        for (int i = 0; i < mBooks.size(); i++){
            if(mBooks.get(i).isChecked){
                if(!mBooks.get(i).type.equals("2")){
                    selectedIds.add(mBooks.get(i).id);
                }
            }
        }
        return selectedIds;
    }






}
