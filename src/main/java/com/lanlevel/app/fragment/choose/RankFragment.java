/*
 * Shows a ranked book screen: five book blocks filled from one rank-index request, a nav bar,
 * search and avatar buttons, and pull-to-refresh. onCreateView binds the views, creates the five
 * lists and adapters, shows a progress dialog and sends the request. callback parses the reply,
 * fills the lists through initUI, attaches item clicks and ends the refresh. refresh, run by a
 * pull or by the rlEnd nav item, repeats the request without a dialog. The other nav taps and the
 * avatar and chip taps post ChooseIconEvent codes on EventBus for its subscribers, and a
 * ReFreshAvatarEvent redraws the avatar.
 */
package com.lanlevel.app.fragment.choose;

import android.content.Context;
import android.os.Bundle;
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
import com.quanenor.api.data.Index_bookData;
import com.quanenor.api.request.RankIndexGetRequest;
import com.quanenor.api.response.RankIndexGetResponse;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.adapter.home.user.choose.GuessAdapter;
import com.lanlevel.app.adapter.home.user.choose.HotAdapter;
import com.lanlevel.app.adapter.home.user.choose.NewMainRecommendAdapter;
import com.lanlevel.app.adapter.home.user.choose.QianLiAdapter;
import com.lanlevel.app.adapter.home.user.choose.RecommendAdapter;
import com.lanlevel.app.event.ChooseIconEvent;
import com.lanlevel.app.event.ReFreshAvatarEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.MyProgressDialog2;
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
 * Acts as its own request listener (callback) and refresh listener (refresh and loadMore). The
 * five rl*More click listeners also point at this object's onClick.
 */
