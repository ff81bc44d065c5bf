/*
 * Shows one book's chapter list in pages of 50 and opens the reader at a tapped chapter.
 * newInstance sets the shared title-bar statics and packs the title, book id, book object and
 * isRead flag into the arguments, which onCreate copies into fields. onCreateView binds the list
 * and adapter to the inherited rows list through bindList and asks for page 1. requestPage builds
 * the doBookItem_lists request for the book id, with this fragment as the reply listener, and
 * rowsOf takes the chapter rows out of each reply. A row tap goes through openChapter, which needs
 * the book object from the arguments.
 */
package com.lanlevel.app.fragment.directory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.BookItem_listsRequest;
import com.quanenor.api.response.BookItem_listsResponse;
import com.quanenor.api.table.BookTable;
import com.quanenor.api.table.Book_itemTable;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.event.FinishEvent;
import com.lanlevel.app.fragment.PagedListFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.core.ReadBookActivity;

import java.util.ArrayList;
import java.util.List;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The chapter list of a book, paged (pull up loads the next page). Tapping a chapter opens the
 * reader at it.
 */
public class BookDirectoryListFragment extends PagedListFragment<Book_itemTable> {

    /**
     * Argument keys; their values are read back once, in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";//书名
    private static final String ARG_PARAM2 = "param2";//书id
    private static final String ARG_PARAM3 = "param3";//书
    private static final String ARG_PARAM4 = "param4";//是否进入阅读

    private String mParam1;
    private String mParam2;
    /**
     * The book handed to the reader; openChapter writes the tapped chapter's id onto this same
     * object before each launch.
     */
    private BookTable mBook;
    /**
     * Kept as a string and compared with "1", so null or any other value takes the plain path.
     */
    private String isRead;

    /**
     * isRead as the detail screen got it: "1" means a reader is open behind and is closed first.
     * The title bar statics are shared: the values of the last newInstance call are shown.
     */
    public static BookDirectoryListFragment newInstance(String title, String bookId, BookTable book, String isRead) {
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = title;
        BackHandledFragment.titleResId = 0;
        BackHandledFragment.topRightText = "";
        BookDirectoryListFragment fragment = new BookDirectoryListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, bookId);
        args.putSerializable(ARG_PARAM3, book);
        args.putString(ARG_PARAM4, isRead);
        fragment.setArguments(args);
        return fragment;
    }

    public BookDirectoryListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null: a null mBook makes taps do nothing, and
        // requestPage sends a null book id.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mBook = (BookTable) getArguments().getSerializable(ARG_PARAM3);
            isRead = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_book_directory_fragment, container, false);
        // The adapter keeps a reference to rows itself, not a copy, so rows added to that list
        // show once the adapter is notified.
        bindList(view, R.id.ptrl_directory, R.id.lv_directory, R.id.tv_directory_empty, new DirectoryAdapter(getContext(), rows));
        lvRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes rows directly, matching the adapter, which draws rows in list
                // order.
                openChapter(rows.get(position));
            }
        });

        // Only the first page is asked for here; later pages are left to the inherited paging.
        load(1);
        return view;
    }

    @Override
    protected void requestPage(int page) {
        BookItem_listsRequest bookItemListsRequest = new BookItem_listsRequest();
        bookItemListsRequest.book_id = mParam2;
        bookItemListsRequest.pageParams = new PageParamsData();
        bookItemListsRequest.pageParams.page = String.valueOf(page);
        bookItemListsRequest.pageParams.perPage = "50";
        // The fragment itself is passed as the reply listener, so the reply comes back through the
        // inherited callback.
        apiClient.doBookItem_lists(bookItemListsRequest, this);
    }

    @Override
    protected List<Book_itemTable> rowsOf(JSONObject json) {
        return new BookItem_listsResponse(json).data.list;
    }

    /**
     * Opens the reader at the chapter (type "1": a jump from the chapter list). With isRead "1"
     * the reader behind is closed first and this screen closes after, as the detail's read button
     * does.
     */
    private void openChapter(Book_itemTable chapter) {
        if (mBook == null) {
            return;
        }
        // The reader gets no chapter argument of its own here, so the start chapter travels on the
        // book as view_book_item_id; a later tap overwrites it.
        mBook.view_book_item_id = chapter.id;
        // Both isRead checks test the same value, so either the event is posted and the screen
        // finishes, or neither happens.
        if ("1".equals(isRead)) {
            EventBus.getDefault().post(new FinishEvent("OK"));
        }
        ReadBookActivity.startActivity(activity, mBook, mBook.isFromSD, "1", -1, -1);
        if ("1".equals(isRead)) {
            getActivity().finish();
        }
    }

    /**
     * One row per chapter: its title.
     */
    static class DirectoryAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<Book_itemTable> mChapters;

        DirectoryAdapter(Context context, ArrayList<Book_itemTable> chapters) {
            mContext = context;
            mChapters = chapters;
        }

        @Override
        public int getCount() {
            return mChapters.size();
        }

        @Override
        public Object getItem(int position) {
            return mChapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; only its title is set again, which is all the row
            // shows.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_book_directory, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_chapter_title)).setText(mChapters.get(position).title);
            return convertView;
        }
    }
}
