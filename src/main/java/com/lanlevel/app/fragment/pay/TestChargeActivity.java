/*
 * Drives a coin top-up screen. onCreate wires the views and the ApiClient, then asks for the
 * user's balance and the recharge options, without waiting for either reply. Tapping an option
 * runs buy, which chains three asynchronous steps: the server order, the store purchase, and
 * notifyPaid. Each step starts only from the callback of the one before, and each callback returns
 * early once the activity is finishing. Server errors and empty replies for every call are handled
 * in the one listener built by initApiClient. That listener closes the shared progress dialog and
 * shows a toast.
 */
package com.lanlevel.app.fragment.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.ReFreshMyEvent;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.billing.InAppBilling;
import com.lanlevel.billing.Purchase;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.CoinHandleInAppPayNotifyRequest;
import com.quanenor.api.request.CoinPayRequest;
import com.quanenor.api.request.UserGetRequest;
import com.quanenor.api.request.UserRecharge_listRequest;
import com.quanenor.api.response.CoinPayResponse;
import com.quanenor.api.response.UserGetResponse;
import com.quanenor.api.response.UserRecharge_listResponse;
import com.quanenor.api.table.User_rechargeTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值: lists the recharge options and buys one through the in-app billing service.
 * A purchase opens an order on the server (doCoinPay, point1 = order id), pays it in the store with
 * the order id as payload and, when the store says paid, hands the store's answer to the server
 * (doCoinHandleInAppPayNotify), which adds the coins. Unpaid, the coins stay as they were.
 * Result for the caller: 6 once coins were added, 7 otherwise (closed without a purchase).
 * Extra "mParam2" "1" (a top-up from the reader) closes the screen as soon as coins were added.
 */
