/*
 * Shows a book-channel screen: it requests index data with sex "1" through apiClient, then fills
 * three book sections and a category grid from the response. onCreateView binds the views and then
 * builds each model list together with the adapter that displays it. Only after that does it send
 * the request, so callback's initUI refills those same lists in place. The parsed response is kept
 * in indexChannelResponse, and the "more" rows read it in onClick. Nav taps, avatar taps and the
 * top tabs post ChooseIconEvent codes on EventBus; the avatar image is reloaded on resume and
 * whenever a ReFreshAvatarEvent arrives.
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

public class BoyChooseFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener,
        BaseRefreshListener {
    LinearLayout llRecommend;

    RelativeLayout rlRecommendMore;

    TextView tvRecommend;

    TextView tvRecommendMore;

    GridView gvRecommend;

    LinearLayout llChangxiao;

    RelativeLayout rlHotMore;

    TextView tvHot;

    TextView tvHotMore;

    /**
     * A RecyclerView subclass, unlike the other sections, which use GridViews; it is set up with a
     * layout manager in initData.
     */
    MyRecyclerView2 gvHot;


    LinearLayout llMain;

    RelativeLayout rlMainMore;

    TextView tvMain;

    TextView tvMainMore;

    GridView gvMain;


    MyGridView gvGirlChannel;

    /**
     * Pull-to-refresh container; a pull calls refresh(), and callback ends the spinner with
     * finishRefresh.
     */
    PullToRefreshLayout ptrlSv;

    IndexChannelRequest indexChannelRequest;

    /**
     * Holds the last parsed response and stays null until the first callback; onClick returns
     * early while it or its parts are null.
     */
    IndexChannelResponse indexChannelResponse;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created without a bundle, so both values
        // are then left null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_novel_choose_boy_fragment, container, false);
        // Must run before any line below, because they all use view fields that stay null until
        // this binds them.
        ButterKnife.inject(this, view);
        // The check avoids registering twice, which EventBus rejects with an exception;
        // onDestroyView unregisters, so a recreated view registers again here.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        rlRecommendMore.setOnClickListener(this);
        rlHotMore.setOnClickListener(this);

        // The dialog stays up until callback dismisses it on the first response.
        myProgressDialog = new MyProgressDialog2(getContext(), "请稍候");
        myProgressDialog.show();
        // initData must run before the request is sent, because callback's initUI fills the lists
        // and adapters that initData creates.
        initPtr();
        initData();
        initNavClick();
        indexChannelRequest = new IndexChannelRequest();
        // Same request value that refresh() sends, so a pull or a boy-tab tap reloads the same
        // channel.
        indexChannelRequest.sex = "1";
        apiClient.doIndexChannel(indexChannelRequest, this);
        return view;
    }

    /**
     * Turns off load-more, so only pull-down triggers refresh(). It also routes the three "more"
     * rows to this fragment's onClick.
     */
    private void initPtr() {
        ptrlSv.setCanLoadMore(false);
        ptrlSv.setRefreshListener(this);
        rlRecommendMore.setOnClickListener(this);
        rlMainMore.setOnClickListener(this);
        rlHotMore.setOnClickListener(this);
    }

    /**
     * Each of the three sections is shown only when its list is non-null and non-empty, and is set
     * to GONE otherwise. For example, with an empty news_list.list, llRecommend is hidden and
     * recommendModels keeps whatever it held before. Categories are replaced only when the new
     * list is non-empty, so an empty book_cate leaves the previous grid as it was.
     */
    private void initUI(IndexChannelResponse response) {
        ArrayList<BookTable> newsBooks = response.data.news_list.list;
        if (newsBooks != null && newsBooks.size() != 0) {
            initRecommends(response.data.news_list.list);
            tvRecommend.setText(response.data.news_list.text);
            llRecommend.setVisibility(View.VISIBLE);
        } else {
            llRecommend.setVisibility(View.GONE);
        }

        ArrayList<BookTable> intBooks = response.data.int_list.list;
        if (intBooks != null && intBooks.size() != 0) {
            initMain(response.data.int_list.list);
            tvMain.setText(response.data.int_list.text);
            llMain.setVisibility(View.VISIBLE);
        } else {
            llMain.setVisibility(View.GONE);
        }

        ArrayList<BookTable> hotBooks = response.data.hots_list.list;
        if (hotBooks != null && hotBooks.size() != 0) {
            initChangXiao(response.data.hots_list.list);
            tvHot.setText(response.data.hots_list.text);
            llChangxiao.setVisibility(View.VISIBLE);
        } else {
            llChangxiao.setVisibility(View.GONE);
        }

        ArrayList<Book_cateTable> categories = response.data.book_cate;
        if (categories != null && categories.size() != 0) {
            categoryModels.clear();
            categoryModels.addAll(response.data.book_cate);
            channelGirlAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Clears and refills the list object the adapter already holds; assigning a new list to
     * recommendModels would leave the adapter showing the old one.
     */
    private void initRecommends(ArrayList<BookTable> newsList) {
        recommendModels.clear();
        recommendModels.addAll(newsList);
        recommendAdapter.notifyDataSetChanged();
    }

    private void initMain(ArrayList<BookTable> intList) {
        mainModels.clear();
        mainModels.addAll(intList);
        mainAdapter.notifyDataSetChanged();
    }

    /**
     * Refills hotModels in place, the list passed to the RecyclerView adapter in initData, then
     * notifies that adapter.
     */
    private void initChangXiao(ArrayList<BookTable> hotsList) {
        hotModels.clear();
        hotModels.addAll(hotsList);
        mainRecommendAdapter.notifyDataSetChanged();
    }

    /**
     * Each list below is created once in initData and handed to its adapter, so the list and the
     * adapter share one instance.
     */
    ChannelGirlAdapter channelGirlAdapter;
    ArrayList<Book_cateTable> categoryModels;

    RecommendAdapter recommendAdapter;
    ArrayList<BookTable> recommendModels;

    MainAdapter mainAdapter;
    ArrayList<BookTable> mainModels;

    RVMainRecommendAdapter mainRecommendAdapter;
    ArrayList<BookTable> hotModels;

    MyProgressDialog2 myProgressDialog;

    /**
     * Sets the top tabs' colours and marks the boy nav item as active, then pairs each section
     * view with a fresh list and adapter.
     */
    private void initData() {
        initColor();
        txtBoyLine.setVisibility(View.VISIBLE);
        txtBoy.setTextColor(getResources().getColor(R.color.nav_boy));

        categoryModels = new ArrayList<>();
        channelGirlAdapter = new ChannelGirlAdapter(getContext(), categoryModels);
        gvGirlChannel.setAdapter(channelGirlAdapter);

        recommendModels = new ArrayList<>();
        recommendAdapter = new RecommendAdapter(getContext(), recommendModels);
        gvRecommend.setAdapter(recommendAdapter);

        mainModels = new ArrayList<>();
        mainAdapter = new MainAdapter(getContext(), mainModels);
        gvMain.setAdapter(mainAdapter);

        hotModels = new ArrayList<>();
        gvHot.setHasFixedSize(true);
        // The layout manager reports it cannot scroll vertically, so the hot list does not take
        // vertical drags; they go to the enclosing pull-to-refresh container.
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gvHot.setLayoutManager(wrapContentLinearLayoutManager);
        mainRecommendAdapter = new RVMainRecommendAdapter(hotModels, getContext());
        gvHot.setAdapter(mainRecommendAdapter);
    }

    /**
     * Runs after each successful response. The listeners look up the clicked position in the model
     * lists at click time, so they always read the latest data.
     */
    private void initClick() {
        gvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns when the list is null (after onDestroy) or empty, so get(position) is
                // never called on an empty list.
                if (recommendModels == null || recommendModels.size() == 0) {
                    return;
                }
                BookDetailTotalFragment mBookDetailFragment = BookDetailTotalFragment.newInstance(recommendModels.get(position).title,
                        recommendModels.get(position).id, "0");
                startActivityWithFragment(mBookDetailFragment);
            }
        });

        gvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mainModels == null || mainModels.size() == 0) {
                    return;
                }
                BookDetailTotalFragment mBookDetailFragment = BookDetailTotalFragment.newInstance(mainModels.get(position).title,
                        mainModels.get(position).id, "0");
                startActivityWithFragment(mBookDetailFragment);
            }
        });
        mainRecommendAdapter.setOnRecyclerViewListener(new RVMainRecommendAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // Bounds check, so a position from the RecyclerView that is past the end of
                // hotModels is ignored.
                if (position < hotModels.size()) {
                    BookDetailTotalFragment mBookDetailFragment = BookDetailTotalFragment.newInstance(hotModels.get(position).title,
                            hotModels.get(position).id, "0");
                    startActivityWithFragment(mBookDetailFragment);
                }
            }
        });
        gvGirlChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There is no empty-list check here; the position comes from the adapter over
                // categoryModels.
                BookStoreCategoryChannelFragment mCategoryChannelFragment = BookStoreCategoryChannelFragment.newInstance(categoryModels.get(position).name, categoryModels.get(position).id, null);
                startActivityWithFragment(mCategoryChannelFragment);

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's request, events and loading dialog end with it; onCreateView starts them again.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        myProgressDialog.dismiss();
        // Calls the injector's reset, which nulls every bound view field.
        ButterKnife.reset(this);
    }

    /**
     * Each "more" row walks from indexChannelResponse to data to its own section and returns at
     * the first null. It then opens CategoryNoticeFragment with that section's text, "1" and the
     * section's type. Before the first successful response arrives, a tap does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_recommend_more:
                if (indexChannelResponse == null) {
                    return;
                }
                IndexChannelData recommendData = indexChannelResponse.data;
                if (recommendData == null) {
                    return;
                }
                Index_bookData recommendList = recommendData.news_list;
                if (recommendList == null) {
                    return;
                }
                CategoryNoticeFragment mCategoryNoticeFragment1 = CategoryNoticeFragment.newInstance(recommendList.text, "1", recommendList.type);
                startActivityWithFragment(mCategoryNoticeFragment1);
                break;
            case R.id.rl_main_more:
                if (indexChannelResponse == null) {
                    return;
                }
                IndexChannelData mainData = indexChannelResponse.data;
                if (mainData == null) {
                    return;
                }
                Index_bookData mainList = mainData.int_list;
                if (mainList == null) {
                    return;
                }
                CategoryNoticeFragment mCategoryNoticeFragment2 = CategoryNoticeFragment.newInstance(mainList.text, "1", mainList.type);
                startActivityWithFragment(mCategoryNoticeFragment2);
                break;
            case R.id.rl_hot_more:
                if (indexChannelResponse == null) {
                    return;
                }
                IndexChannelData hotData = indexChannelResponse.data;
                if (hotData == null) {
                    return;
                }
                Index_bookData hotList = hotData.hots_list;
                if (hotList == null) {
                    return;
                }
                CategoryNoticeFragment mCategoryNoticeFragment3 = CategoryNoticeFragment.newInstance(hotList.text, "1", hotList.type);
                startActivityWithFragment(mCategoryNoticeFragment3);
                break;
        }
    }

    /**
     * Repeats the cancel and unregister done in onDestroyView, then drops the lists, adapters and
     * response. System.gc() only asks the runtime to collect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        recommendAdapter = null;
        recommendModels = null;

        mainAdapter = null;
        mainModels = null;

        hotModels = null;

        mParam1 = null;
        mParam2 = null;

        indexChannelRequest = null;

        indexChannelResponse = null;

        System.gc();
    }

    /**
     * Runs when the index request returns. If the fragment no longer has an activity, or the
     * activity is finishing, it cancels pending requests and returns without touching any view.
     */
    @Override
    public void callback(JSONObject jsonObject) {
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
        // Replaces the stored response even when its status is not "1", so onClick reads the
        // newest response in either case.
        indexChannelResponse = new IndexChannelResponse(jsonObject);

        // Only status "1" refreshes the sections and listeners; any other status leaves the
        // previous content on screen.
        if (indexChannelResponse.status.equals("1")) {
            initUI(indexChannelResponse);
            initClick();
        }

        // Called whether or not the status is "1", so the pull-to-refresh spinner always stops.
        ptrlSv.finishRefresh();

    }


    /**
     * Builds a new request each time and sends it with this fragment as the listener, so the
     * result comes back through callback.
     */
    @Override
    public void refresh() {
        indexChannelRequest = new IndexChannelRequest();
        indexChannelRequest.sex = "1";
        apiClient.doIndexChannel(indexChannelRequest, this);
    }

    /**
     * Load-more is turned off in initPtr, so this method contains no code.
     */
    @Override
    public void loadMore() {

    }


    RelativeLayout llIndex;//首页

    TextView txtIndex;

    RelativeLayout llGirl;

    TextView txtGirl;

    ImageView txtGirlLine;

    RelativeLayout llBoy; //男生

    TextView txtBoy;

    ImageView txtBoyLine;

    RelativeLayout llEnd;//完结

    TextView txtEnd;

    RelativeLayout llCate;//分类

    TextView txtCate;

    View viewBottom;


    /**
     * Every nav item except the boy tab posts a ChooseIconEvent with its own code for a subscriber
     * outside this class. The boy tab reloads this screen through refresh().
     */
    private void initNavClick() {
        llIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ChooseIconEvent(1));
            }
        });
        llBoy.setOnClickListener(new View.OnClickListener() {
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

    ImageView ivSearch;

    /**
     * Called from the debounced listener that the injector sets on ivSearch.
     */
    public void clickSearch() {
        startActivityWithFragment(SearchFragment.newInstance("", ""));
    }

    ImageView userAvatar;

    /**
     * Posts code 10, distinct from the codes the nav items post.
     */
    public void clickAvatar() {
        EventBus.getDefault().post(new ChooseIconEvent(10));
    }

    /**
     * Delivered on the main thread, as setAvatar changes an ImageView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshAvatarEvent(ReFreshAvatarEvent event) {
        setAvatar();
    }

    /**
     * A non-null, non-empty stored avatar value is loaded into userAvatar through ImageUtils; a
     * null or empty value shows the choose_top_my drawable instead.
     */
    private void setAvatar() {
        if (SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar() != null && SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar().length() > 0) {
            ImageUtils.loadImg(getActivity(), userAvatar, SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar());
        } else {
            userAvatar.setImageResource(R.drawable.choose_top_my);
        }
    }

    /**
     * Reloads the avatar on every resume, so a change made while the fragment was in the
     * background shows up on return.
     */
    @Override
    public void onResume() {
        setAvatar();
        super.onResume();
    }

    TextView tvJinxuan;

    TextView tvTuijian;

    /**
     * Posts code 6; clickTuijian posts 1, the same code as the llIndex nav item.
     */
    public void clickJinxuan() {
        EventBus.getDefault().post(new ChooseIconEvent(6));
    }

    public void clickTuijian() {
        EventBus.getDefault().post(new ChooseIconEvent(1));
    }


    /**
     * Gives tvJinxuan the _on background with white text and tvTuijian the _off background with
     * gray text; it is called once, from initData.
     */
    private void initColor() {
        tvTuijian.setBackgroundResource(R.drawable.bc_circle_store_top_off);
        tvTuijian.setTextColor(getResources().getColor(R.color.gray));

        tvJinxuan.setBackgroundResource(R.drawable.bc_circle_store_top_on);
        tvJinxuan.setTextColor(getResources().getColor(R.color.white));

    }


}
