/*
 * Runs the book reader screen: it loads a chapter from the server or from local storage, hands it
 * to a page-turning view, and handles paid chapters, reader settings, bookmarks, error reports and
 * read-aloud. initDatas and configViews build the API client, the settings panel and the page
 * view, then readCurrentChapter picks the entry chapter. getBookTocInfo fetches a chapter and
 * either passes it to showChapterRead or opens a pay or recharge dialog. Directory picks, chapter
 * jumps, bookmarks and read-aloud page turns arrive as EventBus events, some posted by this
 * activity to itself. The chapter fields are shared by all these paths, and ReadListener keeps
 * them in step with the page view.
 */
package com.lanlevel.app.fragment.core;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.BookBook_user_addRequest;
import com.quanenor.api.request.BookFavsRequest;
import com.quanenor.api.request.BookFeedbackAddRequest;
import com.quanenor.api.request.BookItem_infoRequest;
import com.quanenor.api.request.BookPay_itemRequest;
import com.quanenor.api.request.PaybookRequest;
import com.quanenor.api.response.BookItem_infoResponse;
import com.quanenor.api.response.BookPay_itemResponse;
import com.quanenor.api.table.BookTable;
import com.quanenor.api.table.Book_itemTable;
import com.google.gson.Gson;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.detai.AdviceGridViewAdapter;
import com.lanlevel.app.bean.AdviceBean;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.BookMarkClickEvent;
import com.lanlevel.app.event.DeleteBookMarkClickEvent;
import com.lanlevel.app.event.DirectoryClickEvent;
import com.lanlevel.app.event.FinishEvent;
import com.lanlevel.app.event.ModeChangeEvent;
import com.lanlevel.app.event.NextPageEvent;
import com.lanlevel.app.event.OpenEvent;
import com.lanlevel.app.event.ReFreshShelfEvent;
import com.lanlevel.app.event.ReadListenEvent;
import com.lanlevel.app.event.SeekbarClickEvent;
import com.lanlevel.app.event.StatusEvent;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.core.adapter.ReadThemeAdapter;
import com.lanlevel.app.fragment.core.adapter.ReadThemeSetAdapter;
import com.lanlevel.app.fragment.core.base.BaseActivity;
import com.lanlevel.app.fragment.core.bean.support.ReadTheme;
import com.lanlevel.app.fragment.core.manager.CacheManager;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.fragment.core.manager.ThemeManager;
import com.lanlevel.app.fragment.core.view.readview.BaseReadView;
import com.lanlevel.app.fragment.core.view.readview.OnReadStateChangeListener;
import com.lanlevel.app.fragment.core.view.readview.OverlappedWidget;
import com.lanlevel.app.fragment.core.view.readview.PageWidget;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.detail.CommunityFragment;
import com.lanlevel.app.fragment.dialog.BookShelfDialog;
import com.lanlevel.app.fragment.dialog.ChargeDialog;
import com.lanlevel.app.fragment.dialog.ReadPayDialog;
import com.lanlevel.app.fragment.directory.ReadDirectoryListFragment;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.userinfo.FacebookLoginActivity;
import com.lanlevel.app.slidemenu.CommonUtil;
import com.lanlevel.app.view.IconTextView;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.tinterface.BackHandledInterface;
import com.lanlevel.tframework.utils.CommonSharedPreferencesUtil;
import com.lanlevel.tframework.utils.FileManager;
import com.lanlevel.tframework.utils.ImageUtils;
import com.lanlevel.tframework.utils.LogUtils;
import com.lanlevel.tframework.utils.ScreenUtils;
import com.lanlevel.tframework.utils.SharedPreferencesUtil;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BackHandledInterface with an empty setSelectedFragment, so the back key is handled
 * only by onKeyDown and the back icon's onClick.
 */
public class ReadBookActivity extends BaseActivity implements BackHandledInterface {
    private static final int READ_PHONE_STATE = 1;
    private static String TAG = ReadBookActivity.class.getSimpleName();
    @InjectView(R.id.fl_read_widget)
    FrameLayout flReadWidget;
    /**
     * Passed to the page view when it is built and serialized to JSON with Gson when the directory
     * screen opens.
     */
    private List<Book_itemTable> mChapterList = new ArrayList<>();
    private BaseReadView mPageWidget;
    /**
     * Number of the chapter on screen, counted from 1 as the bounds checks treat it: onPreClick
     * stops at 1 and onNextClick at maxChapter. Chapter replies, ReadListener callbacks and
     * purchase callbacks all overwrite it.
     */
    private int currentChapter = 1;
    /**
     * Total chapters of the book, taken from the latest chapter reply; a missing value becomes 1.
     * showPageSeekBar uses it as the page seek bar's maximum.
     */
    public int maxChapter = 0;
    /**
     * Stays 1 in this class and is passed, with currentChapter, to the directory screen.
     */
    private int startChapter = 1;
    /**
     * False until showChapterRead has done its first display. While it is false, the next chapter
     * shown goes through init or a jump instead of only updating the view's data. Directory picks,
     * seek jumps and load failures set it again from their event or to false.
     */
    private boolean startRead = false;
    @InjectView(R.id.read_theme_one)
    RelativeLayout rlGvTheme;
    @InjectView(R.id.gv_theme)
    GridView gvTheme;
    @InjectView(R.id.gv_theme_all)
    GridView gvAllTheme;
    RelativeLayout rlAllTheme;

    //夜间模式和主题相关
    private int curTheme = -1;
    @InjectView(R.id.fl_read_bottom)
    FrameLayout mLlBookReadBottom;
    @InjectView(R.id.ll_book_read_top)
    LinearLayout mLlBookReadTop;
    @InjectView(R.id.ll_theme_set)
    LinearLayout llThemeSet;
    LinearLayout dlRoot;
    IconTextView back;


    //设置
    @InjectView(R.id.rl_page_setting)
    RelativeLayout rlPageSetting;
    @InjectView(R.id.seekbar_lightness)
    SeekBar seekbarLightness;
    @InjectView(R.id.seekbar_font_size)
    SeekBar seekbarFontSize;
    @InjectView(R.id.tv_system_brightness)
    TextView tvSystemBrightness;
    @InjectView(R.id.tv_font_size)
    TextView tvFontSize;
    @InjectView(R.id.tv_fontsize_minus)
    TextView tvFontsizeMinus;
    @InjectView(R.id.tv_fontsize_plus)
    TextView tvFontsizePlus;
    //翻页效果
    @InjectView(R.id.tv_flip_none)
    TextView tvFlipNone;
    @InjectView(R.id.tv_flip_parallel)
    TextView tvFlipParallel;
    @InjectView(R.id.iv_voice)
    ImageView ivVoice;
    @InjectView(R.id.rl_read_aa_set)
    LinearLayout rlReadAaSet;
    @InjectView(R.id.rl_brightness)
    RelativeLayout rlBrightness;
    @InjectView(R.id.rl_font)
    RelativeLayout rlFont;
    //主题设置
    private ReadThemeAdapter gvAdapter;
    private ReadThemeSetAdapter gvAllAdapter;
    private List<ReadTheme> themes;
    private List<ReadTheme> setThemes;
    TextView prevPage;
    TextView nextPage;

    @InjectView(R.id.tv_default_font)
    TextView tvDefaultFont;
    @InjectView(R.id.tv_plus_font)
    TextView tvPlusFont;
    @InjectView(R.id.tv_default_bg)
    ImageView tvDefaultBg;
    @InjectView(R.id.tv_reduce_font)
    TextView tvReduceFont;

    @InjectView(R.id.tv_book_read_comment)
    TextView mTvBookReadComment;
    @InjectView(R.id.tv_book_read_mode)
    TextView mTvBookReadMode;
    @InjectView(R.id.tv_book_read_settings)
    TextView mTvBookReadSettings;
    @InjectView(R.id.tv_book_read_toc)
    TextView mTvBookReadToc;
    @InjectView(R.id.tv_book_read_toc_title)
    TextView mTvBookReadTocTitle;
    @InjectView(R.id.rl_book_read_read)
    RelativeLayout mRlBookReadRoot;
    @InjectView(R.id.rl_read_line)
    View viewBottomBar;
    //底部功能
    @InjectView(R.id.iv_back)
    ImageView ivBack;         //返回书架
    @InjectView(R.id.iv_inside_catalog)
    ImageView ivNext;
    @InjectView(R.id.iv_menu)
    ImageView ivMenu;
    @InjectView(R.id.iv_switch_open)
    ImageView ivSwitchOpen;
    @InjectView(R.id.iv_switch_close)
    ImageView ivSwitchClose;
    @InjectView(R.id.iv_add_mark)
    ImageView ivAddMark;

    @InjectView(R.id.iv_pre)
    ImageView ivPre;
    @InjectView(R.id.ll_menu)
    LinearLayout llMenu;

    //初始化书籍资源变量
    private BookTable recommendBooks;
    /**
     * Book id of recommendBooks; ReadListener's onCacheReadListener can replace it with the id the
     * page view reports.
     */
    private String bookId;
    /**
     * Read in readCurrentChapter; together with bookId it keys the locally stored auto-subscribe
     * flag.
     */
    private String userId;
    /**
     * Entry type from the launching Intent: empty resumes from the local record, "1" jumps to a
     * chapter picked in the directory, "2" opens at a bookmark, any other value prefers the
     * locally stored chapter. Purchase callbacks set it to "1" so the refetched chapter is jumped
     * to.
     */
    private String isJumpChapter; //判断跳转哪里的章节
    /**
     * Built in initApi, which configViews runs before initPagerWidget, because the page view
     * receives this client when it is created.
     */
    ApiClient apiClient;   //网络请求api
    private Dialog dialog;
    private List<String> adviceData;
    private List<AdviceBean> mList;
    private AdviceGridViewAdapter mGridViewAdapter;
    private View decorView;

    /**
     * "1" when the book is on the shelf. An empty value or "1" lets the reader close without the
     * add-to-shelf prompt; onActivityResult can refresh it after a login.
     */
    private String isFavs = "0"; //是否为收藏
    /**
     * Set before a directory or seek fetch; the fetch callback then posts a shelf refresh and
     * clears it, unless isSeekBar is set.
     */
    private boolean isDirectoryEvent = false;
    /**
     * Theme index last applied by changedMode, used there to pick the text colour pair.
     */
    private int position = 0;
    /**
     * Set by the previous and next icons and the page seek bar; while it is true the fetch
     * callback skips the shelf refresh.
     */
    private boolean isSeekBar = false;
    BookItem_infoRequest bookItemInfoRequest;

    /**
     * Id and chapter count of the last batch order placed through the pay dialog's option "4"; the
     * count comes from the dialog as a string.
     */
    private String mMoreOrderNum = "-1";
    private String mMoreOrderId = "";
    /**
     * Unpaid-chapter count and three discount rates from the latest chapter reply. ReadPayDialog
     * receives them when ReadListener reports a chapter to buy, so they must come from a reply
     * that has already arrived.
     */
    private String unPayNum = "";
    private double disForty = 0;
    private double disHundred = 0;
    private double disAll = 0;

    private String voicer = "x_xiaomei";
    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;
    /**
     * Record of the chapter on screen. Its up_id and next_id drive neighbour fetches in
     * getBookTocInfo, and its id is used by auto-subscribe requests, bookmark matching and the
     * error report title.
     */
    private Book_itemTable bookItemTable;
    /**
     * Bookmark range from the Intent; with the chapter number it goes to setPosition when the jump
     * type is "2". Purchase callbacks set both ends to -1.
     */
    private int bookMarkStartPosition;
    private int bookMarkEndPosition;

    /**
     * Last theme picked from either grid, starting from the saved theme; leaving night mode
     * through onClickChangeMode returns to it.
     */
    private int initTheme = 0;

    @InjectView(R.id.ll_hide_bottom_left)
    LinearLayout llPre;
    @InjectView(R.id.ll_hide_bottom_right)
    LinearLayout llNext;

    @InjectView(R.id.page_seekBar)
    SeekBar pageSeekBar;

    @InjectView(R.id.ll_menu_top)
    LinearLayout menuTopNav;
    @InjectView(R.id.menu_book)
    TextView menuTopBookName;
    @InjectView(R.id.menu_top)
    LinearLayout menuTopTitle;
    @InjectView(R.id.menu_buy)
    LinearLayout menuTopBuy;
    @InjectView(R.id.menu_share)
    LinearLayout menuTopShare;
    @InjectView(R.id.btn_error)
    LinearLayout menuTopError;
    @InjectView(R.id.menu_detail)
    LinearLayout menuTopDetail;
    @InjectView(R.id.auto_buy)
    TextView autoBuy;
    /**
     * Chapter saved when the recharge screen is opened from a pay or charge dialog, so
     * onActivityResult can reload that chapter after a successful recharge.
     */
    private Book_itemTable tempBookItemTable;
    private String tempCurrentChapter;
    private String tempMaxChapter;

    /**
     * Reacts to system brightness changes, but moves the bar only when auto brightness is off. It
     * is registered in initAASet and unregistered in onDestroy.
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (!ScreenUtils.isAutoBrightness(ReadBookActivity.this)) {
                if (seekbarLightness != null) {
                    seekbarLightness.setProgress(ScreenUtils.getScreenBrightness());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.getScreen(this);
        // Binds the @InjectView fields and @OnClick methods; every view field in this class is
        // null until this has run.
        ButterKnife.inject(this);
        // Runs on each open, before any chapter has been loaded.
        getCacheData();
    }

    /**
     * Puts the book, the SD flag, the entry type and the bookmark's start and end positions into
     * the Intent under the keys initDatas reads back. Type "2" opens at the bookmark range; the
     * two positions are ignored for other types.
     */
    public static void startActivity(Context context, BookTable recbook, boolean isFromSD ,String type,int startPosition,int endPosition) {
        context.startActivity(new Intent(context, ReadBookActivity.class)
                .putExtra("recommendBooksBean", recbook)
                .putExtra("isFromSD",isFromSD)
                .putExtra("type",type)
                .putExtra("bookStartPosition",startPosition)
                .putExtra("bookEndPosition",endPosition));
    }
    @Override
    public int getLayoutId() {
        // Asks for a fullscreen window and sets the inherited statusBarColor to the reader menu
        // colour each time the layout id is requested.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        statusBarColor = ContextCompat.getColor(this, R.color.reader_menu_bg_color);
        return R.layout.activity_read;
    }



