/*
 * Shows a book shelf made of two grids. One grid holds the shelf books; the other has a header
 * with the last-read book and a headWelfare block, plus up to three type "2" entries, and both are
 * filled from one BookFavs_lists request. onCreateView injects views, registers with EventBus and
 * builds the lists and adapters in initData, then calls initRequest, whose reply runs initUI on
 * those same adapters. A tap on a book fetches its item info and opens ReadBookActivity with
 * request code 100. A long press or the right button toggles a selection mode: taps then check
 * books, and CheckedAllEvent, DeleteEvent, ShareEvent and DoCheckEvent act on the checked ones,
 * answering with ChooseEvent counts. Other events refresh the ivQiandao icon, the avatar, the dot
 * and the whole shelf, and onDestroyView cancels requests and unregisters.
 */
package com.lanlevel.app.fragment.bookshelf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.BookBatch_delete_favsRequest;
import com.quanenor.api.request.BookFavs_listsRequest;
import com.quanenor.api.request.BookItem_infoRequest;
import com.quanenor.api.request.GetWelfareRequest;
import com.quanenor.api.request.User_signListsRequest;
import com.quanenor.api.response.BookBatch_delete_favsResponse;
import com.quanenor.api.response.BookFavs_listsResponse;
import com.quanenor.api.response.BookItem_infoResponse;
import com.quanenor.api.response.User_signListsResponse;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.adapter.home.user.bookshelf.BookSelfAdapter;
import com.lanlevel.app.adapter.home.user.bookshelf.TopBookSelfAdapter;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.AddBookEvent;
import com.lanlevel.app.event.CheckedAllEvent;
import com.lanlevel.app.event.ChooseEvent;
import com.lanlevel.app.event.ChooseIconEvent;
import com.lanlevel.app.event.DeleteEvent;
import com.lanlevel.app.event.DoCheckEvent;
import com.lanlevel.app.event.DotEvent;
import com.lanlevel.app.event.EditEvent;
import com.lanlevel.app.event.IsNewEvent;
import com.lanlevel.app.event.ReFreshAvatarEvent;
import com.lanlevel.app.event.ReFreshShelfEvent;
import com.lanlevel.app.event.ShareEvent;
import com.lanlevel.app.event.SignEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.core.ReadBookActivity;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.fragment.user.UserSignActivity;
import com.lanlevel.app.fragment.userinfo.FacebookLoginActivity;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.OnSingleClickListener;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.app.view.roundedimageview.RoundedImageView;
import com.lanlevel.tframework.utils.ImageUtils;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.lanlevel.tframework.utils.ViewItemSharedPreferencesUtil;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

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

/**
 * 小说书架主页
 */
