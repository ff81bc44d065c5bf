/*
 * Shows a seven-day sign-in calendar and a grid of reading rewards, both fetched through ApiClient
 * when the view is created. onCreateView binds the views, gives both grids adapters over empty
 * lists, then starts the sign-list request (answered by this fragment's own callback) and the
 * reward-list request (answered by an anonymous listener). The sign-list callback stores
 * userSignListsResponse, redraws the counters and calendar, and only then attaches the sign
 * button's listener, because isSign reads that response. Signing in and claiming a reward each
 * post a request and then show a dialog with a score taken from the list already loaded. Each
 * callback first drops the response if the activity is gone or finishing.
 */
package com.lanlevel.app.fragment.user;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.data.Sign_listData;
import com.quanenor.api.request.User_salaryListsRequest;
import com.quanenor.api.request.User_salary_logsAddRequest;
import com.quanenor.api.request.User_signAddRequest;
import com.quanenor.api.request.User_signListsRequest;
import com.quanenor.api.response.User_salaryListsResponse;
import com.quanenor.api.response.User_signListsResponse;
import com.quanenor.api.table.User_salaryTable;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.salary.NewUserSalaryAdapter;
import com.lanlevel.app.adapter.home.user.sign.NewSignAdapter;
import com.lanlevel.app.event.SignEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.RedTitleWebViewFragment;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.tframework.utils.DateUtils;
import com.lanlevel.tframework.utils.SystemUtil;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 签到
 */
public class NewUserSignFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener {

    /**
     * These are the Bundle keys under which newInstance stores its two strings; onCreate reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Index into the sign list, read from user_signs when a sign-in succeeds and used to pick the
     * score to show.
     */
    int loc;
    private String mParam1;
    private String mParam2;

    /**
     * These fields are filled by the generated injector and set back to null in onDestroyView, so
     * they are valid only between those two points.
     */
    GridViewWithHeaderAndFooter gvCalandar;
    TextView topMenuTextTitle;
    ImageView ivBack;
    TextView tvRule;
    TextView tvChapterNum;
    TextView tvSignDay;
    TextView tvNotSignDay;
    TextView tvSign;
    MyGridView gvLevel;
    LinearLayout llNormalDay;
    LinearLayout llSevenDay;

    NewSignAdapter signAdapter;
    /**
     * Backing list of signAdapter. initUI clears and refills it in place, so the adapter keeps the
     * same reference.
     */
    ArrayList<Sign_listData> list;
    User_signListsRequest userSignListsRequest;
    /**
     * Latest sign-list response. It stays null until the first callback arrives, and isSign and
     * the sign-add callback read it.
     */
    User_signListsResponse userSignListsResponse;
    User_signAddRequest userSignAddRequest;
    Dialog dialog;
    /**
     * signDialog and dialog each hold only the most recent popup; every show creates a new Dialog
     * and overwrites the field.
     */
    Dialog signDialog;
    User_salaryListsRequest userSalaryListsRequest;
    User_salaryListsResponse user_salaryListsResponse;
    NewUserSalaryAdapter userSalaryAdapter;
    /**
     * Backing list of userSalaryAdapter. Each entry's is_collect string decides whether tapping it
     * claims a reward.
     */
    ArrayList<User_salaryTable> userSalaryTables;

    private final static int READ_PHONE_STATE = 1;
    /**
     * Overwritten with the device's current yyyy-MM-dd date on every isSign call.
     */
    private String today = "";


    public NewUserSignFragment() {
        // Required empty public constructor
    }

    public static NewUserSignFragment newInstance(String param1, String param2) {
        // Creating the fragment also clears the static PopActivity.gShowNavigationBar flag, before
        // the arguments are packed.
        PopActivity.gShowNavigationBar = false;
        NewUserSignFragment fragment = new NewUserSignFragment();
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The views must be bound before initData runs, because initData sets adapters on
        // gvCalandar and gvLevel. The two requests are started one after the other, and nothing
        // here orders their callbacks.
        View view = inflater.inflate(R.layout.layout_sign, container, false);
        ButterKnife.inject(this, view);
        initData();
        initRefresh();

        doSalary();

        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        list = new ArrayList<>();
        Date minDate = null;
        // Any exception from the date helpers is swallowed, so the adapter setup below still runs.
        try {
            minDate = DateUtils.getMinMonthDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            DateUtils.getWeekdayByDate(minDate);
        } catch (Exception e) {
        }

        // The adapters wrap lists that are later refilled in place, so no adapter needs replacing
        // after data arrives.
        signAdapter = new NewSignAdapter(list, getActivity());
        gvCalandar.setAdapter(signAdapter);

        userSalaryTables = new ArrayList<>();
        userSalaryAdapter = new NewUserSalaryAdapter(getContext(), userSalaryTables);
        gvLevel.setAdapter(userSalaryAdapter);
    }