    @Override
    public void initToolBar() {
    }

    @Override
    public void initDatas() {
        // initTheme starts as the saved theme so leaving night mode before any grid pick returns
        // to it.
        initTheme = SettingManager.getInstance().getReadTheme();
        recommendBooks = (BookTable) getIntent().getSerializableExtra("recommendBooksBean");
        // Without a book the method returns before EventBus registration and before the receiver's
        // actions are added to the filter.
        if (recommendBooks == null) return;
        // A missing favourite flag counts as "0", not on the shelf, so leaving the reader will
        // offer to add the book.
        if (!TextUtils.isEmpty(recommendBooks.is_favs) && !recommendBooks.is_favs.equals("")) {
            isFavs = recommendBooks.is_favs;
        } else {
            isFavs = "0";
        }
        bookId = recommendBooks.id;
        isFromSD = getIntent().getBooleanExtra("isFromSD",false);
        // The type string is compared with equals right away, so callers are expected to always
        // put a "type" extra.
        isJumpChapter = getIntent().getStringExtra("type");
        int startChapterId = getIntent().getIntExtra("bookStartPosition",0);
        int endChapterId = getIntent().getIntExtra("bookEndPosition",0);
        bookMarkStartPosition = startChapterId;
        bookMarkEndPosition = endChapterId;
        // Type "2" is never saved, so the stored type stays that of the last non-bookmark entry;
        // ReadListener puts it back once the reader leaves the bookmarked chapter.
        if (!isJumpChapter.equals("2")){
            SharedPrefsUtil.getInstance(getApplicationContext()).setJumpType(isJumpChapter);
        }
        // Registered here and unregistered in onDestroy; events this activity posts itself, such
        // as SeekbarClickEvent and NextPageEvent, come back to its own handlers.
        EventBus.getDefault().register(this);
        // The loading indicator stays until a chapter is shown or a pay dialog replaces it through
        // hideDialog.
        showDialog();
        menuTopBookName.setText(recommendBooks.title);
        mTvBookReadTocTitle.setText("");

        // The actions are added here and initPagerWidget registers the receiver with this filter,
        // so this setup has to happen first.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
    }

