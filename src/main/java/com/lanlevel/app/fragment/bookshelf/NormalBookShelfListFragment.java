/*
 * Shows the user's favourite books as a grid under a header card for the most recently read book,
 * and switches between a browsing mode and a selection mode used to delete favourites.
 * onCreateView injects the views, registers for EventBus events, builds the header and adapter in
 * initData, then requests the favourites list; initUI fills the shared mBooks list from the reply,
 * and initClick wires the grid and header taps. Tapping a book requests its chapter info and then
 * opens the reader with request code 100. The isEdit flag, the placeholder at index 0 and the
 * header visibility change together whenever selection mode is entered or left. Other screens
 * drive select-all, delete, tap counts, the sign-in icon and the dot through events, and the
 * fragment answers with ChooseEvent counts and EditEvent mode changes.
 */
package com.lanlevel.app.fragment.bookshelf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.lanlevel.app.adapter.home.user.bookshelf.NormalBookSelfAdapter;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.AddBookEvent;
import com.lanlevel.app.event.CheckedAllEvent;
import com.lanlevel.app.event.ChooseEvent;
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
import com.lanlevel.app.fragment.user.NewUserSignFragment;
import com.lanlevel.app.fragment.user.UserFragment;
import com.lanlevel.app.fragment.userinfo.FacebookLoginActivity;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.RoundAngleImageView;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.app.view.roundedimageview.RoundedImageView;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.lanlevel.tframework.utils.Utils;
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
 * 普通书架
 */
public class NormalBookShelfListFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener {

    final private static int READ_PHONE_STATE = 1;

    /**
     * Argument keys read in onCreate. Their values are kept in mParam1 and mParam2 and cleared in
     * onDestroy.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * gvBookshelf through llMiddle are package-private so the injector can assign them. They are
     * null before onCreateView and again after onDestroyView.
     */
    GridViewWithHeaderAndFooter gvBookshelf;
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
    /*headview*/
    private RelativeLayout lastRead;//最近一次阅读
    /**
     * Views of the header card, looked up from headView in initData and filled from the reply's
     * lastRead in initUI.
     */
    private RoundAngleImageView headBookImg;
    private TextView headBookTitle, headBookPer;
    private TextView headContinue;

    View headView;
    NormalBookSelfAdapter bookSelfAdapter;
    /**
     * The same list instance the adapter was built with in initData, so a reload clears and
     * refills it rather than replacing it. Any change must be followed by notifyDataSetChanged for
     * the grid to show it.
     */
    ArrayList<BookTable> mBooks;
    /**
     * The book handed to the reader when the header card is tapped; taken from the reply's
     * lastRead in initUI.
     */
    BookTable mLastReadBook;
    /**
     * These three lists are rebuilt on every call of their getChecked method and only keep that
     * call's result.
     */
    List<String> selectedPositions;
    List<BookTable> selectedObj;
    List<String> selectedIds;
    Calendar ca;

    private BackHandledFragment mBackHandedFragment;
    private boolean mHandledPress = false;
    private String mParam1;
    private String mParam2;
    private Dialog dialog;
    User_signListsRequest userSignListsRequest;
    /**
     * Read by isSign, so it must hold a reply before isSign runs. Only the sign list callback sets
     * it.
     */
    User_signListsResponse userSignListsResponse;

    /**
     * Written on every grid tap. initUI passes it to setSelection, so a reload scrolls back near
     * the last tapped item; it is 0 before any tap.
     */
    private int position = 0;
    /**
     * Chapter id that the header tap passes to doRead. It stays empty until the first favourites
     * reply.
     */
    private String latestViewBookId = "";
    private String today = "";
    private String userId = "";
    /**
     * Sent as the sex of the favourites request. The two top tabs set it to "0" or "1", but getSex
     * runs at the start of initRequest and replaces it with the user's own value whenever the user
     * is ready and loaded.
     */
    private String mSex = "0";

    /**
     * Starts in browsing mode. Only the long press, onRightClick and back change it, and each of
     * them also removes or reinserts the placeholder at index 0.
     */
    private boolean isEdit = true;

