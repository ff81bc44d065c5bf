package com.lanlevel.app.adapter.home.user.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenor.api.table.BookTable;

import java.util.List;

import my.windnovel.app.R;

/**
 * Rows of a category rank list: the rows of RVCateNoticeAdapter with the book's place in front.
 * The list is held in rank order by reference.
 */
public class RVCateBangAdapter extends RVCateNoticeAdapter {

    public RVCateBangAdapter(List<BookTable> newBooks, Context context) {
        super(newBooks, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_novel_cate_bang, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        // Places count from 1: the first row is "1".
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_rank_num)).setText(String.valueOf(position + 1));
    }
}
