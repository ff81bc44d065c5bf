/*
 * Shows the user's daily sign-in calendar and streak, and lets the user sign in for today.
 * onCreate binds views and builds an ApiClient with a language parameter. It then fires the
 * sign-list request, whose reply in callback fills the calendar and wires the sign button, and a
 * salary-list request. Signing in posts an add request; its reply shows a reward dialog,
 * broadcasts a SignEvent and reloads the sign list, so the button and calendar are rebuilt from
 * fresh data. Each of the three success handlers returns early once the activity is finishing.
 */
package com.lanlevel.app.fragment.user;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.data.Sign_listData;
import com.quanenor.api.request.User_salaryListsRequest;
import com.quanenor.api.request.User_signAddRequest;
import com.quanenor.api.request.User_signListsRequest;
import com.quanenor.api.response.User_salaryListsResponse;
import com.quanenor.api.response.User_signListsResponse;
import com.quanenor.api.table.User_salaryTable;
import com.lanlevel.app.adapter.home.user.salary.NewUserSalaryAdapter;
import com.lanlevel.app.adapter.home.user.sign.NewSignAdapter;
import com.lanlevel.app.event.SignEvent;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.DateUtils;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.lanlevel.tframework.utils.SystemUtil;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSignActivity extends FragmentActivity implements ApiClient.OnSuccessListener {

    /**
     * Streak count from the last sign-list reply, reused as the index of the list entry whose
     * score the reward dialog shows.
     */
    int loc;
    GridViewWithHeaderAndFooter gvCalandar;
    TextView tvSignDay;
    TextView tvDotNum;
    TextView tvSign;
    NewSignAdapter signAdapter;
    NewUserSalaryAdapter userSalaryAdapter;
    /**
     * Backing list of the calendar adapter; it is refilled in place on each refresh, so the
     * adapter keeps the same reference.
     */
    ArrayList<Sign_listData> list;
    ArrayList<User_salaryTable> userSalaryTables;
    ApiClient apiClient;
    MyProgressDialog2 myProgressDialog;
    User_signListsRequest userSignListsRequest;

    User_salaryListsRequest userSalaryListsRequest;
    /**
     * Latest sign-list reply, read by isSign and the sign-add handler. These rely on callback
     * having set it first, which holds because the button listener that reaches them is only
     * installed in callback.
     */
    User_signListsResponse userSignListsResponse;
    User_salaryListsResponse user_salaryListsResponse;
    User_signAddRequest userSignAddRequest;
    Dialog signDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_sign);
        // Must follow setContentView, since injection looks the views up in the inflated layout.
        ButterKnife.inject(this);
        // The client must exist before initRefresh and doSalary send requests. initData must also
        // run before the sign-list reply arrives, because callback fills list and signAdapter.
        initApiClient();
        initData();
        initRefresh();
        doSalary();
    }

    private void initData() {
        list = new ArrayList<>();
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = formatter.format(new Date());
            Date dates = DateUtils.getMinMonthDate(dateString);
            int week = DateUtils.getWeekdayByDate(dates);
        } catch (Exception e) {
        }
        signAdapter = new NewSignAdapter(list, this);
        gvCalandar.setAdapter(signAdapter);
        // The grid is made non-clickable and disabled, so the calendar only displays days.
        gvCalandar.setClickable(false);
        gvCalandar.setEnabled(false);
        userSalaryTables = new ArrayList<>();
        userSalaryAdapter = new NewUserSalaryAdapter(this, userSalaryTables);
    }

    /**
     * Fills the streak label and sign button from a sign-list reply. user_signs is parsed first,
     * so a non-numeric value throws NumberFormatException before anything is shown. The button
     * shows the continue text when today already appears in the list, otherwise the sign text. The
     * calendar list is then replaced and the adapter notified.
     */
    private void initUI(final User_signListsResponse userSignListsResponse) {
        int num = Integer.parseInt(userSignListsResponse.data.user_signs);
        tvSignDay.setText(userSignListsResponse.data.user_signs + "天");
        if (isSign()) {
            tvSign.setText(getResources().getString(R.string.text_sign_continue));
        } else {
            tvSign.setText(getResources().getString(R.string.text_sign));
        }
        list.clear();
        list.addAll(userSignListsResponse.data.list);
        signAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the salary rows with the reply's list and notifies the salary adapter.
     */
    private void initSalaryUI(final User_salaryListsResponse user_salaryListsResponse) {
        userSalaryTables.clear();
        userSalaryTables.addAll(user_salaryListsResponse.data.list);
        userSalaryAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a new loading dialog, replacing the field's previous one. It requests the sign list
     * with this activity as listener, so the reply lands in callback, which dismisses the dialog.
     */
    private void initRefresh() {

        myProgressDialog = new MyProgressDialog2(this,
                getString(R.string.text_load));
        myProgressDialog.show();
        userSignListsRequest = new User_signListsRequest();
        apiClient.doUser_signLists(userSignListsRequest, this);
    }


    /**
     * Called from callback after each reply, so the listener is set again on every refresh. A tap
     * closes the activity when today is already signed, and otherwise sends the sign-add request.
     */
    private void initClick() {
        tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSign()) {
                    UserSignActivity.this.finish();
                    return;
                }
                initAddSign();
            }
        });
    }

    /**
     * Set as a side effect of each isSign call to today's date in yyyy-MM-dd form.
     */
    private String today = "";

    /**
     * Signed today means some entry's day string equals today's date formatted yyyy-MM-dd in the
     * default time zone. The comparison is plain string equality, so entries must use exactly that
     * zero-padded form.
     */
    public boolean isSign() {

        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        today = sdf.format(dt);
        for (int i = 0; i < userSignListsResponse.data.list.size(); i++) {
            if (today.equals(userSignListsResponse.data.list.get(i).day)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Sends the sign-in request carrying the device IMEI from SystemUtil, behind a loading dialog.
     */
    private void initAddSign() {
        myProgressDialog = new MyProgressDialog2(this,
                getString(R.string.text_load));
        myProgressDialog.show();
        userSignAddRequest = new User_signAddRequest();
        userSignAddRequest.imei = SystemUtil.getIMEI(UserSignActivity.this);
        apiClient.doUser_signAdd(userSignAddRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jb) {

                if (UserSignActivity.this == null) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }

                if (UserSignActivity.this.isFinishing()) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // The reward index comes from the streak in the reply received before this
                // sign-in. For example, user_signs "3" shows the score of entry 3, the fourth day.
                // The list is then reloaded so the streak and button reflect the new sign-in.
                if (userSignListsResponse.data.list != null) {
                    loc = Integer.parseInt(userSignListsResponse.data.user_signs);
                    signSuccessDialog(userSignListsResponse.data.list.get(loc).score);
                    // Subscribers on the default EventBus are told of the sign-in through a
                    // SignEvent carrying "ok".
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
        // Cancels outstanding requests through the client, then drops references and asks for a
        // garbage collection.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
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
    public void callback(JSONObject jb) {
        if (isFinishing()) {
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

    /**
     * Requests the first page of salary records, ten per page, with the paging values sent as
     * strings. Its reply goes to its own listener, not to callback.
     */
    private void doSalary() {
        userSalaryListsRequest = new User_salaryListsRequest();
        userSalaryListsRequest.pageParams = new PageParamsData();
        userSalaryListsRequest.pageParams.page = "1";
        userSalaryListsRequest.pageParams.perPage = "10";
        apiClient.doUser_salaryLists(userSalaryListsRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jb) {
                if (UserSignActivity.this == null) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }

                if (UserSignActivity.this.isFinishing()) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
                user_salaryListsResponse = new User_salaryListsResponse(jb);
                initSalaryUI(user_salaryListsResponse);
            }
        });
    }

    /**
     * Shows text in a ToastView centred on screen; the client's error handler uses it.
     */
    protected void toast(String text) {
        ToastView toast = new ToastView(UserSignActivity.this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Shows the reward popup with score in both number views, centred, with wrap-content height.
     * Tapping outside, the sign area or the close icon dismisses it.
     */
    private void signSuccessDialog(String score) {
        signDialog = new Dialog(this, R.style.dialog);
        signDialog.setContentView(R.layout.sign_dialog);
        signDialog.setCanceledOnTouchOutside(true);
        signDialog.show();
        // Window attributes are read after show and written back, setting the width to the
        // display's full width in pixels.
        WindowManager.LayoutParams params = signDialog.getWindow().getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        signDialog.getWindow().setAttributes(params);

        TextView tvnum = signDialog.findViewById(R.id.user_num);
        TextView tvnum1 = signDialog.findViewById(R.id.user_num2);
        LinearLayout llLinearLayout = signDialog.findViewById(R.id.ll_sign);
        ImageView ivClose = signDialog.findViewById(R.id.iv_close);
        tvnum.setText(score);
        tvnum1.setText(score);
        llLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signDialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signDialog.dismiss();
            }
        });

    }

    /**
     * Builds the shared client. Its listener supplies the base API address and the session token,
     * and its afterAjaxPost reports errors by toast.
     */
    private void initApiClient() {
        apiClient = new ApiClient(this, new ApiClient.OnApiClientListener() {
            @Override
            public void afterAjaxPost(JSONObject jb, String url, boolean cb) {
                try {
                    // A null reply is reported as a network error, and a reply with status 0 has
                    // its result text toasted; other statuses show nothing here. A reply without a
                    // status field throws JSONException, which is only printed.
                    if (jb == null) {
                        toast("网络错误，请检查网络设置");
                    } else {
                        if (jb.getInt("status") == 0) {
                            String errorString = jb.getString("result");
                            toast(errorString);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeAjaxPost(JSONObject arg0, String arg1, boolean arg2) {
            }

            @Override
            public String getApiUrl() {
                return "https://api-android.readerapp.example/api";
            }


            @Override
            public String getToken() {
                // The token is read from the SESSION singleton each time it is asked for.
                return SESSION.getInstance().token;
            }

        });

        // 设置语言
        Map<String, String> params = new HashMap<String, String>();
        // Language type "0" adds lang=zh-cn and "1" adds lang=zh-tw. An empty or other value sends
        // no lang parameter.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(
                getApplicationContext()).getLanuageType())) {
            if (SharedPrefsUtil.getInstance(getApplicationContext())
                    .getLanuageType().equals("0")) {
                params.put("lang", "zh-cn");
            } else if (SharedPrefsUtil.getInstance(getApplicationContext())
                    .getLanuageType().equals("1")) {
                params.put("lang", "zh-tw");
            }
        }

        apiClient.updateRequestParams(params);
    }
}
