/*
 * Shows the user's account page: either a signed-out block with a login prompt, or a signed-in
 * block with name, level, score, avatar and a message dot. onCreateView binds the views, registers
 * for events and shows a progress dialog. onResume, a pull to refresh and a ReFreshMyEvent each
 * fetch the user from the server. Their callbacks store the token, id and avatar in shared
 * preferences, update UserController and call initUI, which picks the block and posts a DotEvent.
 * Row clicks open other screens, most only when UserController reports a ready user and the login
 * activity otherwise.
 */
package com.lanlevel.app.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserGetRequest;
import com.quanenor.api.response.UserGetResponse;
import com.quanenor.api.table.UserTable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.AvatarChangeEvent;
import com.lanlevel.app.event.DotEvent;
import com.lanlevel.app.event.ReFreshAvatarEvent;
import com.lanlevel.app.event.ReFreshMyEvent;
import com.lanlevel.app.event.ReFreshShelfEvent;
import com.lanlevel.app.event.SignEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.find.FindFreeFragment;
import com.lanlevel.app.fragment.message.MessageCenterFragment;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.pay.WalletFragment;
import com.lanlevel.app.fragment.read.NewReadListFragment;
import com.lanlevel.app.fragment.setting.LaunageSettingFragment;
import com.lanlevel.app.fragment.userinfo.FacebookLoginActivity;
import com.lanlevel.app.fragment.userinfo.UserEditInfoFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.roundedimageview.RoundedImageView;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;
import com.lanlevel.tframework.utils.ImageUtils;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.lanlevel.tframework.utils.Utils;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link UserFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserFragment extends BaseFrameFragment implements BaseRefreshListener {
    /**
     * Bundle keys for the two factory arguments. onCreate reads them back into mParam1 and
     * mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The view fields below are assigned by the view injector in onCreateView and nulled by
     * ButterKnife.reset in onDestroyView, so they hold views only between those two calls.
     */
    TextView tvUserId;
    RelativeLayout llUsrlogin;
    RoundedImageView userAvatar;
    FrameLayout flUserInfo;
    TextView userType;
    ImageView iconMore;
    RelativeLayout rlMyTask;
    TextView tvUnloginSign;
    TextView tvLoginSign;
    ImageView iconShare;
    RelativeLayout rlMyConsunmer;
    RelativeLayout rlMyFacebook;
    ImageView iconUpdatePsw;
    RelativeLayout rlMyRead;
    ImageView iconMyMessage;
    RelativeLayout rlMyMessage;
    ImageView iconContactUs;
    RelativeLayout rlMySetting;
    ImageView ivBg;
    RelativeLayout rlMyLanuage;
    LinearLayout llScore;
    ImageView ivHotDot;
    PullToRefreshLayout ptrlSv;
    RelativeLayout rlMyfav;
    TextView scoreNum;
    LinearLayout backLayout;
    TextView tvCharge;
    LinearLayout llAcount;
    /**
     * Score strings from the last signed-in initUI, passed to UserAccountFragment by the ll_score
     * and ll_account clicks. They are empty strings until such a load completes.
     */
    private String mAccountNum = "";
    private String mSignNum = "";
    private String mSalaryNum = "";
    TextView mVersion;
    private String mParam1;
    private String mParam2;
    TextView mLoginTxt;
    TextView loginbtn;
    RoundedImageView userAvatarUnlogin;
    RelativeLayout llUsrwithoutlogin;
    /**
     * Gates the load in onResume. It starts true and is set true again in onDestroy.
     */
    boolean mNeedRefresh = true;
    /**
     * Built in initView with the no-login head drawable for loading, failure and empty URIs, and
     * cached in memory and on disk.
     */
    private DisplayImageOptions commOptionsCache;
    /**
     * Set by onAvatarChangeEvent. While true, each onResume load posts ReFreshAvatarEvent after
     * updating the UI. This class never sets it back to false.
     */
    private boolean isChanged = false;
    /**
     * The page id and web address used by getFacebookPageURL: the id for the app URI and the web
     * address when the app is not installed.
     */
    private String mFacebookPageId = "YOUR_FACEBOOK_PAGE_ID";
    private String mFacebookUrl = "https://www.facebook.com/example-novel-page";
    public UserFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UserFragment.
     */
    public static UserFragment newInstance(String param1,
                                           String param2) {
        // The static PopActivity flag is cleared whenever an instance is made through this
        // factory, before the fragment is attached or shown.
        PopActivity.gShowNavigationBar = false;
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is made with the bare constructor, which leaves
        // both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_user, container, false);
        // Injection must come before the next lines, since ptrlSv and the views that initView
        // touches are null until they are bound.
        ButterKnife.inject(this, view);
        ptrlSv.setRefreshListener(this);
        initView();
        // EventBus is registered while the view exists, from onCreateView until onDestroyView.
        // Registering an already registered subscriber throws, so the check guards the call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // For example, an app version name of 2.3 shows as "V2.3".
        mVersion.setText("V" + Utils.getAppVersionName(getActivity()));
        // A new dialog is shown on each view creation. It is dismissed by the first load callback,
        // directly in onResume when no load is made, or when the view is destroyed.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.text_load));
        myProgressDialog.show();
        return view;
    }

    private void initView() {
        // RGB_565 uses two bytes per pixel instead of four, and EXACTLY_STRETCHED scales the image
        // to the target size.
        commOptionsCache = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.no_login_head)
                .showImageOnLoading(R.drawable.no_login_head)
                .showImageForEmptyUri(R.drawable.no_login_head)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .displayer(new SimpleBitmapDisplayer()).build();
        // The sign-in or sign-out label is set here from the current state before any server
        // reply. initUI sets it again once a load finishes.
        if (UserController.getInstance().isUserReady()) {
            mLoginTxt.setText(getString(R.string.label_for_signout));
        } else {
            mLoginTxt.setText(getString(R.string.aihome_login));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls every bound view field, as listed in the injector's reset. Replies and
        // events stop with the view; onCreateView registers again and onResume reloads.
        ButterKnife.reset(this);
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        // The dialog is dismissed here too, because a load that never returns would otherwise
        // leave it showing after the view is gone.
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the cancel and unregister from onDestroyView. The unregister is guarded by
        // isRegistered, so doing it again after onDestroyView does nothing.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mParam1 = null;
        mParam2 = null;
        // Reset so that a new view of this same instance loads again on its next onResume.
        mNeedRefresh = true;
        System.gc();

    }

    public void clickBack() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the flag is set, UserController reports a ready user and a session
        // string is saved. Otherwise the signed-out block is shown without a request. For example,
        // a ready user with an empty saved session takes the else branch, and initUI(false, null)
        // hides the signed-in block.
        if (mNeedRefresh && UserController.getInstance().isUserReady() && !TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())) {
            UserGetRequest req = UserGetRequest.getInstance();
            apiClient.doUserGet(req, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject rspObj) {
                    // The reply can arrive after the fragment has left its activity. In that case
                    // pending requests are cancelled and no view or preference is touched.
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
                    // The reply is written to UserController and preferences before initUI runs,
                    // because initUI reads the avatar back from preferences rather than from the
                    // reply.
                    UserGetResponse resp = new UserGetResponse(rspObj);
                    UserController.getInstance().setUserTable(resp.data);
                    SharedPrefsUtil.getInstance(getActivity()).setSession(resp.data.token);
                    SharedPrefsUtil.getInstance(getActivity()).setuId(resp.data.id);
                    SharedPrefsUtil.getInstance(getActivity()).setLoginAvatar(resp.data.img);
                    initUI(UserController.getInstance().isUserReady(), resp.data);
                    // Tells other screens to reload the avatar once a change has been announced by
                    // AvatarChangeEvent.
                    if (isChanged) {
                        EventBus.getDefault().post(new ReFreshAvatarEvent("OK"));
                    }
                }

            });

        } else {

            if (myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            initUI(false, null);
        }

    }

    /**
     * Switches between the signed-out and signed-in blocks and updates the message dot. Each path
     * posts a DotEvent so other screens can mirror the dot. userTable is read only in the
     * signed-in branch, so signed-out callers pass null.
     */
    private void initUI(boolean isLogin, UserTable userTable) {
        if (!isLogin) {
            // Signed out: pull to refresh and load more are turned off, the score shows "0" and
            // the sign-in label returns.
            ptrlSv.setCanRefresh(false);
            ptrlSv.setCanLoadMore(false);
            llUsrlogin.setVisibility(View.GONE);
            llUsrwithoutlogin.setVisibility(View.VISIBLE);
            ivHotDot.setVisibility(View.GONE);
            EventBus.getDefault().post(new DotEvent("0"));
            scoreNum.setText("0");
            mLoginTxt.setText(getString(R.string.aihome_login));


        } else {
            // Signed in: only refresh is enabled, since loadMore has no work to do.
            ptrlSv.setCanRefresh(true);
            ptrlSv.setCanLoadMore(false);
            llUsrlogin.setVisibility(View.VISIBLE);
            llUsrwithoutlogin.setVisibility(View.GONE);
            // Each label is a resource prefix followed by the raw value, for example the
            // my_account string and then the username.
            tvUserId.setText(getResources().getString(R.string.my_account) + userTable.username);
            userType.setText(getResources().getString(R.string.my_shenfen) + userTable.level);
            scoreNum.setText(userTable.score);
            // Cached so that the account screen opened later receives the same values shown here.
            mAccountNum = userTable.score;
            mSalaryNum = userTable.salary_score;
            mSignNum = userTable.sign_score;
            mLoginTxt.setText(getString(R.string.label_for_signout));
            Log.e("enter", userTable.is_new + "");
            // The avatar comes from preferences, which the callers have just set from the reply's
            // img. A null or empty value falls back to the placeholder drawable.
            if (SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar() != null && SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar().length() > 0) {
                ImageUtils.loadImg(getActivity(), userAvatar, SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar());
            } else {
                userAvatar.setImageResource(R.drawable.no_login_head);
            }
            if (userTable != null) {
                // msg_sys decides the dot. "1" shows it and posts DotEvent("1"). Null, empty or
                // any other value, such as "2", hides it and posts "0".
                if (TextUtils.isEmpty(userTable.msg_sys) || userTable.msg_sys.equals("")) {
                    ivHotDot.setVisibility(View.GONE);
                    EventBus.getDefault().post(new DotEvent("0"));
                } else if (userTable.msg_sys.equals("1")) {
                    ivHotDot.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new DotEvent("1"));
                } else {
                    ivHotDot.setVisibility(View.GONE);
                    EventBus.getDefault().post(new DotEvent("0"));
                }
            } else {
                ivHotDot.setVisibility(View.GONE);
                EventBus.getDefault().post(new DotEvent("0"));
            }
        }
    }


   /**
    * Signed in: opens the profile editor in a new activity. Otherwise it opens login.
    */
   public void clickUser() {
       if(UserController.getInstance().isUserReady()) {
           startActivityWithFragment(UserEditInfoFragment.newInstance());
       }else{
        login();
       }
    }

    @Override
    public void loadMore() {

    }

    /**
     * Starts FacebookLoginActivity with the extra from set to "other". The no-argument onClick
     * starts the same screen.
     */
    @Override
    public void login() {
        Intent intent = new Intent(getActivity(), FacebookLoginActivity.class);
        intent.putExtra("from", "other");
        startActivity(intent);
    }

    /**
     * Each case opens its screen only for a ready user and falls back to login. An id with no case
     * here does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_my_task:
                if(UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(UserSalaryFragment.newInstance("", ""));
                }else{
                login();
                }
                break;
            case R.id.rl_my_consunmer:
                if(UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(WalletFragment.newInstance("",""));
                }else{
                    login();
                }
                break;
            case R.id.rl_my_fav:
                if(UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(FindFreeFragment.newInstance("",""));
                }else{
                    login();
                }
                break;
            case R.id.rl_my_read:
                if(UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(NewReadListFragment.newInstance("", ""));
                }else{
                    login();
                }
                break;
            case R.id.rl_my_message:
                if(UserController.getInstance().isUserReady()) {
                    startActivityWithFragment(MessageCenterFragment.newInstance("", ""));
                }else{
                    login();
                }
                break;
        }
    }

    /**
     * Decides by UserController state alone, so both sign views behave the same.
     */
    public void onSignClick() {
            if (UserController.getInstance().isUserReady()) {
                Intent intent = new Intent(getActivity(), UserSignActivity.class);
                startActivity(intent);
            } else {
                login();
            }
    }

    /**
     * Same effect as the ll_charge case in onViewClicked: opens TestChargeActivity with an empty
     * mParam2 extra, or login when not signed in.
     */
    public void clickRecgarge() {
        if (UserController.getInstance().isUserReady()) {
            Intent intent = new Intent(getActivity(), TestChargeActivity.class);
            intent.putExtra("mParam2", "");
            startActivity(intent);
        } else {
            login();
        }
    }

    // Opens the language settings with the user's language, "zh-cn" when none is set
    public void clickLaunage() {
        // Login is chosen when the saved session is empty, not by isUserReady as in the other
        // handlers. With a session but no user object or no lang, the fallback branch runs.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())) {
            login();
        } else if (UserController.getInstance().getUser() != null
                && !TextUtils.isEmpty(UserController.getInstance().getUser().lang)
                && !UserController.getInstance().getUser().lang.equals("")) {
            startActivityWithFragment(LaunageSettingFragment.newInstance("", UserController.getInstance().getUser().lang));
        } else {
            startActivityWithFragment(LaunageSettingFragment.newInstance("", "zh-cn"));
        }
    }


    /**
     * Bound to the signed-out block, so tapping anywhere in it starts the login activity.
     */
    public void onClick() {
        Intent intent = new Intent(getActivity(), FacebookLoginActivity.class);
        intent.putExtra("from", "other");
        startActivity(intent);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_charge:
                if (UserController.getInstance().isUserReady()) {
                    Intent intent = new Intent(getActivity(), TestChargeActivity.class);
                    intent.putExtra("mParam2", "");
                    startActivity(intent);
                } else {
                    login();
                }
                break;
            // Both ids open the account screen with the cached score strings and no login check.
            // Before any signed-in load the strings are empty.
            case R.id.ll_score:
            case R.id.ll_account:
                startActivityWithFragment(UserAccountFragment.newInstance(mAccountNum, mSignNum, mSalaryNum));
                break;
            //退出登陆
            case R.id.rl_loginout:
                // When no user is ready, this row opens login instead of signing out.
                if (!UserController.getInstance().isUserReady()) {
                    login();
                    return;
                }
                // After signout, events tell other screens to reload the shelf and the avatar and
                // report the sign-out. The lines below then set the same views as initUI's
                // signed-out branch without calling it.
                UserController.getInstance().signout();
                EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
                EventBus.getDefault().post(new ReFreshAvatarEvent("OK"));

                EventBus.getDefault().post(new SignEvent("out"));
                ptrlSv.setCanRefresh(false);
                ptrlSv.setCanLoadMore(false);
                llUsrlogin.setVisibility(View.GONE);
                llUsrwithoutlogin.setVisibility(View.VISIBLE);
                ivHotDot.setVisibility(View.GONE);
                EventBus.getDefault().post(new DotEvent("0"));
                scoreNum.setText("0");
                mLoginTxt.setText(getString(R.string.aihome_login));
                break;
            case R.id.rl_my_facebook:
                // Opens the URI from getFacebookPageURL with ACTION_VIEW, so the installed app or
                // a browser handles it.
                Intent facebook = new Intent(Intent.ACTION_VIEW);
                String facebookUrl=getFacebookPageURL(getActivity());
                facebook.setData(Uri.parse(facebookUrl));
                getActivity().startActivity(facebook);
                break;
        }
    }
    public  String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://page/"+mFacebookPageId;
            } else { //older versions of fb app
                return "fb://page/" + mFacebookPageId;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return mFacebookUrl; //normal web url
        }
    }

    @Override
    public void refresh() {
        // Called by ptrlSv on pull. Unlike onResume it does not check login, because initUI
        // enables refresh only in the signed-in state.
        UserGetRequest req = UserGetRequest.getInstance();
        apiClient.doUserGet(req, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject rspObj) {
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
                // The dialog may already be dismissed or destroyed here, so this path checks null
                // before isShowing.
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // Ends both pull animations only when a reply arrives. Nothing else in this method
                // ends them.
                ptrlSv.finishRefresh();
                ptrlSv.finishLoadMore();
                UserGetResponse resp = new UserGetResponse(rspObj);
                UserController.getInstance().setUserTable(resp.data);
                SharedPrefsUtil.getInstance(getActivity()).setSession(resp.data.token);
                SharedPrefsUtil.getInstance(getActivity()).setuId(resp.data.id);
                //保存最新头像
                SharedPrefsUtil.getInstance(getActivity()).setLoginAvatar(resp.data.img);
                initUI(UserController.getInstance().isUserReady(), resp.data);
            }
        });
    }

    /**
     * Delivered on the main thread, so the callback can touch views. It does the same load and
     * fallback as onResume, but without the mNeedRefresh gate and without the avatar event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshMyEvent(ReFreshMyEvent event) {
        if (UserController.getInstance().isUserReady() && !TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())) {
            UserGetRequest req = UserGetRequest.getInstance();
            apiClient.doUserGet(req, new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject rspObj) {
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
                    UserGetResponse resp = new UserGetResponse(rspObj);
                    UserController.getInstance().setUserTable(resp.data);
                    SharedPrefsUtil.getInstance(getActivity()).setSession(resp.data.token);
                    SharedPrefsUtil.getInstance(getActivity()).setuId(resp.data.id);
                    SharedPrefsUtil.getInstance(getActivity()).setLoginAvatar(resp.data.img);
                    initUI(UserController.getInstance().isUserReady(), resp.data);
                }

            });

        } else {

            if (myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            initUI(false, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarChangeEvent(AvatarChangeEvent event) {
        isChanged = true;
    }
}