    /**
     * Comma-joined lists built in the DeleteEvent handler; only the ids text is sent with the
     * request.
     */
    String selectedPositionsText = "", selectedIdsText = "";

    private BookFavs_listsRequest bookFavsListsRequest;
    /**
     * Null until the first successful reply arrives. The long press checks it before it enters
     * selection mode.
     */
    private BookFavs_listsResponse bookFavsListsResponse;
    private BookBatch_delete_favsRequest bookBatchDeleteFavsRequest;

    public NormalBookShelfListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Needed to satisfy OnSuccessListener. Every request in this class passes its own anonymous
     * listener, so this method receives nothing.
     */
    @Override
    public void callback(JSONObject result) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the empty constructor and no
        // setArguments call; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.normal_bookshelf_layout, container, false);
        // Must run before the calls below, which read the injected fields such as gvBookshelf,
        // llMiddle and ivHotDot.
        ButterKnife.inject(this, view);
        // Guarded because onCreateView runs again whenever the view is recreated; onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters here. initData creates mBooks, the header and the adapter that the
        // favourites reply writes into, and initClick comes last because it needs lastRead from
        // the header built in initData.
        initData();
        initRequest();
        getDotVisible();
        getSignData();
        initClick();
        return view;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the avatar and the header visibility follow any login change
        // made while the fragment was hidden.
        setAvatar();
        setHeadView();
        super.onResume();
    }

    private void initRequest() {
        getSex();
        // A new dialog is built on every load. It is shown only when the first-run preference
        // holds a non-empty value.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getString(R.string.text_load));
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getFirstRun())) {
            myProgressDialog.show();
        }

        bookFavsListsRequest = new BookFavs_listsRequest();//获取收藏列表,带阅读进度
        bookFavsListsRequest.type = "1";
        bookFavsListsRequest.sex = mSex;
        apiClient.doBookFavs_lists(bookFavsListsRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject obj) {
                // The dialog is dismissed before the lifecycle checks, so it closes even when the
                // fragment has lost its activity. Pending requests are cancelled in that case, and
                // initUI, which touches views, is skipped.
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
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
                bookFavsListsResponse = new BookFavs_listsResponse(obj);
                // Only status "1" refills the shelf. Any other status leaves mBooks, the header
                // and the grid as they were.
                if (bookFavsListsResponse.status.equals("1")) {
                    ViewItemSharedPreferencesUtil.getInstance().removeAll();
                    initUI(bookFavsListsResponse);
                }
            }
        });

    }

    private void initUI(BookFavs_listsResponse bookFavsListsResponse) {
        // mBooks always starts with a placeholder BookTable that has only a title set. It is the
        // add-book tile at index 0, and the favourites follow from index 1. Selection mode removes
        // it and leaving selection mode puts it back, so code that indexes mBooks depends on which
        // mode is active.
        mBooks.clear();
        BookTable bookTable = new BookTable();
        bookTable.title = getContext().getResources().getString(R.string.text_add_book);
        mBooks.add(bookTable);
        // Example: a reply with three favourites gives mBooks a size of 4, with the placeholder at
        // 0 and the books at 1 to 3.
        mBooks.addAll(bookFavsListsResponse.data.list);
        mLastReadBook = bookFavsListsResponse.data.lastRead;
        tvTitle.setText("");
        ivSearchRight.setVisibility(View.VISIBLE);
        backbtn.setVisibility(View.GONE);
        toprightbtn.setVisibility(View.GONE);
        // The header card shows the title, the read share after a fixed prefix and, when the image
        // URL is non-empty, the cover.
        headBookTitle.setText(bookFavsListsResponse.data.lastRead.title);
        headBookPer.setText(("已读：" + bookFavsListsResponse.data.lastRead.per));
        headContinue.setText(getResources().getString(R.string.text_goon_read));
        String img = bookFavsListsResponse.data.lastRead.img;
        if (img != null && img.length() > 0)
            Utils.getImage(getActivity(), headBookImg, bookFavsListsResponse.data.lastRead.img);
        latestViewBookId = bookFavsListsResponse.data.lastRead.view_book_item_id;

        // The adapter of initData shows mBooks already; a second setAdapter throws in the grid
        // when the reply comes before its first layout (no column count yet).
        bookSelfAdapter.setShowChecked(false);
        bookSelfAdapter.notifyDataSetChanged();
        // Scrolls to the last tapped position, which is 0 on the first load.
        gvBookshelf.setSelection(position);
    }

    /**
     * True for any non-empty list. The long press uses it so an empty shelf never enters selection
     * mode.
     */
    private boolean isCanEdit(ArrayList<BookTable> books) {

        return books.size() > 0;
    }

    private void initData() {
        ca = Calendar.getInstance();
        ca.setTime(new Date());
        ca.get(Calendar.DAY_OF_WEEK);
        // Opens the gift dialog as the view is created, but only when a loaded user is marked as
        // new.
        newUserGetFuli();
        userId = SharedPrefsUtil.getInstance(getActivity()).getuId();
        // llMiddle is hidden on every path of these checks, whatever the login state or the stored
        // sex.
        if (UserController.getInstance().isUserReady()) {
            if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getFBLogin())) {
                if ("1".equals(SharedPrefsUtil.getInstance(getActivity()).getFBLogin())) {
                    if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getFbSex(userId))) {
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
        } else {
            llMiddle.setVisibility(View.GONE);
        }


        // Inflated with no parent, so the root's layout attributes are not applied; the grid
        // supplies its own params when the header is added.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.normal_bookshelf_headview, null);

        // lastRead is the tap target for the whole card; initClick attaches its listener.
        lastRead = headView.findViewById(R.id.rl_today_read);

        headBookImg = headView.findViewById(R.id.tuijian_book_bg);
        headBookTitle = headView.findViewById(R.id.tv_top_left);
        headBookPer = headView.findViewById(R.id.tv_top_middle);
        headContinue = headView.findViewById(R.id.tv_goon);

        // Attached before the first setAdapter. The adapter set here stays; initUI refills mBooks
        // and notifies it once favourites load.
        gvBookshelf.addHeaderView(headView);

        // mBooks starts empty, so until the reply arrives the grid shows only the header.
        mBooks = new ArrayList<>();
        bookSelfAdapter = new NormalBookSelfAdapter(mBooks, getContext());
        gvBookshelf.setAdapter(bookSelfAdapter);

    }

    /**
     * Uses the saved avatar URL when it is non-null and non-empty, and otherwise shows the local
     * default head image.
     */
    private void setAvatar() {
        if (SharedPrefsUtil
                .getInstance(getActivity()).getLoginAvatar() != null
                && SharedPrefsUtil
                .getInstance(getActivity()).getLoginAvatar()
                .length() > 0) {
            Utils.getImage(
                    getActivity(),
                    userAvatar,
                    SharedPrefsUtil.getInstance(getActivity())
                            .getLoginAvatar());
        } else {
            userAvatar.setImageResource(R.drawable.no_login_head);
        }
    }

    private void initClick() {
        gvBookshelf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NormalBookShelfListFragment.this.position = position;
                // isEdit is true while browsing and false while selecting books. In selection mode
                // the add tile (no id) is ignored, and once the long press has removed it index 0
                // is a book; while browsing it posts AddBookEvent.
                if (position == 0 && !isEdit && TextUtils.isEmpty(mBooks.get(0).id)) {
                    return;
                }
                // While browsing, index 0 is the placeholder, so a tap there posts AddBookEvent
                // for whichever subscriber handles adding instead of opening a book.
                if (position == 0 && isEdit) {//添加书籍
                    EventBus.getDefault().post(new AddBookEvent("OK"));
                } else {
                    if (isEdit) {
                        // A book with no chapter id, null or empty, cannot be opened and only
                        // shows a toast.
                        if (TextUtils.isEmpty(mBooks.get(position).view_book_item_id) || mBooks.get(position).view_book_item_id.equals("") || mBooks.get(position).view_book_item_id == null) {
                            ToastView.showMessage(getContext(), getContext().getString(R.string.text_no_content));
                        } else {
                            // Both branches send the same chapter request and open the reader with
                            // the same extras. The only difference is that for a book whose type
                            // is not "2" the reply also sets is_favs to "1" before the book is
                            // passed on.
                            if (!mBooks.get(position).type.equals("2")) {
                                myProgressDialog.show();
                                BookItem_infoRequest bookItemInfoRequest = new BookItem_infoRequest();
                                // A chapter id that SettingManager holds for this book id is
                                // preferred over the server's view_book_item_id.
                                if (SettingManager.getInstance().getBookReadItem(mBooks.get(position).id) != null) {
                                    bookItemInfoRequest.id = SettingManager.getInstance().getBookReadItem(mBooks.get(position).id);
                                } else {
                                    bookItemInfoRequest.id = mBooks.get(position).view_book_item_id;
                                }
                                apiClient.doBookItem_info(bookItemInfoRequest, new ApiClient.OnSuccessListener() {
                                    @Override
                                    public void callback(JSONObject obj) {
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
                                        // The dialog is dismissed only after the lifecycle checks
                                        // pass, so it stays up when the reply comes after the
                                        // activity has gone.
                                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                            myProgressDialog.dismiss();
                                        }
                                        BookItem_infoResponse bookItem_infoResponse = new BookItem_infoResponse(obj);
                                        mBooks.get(position).is_favs = "1";
                                        Intent intent = new Intent(getActivity(), ReadBookActivity.class);

                                        // The BookTable itself goes in as an extra, so it must be
                                        // Serializable or Parcelable. Type "0" and start and end
                                        // positions of -1 are passed the same for every book.
                                        intent.putExtra("recommendBooksBean", mBooks.get(position));
                                        intent.putExtra("isFromSD", mBooks.get(position).isFromSD);
                                        intent.putExtra("type", "0");
                                        intent.putExtra("bookStartPosition", -1);
                                        intent.putExtra("bookEndPosition", -1);
                                        // Request code 100 is matched in onActivityResult, which
                                        // redraws the grid on any result code.
                                        startActivityForResult(intent, 100);
                                    }
                                });
                            } else {
                                myProgressDialog.show();
                                BookItem_infoRequest bookItemInfoRequest = new BookItem_infoRequest();

                                if (SettingManager.getInstance().getBookReadItem(mBooks.get(position).id) != null) {
                                    bookItemInfoRequest.id = SettingManager.getInstance().getBookReadItem(mBooks.get(position).id);
                                } else {
                                    bookItemInfoRequest.id = mBooks.get(position).view_book_item_id;
                                }
                                apiClient.doBookItem_info(bookItemInfoRequest, new ApiClient.OnSuccessListener() {
                                    @Override
                                    public void callback(JSONObject obj) {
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
                                        if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                            myProgressDialog.dismiss();
                                        }
                                        BookItem_infoResponse bookItem_infoResponse = new BookItem_infoResponse(obj);
                                        Intent intent = new Intent(getActivity(), ReadBookActivity.class);
                                        intent.putExtra("recommendBooksBean", mBooks.get(position));
                                        intent.putExtra("isFromSD", mBooks.get(position).isFromSD);
                                        intent.putExtra("type", "0");
                                        intent.putExtra("bookStartPosition", -1);
                                        intent.putExtra("bookEndPosition", -1);
                                        startActivityForResult(intent, 100);
                                    }
                                });
                            }
                        }

                    }
                    else {
                        // A tap flips the flag and redraws; DoCheckEvent makes onDoCheckEvent post
                        // the new count for the delete label.
                        if (mBooks.get(position).isChecked) {
                            mBooks.get(position).isChecked = false;
                        } else {
                            mBooks.get(position).isChecked = true;
                        }
                        bookSelfAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new DoCheckEvent("OK"));
                    }
                }
            }
        });

        gvBookshelf.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing to edit (no reply yet or an empty shelf): the add tile stays.
                if (bookFavsListsResponse == null || !isCanEdit(bookFavsListsResponse.data.list)) {
                    return false;
                }
                // Entering removes the add-book placeholder at index 0 and hides the header, so
                // selection mode lists only favourites; while selecting, index 0 is a book.
                if (isEdit) {
                    mBooks.remove(0);
                }
                // The header is hidden before the branch even when leaving; the leave branch shows
                // it again.
                headView.setVisibility(View.GONE);
                bookSelfAdapter.notifyDataSetChanged();
                if (isCanEdit(bookFavsListsResponse.data.list)) {
                    // From browsing this enters selection mode: it posts EditEvent "1", shows the
                    // done button and hides the avatar and sign icon. From selection mode it posts
                    // EditEvent "0" and restores the browsing bar.
                    if (isEdit) {
                        backbtn.setVisibility(View.GONE);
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
                        // Leaving brings back the tab bar, the header and the add tile, as
                        // onRightClick does.
                        EventBus.getDefault().post(new EditEvent("0"));
                        bookSelfAdapter.setShowChecked(false);
                        headView.setVisibility(View.VISIBLE);
                        BookTable bookTable = new BookTable();
                        bookTable.title = getContext().getResources().getString(R.string.text_add_book);
                        mBooks.add(0, bookTable);
                    }
                    // Both ways every check is cleared, so a new selection always starts from zero
                    // checked books.
                    clearCheckedAll();

                }
                return false;
            }
        });

        lastRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any favourites reply latestViewBookId is still the empty string, and that
                // empty id is what gets sent.
                doRead(latestViewBookId);
            }
        });
    }

    private void newUserGetFuli() {
        if (UserController.getInstance().getUser() != null && UserController.getInstance().getUser().is_new) {
            showNewUserGift();
        }
    }

    private void getSex() {
        // mSex keeps its previous value when the user is not ready or not loaded.
        if (UserController.getInstance().isUserReady()) {
            if (UserController.getInstance().getUser() != null) {
                mSex = UserController.getInstance().getUser().sex;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields, so views must not be touched after this: the replies
        // and events of this view end with it, and onCreateView asks and registers again.
        ButterKnife.reset(this);
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        // Unregisters every time; the guarded register in onCreateView subscribes again when the
        // view is rebuilt.
        EventBus.getDefault().unregister(this);
    }

    //点击男
    public void onTopLeftClick() {
        tvSexLeft.setTextColor(getResources().getColor(R.color.bg_Main));
        tvSexRight.setTextColor(getResources().getColor(R.color.white));
        tvSexLeft.setBackgroundResource(R.drawable.bg_novel_choose_sex_white);
        tvSexRight.setBackgroundResource(R.drawable.bg_novel_choose_sex_transparent);
        mSex = "0";
        // initRequest calls getSex first, so for a ready, loaded user the "0" set above is
        // replaced by the user's own sex before the request is built.
        initRequest();
    }

    //点击女
    public void onTopRightClick() {
        tvSexLeft.setTextColor(getResources().getColor(R.color.white));
        tvSexRight.setTextColor(getResources().getColor(R.color.bg_Main));
        tvSexLeft.setBackgroundResource(R.drawable.bg_novel_choose_sex_transparent);
        tvSexRight.setBackgroundResource(R.drawable.bg_novel_choose_sex_white);
        mSex = "1";
        initRequest();
    }

    /**
     * Toggles selection mode from the title bar button with the same view changes as the long
     * press, but without its check that the shelf is non-empty. Because all checks are cleared, it
     * always ends by posting a count of "0".
     */
    public void onRightClick() {
        if (isEdit) {
            backbtn.setVisibility(View.GONE);
            EventBus.getDefault().post(new EditEvent("1"));
            toprightbtn.setText("完成");
            tvTitle.setText(getResources().getString(R.string.modify));
            ivSearchRight.setVisibility(View.GONE);
            toprightbtn.setVisibility(View.VISIBLE);
            userAvatar.setVisibility(View.GONE);
            ivQiandao.setVisibility(View.GONE);
            bookSelfAdapter.setShowChecked(true);
            // As the long press does: the add tile goes and the header (attached in initData)
            // hides.
            mBooks.remove(0);
            headView.setVisibility(View.GONE);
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
            BookTable bookTable = new BookTable();
            bookTable.title = getContext().getResources().getString(R.string.text_add_book);
            // Reinserted at index 0, so browsing mode again has the placeholder first, as initUI
            // builds it.
            mBooks.add(0, bookTable);
        }
        clearCheckedAll();
        EventBus.getDefault().post(new ChooseEvent("0"));
        bookSelfAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckedAllEvent event) {
        // Message "1" checks every entry and posts the count; any other message clears every entry
        // and posts "0". The posted count skips books of type "2", so five checked books with one
        // of type "2" post "4".
        if (event.getMsg().equals("1")) {
            checkedAll();
            EventBus.getDefault().post(new ChooseEvent(String.valueOf(getCheckedPosition().size())));
        } else {
            clearCheckedAll();
            EventBus.getDefault().post(new ChooseEvent("0"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteEvent event) {
        // Positions, objects and ids all come from the same filter, so they have the same size;
        // with none checked, a toast shows and no request is sent.
        List<String> checkedPositions = getCheckedPosition();
        List<BookTable> deletes = getCheckedObj();
        if (checkedPositions.size() == 0) {
            ToastView.showMessage(getContext(), "请选择一项您要删除的项");
            return;
        }
        selectedPositionsText = "";
        for (int i = 0; i < checkedPositions.size(); i++) {
            selectedPositionsText += checkedPositions.get(i) + ",";
        }
        // ids uses the same filter as checkedPositions, so it is non-empty here and selectedIdsText always ends
        // with a comma for the substring to drop. For example, ids "12" and "34" become "12,34".
        List<String> ids = getCheckedIds();
        selectedIdsText = "";
        for (int i = 0; i < ids.size(); i++) {
            selectedIdsText += ids.get(i) + ",";
        }

        // Replaces the shared dialog with one that has a delete label; the callback below
        // dismisses this new one.
        myProgressDialog = new MyProgressDialog2(getContext(), "删除中");
        myProgressDialog.show();
        bookBatchDeleteFavsRequest = new BookBatch_delete_favsRequest();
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
                BookBatch_delete_favsResponse bookBatchDeleteFavsResponse = new BookBatch_delete_favsResponse(object);
                if (bookBatchDeleteFavsResponse.status.equals("1")) {
                    // removeAll compares, using BookTable.equals, against the objects collected
                    // before the request, so the removal does not depend on positions. On any
                    // other status the list stays unchanged and no message is shown.
                    mBooks.removeAll(deletes);
                    bookSelfAdapter.notifyDataSetChanged();
                    toast("删除成功");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent event) {
        // Only warns: a toast shows when nothing is checked or when more than one book is checked,
        // and with exactly one the handler returns with no further action.
        List<String> checkedPositions = getCheckedPosition();
        if (checkedPositions.size() == 0) {
            ToastView.showMessage(getContext(), "请选择一项您要分享的项");
            return;
        } else if (checkedPositions.size() > 1) {
            ToastView.showMessage(getContext(), "不可多项分享");
        } else {
            return;
        }
    }

    /**
     * Recounts after each tap in selection mode and posts the count as text, so two checked books
     * post "2".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoCheckEvent(DoCheckEvent event) {
        List<String> checkedPositions = getCheckedPosition();
        EventBus.getDefault().post(new ChooseEvent(String.valueOf(checkedPositions.size())));
    }

    /**
     * Marks every entry in mBooks, including the placeholder if it is still at index 0.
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
     * Returns, as strings, the indices of checked entries whose type is not "2". Example: checked
     * books at 1 and 3 give "1" and "3".
     */
    private List<String> getCheckedPosition() {
        selectedPositions = new ArrayList<>();
        selectedPositions.clear();
        for (int i = 0; i < mBooks.size(); i++) {
            if (mBooks.get(i).isChecked) {
                if (!mBooks.get(i).type.equals("2")) {
                    selectedPositions.add(i + "");
                }
            }
        }
        return selectedPositions;
    }

    /**
     * Uses the same filter and order as getCheckedPosition, so the two lists line up index by
     * index.
     */
    private List<BookTable> getCheckedObj() {
        selectedObj = new ArrayList<>();
        selectedObj.clear();
        for (int i = 0; i < mBooks.size(); i++) {
            if (mBooks.get(i).isChecked) {
                if (!mBooks.get(i).type.equals("2")) {
                    selectedObj.add(mBooks.get(i));
                }
            }
        }
        return selectedObj;
    }

    /**
     * Uses the same filter and order again; these ids become the comma-joined text of the delete
     * request.
     */
    private List<String> getCheckedIds() {
        selectedIds = new ArrayList<>();
        selectedIds.clear();
        for (int i = 0; i < mBooks.size(); i++) {
            if (mBooks.get(i).isChecked) {
                if (!mBooks.get(i).type.equals("2")) {
                    selectedIds.add(mBooks.get(i).id);
                }
            }
        }
        return selectedIds;
    }

    /**
     * Leaves selection mode from the back button: posts EditEvent "0", restores the icons, clears
     * the checks and puts the placeholder back at index 0. Unlike onRightClick it posts no
     * ChooseEvent.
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
        // The header stays attached from initData; the add tile comes back as onRightClick
        // puts it back.
        headView.setVisibility(View.VISIBLE);
        BookTable bookTable = new BookTable();
        bookTable.title = getContext().getResources().getString(R.string.text_add_book);
        mBooks.add(0, bookTable);
        bookSelfAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests and the EventBus registration already end in onDestroyView; repeated here as
        // the fragment goes.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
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

    public void clickQiandao() {
        // A user who is not ready is sent to login instead of the sign screen.
        if (UserController.getInstance().isUserReady()) {
            startActivityWithFragment(NewUserSignFragment.newInstance("", ""));
        } else {
            login();
        }
    }

    public void clickAvatar() {
        startActivityWithFragment(UserFragment.newInstance(null, null));
    }

    @Override
    public void login() {
        // The "from" extra tells the login screen that the shelf started it.
        Intent intent = new Intent(getActivity(), FacebookLoginActivity.class);
        intent.putExtra("from", "shelf");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 100 redraws the grid; other request codes go only to the
        // superclass.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                bookSelfAdapter.notifyDataSetChanged();
            } else {
                bookSelfAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Does nothing when the fragment is detached or before initData has created the adapter.
     */
    public void refresh() {
        if (getActivity() == null) {
            return;
        }
        if (bookSelfAdapter != null) {
            bookSelfAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignEvent(SignEvent event) {
        // "out" shows the off icon, "fresh" asks for the sign list again, and any other message
        // shows the on icon.
        if ("out".equals(event.getMsg())) {
            ivQiandao.setImageResource(R.drawable.qiandao_off);
        } else if ("fresh".equals(event.getMsg())) {
            getSignData();
        } else {
            ivQiandao.setImageResource(R.drawable.qiandao_on);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshShelfEvent(ReFreshShelfEvent event) {
        //更新性别
        if (UserController.getInstance().isUserReady()) {
            // This local shadows the field, so the userId stored in initData is not updated here.
            String userId = SharedPrefsUtil.getInstance(getActivity()).getuId();
            if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getFBLogin())) {
                if ("1".equals(SharedPrefsUtil.getInstance(getActivity()).getFBLogin())) {
                    if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getFbSex(userId))) {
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
        } else {
            llMiddle.setVisibility(View.GONE);
        }
        // Reloads the favourites with the sex that getSex gives at this moment.
        initRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshAvatarEvent(ReFreshAvatarEvent event) {
        setAvatar();
        setHeadView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShelfDotEvent(DotEvent event) {
        // "0" hides the dot, and any other message shows it.
        if (event.getMsg().equals("0")) {
            ivHotDot.setVisibility(View.GONE);
        } else {
            ivHotDot.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsNewEvent(IsNewEvent event) {
        showNewUserGift();
    }

    private void getDotVisible() {
        // The dot shows only with a non-empty session, a loaded user and msg_sys equal to "1";
        // every other case hides it.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getSession())) {
            ivHotDot.setVisibility(View.GONE);
        } else {
            if (UserController.getInstance().getUser() != null) {
                if (!TextUtils.isEmpty(UserController.getInstance().getUser().msg_sys) && !UserController.getInstance().getUser().msg_sys.equals("")) {
                    if (UserController.getInstance().getUser().msg_sys.equals("1")) {
                        ivHotDot.setVisibility(View.VISIBLE);
                    } else {
                        ivHotDot.setVisibility(View.GONE);
                    }
                } else {
                    ivHotDot.setVisibility(View.GONE);
                }
            } else {
                ivHotDot.setVisibility(View.GONE);
            }
        }
    }

    //跳转最近阅读
    private void doRead(String bookItemId) {
        // Relies on myProgressDialog having been built by initRequest, which onCreateView runs
        // before initClick wires this tap.
        myProgressDialog.show();
        BookItem_infoRequest bookItemInfoRequest = new BookItem_infoRequest();
        bookItemInfoRequest.id = bookItemId;
        apiClient.doBookItem_info(bookItemInfoRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject obj) {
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
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                BookItem_infoResponse bookItem_infoResponse = new BookItem_infoResponse(obj);
                Intent intent = new Intent(getActivity(), ReadBookActivity.class);
                // The reader gets mLastReadBook with isFromSD fixed at 0, while the grid path
                // passes the tapped book's own isFromSD.
                intent.putExtra("recommendBooksBean", mLastReadBook);
                intent.putExtra("isFromSD", 0);
                intent.putExtra("type", "0");
                intent.putExtra("bookStartPosition", -1);
                intent.putExtra("bookEndPosition", -1);
                startActivityForResult(intent, 100);
            }
        });
    }

    // 新用户领取福利
    private void showNewUserGift() {
        // A new Dialog is built on each call and stored in dialog; the welfare callback dismisses
        // whichever dialog the field holds when the reply arrives.
        dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.new_user_gift_dialog);
        dialog.show();
        //宽度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window takes the full screen width in pixels and wraps its content in height,
        // centred.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        TextView icon = dialog.findViewById(R.id.get_icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetWelfareRequest getWelfareRequest = new GetWelfareRequest();
                //type 7=新用户福利
                getWelfareRequest.type = "7";
                apiClient.doGetwelfare(getWelfareRequest, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject obj) {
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
                        // Only a granted gift reaches here; a refusal shows the server's text
                        // and leaves the dialog open.
                        ToastView.showMessage(getActivity(), "新人福利领取成功！");
                        dialog.dismiss();
                    }
                });
            }
        });


    }

    private void getSignData() {
        // Skipped when no user is loaded, which leaves the icon as it was. With status "1", isSign
        // chooses between the on and off icons.
        if (UserController.getInstance().getUser() != null) {
            userSignListsRequest = new User_signListsRequest();
            apiClient.doUser_signLists(userSignListsRequest, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject obj) {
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
                    userSignListsResponse = new User_signListsResponse(obj);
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
     * Formats today's date as yyyy-MM-dd and returns true at the first entry whose day is the same
     * text; an empty list gives false.
     */
    public boolean isSign() {
        Date curDate = new Date();//获取当前时间

        // SimpleDateFormat uses the default time zone, so the day boundary follows the device
        // clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        today = (simpleDateFormat.format(curDate));

        for (int i = 0; i < userSignListsResponse.data.list.size(); i++) {
            if (today.equals(userSignListsResponse.data.list.get(i).day)) {
                return true;
            }
        }
        return false;
    }


    private void setHeadView() {
        // Header visibility depends only on whether the user is ready. onResume and the avatar
        // refresh event both call this.
        if (!UserController.getInstance().isUserReady()) {
            headView.setVisibility(View.GONE);
        } else {
            headView.setVisibility(View.VISIBLE);
        }
    }
}
