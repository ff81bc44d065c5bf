/*
 * Supplies cover-only cells for the header grid that NewShelfAdapter builds over its top-book
 * list. Each cell shows the book's cover image, or a default drawable when img is empty, plus two
 * badges chosen by the book's type. Cells are recycled through a ViewHolder stored in the view
 * tag.
 */
package com.lanlevel.app.adapter.home.user.bookshelf;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quanenor.api.table.BookTable;
import com.lanlevel.app.view.RoundAngleImageView;
import com.lanlevel.tframework.utils.ImageUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import my.windnovel.app.R;

public class TopBookSelfAdapter extends BaseAdapter {

    /**
     * Used by reference; getCount treats null as empty, but getView indexes it directly.
     */
    private ArrayList<BookTable> mBooks;
    private Context mContext;
    private boolean isShowChecked = false;
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    public TopBookSelfAdapter(ArrayList<BookTable> mBooks , Context mContext) {
        this.mBooks = mBooks;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        if (mBooks != null) {
            return  mBooks.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mBooks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not a book identifier.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Views are inflated and found only once per cell; recycled cells get their holder back
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_novel_top_bookshelf, null);
            viewHolder.ivBookPic = convertView.findViewById(R.id.iv_book_pic);
            viewHolder.tvBookTag = convertView.findViewById(R.id.tv_book_tag);
            viewHolder.tvBookFree = convertView.findViewById(R.id.tv_book_free);
            viewHolder.llBook = convertView.findViewById(R.id.ll_book);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.llBook.setVisibility(View.VISIBLE);

        // Both badges are set on every bind so a recycled cell drops the previous book's badges.
        // Type must be non-null: "2" shows the tag badge and "3" shows the free badge.
        if (mBooks.get(position).type.equals("2")) {
            viewHolder.tvBookTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvBookTag.setVisibility(View.GONE);
        }
        if (mBooks.get(position).type.equals("3")) {
            viewHolder.tvBookFree.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvBookFree.setVisibility(View.GONE);
        }
        // An empty img falls back to bc_default_img so a recycled cell does not keep the previous
        // cover.
        if (!TextUtils.isEmpty(mBooks.get(position).img)) {
            ImageUtils.loadImg(mContext, viewHolder.ivBookPic, mBooks.get(position).img);
        } else {
            viewHolder.ivBookPic.setImageResource(R.drawable.bc_default_img);
        }

        return convertView;
    }

    class ViewHolder {
        RoundAngleImageView ivBookPic;
        ImageView tvBookTag;
        ImageView tvBookFree;
        RelativeLayout llBook;
    }
}
