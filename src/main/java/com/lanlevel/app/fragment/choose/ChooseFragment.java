/*
 * Builds the bookstore home screen. onCreateView binds the views, creates an empty list and
 * adapter for each book grid, shows a progress dialog and sends one index request, with this
 * fragment as the success listener. When the reply's status is "1", callback fills each section,
 * hides those whose list is empty and wires the item click handlers; a pull on the page or a tap
 * on the index tab sends the same request again. Ad taps go through commonSwitch, which picks a
 * target screen from the ad's type, while the tabs, search and avatar either open screens or post
 * EventBus events. The fragment stays registered with EventBus while it has a view, and it cancels
 * requests when its view, or the fragment itself, is destroyed.
 */
package com.lanlevel.app.fragment.choose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.IndexIndexData;
import com.quanenor.api.data.Index_bookData;
import com.quanenor.api.request.IndexIndexRequest;
import com.quanenor.api.response.IndexIndexResponse;
import com.quanenor.api.table.Ad_appTable;
import com.quanenor.api.table.BookTable;
import com.quanenor.api.table.Book_cateTable;
import com.lanlevel.app.adapter.home.user.choose.BookMainAdapter;
import com.lanlevel.app.adapter.home.user.choose.GuessAdapter;
import com.lanlevel.app.adapter.home.user.choose.HotAdapter;
import com.lanlevel.app.adapter.home.user.choose.NewAdapter;
import com.lanlevel.app.adapter.home.user.choose.RecommendAdapter;
import com.lanlevel.app.adapter.home.user.choose.RecommendOneAdapter;
import com.lanlevel.app.adapter.home.user.choose.RecommendThreeAdapter;
import com.lanlevel.app.adapter.home.user.choose.RecommendTwoAdapter;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.ChooseIconEvent;
import com.lanlevel.app.event.DotEvent;
import com.lanlevel.app.event.FindEvent;
import com.lanlevel.app.event.OpenFindEvent;
import com.lanlevel.app.event.ReFreshAvatarEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.fragment.bookstore.BookStoreCategoryChannelFragment;
import com.lanlevel.app.fragment.category.CategoryNoticeFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.fragment.user.UserFragment;
import com.lanlevel.app.fragment.user.UserSalaryFragment;
import com.lanlevel.app.fragment.user.UserSignFragment;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.abview.AbOnItemClickListener;
import com.lanlevel.app.view.abview.AbSlidingPlayView;
import com.lanlevel.app.view.roundedimageview.RoundedImageView;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;
import com.lanlevel.tframework.utils.ImageUtils;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.ArrayList;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the success listener so the index reply arrives in callback, and the refresh listener
 * so the pull layout can call refresh. onClick handles the five more rows that onCreateView points
 * at this fragment.
 */
public class ChooseFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener,BaseRefreshListener {

    @InjectView(R.id.my_scroll)
    ScrollView myScroll;
    @InjectView(R.id.main_adlist_1)
    AbSlidingPlayView abSlidingPlayView;
    @InjectView(R.id.rl_ad)
    RelativeLayout rlAd;
    @InjectView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @InjectView(R.id.rl_recommend_more)
    RelativeLayout rlRecommendMore;
    @InjectView(R.id.tv_recommend)
    TextView tvRecommend;
    @InjectView(R.id.tv_recommend_more)
    TextView tvRecommendMore;
    @InjectView(R.id.gv_recommend)
    MyGridView gvRecommend;
    @InjectView(R.id.ll_main_recommend)
    LinearLayout llMainRecommend;
    @InjectView(R.id.rl_main_recommend_more)
    RelativeLayout rlMainRecommendMore;
    @InjectView(R.id.tv_main_recommend)
    TextView tvMainRecommend;
    @InjectView(R.id.tv_main_recommend_more)
    TextView tvMainRecommendMore;
    @InjectView(R.id.gv_main_recommend)
    MyGridView gvMainRecommend;
    @InjectView(R.id.ll_new)
    LinearLayout llNew;
    @InjectView(R.id.rl_new_more)
    RelativeLayout rlNewMore;
    @InjectView(R.id.tv_new)
    TextView tvNew;
    @InjectView(R.id.tv_new_more)
    TextView tvNewMore;
    @InjectView(R.id.gv_new)
    MyGridView gvNew;
    @InjectView(R.id.ll_changxiao)
    LinearLayout llChangxiao;
    @InjectView(R.id.rl_hot_more)
    RelativeLayout rlHotMore;
    @InjectView(R.id.tv_hot)
    TextView tvHot;
    @InjectView(R.id.tv_hot_more)
    TextView tvHotMore;
    @InjectView(R.id.gv_hot)
    MyGridView gvHot;
    @InjectView(R.id.view_bottom)
    View viewBottom;
    @InjectView(R.id.ll_like)
    LinearLayout llLike;
    @InjectView(R.id.rl_like_more)
    RelativeLayout rlLikeMore;
    @InjectView(R.id.tv_like)
    TextView tvLike;
    @InjectView(R.id.tv_like_more)
    TextView tvLikeMore;
    @InjectView(R.id.gv_like)
    MyGridView gvLike;
    @InjectView(R.id.ll_channel1)
    LinearLayout ll_channel1;
    @InjectView(R.id.gv_channel1)
    MyGridView gvChannel1;
    @InjectView(R.id.ll_channel2)
    LinearLayout ll_channel2;
    @InjectView(R.id.gv_channel2)
    MyGridView gvChannel2;
    @InjectView(R.id.ll_channel3)
    LinearLayout ll_channel3;
    @InjectView(R.id.gv_channel3)
    MyGridView gvChannel3;