public class RankFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, BaseRefreshListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The view fields are package-private so that RankFragment$$ViewInjector, in the same package,
     * can assign them. They are null outside the span from onCreateView to onDestroyView.
     */
    TextView tvRecommend;
    TextView tvRecommendMore;
    MyGridView gvRecommend;
    TextView tvNew;
    TextView tvNewMore;
    MyGridView rvNew;
    TextView tvMainRecommend;
    TextView tvMainRecommendMore;
    MyGridView rvMainRecommend;
    TextView tvHot;
    TextView tvHotMore;
    MyGridView gvHot;
    TextView tvEnd;
    TextView tvEndMore;
    MyGridView gvEnd;
    RelativeLayout rlRecommendMore;
    RelativeLayout rlNewMore;
    RelativeLayout rlMainRecommendMore;
    RelativeLayout rlHotMore;
    RelativeLayout rlEndMore;
    PullToRefreshLayout ptrlSv;
    /**
     * Created for each view in onCreateView, dismissed in callback on the first reply, and
     * dismissed again in onDestroyView.
     */
    MyProgressDialog2 myProgressDialog;
    LinearLayout llRecommend;
    LinearLayout llNew;
    LinearLayout llChangxiao;
    LinearLayout llMainRecommend;
    LinearLayout llEnd;
    ImageView ivSearch;
    ImageView userAvatar;
    TextView tvJinxuan;
    TextView tvTuijian;
    RelativeLayout llIndex;
    TextView txtIndex;
    RelativeLayout llGirl;
    TextView txtGirl;
    ImageView txtGirlLine;
    RelativeLayout llBoy;
    TextView txtBoy;
    ImageView txtBoyLine;
    RelativeLayout rlEnd;
    TextView txtEnd;
    ImageView txtEndLine;
    RelativeLayout llCate;
    TextView txtCate;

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
     * The order of steps matters. ButterKnife.inject must run first, because every later step
     * touches bound views. initData must run before the request is sent, because callback writes
     * into the lists and adapters it creates. The isRegistered check avoids EventBus's error when
     * the same subscriber registers twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_novel_choose_rank_fragment, container, false);
        ButterKnife.inject(this, view);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initPtr();
        initData();
        initNavClick();
        rlRecommendMore.setOnClickListener(this);
        rlNewMore.setOnClickListener(this);
        rlMainRecommendMore.setOnClickListener(this);
        rlHotMore.setOnClickListener(this);
        rlEndMore.setOnClickListener(this);
        // The dialog is shown only for this first load; a pull refresh uses the refresh header
        // instead.
        myProgressDialog = new MyProgressDialog2(getContext(), "请稍候");
        myProgressDialog.show();
        indexGetRequest = new RankIndexGetRequest();
        apiClient.doRankIndexGet(indexGetRequest, this);
        return view;
    }

    private void initPtr() {
        // Only pull-down refresh is used, so loadMore stays empty.
        ptrlSv.setCanLoadMore(false);
        ptrlSv.setRefreshListener(this);
    }

    /**
     * Maps reply sections to blocks by a fixed pairing: bests to the main-recommend block, hots to
     * llRecommend, news to llNew, favs to llChangxiao (titled by tvHot) and ends to llEnd. It
     * expects data and all five section objects to be present. Only a section's list may be null
     * or empty, and that hides the block with GONE so no empty header shows. For example, a reply
     * whose news list has 0 items hides llNew while the other blocks fill as usual. The more links
     * in onClick use the same pairing.
     */
    private void initUI(RankIndexGetResponse response) {
        ArrayList<BookTable> bestBooks = response.data.bests.list;
        if (bestBooks == null || bestBooks.size() == 0) {
            llMainRecommend.setVisibility(View.GONE);
        } else {
            initMainRecommend(response.data.bests.list);
            tvMainRecommend.setText(response.data.bests.text);
            llMainRecommend.setVisibility(View.VISIBLE);
        }

        ArrayList<BookTable> hotBooks = response.data.hots.list;
        if (hotBooks == null || hotBooks.size() == 0) {
            llRecommend.setVisibility(View.GONE);
        } else {
            initRecommends(response.data.hots.list);
            tvRecommend.setText(response.data.hots.text);
            llRecommend.setVisibility(View.VISIBLE);
        }

        ArrayList<BookTable> newBooks = response.data.news.list;
        if (newBooks == null || newBooks.size() == 0) {
            llNew.setVisibility(View.GONE);
        } else {
            initNews(response.data.news.list);
            tvNew.setText(response.data.news.text);
            llNew.setVisibility(View.VISIBLE);
        }

        ArrayList<BookTable> favBooks = response.data.favs.list;
        if (favBooks == null || favBooks.size() == 0) {
            llChangxiao.setVisibility(View.GONE);
        } else {
            initFav(response.data.favs.list);
            tvHot.setText(response.data.favs.text);
            llChangxiao.setVisibility(View.VISIBLE);
        }

        ArrayList<BookTable> endBooks = response.data.ends.list;
        if (endBooks == null || endBooks.size() == 0) {
            llEnd.setVisibility(View.GONE);
        } else {
            initEnd(response.data.ends.list);
            tvEnd.setText(response.data.ends.text);
            llEnd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each init* method replaces the backing list's contents in place rather than assigning a new
     * list, because the adapter built in initData holds that list object. notifyDataSetChanged
     * then redraws the grid.
     */
    private void initRecommends(ArrayList<BookTable> models) {
        recommendModels.clear();
        recommendModels.addAll(models);
        recommendAdapter.notifyDataSetChanged();
    }

    private void initNews(ArrayList<BookTable> models) {
        newBookModels.clear();
        newBookModels.addAll(models);
        newBookAdapter.notifyDataSetChanged();
    }

    private void initMainRecommend(ArrayList<BookTable> models) {
        mainRecommendModels.clear();
        mainRecommendModels.addAll(models);
        mainRecommendAdapter.notifyDataSetChanged();
    }

    private void initFav(ArrayList<BookTable> models) {
        hotModels.clear();
        hotModels.addAll(models);
        hotAdapter.notifyDataSetChanged();
    }

    private void initEnd(ArrayList<BookTable> models) {
        endModels.clear();
        endModels.addAll(models);
        endAdapter.notifyDataSetChanged();
    }

    /**
     * Each list is shared with its adapter and read by the item-click handlers in initClick, so a
     * grid position indexes directly into it.
     */
    ArrayList<BookTable> recommendModels;
    RecommendAdapter recommendAdapter;

    ArrayList<BookTable> newBookModels;
    QianLiAdapter newBookAdapter;

    ArrayList<BookTable> mainRecommendModels;
    NewMainRecommendAdapter mainRecommendAdapter;

    ArrayList<BookTable> hotModels;
    HotAdapter hotAdapter;

    ArrayList<BookTable> endModels;
    GuessAdapter endAdapter;

    /**
     * Marks the end nav item as the current one (underline shown, text in the main color) and sets
     * the chip colors. It then pairs each grid with a new list and adapter. The lists start empty,
     * so the grids show nothing until the first successful callback.
     */
    private void initData() {
        initColor();
        txtEndLine.setVisibility(View.VISIBLE);
        txtEnd.setTextColor(getResources().getColor(R.color.bg_Main));
        recommendModels = new ArrayList<>();
        recommendAdapter = new RecommendAdapter(getContext(), recommendModels);
        gvRecommend.setAdapter(recommendAdapter);

        newBookModels = new ArrayList<>();
        newBookAdapter = new QianLiAdapter(getContext(), newBookModels);
        rvNew.setAdapter(newBookAdapter);

        mainRecommendModels = new ArrayList<>();
        mainRecommendAdapter = new NewMainRecommendAdapter(getContext(), mainRecommendModels);
        rvMainRecommend.setAdapter(mainRecommendAdapter);

        hotModels = new ArrayList<>();
        hotAdapter = new HotAdapter(getContext(), hotModels);
        gvHot.setAdapter(hotAdapter);

        endModels = new ArrayList<>();
        endAdapter = new GuessAdapter(getContext(), endModels);
        gvEnd.setAdapter(endAdapter);
    }

    /**
     * Runs after each successful reply. setOnItemClickListener replaces any earlier listener, so
     * repeated calls do not stack. Each handler checks the position against its list before
     * opening the book detail page with the title and id at that position. For example, with 6
     * books a position of 6 or more is ignored.
     */
    private void initClick() {
        gvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (recommendModels != null && recommendModels.size() != 0 && i < recommendModels.size()) {
                    BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(recommendModels.get(i).title, recommendModels.get(i).id, "0");
                    startActivityWithFragment(bookDetailTotalFragment);
                }
            }
        });
        rvNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (newBookModels != null && newBookModels.size() != 0 && i < newBookModels.size()) {
                    BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(newBookModels.get(i).title, newBookModels.get(i).id, "0");
                    startActivityWithFragment(bookDetailTotalFragment);
                }
            }
        });
        rvMainRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mainRecommendModels != null && mainRecommendModels.size() != 0 && i < mainRecommendModels.size()) {
                    BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(mainRecommendModels.get(i).title, mainRecommendModels.get(i).id, "0");
                    startActivityWithFragment(bookDetailTotalFragment);
                }
            }
        });
        gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (hotModels != null && hotModels.size() != 0 && i < hotModels.size()) {
                    BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(hotModels.get(i).title, hotModels.get(i).id, "0");
                    startActivityWithFragment(bookDetailTotalFragment);
                }
            }
        });
        gvEnd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (endModels != null && endModels.size() != 0 && i < endModels.size()) {
                    BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(endModels.get(i).title, endModels.get(i).id, "0");
                    startActivityWithFragment(bookDetailTotalFragment);
                }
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
        ButterKnife.reset(this);
    }

    /**
     * Opens the ranked list for one block, passing that section's text as the title and its type.
     * Each case returns silently while the reply, its data or its section is missing, as when a
     * more link is tapped before the first reply arrives. rl_recommend_more opens the hots section
     * and rl_hot_more opens favs, which matches initUI.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_recommend_more:
                if (indexGetResponse == null) {
                    return;
                }
                if (indexGetResponse.data == null) {
                    return;
                }
                if (indexGetResponse.data.hots == null) {
                    return;
                }
                Index_bookData hots = indexGetResponse.data.hots;
                startActivityWithFragment(RankTypeFragment.newInstance(hots.text, hots.type));
                break;
            case R.id.rl_new_more:
                if (indexGetResponse == null) {
                    return;
                }
                if (indexGetResponse.data == null) {
                    return;
                }
                Index_bookData news = indexGetResponse.data.news;
                if (news == null) {
                    return;
                }
                startActivityWithFragment(RankTypeFragment.newInstance(news.text, news.type));
                break;
            case R.id.rl_main_recommend_more:
                if (indexGetResponse == null) {
                    return;
                }
                if (indexGetResponse.data == null) {
                    return;
                }
                if (indexGetResponse.data.bests == null) {
                    return;
                }
                Index_bookData bests = indexGetResponse.data.bests;
                startActivityWithFragment(RankTypeFragment.newInstance(bests.text, bests.type));
                break;
            case R.id.rl_hot_more:
                if (indexGetResponse == null) {
                    return;
                }
                if (indexGetResponse.data == null) {
                    return;
                }
                Index_bookData favs = indexGetResponse.data.favs;
                if (favs == null) {
                    return;
                }
                startActivityWithFragment(RankTypeFragment.newInstance(favs.text, favs.type));
                break;
            case R.id.rl_end_more:
                if (indexGetResponse == null) {
                    return;
                }
                if (indexGetResponse.data == null) {
                    return;
                }
                Index_bookData ends = indexGetResponse.data.ends;
                if (ends == null) {
                    return;
                }
                startActivityWithFragment(RankTypeFragment.newInstance(ends.text, ends.type));
                break;
        }
    }

    /**
     * The isRegistered check makes this second unregister a no-op when onDestroyView has already
     * unregistered.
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
        newBookAdapter = null;
        newBookModels = null;
        mainRecommendAdapter = null;
        mainRecommendModels = null;
        hotAdapter = null;
        hotModels = null;
        mParam1 = null;
        mParam2 = null;
        indexGetRequest = null;
        indexGetResponse = null;
        System.gc();
    }

    /**
     * llIndex, llBoy, llGirl and llCate post ChooseIconEvent codes 1, 3, 2 and 5. rlEnd is the
     * item initData marks as current, so tapping it reloads this screen through refresh instead of
     * posting an event.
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
                EventBus.getDefault().post(new ChooseIconEvent(3));
            }
        });
        llGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ChooseIconEvent(2));
            }
        });
        rlEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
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
     * indexGetResponse keeps the last parsed reply, even one whose status is not "1". onClick
     * reads it for the more links.
     */
    RankIndexGetRequest indexGetRequest;
    RankIndexGetResponse indexGetResponse;

    /**
     * Stops at once when the fragment has no activity or the activity is finishing, cancelling
     * outstanding requests so no view code runs. Otherwise it dismisses the dialog, keeps the
     * parsed reply, and fills the UI only when the status is "1". Any other status leaves the
     * blocks as they were. finishRefresh runs in both cases, so the pull-refresh header closes
     * after any reply that reaches this point.
     */
    @Override
    public void callback(JSONObject jsonObject) {
        if (getActivity() == null) {
            if (apiClient != null) {
                apiClient.cancelRequests();
            }
            return;
        } else if (getActivity().isFinishing()) {
            if (apiClient != null) {
                apiClient.cancelRequests();
            }
            return;
        }
        if (myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        indexGetResponse = new RankIndexGetResponse(jsonObject);
        if (indexGetResponse.status.equals("1")) {
            initUI(indexGetResponse);
            initClick();
        }
        ptrlSv.finishRefresh();
    }

    /**
     * Called by the pull gesture and by the rlEnd nav item. It sends a new request with no dialog,
     * and callback later ends the refresh.
     */
    @Override
    public void refresh() {
        indexGetRequest = new RankIndexGetRequest();
        apiClient.doRankIndexGet(indexGetRequest, this);
    }

    @Override
    public void loadMore() {

    }

    /**
     * Bound to iv_search by the injector; it opens search with both arguments empty.
     */
    public void clickSearch() {
        startActivityWithFragment(SearchFragment.newInstance("", ""));

    }

    /**
     * Bound to the avatar view; it posts code 10 rather than navigating itself.
     */
    public void clickAvatar() {
        EventBus.getDefault().post(new ChooseIconEvent(10));
    }

    /**
     * Runs on the main thread, as EventBus's MAIN mode sets, so setAvatar can touch userAvatar
     * directly. It only arrives while the view exists, because the subscription spans onCreateView
     * to onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshAvatarEvent(ReFreshAvatarEvent event) {
        setAvatar();
    }

    /**
     * Loads the saved login avatar when it is a non-empty string. Otherwise, when it is null or
     * "", it shows the default choose_top_my drawable.
     */
    private void setAvatar() {
        if (SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar() != null && SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar().length() > 0) {
            ImageUtils.loadImg(getActivity(), userAvatar, SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar());
        } else {
            userAvatar.setImageResource(R.drawable.choose_top_my);
        }
    }

    /**
     * Calls setAvatar on every resume, so a changed avatar shows even if no ReFreshAvatarEvent
     * arrived.
     */
    @Override
    public void onResume() {
        setAvatar();
        super.onResume();
    }

    public void clickJinxuan() {
        EventBus.getDefault().post(new ChooseIconEvent(6));
    }

    /**
     * Posts code 1, the same code as the llIndex nav item, while clickJinxuan posts 6.
     */
    public void clickTuijian() {
        EventBus.getDefault().post(new ChooseIconEvent(1));
    }

    /**
     * Fixed chip state: the Jinxuan chip is drawn selected and Tuijian unselected. Only initData
     * calls this, so nothing in this class changes them later.
     */
    private void initColor() {
        tvTuijian.setBackgroundResource(R.drawable.bc_circle_store_top_off);
        tvTuijian.setTextColor(getResources().getColor(R.color.gray));
        tvJinxuan.setBackgroundResource(R.drawable.bc_circle_store_top_on);
        tvJinxuan.setTextColor(getResources().getColor(R.color.white));
    }
}
