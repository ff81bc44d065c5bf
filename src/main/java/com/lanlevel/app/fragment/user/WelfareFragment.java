/*
 * Shows a welfare-center screen with four counts fetched from the API. newInstance sets static
 * navigation and title state on PopActivity and BackHandledFragment, then builds the fragment with
 * two string arguments, which onCreate copies into fields. onCreateView inflates the layout, binds
 * the views, shows a loading dialog and starts initData. The asynchronous callback dismisses the
 * dialog and fills the four text views when the status is "1". onDestroyView and onDestroy cancel
 * pending requests through the inherited apiClient.
 */
package com.lanlevel.app.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.WelfareRequest;
import com.quanenor.api.response.WelfareResponse;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;

import my.windnovel.app.R;

import org.json.JSONObject;

/**
 * 福利中心
 */

public class WelfareFragment extends BaseFrameFragment
        implements ApiClient.OnSuccessListener, BaseRefreshListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // bound by WelfareFragment$$ViewInjector
    TextView llEmptyText;
    TextView llEmptySubtext;
    LinearLayout llEmpty;
    TextView tvFulimaNum;
    TextView tvSignNum;
    TextView tvFuliNum;
    TextView tvShareNum;

    private LinearLayoutManager mRecyclerManager;
    private int maxPage = 0;
    private String mParam1;
    private String mParam2;

    public WelfareFragment() {
        // Required empty public constructor
    }

    @Override
    public void refresh() {

    }

    @Override
    public void loadMore() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WelfareFragment.
     */
    public static WelfareFragment newInstance(String param1, String param2) {
        // These are static fields shared by every instance, so each call overwrites whatever the
        // previous screen built this way had set.
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.titleResId = R.string.welfare_center;
        BackHandledFragment.topRightText = "";
        WelfareFragment fragment = new WelfareFragment();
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
        // Arguments are null when the fragment is made with the bare constructor instead of
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.welfare_fragment, container, false);
        // Binding must happen before initData, because the request callback writes into the bound
        // text views.
        ButterKnife.inject(this, view);
        // A new dialog is created for each view; initData calls show again on this same dialog.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.text_load));
        myProgressDialog.show();
        initData();
        return view;
    }

    /**
     * The welfare request uses its own anonymous listener below, so this interface callback
     * receives nothing from initData.
     */
    @Override
    public void callback(JSONObject json) {

    }

    private void initData() {
        myProgressDialog.show();
        WelfareRequest request = new WelfareRequest();
        apiClient.doWelfare(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject json) {

                // fragment detached or activity closing: drop pending requests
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

                // The dialog is dismissed only after the activity checks pass, before the status
                // is inspected.
                if ((myProgressDialog != null) && (myProgressDialog.isShowing())) {
                    myProgressDialog.dismiss();
                }
                // Calling equals on response.status needs a non-null status. For any value other
                // than "1", for example "0", the dialog is already closed and the four counts keep
                // their layout text.
                WelfareResponse response = new WelfareResponse(json);
                if (response.status.equals("1")) {
                    // The mapping is charge to tvFulimaNum, sign to tvSignNum, welfare to
                    // tvFuliNum and share to tvShareNum.
                    tvFulimaNum.setText(response.data.charge);
                    tvSignNum.setText(response.data.sign);
                    tvFuliNum.setText(response.data.welfare);
                    tvShareNum.setText(response.data.share);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the destroyed view hierarchy is no longer referenced,
        // and drops the load that would fill them; onCreateView loads again.
        ButterKnife.reset(this);
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        // Dismissing here keeps a showing dialog from outliving the view it was opened for.
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This repeats the cancel done in onDestroyView, so a normal teardown calls cancelRequests
        // twice; clearing the params releases the argument strings copied in onCreate.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        mParam1 = null;
        mParam2 = null;
    }


}