public class TestChargeActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

    /**
     * Set only after the server has accepted the purchase notification. Callers compare the result
     * code against it, so it must stay distinct from RESULT_CANCELLED.
     */
    public static final int RESULT_CHARGED = 6;
    public static final int RESULT_CANCELLED = 7;

    TextView tvCoin;
    TextView tvStatus;
    ListView lvItems;

    /**
     * Created in initApiClient before any request is sent. Its listener handles null replies and
     * status-0 replies for every call made by this screen.
     */
    ApiClient apiClient;
    /**
     * The one dialog shared by all steps. showProgress replaces it, dismissProgress closes it, and
     * onDestroy closes it too.
     */
    MyProgressDialog2 myProgressDialog;
    /**
     * Read once from the intent. Only the value "1" changes behaviour: the screen finishes after a
     * successful charge.
     */
    private String mParam2;
    /**
     * The adapter holds this same list. It is filled in place and then notified, never replaced.
     */
    private ArrayList<User_rechargeTable> items = new ArrayList<>();
    private ItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_test_charge);
        mParam2 = getIntent().getStringExtra("mParam2");
        // Set before anything else, so leaving by back, or after an unpaid or failed purchase,
        // reports RESULT_CANCELLED. Only notifyPaid overwrites it.
        setResult(RESULT_CANCELLED);
        tvCoin = findViewById(R.id.tv_charge_coin);
        tvStatus = findViewById(R.id.tv_charge_status);
        lvItems = findViewById(R.id.lv_charge_items);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ItemAdapter(this, items);
        lvItems.setAdapter(adapter);
        lvItems.setOnItemClickListener(this);
        // The client must exist before loadCoins and loadItems, which both use it straight away.
        initApiClient();
        loadCoins();
        loadItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (apiClient != null) {
            // Stops further replies once the screen is gone. The isFinishing checks in the
            // callbacks cover replies that are already under way.
            apiClient.cancelRequests();
        }
        dismissProgress();
    }

    /** The user's coins, from the server. */
    private void loadCoins() {
        apiClient.doUserGet(UserGetRequest.getInstance(), new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                // Returns early once the activity is finishing, so no view is touched after
                // finish.
                if (isFinishing()) {
                    return;
                }
                UserGetResponse response = new UserGetResponse(json);
                // Stores the fresh user record in the shared UserController so other code reading
                // it sees the new balance. The score field is what the label shows as coins.
                UserController.getInstance().setUserTable(response.data);
                tvCoin.setText(response.data.score);
            }
        });
    }

    private void loadItems() {
        // Closed in the success callback, or on failure by the ApiClient listener.
        showProgress();
        UserRecharge_listRequest request = new UserRecharge_listRequest();
        request.pageParams = new PageParamsData();
        // Only the first page, of at most 20 options, is requested. This screen does no paging.
        request.pageParams.page = "1";
        request.pageParams.perPage = "20";
        apiClient.doUserRecharge_list(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                if (isFinishing()) {
                    return;
                }
                dismissProgress();
                UserRecharge_listResponse response = new UserRecharge_listResponse(json);
                // Clearing first means a second load replaces the options instead of appending
                // duplicates.
                items.clear();
                items.addAll(response.data.list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly because the adapter draws from the same list.
        buy(items.get(position));
    }

    /** Opens an order for the option, then pays it in the store. */
    private void buy(final User_rechargeTable item) {
        // Hides the status line of an earlier attempt before a new one starts.
        tvStatus.setVisibility(View.GONE);
        showProgress();
        CoinPayRequest request = new CoinPayRequest();
        request.id = item.id;
        request.pays = "iap";
        apiClient.doCoinPay(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                if (isFinishing()) {
                    return;
                }
                CoinPayResponse response = new CoinPayResponse(json);
                // point1 carries the server's order id for this option. It goes with the store
                // purchase, and the store's answer comes back to notifyPaid.
                String orderId = response.data.point1;
                InAppBilling.getInstance().purchase(TestChargeActivity.this, item.id, orderId, new InAppBilling.OnPurchaseListener() {
                    @Override
                    public void onPurchaseFinished(Purchase purchase) {
                        if (isFinishing()) {
                            return;
                        }
                        // Any purchase not reported as paid ends here. The dialog closes, the
                        // status line says unpaid, and the result stays RESULT_CANCELLED.
                        if (purchase.isPaid()) {
                            notifyPaid(purchase);
                        } else {
                            dismissProgress();
                            showStatus(getString(R.string.user_charge_unpaid));
                        }
                    }
                });
            }
        });
    }

    /** Hands the store's answer to the server, which checks it and adds the coins. */
    private void notifyPaid(Purchase purchase) {
        CoinHandleInAppPayNotifyRequest request = new CoinHandleInAppPayNotifyRequest();
        // The store's result, data and signature are forwarded as they came. The server decides
        // from them whether to add coins.
        request.iap_result = purchase.getResult();
        request.iap_data = purchase.getData();
        request.iap_signature = purchase.getSignature();
        apiClient.doCoinHandleInAppPayNotify(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {
                if (isFinishing()) {
                    return;
                }
                dismissProgress();
                // Set before any finish, so the caller sees RESULT_CHARGED even when the screen
                // closes at once.
                setResult(RESULT_CHARGED);
                showStatus(getString(R.string.user_charge_ok));
                // Tells subscribers of ReFreshMyEvent to refresh the user's data.
                EventBus.getDefault().post(new ReFreshMyEvent("OK"));
                // With mParam2 "1" the screen closes. Otherwise it stays open and reloads the
                // balance so the new coins show.
                if ("1".equals(mParam2)) {
                    finish();
                } else {
                    loadCoins();
                }
            }
        });
    }

    /**
     * Shows the message both in the status line and as a centred toast.
     */
    private void showStatus(String text) {
        tvStatus.setText(text);
        tvStatus.setVisibility(View.VISIBLE);
        toast(text);
    }

    private void showProgress() {
        // Closing a dialog that is still showing first keeps two dialogs from stacking when steps
        // overlap.
        dismissProgress();
        myProgressDialog = new MyProgressDialog2(this, getString(R.string.text_load));
        myProgressDialog.show();
    }

    private void dismissProgress() {
        // Does nothing when there is no dialog or it is already closed, so every error path can
        // call it.
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
    }

    protected void toast(String text) {
        ToastView toast = new ToastView(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void initApiClient() {
        apiClient = new ApiClient(this, new ApiClient.OnApiClientListener() {
            @Override
            public void afterAjaxPost(JSONObject jb, String url, boolean cb) {
                try {
                    // A null reply is treated as a network failure. A status of 0 is a server
                    // error whose text is in result, shown as a toast.
                    if (jb == null) {
                        dismissProgress();
                        toast("网络错误，请检查网络设置");
                    } else if (jb.getInt("status") == 0) {
                        dismissProgress();
                        toast(jb.getString("result"));
                    }
                } catch (JSONException e) {
                    // A reply without an int status, or with status 0 but no result string, is
                    // only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeAjaxPost(JSONObject arg0, String arg1, boolean arg2) {
            }

            @Override
            public String getApiUrl() {
                return "https://api-android.novelapp.example/api";
            }

            @Override
            public String getToken() {
                // Returns the token the SESSION singleton holds at the moment of the call.
                return SESSION.getInstance().token;
            }
        });
        // 设置语言
        Map<String, String> params = new HashMap<String, String>();
        String lang = SharedPrefsUtil.getInstance(getApplicationContext()).getLanuageType();
        // Language type "0" sends zh-cn and "1" sends zh-tw. Any other value adds no lang
        // parameter.
        if ("0".equals(lang)) {
            params.put("lang", "zh-cn");
        } else if ("1".equals(lang)) {
            params.put("lang", "zh-tw");
        }
        apiClient.updateRequestParams(params);
    }

    /**
     * Draws each recharge option as a title and an amount, reading the activity's items list
     * directly.
     */
    static class ItemAdapter extends BaseAdapter {
        private final Context mContext;
        private final ArrayList<User_rechargeTable> mItems;

        ItemAdapter(Context context, ArrayList<User_rechargeTable> items) {
            mContext = context;
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id. The click handler indexes items by position
            // anyway.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder vh;
            // A new row is inflated only when there is none to reuse. A reused row finds its views
            // again through the ViewHolder stored as its tag.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_charge_option, parent, false);
                vh = new ViewHolder();
                vh.tvTitle = view.findViewById(R.id.tv_option_title);
                vh.tvMoney = view.findViewById(R.id.tv_option_money);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            User_rechargeTable item = mItems.get(position);
            vh.tvTitle.setText(item.title);
            // A null or empty money value shows as an empty string.
            vh.tvMoney.setText(TextUtils.isEmpty(item.money) ? "" : item.money);
            return view;
        }

        static class ViewHolder {
            TextView tvTitle;
            TextView tvMoney;
        }
    }
}