    @InjectView(R.id.ptrl_sv)
    PullToRefreshLayout ptrlSv;

    @InjectView(R.id.rv_ad_left)
    ImageView adLeft;
    @InjectView(R.id.rv_ad_right)
    ImageView adRight;

    @InjectView(R.id.nav_index)
    RelativeLayout llIndex;
    @InjectView(R.id.nav_index_txt)
    TextView txtIndex;
    @InjectView(R.id.nav_index_line)
    ImageView txtIndexLine;
    @InjectView(R.id.nav_girl)
    RelativeLayout llGirl;
    @InjectView(R.id.nav_girl_txt)
    TextView txtGirl;
    @InjectView(R.id.nav_boy)
    RelativeLayout llBoy;
    @InjectView(R.id.nav_boy_txt)
    TextView txtBoy;
    @InjectView(R.id.nav_end)
    RelativeLayout llEnd;
    @InjectView(R.id.nav_end_txt)
    TextView txtEnd;
    @InjectView(R.id.nav_cate)
    RelativeLayout llCate;
    @InjectView(R.id.nav_cate_txt)
    TextView txtCate;
    @InjectView(R.id.iv_search)
    ImageView search;
    @InjectView(R.id.userAvatar)
    RoundedImageView userAvatar;
    @InjectView(R.id.iv_hot_dot)
    ImageView ivHotDot;
    @InjectView(R.id.tv_jinxuan)
    TextView tvJinxuan;
    @InjectView(R.id.tv_tuijian)
    TextView tvTuijian;

    ChooseFragment chooseFragment;
    /**
     * Argument keys read in onCreate; their values land in mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Pages currently in the sliding ad view; initAds discards this list and builds a new one for
     * every reply that carries ads.
     */
    ArrayList<View> allListAbSlidingPlayView;

    private String mParam1;
    private String mParam2;


    /**
     * The latest parsed reply is kept so the more rows can later read each section's title and
     * type. It stays null until the first reply arrives, and it is stored even when the status is
     * not "1".
     */
    IndexIndexRequest indexIndexRequest;
    IndexIndexResponse indexIndexResponse;

    /**
     * Each grid has a list and an adapter, both made in initData. The section fillers clear and
     * refill these same list objects and then notify the adapter, so the lists must exist before
     * the first reply is handled.
     */
    RecommendAdapter recommendAdapter;
    ArrayList<BookTable> recommendModels;

    NewAdapter newBookAdapter;
    ArrayList<BookTable> newBookModels;

    BookMainAdapter mainRecommendAdapter;
    ArrayList<BookTable> mainRecommendModels;

    HotAdapter hotAdapter;
    ArrayList<BookTable> hotModels;

    GuessAdapter guessAdapter;
    ArrayList<BookTable> guessModels;

    RecommendOneAdapter recommendOneAdapter;
    //频道1
    ArrayList<Book_cateTable> recommendOneModels;

    RecommendTwoAdapter recommendTwoAdapter;
    //频道2
    ArrayList<Book_cateTable> recommendTwoModels;

    RecommendThreeAdapter recommendThreeAdapter;
    //频道3
    ArrayList<Book_cateTable> recommendThreeModels;

