package com.lanlevel.app.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanlevel.app.controller.UserController;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserGetRequest;
import com.quanenor.api.response.UserGetResponse;
import com.quanenor.api.table.Book_itemTable;
import com.quanenor.api.table.UserTable;

import org.json.JSONObject;

import my.windnovel.app.R;

/**
 * Offers to buy a paid chapter the user has not bought. The listener gets a copy of the chapter
 * and a confirm code: "1" buy this chapter (the copy's is_pay says whether the balance allows it:
 * "1" yes, "0" no, so the reader offers a top-up instead; the server's answer, or for a chapter
 * fetched before a login the balance of the user now), "2" log in, "3" top up, "4" buy num
 * chapters from this one in one order; ischeck is the auto-buy box. The balance shown is that of
 * the logged-in user, fetched again when the dialog opens.
 */
public class ReadPayDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, Book_itemTable bookItemTable, String confirm, boolean ischeck, String num);
    }

    private ApiClient apiClient;
    private Book_itemTable table;
    private String unPayNum;
    private OnCloseListener listener;
    private UserTable user;
    private boolean loggedInAtStart;
    private TextView tvBalance;
    private TextView btnLogin;
    private CheckBox cbAutoBuy;

    public ReadPayDialog(ApiClient apiClient, Context context, int theme, Book_itemTable table, String bookTitle,
                         String unPayNum, double forty, double hundred, double all, OnCloseListener listener) {
        super(context, theme);
        this.apiClient = apiClient;
        this.table = table;
        this.unPayNum = unPayNum;
        this.listener = listener;
        this.loggedInAtStart = isLoggedIn();
        setContentView(R.layout.dialog_read_pay);
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_pay_title)).setText("《" + bookTitle + "》" + (table.title == null ? "" : table.title));
        tvBalance = findViewById(R.id.tv_pay_balance);
        btnLogin = findViewById(R.id.btn_pay_login);
        cbAutoBuy = findViewById(R.id.cb_auto_buy);
        cbAutoBuy.setChecked("1".equals(table.is_auto_pay));
        int unpaid = toInt(unPayNum);
        initBulk(R.id.btn_buy_forty, "购买后40章", forty, unpaid >= 40);
        initBulk(R.id.btn_buy_hundred, "购买后100章", hundred, unpaid >= 100);
        initBulk(R.id.btn_buy_all, "购买剩余" + unpaid + "章", all, unpaid > 1);
        findViewById(R.id.btn_buy_one).setOnClickListener(this);
        findViewById(R.id.btn_pay_charge).setOnClickListener(this);
        findViewById(R.id.iv_pay_close).setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        initRefresh(UserController.getInstance().getUser());
    }

    private void initBulk(int id, String text, double discount, boolean shown) {
        TextView button = findViewById(id);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setText(text + discountText(discount));
        button.setOnClickListener(this);
    }

    /**
     * 0.9, 9 and 90 all read "9折"; nothing for no discount.
     */
    private static String discountText(double d) {
        double zhe = d < 1 ? d * 10 : d <= 10 ? d : d / 10;
        if (d <= 0 || zhe >= 10) return "";
        return "（" + (zhe == Math.floor(zhe) ? String.valueOf((int) zhe) : String.valueOf(zhe)) + "折）";
    }

    @Override
    public void show() {
        super.show();
        if (isLoggedIn() && apiClient != null) {
            apiClient.doUserGet(UserGetRequest.getInstance(), new ApiClient.OnSuccessListener() {
                @Override
                public void callback(JSONObject json) {
                    UserTable fresh = new UserGetResponse(json).data;
                    if (fresh != null && !TextUtils.isEmpty(fresh.id)) {
                        UserController.getInstance().setUserTable(fresh);
                        initRefresh(fresh);
                    }
                }
            });
        }
    }

    /**
     * Shows the balance of user (after a login or a top-up), or the login button without one.
     */
    public void initRefresh(UserTable user) {
        this.user = user;
        boolean loggedIn = isLoggedIn();
        btnLogin.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        if (!loggedIn) {
            tvBalance.setText(R.string.read_pay_login_tip);
        } else {
            tvBalance.setText(getContext().getString(R.string.read_pay_balance, user == null || TextUtils.isEmpty(user.score) ? "0" : user.score));
        }
    }

    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_pay_close) {
            dismiss();
            return;
        }
        Book_itemTable copy = new Book_itemTable(table.toJson());
        boolean check = cbAutoBuy.isChecked();
        if (id == R.id.btn_buy_one) {
            if (!loggedInAtStart) {
                copy.is_pay = user == null || toInt(user.score) > 0 ? "1" : "0";
            }
            listener.onClick(this, copy, "1", check, "1");
        } else if (id == R.id.btn_pay_login) {
            listener.onClick(this, copy, "2", check, "");
        } else if (id == R.id.btn_pay_charge) {
            listener.onClick(this, copy, "3", check, "");
        } else if (id == R.id.btn_buy_forty) {
            listener.onClick(this, copy, "4", check, "40");
        } else if (id == R.id.btn_buy_hundred) {
            listener.onClick(this, copy, "4", check, "100");
        } else if (id == R.id.btn_buy_all) {
            listener.onClick(this, copy, "4", check, String.valueOf(toInt(unPayNum)));
        }
    }

    private static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
