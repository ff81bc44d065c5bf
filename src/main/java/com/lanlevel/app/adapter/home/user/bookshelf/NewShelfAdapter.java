/*
 * Backs a RecyclerView shelf whose adapter position 0 is a header and whose later positions are
 * single books. The header holds a grid filled by a TopBookSelfAdapter over mTopBook; rows 1..n
 * show mBooks entries shifted by one. Taps on book rows and on grid cells post a "shelfClick"
 * MessageEvent carrying the tapped BookTable on the default EventBus, and a long press on a row
 * posts "shelfLongClick". getItemViewType, getItemCount and the position - 1 indexing in
 * onBindViewHolder all rely on there being exactly one header.
 */
package com.lanlevel.app.adapter.home.user.bookshelf;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenor.api.table.BookTable;
import com.lanlevel.app.event.MessageEvent;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.RoundAngleImageView;
import com.lanlevel.tframework.utils.ImageUtils;

import java.util.ArrayList;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;

public class NewShelfAdapter extends RecyclerView.Adapter {

    /**
     * mBooks fills the book rows and mTopBook fills the header grid; both are used by reference
     * and must be non-null, since getItemCount and the grid click guard call size() on them.
     */
    private ArrayList<BookTable> mBooks,mTopBook;
    private Context mContext;
    private static final int TYPE_HEADER = 1;       //表头类型
    private static final int TYPE_NORMAL = 2;
    /**
     * Called only from the holders' own onClick methods.
     */
    private OnRecyclerViewItemListener onRecyclerViewItemListener;
    private OnRecyclerViewListener onRecyclerViewListener;

    public NewShelfAdapter(Context mContext,ArrayList<BookTable> mBooks,ArrayList<BookTable> mTopBook) {
        this.mContext = mContext;
        this.mBooks = mBooks;
        this.mTopBook = mTopBook;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only position 0 is inflated as the header.
        if (viewType == TYPE_HEADER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shelf_top, null);
            return new HeadViewHolder(itemView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shelf_list,null);
        return new BookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BookViewHolder) {
            BookViewHolder viewHolder = (BookViewHolder) holder;

            viewHolder.llBook.setVisibility(View.VISIBLE);
            // Position 0 is the header, so book rows read mBooks at position - 1; for example,
            // adapter position 3 shows mBooks.get(2).
            viewHolder.tvBookName.setText(mBooks.get(position - 1).title);

            if (!TextUtils.isEmpty(mBooks.get(position - 1).img)) {
                ImageUtils.loadImg(mContext, viewHolder.ivBookPic, mBooks.get(position - 1).img);
            } else {
                viewHolder.ivBookPic.setImageResource(R.drawable.bc_default_img);
            }
            viewHolder.tvBookName.setTextColor(mContext.getResources().getColor(R.color.text_color));
            // Progress here uses item_title after the text_read_to prefix.
            viewHolder.tvBookProgress.setText(mContext.getResources().getString(R.string.text_read_to) + mBooks.get(position - 1).item_title);

            // This replaces the listener the BookViewHolder constructor registered. After a bind,
            // a tap posts the event instead of calling onRecyclerViewListener. The book is looked
            // up by the position captured at bind time.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MessageEvent("shelfClick", mBooks.get(position -1)));
                }
            });

            // Returning true consumes the long press, so releasing it does not also post shelfClick.
            viewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(new MessageEvent("shelfLongClick", mBooks.get(position - 1)));
                    return true;
                }
            });
        }
        else if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // A new grid adapter is built on each header bind, so the grid shows mTopBook as it is
            // at that moment.
            TopBookSelfAdapter adapter = new TopBookSelfAdapter(mTopBook,mContext);
            headViewHolder.mGvTop.setAdapter(adapter);
            headViewHolder.mGvTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int topPosition, long id) {
                    // The grid's position is checked against mTopBook, so a cell beyond the list's
                    // end posts nothing.
                    if (topPosition < mTopBook.size()) {
                        EventBus.getDefault().post(new MessageEvent("shelfClick", mTopBook.get(topPosition)));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, so an empty mBooks still yields a count of 1 and the
        // header is always shown.
        return mBooks.size() + 1;
    }

    /**
     * Holds a book row's views. The constructor makes the holder itself the click listener on the
     * row's root view, until onBindViewHolder replaces it.
     */
    class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rootView;
        RoundAngleImageView ivBookPic;
        TextView tvBookName;
        TextView tvBookProgress;
        RelativeLayout llBook;
        public int position;

        public BookViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.ll_root_new);
            ivBookPic = view.findViewById(R.id.iv_book_pic);
            tvBookName = view.findViewById(R.id.tv_bookname);
            tvBookProgress = view.findViewById(R.id.tv_bookprogress);
            llBook = view.findViewById(R.id.ll_book);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }
    }

    /**
     * Holds the header's grid of top books.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        MyGridView mGvTop;

        public HeadViewHolder(View itemView) {
            super(itemView);
            mGvTop = itemView.findViewById(R.id.gv_shelf_top);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewItemListener != null) {
                onRecyclerViewItemListener.onItemIdClick(v);
            }

        }
    }

    /**
     * Receives the clicked view from HeadViewHolder.onClick when a listener is set.
     */
    public interface OnRecyclerViewItemListener {
        void onItemIdClick(View view);
    }

    /**
     * Receives the holder's position field from BookViewHolder.onClick when a listener is set.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemViewType(int position) {
        // 根据position的不同返回TYPE_HEADER或TYPE_NORMAL
        if(position == 0)
            return TYPE_HEADER;
        return TYPE_NORMAL;
    }
}
