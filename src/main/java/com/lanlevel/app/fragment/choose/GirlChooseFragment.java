/*
 * Shows a book channel page: three book sections, a category grid and a bottom navigation bar, all
 * filled from one index-channel request sent with sex "0". onCreateView binds views, creates empty
 * lists already attached to their adapters, shows a progress dialog and sends the request.
 * callback parses the reply, copies each section into its list, hides empty sections and attaches
 * item clicks. Pull-to-refresh and the girl tab send the same request again. Other tabs, the
 * avatar and the two top tabs only post ChooseIconEvent codes on EventBus, and a
 * ReFreshAvatarEvent reloads the avatar from shared preferences.
 */
package com.lanlevel.app.fragment.choose;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.IndexChannelData;
import com.quanenor.api.data.Index_bookData;
import com.quanenor.api.request.IndexChannelRequest;
import com.quanenor.api.response.IndexChannelResponse;
import com.quanenor.api.table.BookTable;
import com.quanenor.api.table.Book_cateTable;
import com.lanlevel.app.adapter.home.user.category.ChannelGirlAdapter;
import com.lanlevel.app.adapter.home.user.choose.MainAdapter;
import com.lanlevel.app.adapter.home.user.choose.RVMainRecommendAdapter;
import com.lanlevel.app.adapter.home.user.choose.RecommendAdapter;
import com.lanlevel.app.common.WrapContentLinearLayoutManager;
import com.lanlevel.app.event.ChooseIconEvent;
import com.lanlevel.app.event.ReFreshAvatarEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.bookstore.BookStoreCategoryChannelFragment;
import com.lanlevel.app.fragment.category.CategoryNoticeFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.MyRecyclerView2;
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
 * As OnSuccessListener it receives the request reply in callback, and as BaseRefreshListener it
 * gets refresh and loadMore from the pull-to-refresh layout. The fragment also serves as the click
 * listener for the three "more" rows, handled in onClick.
 */
public class GirlChooseFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener,BaseRefreshListener{
    /**
     * These are the argument keys read in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @InjectView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @InjectView(R.id.rl_recommend_more)
    RelativeLayout rlRecommendMore;
    @InjectView(R.id.tv_recommend)
    TextView tvRecommend;
    @InjectView(R.id.tv_recommend_more)
    TextView tvRecommendMore;
    @InjectView(R.id.gv_recommend)
    GridView gvRecommend;

    @InjectView(R.id.ll_changxiao)
    LinearLayout llChangxiao;
    @InjectView(R.id.rl_hot_more)
    RelativeLayout rlHotMore;
    @InjectView(R.id.tv_hot)
    TextView tvHot;
    @InjectView(R.id.tv_hot_more)
    TextView tvHotMore;
    @InjectView(R.id.gv_hot)
    MyRecyclerView2 gvHot;

    @InjectView(R.id.ll_main)
    LinearLayout llMain;
    @InjectView(R.id.rl_main_more)
    RelativeLayout rlMainMore;
    @InjectView(R.id.tv_main)
    TextView tvMain;
    @InjectView(R.id.tv_main_more)
    TextView tvMainMore;
    @InjectView(R.id.gv_main)
    GridView gvMain;

    @InjectView(R.id.gv_girl_channel)
    MyGridView gvGirlChannel;

    @InjectView(R.id.ptrl_sv)
    PullToRefreshLayout ptrlSv;
    @InjectView(R.id.iv_search)
    ImageView ivSearch;

    @InjectView(R.id.userAvatar)
    ImageView userAvatar;

    @InjectView(R.id.tv_jinxuan)
    TextView tvJinxuan;
    @InjectView(R.id.tv_tuijian)
    TextView tvTuijian;


    /**
     * Each list below is the same instance its adapter was built with in initData. Updates must
     * therefore clear and refill the list, then notify the adapter. Assigning a new list to the
     * field would leave the adapter showing the old one.
     */
    RecommendAdapter recommendAdapter;
    ArrayList<BookTable> recommendModels;