    /**
     * 初始化列表UI
     */
    private void initUI(User_signListsResponse userSignListsResponse) {
        //未签到的天数
        int notSignDay = 7 - Integer.parseInt(userSignListsResponse.data.user_signs);
        // notSignDay is 7 minus user_signs; for example, user_signs "3" gives 4. A value of 0
        // means a full week is signed, which swaps llSevenDay in for llNormalDay. user_signs must
        // parse as an integer, or parseInt throws NumberFormatException.
        if (notSignDay == 0) {
            //连续七天签到显示布局
            llSevenDay.setVisibility(View.VISIBLE);
            llNormalDay.setVisibility(View.GONE);
        } else {
            llSevenDay.setVisibility(View.GONE);
            llNormalDay.setVisibility(View.VISIBLE);
        }
        tvSignDay.setText(userSignListsResponse.data.user_signs);
        tvNotSignDay.setText(String.valueOf(notSignDay));
        // When today's date is already in the list, the button shows the continue text with
        // sign_on styling; otherwise it shows the sign text with sign_off styling.
        if (isSign()) {
            tvSign.setText(getActivity().getResources().getString(R.string.text_sign_continue));
            tvSign.setTextColor(getActivity().getResources().getColor(R.color.bg_nav_uncolor));
            tvSign.setBackgroundResource(R.drawable.sign_on);
        } else {
            tvSign.setText(getActivity().getResources().getString(R.string.text_sign));
            tvSign.setTextColor(getActivity().getResources().getColor(R.color.bg_Main));
            tvSign.setBackgroundResource(R.drawable.sign_off);
        }

        list.clear();
        list.addAll(userSignListsResponse.data.list);
        signAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化阅读进度UI
     */
    private void initSalaryUI(User_salaryListsResponse user_salaryListsResponse) {
        // The grid's item listener is attached only after the reward list arrives, so taps before
        // the response do nothing.
        tvChapterNum.setText(user_salaryListsResponse.data.chapgers);
        userSalaryTables.clear();
        userSalaryTables.addAll(user_salaryListsResponse.data.list);
        userSalaryAdapter.notifyDataSetChanged();
        doSalaryClick();
    }


    private void initRefresh() {
        // The loading dialog is kept in myProgressDialog so that the callback can dismiss it. This
        // runs at creation and again after each sign-in.
        myProgressDialog = new MyProgressDialog2(getActivity(), getActivity().getString(R.string.text_load));
        myProgressDialog.show();
        userSignListsRequest = new User_signListsRequest();
        apiClient.doUser_signLists(userSignListsRequest, this);
    }

    /**
     * 点击领奖点击事件
     */
    private void doSalaryClick() {
        gvLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A reward is claimed only when its is_collect is non-empty and is neither "0" nor
                // "2". For example, "1" calls initGetSalary(i), while "0" and "2" do nothing.
                if (userSalaryTables != null) {
                    if (userSalaryTables.size() != 0) {
                        if (!TextUtils.isEmpty(userSalaryTables.get(i).is_collect) && !userSalaryTables.get(i).is_collect.equals("")) {
                            if (!userSalaryTables.get(i).is_collect.equals("0")) {
                                if (!userSalaryTables.get(i).is_collect.equals("2")) {
                                    initGetSalary(i);
                                } else {
                                    //已领取的军衔
                                }
                            } else {
                                //未达到的军衔
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * 初始化点击事件
     */
    private void initClick() {
        // This runs on every sign-list callback, so each refresh replaces the previous listener.
        tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping after today's sign-in does nothing, which prevents a second sign-add
                // request.
                if (isSign()) {
                    return;
                } else {
                    initAddSign();
                }
            }
        });
    }

    /**
     * today is rebuilt from the device clock on every call, so the result can change across
     * midnight. Each day is compared string for string, so day values must be in exactly
     * yyyy-MM-dd form. This method needs userSignListsResponse to be set already, which initClick
     * guarantees by running only after the sign-list callback.
     */
    public boolean isSign() {
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        today = df.format(c);
        for (int i = 0; i < userSignListsResponse.data.list.size(); i++) {
            if (today.equals(userSignListsResponse.data.list.get(i).day)) {
                return true;
            }
        }
        return false;
    }


    private void initAddSign() {
        myProgressDialog = new MyProgressDialog2(getActivity(), getActivity().getString(R.string.text_load));
        myProgressDialog.show();
        userSignAddRequest = new User_signAddRequest();
        // The request carries the device identifier returned by SystemUtil.getIMEI.
        userSignAddRequest.imei = SystemUtil.getIMEI(getActivity());
        apiClient.doUser_signAdd(userSignAddRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject response) {
                if (getActivity() == null) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                // If the activity is gone or finishing, pending requests are cancelled and the
                // result is dropped, because the code below needs the activity for dialogs.
                if (getActivity().isFinishing()) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }

                if (myProgressDialog != null) {
                    if (myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                }
                // loc comes from the response loaded before this sign-in. With user_signs "2", for
                // example, the score of list entry 2 (the third entry) is shown. A SignEvent "ok"
                // is then posted to EventBus, and initRefresh fetches fresh counts.
                if (userSignListsResponse.data.list != null) {
                    loc = Integer.parseInt(userSignListsResponse.data.user_signs);
                    signSuccessDialog(userSignListsResponse.data.list.get(loc).score);
                    EventBus.getDefault().post(new SignEvent("ok"));
                    initRefresh();
                } else {
                    initRefresh();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled and references are dropped. Any callback that still
        // arrives is stopped by its getActivity checks.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        mParam1 = null;
        mParam2 = null;
        signAdapter = null;
        userSignListsRequest = null;
        userSignListsResponse = null;
        userSignAddRequest = null;
        userSalaryListsRequest = null;
        user_salaryListsResponse = null;
        userSalaryAdapter = null;
        System.gc();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls every bound view field through the injector's reset.
        ButterKnife.reset(this);
    }

    /**
     * 返回点击事件
     */
    public void onViewClicked() {
        getActivity().finish();

    }

    /**
     * Opens the sign rule page in a RedTitleWebViewFragment with a localized title; the third
     * argument "1" is passed through as is.
     */
    public void onRuleClicked() {
        String url = "http://api.novel.example/data/h5/sign_miyue.php";
        String title = getResources().getString(R.string.text_sign_rule);
        startActivityWithFragment(RedTitleWebViewFragment.newInstance(title, url, "1"));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void callback(JSONObject response) {
        // The response is ignored once the fragment is detached or its activity is finishing,
        // because initUI needs live views and resources.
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
        // The response must be stored before initUI and initClick run, because isSign reads this
        // field rather than a parameter.
        userSignListsResponse = new User_signListsResponse(response);
        initUI(userSignListsResponse);
        initClick();
    }

    /**
     * 获取军衔奖励列表
     */
    private void doSalary() {
        // Only page "1", with perPage "10", is requested, so the grid holds at most what that
        // single page returns.
        userSalaryListsRequest = new User_salaryListsRequest();
        userSalaryListsRequest.pageParams = new PageParamsData();
        userSalaryListsRequest.pageParams.page = "1";
        userSalaryListsRequest.pageParams.perPage = "10";
        apiClient.doUser_salaryLists(userSalaryListsRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject response) {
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

                user_salaryListsResponse = new User_salaryListsResponse(response);
                initSalaryUI(user_salaryListsResponse);
            }
        });
    }


    /**
     * 初始化领取军衔
     */
    private void initGetSalary(final int postion) {
        // postion is final so the callback can use it later. It indexes userSalaryTables as that
        // list stood when the item was tapped.
        myProgressDialog = new MyProgressDialog2(getActivity(), getActivity().getString(R.string.text_load));
        myProgressDialog.show();
        final User_salary_logsAddRequest userSalaryLogsAddRequest = new User_salary_logsAddRequest();
        userSalaryLogsAddRequest.salary_id = userSalaryTables.get(postion).id;
        userSalaryLogsAddRequest.imei = SystemUtil.getIMEI(getActivity());
        apiClient.doUser_salary_logsAdd(userSalaryLogsAddRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject response) {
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
                if (myProgressDialog != null) {
                    if (myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                }
                // The entry is marked claimed locally, without refetching, so the click listener's
                // "2" check blocks a second claim of the same reward.
                userSalaryTables.get(postion).is_collect = "2";
                userSalaryAdapter.notifyDataSetChanged();
                showDialog(userSalaryTables.get(postion).score, userSalaryTables.get(postion).title);
            }
        });
    }

    /**
     * The window attributes are set after show so the dialog fills the screen width, wraps its
     * height and sits centered. Tapping outside it or on ll_sign dismisses it.
     */
    private void signSuccessDialog(String score) {
        signDialog = new Dialog(getActivity(), R.style.dialog);
        signDialog.setContentView(R.layout.sign_dialog);
        signDialog.setCanceledOnTouchOutside(true);
        signDialog.show();
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = signDialog.getWindow().getAttributes();
        lp.width = d.widthPixels;// 宽度占满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;             // 居中
        signDialog.getWindow().setAttributes(lp);

        TextView numView = signDialog.findViewById(R.id.user_num);
        LinearLayout layout = signDialog.findViewById(R.id.ll_sign);
        numView.setText(score);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signDialog.dismiss();
            }
        });
    }

    /**
     * Same layout rules as signSuccessDialog. level goes into the user_level view, held in the
     * variable levelView.
     */
    private void showDialog(String score, String level) {
        // A new Dialog is built on each claim and replaces the field. Tapping salary_tip or
        // outside the dialog dismisses it.
        dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.salary_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.widthPixels;// 宽度占满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;             // 居中
        dialog.getWindow().setAttributes(lp);

        LinearLayout layout = dialog.findViewById(R.id.salary_tip);
        TextView numView = dialog.findViewById(R.id.salary_num);
        TextView levelView = dialog.findViewById(R.id.user_level);
        numView.setText(score);
        levelView.setText(level);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


}
