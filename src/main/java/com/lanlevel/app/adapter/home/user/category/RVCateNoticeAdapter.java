/*
 * Rows are built straight from the caller's list on every bind, so the count and contents follow
 * whatever the caller last put there. Each holder records the position it was bound to, and its
 * click handler passes that position to the listener set with setOnRecyclerViewListener.
 * RVCateBangAdapter reuses this binding with another layout and adds a rank number on top.
 */
package com.lanlevel.app.adapter.home.user.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenor.api.table.BookTable;
import com.lanlevel.tframework.utils.ImageUtils;
import com.lanlevel.tframework.utils.Utils;

import java.util.List;

import my.windnovel.app.R;

/**
 * Rows of the paged book lists: cover, title, abstract, author and words. The list is held by
 * reference, so the caller adds to it and notifies. Clicks report the row's position in that list.
 */
public class RVCateNoticeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<BookTable> mNewBooks;
    /**
     * Optional. While it is null, row taps do nothing.
     */
    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public RVCateNoticeAdapter(List<BookTable> newBooks, Context context) {
        this.mNewBooks = newBooks;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // The list handed to the constructor must not be null, since its size is read with no
        // check.
        return mNewBooks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so it gets the
        // RecyclerView's layout params and the RecyclerView itself adds it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_novel_cate_notice, parent, false);
        return new BookViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BookViewHolder holder = (BookViewHolder) viewHolder;
        // Stored on every bind, so a reused holder reports the row it shows now.
        holder.position = position;
        // The position indexes the caller's list, so that list must not shrink without a notify
        // before the next bind.
        BookTable book = mNewBooks.get(position);
        if (!TextUtils.isEmpty(book.img)) {
            ImageUtils.loadImg(mContext, holder.ivBookPic, book.img);
        } else {
            holder.ivBookPic.setImageResource(R.drawable.bc_default_img);
        }
        holder.tvBookName.setText(book.title);
        holder.tvBookAuthor.setText(book.author);
        holder.tvBookDesc.setText(book.abst);
        // "0" or no count shows nothing; any other value is a number of characters.
        if (TextUtils.isEmpty(book.words) || "0".equals(book.words)) {
            holder.tvBookWords.setText("");
        } else {
            // Any other non-empty value must be an integer string; for example "12000" passes
            // 12000 on, while text such as "1.2k" makes Integer.parseInt throw
            // NumberFormatException.
            holder.tvBookWords.setText(Utils.getWords(Integer.parseInt(book.words)));
        }
    }

    /**
     * This is a non-static inner class so onClick can read the adapter's current listener.
     */
    class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;
        ImageView ivBookPic;
        TextView tvBookName;
        TextView tvBookAuthor;
        TextView tvBookDesc;
        TextView tvBookWords;

        public BookViewHolder(View v) {
            super(v);
            ivBookPic = v.findViewById(R.id.iv_book_pic);
            tvBookName = v.findViewById(R.id.tv_book_title);
            tvBookAuthor = v.findViewById(R.id.tv_book_author);
            tvBookDesc = v.findViewById(R.id.tv_book_desc);
            tvBookWords = v.findViewById(R.id.tv_book_words);
            // The whole row is the tap target.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is read at tap time, so one set after the rows were bound still
            // receives clicks.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }
    }

    /**
     * onItemClick receives the row's index in the adapter's list, not a book id.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position);
    }
}