public class BookShelfListFragment extends BaseFrameFragment implements
        ApiClient.OnSuccessListener {

    /**
     * Argument keys read in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These view fields are set by BookShelfListFragment$$ViewInjector when onCreateView injects
     * and are nulled again in onDestroyView. They may only be used between those two points.
     */
    GridView gvBookshelf;
    GridViewWithHeaderAndFooter gvRead;
    TextView toprightbtn;
    ImageView backbtn;
    TextView tvTitle;
    ImageView ivSearchRight;
    ImageView ivQiandao;
    RoundedImageView userAvatar;
    ImageView ivHotDot;
    TextView tvSexLeft;
    TextView tvSexRight;
    LinearLayout llMiddle;
    LinearLayout llAdd;
    /**
     * Shelf books shown by bookSelfAdapter: the entries whose type is not "2". After the first
     * reply, initUI makes this the very same list object as mTempBooks.
     */
    ArrayList<BookTable> mBooks;
    ArrayList<BookTable> mTempBooks;
    /**
     * At most the first three type "2" entries. This is the list object bookSelfTopAdapter was
     * built with, so it is refilled in place and never reassigned.
     */
    ArrayList<BookTable> mRecomBooks;
    ArrayList<BookTable> mTempRecomBooks;
    TopBookSelfAdapter bookSelfTopAdapter;
    private BackHandledFragment mBackHandedFragment;
    private boolean mHandledPress = false;
    private String mParam1;
    private String mParam2;
    private ImageView headBookImg;
    private TextView headBookTitle;
    private TextView headBookPer;
    private TextView headContinue;
    private RelativeLayout headWelfare;
    private TextView headTop;
    private TextView headBottom;
    View headView;
    private BookFavs_listsRequest bookFavsListsRequest;
    User_signListsRequest userSignListsRequest;
    private BookFavs_listsResponse bookFavsListsResponse;
    User_signListsResponse userSignListsResponse;
    private BookBatch_delete_favsRequest bookBatchDeleteFavsRequest;
    private Dialog dialog;
    private RelativeLayout lastRead;
    /**
     * The book passed to ReadBookActivity when the header's lastRead row is tapped.
     */
    BookTable mLastReadBook;
    /**
     * Index of the last tapped shelf cell; initUI restores it with setSelection after a reload.
     */
    private int position = 0;
    /**
     * Item id requested by doRead when the lastRead row is tapped; taken from
     * data.lastRead.view_book_item_id.
     */
    private String latestViewBookId = "";
    /**
     * Calendar.DAY_OF_WEEK, set once per view in initData. The value 1 (Sunday) selects the
     * UserSignActivity branch in initFuliButton.
     */
    public int week = 0;
    private String today = "";
    private String userId = "";
    /**
     * Sent as sex in the list request. It starts as "0", tvSexLeft and tvSexRight set it to "0" or
     * "1", and getSex replaces it with the ready user's own value.
     */
    private String mSex = "0";
    private static final int READ_PHONE_STATE = 1;
    /**
     * true is normal mode, where taps open books. false is selection mode, where taps toggle
     * isChecked and the check marks are shown.
     */
    private boolean isEdit = true;
    /**
     * Comma-joined strings rebuilt on every DeleteEvent; only selectedIdsText is sent.
     */
    String selectedPositionsText = "";
    String selectedIdsText = "";
    BookSelfAdapter bookSelfAdapter;
    /**
     * Each getChecked* call replaces its field with a new list, so a list returned earlier is not
     * changed by later calls.
     */
    List<String> selectedIds;
    List<String> selectedPositions;
    List<BookTable> selectedObj;
    Calendar ca;

    @Override
    public void onStart() {
        super.onStart();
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

    /**
     * The order of steps matters. Views are injected before anything touches them. initData
     * creates the lists and adapters before initRequest's reply can reach initUI. getDotVisible
     * and getSignData then use the injected views. The registration check avoids registering
     * twice, which EventBus rejects with an exception.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_novel_bookshelf_fragment,
                container, false);
        ButterKnife.inject(this, root);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initData();
        initRequest();
        getDotVisible();
        getSignData();
        initClick();
        return root;
    }

    /**
     * Reloads the avatar from the stored login avatar on every resume.
     */
    @Override
    public void onResume() {
        setAvatar();
        super.onResume();
    }

    /**
     * Runs from onCreateView, from each sex switch and from ReFreshShelfEvent. Each call creates a
     * new progress dialog and sends a new list request. A reply with status "1" runs initUI and
     * then initFuliButton.
     */
    private void initRequest() {
        // getSex runs before mSex is sent. For a ready user with a loaded profile, the profile's
        // sex therefore replaces the value that onTopLeftClick or onTopRightClick has just set.
        getSex();
        myProgressDialog = new MyProgressDialog2(getContext(), getContext()
                .getString(R.string.text_load));
        // The dialog is shown only when getFirstRun holds text; otherwise the load runs with no
        // visible dialog.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext())
                .getFirstRun())) {
            myProgressDialog.show();
        }
        bookFavsListsRequest = new BookFavs_listsRequest();
        bookFavsListsRequest.type = "1";
        bookFavsListsRequest.sex = mSex;
        apiClient.doBookFavs_lists(bookFavsListsRequest,
                new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject json) {
                        // The dialog is dismissed before the activity checks, so it does not stay
                        // up when the reply finds the fragment gone.
                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        // A reply that arrives after the fragment has left its activity cancels
                        // the client's pending requests and drops the data, because initUI needs
                        // views and resources.
                        if (getActivity() == null) {
                            if (apiClient != null)
                                apiClient.cancelRequests();
                            return;
                        }
                        if (getActivity().isFinishing()) {
                            if (apiClient != null)
                                apiClient.cancelRequests();
                            return;
                        }

                        bookFavsListsResponse = new BookFavs_listsResponse(json);
                        // Any status other than "1" leaves the shelf exactly as it was.
                        if (bookFavsListsResponse.status.equals("1")) {
                            ViewItemSharedPreferencesUtil.getInstance().removeAll();
                            initUI(bookFavsListsResponse);
                            initFuliButton();
                        }
                    }
                });
    }

    /**
     * Splits data.list by type. Entries whose type is not "2", null included, go to the shelf; "2"
     * entries go to mTempRecomBooks, and the first three of those fill mRecomBooks. For example,
     * types 1,2,2,1,2,2 give two shelf books and four type "2" entries, of which the first three
     * are shown.
     */
    private void initUI(final BookFavs_listsResponse bookFavsListsResponse) {
        // After the first reply, mBooks and mTempBooks are one list, so clearing mBooks also
        // clears mTempBooks.
        mBooks.clear();
        mTempBooks.clear();
        mRecomBooks.clear();
        mTempRecomBooks.clear();
        for (int i = 0; i < bookFavsListsResponse.data.list.size(); i++) {
            if (!"2".equals(bookFavsListsResponse.data.list.get(i).type)) {
                mTempBooks.add(bookFavsListsResponse.data.list.get(i));
            } else {
                mTempRecomBooks.add(bookFavsListsResponse.data.list.get(i));
            }
        }
        // From here on mBooks and mTempBooks are aliases. This is why the shelf adapter must be
        // rebuilt below instead of only notified.
        mBooks = mTempBooks;
        for (int i = 0; i < mTempRecomBooks.size(); i++) {
            if (i < 3) {
                mRecomBooks.add(mTempRecomBooks.get(i));
            }
        }
        // An empty shelf hides the grid and shows llAdd; any books reverse this.
        if (mBooks.size() == 0) {
            gvBookshelf.setVisibility(View.GONE);
            llAdd.setVisibility(View.VISIBLE);
        } else {
            gvBookshelf.setVisibility(View.VISIBLE);
            llAdd.setVisibility(View.GONE);
        }
        // data.lastRead must be present in the reply, because its fields are read directly below
        // without a check.
        mLastReadBook = bookFavsListsResponse.data.lastRead;
        // Puts the top bar into its normal-mode look; isEdit keeps its value.
        tvTitle.setText("");
        ivSearchRight.setVisibility(View.VISIBLE);
        backbtn.setVisibility(View.GONE);
        toprightbtn.setVisibility(View.GONE);
        headBookTitle.setText(bookFavsListsResponse.data.lastRead.title);
        headBookPer.setText("已读：" + bookFavsListsResponse.data.lastRead.per);
        headContinue.setText(getResources().getString(R.string.text_goon_read));
        if (bookFavsListsResponse.data.lastRead.img != null && bookFavsListsResponse.data.lastRead.img.length() > 0) {
            ImageUtils.loadImg(getActivity(), headBookImg, bookFavsListsResponse.data.lastRead.img);
        }
        latestViewBookId = bookFavsListsResponse.data.lastRead.view_book_item_id;
        // A new shelf adapter is created because mBooks now points at a different list than the
        // one passed in initData.
        bookSelfAdapter = new BookSelfAdapter(mBooks, getContext());
        gvBookshelf.setAdapter(bookSelfAdapter);
        gvBookshelf.setSelection(position);
        // mRecomBooks is the list the initData adapter shows; a second setAdapter throws in the
        // grid with a header when the reply comes before its first layout (no column count yet).
        bookSelfTopAdapter.notifyDataSetChanged();
    }

    /**
     * true for a non-empty list, false for an empty one.
     */
    private boolean isCanEdit(ArrayList<BookTable> books) {
        if (books.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs once per view, before initRequest. It records the weekday, may show the new-user dialog
     * and hides llMiddle. It then builds the header view, creates the four lists and attaches both
     * adapters.
     */
    private void initData() {
        ca = Calendar.getInstance();// 得到一个Calendar的实例
        ca.setTime(new Date()); // 设置时间为当前时间
        week = ca.get(Calendar.DAY_OF_WEEK);// 获取时间的周状态值，1为周日，2为周一...
        newUserGetFuli();
        // Kept for the getFbSex lookup below.
        userId = SharedPrefsUtil.getInstance(getActivity()).getuId();
        // Every branch here hides llMiddle. Only onReFreshShelfEvent can make it visible.
        if (UserController.getInstance().isUserReady()) {
            if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getFBLogin())) {
                if (!"1".equals(SharedPrefsUtil.getInstance(getActivity()).getFBLogin()) || TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getFbSex(userId))) {
                    llMiddle.setVisibility(View.GONE);
                } else {
                    llMiddle.setVisibility(View.GONE);
                }
            } else {
                llMiddle.setVisibility(View.GONE);
            }
        } else {
            llMiddle.setVisibility(View.GONE);
        }


        // Inflated with no parent; the recommendation grid shows it on top. Its views are looked
        // up directly and wired in initFuliButton and initClick.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bookshelf_headview, null);
        lastRead = headView.findViewById(R.id.rl_today_read);
        headBookImg = headView.findViewById(R.id.tuijian_book_bg);
        headBookTitle = headView.findViewById(R.id.tv_top_left);
        headBookPer = headView.findViewById(R.id.tv_top_middle);
        headContinue = headView.findViewById(R.id.tv_goon);
        headWelfare = headView.findViewById(R.id.rl_welfare);
        headTop = headView.findViewById(R.id.tv_right_top);
        headBottom = headView.findViewById(R.id.tv_right_bottom);
        // The lists are created here. The first shelf adapter holds this mBooks object until
        // initUI replaces it.
        mBooks = new ArrayList<BookTable>();
        mTempBooks = new ArrayList<BookTable>();
        mRecomBooks = new ArrayList<BookTable>();
        mTempRecomBooks = new ArrayList<BookTable>();
        bookSelfAdapter = new BookSelfAdapter(mBooks, getContext());
        gvBookshelf.setAdapter(bookSelfAdapter);
        bookSelfTopAdapter = new TopBookSelfAdapter(mRecomBooks, getContext());
        // The header is added before setAdapter, because this grid accepts header views only while
        // no adapter has been set.
        gvRead.addHeaderView(headView);
        gvRead.setAdapter(bookSelfTopAdapter);
    }

    /**
     * A non-empty stored avatar URL is loaded into userAvatar; null or empty shows the
     * no_login_head drawable.
     */
    private void setAvatar() {
        if (SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar() != null && SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar().length() > 0) {
            ImageUtils.loadImg(getActivity(), userAvatar, SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar());
        } else {
            userAvatar.setImageResource(R.drawable.no_login_head);
        }
    }

    /**
     * Wires taps on both grids, long presses on the shelf grid and taps on the lastRead row. It
     * runs after initData, because lastRead comes from the header built there.
     */
    private void initClick() {
        gvRead.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // An entry without a view_book_item_id shows a toast and sends no request.
                if (!TextUtils.isEmpty(mRecomBooks.get(i).view_book_item_id) && !mRecomBooks.get(i).view_book_item_id.equals("") && mRecomBooks.get(i).view_book_item_id != null) {
                    myProgressDialog.show();
                    BookItem_infoRequest bookItem_infoRequest = new BookItem_infoRequest();
                    // An id stored by SettingManager.getBookReadItem for the book's id takes
                    // precedence over view_book_item_id.
                    if (SettingManager.getInstance().getBookReadItem(mRecomBooks.get(i).id) != null) {
                        bookItem_infoRequest.id = SettingManager.getInstance().getBookReadItem(mRecomBooks.get(i).id);
                    } else {
                        bookItem_infoRequest.id = mRecomBooks.get(i).view_book_item_id;
                    }
                    // The reply only has to arrive. The intent carries the BookTable itself, and
                    // whatever the reader returns comes back to onActivityResult under request
                    // code 100.
                    apiClient.doBookItem_info(bookItem_infoRequest, new ApiClient.OnSuccessListener() {
                        @Override
                        public void callback(JSONObject json) {
                            // The same activity guard as in initRequest, but here the dialog is
                            // dismissed only after the guard passes.
                            if (getActivity() == null) {
                                if (apiClient != null)
                                    apiClient.cancelRequests();
                                return;
                            }
                            if (getActivity().isFinishing()) {
                                if (apiClient != null)
                                    apiClient.cancelRequests();
                                return;
                            }
                            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                myProgressDialog.dismiss();
                            }
                            BookItem_infoResponse bookItem_infoResponse = new BookItem_infoResponse(json);
                            Intent intent = new Intent(getActivity(), ReadBookActivity.class);
                            intent.putExtra("recommendBooksBean", mRecomBooks.get(i));
                            intent.putExtra("isFromSD", mRecomBooks.get(i).isFromSD);
                            intent.putExtra("type", "0");
                            intent.putExtra("bookStartPosition", -1);
                            intent.putExtra("bookEndPosition", -1);
                            startActivityForResult(intent, 100);
                        }
                    });
                } else {
                    ToastView.showMessage(getContext(), getContext().getString(R.string.text_no_content));
                }
            }
        });
        gvBookshelf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Recorded before any branch, so the add cell and taps in selection mode also move
                // the restore position.
                position = i;

                // The index after the last book is the add-book cell, should the grid show one. It
                // is never opened or toggled, and it does nothing at all in selection mode.
                if (i == mBooks.size() && !isEdit) {
                    return;
                }
                if (i == mBooks.size()) {
                    EventBus.getDefault().post(new AddBookEvent("OK"));
                    return;
                }
                // In selection mode a tap flips isChecked and redraws the grid; no ChooseEvent is
                // posted from here.
                if (!isEdit) {
                    if (mBooks.get(i).isChecked) {
                        mBooks.get(i).isChecked = false;
                    } else {
                        mBooks.get(i).isChecked = true;
                    }
                    bookSelfAdapter.notifyDataSetChanged();
                } else {


                    if (TextUtils.isEmpty(mBooks.get(i).view_book_item_id) || mBooks.get(i).view_book_item_id.equals("") || mBooks.get(i).view_book_item_id == null) {
                        ToastView.showMessage(getContext(), getContext().getString(R.string.text_no_content));
                    } else {
                        // Both branches build the same request and open the reader the same way.
                        // Only the non-"2" branch sets is_favs to "1" on the book before passing
                        // it.
                        if (mBooks.get(i).type.equals("2")) {
                            myProgressDialog.show();
                            BookItem_infoRequest bookItem_infoRequest = new BookItem_infoRequest();
                            if (SettingManager.getInstance().getBookReadItem(mBooks.get(i).id) != null) {
                                bookItem_infoRequest.id = SettingManager.getInstance().getBookReadItem(mBooks.get(i).id);
                            } else {
                                bookItem_infoRequest.id = mBooks.get(i).view_book_item_id;
                            }
                            apiClient.doBookItem_info(bookItem_infoRequest, new ApiClient.OnSuccessListener() {
                                @Override
                                public void callback(JSONObject json) {
                                    if (getActivity() == null) {
                                        if (apiClient != null)
                                            apiClient.cancelRequests();
                                        return;
                                    }
                                    if (getActivity().isFinishing()) {
                                        if (apiClient != null)
                                            apiClient.cancelRequests();
                                        return;
                                    }
                                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                        myProgressDialog.dismiss();
                                    }
                                    final BookItem_infoResponse bookItem_infoResponse = new BookItem_infoResponse(json);

                                    Intent intent = new Intent(getActivity(), ReadBookActivity.class);
                                    intent.putExtra("recommendBooksBean", mBooks.get(i));
                                    intent.putExtra("isFromSD", mBooks.get(i).isFromSD);
                                    intent.putExtra("type", "0");
                                    intent.putExtra("bookStartPosition", -1);
                                    intent.putExtra("bookEndPosition", -1);
                                    startActivityForResult(intent, 100);
                                }
                            });
                        } else {
                            myProgressDialog.show();
                            BookItem_infoRequest bookItem_infoRequest = new BookItem_infoRequest();
                            if (SettingManager.getInstance().getBookReadItem(mBooks.get(i).id) != null) {
                                bookItem_infoRequest.id = SettingManager.getInstance().getBookReadItem(mBooks.get(i).id);
                            } else {
                                bookItem_infoRequest.id = mBooks.get(i).view_book_item_id;
                            }
                            apiClient.doBookItem_info(bookItem_infoRequest, new ApiClient.OnSuccessListener() {
                                @Override
                                public void callback(JSONObject json) {
                                    if (getActivity() == null) {
                                        if (apiClient != null)
                                            apiClient.cancelRequests();
                                        return;
                                    }
                                    if (getActivity().isFinishing()) {
                                        if (apiClient != null)
                                            apiClient.cancelRequests();
                                        return;
                                    }
                                    if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                        myProgressDialog.dismiss();
                                    }
                                    final BookItem_infoResponse bookItem_infoResponse = new BookItem_infoResponse(json);
                                    //这里要加收藏标识
                                    mBooks.get(i).is_favs = "1";
                                    Intent intent = new Intent(getActivity(), ReadBookActivity.class);
                                    intent.putExtra("recommendBooksBean", mBooks.get(i));
                                    intent.putExtra("isFromSD", mBooks.get(i).isFromSD);
                                    intent.putExtra("type", "0");
                                    intent.putExtra("bookStartPosition", -1);
                                    intent.putExtra("bookEndPosition", -1);
                                    startActivityForResult(intent, 100);
                                }
                            });
                        }
                    }

                }
            }
        });
        // Toggles selection mode in the same way onRightClick does, with the title text set
        // directly instead of from the modify string resource.
        gvBookshelf.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The header is hidden before the list check, so after a long press on an empty
                // list it stays hidden. Only the leave branch shows it again.
                headView.setVisibility(View.GONE);
                bookSelfAdapter.notifyDataSetChanged();
                // Checks the whole reply list, type "2" entries included, not only mBooks. With an
                // empty list the method returns false, and the release is then handled as an
                // ordinary tap.
                if (isCanEdit(bookFavsListsResponse.data.list)) {
                    if (isEdit) {
                        backbtn.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new EditEvent("1"));
                        toprightbtn.setText("完成");
                        tvTitle.setText("编辑");
                        ivSearchRight.setVisibility(View.GONE);
                        toprightbtn.setVisibility(View.VISIBLE);
                        userAvatar.setVisibility(View.GONE);
                        ivQiandao.setVisibility(View.GONE);
                        bookSelfAdapter.setShowChecked(true);
                        isEdit = false;
                    } else {
                        tvTitle.setText("");
                        ivSearchRight.setVisibility(View.VISIBLE);
                        backbtn.setVisibility(View.GONE);
                        toprightbtn.setVisibility(View.GONE);
                        userAvatar.setVisibility(View.VISIBLE);
                        ivQiandao.setVisibility(View.VISIBLE);
                        isEdit = true;
                        // Leaving brings back the tab bar and the header, as onRightClick does.
                        EventBus.getDefault().post(new EditEvent("0"));
                        bookSelfAdapter.setShowChecked(false);
                        headView.setVisibility(View.VISIBLE);
                    }
                    // Checks are cleared both when entering and when leaving selection mode.
                    clearCheckedAll();
                } else {
                    return false;
                }
                // Consumed, so the grid does not also take the press as a tap.
                return true;
            }
        });

        // Opens the last-read book through doRead, using latestViewBookId from the last successful
        // reply.
        lastRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRead(latestViewBookId);
            }
        });
    }

    /**
     * Runs after each successful list reply and on IsNewEvent. For a ready user whose week is 1,
     * headWelfare opens UserSignActivity. On any other weekday, or without a ready user, it posts
     * ChooseIconEvent(4) through an OnSingleClickListener. Each call replaces the previous click
     * listener.
     */
    private void initFuliButton() {
        if (UserController.getInstance().isUserReady()) {
            if (week == 1) {
                headTop.setText(getResources().getString(R.string.welfare_login));
                headBottom.setText(getResources().getString(R.string.welfare_login_sundaytip));
                headTop.setBackground(getResources().getDrawable(R.drawable.fuli_bg_on));
                headWelfare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), UserSignActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                headTop.setText(getResources().getString(R.string.welfare_rank));
                headBottom.setText(getResources().getString(R.string.welfare_rank_tip));
                headTop.setBackground(getResources().getDrawable(R.drawable.fuli_bg_on));
                headWelfare.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View view) {
                        EventBus.getDefault().post(new ChooseIconEvent(4));
                    }
                });
            }
        } else {
            headTop.setText(getResources().getString(R.string.welfare_rank));
            headBottom.setText(getResources().getString(R.string.welfare_rank_tip));
            headTop.setBackground(getResources().getDrawable(R.drawable.fuli_bg_on));
            headWelfare.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View view) {
                    EventBus.getDefault().post(new ChooseIconEvent(4));
                }
            });
        }
    }

    /**
     * Shows the gift dialog only when a user is loaded and its is_new is true; a null user shows
     * nothing.
     */
    private void newUserGetFuli() {
        if (UserController.getInstance().getUser() != null) {
            if (UserController.getInstance().getUser().is_new) {
                showNewUserGift();
            }
        }
    }

    /**
     * mSex changes only for a ready user with a loaded profile; otherwise it keeps its current
     * value.
     */
    private void getSex() {
        if (UserController.getInstance().isUserReady() && UserController.getInstance().getUser() != null) {
            mSex = UserController.getInstance().getUser().sex;
        }
    }

    /**
     * This unregister pairs with the register in onCreateView. onDestroy unregisters again only if
     * the fragment is still registered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views, so the replies and events of this view end with it;
        // onCreateView asks and registers again.
        ButterKnife.reset(this);
        if (apiClient != null)
            apiClient.cancelRequests();
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Restyles the pair so the left one looks selected, sets mSex to "0" and reloads. getSex
     * inside initRequest may replace that value for a ready user.
     */
    public void onTopLeftClick() {
        tvSexLeft.setTextColor(getResources().getColor(R.color.bg_Main));
        tvSexRight.setTextColor(getResources().getColor(R.color.white));
        tvSexLeft.setBackgroundResource(R.drawable.bg_novel_choose_sex_white);
        tvSexRight.setBackgroundResource(R.drawable.bg_novel_choose_sex_transparent);
        mSex = "0";
        initRequest();
    }

    /**
     * The mirror of onTopLeftClick: right one selected, mSex "1", then a reload.
     */
    public void onTopRightClick() {
        tvSexLeft.setTextColor(getResources().getColor(R.color.white));
        tvSexRight.setTextColor(getResources().getColor(R.color.bg_Main));
        tvSexLeft.setBackgroundResource(R.drawable.bg_novel_choose_sex_transparent);
        tvSexRight.setBackgroundResource(R.drawable.bg_novel_choose_sex_white);
        mSex = "1";
        initRequest();
    }

    /**
     * Toggles selection mode. Entering shows backbtn and toprightbtn, hides search, avatar and
     * ivQiandao, shows the check marks and posts EditEvent("1"). Leaving reverses all of that,
     * posts EditEvent("0") and shows the header again. In both cases the checks are cleared and
     * ChooseEvent("0") reports zero selected.
     */
    public void onRightClick() {
        if (isEdit) {
            backbtn.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new EditEvent("1"));
            toprightbtn.setText("完成");
            tvTitle.setText(getResources().getString(R.string.modify));
            ivSearchRight.setVisibility(View.GONE);
            toprightbtn.setVisibility(View.VISIBLE);
            userAvatar.setVisibility(View.GONE);
            ivQiandao.setVisibility(View.GONE);
            bookSelfAdapter.setShowChecked(true);
            isEdit = false;
        } else {
            tvTitle.setText("");
            EventBus.getDefault().post(new EditEvent("0"));
            ivSearchRight.setVisibility(View.VISIBLE);
            backbtn.setVisibility(View.GONE);
            toprightbtn.setVisibility(View.GONE);
            userAvatar.setVisibility(View.VISIBLE);
            ivQiandao.setVisibility(View.VISIBLE);
            bookSelfAdapter.setShowChecked(false);
            isEdit = true;
            headView.setVisibility(View.VISIBLE);
        }
        clearCheckedAll();
        EventBus.getDefault().post(new ChooseEvent("0"));
        bookSelfAdapter.notifyDataSetChanged();
    }

    /**
     * "1" checks every shelf book and posts the count of checked non-"2" books; with 5 shelf books
     * that gives ChooseEvent("5"). Any other message clears all checks and posts "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckedAllEvent event) {
        if (event.getMsg().equals("1")) {
            checkedAll();
            EventBus.getDefault().post(new ChooseEvent(String.valueOf(getCheckedPosition().size())));

        } else {
            clearCheckedAll();
            EventBus.getDefault().post(new ChooseEvent("0"));
        }
    }

    /**
     * Deletes the checked non-"2" books. For example, checked ids 12 and 40 build selectedIdsText
     * "12,40,", and the request sends "12,40". checkedBooks is captured before sending, so checks
     * changed while the request runs do not change what gets removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteEvent event) {
        List<String> checkedPositions = getCheckedPosition();
        List<BookTable> checkedBooks = getCheckedObj();
        // At least one checked id means selectedIdsText ends with a comma, so the substring below always
        // has a character to trim.
        if (checkedPositions.size() == 0) {
            ToastView.showMessage(getContext(), "请选择一项您要删除的项");
        } else {
            // selectedPositionsText holds checked positions joined by commas but is not sent.
            selectedPositionsText = "";
            for (int i = 0; i < checkedPositions.size(); i++) {
                selectedPositionsText += checkedPositions.get(i) + ",";
            }
            List<String> checkedIds = getCheckedIds();
            selectedIdsText = "";
            for (int i = 0; i < checkedIds.size(); i++) {
                selectedIdsText += checkedIds.get(i) + ",";
            }
            // A new dialog replaces myProgressDialog, so this callback dismisses the deletion
            // dialog, not the loading dialog.
            myProgressDialog = new MyProgressDialog2(getContext(), "删除中");
            myProgressDialog.show();
            bookBatchDeleteFavsRequest = new BookBatch_delete_favsRequest();
            bookBatchDeleteFavsRequest.ids = selectedIdsText.substring(0, selectedIdsText.length() - 1);
            apiClient.doBookBatch_delete_favs(bookBatchDeleteFavsRequest,
                    new ApiClient.OnSuccessListener() {
                        @Override
                        public void callback(JSONObject json) {
                            if (getActivity() == null) {
                                if (apiClient != null)
                                    apiClient.cancelRequests();
                                return;
                            }
                            if (getActivity().isFinishing()) {
                                if (apiClient != null)
                                    apiClient.cancelRequests();
                                return;
                            }
                            if (myProgressDialog.isShowing()) {
                                myProgressDialog.dismiss();
                            }
                            BookBatch_delete_favsResponse bookBatchDeleteFavsResponse = new BookBatch_delete_favsResponse(json);
                            // A status other than "1" leaves both mBooks and the checks unchanged.
                            if (bookBatchDeleteFavsResponse.status.equals("1")) {

                                // The books are removed locally only after the server confirms;
                                // the shelf is not reloaded.
                                mBooks.removeAll(checkedBooks);
                                bookSelfAdapter.notifyDataSetChanged();
                                toast("删除成功");
                                if (mBooks.size() == 0) {
                                    gvBookshelf.setVisibility(View.GONE);
                                    llAdd.setVisibility(View.VISIBLE);
                                } else {
                                    gvBookshelf.setVisibility(View.VISIBLE);
                                    llAdd.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Warns when no book is checked, and warns separately when more than one is checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent event) {
        List<String> checkedPositions = getCheckedPosition();
        if (checkedPositions.size() == 0) {
            ToastView.showMessage(getContext(), "请选择一项您要分享的项");
        } else {
            if (checkedPositions.size() > 1) {
                ToastView.showMessage(getContext(), "不可多项分享");
            }
        }
    }

    /**
     * Reposts the current checked count so subscribers can update their display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoCheckEvent(DoCheckEvent event) {
        List<String> checkedPositions = getCheckedPosition();
        EventBus.getDefault().post(new ChooseEvent(String.valueOf(checkedPositions.size())));
    }

    /**
     * Marks every shelf book as checked; mRecomBooks is left alone.
     */
    private void checkedAll() {
        for (int i = 0; i < mBooks.size(); i++) {
            mBooks.get(i).isChecked = true;
        }
        bookSelfAdapter.notifyDataSetChanged();
    }

    private void clearCheckedAll() {
        for (int i = 0; i < mBooks.size(); i++) {
            mBooks.get(i).isChecked = false;
        }
        bookSelfAdapter.notifyDataSetChanged();
    }

    /**
     * Returns checked shelf indexes as strings. getCheckedObj and getCheckedIds use the same loop
     * and filter, so entry k of each of the three lists belongs to the same book.
     */
    private List<String> getCheckedPosition() {
        selectedPositions = new ArrayList<String>();
        selectedPositions.clear();
        for (int i = 0; i < mBooks.size(); i++) {
            if (mBooks.get(i).isChecked) {
                if (!mBooks.get(i).type.equals("2"))
                    selectedPositions.add(i + "");
            }
        }
        return selectedPositions;
    }

    private List<BookTable> getCheckedObj() {
        selectedObj = new ArrayList<BookTable>();
        selectedObj.clear();
        for (int i = 0; i < mBooks.size(); i++) {
            if (mBooks.get(i).isChecked) {
                if (!mBooks.get(i).type.equals("2"))
                    selectedObj.add(mBooks.get(i));
            }
        }
        return selectedObj;
    }

    private List<String> getCheckedIds() {
        selectedIds = new ArrayList<String>();
        selectedIds.clear();
        for (int i = 0; i < mBooks.size(); i++) {
            if (mBooks.get(i).isChecked) {
                if (!mBooks.get(i).type.equals("2"))
                    selectedIds.add(mBooks.get(i).id);
            }
        }
        return selectedIds;
    }

    /**
     * Leaves selection mode like onRightClick's leave branch. It does not show the header again or
     * post ChooseEvent, and it sets the title to the modify string.
     */
    public void back() {
        backbtn.setVisibility(View.GONE);
        tvTitle.setText(getResources().getString(R.string.modify));
        EventBus.getDefault().post(new EditEvent("0"));
        toprightbtn.setVisibility(View.GONE);
        ivSearchRight.setVisibility(View.VISIBLE);
        userAvatar.setVisibility(View.VISIBLE);
        ivQiandao.setVisibility(View.VISIBLE);
        bookSelfAdapter.setShowChecked(false);
        isEdit = true;
        clearCheckedAll();
        bookSelfAdapter.notifyDataSetChanged();
    }

    /**
     * Cancels requests, unregisters if onDestroyView has not already done so, and drops the held
     * requests and responses.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (apiClient != null)
            apiClient.cancelRequests();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        mParam1 = null;
        mParam2 = null;
        bookFavsListsRequest = null;
        bookFavsListsResponse = null;
        bookBatchDeleteFavsRequest = null;
        System.gc();
    }


    public void clickSearch() {
        startActivityWithFragment(SearchFragment.newInstance("", ""));
    }

    /**
     * A ready user opens UserSignActivity; anyone else is sent to login().
     */
    public void clickQiandao() {
        if (UserController.getInstance().isUserReady()) {
            Intent intent = new Intent(getActivity(), UserSignActivity.class);
            startActivity(intent);
        } else {
            login();
        }
    }

    /**
     * This fragment only posts the event; it has no handler for ChooseIconEvent itself.
     */
    public void clickAvatar() {
        EventBus.getDefault().post(new ChooseIconEvent(10));
    }

    public void clickLlAdd() {
        EventBus.getDefault().post(new ChooseIconEvent(11));
    }

    /**
     * Opens FacebookLoginActivity with the extra from set to "shelf".
     */
    @Override
    public void login() {
        Intent intent = new Intent(getActivity(),
                FacebookLoginActivity.class).putExtra("from", "shelf");
        startActivity(intent);
    }

    /**
     * Any result for request code 100 redraws the shelf, whatever resultCode is. Other request
     * codes are only passed to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                bookSelfAdapter.notifyDataSetChanged();
            } else {
                bookSelfAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * "out" shows the qiandao_off icon, "fresh" re-queries through getSignData, and any other
     * message shows qiandao_on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignEvent(SignEvent event) {
        if ("out".equals(event.getMsg())) {
            ivQiandao.setImageResource(R.drawable.qiandao_off);
        } else if ("fresh".equals(event.getMsg())) {
            getSignData();
        } else {
            ivQiandao.setImageResource(R.drawable.qiandao_on);
        }
    }

    /**
     * llMiddle is shown when there is no ready user. For a ready user it is shown when the FB
     * login flag is non-empty but not "1", or when the flag is "1" and no FB sex is stored for the
     * uid read here. Otherwise it is hidden. The shelf is then reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshShelfEvent(ReFreshShelfEvent event) {
        if (UserController.getInstance().isUserReady()) {
            // The uid is read fresh here, not taken from the field set in initData.
            String userId = SharedPrefsUtil.getInstance(getActivity()).getuId();
            if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getFBLogin())) {
                if (!"1".equals(SharedPrefsUtil.getInstance(getActivity()).getFBLogin()) || TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getFbSex(userId))) {
                    llMiddle.setVisibility(View.VISIBLE);
                } else {
                    llMiddle.setVisibility(View.GONE);
                }
            } else {
                llMiddle.setVisibility(View.GONE);
            }
        } else {
            llMiddle.setVisibility(View.VISIBLE);
        }
        initRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshAvatarEvent(ReFreshAvatarEvent event) {
        setAvatar();
    }

    /**
     * "0" hides ivHotDot; any other message shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShelfDotEvent(DotEvent event) {
        if (event.getMsg().equals("0")) {
            //已读
            ivHotDot.setVisibility(View.GONE);
        } else {
            ivHotDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the gift dialog whatever is_new holds, then refreshes the headWelfare block.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsNewEvent(IsNewEvent event) {
        showNewUserGift();
        initFuliButton();
    }

    /**
     * Runs once per view. No session, no loaded user, or an empty msg_sys hides the dot; msg_sys
     * "1" shows it and any other value hides it. Later changes arrive through DotEvent.
     */
    private void getDotVisible() {
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getSession())) {
            ivHotDot.setVisibility(View.GONE);
        } else {
            if (UserController.getInstance().getUser() != null) {
                if (TextUtils.isEmpty(UserController.getInstance().getUser().msg_sys) || UserController.getInstance().getUser().msg_sys.equals("")) {
                    ivHotDot.setVisibility(View.GONE);
                } else {
                    if (UserController.getInstance().getUser().msg_sys.equals("1")) {
                        //未读
                        ivHotDot.setVisibility(View.VISIBLE);
                    } else {
                        //已读
                        ivHotDot.setVisibility(View.GONE);
                    }
                }
            } else {
                ivHotDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests item info for the given id with no SettingManager lookup. It always opens
     * mLastReadBook with isFromSD 0. myProgressDialog already exists here, because initRequest
     * created it in onCreateView.
     */
    private void doRead(final String id) {
        myProgressDialog.show();
        BookItem_infoRequest bookItem_infoRequest = new BookItem_infoRequest();
        bookItem_infoRequest.id = id;
        apiClient.doBookItem_info(bookItem_infoRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                if (getActivity() == null) {
                    if (apiClient != null)
                        apiClient.cancelRequests();
                    return;
                }
                if (getActivity().isFinishing()) {
                    if (apiClient != null)
                        apiClient.cancelRequests();
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                BookItem_infoResponse bookItem_infoResponse = new BookItem_infoResponse(json);
                Intent intent = new Intent(getActivity(), ReadBookActivity.class);
                intent.putExtra("recommendBooksBean", mLastReadBook);
                intent.putExtra("isFromSD", 0);
                intent.putExtra("type", "0");
                intent.putExtra("bookStartPosition", -1);
                intent.putExtra("bookEndPosition", -1);
                BookShelfListFragment.this.startActivityForResult(intent, 100);
            }
        });

    }

    /**
     * Each call builds a new Dialog and stores it in dialog. Its window is set to full screen
     * width, wrapped height and centred after show.
     */
    private void showNewUserGift() {
        dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.new_user_gift_dialog);
        dialog.show();
// 设置窗口宽高
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕分辨率
        lp.width = d.widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        TextView getForTV = dialog.findViewById(R.id.get_icon);
        getForTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetWelfareRequest getWelfareRequest = new GetWelfareRequest();
                getWelfareRequest.type = "7";
                // Welfare type "7". Only a granted gift reaches the callback; a refusal shows the
                // server's text and leaves the dialog open.
                apiClient.doGetwelfare(getWelfareRequest, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject json) {
                        if (getActivity() == null) {
                            if (apiClient != null)
                                apiClient.cancelRequests();
                            return;
                        }
                        if (getActivity().isFinishing()) {
                            if (apiClient != null)
                                apiClient.cancelRequests();
                            return;
                        }
                        ToastView.showMessage(getActivity(), "新人福利领取成功！");
                        // This dismisses whichever dialog the field holds when the reply arrives.
                        // If a second gift dialog was shown in the meantime, that newer one is
                        // closed.
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Queries the sign list only when a user is loaded. On status "1" the ivQiandao icon follows
     * isSign; any other status leaves the icon as it was.
     */
    private void getSignData() {
        if (UserController.getInstance().getUser() != null) {
            userSignListsRequest = new User_signListsRequest();
            apiClient.doUser_signLists(userSignListsRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject json) {
                    if (getActivity() == null) {
                        if (apiClient != null)
                            apiClient.cancelRequests();
                        return;
                    }
                    if (getActivity().isFinishing()) {
                        if (apiClient != null)
                            apiClient.cancelRequests();
                        return;
                    }
                    userSignListsResponse = new User_signListsResponse(json);
                    if (userSignListsResponse.status.equals("1")) {
                        if (isSign()) {
                            ivQiandao.setImageResource(R.drawable.qiandao_on);
                        } else {
                            ivQiandao.setImageResource(R.drawable.qiandao_off);
                        }
                    }
                }
            });
        }
    }

    /**
     * Formats the current device date as yyyy-MM-dd and returns true on the first list entry whose
     * day matches exactly. Entries must use the same zero-padded form. It reads
     * userSignListsResponse, so it is only valid after getSignData has stored a reply.
     */
    public boolean isSign() {
        java.util.Date now = new java.util.Date();
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
        today = timeFormat.format(now);
        for (int i = 0; i < userSignListsResponse.data.list.size(); i++) {
            if (today.equals(userSignListsResponse.data.list.get(i).day)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty, because every request in this class passes its own anonymous listener.
     */
    @Override
    public void callback(JSONObject json) {

    }
}
