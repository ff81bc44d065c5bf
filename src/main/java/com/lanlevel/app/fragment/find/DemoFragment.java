/*
 * Shows a vertical list of books that it loads once through the inherited apiClient's
 * doIndexPoprec call, and opens a book's detail screen when a row is tapped. onCreateView inflates
 * the layout and lets ButterKnife fill rvCateNotice. It then runs initData, getRecData and
 * initClick in that order, because the last two depend on the adapter and list that initData
 * creates. The response callback replaces the contents of cateNoticeModels, which the adapter also
 * reads. Pending requests are cancelled in onDestroy, or from the callback itself once the
 * activity is gone or finishing.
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
import com.lanlevel.app.adapter.home.user.find.FindNewAdapter;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;

import java.util.ArrayList;

import my.windnovel.app.R;

import org.json.JSONObject;

public class DemoFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Written by DemoFragment$$ViewInjector on inject and set to null on reset, so it is only
     * usable between onCreateView and onDestroyView.
     */
    RecyclerView rvCateNotice;
    FindNewAdapter findNewAdapter;
    private LinearLayoutManager mRecyclerManager;
    /**
     * The same list instance is handed to findNewAdapter and read by the click handler, so later
     * updates change its contents in place instead of assigning a new list.
     */
    ArrayList<BookTable> cateNoticeModels;
    IndexPoprecRequest indexPoprecRequest;
    IndexPoprecResponse indexPoprecResponse;
    private String mParam1;
    private String mParam2;

    public DemoFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void callback(JSONObject response) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_find_new_fragment, container, false);
        // Must run before initData, which dereferences rvCateNotice.
        ButterKnife.inject(this, view);

        // Order matters: the getRecData callback and initClick both use the findNewAdapter and
        // cateNoticeModels that initData creates.
        initData();
        getRecData();
        initClick();

        return view;
    }

    private void initData() {
        cateNoticeModels = new ArrayList<>();
        rvCateNotice.setHasFixedSize(true);
        mRecyclerManager = new LinearLayoutManager(getContext());
        rvCateNotice.setLayoutManager(mRecyclerManager);
        findNewAdapter = new FindNewAdapter(cateNoticeModels, getContext());
        rvCateNotice.setAdapter(findNewAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvCateNotice through the generated injector after the view is torn down.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any doIndexPoprec request still in flight so its callback does not run against a
        // destroyed fragment.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        mParam1 = null;
        mParam2 = null;
        System.gc();
    }

    private void getRecData() {

        indexPoprecRequest = new IndexPoprecRequest();

        apiClient.doIndexPoprec(indexPoprecRequest, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject response) {

                // The response can arrive after the fragment has left its activity; the callback
                // then cancels any remaining requests and returns before touching views.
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

                indexPoprecResponse = new IndexPoprecResponse(response);
                // Only status "1" refreshes the list; any other status leaves the current rows as
                // they are.
                if (indexPoprecResponse.status.equals("1")) {
                    initUI(indexPoprecResponse);
                }
            }
        });
    }

    /**
     * 刷新列表数据
     */
    private void initUI(IndexPoprecResponse indexPoprecResponse) {

        // Clear followed by addAll replaces the rows instead of appending to them, so two
        // successive 5-item responses leave 5 rows, not 10.
        cateNoticeModels.clear();
        cateNoticeModels.addAll(indexPoprecResponse.data.list);
        findNewAdapter.notifyDataSetChanged();
    }

    /**
     * 事件点击
     */
    private void initClick() {
        findNewAdapter.setOnRecyclerViewListener(new FindNewAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // The position is an index into cateNoticeModels; the tapped book's title and id
                // go to the detail screen along with "0".
                BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance(cateNoticeModels.get(position).title, cateNoticeModels.get(position).id, "0");
                startActivityWithFragment(fragment);
            }
        });
    }
}