    MainAdapter mainAdapter;
    ArrayList<BookTable> mainModels;

    RVMainRecommendAdapter mainRecommendAdapter;
    ArrayList<BookTable> hotModels;

    ArrayList<Book_cateTable> girlCategoryModels;
    ChannelGirlAdapter channelGirlAdapter;

    private String mParam1;
    private String mParam2;

    /**
     * The dialog is shown when the view is created and dismissed by the first callback or by
     * onDestroyView, whichever comes first.
     */
    MyProgressDialog2 myProgressDialog ;

    /**
     * A new request is built for each load. The latest parsed reply is kept so that onClick can
     * read the section text and type behind each "more" row.
     */
    IndexChannelRequest indexChannelRequest ;
    IndexChannelResponse indexChannelResponse ;

    @InjectView(R.id.nav_index)
    RelativeLayout llIndex ;
    @InjectView(R.id.nav_index_txt)
    TextView txtIndex ;
    @InjectView(R.id.nav_girl)
    RelativeLayout llGirl ;
    @InjectView(R.id.nav_girl_txt)
    TextView txtGirl ;
    @InjectView(R.id.nav_girl_line)
    ImageView txtGirlLine ;
    @InjectView(R.id.nav_boy)
    RelativeLayout llBoy ;
    @InjectView(R.id.nav_boy_txt)
    TextView txtBoy ;
    @InjectView(R.id.nav_boy_line)
    ImageView txtBoyLine ;
    @InjectView(R.id.nav_end)
    RelativeLayout llEnd ;
    @InjectView(R.id.nav_end_txt)
    TextView txtEnd ;
    @InjectView(R.id.nav_cate)
    RelativeLayout llCate ;
    @InjectView(R.id.nav_cate_txt)
    TextView txtCate ;
    @InjectView(R.id.view_bottom)
    View viewBottom ;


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
        View view = inflater.inflate(R.layout.layout_novel_choose_girl_fragment, container, false);
        // Injection must come before any use of a view field below, because every field is null
        // until it runs.
        ButterKnife.inject(this,view);
        // The guard matters because onCreateView can run again for the same fragment after
        // onDestroyView, and EventBus throws if an object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        rlRecommendMore.setOnClickListener(this);
        rlHotMore.setOnClickListener(this);
        // A fresh dialog is made for each view, since onDestroyView dismisses the previous one.
        myProgressDialog = new MyProgressDialog2(this.getContext(), "请稍候");
        myProgressDialog.show();
        initPtr();
        // initData must run before the request goes out, because callback fills the lists and
        // adapters that initData creates.
        initData();
        // click
        initNavClick();
        indexChannelRequest = new IndexChannelRequest() ;
        // refresh() sends this same value, so an initial load and a reload fetch the same channel.
        indexChannelRequest.sex = "0" ;
        apiClient.doIndexChannel(indexChannelRequest, this);
        return view;
    }

    private void initPtr() {
        // Load-more is switched off, so loadMore has nothing to do. The three "more" rows get this
        // fragment as their click listener.
        ptrlSv.setCanLoadMore(false);
        ptrlSv.setRefreshListener(this);
        rlRecommendMore.setOnClickListener(this);
        rlMainMore.setOnClickListener(this);
        rlHotMore.setOnClickListener(this);
    }


    /**
     * The three book sections are handled the same way. A non-null, non-empty list fills its
     * adapter, sets the section title from the reply and shows the section; anything else hides
     * the whole section. For example, if hots_list.list is empty, llChangxiao goes GONE and
     * hotModels keeps its earlier rows unseen. Categories have no else branch, so an empty reply
     * leaves the previous grid in place.
     */
    private void initUI(IndexChannelResponse indexchannelResponse) {
        // This local shadows the field of the same name; the field is the list initRecommends
        // refills.
        ArrayList<BookTable> recommendModels = indexchannelResponse.data.news_list.list ;
        if (recommendModels != null && recommendModels.size() != 0 ){
            initRecommends(indexchannelResponse.data.news_list.list);
            tvRecommend.setText(indexchannelResponse.data.news_list.text);
            llRecommend.setVisibility(View.VISIBLE);
        }else {
            llRecommend.setVisibility(View.GONE);
        }

        ArrayList<BookTable> intModels = indexchannelResponse.data.int_list.list ;
        if (intModels != null && intModels.size() != 0 ){
            initMain(indexchannelResponse.data.int_list.list);
            tvMain.setText(indexchannelResponse.data.int_list.text);
            llMain.setVisibility(View.VISIBLE);
        }else {
            llMain.setVisibility(View.GONE);
        }

        // This local also shadows the field; initChangXiao refills the field hotModels.
        ArrayList<BookTable> hotModels = indexchannelResponse.data.hots_list.list ;
        if (hotModels != null && hotModels.size() != 0 ) {
            initChangXiao(indexchannelResponse.data.hots_list.list);
            tvHot.setText(indexchannelResponse.data.hots_list.text);
            llChangxiao.setVisibility(View.VISIBLE);
        }else {
            llChangxiao.setVisibility(View.GONE);
        }

        ArrayList<Book_cateTable> categoryModels = indexchannelResponse.data.book_cate ;
        if (categoryModels != null && categoryModels.size() != 0 ) {
            girlCategoryModels.clear() ;
            girlCategoryModels.addAll(indexchannelResponse.data.book_cate);
            channelGirlAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Copies into the adapter's own list rather than swapping references, so the adapter sees the
     * new rows after the notify call.
     */
    private void initRecommends(ArrayList<BookTable> datas) {
        recommendModels.clear() ;
        recommendModels.addAll(datas);
        recommendAdapter.notifyDataSetChanged();
    }

    private void initMain(ArrayList<BookTable> datas) {
        mainModels.clear() ;
        mainModels.addAll(datas);
        mainAdapter.notifyDataSetChanged();
    }

    private void initChangXiao(ArrayList<BookTable> datas) {
        hotModels.clear();
        hotModels.addAll(datas);
        mainRecommendAdapter.notifyDataSetChanged();
    }

    /**
     * Builds every list and adapter once per view, empty, so later replies only need to refill
     * them.
     */
    private void initData() {
        // 颜色处理
        initColor() ;
        // 线处理
        txtGirlLine.setVisibility(View.VISIBLE);
        txtGirl.setTextColor(getResources().getColor(R.color.nav_girl));

        girlCategoryModels = new ArrayList<Book_cateTable>() ;
        channelGirlAdapter = new ChannelGirlAdapter(getContext(),girlCategoryModels) ;
        gvGirlChannel.setAdapter(channelGirlAdapter);


        recommendModels = new ArrayList<BookTable>() ;
        recommendAdapter = new RecommendAdapter(getContext(),recommendModels) ;
        gvRecommend.setAdapter(recommendAdapter);

        mainModels = new ArrayList<BookTable>() ;
        mainAdapter = new MainAdapter(getContext(),mainModels) ;
        gvMain.setAdapter(mainAdapter);

        // hotModels has to exist before RVMainRecommendAdapter is built from it below.
        hotModels = new ArrayList<BookTable>() ;

        // 长销的recycleview
        gvHot.setHasFixedSize(true);

        // Returning false keeps this list from taking vertical scroll, so its rows move with the
        // surrounding refresh layout instead of scrolling on their own.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        gvHot.setLayoutManager(layoutManager);
        mainRecommendAdapter = new RVMainRecommendAdapter(hotModels,this.getContext()) ;

        gvHot.setAdapter(mainRecommendAdapter);

    }


    /**
     * Load-more was disabled in initPtr, so this stays empty.
     */
    @Override
    public void loadMore() {

    }


    /**
     * Called after every successful reply. Each set call replaces the previous listener, so
     * repeated calls leave one handler per list. The handlers read the field lists at tap time, so
     * they always open the current rows.
     */
    private void initClick() {

        // 推荐 gridview
        gvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Guards against a tap on a row whose data has been cleared or replaced by a
                // shorter list; for example, position 5 with only 3 books returns.
                if(null == recommendModels || 0 == recommendModels.size() ||position >= recommendModels.size()){
                    return ;
                }
                BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(recommendModels.get(position).title,recommendModels.get(position).id, "0") ;
                startActivityWithFragment(bookDetailTotalFragment);

            }
        });

        // 常销 gridview
        gvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(null == mainModels || 0 == mainModels.size() || position >= mainModels.size()){
                    return ;
                }

                BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(mainModels.get(position).title,mainModels.get(position).id, "0") ;
                startActivityWithFragment(bookDetailTotalFragment);
            }
        });

        // 热卖分类recycleview

        mainRecommendAdapter.setOnRecyclerViewListener(new RVMainRecommendAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // The same bound check applies here: positions past the current hot list are
                // ignored.
                if (position < hotModels.size()) {
                    BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(hotModels.get(position).title, hotModels.get(position).id, "0");
                    startActivityWithFragment(bookDetailTotalFragment);
                }

            }
        });
        gvGirlChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the category's channel page with its name and id; the third argument is
                // null.
                BookStoreCategoryChannelFragment categoryChannelFragment = BookStoreCategoryChannelFragment.newInstance(girlCategoryModels.get(position).name,girlCategoryModels.get(position).id, null);
                startActivityWithFragment(categoryChannelFragment);
            }
        });
    }


    /**
     * ButterKnife.reset runs last, after the dialog is dismissed, so every step above can still
     * reach its views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's request, events and loading dialog end with it; onCreateView starts them again.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        myProgressDialog.dismiss();
        ButterKnife.reset(this);
    }

    /**
     * Each "more" row walks from the reply to its data to its own section and returns silently if
     * any step is null, for example when tapped before the first reply arrives. Otherwise it opens
     * CategoryNoticeFragment with the section's text, "0" and the section's type. recommend reads
     * news_list, main reads int_list and hot reads hots_list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_recommend_more:
                if(null == indexChannelResponse ){
                    return ;
                }

                IndexChannelData recommendData = indexChannelResponse.data;
                if(null == recommendData){
                    return ;
                }

                Index_bookData recommendIndex_bookData = recommendData.news_list;
                if(null == recommendIndex_bookData){
                    return ;
                }

                CategoryNoticeFragment categoryNoticeFragment = CategoryNoticeFragment.newInstance(recommendIndex_bookData.text,"0",recommendIndex_bookData.type);
                startActivityWithFragment(categoryNoticeFragment);
                break ;

            case R.id.rl_main_more:
                if(null == indexChannelResponse ){
                    return ;
                }

                IndexChannelData mainData = indexChannelResponse.data;
                if(null == mainData){
                    return ;
                }

                Index_bookData mainIndex_bookData = mainData.int_list;
                if(null == mainIndex_bookData){
                    return ;
                }

                CategoryNoticeFragment categoryNoticeFragment1 = CategoryNoticeFragment.newInstance(mainIndex_bookData.text,"0",mainIndex_bookData.type);
                startActivityWithFragment(categoryNoticeFragment1);

                break ;

            case R.id.rl_hot_more:
                if(null == indexChannelResponse ){
                    return ;
                }

                IndexChannelData hotData = indexChannelResponse.data;
                if(null == hotData){
                    return ;
                }

                Index_bookData hotIndex_bookData = hotData.hots_list;
                if(null == hotIndex_bookData){
                    return ;
                }

                CategoryNoticeFragment categoryNoticeFragment2 = CategoryNoticeFragment.newInstance(hotIndex_bookData.text,"0",hotIndex_bookData.type);
                startActivityWithFragment(categoryNoticeFragment2);

                break ;
        }
    }
    /**
     * Cancels pending requests and unregisters again, in case the view was never destroyed, then
     * drops the lists, adapters and the last reply.
     */
    @Override
    public void onDestroy() {
        super.onDestroy() ;
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        recommendAdapter = null ;
        recommendModels = null ;
        mainAdapter = null ;
        mainModels = null ;
        hotModels = null ;

        mParam1 = null ;
        mParam2 = null ;
        indexChannelRequest = null;
        indexChannelResponse = null;
        System.gc() ;
    }

    /**
     * Ignores a reply that arrives with no activity or a finishing one, cancelling any other
     * pending requests, so no view is touched after the screen has gone.
     */
    @Override
    public void callback(JSONObject jsonObject) {
        if (getActivity() == null){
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

        if(myProgressDialog.isShowing()){
            myProgressDialog.dismiss();
        }
        // The reply replaces the stored one even when its status is not "1", so the "more" rows
        // then read this newer reply.
        indexChannelResponse = new IndexChannelResponse(jsonObject) ;
        // Only status "1" updates the page; any other status leaves the lists as they were.
        if(indexChannelResponse.status.equals("1")){
            initUI(indexChannelResponse);
            initClick() ;
        }
        // Runs whether or not the status was "1", so the pull-to-refresh indicator always stops
        // once a reply is handled on a live screen.
        ptrlSv.finishRefresh();
    }



    /**
     * Repeats the first request. The progress dialog is not shown again here; the refresh layout's
     * own indicator covers the wait, and callback finishes it.
     */
    @Override
    public void refresh() {
        indexChannelRequest = new IndexChannelRequest() ;
        indexChannelRequest.sex = "0" ;
        apiClient.doIndexChannel(indexChannelRequest, this);
    }

    /**
     * This page is the girl tab, so tapping it reloads in place. Each other tab only posts a
     * ChooseIconEvent with a fixed code, and what happens next is up to the event's subscribers.
     */
    private void initNavClick(){
        llIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ChooseIconEvent(1));
            }
        });

        llGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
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
            public void onClick(View v) {EventBus.getDefault().post(new ChooseIconEvent(4));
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
     * Bound through the injector's debounced listener; it opens search with two empty arguments.
     */
    @OnClick(R.id.iv_search)
    public void clickSearch(){
        SearchFragment searchFragment = SearchFragment.newInstance("","");
        startActivityWithFragment(searchFragment);
    }
    /**
     * Only posts code 10; this fragment does not act on it itself.
     */
    @OnClick(R.id.userAvatar)
    public void clickAvatar(){
        EventBus.getDefault().post(new ChooseIconEvent(10));
    }

    /**
     * Delivered on the main thread, so setAvatar can touch userAvatar directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshAvatarEvent(ReFreshAvatarEvent event) {
        setAvatar();
    }

    /**
     * Reads the stored login avatar. A non-empty value is loaded into the image, while null or an
     * empty string shows the default drawable instead.
     */
    private void setAvatar(){
        if( (SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar() != null) &&
                (SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar().length() > 0)) {
            ImageUtils.loadImg(getActivity(), userAvatar, SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar());
        }else {
            userAvatar.setImageResource(R.drawable.choose_top_my);
        }
    }

    /**
     * The avatar is re-read each time the page becomes visible, so a login or logout made
     * elsewhere shows up on return.
     */
    @Override
    public void onResume() {
        setAvatar();
        super.onResume();
    }

    @OnClick(R.id.tv_jinxuan)
    public void clickJinxuan(){
        EventBus.getDefault().post(new ChooseIconEvent(6));
    }
    @OnClick(R.id.tv_tuijian)
    public void clickTuijian(){
        EventBus.getDefault().post(new ChooseIconEvent(1));
    }

    /**
     * Paints the jinxuan top tab as selected and the tuijian tab as not selected, using the on and
     * off backgrounds and the white and gray text colours.
     */
    private void initColor(){
        tvTuijian.setBackgroundResource(R.drawable.bc_circle_store_top_off);
        tvTuijian.setTextColor(getResources().getColor(R.color.gray));
        tvJinxuan.setBackgroundResource(R.drawable.bc_circle_store_top_on);
        tvJinxuan.setTextColor(getResources().getColor(R.color.white));
    }
}
