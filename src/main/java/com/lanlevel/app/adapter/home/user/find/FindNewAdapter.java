/*
 * Turns each BookTable of the held list into a row: onCreateViewHolder inflates item_find_new into
 * a BookViewHolder, and onBindViewHolder fills it and records the bound position. Each holder
 * listens for taps on its root view and forwards that recorded position to the adapter's listener.
 * The listener can be set or replaced at any time, because every tap reads the field when it
 * happens.
 */
package com.lanlevel.app.adapter.home.user.find;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenor.api.table.BookTable;
import com.lanlevel.app.view.RoundAngleImageView;
import com.lanlevel.tframework.utils.ImageUtils;

import java.util.ArrayList;

import my.windnovel.app.R;

/**
 * Book rows of the find pages (new books, ad pages, free books): cover, title, author and summary.
 * Clicks are reported by position through OnRecyclerViewListener.
 */
public class FindNewAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; callers change it in place and call notifyDataSetChanged.
     */
    private ArrayList<BookTable> mBooks;
    private Context mContext;
    /**
     * Stays null until setOnRecyclerViewListener is called; until then taps do nothing.
     */
    private OnRecyclerViewListener onRecyclerViewListener;

    public FindNewAdapter(ArrayList<BookTable> books, Context context) {
        mBooks = books;
        mContext = context;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * An inner, non-static class, so onClick reads the adapter's current listener rather than a
     * copy.
     */
    class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View rootView;
        /**
         * Set on every bind, so a click reports the position this holder shows now.
         */
        public int position;
        RoundAngleImageView ivBookPic;
        TextView tvBookName;
        TextView tvBookAuthor;
        TextView tvBookDesc;

        public BookViewHolder(View itemView) {
            super(itemView);
            // Only ll_root_find takes the tap; the listener is attached once per holder, not per
            // bind.
            rootView = itemView.findViewById(R.id.ll_root_find);
            ivBookPic = itemView.findViewById(R.id.iv_book_pic);
            tvBookName = itemView.findViewById(R.id.tv_book_title);
            tvBookAuthor = itemView.findViewById(R.id.tv_book_author);
            tvBookDesc = itemView.findViewById(R.id.tv_book_desc);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_find_new, parent, false);
        return new BookViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookViewHolder mholder = (BookViewHolder) holder;
        // position must be below mBooks.size(), which holds while the list is changed only
        // together with a notify.
        BookTable book = mBooks.get(position);
        mholder.position = position;
        mholder.tvBookName.setText(book.title);
        mholder.tvBookAuthor.setText(book.author);
        // abst may carry HTML markup, as on the store pages.
        mholder.tvBookDesc.setText(TextUtils.isEmpty(book.abst) ? "" : Html.fromHtml(book.abst));
        // A null or empty img shows bc_default_img; the else branch also replaces the cover a
        // recycled holder showed for its previous book.
        if (!TextUtils.isEmpty(book.img)) {
            ImageUtils.loadImg(mContext, mholder.ivBookPic, book.img);
        } else {
            mholder.ivBookPic.setImageResource(R.drawable.bc_default_img);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mBooks != null) {
            return mBooks.size();
        }
        return 0;
    }

    public interface OnRecyclerViewListener {

        void onItemClick(int position);
    }
}
