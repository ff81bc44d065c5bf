/*
 * Backs the reader's directory screen: two tabs over lists the fragment holds. onCreate fills
 * chapters from the JSON argument. onCreateView wires both lists and tabs, loads the book's stored
 * bookmarks, shows the chapter tab and starts requestPage(1). Each callback then replaces or
 * appends a page and asks for the next, so pages arrive one request at a time. showTab switches
 * the visible list, recolours the tabs, picks the empty text and scrolls to the current chapter.
 * Both inner adapters read chapters, marks and currentChapter straight from the fragment, so every
 * change to those lists needs notifyDataSetChanged on the matching adapter.
 */
package com.lanlevel.app.fragment.directory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.event.BookMarkClickEvent;
import com.lanlevel.app.event.DeleteBookMarkClickEvent;
import com.lanlevel.app.event.DirectoryClickEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.core.bean.BookMark;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.quanenor.api.ApiClient;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.BookItem_listsRequest;
import com.quanenor.api.response.BookItem_listsResponse;
import com.quanenor.api.table.Book_itemTable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import my.windnovel.app.R;

/**
 * The reader's directory: the book's chapters (first those the reader was given, then every page
 * of doBookItem_lists) with the current one marked, and the book's bookmarks. Tapping a chapter
 * posts DirectoryClickEvent, tapping a bookmark BookMarkClickEvent, and both close the screen;
 * deleting a bookmark posts DeleteBookMarkClickEvent.
 */
public class ReadDirectoryListFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener {

    /**
     * Keys for the arguments newInstance writes; startChapter and from get no key.
     */
    private static final String ARG_CHAPTERS = "chapters";
    private static final String ARG_BOOK_ID = "bookId";
    private static final String ARG_CURRENT = "currentChapter";

    private String bookId;
    /**
     * A chapter number, not a list index: rows are matched by parsing their chapter field, so the
     * match still holds when pages replace the list.
     */
    private int currentChapter;
    /**
     * Filled from the arguments first, so the list is not empty while page 1 is loading.
     */
    private List<Book_itemTable> chapters = new ArrayList<>();
    private List<BookMark> marks = new ArrayList<>();
    private ChapterAdapter chapterAdapter;
    private MarkAdapter markAdapter;
    private ListView lvChapters;
    private ListView lvMarks;
    private TextView tvTabChapters;
    private TextView tvTabMarks;
    private TextView tvEmpty;
    /**
     * The page of the request in flight; callback reads it to choose between replacing and
     * appending, so it must be set before the request goes out.
     */
    private int page;

