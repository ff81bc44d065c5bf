/*
 * Shows the user's coin records in a paged list with two tabs, built on PagedListFragment. This
 * class supplies the request for a page (requestPage) and how to read rows out of a reply
 * (rowsOf). rows, adapter, apiClient and the dialog field come from the base class. The two tabs
 * differ only in the v value sent with UserCoins_list. v is read each time a page is requested, so
 * selectTab resets the list and starts again from page 1.
 */
package com.lanlevel.app.fragment.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.PagedListFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.UserCoins_listRequest;
import com.quanenor.api.response.UserCoins_listResponse;
import com.quanenor.api.table.User_rechargeTable;

import java.util.ArrayList;
import java.util.List;

import my.windnovel.app.R;

import org.json.JSONObject;

/**
 * 我的钱包: the user's coin records, paged, in two tabs: spent (v "1") and recharged (v "2").
 */
public class WalletFragment extends PagedListFragment<User_rechargeTable> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String V_SPENT = "1";
    private static final String V_RECHARGED = "2";

    TextView tvSpent;
    TextView tvRecharged;

    private String mParam1;
    private String mParam2;
    /**
     * The tab currently shown. requestPage reads it for every page, including later pages loaded
     * by scrolling.
     */
    private String v = V_SPENT;

    public WalletFragment() {
        // Required empty public constructor
    }

    public static WalletFragment newInstance(String param1, String param2) {
        // Sets static values that PopActivity reads for its bar and title. Being static, they are
        // overwritten by whichever screen's newInstance runs last.
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.titleResId = R.string.user_wallet;
        BackHandledFragment.topRightText = "";
        WalletFragment fragment = new WalletFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
        View view = inflater.inflate(R.layout.layout_wallet, container, false);
        tvSpent = view.findViewById(R.id.tv_spent);
        tvRecharged = view.findViewById(R.id.tv_recharged);
        tvSpent.setOnClickListener(this);
        tvRecharged.setOnClickListener(this);
        // Connects the refresh layout, the list and the empty view to an adapter over the
        // inherited rows list. It has to come before selectTab, which clears rows and notifies
        // adapter straight away.
        bindList(view, R.id.ptrl_sv, R.id.lv_records, R.id.ll_empty, new RecordAdapter(getActivity(), rows));
        // The spent tab is selected first, so the first page shown is spent records.
        selectTab(V_SPENT);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_spent:
                selectTab(V_SPENT);
                break;
            case R.id.tv_recharged:
                selectTab(V_RECHARGED);
                break;
        }
    }

    /**
     * Shows the tab and loads its first page; a reply still coming for the other tab is dropped.
     */
    private void selectTab(String tab) {
        v = tab;
        // The selected tab is coloured bg_Main and the other gray.
        tvSpent.setTextColor(getResources().getColor(V_SPENT.equals(tab) ? R.color.bg_Main : R.color.gray));
        tvRecharged.setTextColor(getResources().getColor(V_RECHARGED.equals(tab) ? R.color.bg_Main : R.color.gray));
        apiClient.cancelRequests();
        // Emptied at once, so the old tab's records are not shown while the new tab's first page
        // loads.
        rows.clear();
        adapter.notifyDataSetChanged();
        // Any dialog left open by an earlier switch is closed first, so only one is ever shown.
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        myProgressDialog = new MyProgressDialog2(getActivity(), getString(R.string.text_load));
        myProgressDialog.show();
        // Starts paging at page 1 through the base class, which calls requestPage.
        load(1);
    }

    @Override
    protected void requestPage(int page) {
        UserCoins_listRequest request = new UserCoins_listRequest();
        // Each page carries the tab that is current when the page is requested.
        request.v = v;
        request.pageParams = new PageParamsData();
        request.pageParams.page = String.valueOf(page);
        // 10 records per page.
        request.pageParams.perPage = "10";
        // The fragment is passed as the listener, so replies arrive at the callback it inherits.
        apiClient.doUserCoins_list(request, this);
    }

    @Override
    protected List<User_rechargeTable> rowsOf(JSONObject json) {
        // Pulls the record list out of a UserCoins_list reply's data.
        return new UserCoins_listResponse(json).data.list;
    }

    static class RecordAdapter extends BaseAdapter {
        private final Context mContext;
        private final ArrayList<User_rechargeTable> mRecords;

        /**
         * Holds the fragment's own rows list, so changes show after notifyDataSetChanged.
         */
        RecordAdapter(Context context, ArrayList<User_rechargeTable> records) {
            mContext = context;
            mRecords = records;
        }

        @Override
        public int getCount() {
            return mRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return mRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder vh;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_record, parent, false);
                vh = new ViewHolder();
                vh.tvTitle = view.findViewById(R.id.tv_record_title);
                vh.tvTime = view.findViewById(R.id.tv_record_time);
                vh.tvCoin = view.findViewById(R.id.tv_record_coin);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            User_rechargeTable record = mRecords.get(position);
            vh.tvTitle.setText(record.title);
            vh.tvTime.setText(record.add_time);
            // The amount is followed by the localized coin unit, e.g. coin "50" shows as "50" plus
            // the text_book_coin string.
            vh.tvCoin.setText(record.coin + mContext.getString(R.string.text_book_coin));
            return view;
        }

        static class ViewHolder {
            TextView tvTitle;
            TextView tvTime;
            TextView tvCoin;
        }
    }
}
