/*
 * Shows a list of books supplied by the caller instead of fetched. newInstance stores the
 * ArrayList<BookTable> as a Serializable argument, onCreate reads it back into mParam1, and
 * initData copies it into cateNoticeModels behind a FindNewAdapter. A click on a row opens
 * BookDetailTotalFragment for that book. onDestroy cancels requests on the inherited apiClient and
 * clears both params.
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
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.find.FindNewAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;

import java.io.Serializable;
import java.util.ArrayList;

import my.windnovel.app.R;

import org.json.JSONObject;

public class FindNewFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener
{

    RecyclerView rvCateNotice;

    private LinearLayoutManager mRecyclerManager;

    FindNewAdapter findNewAdapter;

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

    public FindNewFragment () {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FindNewFragment.
     */
    public static FindNewFragment newInstance(ArrayList<BookTable> param1, String param2) {
        PopActivity.gShowNavigationBar = false;
        FindNewFragment fragment = new FindNewFragment();
        Bundle args = new Bundle();
        // The list goes in with putSerializable, which matches the getSerializable read in
        // onCreate.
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
        View view = inflater.inflate(R.layout.layout_find_new_fragment, container, false);
        ButterKnife.inject(this, view);
        // initData reads mParam1, which onCreate sets; the fragment lifecycle runs onCreate before
        // onCreateView.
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
        findNewAdapter = new FindNewAdapter(cateNoticeModels, getContext());
        rvCateNotice.setAdapter(findNewAdapter);

        cateNoticeModels.clear();
        // A list must have been passed. With no arguments or a null list, mParam1 is null and
        // addAll throws a NullPointerException.
        cateNoticeModels.addAll((ArrayList) mParam1);
        findNewAdapter.notifyDataSetChanged();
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
        findNewAdapter.setOnRecyclerViewListener(new FindNewAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick (int position) {
                // Positions at or past the list size are ignored. For example, with 2 books,
                // position 2 does nothing.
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

}