    /**
     * chaptersJson is the reader's chapter list as JSON; startChapter and from are not needed.
     */
    public static ReadDirectoryListFragment newInstance(String chaptersJson, String bookId, int currentChapter, int startChapter, String from) {
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = "目录";
        BackHandledFragment.titleResId = 0;
        BackHandledFragment.topRightText = "";
        ReadDirectoryListFragment fragment = new ReadDirectoryListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CHAPTERS, chaptersJson);
        args.putString(ARG_BOOK_ID, bookId);
        args.putInt(ARG_CURRENT, currentChapter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bookId = getArguments().getString(ARG_BOOK_ID);
            currentChapter = getArguments().getInt(ARG_CURRENT);
            // With a default, getString gives "[]" when the key is missing or mapped to null. Gson
            // turns a JSON null into a null list, which the check below skips.
            List<Book_itemTable> given = new Gson().fromJson(getArguments().getString(ARG_CHAPTERS, "[]"),
                    new TypeToken<List<Book_itemTable>>() {
                    }.getType());
            if (given != null) {
                chapters.addAll(given);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read_directory, container, false);
        lvChapters = view.findViewById(R.id.lv_read_directory);
        lvMarks = view.findViewById(R.id.lv_read_bookmark);
        tvTabChapters = view.findViewById(R.id.tv_tab_directory);
        tvTabMarks = view.findViewById(R.id.tv_tab_bookmark);
        tvEmpty = view.findViewById(R.id.tv_read_empty);
        chapterAdapter = new ChapterAdapter(getContext());
        lvChapters.setAdapter(chapterAdapter);
        markAdapter = new MarkAdapter(getContext());
        lvMarks.setAdapter(markAdapter);
        lvChapters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Book_itemTable chapter = chapters.get(position);
                // A chapter field that is not a whole number is sent as chapter 0.
                EventBus.getDefault().post(new DirectoryClickEvent(chapter.id, toInt(chapter.chapter), false));
                getActivity().finish();
            }
        });
        lvMarks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                BookMark mark = marks.get(position);
                EventBus.getDefault().post(new BookMarkClickEvent(mark.chapterId, mark.chapter, mark.startPos, mark.endPos));
                getActivity().finish();
            }
        });
        // Both tabs route to this fragment's onClick, which tells them apart by view id.
        tvTabChapters.setOnClickListener(this);
        tvTabMarks.setOnClickListener(this);
        // Bookmarks are read from local storage once per view creation; unlike chapters, they are
        // never fetched from the server here.
        marks.addAll(SettingManager.getInstance().getBookMarks(bookId));
        // Runs before any reply arrives, so the given chapters show at once, scrolled to the
        // current one.
        showTab(false);
        requestPage(1);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_tab_directory) {
            showTab(false);
        } else if (v.getId() == R.id.tv_tab_bookmark) {
            showTab(true);
        }
    }

    private void showTab(boolean showMarks) {
        lvChapters.setVisibility(showMarks ? View.GONE : View.VISIBLE);
        lvMarks.setVisibility(showMarks ? View.VISIBLE : View.GONE);
        // The shown tab gets bg_Main and the other gets text_color, so the two colours always swap
        // together.
        tvTabChapters.setTextColor(getResources().getColor(showMarks ? R.color.text_color : R.color.bg_Main));
        tvTabMarks.setTextColor(getResources().getColor(showMarks ? R.color.bg_Main : R.color.text_color));
        int count = showMarks ? marks.size() : chapters.size();
        tvEmpty.setText(showMarks ? R.string.read_no_bookmark : R.string.text_no_content);
        // The empty text follows the tab shown: with 3 bookmarks and 0 chapters, it is hidden on
        // the bookmark tab and shown on the chapter tab.
        tvEmpty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        if (!showMarks) {
            // Keeps three rows above the current chapter when it can: current at index 10 selects
            // index 7, while index 1 selects max(0, -2) = 0.
            lvChapters.setSelection(Math.max(0, indexOfCurrent() - 3));
        }
    }

    /**
     * Returns the first row whose chapter parses to currentChapter, or 0 when none matches, which
     * scrolls to the top.
     */
    private int indexOfCurrent() {
        for (int i = 0; i < chapters.size(); i++) {
            if (toInt(chapters.get(i).chapter) == currentChapter) return i;
        }
        return 0;
    }

    private void requestPage(int page) {
        // Recorded before the request is sent, because the reply for this page is read against it.
        this.page = page;
        BookItem_listsRequest request = new BookItem_listsRequest();
        request.book_id = bookId;
        request.pageParams = new PageParamsData();
        request.pageParams.page = String.valueOf(page);
        request.pageParams.perPage = "100";
        apiClient.doBookItem_lists(request, this);
    }

    /**
     * A page of the chapter list: page 1 replaces the given chapters, later pages append, and the
     * next page is asked for until the last.
     */
    @Override
    public void callback(JSONObject json) {
        // A reply that lands after the view is destroyed (onDestroyView nulls lvChapters) or while
        // the activity is closing is dropped. No next page is asked for, so the chain of requests
        // ends there.
        if (getActivity() == null || getActivity().isFinishing() || lvChapters == null) {
            return;
        }
        BookItem_listsResponse response = new BookItem_listsResponse(json);
        // A reply without a list also ends the chain and leaves the chapters already shown.
        if (response.data == null || response.data.list == null) return;
        if (page == 1) {
            // Clearing on page 1 drops the chapters from the arguments, so they are not listed
            // twice.
            chapters.clear();
        }
        chapters.addAll(response.data.list);
        chapterAdapter.notifyDataSetChanged();
        // Only redraws when the chapter tab is showing, so a page that arrives while bookmarks are
        // open does not switch the tab back; on the chapter tab it re-scrolls to the current
        // chapter after each page.
        if (lvChapters.getVisibility() == View.VISIBLE) {
            showTab(false);
        }
        int total = response.data.pageInfo == null ? 0 : toInt(response.data.pageInfo.totalPage);
        // With totalPage "3", pages 1 and 2 each ask for the next, and page 3 stops because 3 < 3
        // fails. An empty page or a missing pageInfo (total 0) also stops the loop.
        if (page < total && response.data.list.size() > 0) {
            requestPage(page + 1);
        }
    }

    private void deleteMark(BookMark mark) {
        // Storage is keyed by chapter id and start position, the same pair the delete event
        // carries.
        SettingManager.getInstance().deleteBookMark(bookId, mark.chapterId, mark.startPos);
        // mark is the very object taken from marks, so remove finds it.
        marks.remove(mark);
        markAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new DeleteBookMarkClickEvent(mark.chapterId, mark.startPos));
        // Refreshes the empty text, which appears once the last bookmark is deleted.
        showTab(true);
    }

    /**
     * Only whole numbers parse: "12" gives 12, while "12.0", blanks and null (its
     * NullPointerException is caught) give 0.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled so that callback can tell the view is gone and ignore late replies.
        lvChapters = null;
    }

    /**
     * A chapter's title, the current one in the main colour, with a mark on paid chapters.
     */
    private class ChapterAdapter extends BaseAdapter {

        private Context mContext;

        ChapterAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_read_directory, parent, false);
            }
            Book_itemTable chapter = chapters.get(position);
            TextView title = convertView.findViewById(R.id.tv_read_chapter_title);
            title.setText(chapter.title);
            // Colour and lock visibility are set on every bind, so a recycled row never keeps the
            // previous chapter's state; the current chapter is matched by number, as in
            // indexOfCurrent.
            title.setTextColor(mContext.getResources().getColor(toInt(chapter.chapter) == currentChapter ? R.color.bg_Main : R.color.text_color));
            convertView.findViewById(R.id.tv_read_chapter_lock).setVisibility("1".equals(chapter.is_free) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    /**
     * A bookmark: chapter title, first words of the page, and a delete button.
     */
    private class MarkAdapter extends BaseAdapter {

        private Context mContext;

        MarkAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return marks.size();
        }

        @Override
        public Object getItem(int position) {
            return marks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_read_bookmark, parent, false);
            }
            final BookMark mark = marks.get(position);
            ((TextView) convertView.findViewById(R.id.tv_mark_title)).setText(mark.title);
            ((TextView) convertView.findViewById(R.id.tv_mark_desc)).setText(mark.desc);
            // A new listener is set on each bind and captures the mark now at this position, so a
            // recycled row deletes the bookmark it shows.
            convertView.findViewById(R.id.tv_mark_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteMark(mark);
                }
            });
            return convertView;
        }
    }
}
