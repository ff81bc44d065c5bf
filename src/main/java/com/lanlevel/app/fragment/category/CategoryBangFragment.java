package com.lanlevel.app.fragment.category;

import com.quanenor.api.data.BookRank_listData;
import com.quanenor.api.data.PageInfoData;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.BookRank_listRequest;
import com.quanenor.api.response.BookRank_listResponse;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.adapter.home.user.category.RVCateBangAdapter;
import com.lanlevel.app.adapter.home.user.category.RVCateNoticeAdapter;

import java.util.List;

import org.json.JSONObject;

/**
 * 分类排行榜: the paged, ranked books of one rank type (a head entry of the category page), fetched
 * with BookRank_list and shown as CategoryNoticeFragment shows a section, with each book's place.
 */
public class CategoryBangFragment extends CategoryNoticeFragment {

    /**
     * @param title  shown in the title bar
     * @param param2 not used by this screen (callers pass "")
     * @param type   the rank type
     */
    public static CategoryBangFragment newInstance(String title, String param2, String type) {
        return withArguments(new CategoryBangFragment(), title, param2, type);
    }

    public CategoryBangFragment() {
        // Required empty public constructor
    }

    @Override
    protected RVCateNoticeAdapter newAdapter(List<BookTable> books) {
        return new RVCateBangAdapter(books, getContext());
    }

    @Override
    protected void sendPage(PageParamsData pageParams) {
        BookRank_listRequest request = new BookRank_listRequest();
        request.type = mParam3;
        request.pageParams = pageParams;
        apiClient.doBookRank_list(request, this);
    }

    @Override
    protected PageInfoData readPage(JSONObject response, List<BookTable> books) {
        BookRank_listData data = new BookRank_listResponse(response).data;
        if (data.list != null) {
            books.addAll(data.list);
        }
        return data.pageInfo;
    }
}
