/*
 * Hosts the Discover screen: a header with an avatar, a search icon and a red dot, above a
 * ViewPager filled from the inherited apiClient's doMiyueDiscover response. onCreateView binds the
 * views, registers with EventBus, creates the lists, sets the dot and starts the request. The
 * response callback builds the pages: one FindAdsFragment for each ad, then FindNewFragment and
 * FindShareFragment. The index field is shared between onSwitchPosEvent and that callback, so a
 * page requested before the data arrives is still shown afterwards. onDestroyView cancels the
 * request, unregisters from EventBus and dismisses the loading dialog that getDiscoverData opened.
 */
package com.lanlevel.app.fragment.find;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.FindAdsData;
import com.quanenor.api.request.MiyueDiscoverRequest;
import com.quanenor.api.response.MiyueDiscoverResponse;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.adapter.home.user.detai.DetailPagerAdapter;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.ChooseIconEvent;
import com.lanlevel.app.event.DotEvent;
import com.lanlevel.app.event.ReFreshAvatarEvent;
import com.lanlevel.app.event.SwitchPosEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.roundedimageview.RoundedImageView;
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
 * 发现模块
 */
public class FindFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    DetailPagerAdapter detailPagerAdapter;
    /**
     * Page order is the ads first, then news, then share; for example, with two ads, news is page
     * 2 and share is page 3.
     */
    List<BaseFrameFragment> fragmentList;
    MiyueDiscoverRequest miyueDiscoverRequest;
    MiyueDiscoverResponse miyueDiscoverResponse;
    ArrayList<BookTable> newsModels;
    ArrayList<BookTable> shareModels;
    ArrayList<FindAdsData> adsModels;
    ViewPager vpConsumer;
    RoundedImageView ivUser;
    TextView tvTitle;
    ImageView ivSearch;

    ImageView ivHotDot;

    /**
     * The last page requested through SwitchPosEvent, 0 by default; the discover callback applies
     * it again once the pager has an adapter.
     */
    private int index;
    private String mParam1;
    private String mParam2;

    public FindFragment() {

    }

    @Override
    public void callback(JSONObject response) {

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_find_fragment, container, false);
        ButterKnife.inject(this, view);

        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //初始化列表
        initData();
        //控制小红点展示
        getDotVisible();
        //获取发现数据
        getDiscoverData();
        return view;
    }

    /**
     * Fresh lists on every onCreateView, so the addAll calls in the discover callback do not pile
     * up rows from earlier views.
     */
    private void initData() {
        newsModels = new ArrayList<>();
        shareModels = new ArrayList<>();
        adsModels = new ArrayList<>();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so an avatar changed on another screen shows when the user
        // returns.
        setAvatar();
        super.onResume();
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
        // Reset comes last because the steps above it do not use the bound views.
        ButterKnife.reset(this);
    }

    public void clickSearch() {
        startActivityWithFragment(SearchFragment.newInstance("", ""));
    }

    public void clickAvatar() {
        // Only posts ChooseIconEvent with 10; whoever subscribes to that event handles the tap.
        EventBus.getDefault().post(new ChooseIconEvent(10));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check makes this harmless when onDestroyView has already unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 设置头像
     */
    private void setAvatar() {
        // A null or empty stored avatar URL falls back to the no_login_head drawable.
        if (SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar() != null &&
                SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar().length() > 0) {
            ImageUtils.loadImg(getActivity(), ivUser, SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar());
        } else {
            ivUser.setImageResource(R.drawable.no_login_head);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchPosEvent(SwitchPosEvent event) {
        // The message must be decimal integer text; for example "2" selects page 2, and
        // non-numeric text makes parseInt throw NumberFormatException.
        index = Integer.parseInt(event.getMsg());
        // 翻到该页；页面尚未加载时，getDiscoverData 加载后再翻到 index
        vpConsumer.setCurrentItem(index);
    }

    /**
     * 刷新头像
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshAvatarEvent(ReFreshAvatarEvent event) {
        setAvatar();
    }

    /**
     * 根据事件显示或隐藏小红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindDotEvent(DotEvent event) {
        // Only the exact string "0" hides the dot; any other message shows it.
        if (event.getMsg().equals("0")) {
            ivHotDot.setVisibility(View.GONE);
        } else {
            ivHotDot.setVisibility(View.VISIBLE);
        }
    }

    private void getDotVisible() {
        //第一步，是否登录
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getSession())) {
            ivHotDot.setVisibility(View.GONE);
        } else {
            //第二步，是否存在用户
            if (UserController.getInstance().getUser() != null) {
                if (TextUtils.isEmpty(UserController.getInstance().getUser().msg_sys) ||
                        UserController.getInstance().getUser().msg_sys.equals("")) {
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

    /**
     * 获取发现数据
     */
    private void getDiscoverData() {
        // A new dialog is opened for each request and closed in the callback once a response
        // arrives for a still-attached fragment.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getString(R.string.text_load));
        myProgressDialog.show();
        miyueDiscoverRequest = new MiyueDiscoverRequest();
        apiClient.doMiyueDiscover(miyueDiscoverRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject response) {
                // A late response after detach cancels any remaining requests and returns before
                // any view or adapter work.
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
                miyueDiscoverResponse = new MiyueDiscoverResponse(response);
                // A status other than "1" adds no rows, but the pager is still built below, with
                // empty news and share pages.
                if (miyueDiscoverResponse.status.equals("1")) {
                    newsModels.addAll(miyueDiscoverResponse.data.news);
                    shareModels.addAll(miyueDiscoverResponse.data.share);
                    adsModels.addAll(miyueDiscoverResponse.data.ads);

                }

                //根据内容展示广告
                fragmentList = new ArrayList<>();
                // Each ad gets its own page, in response order.
                if (adsModels.size() > 0) {
                    for (int i = 0; i < adsModels.size(); i++) {
                        fragmentList.add(FindAdsFragment.newInstance(adsModels.get(i), ""));
                    }
                }

                fragmentList.add(FindNewFragment.newInstance(newsModels, ""));
                fragmentList.add(FindShareFragment.newInstance(shareModels, ""));
                // The adapter is given the activity's fragment manager, not this fragment's child
                // manager.
                detailPagerAdapter = new DetailPagerAdapter(getActivity().getSupportFragmentManager(), fragmentList);
                vpConsumer.setAdapter(detailPagerAdapter);
                // Keeps every page alive off-screen; for example, two ads give four pages and a
                // limit of 4.
                vpConsumer.setOffscreenPageLimit(fragmentList.size());
                // Applies any page chosen through SwitchPosEvent before the data loaded; for
                // example, an earlier event with "3" opens page 3 here.
                vpConsumer.setCurrentItem(index);

            }
        });
    }
}