    @Override
    public void configViews() {
        // The first-use guide shows only while the saved flag is empty; tapping it stores "1".
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getReadFirst())) {
            firshEnterGuide();
        }

        hideStatusBar();
        decorView = getWindow().getDecorView();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlBookReadTop.getLayoutParams();
        // Moves the top bar down by the status bar height, less 2, so it sits just under the
        // status bar.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this) - 2;
        mLlBookReadTop.setLayoutParams(layoutParams);
        // Order matters: the API client must exist before the page view is built, and initAASet
        // sets curTheme before readCurrentChapter hands it to the view.
        initApi();
        initAASet();
        initPagerWidget();
        // Needs mPageWidget and curTheme, so it runs after initPagerWidget and initAASet.
        readCurrentChapter(null);
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
    }

    private void initApi() {
        // The listener gives the client the saved session token and reports failures after each
        // post: a null reply shows a network-error toast, and a reply with status 0 shows the
        // server's result text.
        apiClient = new ApiClient(this, new ApiClient.OnApiClientListener() {
            @Override
            public String getToken() {
                return SharedPrefsUtil.getInstance(getApplicationContext()).getSession();
            }

            @Override
            public void beforeAjaxPost(JSONObject obj, String that, boolean success) {

            }

            @Override
            public void afterAjaxPost(JSONObject obj, String that, boolean success) {
                try {
                    if (obj == null) {
                        ToastView.showMessage(getApplicationContext(), "网络错误，请检查网络设置");
                    } else {
                        if (obj.getInt("status") == 0) {
                            ToastView.showMessage(getApplicationContext(), obj.getString("result"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public String getApiUrl() {
                return "https://api-android.novelapp.example/api";
            }
        });
        // Language setting "0" adds lang zh-cn and "1" adds zh-tw; any other or empty setting
        // sends no lang parameter.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getLanuageType())) {
            if (SharedPrefsUtil.getInstance(getApplicationContext()).getLanuageType().equals("0")) {   //简体
                params.put("lang", "zh-cn");
            } else if (SharedPrefsUtil.getInstance(getApplicationContext()).getLanuageType().equals("1")) {
                params.put("lang", "zh-tw");
            }
        }
        apiClient.updateRequestParams(params);
    }

    /**
     * Fetches one chapter record and decides what to show. With position 0 the request is keyed by
     * chapter id: when a type is given and a chapter is on record, the id is that record's up_id
     * if type contains "up", otherwise its next_id, and the id argument is not used; with no type
     * the id argument is used. Any other position keys the request by book_id and chapter number.
     * The callback stores the shared counters, then shows the chapter or opens a pay or recharge
     * dialog.
     */
    private void getBookTocInfo(String id, int chapter, int max, String type,Canvas canvas,int position) {
        bookItemInfoRequest = new BookItem_infoRequest();
        if (position == 0){
            if (type != null && bookItemTable != null) {
                // E.g. ReadListener reporting type "up" while chapter 8 is on record requests the
                // chapter whose id is chapter 8's up_id.
                if (type.contains("up")){
                    bookItemInfoRequest.id = bookItemTable.up_id;
                }else {
                    bookItemInfoRequest.id = bookItemTable.next_id;
                }
            }else {
                bookItemInfoRequest.id = id;
            }
        }else {
            // Used by seek jumps and OpenEvent: chapter 37 of a book is asked for as book_id plus
            // "37", with no chapter id.
            bookItemInfoRequest.book_id = id;
            bookItemInfoRequest.chapter = String.valueOf(chapter);
        }

        apiClient.doBookItem_info(bookItemInfoRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                if (ReadBookActivity.this == null) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                // Once the activity is finishing, pending requests are cancelled and neither
                // fields nor views are touched.
                if (ReadBookActivity.this.isFinishing()) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                final BookItem_infoResponse chapterInfoResponse = new BookItem_infoResponse(json);
                // Kept for the pay dialog that ReadListener may open later when paging into a
                // chapter to buy.
                unPayNum = chapterInfoResponse.data.unpay_num;
                disForty = chapterInfoResponse.data.discount.forty;
                disHundred = chapterInfoResponse.data.discount.hundred;
                disAll = chapterInfoResponse.data.discount.all;
                // Missing numbers fall back to 1. If parsing throws, a toast is shown and what was
                // assigned before the failure stands: a valid max_chapter with an invalid chapter
                // keeps the new maximum and the old current chapter.
                try {
                    if (!TextUtils.isEmpty(chapterInfoResponse.data.info.max_chapter)) {
                        maxChapter = Integer.parseInt(chapterInfoResponse.data.info.max_chapter);
                    } else {
                        maxChapter = 1;
                    }
                    if (!TextUtils.isEmpty(chapterInfoResponse.data.info.chapter)) {
                        currentChapter = Integer.parseInt(chapterInfoResponse.data.info.chapter);
                    } else {
                        currentChapter = 1;
                    }
                } catch (Exception e) {
                    ToastView.showMessage(getApplicationContext(), "数字格式异常");
                }
                //刷新书架
                if (isDirectoryEvent) {
                    // Jumps from the seek bar or the previous and next icons skip the shelf
                    // refresh and leave isDirectoryEvent set.
                    if (!isSeekBar) {
                        EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
                        isDirectoryEvent = false;
                    }
                }

                // Saves this chapter id as the book's last read item, which readCurrentChapter can
                // fetch from on a later open.
                if (!TextUtils.isEmpty(chapterInfoResponse.data.info.book_id) && !TextUtils.isEmpty(chapterInfoResponse.data.info.id)) {
                    SettingManager.getInstance().saveBookReadItem(chapterInfoResponse.data.info.book_id, chapterInfoResponse.data.info.id);
                }
                // Reaching chapter 1 lays the cover overlay over the first page.
                if (currentChapter == 1){
                    bookCover();
                }
                // Paid chapters branch on auto-subscribe and purchase state; any other value goes
                // straight to showChapterRead.
                if (chapterInfoResponse.data.info.is_free.equals("1")) {  //是否收费 0.免费，1.收费
                    bookItemTable = chapterInfoResponse.data.info;
                    // With auto-subscribe on, a bought chapter is shown; one not bought opens the
                    // recharge dialog instead.
                    if (chapterInfoResponse.data.info.is_auto_pay.equals("1")) {   //是否自动订阅 0.否，1.是
                        SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 1);
                        if (chapterInfoResponse.data.info.is_pay.equals("1")) { //是否购买  0.未购买 1.已购买
                            bookItemTable = chapterInfoResponse.data.info;
                            bookItemTable.commentNums = chapterInfoResponse.data.info.commentNums;
                            showChapterRead(chapterInfoResponse.data.info, currentChapter, maxChapter,canvas,type);
                        } else {
                            // Sets the same two completion flags that showChapterRead sets after a
                            // chapter is shown, so the view's state ends the same way when no
                            // chapter is shown.
                            if (!mPageWidget.getFactoryComplete()){
                                mPageWidget.setFactoryComplete();
                            }
                            if (!mPageWidget.getFactoryUpComplete()){
                                mPageWidget.setFactoryUpComplete();
                            }
                            hideDialog();
                            // Declining (confirm false) opens the recharge screen with request
                            // code 6; this path stores nothing in tempBookItemTable, so
                            // onActivityResult has no chapter to reload from it.
                            chargeDialog = new ChargeDialog(ReadBookActivity.this, R.style.dialog, new ChargeDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (!confirm) {
                                        Intent intent = new Intent(ReadBookActivity.this, TestChargeActivity.class);
                                        intent.putExtra("mParam2", "1");
                                        startActivityForResult(intent, 6);
                                    }
                                }
                            });
                            chargeDialog.show();
                        }
                    } else {
                        // With auto-subscribe off, the flag is stored as 0 and the pay dialog
                        // decides what happens next.
                        SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 0);
                        hideDialog();
                        if (!mPageWidget.getFactoryComplete()){
                            mPageWidget.setFactoryComplete();
                        }
                        if (!mPageWidget.getFactoryUpComplete()){
                            mPageWidget.setFactoryUpComplete();
                        }
                        // Only one pay dialog is held: an open one is closed before the field is
                        // replaced.
                        if (readPayDialog != null && readPayDialog.isShowing()) {
                            readPayDialog.dismiss();
                        }
                        // The dialog reports a choice code: "1" buys this chapter, "2" asks to log
                        // in, "3" opens recharge, "4" orders num chapters at once. ischeck says
                        // whether auto-subscribe should be switched on along with the purchase.
                        readPayDialog = new ReadPayDialog(apiClient, ReadBookActivity.this, R.style.dialog, chapterInfoResponse.data.info, recommendBooks.title, chapterInfoResponse.data.unpay_num, disForty, disHundred, disAll, new ReadPayDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, Book_itemTable bookItemTablePageFactory, String confirm, boolean ischeck, String num) {
                                if (confirm.equals("1")) {
                                    // Buying needs a session; without one the login screen opens
                                    // and nothing is sent.
                                    if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) {
                                        login();
                                        return;
                                    }
                                    if (bookItemTablePageFactory != null) {
                                        // An empty is_pay buys at once; a non-empty value other
                                        // than "1" opens the recharge dialog; "1" also goes on to
                                        // pay.
                                        if (TextUtils.isEmpty(bookItemTablePageFactory.is_pay)) {
                                            BookPay_itemRequest pay_itemRequest = new BookPay_itemRequest();
                                            pay_itemRequest.id = bookItemTablePageFactory.id;
                                            // Two requests in a chain: pay for the chapter, then
                                            // send the auto-subscribe choice for this book and
                                            // chapter; only the second reply updates the screen
                                            // and refetches.
                                            apiClient.doBookPay_item(pay_itemRequest, new ApiClient.OnSuccessListener() {
                                                @Override
                                                public void callback(JSONObject json) {
                                                    if (ReadBookActivity.this == null) {
                                                        if (apiClient != null) {
                                                            apiClient.cancelRequests();
                                                        }
                                                        return;
                                                    }

                                                    if (ReadBookActivity.this.isFinishing()) {
                                                        if (apiClient != null) {
                                                            apiClient.cancelRequests();
                                                        }
                                                        return;
                                                    }
                                                    // A checked box sends is_pay "1", turning
                                                    // auto-subscribe on; unchecked sends "0".
                                                    if (ischeck) {
                                                        BookBook_user_addRequest book_user_addRequest = new BookBook_user_addRequest();
                                                        book_user_addRequest.book_id = recommendBooks.id;
                                                        book_user_addRequest.item_id = bookItemTablePageFactory.id;
                                                        book_user_addRequest.is_pay = "1";
                                                        apiClient.doBookBook_user_add(book_user_addRequest, new ApiClient.OnSuccessListener() {
                                                            @Override
                                                            public void callback(JSONObject json) {
                                                                if (ReadBookActivity.this == null) {
                                                                    if (apiClient != null) {
                                                                        apiClient.cancelRequests();
                                                                    }
                                                                    return;
                                                                }
                                                                if (ReadBookActivity.this.isFinishing()) {
                                                                    if (apiClient != null) {
                                                                        apiClient.cancelRequests();
                                                                    }
                                                                    return;
                                                                }
                                                                dialog.dismiss();
                                                                ivSwitchOpen.setVisibility(View.VISIBLE);
                                                                ivSwitchClose.setVisibility(View.GONE);
                                                                autoBuy.setTextColor(getResources().getColor(R.color.bg_Main));
                                                                final BookPay_itemResponse pay_itemResponse = new BookPay_itemResponse(json);
                                                                // After payment the chapter is refetched by id:
                                                                // view_book_item_id points at it, the jump type
                                                                // becomes "1" so showChapterRead jumps there, and
                                                                // the bookmark range is cleared so no bookmark
                                                                // placement is reused.
                                                                recommendBooks.view_book_item_id = bookItemTablePageFactory.id;
                                                                currentChapter = Integer.parseInt(bookItemTablePageFactory.chapter);
                                                                maxChapter = Integer.parseInt(bookItemTablePageFactory.max_chapter);
                                                                isJumpChapter = "1";
                                                                bookMarkStartPosition = -1;
                                                                bookMarkEndPosition = -1;

                                                                // The local record is updated to match the choice
                                                                // until the refetch's reply replaces bookItemTable.
                                                                bookItemTable = bookItemTablePageFactory;
                                                                bookItemTable.is_auto_pay = "1";
                                                                bookItemTable.is_free = "0";
                                                                bookItemTable.commentNums = bookItemTablePageFactory.commentNums;
                                                                SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 1);
                                                                // A null type with position 0 makes getBookTocInfo
                                                                // request exactly this chapter id.
                                                                getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0,null,null,0);
                                                            }
                                                        });
                                                    } else {
                                                        BookBook_user_addRequest book_user_addRequest = new BookBook_user_addRequest();
                                                        book_user_addRequest.book_id = recommendBooks.id;
                                                        book_user_addRequest.item_id = bookItemTablePageFactory.id;
                                                        book_user_addRequest.is_pay = "0";
                                                        apiClient.doBookBook_user_add(book_user_addRequest, new ApiClient.OnSuccessListener() {
                                                            @Override
                                                            public void callback(JSONObject json) {
                                                                if (ReadBookActivity.this == null) {
                                                                    if (apiClient != null) {
                                                                        apiClient.cancelRequests();
                                                                    }
                                                                    return;
                                                                }
                                                                if (ReadBookActivity.this.isFinishing()) {
                                                                    if (apiClient != null) {
                                                                        apiClient.cancelRequests();
                                                                    }
                                                                    return;
                                                                }
                                                                dialog.dismiss();
                                                                ivSwitchOpen.setVisibility(View.GONE);
                                                                ivSwitchClose.setVisibility(View.VISIBLE);
                                                                autoBuy.setTextColor(getResources().getColor(R.color.white));
                                                                final BookPay_itemResponse pay_itemResponse = new BookPay_itemResponse(json);
                                                                recommendBooks.view_book_item_id = bookItemTablePageFactory.id;
                                                                currentChapter = Integer.parseInt(bookItemTablePageFactory.chapter);
                                                                maxChapter = Integer.parseInt(bookItemTablePageFactory.max_chapter);
                                                                isJumpChapter = "1";
                                                                bookMarkStartPosition = -1;
                                                                bookMarkEndPosition = -1;
                                                                bookItemTable = bookItemTablePageFactory;
                                                                bookItemTable.is_auto_pay = "0";
                                                                bookItemTable.is_free = "0";
                                                                bookItemTable.commentNums = bookItemTablePageFactory.commentNums;
                                                                SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 0);
                                                                getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0,null,null,0);
                                                            }
                                                        });
                                                    }

                                                }
                                            });
                                        } else {
                                            if (!bookItemTablePageFactory.is_pay.equals("1")) {
                                                // A chapter whose is_pay is set to something other
                                                // than "1" leads to the recharge dialog rather than
                                                // a payment.
                                                chargeDialog = new ChargeDialog(ReadBookActivity.this, R.style.dialog, new ChargeDialog.OnCloseListener() {
                                                    @Override
                                                    public void onClick(Dialog dialog, boolean confirm) {
                                                        if (!confirm) {
                                                            Intent intent = new Intent(ReadBookActivity.this, TestChargeActivity.class);
                                                            intent.putExtra("mParam2", "1");
                                                            startActivityForResult(intent, 6);
                                                        }
                                                    }
                                                });
                                                chargeDialog.show();
                                            } else {
                                                BookPay_itemRequest pay_itemRequest = new BookPay_itemRequest();
                                                pay_itemRequest.id = bookItemTablePageFactory.id;
                                                // Remembered as the last order id, the same field
                                                // the batch option fills.
                                                mMoreOrderId = pay_itemRequest.id;
                                                apiClient.doBookPay_item(pay_itemRequest, new ApiClient.OnSuccessListener() {
                                                    @Override
                                                    public void callback(JSONObject json) {
                                                        if (ReadBookActivity.this == null) {
                                                            if (apiClient != null) {
                                                                apiClient.cancelRequests();
                                                            }
                                                            return;
                                                        }
                                                        if (ReadBookActivity.this.isFinishing()) {
                                                            if (apiClient != null) {
                                                                apiClient.cancelRequests();
                                                            }
                                                            return;
                                                        }
                                                        if (ischeck) {
                                                            BookBook_user_addRequest book_user_addRequest = new BookBook_user_addRequest();
                                                            book_user_addRequest.book_id = recommendBooks.id;
                                                            book_user_addRequest.item_id = bookItemTablePageFactory.id;
                                                            book_user_addRequest.is_pay = "1";
                                                            apiClient.doBookBook_user_add(book_user_addRequest, new ApiClient.OnSuccessListener() {
                                                                @Override
                                                                public void callback(JSONObject json) {
                                                                    if (ReadBookActivity.this == null) {
                                                                        if (apiClient != null) {
                                                                            apiClient.cancelRequests();
                                                                        }
                                                                        return;
                                                                    }
                                                                    if (ReadBookActivity.this.isFinishing()) {
                                                                        if (apiClient != null) {
                                                                            apiClient.cancelRequests();
                                                                        }
                                                                        return;
                                                                    }
                                                                    dialog.dismiss();
                                                                    ivSwitchOpen.setVisibility(View.VISIBLE);
                                                                    ivSwitchClose.setVisibility(View.GONE);
                                                                    autoBuy.setTextColor(getResources().getColor(R.color.bg_Main));
                                                                    final BookPay_itemResponse pay_itemResponse = new BookPay_itemResponse(json);
                                                                    recommendBooks.view_book_item_id = bookItemTablePageFactory.id;
                                                                    currentChapter = Integer.parseInt(bookItemTablePageFactory.chapter);
                                                                    maxChapter = Integer.parseInt(bookItemTablePageFactory.max_chapter);
                                                                    isJumpChapter = "1";
                                                                    bookMarkStartPosition = -1;
                                                                    bookMarkEndPosition = -1;
                                                                    bookItemTable = bookItemTablePageFactory;
                                                                    bookItemTable.is_auto_pay = "1";
                                                                    bookItemTable.is_free = "0";
                                                                    bookItemTable.commentNums = bookItemTablePageFactory.commentNums;
                                                                    SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 1);
                                                                    getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0,null,null,0);
                                                                }
                                                            });
                                                        } else {
                                                            BookBook_user_addRequest book_user_addRequest = new BookBook_user_addRequest();
                                                            book_user_addRequest.book_id = recommendBooks.id;
                                                            book_user_addRequest.item_id = bookItemTablePageFactory.id;
                                                            book_user_addRequest.is_pay = "0";
                                                            apiClient.doBookBook_user_add(book_user_addRequest, new ApiClient.OnSuccessListener() {
                                                                @Override
                                                                public void callback(JSONObject json) {
                                                                    if (ReadBookActivity.this == null) {
                                                                        if (apiClient != null) {
                                                                            apiClient.cancelRequests();
                                                                        }
                                                                        return;
                                                                    }
                                                                    if (ReadBookActivity.this.isFinishing()) {
                                                                        if (apiClient != null) {
                                                                            apiClient.cancelRequests();
                                                                        }
                                                                        return;
                                                                    }
                                                                    dialog.dismiss();
                                                                    ivSwitchOpen.setVisibility(View.GONE);
                                                                    ivSwitchClose.setVisibility(View.VISIBLE);
                                                                    autoBuy.setTextColor(getResources().getColor(R.color.white));
                                                                    final BookPay_itemResponse pay_itemResponse = new BookPay_itemResponse(json);
                                                                    recommendBooks.view_book_item_id = bookItemTablePageFactory.id;
                                                                    currentChapter = Integer.parseInt(bookItemTablePageFactory.chapter);
                                                                    maxChapter = Integer.parseInt(bookItemTablePageFactory.max_chapter);
                                                                    isJumpChapter = "1";
                                                                    bookMarkStartPosition = -1;
                                                                    bookMarkEndPosition = -1;
                                                                    bookItemTable = bookItemTablePageFactory;
                                                                    bookItemTable.is_auto_pay = "0";
                                                                    bookItemTable.is_free = "0";
                                                                    bookItemTable.commentNums = bookItemTablePageFactory.commentNums;
                                                                    SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 0);
                                                                    getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0,null,null,0);
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                } else if (confirm.equals("2")) {
                                    login();
                                } else if (confirm.equals("3")) {
                                    // Saves the chapter so onActivityResult can reload it once the
                                    // recharge screen returns result 6.
                                    tempCurrentChapter = bookItemTablePageFactory.chapter;
                                    tempMaxChapter = bookItemTablePageFactory.max_chapter;
                                    tempBookItemTable = bookItemTablePageFactory;
                                    Intent intent = new Intent(ReadBookActivity.this, TestChargeActivity.class);
                                    intent.putExtra("mParam2", "1");
                                    startActivityForResult(intent, 6);
                                } else if (confirm.equals("4")) {
                                    if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) {
                                        login();
                                        return;
                                    }
                                    if (bookItemTablePageFactory != null) {
                                        // The batch order sends this chapter's id with the chosen
                                        // count; PaybookRequest comes from getInstance and its
                                        // fields are overwritten for each order.
                                        mMoreOrderId = bookItemTablePageFactory.id;
                                        mMoreOrderNum = num;
                                        PaybookRequest paybookRequest = PaybookRequest.getInstance();
                                        paybookRequest.id = mMoreOrderId;
                                        paybookRequest.num = mMoreOrderNum;
                                        apiClient.doPaybook(paybookRequest, new ApiClient.OnSuccessListener() {
                                            @Override
                                            public void callback(JSONObject json) {
                                                if (ReadBookActivity.this == null) {
                                                    if (apiClient != null) {
                                                        apiClient.cancelRequests();
                                                    }
                                                    return;
                                                }
                                                if (ReadBookActivity.this.isFinishing()) {
                                                    if (apiClient != null) {
                                                        apiClient.cancelRequests();
                                                    }
                                                    return;
                                                }
                                                dialog.dismiss();
                                                recommendBooks.view_book_item_id = bookItemTablePageFactory.id;
                                                currentChapter = Integer.parseInt(bookItemTablePageFactory.chapter);
                                                maxChapter = Integer.parseInt(bookItemTablePageFactory.max_chapter);
                                                isJumpChapter = "1";
                                                bookMarkStartPosition = -1;
                                                bookMarkEndPosition = -1;
                                                bookItemTable = bookItemTablePageFactory;
                                                // After a batch order the record is marked as not
                                                // bought with auto-subscribe off until the refetch
                                                // brings the server's state.
                                                bookItemTable.is_auto_pay = "0";
                                                bookItemTable.is_free = "0";
                                                bookItemTable.is_pay = "0";
                                                bookItemTable.commentNums = bookItemTablePageFactory.commentNums;
                                                SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 0);
                                                getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0,null,null,0);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                        readPayDialog.show();
                    }

                } else {
                    bookItemTable = chapterInfoResponse.data.info;
                    bookItemTable.commentNums = chapterInfoResponse.data.info.commentNums;
                    showChapterRead(chapterInfoResponse.data.info, currentChapter, maxChapter,canvas,type);
                }
                // Stored per user and book; any value other than "1", including empty, is stored
                // as off.
                if (!TextUtils.isEmpty(chapterInfoResponse.data.info.is_auto_pay) && !chapterInfoResponse.data.info.is_auto_pay.equals("")) {
                    if (chapterInfoResponse.data.info.is_auto_pay.equals("1")) {
                        SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 1);
                    } else {
                        SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 0);
                    }
                } else {
                    SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 0);
                }
                // The switch icons and the auto-buy label colour mirror the reply's auto-subscribe
                // flag.
                if (chapterInfoResponse.data.info.is_auto_pay.equals("1")) {
                    ivSwitchOpen.setVisibility(View.VISIBLE);
                    ivSwitchClose.setVisibility(View.GONE);
                    autoBuy.setTextColor(getResources().getColor(R.color.bg_Main));
                } else {
                    ivSwitchClose.setVisibility(View.VISIBLE);
                    ivSwitchOpen.setVisibility(View.GONE);
                    autoBuy.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }
    /**
     * Fills the settings panel from saved settings: the brightness bar (0 to 100), the font bar (0
     * to 8), both theme grids, the day/night label, the flip-style buttons and the read-aloud
     * icon, and registers brightnessObserver, which onDestroy removes.
     */
    private void initAASet() {
        seekbarLightness.setMax(100);
        seekbarLightness.setOnSeekBarChangeListener(new SeekBarChangeListener());
        // With system brightness chosen, the saved reader brightness is not applied and the bar
        // shows the system level; otherwise the saved level is applied to the window.
        if (SettingManager.getInstance().getIsSystemBrightness()) {
            tvSystemBrightness.setBackgroundResource(R.drawable.bc_font_setting_selected);
            tvSystemBrightness.setTextColor(0xFFFF6854);
        } else {
            tvSystemBrightness.setBackgroundResource(R.drawable.bc_font_setting_unselected);
            tvSystemBrightness.setTextColor(0xFF434343);
            ScreenUtils.setScreenBrightness(SettingManager.getInstance().getReadBrightness(), this);
        }
        seekbarLightness.setProgress(SettingManager.getInstance().getIsSystemBrightness() ? ScreenUtils.getScreenBrightness() : SettingManager.getInstance().getReadBrightness());
        // Watches the system brightness setting and its descendants so the bar can follow changes
        // made outside the app.
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, brightnessObserver);
        seekbarFontSize.setMax(8);
        // Converts the saved pixel size back to a bar step: step = (size in dp − 18) / 1.5,
        // truncated. A saved 24 dp gives (24 − 18) / 1.5 = 4; 25 dp gives 4.66, truncated to 4.
        int fontSizeProgress = (int) ((ScreenUtils.pxToDpInt(SettingManager.getInstance().getReadFontSize()) - 18) / 1.5f);
        seekbarFontSize.setProgress(fontSizeProgress);
        seekbarFontSize.setOnSeekBarChangeListener(new SeekBarChangeListener());
        // The label shows the size in pixels of 18 + 1.5 × step dp, not the dp value.
        tvFontSize.setText(String.valueOf(ScreenUtils.dpToPxInt(18 + fontSizeProgress * 1.5f)));

        //夜间模式主题显示
        curTheme = CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false) ? 4 : SettingManager.getInstance().getReadTheme();
        // At night the theme is forced to 4 whatever theme is saved.
        ThemeManager.getInstance().setReaderTheme(curTheme, mRlBookReadRoot);
        //设置阅读背景图
        themes = ThemeManager.getReaderThemeDataFour(curTheme);
        // The short grid and the full grid are built from two lists for the same theme index.
        gvAdapter = new ReadThemeAdapter(ReadBookActivity.this, themes, curTheme);
        gvTheme.setAdapter(gvAdapter);
        // Picks from the short grid always leave night mode, whatever index is picked.
        gvTheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                initTheme = position;
                SettingManager.getInstance().saveReadTheme(position);

                changedMode(false, position);
            }
        });

        setThemes = ThemeManager.getReaderThemeData(curTheme);
        gvAllAdapter = new ReadThemeSetAdapter(ReadBookActivity.this, setThemes, curTheme);
        gvAllTheme.setAdapter(gvAllAdapter);
        // Only index 4 of the full grid turns night mode on; every other pick turns it off.
        gvAllTheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SettingManager.getInstance().saveReadTheme(position);
                initTheme = position;
                if (position == 4) {
                    changedMode(true, position);
                } else {
                    changedMode(false, position);
                }
            }
        });
        if (CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
            mTvBookReadMode.setText(getString(R.string.book_read_mode_day_manual_setting));
        } else {
            mTvBookReadMode.setText(getString(R.string.book_read_mode_night_manual_setting));
        }

        //翻页效果
        if (CommonSharedPreferencesUtil.getInstance().getInt("flipStyle", 1) == 0) {
            // flipStyle defaults to 1, so without a saved value the parallel button is shown as
            // selected.
            tvFlipNone.setBackgroundResource(R.drawable.bc_read_setting_selected);
            tvFlipNone.setTextColor(getResources().getColor(R.color.bg_Main));
            tvFlipParallel.setBackgroundResource(R.drawable.bc_read_setting_unselected);
            tvFlipParallel.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvFlipParallel.setBackgroundResource(R.drawable.bc_read_setting_selected);
            tvFlipParallel.setTextColor(getResources().getColor(R.color.bg_Main));
            tvFlipNone.setBackgroundResource(R.drawable.bc_read_setting_unselected);
            tvFlipNone.setTextColor(getResources().getColor(R.color.white));
        }
        // Volume-key flipping is switched on every time the panel is set up.
        SettingManager.getInstance().saveVolumeFlipEnable(true);

        //朗读开关图标
        if (SharedPrefsUtil.getInstance(getApplicationContext()).getReadNovel().equals("false")) {
            // Only the stored string "false" shows the voice-off icon; any other value shows
            // voice-on.
            ivVoice.setBackgroundResource(R.drawable.voice_off);
        } else {
            ivVoice.setBackgroundResource(R.drawable.voice_on);
        }
    }

    private void initPagerWidget() {
        // Builds the page view for the saved flip style: 0 gives OverlappedWidget, 1 and 2 both
        // give PageWidget. The flip buttons only save the style, so a change shows the next time
        // this runs.
        switch (CommonSharedPreferencesUtil.getInstance().getInt("flipStyle", 1)) {
            case 0: //无效果
                mPageWidget = new OverlappedWidget(apiClient,ReadBookActivity.this, bookId, mChapterList, new ReadListener(),bookItemTable,null);
                break;
            case 1: //平移
                mPageWidget = new PageWidget(apiClient,ReadBookActivity.this, bookId, mChapterList, new ReadListener(), bookItemTable,null);
                break;
            case 2:  //仿真
                mPageWidget = new PageWidget(apiClient,ReadBookActivity.this, bookId, mChapterList, new ReadListener(), bookItemTable,null);
                break;
        }
        // Registers for battery and clock broadcasts with the filter filled in initDatas; several
        // paths unregister it later.
        registerReceiver(receiver, intentFilter);
        // Night mode needs the night text colours at once, since changedMode only runs on a user's
        // pick.
        if (CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
            mPageWidget.setTextColor(ContextCompat.getColor(this, R.color.chapter_content_night),
                    ContextCompat.getColor(this, R.color.chapter_title_night));
        }
        // Any earlier view is removed so the frame holds exactly one page view.
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);

    }

    /**
     * Chooses where reading starts. Empty type: a chapter saved locally for the book is shown from
     * the cache with no request; otherwise the book's view_book_item_id is fetched. Types "1" and
     * "2" always fetch view_book_item_id. Any other type prefers the local record, then the
     * chapter id saved by saveBookReadItem, then view_book_item_id.
     */
    public void readCurrentChapter(String type) {
        // Read here because the auto-subscribe flag below and in later callbacks is keyed by user
        // and book.
        userId = SharedPrefsUtil.getInstance(getApplicationContext()).getuId();
        if (TextUtils.isEmpty(isJumpChapter)) {  //判断跳转哪里的章节
            if (SettingManager.getInstance().getReadBookItem(bookId) != null) {
                // The cached record supplies the chapter numbers, and since no reply arrives to
                // set them, the switch icons come from the locally stored auto-subscribe flag.
                mPageWidget.initCacheData(curTheme, bookId, SettingManager.getInstance().getReadBookItem(bookId));
                hideDialog();
                bookItemTable = SettingManager.getInstance().getReadBookItem(bookId);
                maxChapter = Integer.parseInt(bookItemTable.max_chapter);
                currentChapter = Integer.parseInt(bookItemTable.chapter);
                mPageWidget.getReadPos();
                if (SharedPrefsUtil.getInstance(getApplicationContext()).getIsAutoPay(userId, bookId) == 1) {
                    ivSwitchOpen.setVisibility(View.VISIBLE);
                    ivSwitchClose.setVisibility(View.GONE);
                    autoBuy.setTextColor(getResources().getColor(R.color.bg_Main));
                } else {
                    ivSwitchClose.setVisibility(View.VISIBLE);
                    ivSwitchOpen.setVisibility(View.GONE);
                    autoBuy.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                if (recommendBooks == null) return;
                if (TextUtils.isEmpty(recommendBooks.view_book_item_id)) {
                    ToastView.showMessage(getApplicationContext(), "章节Id为空");
                    return;
                }
                getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0,type,null,0);
            }
        } else if (isJumpChapter.equals("1")) { //点击目录切换章节跳转
            // Directory entry needs view_book_item_id; an empty id shows a toast and nothing is
            // loaded.
            if (TextUtils.isEmpty(recommendBooks.view_book_item_id)) {
                ToastView.showMessage(getApplicationContext(), "章节Id为空");
                return;
            }
            getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0,type,null,0);
        } else if (isJumpChapter.equals("2")) { //跳转到书签位置
            if (TextUtils.isEmpty(recommendBooks.view_book_item_id)) {
                ToastView.showMessage(getApplicationContext(), "章节Id为空");
                return;
            }
            getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0,type,null,0);
        } else {  //判断从哪里跳转
            if (SettingManager.getInstance().getReadBookItem(bookId) != null) {
                mPageWidget.initCacheData(curTheme, bookId, SettingManager.getInstance().getReadBookItem(bookId));
                hideDialog();
                bookItemTable = SettingManager.getInstance().getReadBookItem(bookId);
                maxChapter = Integer.parseInt(bookItemTable.max_chapter);
                // An empty chapter number here becomes 0, while the reply path in getBookTocInfo
                // uses 1.
                if (!TextUtils.isEmpty(bookItemTable.chapter)){
                    currentChapter = Integer.parseInt(bookItemTable.chapter);
                }else {
                    currentChapter = 0;
                }
                mPageWidget.getReadPos();
                if (SharedPrefsUtil.getInstance(getApplicationContext()).getIsAutoPay(userId, bookId) == 1) {
                    ivSwitchOpen.setVisibility(View.VISIBLE);
                    ivSwitchClose.setVisibility(View.GONE);
                    autoBuy.setTextColor(getResources().getColor(R.color.bg_Main));
                } else {
                    ivSwitchClose.setVisibility(View.VISIBLE);
                    ivSwitchOpen.setVisibility(View.GONE);
                    autoBuy.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                if (TextUtils.isEmpty(recommendBooks.view_book_item_id)) {
                    ToastView.showMessage(getApplicationContext(), "章节Id为空");
                    return;
                }
                // The chapter id saved by saveBookReadItem, from an earlier reply or preload, wins
                // over the book's own view_book_item_id.
                if (SettingManager.getInstance().getBookReadItem(bookId) != null) {
                    getBookTocInfo(SettingManager.getInstance().getBookReadItem(bookId), currentChapter, 0,type,null,0);
                } else {
                    getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0,type,null,0);
                }
            }
        }
    }


    /**
     * Hands a fetched chapter to the page view. It saves the chapter to the file cache and updates
     * title, record and battery. With a canvas and type from a page turn, the chapter is set on
     * that canvas; a type containing "-" refreshes the previous page. The first display after
     * startRead is reset picks the entry mode; later calls only jump when the type is "1".
     */
    private void showChapterRead(Book_itemTable bookItemTable, int current, int max,Canvas canvas,String type) {
        if (bookItemTable != null) {
            CacheManager.getInstance().saveChapterFile(bookId, current, bookItemTable);
        }

        mPageWidget.setTitle(bookItemTable.title);
        mPageWidget.setBookItemTable(bookItemTable);
        // Battery level from the receiver's last broadcast, 0 before any has arrived.
        mPageWidget.setBattery(level);
        if (type != null && canvas != null){
            mPageWidget.setCanvas(canvas,bookItemTable);
        }
        if (type != null && type.contains("-")){
            mPageWidget.setRfreshPrePage(bookItemTable);
        }
        Log.e("--------->",startRead+"," + isJumpChapter);
        // E.g. a directory pick with startRead false from its event and type "1" takes this path
        // and jumps straight to the picked chapter.
        if (!startRead) {
            startRead = true;
            currentChapter = current;
            if (!TextUtils.isEmpty(isJumpChapter) && !isJumpChapter.equals("") && isJumpChapter != null) {
                if (isJumpChapter.equals("1")) {
                    mPageWidget.jumpToChapter(curTheme,currentChapter, max, bookItemTable);
                }else if (isJumpChapter.equals("2")){
                    // The array holds chapter, start position and end position, the same layout
                    // clickBookMark uses and deleteBookMark reads.
                    mPageWidget.setPosition(new int[]{currentChapter,bookMarkStartPosition,bookMarkEndPosition}, max, bookItemTable);
                }else {
                    // A view not yet prepared is initialised; a prepared one only jumps, so a
                    // later first display after startRead was reset does not init it again.
                    if (!mPageWidget.isPrepared) {
                        mPageWidget.init(curTheme,currentChapter, max, bookItemTable);
                    } else {
                        mPageWidget.jumpToChapter(curTheme,currentChapter, max, bookItemTable);
                    }
                }
                hideDialog();
            } else {
                if (!mPageWidget.isPrepared) {
                    mPageWidget.init(curTheme,currentChapter, max, bookItemTable);
                } else {
                    mPageWidget.jumpToChapter(curTheme,currentChapter, max, bookItemTable);
                }
                hideDialog();
            }
            // Both completion flags are set after every display so the view no longer waits on
            // this chapter.
            if (!mPageWidget.getFactoryComplete()){
                mPageWidget.setFactoryComplete();
            }
            if (!mPageWidget.getFactoryUpComplete()){
                mPageWidget.setFactoryUpComplete();
            }

        } else {
            // After the first display only a directory-style jump moves the view; page turns rely
            // on the data set above.
            if (isJumpChapter.equals("1")) {
                mPageWidget.jumpToChapter(curTheme,currentChapter, max, bookItemTable);
            }
            if (!mPageWidget.getFactoryComplete()){
                mPageWidget.setFactoryComplete();
            }
            if (!mPageWidget.getFactoryUpComplete()){
                mPageWidget.setFactoryUpComplete();
            }
        }
    }
    private synchronized void hideReadBar() {
        // Hides both bars, the settings and theme panels, the bottom line and the top menu, then
        // dims the system bars.
        gone(mLlBookReadBottom, mLlBookReadTop, rlReadAaSet, viewBottomBar, menuTopNav, llThemeSet);
        hideStatusBar();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    private synchronized void showReadBar() {
        // Shows only the two bars; panels stay closed until opened from the bar.
        visible(mLlBookReadTop, mLlBookReadBottom);
        showStatusBar();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Refreshes the page seek bar each time so it reflects the chapter numbers current at that
        // moment.
        showPageSeekBar();
    }

    private synchronized void toggleReadBar() {
        // The top bar's visibility alone decides the direction of the toggle.
        boolean show = isVisible(mLlBookReadTop);
        if (show) {
            hideReadBar();
        } else {
            showReadBar();
            // The centre-tap guide shows the first time the bars open, until its overlay is
            // tapped.
            if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getCenterClickFirst())) {
                firshReadGuide();
            }
        }
    }

    @OnClick(R.id.tv_book_read_mode)
    public void onClickChangeMode() {
        gone(rlReadAaSet, llThemeSet);
        // Flips the saved night flag: entering night forces theme 4, leaving it returns to
        // initTheme, the last theme picked.
        boolean isNight = !CommonSharedPreferencesUtil.getInstance().getBoolean("isNight", false);
        if (isNight) {
            changedMode(isNight, 4);
        } else {
            changedMode(isNight, initTheme);
        }
        // ModeChangeEvent tells other subscribers that the reader's mode changed.
        EventBus.getDefault().post(new ModeChangeEvent("ModeChangeEvent"));
    }

    /**
     * Applies a theme and day or night mode. The night flag is saved and AppCompat's default night
     * mode set; a position of 0 or more becomes the theme, a negative one falls back to 4 at night
     * or the saved theme by day. The grids' selections, the view's theme, text colours, the mode
     * button's label and icon and the root background follow. E.g. position 2 by day selects entry
     * 2 in both grids and uses the chapter_content_three colours.
     */
    private void changedMode(boolean isNight, int position) {
        CommonSharedPreferencesUtil.getInstance().putBoolean("isNight", isNight);
        if (isNight) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        //夜间模式主题显示
        if (position >= 0) {
            this.position = position;
            curTheme = position;
        } else {
            curTheme = isNight ? 4 : SettingManager.getInstance().getReadTheme();
            this.position = isNight ? 4 : SettingManager.getInstance().getReadTheme();
        }

        gvAdapter.select(curTheme);
        gvAllAdapter.select(curTheme);
        mPageWidget.setTheme(curTheme);

        // Positions 0 to 9 map in order to ten colour pairs; any other value keeps the current
        // text colours.
        if (this.position == 0) {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_one),
                    ContextCompat.getColor(mContext, R.color.chapter_title_one));
        } else if (this.position == 1) {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_two),
                    ContextCompat.getColor(mContext, R.color.chapter_title_two));
        } else if (this.position == 2) {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_three),
                    ContextCompat.getColor(mContext, R.color.chapter_title_three));
        } else if (this.position == 3) {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_four),
                    ContextCompat.getColor(mContext, R.color.chapter_title_four));
        } else if (this.position == 4) {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_five),
                    ContextCompat.getColor(mContext, R.color.chapter_title_five));
        } else if (this.position == 5) {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_six),
                    ContextCompat.getColor(mContext, R.color.chapter_title_six));
        } else if (this.position == 6) {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_seven),
                    ContextCompat.getColor(mContext, R.color.chapter_title_seven));
        } else if (this.position == 7) {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_eight),
                    ContextCompat.getColor(mContext, R.color.chapter_title_eight));
        } else if (this.position == 8) {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_nine),
                    ContextCompat.getColor(mContext, R.color.chapter_title_nine));
        } else if (this.position == 9) {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_ten),
                    ContextCompat.getColor(mContext, R.color.chapter_title_ten));
        }

        // At night the button offers day mode, and by day it offers night mode.
        mTvBookReadMode.setText(getString(isNight ? R.string.book_read_mode_day_manual_setting : R.string.book_read_mode_night_manual_setting));
        Drawable drawable = ContextCompat.getDrawable(this, isNight ? R.drawable.ic_menu_mode_day_manual : R.drawable.ic_menu_mode_night_manual);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvBookReadMode.setCompoundDrawables(null, drawable, null, null);
        ThemeManager.getInstance().setReaderTheme(curTheme, mRlBookReadRoot);
    }

    @OnClick(R.id.tv_book_read_settings)
    public void setting() {
        // Acts only while the bottom bar is shown: it hides the bar and toggles the brightness and
        // font panel.
        if (isVisible(mLlBookReadBottom)) {
            gone(mLlBookReadBottom);
            if (isVisible(rlReadAaSet)) {
                gone(rlReadAaSet);
            } else {
                visible(rlReadAaSet);
            }
        }
    }

    @OnClick(R.id.tv_book_read_comment)
    public void comment() {

        // PopActivity shows the fragment placed in its static field; request code 2 gets no
        // handling in onActivityResult.
        PopActivity.gCurrentFragment = CommunityFragment.newInstance(recommendBooks.title, recommendBooks.id, "1");
        startActivityForResult(new Intent(getApplicationContext(), PopActivity.class), 2);

    }

    @OnClick(R.id.tv_book_read_toc)
    public void onClickToc() {
        // The directory gets the chapter list as JSON with the current and first chapter numbers
        // and type "0"; a pick comes back as DirectoryClickEvent.
        PopActivity.gCurrentFragment = ReadDirectoryListFragment.newInstance(new Gson().toJson(mChapterList), bookId, currentChapter, startChapter,"0");
        startActivity(new Intent(getApplicationContext(), PopActivity.class));
    }

    /**
     * Applies the system's current brightness to the window, moves the bar to it, saves it and
     * marks system brightness as chosen, which initAASet reads on the next open.
     */
    @OnClick(R.id.tv_system_brightness)
    public void setSystemBrightNess() {

        tvSystemBrightness.setBackgroundResource(R.drawable.bc_font_setting_selected);
        tvSystemBrightness.setTextColor(getResources().getColor(R.color.bg_Main));
        //设置成系统当前亮度
        ScreenUtils.setScreenBrightness(ScreenUtils.getScreenBrightness(), ReadBookActivity.this);
        seekbarLightness.setProgress(ScreenUtils.getScreenBrightness());
        SettingManager.getInstance().saveBrightness(ScreenUtils.getScreenBrightness());
        SettingManager.getInstance().setIsSystemBrightness(true);
    }


    /**
     * Steps the font down one notch; at step 0 the value -1 is ignored by calcFontSize.
     */
    @OnClick(R.id.tv_fontsize_minus)
    public void fontsizeMinus() {
        calcFontSize(seekbarFontSize.getProgress() - 1);
    }

    /**
     * Steps the font up one notch; at step 8 the value 9 is ignored by calcFontSize.
     */
    @OnClick(R.id.tv_fontsize_plus)
    public void fontsizePlus() {
        calcFontSize(seekbarFontSize.getProgress() + 1);
    }


    @OnClick(R.id.tv_default_font)
    public void fontsizeDefault() {
        tvDefaultFont.setBackgroundResource(R.drawable.bc_font_setting_selected);
        tvDefaultFont.setTextColor(getResources().getColor(R.color.bg_Main));
        // Step 4 is 18 + 4 × 1.5 = 24 dp, the middle of the 0 to 8 range.
        calcFontSize(4);
    }

    @OnClick(R.id.tv_default_bg_layout)
    public void setDefaultBg() {
        // Swaps the brightness and font panel for the background panel.
        gone(rlReadAaSet);
        visible(llThemeSet);
    }

    @OnClick(R.id.tv_flip_parallel)
    public void flipParallel() {
        // Only saves the style and marks the button; the page view built in initPagerWidget is not
        // replaced now.
        CommonSharedPreferencesUtil.getInstance().putInt("flipStyle", 1);
        tvFlipParallel.setBackgroundResource(R.drawable.bc_read_setting_selected);
        tvFlipParallel.setTextColor(getResources().getColor(R.color.bg_Main));

        tvFlipNone.setBackgroundResource(R.drawable.bc_read_setting_unselected);
        tvFlipNone.setTextColor(getResources().getColor(R.color.white));
    }

    @OnClick(R.id.tv_flip_none)
    public void flipNone() {
        CommonSharedPreferencesUtil.getInstance().putInt("flipStyle", 0);

        tvFlipNone.setBackgroundResource(R.drawable.bc_read_setting_selected);
        tvFlipNone.setTextColor(getResources().getColor(R.color.bg_Main));
        tvFlipParallel.setBackgroundResource(R.drawable.bc_read_setting_unselected);
        tvFlipParallel.setTextColor(getResources().getColor(R.color.white));
    }


    /**
     * Turns read-aloud on: saves the preference, shows the voice-on icon, closes the bars and
     * reads the page on screen. NextPageEvent calls back here after each page turn, so reading
     * continues page by page.
     */
    @OnClick(R.id.iv_voice)
    public void dottsReader() {
        SharedPrefsUtil.getInstance(getApplicationContext()).setReadNovel("true");
        ivVoice.setBackgroundResource(R.drawable.voice_on);
        visible(mLlBookReadTop);
        hideReadBar();
        doTts();
    }

    @OnClick(R.id.iv_menu)
    public void openCommunity(){
        PopActivity.gCurrentFragment = CommunityFragment.newInstance(recommendBooks.title, recommendBooks.id, "1");
        startActivityForResult(new Intent(getApplicationContext(), PopActivity.class), 2);
    }

    @OnClick(R.id.iv_inside_catalog)
    public void showMenu(){
        if (isVisible(menuTopNav)){
            menuTopNav.setVisibility(View.GONE);
        }else {
            menuTopNav.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.menu_buy)
    public void autoBuy(){
        // The stored auto-subscribe flag for this user and book decides whether the tap turns it
        // off or on.
        if (SharedPrefsUtil.getInstance(getApplicationContext()).getIsAutoPay(userId, bookId) == 1) {  //已开通自动订阅
            clickCloseAutoSub();
        }else {
            clickOpenAutoSub();
        }
    }

    @OnClick(R.id.menu_share)
    public void menuShare(){
        // The shared text is the title followed directly by a book link built from bookId.
        String url = "https://share.novelapp.example/bookdetail?id=" + bookId;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, recommendBooks.title+url);
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    @OnClick(R.id.btn_error)
    public void menuError(){
        // Opens the error report and closes the top menu if it is open.
        initErrorDialog();
        if (isVisible(menuTopNav)) {
            menuTopNav.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.menu_detail)
    public void bookDetail(){
        PopActivity.gCurrentFragment = BookDetailTotalFragment.newInstance(recommendBooks.title, bookId, "0");
        startActivity(new Intent(getApplicationContext(), PopActivity.class));
        hideReadBar();
    }

    /**
     * Handles a chapter picked in the directory: stops battery and clock updates by unregistering
     * the receiver (ignoring failures), takes the chapter number and startRead from the event,
     * shows loading, fetches by the picked chapter id and closes the bars.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickDirectory(DirectoryClickEvent directoryClickEvent) {
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {

        }
        currentChapter = directoryClickEvent.getCurrentChapter();
        startRead = directoryClickEvent.isStartRead();
        showDialog();
        readClickChapter(maxChapter,null, directoryClickEvent.getChapterId());
        hideReadBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(FinishEvent finishEvent){
        finish();
    }

    /**
     * With a null type and position 0 the request is keyed by chapterId; isDirectoryEvent makes
     * the callback post a shelf refresh.
     */
    public void readClickChapter(int max,String type, String chapterId) {
        isDirectoryEvent = true;
        getBookTocInfo(chapterId, currentChapter, max,type,null,0);
    }

    //滑动进度条事件收集
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickSeek(SeekbarClickEvent seekbarClickEvent){
        // Handles a jump to a chapter number, posted by the page seek bar and the previous and
        // next icons. Position 1 keys the request by book_id and number: releasing the seek bar at
        // 37 asks for chapter 37 of that book. The chapter string must be numeric for parseInt.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
        }
        startRead = seekbarClickEvent.isStartRead();
        showDialog();
        isDirectoryEvent = true;
        getBookTocInfo(seekbarClickEvent.getBookId(), Integer.parseInt(seekbarClickEvent.getCurrentChapter()), maxChapter,null,null,1);
        hideReadBar();
    }

    //点击书签
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickBookMark(final BookMarkClickEvent bookMarkClickEvent){
        // Fetches the bookmarked chapter by id and places the view at the bookmark's start and
        // end; unlike getBookTocInfo, this path does no payment check and writes no cache file.
        showDialog();
        BookItem_infoRequest bookItemInfoRequest = new BookItem_infoRequest();
        bookItemInfoRequest.id = bookMarkClickEvent.getChapterId();
        apiClient.doBookItem_info(bookItemInfoRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                if (ReadBookActivity.this == null) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                if (ReadBookActivity.this.isFinishing()) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                ivAddMark.setBackgroundResource(R.drawable.icon_bookmark_selected);

                final BookItem_infoResponse chapterInfoResponse = new BookItem_infoResponse(json);
                bookItemTable = chapterInfoResponse.data.info;
                currentChapter = bookMarkClickEvent.getChapter();
                mPageWidget.setTitle(chapterInfoResponse.data.info.title);
                mPageWidget.setBookItemTable(chapterInfoResponse.data.info);
                mPageWidget.setPosition(new int[]{bookMarkClickEvent.getChapter(),bookMarkClickEvent.getStartPos(),bookMarkClickEvent.getEndPos()}, Integer.parseInt(chapterInfoResponse.data.info.max_chapter), chapterInfoResponse.data.info);
               hideReadBar();
               dismissDialog();
            }
        });
    }
    //删除书签
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteBookMark(DeleteBookMarkClickEvent deleteBookMarkClickEvent){
        // Clears the bookmark icon only when the deleted bookmark belongs to the chapter on record
        // and starts where the current page starts; index 1 of getReadPos is the start position.
        if (mPageWidget.getReadPos()[1] == deleteBookMarkClickEvent.getStartPos() && deleteBookMarkClickEvent.getChapterId().equals(bookItemTable.id)){
            ivAddMark.setBackgroundResource(R.drawable.icon_bookmark_unselected);
        }
    }

    /**
     * Builds and shows the error report dialog. Six reasons with ids 1 to 6 fill a grid and the
     * adapter toggles chosen ids into adviceData. Submit sends the ids, the typed text, the book,
     * the book's view_book_item_id and the latest account name, and on reply closes the progress
     * and report dialogs.
     */
    private void initErrorDialog() {
        adviceData = new ArrayList<>();
        mList = new ArrayList<>();
        mList.add(new AdviceBean("1", "章节顺序错乱"));
        mList.add(new AdviceBean("2", "错别字较多"));
        mList.add(new AdviceBean("3", "排版不工整"));
        mList.add(new AdviceBean("4", "内容重复或缺失"));
        mList.add(new AdviceBean("5", "人物名称不对应"));
        mList.add(new AdviceBean("6", "不能购买"));
        dialog = new Dialog(ReadBookActivity.this, R.style.dialog);
        dialog.setContentView(R.layout.layout_error_feedback);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        // The dialog spans the full screen width with its height fitted to content.
        p.width = getResources().getDisplayMetrics().widthPixels;    //设置宽度
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;  //设置高度
        p.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(p);
        ImageView mImageViewClose = dialog.findViewById(R.id.iv_close);
        GridView mGridView = dialog.findViewById(R.id.gv_channel);
        TextView mTextView = dialog.findViewById(R.id.error_title);
        // The title names the book and the chapter on record, so a chapter must have been loaded
        // first.
        mTextView.setText("您确定要反馈《" + recommendBooks.title + "》" + bookItemTable.title + "出现的错误问题吗？");
        final EditText mSuggestion = dialog.findViewById(R.id.edit_suggestion);
        Button mBtnSubmit = dialog.findViewById(R.id.btn_submit);
        mImageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mGridViewAdapter = new AdviceGridViewAdapter(ReadBookActivity.this, mList, adviceData);
        mGridView.setAdapter(mGridViewAdapter);
        //设置各个控件点击响应
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mGridViewAdapter.choiceState(position);
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String advice = "";
                // Ids are joined with a trailing comma in adviceData order: reasons 2 and 5 give
                // "2,5,"; with none chosen an empty string is sent.
                for (int i = 0; i < adviceData.size(); i++) {
                    advice = advice + adviceData.get(i) + ",";
                }
                String feedback = mSuggestion.getText().toString().trim();
                final MyProgressDialog2 progressDialog = new MyProgressDialog2(ReadBookActivity.this, "正在提交反馈");
                progressDialog.show();
                BookFeedbackAddRequest bookFeedbackAddRequest = new BookFeedbackAddRequest();
                bookFeedbackAddRequest.type = advice;
                bookFeedbackAddRequest.info = feedback;
                bookFeedbackAddRequest.book_id = recommendBooks.id;
                bookFeedbackAddRequest.item_id = recommendBooks.view_book_item_id;
                // A missing account name is sent as an empty string rather than left unset.
                if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getLatestAccount())) {
                    bookFeedbackAddRequest.username = SharedPrefsUtil.getInstance(getApplicationContext()).getLatestAccount();
                } else {
                    bookFeedbackAddRequest.username = "";
                }
                apiClient.doBookFeedbackAdd(bookFeedbackAddRequest, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject json) {
                        if (ReadBookActivity.this == null) {
                            if (apiClient != null) {
                                apiClient.cancelRequests();
                            }
                            return;
                        }

                        if (ReadBookActivity.this.isFinishing()) {
                            if (apiClient != null) {
                                apiClient.cancelRequests();
                            }
                            return;
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastView.showMessage(getApplicationContext(), "提交成功");
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    private BookShelfDialog bookShelfDialog;

    /**
     * Offered when leaving a book that is not on the shelf. Confirm leaves without adding: shelf
     * refresh, RESULT_CANCELED, finish. The other choice needs a session (else login opens), then
     * adds the book with a favs request of type "1" and on reply refreshes the shelf and finishes
     * with RESULT_OK.
     */
    private void showJoinBookShelfDialog(final BookTable bookTable) {
        bookShelfDialog = new BookShelfDialog(this, R.style.dialog, new BookShelfDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (bookShelfDialog != null && bookShelfDialog.isShowing()) {
                        bookShelfDialog.dismiss();
                    }
                    EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) {
                        login();
                        return;
                    }
                    if (bookTable == null) {
                        return;
                    }
                    final MyProgressDialog2 progressDialog = new MyProgressDialog2(ReadBookActivity.this, "正在加入书架");
                    progressDialog.show();
                    BookFavsRequest favsRequest = new BookFavsRequest();
                    favsRequest.book_id = bookTable.id;
                    favsRequest.type = "1";
                    apiClient.doBookFavs(favsRequest, new ApiClient.OnSuccessListener() {
                        @Override
                        public void callback(JSONObject json) {
                            if (ReadBookActivity.this == null) {
                                if (apiClient != null) {
                                    apiClient.cancelRequests();
                                }
                                return;
                            }

                            if (ReadBookActivity.this.isFinishing()) {
                                if (apiClient != null) {
                                    apiClient.cancelRequests();
                                }
                                return;
                            }
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            ToastView.showMessage(getApplicationContext(), "加入书架成功");
                            EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
                            if (bookShelfDialog != null && bookShelfDialog.isShowing()) {
                                bookShelfDialog.dismiss();
                            }
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        });
        bookShelfDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes come from this class: 2 for the community screen, 6 for the recharge
        // screen, 10 for login.
        switch (requestCode) {
            case 2:
                break;
            case 6:
                // Result 6 after recharge reloads the chapter saved in the temp fields.
                if (resultCode == 6) {
                    if (chargeDialog != null && chargeDialog.isShowing()) {
                        chargeDialog.dismiss();
                    }
                    // Only paths that stored tempBookItemTable (pay option "3" and
                    // onChapterFreeByAutoPayNoMoney) give a chapter here; with none nothing is
                    // fetched.
                    bookItemTable = tempBookItemTable;
                    if (bookItemTable == null) return;
                    if (TextUtils.isEmpty(bookItemTable.id)) {
                        ToastView.showMessage(getApplicationContext(), "章节Id为空");
                        return;
                    }
                    // Saved numbers replace the current and maximum chapter only when both are
                    // present.
                    if (TextUtils.isEmpty(tempCurrentChapter) || TextUtils.isEmpty(tempMaxChapter)) {
                        getBookTocInfo(bookItemTable.id, currentChapter, maxChapter,null,null,0);
                    } else {
                        currentChapter = Integer.parseInt(tempCurrentChapter);
                        maxChapter = Integer.parseInt(tempMaxChapter);
                        getBookTocInfo(bookItemTable.id, currentChapter, maxChapter,null,null,0);
                    }
                } else if (resultCode == 7) {
                    // Result 7 only closes the recharge prompt.
                    if (chargeDialog != null && chargeDialog.isShowing()) {
                        chargeDialog.dismiss();
                    }
                }
                break;
            case 10:
                // After login (result 10) the chapter record is fetched again to refresh shelf
                // state, discounts and the saved read item; the page is not redrawn.
                if (resultCode == 10) {
                    if (bookShelfDialog != null && bookShelfDialog.isShowing()) {
                        bookShelfDialog.dismiss();
                    }
                    final MyProgressDialog2 myProgressDialog2 = new MyProgressDialog2(ReadBookActivity.this, getResources().getString(R.string.text_load));
                    myProgressDialog2.show();
                    bookItemInfoRequest = new BookItem_infoRequest();
                    // With no chapter on record the request goes out with no id set.
                    if (bookItemTable != null) {
                        bookItemInfoRequest.id = bookItemTable.id;
                    }
                    apiClient.doBookItem_info(bookItemInfoRequest, new ApiClient.OnSuccessListener() {
                        @Override
                        public void callback(JSONObject json) {
                            if (ReadBookActivity.this == null) {
                                if (apiClient != null) {
                                    apiClient.cancelRequests();
                                }
                                return;
                            }
                            if (ReadBookActivity.this.isFinishing()) {
                                if (apiClient != null) {
                                    apiClient.cancelRequests();
                                }
                                return;
                            }
                            final BookItem_infoResponse chapterInfoResponse = new BookItem_infoResponse(json);
                            if (!TextUtils.isEmpty(chapterInfoResponse.data.info.is_favs) && !chapterInfoResponse.data.info.is_favs.equals("")) {
                                isFavs = chapterInfoResponse.data.info.is_favs;
                            } else {
                                isFavs = "0";
                            }
                            disForty = chapterInfoResponse.data.discount.forty;
                            disHundred = chapterInfoResponse.data.discount.hundred;
                            disAll = chapterInfoResponse.data.discount.all;
                            if (myProgressDialog2 != null && myProgressDialog2.isShowing()) {
                                myProgressDialog2.dismiss();
                            }
                            if (!TextUtils.isEmpty(chapterInfoResponse.data.info.book_id) && !TextUtils.isEmpty(chapterInfoResponse.data.info.id)) {
                                SettingManager.getInstance().saveBookReadItem(chapterInfoResponse.data.info.book_id, chapterInfoResponse.data.info.id);
                            }
                        }
                    });
                }
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                toggleReadBar();
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Back first closes the settings panel, then the bars, consuming the key each
                // time.
                if (isVisible(rlReadAaSet)) {
                    gone(rlReadAaSet);
                    return true;
                } else if (isVisible(mLlBookReadBottom)) {
                    hideReadBar();
                    return true;
                }
                // With panels closed, a book on the shelf posts a shelf refresh and falls through
                // to default so the normal back handling runs; a book not on the shelf shows the
                // add-to-shelf dialog and consumes the key.
                if (TextUtils.isEmpty(isFavs) || isFavs.equals("1")) {
                   EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
                } else {
                    showJoinBookShelfDialog(recommendBooks);
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the speech engine if read-aloud was used.
        if (tts != null) tts.shutdown();
        // Clears the first-enter flag kept in SharedPrefsUtil.
        SharedPrefsUtil.getInstance(getApplicationContext()).setFirstEnterBook(null);
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        // Removes every subscription made in initDatas, so events posted after this do not reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        getContentResolver().unregisterContentObserver(brightnessObserver);
        // The receiver may already be unregistered and null after a flip, directory pick or seek,
        // so the call is wrapped and any exception ignored.
        try {
            unregisterReceiver(receiver);
            receiver = null;
        } catch (Exception e) {

        }
        // Drops references to page bitmaps and canvases, including those held by the FileManager
        // and ThemeManager singletons, so they are not kept after the activity ends.
        if (mPageWidget.mCurrentPageCanvas != null){
            mPageWidget.mCurrentPageCanvas = null;
        }
        if (mPageWidget.mNextPageCanvas != null){
            mPageWidget.mNextPageCanvas = null;
        }
        if (mPageWidget.mCurPageBitmap != null){
            mPageWidget.mCurPageBitmap = null;
        }
        if (mPageWidget.mNextPageBitmap != null){
            mPageWidget.mNextPageBitmap = null;
        }
        if (FileManager.getInstance().bitmap != null){
            FileManager.getInstance().bitmap = null;
        }
        if (ThemeManager.getInstance().bmp != null){
            ThemeManager.getInstance().bmp = null;
        }
        decorView = null;
        themes = null;
        gvAdapter = null;

        recommendBooks = null;
        bookItemTable = null;
        bookId = null;
        isJumpChapter = null;
        isFavs = null;
        // Only requests a collection; the runtime may ignore it.
        System.gc();
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        // Back icon: like the back key with panels closed, but for a book on the shelf it also
        // closes any open shelf or pay dialog and finishes with RESULT_CANCELED.
        if (TextUtils.isEmpty(isFavs) || isFavs.equals("1")) {
            if (bookShelfDialog != null && bookShelfDialog.isShowing()) {
                bookShelfDialog.dismiss();
            }
            if (readPayDialog != null && readPayDialog.isShowing()){
                readPayDialog.dismiss();
            }
            EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
            setResult(RESULT_CANCELED);
            finish();
        } else {
            showJoinBookShelfDialog(recommendBooks);
        }
    }
    @OnClick(R.id.iv_next)
    public void onNextClick() {
        // Moves one chapter on through the SeekbarClickEvent that clickSeek in this activity
        // receives. Chapter 9 of 10 posts "10"; at 10 of 10 only a toast appears.
        if ((currentChapter + 1 <= maxChapter)) {
            gone(mLlBookReadTop);
            visible(mLlBookReadBottom);
            isSeekBar = true;
            EventBus.getDefault().post(new SeekbarClickEvent(bookId, String.valueOf(currentChapter + 1), false));
        } else {
            Toast.makeText(this, "最后一页啦！", Toast.LENGTH_SHORT).show();
        }
    }
    @OnClick(R.id.iv_pre)
    public void onPreClick() {

        // Chapter 1 is the first: from chapter 2 it posts "1", at chapter 1 only a toast appears.
        if (currentChapter > 1) {
            gone(mLlBookReadTop);
            visible(mLlBookReadBottom);
            isSeekBar = true;
            EventBus.getDefault().post(new SeekbarClickEvent(bookId, String.valueOf(currentChapter - 1), false));
        } else {
            Toast.makeText(this, "没有上一页啦！", Toast.LENGTH_SHORT).show();
        }
    }
    @OnClick(R.id.page_seekBar)
    public void onSeekbarClick() {
            // Keeps the bottom bar open and sets isSeekBar so the coming jump skips the shelf
            // refresh.
            gone(mLlBookReadTop);
            visible(mLlBookReadBottom);
            isSeekBar = true;
    }

    /**
     * Kept so onActivityResult can close it when the recharge screen returns.
     */
    ChargeDialog chargeDialog;


    /**
     * Only the latest pay dialog is held; onResume refreshes it with the user once a session
     * exists.
     */
    ReadPayDialog readPayDialog;

    /**
     * 关闭订阅
     */
    private void clickCloseAutoSub() {
        // Turns auto-subscribe off for this book by sending is_pay "0" with the current chapter
        // id, then shows the switch as off and stores 0 for the user and book. Needs a session;
        // otherwise the login screen opens.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) {
            login();
            return;
        }
        BookBook_user_addRequest book_user_addRequest = new BookBook_user_addRequest();
        book_user_addRequest.book_id = recommendBooks.id;
        book_user_addRequest.item_id = bookItemTable.id;
        book_user_addRequest.is_pay = "0";
        apiClient.doBookBook_user_add(book_user_addRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                if (ReadBookActivity.this == null) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                if (ReadBookActivity.this.isFinishing()) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                ivSwitchOpen.setVisibility(View.GONE);
                ivSwitchClose.setVisibility(View.VISIBLE);
                autoBuy.setTextColor(getResources().getColor(R.color.white));
                SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 0);
            }
        });

    }

    //点击开启自动订阅
    private void clickOpenAutoSub() {

        // Turns auto-subscribe on by sending is_pay "1" with the current chapter id, then shows
        // the switch as on and stores 1 for the user and book; without a session the login screen
        // opens.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) {
            login();
            return;
        }
        BookBook_user_addRequest book_user_addRequest = new BookBook_user_addRequest();
        book_user_addRequest.book_id = recommendBooks.id;
        book_user_addRequest.item_id = bookItemTable.id;
        book_user_addRequest.is_pay = "1";
        apiClient.doBookBook_user_add(book_user_addRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                if (ReadBookActivity.this == null) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                if (ReadBookActivity.this.isFinishing()) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                ivSwitchOpen.setVisibility(View.VISIBLE);
                ivSwitchClose.setVisibility(View.GONE);
                autoBuy.setTextColor(getResources().getColor(R.color.bg_Main));
                SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 1);
            }
        });

    }

    /**
     * Fetches the chapter the page view asks to preload and stores it without showing it:
     * discounts are updated, the record is saved in SettingManager, the saved read item moves to
     * this chapter id, and the chapter file is written under its number.
     */
    private void initPreLoadNextChapter(final String bookId, final String chapterId, final Book_itemTable table) {
        BookItem_infoRequest bookItemInfoRequest = new BookItem_infoRequest();
        bookItemInfoRequest.id = chapterId;
        apiClient.doBookItem_info(bookItemInfoRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                if (ReadBookActivity.this == null) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                if (ReadBookActivity.this.isFinishing()) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                final BookItem_infoResponse chapterInfoResponse = new BookItem_infoResponse(json);
                disForty = chapterInfoResponse.data.discount.forty;
                disHundred = chapterInfoResponse.data.discount.hundred;
                disAll = chapterInfoResponse.data.discount.all;
                SettingManager.getInstance().saveBookItem(bookId,chapterId,chapterInfoResponse.data.info);
                SettingManager.getInstance().saveBookReadItem(bookId,chapterId);
                // The reply's comment count is copied onto the record before caching, so the
                // cached chapter carries it.
                chapterInfoResponse.data.info.commentNums = chapterInfoResponse.data.comment_count;
                // An empty chapter number is cached as chapter 1.
                if (TextUtils.isEmpty(chapterInfoResponse.data.info.chapter) || chapterInfoResponse.data.info.chapter.equals("")) {
                    CacheManager.getInstance().saveChapterFile(bookId, 1, chapterInfoResponse.data.info);
                } else {
                    CacheManager.getInstance().saveChapterFile(bookId, Integer.parseInt(chapterInfoResponse.data.info.chapter), chapterInfoResponse.data.info);
                }
            }
        });
    }
    /**
     * Same as initPreLoadNextChapter for the chapter before, except the file is written before the
     * SettingManager entries.
     */
    private void initPreLoadUPChapter(final String bookId, final String chapterId, final Book_itemTable table) {
        BookItem_infoRequest bookItemInfoRequest = new BookItem_infoRequest();
        bookItemInfoRequest.id = chapterId;
        apiClient.doBookItem_info(bookItemInfoRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                if (ReadBookActivity.this == null) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                if (ReadBookActivity.this.isFinishing()) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                final BookItem_infoResponse chapterInfoResponse = new BookItem_infoResponse(json);
                disForty = chapterInfoResponse.data.discount.forty;
                disHundred = chapterInfoResponse.data.discount.hundred;
                disAll = chapterInfoResponse.data.discount.all;
                chapterInfoResponse.data.info.commentNums = chapterInfoResponse.data.comment_count;
                if (TextUtils.isEmpty(chapterInfoResponse.data.info.chapter) || chapterInfoResponse.data.info.chapter.equals("")) {
                    CacheManager.getInstance().saveChapterFile(bookId, 1, chapterInfoResponse.data.info);
                } else {
                    CacheManager.getInstance().saveChapterFile(bookId, Integer.parseInt(chapterInfoResponse.data.info.chapter), chapterInfoResponse.data.info);
                }
                SettingManager.getInstance().saveBookItem(bookId,chapterId,chapterInfoResponse.data.info);
                SettingManager.getInstance().saveBookReadItem(bookId,chapterId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a session and a pay dialog open or kept, the dialog is refreshed with the current
        // user, e.g. after a login or recharge screen returns.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession()) && readPayDialog != null){
            readPayDialog.initRefresh(UserController.getInstance().getUser());

        }
        // Pairs with MobclickAgent.onPause for session analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Accepts steps 0 to 8 only and maps a step to 18 + 1.5 × step dp: 0 gives 18 dp, 4 gives 24
     * dp, 8 gives 30 dp. The view gets the size in pixels and the label shows that pixel value.
     */
    private void calcFontSize(int value) {
        if (value >= 0 && value <= 8) {
            seekbarFontSize.setProgress(value);
            float size = 18 + value * 1.5f;
            mPageWidget.setFontSize(ScreenUtils.dpToPxInt(size));
            tvFontSize.setText(String.valueOf(ScreenUtils.dpToPxInt(size)));
        }
    }

    /**
     * 拖动进度条调整字号和亮度
     */
    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags count, so setProgress calls from initAASet, calcFontSize or
            // brightnessObserver do not feed back into settings.
            if (seekBar.getId() == seekbarFontSize.getId() && fromUser) {
                calcFontSize(progress);
            } else if (seekBar.getId() == seekbarLightness.getId() && fromUser) {
                // A drag while SettingManager reports auto brightness changes nothing; otherwise
                // it sets the window, saves the level and drops the system-brightness choice.
                if (!SettingManager.getInstance().isAutoBrightness()){
                    ScreenUtils.setScreenBrightness(progress, ReadBookActivity.this);
                    SettingManager.getInstance().saveBrightness(progress);
                    SettingManager.getInstance().setIsSystemBrightness(false);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Set to null once unregistered so later paths skip it.
     */
    private Receiver receiver = new Receiver();
    private IntentFilter intentFilter = new IntentFilter();
    /**
     * Last battery percentage broadcast, passed to the view with each chapter shown.
     */
    int level;
    /**
     * Clock text for the page footer, in 24-hour hours and minutes.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

    /**
     * Lays the first-use guide over the reader; a tap stores the flag that stops configViews
     * showing it again and removes the overlay.
     */
    public void firshEnterGuide() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        final View enterView = getLayoutInflater().inflate(R.layout.first_enter_guide, null);
        mRlBookReadRoot.addView(enterView, params);
        enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtil.getInstance(getApplicationContext()).setReadFirst("1");
                mRlBookReadRoot.removeView(enterView);
            }
        });
    }

    /**
     * Lays the centre-tap guide over the reader; a tap stores the flag checked by toggleReadBar
     * and removes the overlay.
     */
    public void firshReadGuide() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        final View enterView = getLayoutInflater().inflate(R.layout.first_read_guide, null);
        mRlBookReadRoot.addView(enterView, params);
        enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtil.getInstance(getApplicationContext()).setCenterClickFirst("1");
                mRlBookReadRoot.removeView(enterView);
            }
        });
    }

    private FrameLayout mBookCover;
    private ImageView mBookCoverImg;
    private TextView mBookCoverAuthor;
    private TextView mBookCoverName;
    /**
     * Lays a cover page over the reader with the book's author, title and, when an image address
     * is given, its image; a tap removes it. The lookups run on the activity after the overlay is
     * added, so they find the ids inside it. Each call inflates and adds a new overlay.
     */
    public void bookCover() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        final View bookCoverView = getLayoutInflater().inflate(R.layout.book_cover, null);
        mRlBookReadRoot.addView(bookCoverView, params);
        mBookCover = findViewById(R.id.book_cover);
        mBookCoverImg = findViewById(R.id.cover_img);
        mBookCoverAuthor = findViewById(R.id.cover_author);
        mBookCoverName = findViewById(R.id.cover_name);

        mBookCoverAuthor.setText(recommendBooks.author);
        mBookCoverName.setText(recommendBooks.title);
        if (!TextUtils.isEmpty(recommendBooks.img)){
            ImageUtils.loadImg(mContext,mBookCoverImg,recommendBooks.img);
        }
        bookCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlBookReadRoot.removeView(bookCoverView);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(StatusEvent event){
        // Any StatusEvent turns auto-subscribe off for this book, with the same session check as
        // the menu action.
        clickCloseAutoSub();
    }
    /**
     * With a position other than 0 the request is keyed by book_id and the chapter number, as a
     * seek-bar jump is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenEvent(OpenEvent event){
        getBookTocInfo(event.getBookId(), event.getChapter(), 0,null,null,1);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNextPageEvent(NextPageEvent event){
            // Posted by turnPageAfterTts once the next page is shown, so read-aloud continues on
            // the new page.
            dottsReader();
    }

    /**
     * Receives the page view's callbacks and keeps the activity's chapter fields, neighbour
     * fetches, preloading and pay dialogs in step with it.
     */
    private class ReadListener implements OnReadStateChangeListener {
        @Override
        public void onChapterChanged(int chapter, int maxChapter, final Book_itemTable table, String type, final Canvas canvas) {
            LogUtils.i("onChapterChanged:" + chapter);
            // Leaving a bookmark entry: the stored type of the last non-bookmark entry replaces
            // "2", so later chapters are not placed at the bookmark range.
            if (isJumpChapter.equals("2")){
                isJumpChapter = SharedPrefsUtil.getInstance(getApplicationContext()).getJumpType();
            }

            currentChapter = chapter;
            // ReadListenEvent carries the new chapter number to other subscribers.
            EventBus.getDefault().post(new ReadListenEvent("" + currentChapter));
            // A null type means the widget already had the chapter and only the number is tracked.
            // A typed change fetches the neighbour chapter through the current bookItemTable's
            // up_id or next_id, not through table.id.
            if (type != null){
                getBookTocInfo(table.id, currentChapter, maxChapter,type,canvas,0);
            }
        }

        @Override
        public void onPageChanged(int chapter, int page) {
            LogUtils.i("onPageChanged:" + chapter + "-" + page);
        }

        @Override
        public void onLoadChapterFailure(int chapter, int maxChapter, final Book_itemTable table, String type) {
            LogUtils.i("onLoadChapterFailure:" + chapter);
            if (isJumpChapter.equals("2")){
                isJumpChapter = SharedPrefsUtil.getInstance(getApplicationContext()).getJumpType();
            }
            // A retry needs a chapter on record with an id; otherwise the failure is only logged.
            if (bookItemTable == null) return;
            if (TextUtils.isEmpty(bookItemTable.id)) return;
            // startRead is reset so the reply takes showChapterRead's first-display path. The
            // number is bumped, e.g. failure at 5 records 6, but the request uses bookItemTable's
            // up_id or next_id when a type is given, else its id, and the reply sets the real
            // number.
            startRead = false;
            currentChapter = chapter + 1;
            getBookTocInfo(bookItemTable.id, currentChapter, maxChapter,type,null,0);
        }

        @Override
        public void onCenterClick() {
            LogUtils.i("onCenterClick");
            toggleReadBar();
        }

        @Override
        public void onFlip() {
            // Any flip closes the bars; the first flip also stops battery and clock updates by
            // unregistering the receiver.
            hideReadBar();
            if (receiver != null) {
                unregisterReceiver(receiver);
                receiver = null;
            }
        }

        @Override
        public void onCacheReadListener(String bookId, String chapter_id, Book_itemTable table) {
            if (isJumpChapter.equals("2")){
                isJumpChapter = SharedPrefsUtil.getInstance(getApplicationContext()).getJumpType();
            }
            // chapter_id is parsed as the chapter number; the record and book id the view reports
            // become the activity's own.
            currentChapter = Integer.parseInt(chapter_id);
            ReadBookActivity.this.bookItemTable = table;
            ReadBookActivity.this.bookId = bookId;
            EventBus.getDefault().post(new ReadListenEvent("" + currentChapter));
        }

        @Override
        public void preLoadNextChapterListener(String bookId, String chapter_id, Book_itemTable table) {
            // Preloading goes through the activity because the API client and SettingManager
            // writes live here.
            initPreLoadNextChapter(bookId,chapter_id,table);
        }
        @Override
        public void preLoadUPChapterListener(String bookId, String chapter_id, Book_itemTable table) {
            initPreLoadUPChapter(bookId,chapter_id,table);
        }

        @Override
        public void onChapterFreeByNoAutoPay(String bookId, final Book_itemTable table) {
            // Opens the pay dialog for a chapter reached by paging with auto-subscribe off, using
            // the unpaid count and discounts from the last chapter reply. Choices work as in
            // getBookTocInfo, except a non-empty is_pay always pays without the recharge check
            // and, after a single purchase, read-aloud restarts when it is switched on.
            if (readPayDialog != null && readPayDialog.isShowing()) {
                readPayDialog.dismiss();
            }
            Log.e("readPayDialog","readPayDialog");
            readPayDialog = new ReadPayDialog(apiClient, ReadBookActivity.this, R.style.dialog, table, recommendBooks.title, unPayNum, disForty, disHundred, disAll, new ReadPayDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, Book_itemTable bookItemTablePageFactory, String confirm, boolean ischeck, String num) {
                    if (confirm.equals("1")) {
                        Log.e("readPayDialog","readPayDialog--1");
                        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) {
                            login();
                            return;
                        }
                        if (bookItemTablePageFactory != null) {
                            if (TextUtils.isEmpty(bookItemTablePageFactory.is_pay)) {
                                BookPay_itemRequest pay_itemRequest = new BookPay_itemRequest();
                                pay_itemRequest.id = bookItemTablePageFactory.id;
                                apiClient.doBookPay_item(pay_itemRequest, new ApiClient.OnSuccessListener() {
                                    @Override
                                    public void callback(JSONObject json) {
                                        if (ReadBookActivity.this == null) {
                                            if (apiClient != null) {
                                                apiClient.cancelRequests();
                                            }
                                            return;
                                        }

                                        if (ReadBookActivity.this.isFinishing()) {
                                            if (apiClient != null) {
                                                apiClient.cancelRequests();
                                            }
                                            return;
                                        }
                                        // A checked box sends is_pay "1", turning auto-subscribe
                                        // on with this purchase.
                                        if (ischeck) {
                                            Log.e("readPayDialog","readPayDialog--1-isChecked");
                                            BookBook_user_addRequest book_user_addRequest = new BookBook_user_addRequest();
                                            book_user_addRequest.book_id = recommendBooks.id;
                                            book_user_addRequest.item_id = bookItemTablePageFactory.id;
                                            book_user_addRequest.is_pay = "1";
                                            apiClient.doBookBook_user_add(book_user_addRequest, new ApiClient.OnSuccessListener() {
                                                @Override
                                                public void callback(JSONObject json) {
                                                    if (ReadBookActivity.this == null) {
                                                        if (apiClient != null) {
                                                            apiClient.cancelRequests();
                                                        }
                                                        return;
                                                    }
                                                    if (ReadBookActivity.this.isFinishing()) {
                                                        if (apiClient != null) {
                                                            apiClient.cancelRequests();
                                                        }
                                                        return;
                                                    }
                                                    dialog.dismiss();
                                                    ivSwitchOpen.setVisibility(View.VISIBLE);
                                                    ivSwitchClose.setVisibility(View.GONE);
                                                    autoBuy.setTextColor(getResources().getColor(R.color.bg_Main));
                                                    final BookPay_itemResponse pay_itemResponse = new BookPay_itemResponse(json);
                                                    recommendBooks.view_book_item_id = bookItemTablePageFactory.id;
                                                    currentChapter = Integer.parseInt(bookItemTablePageFactory.chapter);
                                                    maxChapter = Integer.parseInt(bookItemTablePageFactory.max_chapter);
                                                    isJumpChapter = "1";
                                                    bookMarkStartPosition = -1;
                                                    bookMarkEndPosition = -1;

                                                    bookItemTable = bookItemTablePageFactory;
                                                    bookItemTable.is_auto_pay = "1";
                                                    bookItemTable.is_free = "0";
                                                    bookItemTable.commentNums = bookItemTablePageFactory.commentNums;
                                                    SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 1);
                                                    getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0,null,null,0);
                                                    // When read-aloud is on, reading resumes on the
                                                    // bought chapter.
                                                    if (SharedPrefsUtil.getInstance(getApplicationContext()).getReadNovel().equals("true")){
                                                        dottsReader();
                                                    }
                                                }
                                            });
                                        } else {
                                            Log.e("readPayDialog","readPayDialog--1-unChecked");
                                            BookBook_user_addRequest book_user_addRequest = new BookBook_user_addRequest();
                                            book_user_addRequest.book_id = recommendBooks.id;
                                            book_user_addRequest.item_id = bookItemTablePageFactory.id;
                                            book_user_addRequest.is_pay = "0";
                                            apiClient.doBookBook_user_add(book_user_addRequest, new ApiClient.OnSuccessListener() {
                                                @Override
                                                public void callback(JSONObject json) {
                                                    if (ReadBookActivity.this == null) {
                                                        if (apiClient != null) {
                                                            apiClient.cancelRequests();
                                                        }
                                                        return;
                                                    }
                                                    if (ReadBookActivity.this.isFinishing()) {
                                                        if (apiClient != null) {
                                                            apiClient.cancelRequests();
                                                        }
                                                        return;
                                                    }
                                                    dialog.dismiss();
                                                    ivSwitchOpen.setVisibility(View.GONE);
                                                    ivSwitchClose.setVisibility(View.VISIBLE);
                                                    autoBuy.setTextColor(getResources().getColor(R.color.white));
                                                    final BookPay_itemResponse pay_itemResponse = new BookPay_itemResponse(json);
                                                    recommendBooks.view_book_item_id = bookItemTablePageFactory.id;
                                                    currentChapter = Integer.parseInt(bookItemTablePageFactory.chapter);
                                                    maxChapter = Integer.parseInt(bookItemTablePageFactory.max_chapter);
                                                    isJumpChapter = "1";
                                                    bookMarkStartPosition = -1;
                                                    bookMarkEndPosition = -1;
                                                    bookItemTable = bookItemTablePageFactory;
                                                    bookItemTable.is_auto_pay = "0";
                                                    bookItemTable.is_free = "0";
                                                    bookItemTable.commentNums = bookItemTablePageFactory.commentNums;
                                                    SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 0);
                                                    getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0,null,null,0);
                                                    if (SharedPrefsUtil.getInstance(getApplicationContext()).getReadNovel().equals("true")){
                                                        dottsReader();
                                                    }
                                                }
                                            });
                                        }

                                    }
                                });
                            } else {
                                // Any non-empty is_pay pays straight away here, with no recharge
                                // dialog.
                                BookPay_itemRequest pay_itemRequest = new BookPay_itemRequest();
                                pay_itemRequest.id = bookItemTablePageFactory.id;
                                apiClient.doBookPay_item(pay_itemRequest, new ApiClient.OnSuccessListener() {
                                    @Override
                                    public void callback(JSONObject json) {
                                        if (ReadBookActivity.this == null) {
                                            if (apiClient != null) {
                                                apiClient.cancelRequests();
                                            }
                                            return;
                                        }
                                        if (ReadBookActivity.this.isFinishing()) {
                                            if (apiClient != null) {
                                                apiClient.cancelRequests();
                                            }
                                            return;
                                        }
                                        if (ischeck) {
                                            BookBook_user_addRequest book_user_addRequest = new BookBook_user_addRequest();
                                            book_user_addRequest.book_id = recommendBooks.id;
                                            book_user_addRequest.item_id = bookItemTablePageFactory.id;
                                            book_user_addRequest.is_pay = "1";
                                            apiClient.doBookBook_user_add(book_user_addRequest, new ApiClient.OnSuccessListener() {
                                                @Override
                                                public void callback(JSONObject json) {
                                                    if (ReadBookActivity.this == null) {
                                                        if (apiClient != null) {
                                                            apiClient.cancelRequests();
                                                        }
                                                        return;
                                                    }
                                                    if (ReadBookActivity.this.isFinishing()) {
                                                        if (apiClient != null) {
                                                            apiClient.cancelRequests();
                                                        }
                                                        return;
                                                    }
                                                    // This path leaves the switch icons as they are; the
                                                    // refetch's reply sets them.
                                                    dialog.dismiss();
                                                    final BookPay_itemResponse pay_itemResponse = new BookPay_itemResponse(json);
                                                    recommendBooks.view_book_item_id = bookItemTablePageFactory.id;
                                                    currentChapter = Integer.parseInt(bookItemTablePageFactory.chapter);
                                                    maxChapter = Integer.parseInt(bookItemTablePageFactory.max_chapter);
                                                    isJumpChapter = "1";
                                                    bookMarkStartPosition = -1;
                                                    bookMarkEndPosition = -1;


                                                    bookItemTable = bookItemTablePageFactory;
                                                    bookItemTable.is_auto_pay = "1";
                                                    bookItemTable.is_free = "0";
                                                    bookItemTable.commentNums = bookItemTablePageFactory.commentNums;
                                                    SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 1);
                                                    getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0,null,null,0);
                                                    if (SharedPrefsUtil.getInstance(getApplicationContext()).getReadNovel().equals("true")){
                                                        dottsReader();
                                                    }
                                                }
                                            });
                                        } else {
                                            BookBook_user_addRequest book_user_addRequest = new BookBook_user_addRequest();
                                            book_user_addRequest.book_id = recommendBooks.id;
                                            book_user_addRequest.item_id = bookItemTablePageFactory.id;
                                            book_user_addRequest.is_pay = "0";
                                            apiClient.doBookBook_user_add(book_user_addRequest, new ApiClient.OnSuccessListener() {
                                                @Override
                                                public void callback(JSONObject json) {
                                                    if (ReadBookActivity.this == null) {
                                                        if (apiClient != null) {
                                                            apiClient.cancelRequests();
                                                        }
                                                        return;
                                                    }
                                                    if (ReadBookActivity.this.isFinishing()) {
                                                        if (apiClient != null) {
                                                            apiClient.cancelRequests();
                                                        }
                                                        return;
                                                    }
                                                    dialog.dismiss();
                                                    final BookPay_itemResponse pay_itemResponse = new BookPay_itemResponse(json);
                                                    recommendBooks.view_book_item_id = bookItemTablePageFactory.id;
                                                    currentChapter = Integer.parseInt(bookItemTablePageFactory.chapter);
                                                    maxChapter = Integer.parseInt(bookItemTablePageFactory.max_chapter);
                                                    isJumpChapter = "1";
                                                    bookMarkStartPosition = -1;
                                                    bookMarkEndPosition = -1;
                                                    bookItemTable = bookItemTablePageFactory;
                                                    bookItemTable.is_auto_pay = "0";
                                                    bookItemTable.is_free = "0";
                                                    bookItemTable.commentNums = bookItemTablePageFactory.commentNums;
                                                    SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 0);
                                                    getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0,null,null,0);
                                                    if (SharedPrefsUtil.getInstance(getApplicationContext()).getReadNovel().equals("true")){
                                                        dottsReader();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    } else if (confirm.equals("2")) {
                        login();
                    } else if (confirm.equals("3")) {
                        // Saves the chapter so a successful recharge (result 6) reloads it.
                        tempCurrentChapter = bookItemTablePageFactory.chapter;
                        tempMaxChapter = bookItemTablePageFactory.max_chapter;
                        tempBookItemTable = bookItemTablePageFactory;
                        Intent intent = new Intent(ReadBookActivity.this, TestChargeActivity.class);
                        intent.putExtra("mParam2", "1");
                        startActivityForResult(intent, 6);
                    } else if (confirm.equals("4")) {
                        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getSession())) {
                            login();
                            return;
                        }
                        if (bookItemTablePageFactory != null) {
                            // Batch order: id and count are sent through the shared PaybookRequest
                            // instance; the reply marks the record not bought and refetches it.
                            mMoreOrderId = bookItemTablePageFactory.id;
                            mMoreOrderNum = num;
                            PaybookRequest paybookRequest = PaybookRequest.getInstance();
                            paybookRequest.id = mMoreOrderId;
                            paybookRequest.num = mMoreOrderNum;
                            apiClient.doPaybook(paybookRequest, new ApiClient.OnSuccessListener() {
                                @Override
                                public void callback(JSONObject json) {
                                    if (ReadBookActivity.this == null) {
                                        if (apiClient != null) {
                                            apiClient.cancelRequests();
                                        }
                                        return;
                                    }
                                    if (ReadBookActivity.this.isFinishing()) {
                                        if (apiClient != null) {
                                            apiClient.cancelRequests();
                                        }
                                        return;
                                    }
                                    dialog.dismiss();
                                    recommendBooks.view_book_item_id = bookItemTablePageFactory.id;
                                    currentChapter = Integer.parseInt(bookItemTablePageFactory.chapter);
                                    maxChapter = Integer.parseInt(bookItemTablePageFactory.max_chapter);
                                    isJumpChapter = "1";
                                    bookMarkStartPosition = -1;
                                    bookMarkEndPosition = -1;

                                    bookItemTable = bookItemTablePageFactory;
                                    bookItemTable.is_auto_pay = "0";
                                    bookItemTable.is_free = "0";
                                    bookItemTable.is_pay = "0";
                                    bookItemTable.commentNums = bookItemTablePageFactory.commentNums;
                                    SharedPrefsUtil.getInstance(getApplicationContext()).setIsAutoPay(userId, bookId, 0);
                                    getBookTocInfo(recommendBooks.view_book_item_id, currentChapter, 0,null,null,0);

                                }
                            });
                        }
                    }
                }
            });
            readPayDialog.show();

        }

        @Override
        public void onChapterFreeByAutoPayNoMoney(String bookId, final Book_itemTable bookItemTablePageFactory) {
            // With auto-subscribe on but the chapter not bought, a recharge dialog opens;
            // declining stores the chapter in the temp fields and opens recharge with code 6, so a
            // successful recharge reloads it.
            chargeDialog = new ChargeDialog(ReadBookActivity.this, R.style.dialog, new ChargeDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (!confirm) {
                        tempCurrentChapter = bookItemTablePageFactory.chapter;
                        tempMaxChapter = bookItemTablePageFactory.max_chapter;
                        tempBookItemTable = bookItemTablePageFactory;
                        Intent intent = new Intent(ReadBookActivity.this, TestChargeActivity.class);
                        intent.putExtra("mParam2", "1");
                        startActivityForResult(intent, 6);
                    }
                }
            });
            chargeDialog.show();
        }

        @Override
        public void onBookMarkExist(Book_itemTable table) {

        }
    }
    /**
     * Created on the first doTts call and shut down in onDestroy.
     */
    private TextToSpeech tts;
    /**
     * Set only when the engine reports successful start-up; while false doTts speaks nothing.
     */
    private boolean ttsReady = false;

    /**
     * Reads the page on screen aloud with the platform's TextToSpeech (made on first use; it calls
     * back here when ready). When the page is done the page turns, and once the new page is on
     * screen (at a chapter's end when the next chapter has come) NextPageEvent brings the reader
     * back here; it stops where no page comes (the last chapter, or a chapter to buy first).
     */
    public void doTts(){
        // Without a page view there is no text to read.
        if (mPageWidget == null) return;
        if (tts == null) {
            tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // On success the language is set and doTts runs again, which now speaks; a
                    // failed start-up leaves ttsReady false, so later calls find tts set and speak
                    // nothing.
                    if (status == TextToSpeech.SUCCESS && tts != null) {
                        tts.setLanguage(Locale.CHINESE);
                        ttsReady = true;
                        doTts();
                    }
                }
            });
            // Only onDone acts: the finished page triggers the page turn.
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    // onDone arrives off the main thread, and the page turn touches views, so it
                    // is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            turnPageAfterTts();
                        }
                    });
                }

                @Override
                public void onError(String utteranceId) {
                }
            });
            // The first call only creates the engine; speaking starts from onInit.
            return;
        }
        // Empty page text is not spoken, so reading stops on an empty page.
        String text = mPageWidget.getPageText();
        if (ttsReady && !TextUtils.isEmpty(text)) {
            // QUEUE_FLUSH drops anything still queued, and the utterance id is what makes the
            // progress listener report this text's end.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "page");
        }
    }

    /**
     * Registers a callback that posts NextPageEvent when the view shows its next page, then turns
     * the page; where no page follows, no event is posted and reading stops.
     */
    private void turnPageAfterTts() {
        if (isFinishing() || mPageWidget == null) return;
        mPageWidget.setOnPageShown(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new NextPageEvent());
            }
        });
        mPageWidget.nextPage();
    }
    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored until the page view exists.
            if (mPageWidget != null) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {  //电量变化
                    // A broadcast without a level counts as 0; the view gets it only once a
                    // chapter is on record.
                    level = intent.getIntExtra("level", 0);
                    if (bookItemTable != null){
                        mPageWidget.setBattery(level);
                    }
                    isCanReceive = false;
                } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {  //时间变化
                    // Each minute tick updates the page footer clock.
                    mPageWidget.setTime(sdf.format(new Date()));
                }
            }
        }
    }
    private boolean isAutoLightness = false;
    private boolean isFromSD = false;
    private int page = 1;
    private boolean isCanReceive = true;


    /**
     * Turns a seek-bar drag into a chapter jump: progress is tracked while dragging, and on
     * release both bars hide and the last progress is posted as the chapter number in a
     * SeekbarClickEvent. Progress 0 is posted as chapter "0".
     */
    private class PageSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{
        private int pro;
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            pro = progress;
            visible(mLlBookReadBottom);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            gone(mLlBookReadTop);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            gone(mLlBookReadTop);
            gone(mLlBookReadBottom);
            EventBus.getDefault().post(new SeekbarClickEvent(bookId, String.valueOf(pro), false));
        }
    }
    private void showPageSeekBar(){
        // Scales the bar to the chapter count: max 120 and chapter 37 put the thumb at 37 of 120.
        // A new listener is set each time the bars open.
        pageSeekBar.setMax(maxChapter);
        pageSeekBar.setProgress(currentChapter);
        pageSeekBar.setOnSeekBarChangeListener(new PageSeekBarChangeListener());
    }

    /**
     * Opens login with request code 10; onActivityResult refetches the chapter record when it
     * returns 10.
     */
    public void login() {
        Intent localIntent = new Intent(this, FacebookLoginActivity.class);
        localIntent.putExtra("from", "other");
        startActivityForResult(localIntent, 10);
    }

    private void getCacheData(){
        // Clears every entry in SharedPreferencesUtil's store on each open before anything is
        // read.
        SharedPreferencesUtil.getInstance().removeAll();
        // The cache is measured on a worker thread and cleared on the UI thread when over 31457280
        // bytes, which is 30 × 1024 × 1024.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long cachesizeData = CacheManager.getInstance().getCacheSizeData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 缓存超过 30MB 时清空
                        if (cachesizeData > 31457280){
                            CacheManager.getInstance().clearCache();

                        }
                    }
                });
            }
        }).start();
    }
}
