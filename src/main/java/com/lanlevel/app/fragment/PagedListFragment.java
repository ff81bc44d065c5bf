package com.lanlevel.app.fragment;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;
import com.lanlevel.external.refresh.pulltorefresh.PullToRefreshLayout;
import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageInfoData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Base of the screens that show one paged list: pulling down loads page 1 again, pulling up loads
 * the next page while the last reply's pageInfo.totalPage says there is one. The reply for page 1
 * replaces the rows, a later page adds to them; an empty list shows llEmpty instead of lvRecords.
 * The screen binds its views with bindList in its onCreateView, then calls load(1).
 */
public abstract class PagedListFragment<T> extends BaseFrameFragment implements BaseRefreshListener, ApiClient.OnSuccessListener {

    protected PullToRefreshLayout ptrlSv;
    protected ListView lvRecords;
    protected View llEmpty;
    protected BaseAdapter adapter;

    protected ArrayList<T> rows = new ArrayList<>();
    private int page = 1;
    private boolean haveNext = false;

    /**
     * Sends the list request for the page, with this fragment as its listener.
     */
    protected abstract void requestPage(int page);

    /**
     * The rows of a reply to the list request.
     */
    protected abstract List<T> rowsOf(JSONObject json);

    /**
     * Sets ptrlSv (with this as its refresh listener), lvRecords and llEmpty from the screen's
     * view, and shows listAdapter (over rows) in the list.
     */
    protected void bindList(View view, int pullId, int listId, int emptyId, BaseAdapter listAdapter) {
        ptrlSv = view.findViewById(pullId);
        lvRecords = view.findViewById(listId);
        llEmpty = view.findViewById(emptyId);
        ptrlSv.setRefreshListener(this);
        adapter = listAdapter;
        lvRecords.setAdapter(adapter);
    }

    protected void load(int pageToLoad) {
        page = pageToLoad;
        requestPage(pageToLoad);
    }

    @Override
    public void refresh() {
        load(1);
    }

    @Override
    public void loadMore() {
        if (haveNext) {
            load(page + 1);
        } else {
            ptrlSv.finishLoadMore();
        }
    }

    @Override
    public void callback(JSONObject json) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        ptrlSv.finishRefresh();
        ptrlSv.finishLoadMore();
        if (page == 1) {
            rows.clear();
        }
        rows.addAll(rowsOf(json));
        adapter.notifyDataSetChanged();
        haveNext = page < toInt(totalPageOf(json));
        ptrlSv.setCanLoadMore(haveNext);
        llEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        lvRecords.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * data.pageInfo.totalPage of a list reply, read as the com.quanenor.api list data classes read
     * it; null when the reply has no data or no pageInfo.
     */
    private static String totalPageOf(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        PageInfoData pageInfo = data == null ? null : new PageInfoData(data.optJSONObject("pageInfo"));
        return pageInfo == null ? null : pageInfo.totalPage;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
