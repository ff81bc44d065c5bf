/*
 * Shows a list of books supplied by the caller and lets the user share the first one. The list
 * travels as a Serializable argument from newInstance to onCreate, and initData copies it into
 * cateNoticeModels behind a FindShareAdapter. A click on a row opens BookDetailTotalFragment. A
 * tap on get_icon, wired by the injector, runs menuShare. menuShare opens the system share chooser
 * with the first book's title and an address built from its id, then sends a GetWelfareRequest for
 * that book. Both share steps read cateNoticeModels, so they depend on initData having filled it.
 */
package com.lanlevel.app.fragment.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.GetWelfareRequest;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.find.FindShareAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;

import java.io.Serializable;
import java.util.ArrayList;

import my.windnovel.app.R;

import org.json.JSONObject;

public class FindShareFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener
{

    RecyclerView rvCateNotice;

    private LinearLayoutManager mRecyclerManager;

    FindShareAdapter findShareAdapter;

    ArrayList<BookTable> cateNoticeModels;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Holds the list from the arguments as a raw Serializable; initData casts it back to
     * ArrayList.
     */
    private Serializable mParam1;
    private String mParam2;

    public FindShareFragment () {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FindShareFragment.
     */
    public static FindShareFragment newInstance(ArrayList<BookTable> param1, String param2) {
        PopActivity.gShowNavigationBar = false;
        FindShareFragment fragment = new FindShareFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_find_share_fragment, container, false);
        // Injection binds rvCateNotice for initData and also attaches the get_icon listener that
        // leads to menuShare.
        ButterKnife.inject(this, view);
        initData();
        initClick();
        return view;
    }

    private void initData ()
    {
        cateNoticeModels = new ArrayList<>();

        rvCateNotice.setHasFixedSize(true);
        mRecyclerManager = new LinearLayoutManager(getContext());
        rvCateNotice.setLayoutManager(mRecyclerManager);
        findShareAdapter = new FindShareAdapter(cateNoticeModels, getContext());
        rvCateNotice.setAdapter(findShareAdapter);

        cateNoticeModels.clear();
        // A list must have been passed. With no arguments or a null list, mParam1 is null and
        // addAll throws a NullPointerException.
        cateNoticeModels.addAll((ArrayList) mParam1);
        findShareAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView () {
        super.onDestroyView();
        ButterKnife.reset(this);
    }



    @Override
    public void onDestroy () {
        super.onDestroy();
        // apiClient is checked for null before any pending requests on it are cancelled.
        if(apiClient != null){
            apiClient.cancelRequests();
        }
        mParam1 = null;
        mParam2 = null;
        System.gc();
    }



    /**
     * Empty, and no request in this class passes this listener.
     */
    @Override
    public void callback (JSONObject jsonObject)
    {

    }


    private void initClick ()
    {
        findShareAdapter.setOnRecyclerViewListener(new FindShareAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick (int position) {
                // Positions at or past the list size are ignored, so a stale position opens
                // nothing.
                if (position < cateNoticeModels.size()) {
                    BookDetailTotalFragment bookDetailTotalFragment = BookDetailTotalFragment.newInstance(
                            cateNoticeModels.get(position).title,
                            cateNoticeModels.get(position).id,
                            "0"
                    );
                    startActivityWithFragment(bookDetailTotalFragment);
                }
            }
        });
    }

    /**
     * Called by the get_icon click. It always uses the first book; with no book the click does
     * nothing.
     */
    public void menuShare ()
    {
        // This check also covers getShareCoin, which reads index 0 without a check of its own.
        if (cateNoticeModels.isEmpty()) {
            return;
        }
        // The id is appended directly to the address.
        String shareUrl = "https://share.example/bookdetail?id=" + cateNoticeModels.get(0).id;

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The title and the address are joined with no separator between them.
        sendIntent.putExtra(Intent.EXTRA_TEXT, cateNoticeModels.get(0).title + shareUrl);
        // createChooser makes the system show its app picker on every share instead of reusing a
        // default app.
        startActivity(Intent.createChooser(sendIntent, "Share"));
        // startActivity returns at once, so the request goes out as soon as the chooser opens,
        // even if the user then cancels it.
        getShareCoin();
    }

    private void getShareCoin ()
    {
        GetWelfareRequest getWelfareRequest = new GetWelfareRequest();
        // Sends a fixed type together with the first book's id. The only caller is menuShare after
        // its emptiness check, so index 0 exists.
        getWelfareRequest.type = "8";
        getWelfareRequest.book_id = cateNoticeModels.get(0).id;

        apiClient.doGetwelfare(getWelfareRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback (JSONObject jsonObject)
            {
                // The response body is never read. The callback only cancels requests when the
                // fragment has no activity or that activity is finishing.
                if (getActivity() == null) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                } else if (getActivity().isFinishing()) {
                    if (apiClient != null) {
                        apiClient.cancelRequests();
                    }
                    return;
                }
            }
        });
    }

}
