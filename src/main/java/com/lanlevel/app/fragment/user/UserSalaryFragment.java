/*
 * Shows a paged, pull-to-refresh list of salary entries and lets the user collect an entry.
 * onCreateView injects the views, builds the adapter over the shared userSalaryTables list, and
 * requests page 1. refresh and loadMore reuse the same request object, and every list reply lands
 * in callback. callback appends rows, switches between the empty panel and the list, and updates
 * haveNext. After each reply, initClick attaches the collect listener. A tap on a collectable row
 * runs initGetSalary, which sends the row id and device IMEI and marks the row "2" when the reply
 * arrives. The permission result path reruns initGetSalary using the remembered pos.
 */
package com.lanlevel.app.fragment.user;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.User_salaryListsRequest;
import com.quanenor.api.request.User_salary_logsAddRequest;
import com.quanenor.api.response.User_salaryListsResponse;
import com.quanenor.api.table.User_salaryTable;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.salary.UserSalaryAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.view.MyListView2;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.lanlevel.tframework.utils.SystemUtil;

import java.util.ArrayList;

import my.windnovel.app.R;

import org.json.JSONObject;

/**
 * A simple {@link BaseFrameFragment} subclass.
 * Use the {@link UserSalaryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserSalaryFragment extends BaseFrameFragment implements BaseRefreshListener, ApiClient.OnSuccessListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These hold copies of the creation arguments and are nulled in onDestroy.
     */
    private String mParam1;
    private String mParam2;

    /**
     * The view fields are filled by the generated injector and become null after onDestroyView.
     */
    MyListView2 lvSalary;
    TextView tipText;//温馨提示
    TextView llEmptyText;
    LinearLayout llEmpty;
    PullToRefreshLayout ptrlSv;
    TextView topMenuTextTitle;
    ImageView ivBack;
    LinearLayout llTip;
    TextView tvRule;//规则


    /**
     * This is the single list backing the adapter. refresh clears it and callback appends to it,
     * so adapter positions index straight into it.
     */
    ArrayList<User_salaryTable> userSalaryTables;
    /**
     * haveNext starts true and is then set by each non-empty reply. It decides whether loadMore
     * sends a request or just stops the spinner.
     */
    private boolean haveNext = true;
    /**
     * loadMore reads the current page number from this request to build the next one.
     */
    User_salaryListsRequest userSalaryListsRequest;
    UserSalaryAdapter userSalaryAdapter;
    User_salaryListsResponse user_salaryListsResponse;
    /**
     * pos is the row position remembered for retrying a collect after a permission dialog.
     */
    private int pos;
    /**
     * This request code is the only one onRequestPermissionsResult acts on.
     */
    private static final int READ_PHONE_STATE = 1;

    private String tipTxt = "";


    public UserSalaryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UserSalaryFragment.
     */
    public static UserSalaryFragment newInstance(String param1, String param2) {
        // A static flag on the hosting activity is set before the fragment exists, so it affects
        // any PopActivity opened afterwards.
        PopActivity.gShowNavigationBar = false;
        UserSalaryFragment fragment = new UserSalaryFragment();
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

        View view = inflater.inflate(R.layout.layout_novel_user_salary_fragemnt, container, false);
        // Injection has to come before any view access below; without it, every field is still
        // null.
        ButterKnife.inject(this, view);
        topMenuTextTitle.setText(getActivity().getString(R.string.welfare_center));
        ptrlSv.setRefreshListener(this);
        // initData runs before the request so the adapter and list already exist when callback
        // fires.
        initData();
        myProgressDialog = new MyProgressDialog2(getActivity(), getActivity().getString(R.string.text_load));
        myProgressDialog.show();
        userSalaryListsRequest = new User_salaryListsRequest();
        userSalaryListsRequest.pageParams = new PageParamsData();
        // Paging values are sent as strings. The first load asks for page "1" with 10 rows.
        userSalaryListsRequest.pageParams.page = "1";
        userSalaryListsRequest.pageParams.perPage = "10";
        apiClient.doUser_salaryLists(userSalaryListsRequest, this);
        return view;
    }

    private void initData() {

        // Language type "0" selects one version of the collection-time notice; any other value
        // selects the traditional-character version.
        if(SharedPrefsUtil.getInstance(getContext()).getLanuageType().equals("0")) {
            tipTxt = "注：每周的<font color='#FF6933'>周日00:00-24:00</font>为领工资时间，超过规定时间不能领取。";
        }else {
            tipTxt = "註：每周的<font color='#FF6933'>周日00:00-24:00</font>為領工資時間，超過規定時間不能領取。";
        }

        // Html.fromHtml renders the font color tag, so the time window shows in orange.
        tipText.setText(Html.fromHtml(tipTxt));
        userSalaryTables = new ArrayList<>();
        userSalaryAdapter = new UserSalaryAdapter(userSalaryTables, getContext());
        lvSalary.setAdapter(userSalaryAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled so no callback touches this fragment after it is
        // destroyed.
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
        ButterKnife.reset(this);
    }

    @Override
    public void refresh() {
        // refresh starts again from page 1 and empties the list at once. The reply then reports
        // page "1", so callback installs a fresh adapter.
        userSalaryListsRequest = new User_salaryListsRequest();
        userSalaryListsRequest.pageParams = new PageParamsData();
        userSalaryListsRequest.pageParams.page = "1";
        userSalaryListsRequest.pageParams.perPage = "10";
        userSalaryTables.clear();
        userSalaryAdapter.notifyDataSetChanged();
        apiClient.doUser_salaryLists(userSalaryListsRequest, this);
    }

    @Override
    public void loadMore() {
        if(haveNext) {
            // The next page is derived from the last one sent. For example, after "2" has loaded,
            // this sends "3".
            int page = Integer.valueOf(userSalaryListsRequest.pageParams.page);
            userSalaryListsRequest.pageParams = new PageParamsData();
            userSalaryListsRequest.pageParams.page = String.valueOf(page + 1);
            apiClient.doUser_salaryLists(userSalaryListsRequest, this);
        }else
        {
            // With no further page, only the load-more indicator is finished.
            if (ptrlSv != null) {
                ptrlSv.finishLoadMore();
            }
        }
    }

    @Override
    public void callback(JSONObject object) {

        // If a reply arrives after the fragment is detached or its activity is finishing,
        // outstanding requests are cancelled and the UI is left untouched.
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
        user_salaryListsResponse = new User_salaryListsResponse(object);
        // An empty or missing list shows the empty panel and disables load-more but keeps
        // pull-to-refresh. This also happens when a later page comes back empty.
        if (user_salaryListsResponse.data.list == null || user_salaryListsResponse.data.list.size() == 0)//为空
        {
            ptrlSv.setCanRefresh(true);
            ptrlSv.setCanLoadMore(false);
            llEmpty.setVisibility(View.VISIBLE);
            llTip.setVisibility(View.GONE);
            llEmptyText.setText(getContext().getString(R.string.text_no_content));
            lvSalary.setVisibility(View.GONE);
            ptrlSv.finishRefresh();
            ptrlSv.finishLoadMore();
        } else//有数据
        {
            llEmpty.setVisibility(View.GONE);
            lvSalary.setVisibility(View.VISIBLE);
            llTip.setVisibility(View.VISIBLE);
            //记录是否有下一页
            if (!user_salaryListsResponse.data.pageInfo.totalPage.equals(user_salaryListsResponse.data.pageInfo.page)) {
                haveNext = true;
            }else{
                haveNext = false;
                ptrlSv.finishRefresh();
            }
            // Rows are appended before branching. After refresh has cleared the list, page 1
            // therefore refills it from scratch.
            userSalaryTables.addAll(user_salaryListsResponse.data.list);
            // On page 1 a new adapter replaces the old one. That is why initClick must run again
            // after every reply.
            if ("1".equals(user_salaryListsResponse.data.pageInfo.page)) {
                userSalaryAdapter = new UserSalaryAdapter(userSalaryTables, getContext());
                lvSalary.setAdapter(userSalaryAdapter);
                userSalaryAdapter.notifyDataSetChanged();
                ptrlSv.finishRefresh();
                int totalPage = Integer.valueOf(user_salaryListsResponse.data.pageInfo.totalPage);

            } else {
                userSalaryAdapter.notifyDataSetChanged();
            }
            ptrlSv.finishLoadMore();

        }
        // The collect listener is re-attached to whichever adapter is current, so a replaced
        // adapter still responds to taps.
        initClick();

    }

    private void initClick() {

        userSalaryAdapter.setOnGetSalaryClickListener(new UserSalaryAdapter.OnGetSalaryClickListener() {
            @Override
            public void getSalary(int postion) {
                if (userSalaryTables != null && userSalaryTables.size() != 0) {

                    // Rows whose is_collect is null, empty, "0" or "2" are ignored. Since a
                    // successful collect sets "2", a row cannot be collected twice.
                    if (TextUtils.isEmpty(userSalaryTables.get(postion).is_collect) || userSalaryTables.get(postion).is_collect.equals("") || userSalaryTables.get(postion).is_collect.equals("0") || userSalaryTables.get(postion).is_collect.equals("2")) {
                        return;
                    } else {
                        // The position is saved so a permission grant can retry the same row.
                        pos = postion;

                        initGetSalary(postion);
                    }
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A cancelled permission dialog delivers empty arrays, which falls through to the same
        // reminder toast as a denial.
        if (requestCode == READ_PHONE_STATE) {
            // 请求取消时 onRequestPermissionsResult 这个方法中返回值空数组
            // 判断  requestCode  对应你发起请求的时候的requestCode
            //第二个参数：permissions – 请求的权限
            //第三个参数：grantResults – 授予或拒绝权限的PERMISSION_GRANTED 或 PERMISSION_DENIED。

            if (permissions != null && permissions.length != 0) {
                if (grantResults.length != 0) {
                    // 拿到权限
                    if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE) &&
                            grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        initGetSalary(pos);
                    } else {
                        ToastView.showMessage(getContext(), "请允许打开权限或到设置中打开读取手机状态权限");
                    }
                } else {
                    ToastView.showMessage(getContext(), "请允许打开权限或到设置中打开读取手机状态权限");
                }
            } else {
                ToastView.showMessage(getContext(), "请允许打开权限或到设置中打开读取手机状态权限");
            }

        }
    }

    private void initGetSalary(final int postion) {
        // A new progress dialog is created for each collect attempt and dismissed in the reply.
        myProgressDialog = new MyProgressDialog2(getActivity(), getActivity().getString(R.string.text_load));
        myProgressDialog.show();
        User_salary_logsAddRequest userSalaryLogsAddRequest = new User_salary_logsAddRequest();
        userSalaryLogsAddRequest.salary_id = userSalaryTables.get(postion).id;
        // The device IMEI is sent with the salary id, read through SystemUtil.
        userSalaryLogsAddRequest.imei = SystemUtil.getIMEI(getActivity());
        // A separate listener is used so this reply does not go through the list parsing in
        // callback.
        apiClient.doUser_salary_logsAdd(userSalaryLogsAddRequest, new ApiClient.OnSuccessListener() {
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

                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();

                }
                // The captured position is marked "2" on any reply that reaches this point. The
                // row then reads as collected and further taps on it are ignored.
                userSalaryTables.get(postion).is_collect = "2";
                userSalaryAdapter.notifyDataSetChanged();


                //请求成功，改变领取状态
            }
        });
    }

    public void onViewClicked() {
        // The back icon finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    public void onRuleClicked() {
        // The rule text opens a WebViewFragment titled with the sign-rule string.
        startActivityWithFragment(WebViewFragment.newInstance(getResources().getString(R.string.text_sign_rule)
                , "http://api.novelapp.example/data/h5/sign_miyue.php", "1"));
    }
}
