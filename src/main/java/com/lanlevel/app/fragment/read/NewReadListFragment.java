/*
 * Lists the books the user has read, page by page, on top of PagedListFragment. requestPage builds
 * the BookRead_list request and rowsOf pulls the books out of each reply. rows, the list view,
 * apiClient and the dialog field belong to the base class. The first page is requested as soon as
 * the view is created, behind a progress dialog. Tapping a row finds the book in the same rows
 * list the adapter draws from and opens its detail screen.
 */
package com.lanlevel.app.fragment.read;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.PagedListFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.tframework.utils.ImageUtils;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.BookRead_listRequest;
import com.quanenor.api.response.BookRead_listResponse;
import com.quanenor.api.table.BookTable;

import java.util.ArrayList;
import java.util.List;

import my.windnovel.app.R;

import org.json.JSONObject;

/**
 * 阅读记录: the books the user has read, paged; a book opens its detail page.
 */
public class NewReadListFragment extends PagedListFragment<BookTable> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public NewReadListFragment() {
        // Required empty public constructor
    }

    public static NewReadListFragment newInstance(String param1, String param2) {
        // Static values read by PopActivity for its bar and title. Whichever screen's newInstance
        // runs last decides them.
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.titleResId = R.string.user_read;
        BackHandledFragment.topRightText = "";
        NewReadListFragment fragment = new NewReadListFragment();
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
        View view = inflater.inflate(R.layout.layout_user_list, container, false);
        // lvRecords is used right after this call, so the list has to be bound before the click
        // listener is attached.
        bindList(view, R.id.ptrl_sv, R.id.lv_records, R.id.ll_empty, new ReadAdapter(getActivity(), rows));
        lvRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position matches rows because ReadAdapter draws from that same list.
                BookTable book = rows.get(position);
                // Opens the detail screen with the book's title and id, passing "0" as the third
                // argument, as the search screen also does.
                startActivityWithFragment(BookDetailTotalFragment.newInstance(book.title, book.id, "0"));
            }
        });
        // Shown before the first page is requested. The dialog field is inherited and shared with
        // later loads.
        myProgressDialog = new MyProgressDialog2(getActivity(), getString(R.string.text_load));
        myProgressDialog.show();
        load(1);
        return view;
    }

    @Override
    protected void requestPage(int page) {
        BookRead_listRequest request = new BookRead_listRequest();
        request.pageParams = new PageParamsData();
        request.pageParams.page = String.valueOf(page);
        // 10 books per page.
        request.pageParams.perPage = "10";
        apiClient.doBookRead_list(request, this);
    }

    @Override
    protected List<BookTable> rowsOf(JSONObject json) {
        // Pulls the book list out of a BookRead_list reply's data.
        return new BookRead_listResponse(json).data.list;
    }

    static class ReadAdapter extends BaseAdapter {
        private final Context mContext;
        private final ArrayList<BookTable> mBooks;

        ReadAdapter(Context context, ArrayList<BookTable> books) {
            mContext = context;
            mBooks = books;
        }

        @Override
        public int getCount() {
            return mBooks.size();
        }

        @Override
        public Object getItem(int position) {
            return mBooks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder vh;
            // Inflates a row only when there is none to reuse. A reused row gets its views back
            // from the ViewHolder tag.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_user_read, parent, false);
                vh = new ViewHolder();
                vh.ivCover = view.findViewById(R.id.iv_read_cover);
                vh.tvTitle = view.findViewById(R.id.tv_read_title);
                vh.tvAuthor = view.findViewById(R.id.tv_read_author);
                vh.tvTime = view.findViewById(R.id.tv_read_time);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            BookTable book = mBooks.get(position);
            vh.tvTitle.setText(book.title);
            vh.tvAuthor.setText(book.author);
            // last_time is shown as given by the server, without formatting.
            vh.tvTime.setText(book.last_time);
            // A book without an image URL gets the default cover. Setting it explicitly also
            // replaces a cover left over on a reused row.
            if (!TextUtils.isEmpty(book.img)) {
                ImageUtils.loadImg(mContext, vh.ivCover, book.img);
            } else {
                vh.ivCover.setImageResource(R.drawable.bc_default_img);
            }
            return view;
        }

        static class ViewHolder {
            ImageView ivCover;
            TextView tvTitle;
            TextView tvAuthor;
            TextView tvTime;
        }
    }
}
