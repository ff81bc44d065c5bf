/*
 * Sign-in screen hosted as a fragment: a calendar grid whose header view holds a rule link and a
 * sign button. onCreateView binds views, adds the header and footer, sets up the adapter and
 * requests the sign list. The reply arrives in callback, which fills the calendar and only then
 * wires the header's click listeners. Signing in sends an add request, toasts the reward and
 * reloads the list. Whether today is signed comes from the server's is_today and is_sign flags,
 * not the device clock.
 */
package com.lanlevel.app.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.Sign_listData;
import com.quanenor.api.request.User_signAddRequest;
import com.quanenor.api.request.User_signListsRequest;
import com.quanenor.api.response.User_signListsResponse;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.sign.SignAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.external.activeandroid.util.Log;
import com.lanlevel.tframework.utils.DateUtils;
import com.lanlevel.tframework.utils.SystemUtil;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import my.windnovel.app.R;

import org.json.JSONObject;

public class UserSignFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener {
    /**
     * Bundle keys under which newInstance stores its two string arguments; onCreate reads them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int READ_PHONE_STATE = 1;
    GridViewWithHeaderAndFooter gvCalandar;
    View headView;

    /*HeadView*/
    TextView tvRule;
    LinearLayout llSign;
    TextView tvSignContinue;
    TextView topMenuTextTitle;
    ImageView ivBack;
    View footView;
    private String mParam1;
    private String mParam2;
    SignAdapter signAdapter;
    ArrayList<Sign_listData> list;
    User_signListsRequest userSignListsRequest;
    User_signListsResponse userSignListsResponse;
    User_signAddRequest userSignAddRequest;
    Calendar ca;
    /**
     * Result of DateUtils.getWeekdayByDate for the date initData gets from getMinMonthDate. It
     * stays unchanged if either call throws.
     */
    int week;

    public UserSignFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UserSignFragment.
     */
    public static UserSignFragment newInstance(String param1, String param2) {
        // Clears PopActivity's static gShowNavigationBar flag as a side effect of creating the
        // fragment, before any view exists.
        PopActivity.gShowNavigationBar = false;
        UserSignFragment fragment = new UserSignFragment();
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
        // Arguments are optional; without a bundle both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_novel_user_sign_fragment, container, false);
        ButterKnife.inject(this, view);
        ca = Calendar.getInstance();
        topMenuTextTitle.setText(getResources().getString(R.string.text_sign));
        // Header and footer are inflated without a parent and added to the grid here, before
        // initData sets the adapter.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_novel_headview_sign, null);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_novel_footerview_sign, null);
        gvCalandar.addHeaderView(headView);
        gvCalandar.addFooterView(footView);
        // The header widgets are looked up in headView directly, because the injector binds only
        // the grid, title and back views.
        tvRule = headView.findViewById(R.id.tv_rule);
        llSign = headView.findViewById(R.id.ll_sign);
        tvSignContinue = headView.findViewById(R.id.tv_continue_sign_day);
        tvRule.setText(getResources().getString(R.string.text_sign_rule) + " >");
        initData();
        initRefresh();
        return view;
    }

    private void initData() {
        list = new ArrayList<>();
        // Exceptions from the date helpers are swallowed, so the adapter is still set up.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = formatter.format(new Date());
            Date dates = DateUtils.getMinMonthDate(dateString);
            week = DateUtils.getWeekdayByDate(dates);
            Log.e("week", week + "");
        } catch (Exception e) {
        }
        signAdapter = new SignAdapter(list, getActivity());
        gvCalandar.setAdapter(signAdapter);

    }

    /**
     * Shows the continue label plus the streak count when today is signed, otherwise the plain
     * sign label. Every entry's isVisible is set to "1" before the entries replace the adapter's
     * list.
     */
    private void initUI(final User_signListsResponse userSignListsResponse) {
        if (isSign()) {
            tvSignContinue.setText(getActivity().getResources().getString(R.string.text_sign_continue) + userSignListsResponse.data.user_signs + "天");
        } else {
            tvSignContinue.setText(getActivity().getResources().getString(R.string.text_sign));
        }
        list.clear();
        for (int i = 0; i < userSignListsResponse.data.list.size(); i++) {
            userSignListsResponse.data.list.get(i).isVisible = "1";
        }
        list.addAll(userSignListsResponse.data.list);
        signAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads the sign list behind a new loading dialog; the reply goes to callback.
     */
    private void initRefresh() {
        myProgressDialog = new MyProgressDialog2(getActivity(),
                getActivity().getString(R.string.text_load));
        myProgressDialog.show();
        userSignListsRequest = new User_signListsRequest();
        apiClient.doUser_signLists(userSignListsRequest, this);
    }

    /**
     * Runs after each reply and replaces both listeners. The rule link opens a WebViewFragment
     * with the rule title and a fixed page address through startActivityWithFragment. Tapping the
     * sign area does nothing once today is signed.
     */
    private void initClick() {
        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewFragment webViewFragment = WebViewFragment.newInstance(getResources().getString(R.string.text_sign_rule), "http://api-android.readerapp.example/data/h5/sign_miyue.php", "1");
                startActivityWithFragment(webViewFragment);
            }
        });
        llSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSign()) {
                    return;
                }
                initAddSign();
            }
        });
    }

    /**
     * True only when an entry flagged is_today "1" also has is_sign "1"; with no entry for today
     * the result is false.
     */
    public boolean isSign() {
        for (int i = 0; i < userSignListsResponse.data.list.size(); i++) {
            if ("1".equals(userSignListsResponse.data.list.get(i).is_today)) {
                if (userSignListsResponse.data.list.get(i).is_sign.equals("1")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends the sign-in request with the device IMEI behind a loading dialog, and handles its
     * reply inline.
     */
    private void initAddSign() {
        myProgressDialog = new MyProgressDialog2(getActivity(),
                getActivity().getString(R.string.text_load));
        myProgressDialog.show();
        userSignAddRequest = new User_signAddRequest();
        userSignAddRequest.imei = SystemUtil.getIMEI(getActivity());
        apiClient.doUser_signAdd(userSignAddRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jb) {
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
                // The toast's score comes from the entry whose index equals the streak before this
                // sign-in; for example, user_signs "2" reads entry 2. The list is reloaded either
                // way.
                if (userSignListsResponse.data.list != null) {
                    ToastView.showMessage(getActivity(), "已领取" + userSignListsResponse.data.list.get(Integer.parseInt(userSignListsResponse.data.user_signs)).score + getActivity().getResources().getString(R.string.text_book_coin));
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
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        mParam1 = null;
        mParam2 = null;
        System.gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the grid, title and back fields bound in onCreateView, so they do not outlive the
        // destroyed view.
        ButterKnife.reset(this);
    }


    /**
     * Called by the injector's back-button listener to close the hosting activity.
     */
    public void onViewClicked() {
        getActivity().finish();
    }

    @Override
    public void callback(JSONObject jb) {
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

        if (myProgressDialog != null & myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        userSignListsResponse = new User_signListsResponse(jb);
        initUI(userSignListsResponse);
        initClick();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    }
}