    /**
     * Entries for the two single-image ads; only the first entry of each list is shown or opened.
     */
    ArrayList<Ad_appTable> adAppTablesLeft;
    ArrayList<Ad_appTable> adAppTablesRight;

    /**
     * Created and shown on each onCreateView, and dismissed when a reply arrives or the view is
     * destroyed.
     */
    MyProgressDialog2 myProgressDialog;

    public ChooseFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_novel_bookstore_fragment, container, false);
        // Injection must come first, since every step below reads bound views.
        ButterKnife.inject(this, view);

        // onCreateView can run again on the same instance after its view is destroyed, which
        // unregisters; checking first keeps a second registration out all the same.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (null == chooseFragment) {
            chooseFragment = new ChooseFragment();
        }

        // The fragment itself is the listener here, so taps on these five rows reach the switch in
        // onClick.
        rlRecommendMore.setOnClickListener(this);
        rlNewMore.setOnClickListener(this);
        rlMainRecommendMore.setOnClickListener(this);
        rlHotMore.setOnClickListener(this);
        rlLikeMore.setOnClickListener(this);
        myProgressDialog=new MyProgressDialog2(getContext(),"请稍候");
        myProgressDialog.show();
        // initPtr and initData run before the request is sent, so the refresh listener, the lists
        // and the adapters all exist by the time callback fills them.
        initPtr();
        initData();
        //控制小红点提示
        getDotVisible();

        //初始化导航监听
        initNavClick();
        // A fresh request object is built for each send; refresh does the same.
        indexIndexRequest = new IndexIndexRequest();
        //发送网络请求
        apiClient.doIndexIndex(indexIndexRequest, this);
        return view;
    }

    /**
     * Reloads the avatar on every resume, before super.onResume, so a change to the stored avatar
     * is picked up whenever the screen returns.
     */
    @Override
    public void onResume() {
    //刷新用户界面头像
        setAvatar();
        super.onResume();
    }

    /**
     * Only pull-down is enabled. A pull calls refresh, and callback ends the refresh state with
     * finishRefresh.
     */
    private void initPtr() {
        ptrlSv.setCanLoadMore(false);
        ptrlSv.setRefreshListener(this);
    }

    /**
     * Walks the reply's sections in a fixed order. A book section is hidden when its list is null
     * or empty; otherwise it is filled, titled with the section text and shown. For example, an
     * empty like_list leaves llLike gone while the other sections still render. The three channel
     * grids are filled only when their list is non-empty and their containers are never hidden, so
     * an empty channel keeps whatever it showed before.
     */
    private void initUI(IndexIndexResponse indexIndexResponse) {
        //轮播广告
        if (indexIndexResponse.data.ad_list1 == null || indexIndexResponse.data.ad_list1.size() == 0) {
            rlAd.setVisibility(View.GONE);
        } else {
            initAds(indexIndexResponse.data.ad_list1);
            rlAd.setVisibility(View.VISIBLE);
        }

        //推荐
        if (indexIndexResponse.data.main_list.list == null || indexIndexResponse.data.main_list.list.size() == 0) {
            llRecommend.setVisibility(View.GONE);
        } else {
            initRecommends(indexIndexResponse.data.main_list.list);
            tvRecommend.setText(indexIndexResponse.data.main_list.text);
            llRecommend.setVisibility(View.VISIBLE);
        }
        //最新
        if (indexIndexResponse.data.hots_list.list == null || indexIndexResponse.data.hots_list.list.size() == 0) {
            llNew.setVisibility(View.GONE);
        } else {
            initNews(indexIndexResponse.data.hots_list.list);
            tvNew.setText(indexIndexResponse.data.hots_list.text);
            llNew.setVisibility(View.VISIBLE);
        }
        //主推
        if (indexIndexResponse.data.best_list.list == null || indexIndexResponse.data.best_list.list.size() == 0) {
            llMainRecommend.setVisibility(View.GONE);
        } else {
            initMainRecommend(indexIndexResponse.data.best_list.list);
            tvMainRecommend.setText(indexIndexResponse.data.best_list.text);
            llMainRecommend.setVisibility(View.VISIBLE);
        }

        //畅销
        if (indexIndexResponse.data.changxiao_list.list == null || indexIndexResponse.data.changxiao_list.list.size() == 0) {
            llChangxiao.setVisibility(View.GONE);
        } else {
            initChangXiao(indexIndexResponse.data.changxiao_list.list);
            tvHot.setText(indexIndexResponse.data.changxiao_list.text);
            llChangxiao.setVisibility(View.VISIBLE);
        }

        //猜你喜欢
        if (indexIndexResponse.data.like_list.list == null || indexIndexResponse.data.like_list.list.size() == 0) {
            llLike.setVisibility(View.GONE);
        } else {
            initGuess(indexIndexResponse.data.like_list.list);
            tvLike.setText(indexIndexResponse.data.like_list.text);
            llLike.setVisibility(View.VISIBLE);
        }

        //频道1
        if (indexIndexResponse.data.cat1 != null && indexIndexResponse.data.cat1.size() != 0) {
            initRecOne(indexIndexResponse.data.cat1);
        }
        //频道2
        if (indexIndexResponse.data.cat2 != null && indexIndexResponse.data.cat2.size() != 0) {
            initRecTwo(indexIndexResponse.data.cat2);
        }
        //频道3
        if (indexIndexResponse.data.cat3 != null && indexIndexResponse.data.cat3.size() != 0) {
            initRecThree(indexIndexResponse.data.cat3);
        }
        //广告二
        if (indexIndexResponse.data.ad_list2 == null || indexIndexResponse.data.ad_list2.size() == 0) {
            adLeft.setVisibility(View.GONE);
        } else {
            initAds2(indexIndexResponse.data.ad_list2);
            adLeft.setVisibility(View.VISIBLE);
        }
        //广告三
        if (indexIndexResponse.data.ad_list3 == null || indexIndexResponse.data.ad_list3.size() == 0) {
            adRight.setVisibility(View.GONE);
        } else {
            initAds3(indexIndexResponse.data.ad_list3);
            adRight.setVisibility(View.VISIBLE);
        }
        // Once the sections are filled, scrolls the page to y = 20 and makes the scroll view
        // focusable.
        myScroll.smoothScrollTo(0, 20);
        myScroll.setFocusable(true);
    }

    /**
     * Rebuilds the carousel from scratch on each call. Existing pages are removed, one page per ad
     * is inflated with its image loaded when the URL is non-empty, and looping play then starts.
     * With three ads the carousel gets three pages, and a tap on page 1 calls commonSwitch with
     * list.get(1).
     */
    private void initAds(final ArrayList<Ad_appTable> list) {
        abSlidingPlayView.setPlayType(AbSlidingPlayView.PLAY_TYPE_LOOP);
        abSlidingPlayView.setPageLineHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        // Removing the old pages keeps a refresh from appending a second copy of every ad.
        if (abSlidingPlayView.getCount() > 0) {
            abSlidingPlayView.removeAllViews();
        }

        if (allListAbSlidingPlayView != null) {
            allListAbSlidingPlayView.clear();
            allListAbSlidingPlayView = null;
        }

        allListAbSlidingPlayView = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            String picUrl = list.get(i).img;
            View view = inflater.inflate(R.layout.tf_item_pic_100, null);
            ImageView picView = view.findViewById(R.id.pic_item);
            // An ad with an empty URL still gets a page, only without an image, which keeps page
            // positions aligned with list indexes.
            if (!TextUtils.isEmpty(picUrl)) {
                ImageUtils.loadImg(getActivity(), picView, picUrl);
            }
            allListAbSlidingPlayView.add(view);
        }
        abSlidingPlayView.addViews(allListAbSlidingPlayView);
        abSlidingPlayView.startPlay();
        // The listener captures this call's list, so tap positions map to the ads of the latest
        // reply.
        abSlidingPlayView.setOnItemClickListener(new AbOnItemClickListener() {
            @Override
            public void onClick(int position) {
                commonSwitch(list.get(position));
            }
        });
    }

    /**
     * Maps an ad to a destination by its app_type. html opens a web view, unless the content
     * equals one of two find markers, in which case a FindEvent is posted instead. keywords opens
     * search, cate_id a category channel and book_id book details, with the content passed as the
     * id and the name as the title. sign, pays and salay open their screens only for a ready user
     * and ask for login otherwise. Any other type does nothing.
     */
    private void commonSwitch(Ad_appTable ad_appTable) {
        switch (ad_appTable.app_type) {
            case "html": {
                if (ad_appTable.content.equals("http://find-one")) {
                    EventBus.getDefault().post(new FindEvent(0));
                } else if (ad_appTable.content.equals("http://find-two")) {
                    EventBus.getDefault().post(new FindEvent(2));
                } else {
                    startActivityWithFragment(WebViewFragment.newInstance(ad_appTable.name, ad_appTable.content, "1"));
                }

                break;
            }
            case "keywords": {
                startActivityWithFragment(SearchFragment.newInstance(ad_appTable.content, "2"));
                break;
            }
            case "cate_id": {
                startActivityWithFragment(BookStoreCategoryChannelFragment.newInstance(ad_appTable.name, ad_appTable.content, null));
                break;
            }
            case "book_id": {
                startActivityWithFragment(BookDetailTotalFragment.newInstance(ad_appTable.name, ad_appTable.content, "0"));
                break;
            }
            case "sign": {
                if (UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(UserSignFragment.newInstance(null, null));
                } else {
                    login();
                }
                break;
            }
            case "pays": {
                if (UserController.getInstance().isUserReady()) {
                    Intent intent = new Intent(getActivity(), TestChargeActivity.class);
                    intent.putExtra("mParam2", "");
                    startActivity(intent);
                } else {
                    login();
                }
                break;
            }
            case "salay": {
                if (UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(UserSalaryFragment.newInstance(null, null));
                } else {
                    login();
                }
                break;
            }

        }
    }

    /**
     * Each section filler replaces its list's contents in place and then notifies the adapter; all
     * of them rely on initData having created the list and adapter.
     */
    private void initRecommends(ArrayList<BookTable> list) {
        recommendModels.clear();
        recommendModels.addAll(list);
        recommendAdapter.notifyDataSetChanged();
    }
    private void initNews(ArrayList<BookTable> list) {
        newBookModels.clear();
        newBookModels.addAll(list);
        newBookAdapter.notifyDataSetChanged();
    }

    private void initMainRecommend(ArrayList<BookTable> list) {
        mainRecommendModels.clear();
        mainRecommendModels.addAll(list);
        mainRecommendAdapter.notifyDataSetChanged();
    }

    private void initChangXiao(ArrayList<BookTable> list) {
        hotModels.clear();
        hotModels.addAll(list);
        hotAdapter.notifyDataSetChanged();
    }

    private void initGuess(ArrayList<BookTable> list) {
        guessModels.clear();
        guessModels.addAll(list);
        guessAdapter.notifyDataSetChanged();
    }

    private void initRecOne(ArrayList<Book_cateTable> list) {
        recommendOneModels.clear();
        recommendOneModels.addAll(list);
        recommendOneAdapter.notifyDataSetChanged();
    }

    private void initRecTwo(ArrayList<Book_cateTable> list) {
        recommendTwoModels.clear();
        recommendTwoModels.addAll(list);
        recommendTwoAdapter.notifyDataSetChanged();
    }

    private void initRecThree(ArrayList<Book_cateTable> list) {
        recommendThreeModels.clear();
        recommendThreeModels.addAll(list);
        recommendThreeAdapter.notifyDataSetChanged();
    }

    /**
     * initUI calls this only with a non-empty list, so index 0 exists; only that first entry's
     * image is loaded.
     */
    private void initAds2(ArrayList<Ad_appTable> list) {
        adAppTablesLeft.clear();
        adAppTablesLeft.addAll(list);
        if (!TextUtils.isEmpty(adAppTablesLeft.get(0).img)) {
            ImageUtils.loadImg(getActivity(), adLeft, adAppTablesLeft.get(0).img);
        }
    }

    private void initAds3(ArrayList<Ad_appTable> list) {
        adAppTablesRight.clear();
        adAppTablesRight.addAll(list);
        if (!TextUtils.isEmpty(adAppTablesRight.get(0).img)) {
            ImageUtils.loadImg(getActivity(), adRight, adAppTablesRight.get(0).img);
        }
    }

    /**
     * Sets the starting tab styling, hides the bottom view and marks the index tab active. It then
     * creates each grid's list and adapter, all empty at first. The side-ad lists are created here
     * as well, because initAds2 and initAds3 clear them before filling.
     */
    private void initData() {
        initColor();
        viewBottom.setVisibility(View.GONE);
        txtIndexLine.setVisibility(View.VISIBLE);
        txtIndex.setTextColor(getResources().getColor(R.color.nav_choose));

        recommendModels = new ArrayList<>();
        recommendAdapter = new RecommendAdapter(getContext(), recommendModels);
        gvRecommend.setAdapter(recommendAdapter);

        newBookModels = new ArrayList<>();
        newBookAdapter = new NewAdapter(getContext(), newBookModels);
        gvNew.setAdapter(newBookAdapter);

        mainRecommendModels = new ArrayList<>();
        mainRecommendAdapter = new BookMainAdapter(getContext(), mainRecommendModels);
        gvMainRecommend.setAdapter(mainRecommendAdapter);

        hotModels = new ArrayList<>();
        hotAdapter = new HotAdapter(getContext(), hotModels);
        gvHot.setAdapter(hotAdapter);

        guessModels = new ArrayList<>();
        guessAdapter = new GuessAdapter(getContext(), guessModels);
        gvLike.setAdapter(guessAdapter);

        recommendOneModels = new ArrayList<>();
        recommendOneAdapter = new RecommendOneAdapter(getContext(), recommendOneModels);
        gvChannel1.setAdapter(recommendOneAdapter);

        recommendTwoModels = new ArrayList<>();
        recommendTwoAdapter = new RecommendTwoAdapter(getContext(), recommendTwoModels);
        gvChannel2.setAdapter(recommendTwoAdapter);
        recommendThreeModels = new ArrayList<>();
        recommendThreeAdapter = new RecommendThreeAdapter(getContext(), recommendThreeModels);
        gvChannel3.setAdapter(recommendThreeAdapter);

        adAppTablesLeft = new ArrayList<>();
        adAppTablesRight = new ArrayList<>();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's request, events and loading dialog end with it; onCreateView starts them again.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        myProgressDialog.dismiss();
        // Clearing the bound fields comes last; after it every @InjectView field is null until the
        // next onCreateView.
        ButterKnife.reset(this);
    }

    /**
     * Installs item and ad click handlers. callback runs this after each successful reply,
     * replacing the listeners set by the previous one. Book grids open book details with the
     * item's title and id, channel grids open a category channel with the category's name and id,
     * and the side ads route the first entry of their list through commonSwitch.
     */
    private void initClick() {
        gvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position at or past the end of the list is ignored rather than indexed.
                if (recommendModels == null || recommendModels.size() == 0 || position >= recommendModels.size()) {
                    return;
                } else {
                    BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(recommendModels.get(position).title, recommendModels.get(position).id, "0");
                    startActivityWithFragment(bookDetailTotalFragment);
                }
            }
        });
        gvNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= newBookModels.size()) {
                    return;
                } else {
                    BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(newBookModels.get(position).title, newBookModels.get(position).id, "0");
                    startActivityWithFragment(bookDetailTotalFragment);
                }
            }
        });
        gvMainRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= mainRecommendModels.size()) {
                    return;
                } else {
                    BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(mainRecommendModels.get(position).title, mainRecommendModels.get(position).id, "0");
                    startActivityWithFragment(bookDetailTotalFragment);
                }
            }
        });
        gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= hotModels.size()) {
                    return;
                } else {
                    BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(hotModels.get(position).title, hotModels.get(position).id, "0");
                    startActivityWithFragment(bookDetailTotalFragment);
                }
            }
        });
        gvLike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= guessModels.size()) {
                    return;
                } else {
                    BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(guessModels.get(position).title, guessModels.get(position).id, "0");
                    startActivityWithFragment(bookDetailTotalFragment);
                }
            }
        });
        // Channel taps pass the category name and id, with no third argument.
        gvChannel1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookStoreCategoryChannelFragment categoryChannelFragment = BookStoreCategoryChannelFragment.newInstance(recommendOneModels.get(position).name, recommendOneModels.get(position).id, null);
                startActivityWithFragment(categoryChannelFragment);
            }
        });

        gvChannel2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookStoreCategoryChannelFragment categoryChannelFragment = BookStoreCategoryChannelFragment.newInstance(recommendTwoModels.get(position).name, recommendTwoModels.get(position).id, null);
                startActivityWithFragment(categoryChannelFragment);
            }
        });
        gvChannel3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookStoreCategoryChannelFragment categoryChannelFragment = BookStoreCategoryChannelFragment.newInstance(recommendThreeModels.get(position).name, recommendThreeModels.get(position).id, null);
                startActivityWithFragment(categoryChannelFragment);
            }
        });
        // Both side ads open the first entry of their list, the same entry whose image is shown.
        adLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonSwitch(adAppTablesLeft.get(0));
            }
        });
        adRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonSwitch(adAppTablesRight.get(0));
            }
        });
    }

    /**
     * Handles the five more rows. Each case walks the stored reply, its data and the section,
     * returning quietly at the first null, so taps before the first reply do nothing. Otherwise it
     * opens the notice list with the section's text as title, "0", and the section's type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_recommend_more: {
                if (indexIndexResponse == null) return;
                IndexIndexData indexIndexData = indexIndexResponse.data;
                if (indexIndexData == null) return;
                Index_bookData mainList = indexIndexData.main_list;
                if (mainList == null) return;
                CategoryNoticeFragment categoryNoticeFragment
                        = CategoryNoticeFragment.newInstance(mainList.text, "0",
                        mainList.type);
                startActivityWithFragment(categoryNoticeFragment);
                break;
            }
            case R.id.rl_new_more: {
                if (indexIndexResponse == null) return;
                IndexIndexData indexIndexData = indexIndexResponse.data;
                if (indexIndexData == null) return;
                Index_bookData hotsList = indexIndexData.hots_list;
                if (hotsList == null) return;
                CategoryNoticeFragment categoryNoticeFragment
                        = CategoryNoticeFragment.newInstance(hotsList.text, "0",
                        hotsList.type);
                startActivityWithFragment(categoryNoticeFragment);
                break;
            }
            case R.id.rl_main_recommend_more: {
                if (indexIndexResponse == null) return;
                IndexIndexData indexIndexData = indexIndexResponse.data;
                if (indexIndexData == null) return;
                Index_bookData bestList = indexIndexData.best_list;
                if (bestList == null) return;
                CategoryNoticeFragment categoryNoticeFragment
                        = CategoryNoticeFragment.newInstance(bestList.text, "0",
                        bestList.type);
                startActivityWithFragment(categoryNoticeFragment);
                break;
            }
            case R.id.rl_hot_more: {
                if (indexIndexResponse == null) return;
                IndexIndexData indexIndexData = indexIndexResponse.data;
                if (indexIndexData == null) return;
                Index_bookData changXiaoList = indexIndexData.changxiao_list;
                if (changXiaoList == null) return;
                CategoryNoticeFragment categoryNoticeFragment
                        = CategoryNoticeFragment.newInstance(changXiaoList.text, "0",
                        changXiaoList.type);
                startActivityWithFragment(categoryNoticeFragment);
                break;
            }
            case R.id.rl_like_more: {
                if (indexIndexResponse == null) return;
                IndexIndexData indexIndexData = indexIndexResponse.data;
                if (indexIndexData == null) return;
                Index_bookData likeList = indexIndexData.like_list;
                if (likeList == null) return;
                CategoryNoticeFragment categoryNoticeFragment
                        = CategoryNoticeFragment.newInstance(likeList.text, "0",
                        likeList.type);
                startActivityWithFragment(categoryNoticeFragment);
                break;
            }
        }
    }

    /**
     * Repeats the request cancel and the guarded unregister from onDestroyView, then drops the
     * lists, adapters, params and stored reply. System.gc only asks the runtime to collect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        recommendAdapter = null;
        recommendModels = null;

        newBookAdapter = null;
        newBookModels = null;

        mainRecommendAdapter = null;
        mainRecommendModels = null;

        hotAdapter = null;
        hotModels = null;

        guessAdapter = null;
        guessModels = null;

        mParam1 = null;
        mParam2 = null;

        indexIndexRequest = null;
        indexIndexResponse = null;
        System.gc();
    }

    /**
     * Success path of the index request. If the fragment has no activity, or the activity is
     * finishing, it cancels outstanding requests and returns without touching any view. Otherwise
     * it closes the dialog and parses and stores the reply; only for status "1" does it fill the
     * sections and install click handlers. finishRefresh runs in either case, so a pull always
     * leaves its refreshing state.
     */
    @Override
    public void callback(JSONObject data) {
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
        // The dialog is dismissed only while it is still showing, since a refresh reply can arrive
        // after it has already been closed.
        if(myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        indexIndexResponse = new IndexIndexResponse(data);
        // Any other status leaves the sections as they were, but the new reply is still the one
        // the more rows read.
        if (indexIndexResponse.status.equals("1")) {
            initUI(indexIndexResponse);
            initClick();
        }
        ptrlSv.finishRefresh();
    }

    /**
     * Called by a pull on ptrlSv and by a tap on the index tab. The reply comes back through
     * callback, which ends the refresh; the progress dialog is not shown again.
     */
    @Override
    public void refresh() {
        indexIndexRequest = new IndexIndexRequest();
        //发送网络请求
        apiClient.doIndexIndex(indexIndexRequest, this);
    }

    /**
     * Loading more is disabled in initPtr, so this method has no work.
     */
    @Override
    public void loadMore() {
    }

    /**
     * The index tab reloads this page itself. The other four tabs post ChooseIconEvent with codes
     * 2 to 5, and handling them is left to whichever subscriber receives them.
     */
    private void initNavClick() {

        llIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        llGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    EventBus.getDefault().post(new ChooseIconEvent(2));
            }
        });

        llBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    EventBus.getDefault().post(new ChooseIconEvent(3));
            }
        });

        llEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    EventBus.getDefault().post(new ChooseIconEvent(4));
            }
        });

        llCate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    EventBus.getDefault().post(new ChooseIconEvent(5));
            }
        });

    }

    /**
     * Reached through the binder's debounced listener on iv_search; opens search with two empty
     * arguments.
     */
    @OnClick(R.id.iv_search)
    public void clickSearch() {
        startActivityWithFragment(SearchFragment.newInstance("", ""));
    }

    @OnClick(R.id.userAvatar)
    public void clickAvatar() {
        startActivityWithFragment(UserFragment.newInstance(null, null));
    }

    /**
     * The two top tabs post codes 6 and 1. This fragment has no subscriber for ChooseIconEvent.
     */
    @OnClick(R.id.tv_jinxuan)
    public void clickJinxuan() {
        EventBus.getDefault().post(new ChooseIconEvent(6));
    }

    @OnClick(R.id.tv_tuijian)
    public void clickTuijian() {
        EventBus.getDefault().post(new ChooseIconEvent(1));
    }

    /**
     * Starting style: the jinxuan tab on and the tuijian tab off. initData applies it once per
     * view.
     */
    private void initColor() {
        tvTuijian.setBackgroundResource(R.drawable.bc_circle_store_top_off);
        tvTuijian.setTextColor(getResources().getColor(R.color.gray));
        tvJinxuan.setBackgroundResource(R.drawable.bc_circle_store_top_on);
        tvJinxuan.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Delivered on the main thread because setAvatar touches a view; a ReFreshAvatarEvent posted
     * from anywhere reloads the avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshAvatarEvent(ReFreshAvatarEvent reFreshAvatarEvent) {
        setAvatar();
    }


    /**
     * Loads the stored login avatar when it is non-null and non-empty, and otherwise shows the
     * default drawable; for example, an empty stored value falls back to choose_top_my.
     */
    private void setAvatar() {
        if (SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar() != null && SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar().length() > 0) {
            ImageUtils.loadImg(getActivity(), userAvatar, SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar());
        } else {
            userAvatar.setImageResource(R.drawable.choose_top_my);
        }
    }

    /**
     * A message of "0" hides the red dot, and any other value shows it; this can override what
     * getDotVisible set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseDotEvent(DotEvent dotEvent) {
        if (dotEvent.getMsg().equals("0")) {
            ivHotDot.setVisibility(View.GONE);
        } else {
            ivHotDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts an OpenFindEvent, then sets the red dot from local state. No session hides it, and so
     * does a session without a loaded user. Only a user whose msg_sys is "1" shows it, so an
     * empty, missing or different msg_sys leaves the dot hidden.
     */
    private void getDotVisible() {
        EventBus.getDefault().post(new OpenFindEvent("OK"));
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getSession())) {
            ivHotDot.setVisibility(View.GONE);
        } else {
            if (UserController.getInstance().getUser() != null) {
                if (TextUtils.isEmpty(UserController.getInstance().getUser().msg_sys) || UserController.getInstance().getUser().msg_sys.equals("")) {
                    ivHotDot.setVisibility(View.GONE);
                } else {
                    if (UserController.getInstance().getUser().msg_sys.equals("1")) {
                        ivHotDot.setVisibility(View.VISIBLE);
                    } else {
                        ivHotDot.setVisibility(View.GONE);
                    }
                }
            } else {
                ivHotDot.setVisibility(View.GONE);
            }

        }

    }
}
