/*
 * Shows a vertical list of books that it fetches itself. onCreateView binds rvCateNotice, puts a
 * FindNewAdapter over an empty cateNoticeModels list, sends a doIndexPoprec request and wires item
 * clicks. The response callback refills that same list object in place and notifies the adapter,
 * so the adapter and the click handler read one shared list. A click on a row opens
 * BookDetailTotalFragment for that book through startActivityWithFragment. onDestroy cancels
 * requests on the inherited apiClient and drops the arguments.
 */
package com.lanlevel.app.fragment.find;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.IndexPoprecRequest;
import com.quanenor.api.response.IndexPoprecResponse;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.find.FindNewAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;

import java.util.ArrayList;

import my.windnovel.app.R;

import org.json.JSONObject;

public class FindFreeFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener
{

    /**
     * Filled by the view injector during onCreateView and nulled in onDestroyView. initData
     * dereferences it, so injection has to happen first.
     */
    RecyclerView rvCateNotice;

    private LinearLayoutManager mRecyclerManager;

    FindNewAdapter findNewAdapter;

    /**
     * The list handed to findNewAdapter. It is cleared and refilled, never reassigned after
     * initData, so the adapter keeps showing its contents.
     */
    ArrayList<BookTable> cateNoticeModels;

    IndexPoprecRequest indexPoprecRequest;

    IndexPoprecResponse indexPoprecResponse;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public FindFreeFragment () {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FindFreeFragment.
     */
    public static FindFreeFragment newInstance(String param1, String param2) {
        // Clears a static flag on PopActivity as a side effect of building the fragment, before
        // the fragment is attached anywhere.
        PopActivity.gShowNavigationBar = false;
        FindFreeFragment fragment = new FindFreeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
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
        // Arguments are null when the fragment is made with the bare constructor instead of
        // newInstance; in that case both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_find_free_fragment, container, false);
        // Injection must come before initData, which uses rvCateNotice. initData must come before
        // getRecData and initClick, because both use cateNoticeModels and findNewAdapter.
        ButterKnife.inject(this, view);
        initData();
        getRecData();
        initClick();
        return view;
    }

    private void initData ()
    {
        cateNoticeModels = new ArrayList<>();

        rvCateNotice.setHasFixedSize(true);
        mRecyclerManager = new LinearLayoutManager(getContext());
        rvCateNotice.setLayoutManager(mRecyclerManager);
        findNewAdapter = new FindNewAdapter(cateNoticeModels, getContext());
        rvCateNotice.setAdapter(findNewAdapter);
    }


    @Override
    public void onDestroyView () {
        super.onDestroyView();
        ButterKnife.reset(this);
    }



    @Override
    public void onDestroy () {
        super.onDestroy();
        // apiClient is checked for null before any requests it still holds are cancelled.
        if(apiClient != null){
            apiClient.cancelRequests();
        }
        mParam1 = null;
        mParam2 = null;
        System.gc();
    }

    private void getRecData ()
    {
        indexPoprecRequest = new IndexPoprecRequest();
        apiClient.doIndexPoprec(indexPoprecRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback (JSONObject jsonObject)
            {
                // The response can arrive after the fragment has left its activity or while that
                // activity is finishing. In both cases the callback cancels requests and returns
                // without touching the list or the views.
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
                indexPoprecResponse = new IndexPoprecResponse(jsonObject);
                // Only a status string equal to "1" replaces the rows. Any other status leaves the
                // current list as it was.
                if (indexPoprecResponse.status.equals("1")) {
                    initUI(indexPoprecResponse);
                }
            }
        });
    }

    /**
     * Left empty because getRecData passes its own anonymous listener to the request instead.
     */
    @Override
    public void callback (JSONObject jsonObject)
    {

    }

    private void initUI (IndexPoprecResponse recListResponse)
    {
        // The list is cleared before adding, so a new response replaces the rows rather than
        // appending to them. For example, 5 old rows and a response of 3 books leave 3 rows.
        cateNoticeModels.clear();
        cateNoticeModels.addAll(recListResponse.data.list);
        findNewAdapter.notifyDataSetChanged();

    }

    private void initClick ()
    {
        findNewAdapter.setOnRecyclerViewListener(new FindNewAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick (int position) {
                // Positions at or past the current size are ignored. For example, with 3 books,
                // position 3 opens nothing.
                if (position < cateNoticeModels.size()) {
                    // Passes the clicked book's title and id, with a constant "0" as the third
                    // argument.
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

}
