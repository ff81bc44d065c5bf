/*
 * Lists books in an AdapterView, one row for each entry of the list passed in, showing cover,
 * title, author, abstract and formatted word count. Rows reuse convertView and keep their child
 * views in a ViewHolder stored as the view's tag. Each bind sets every field explicitly, including
 * fallbacks for an empty cover or word count.
 */
package com.lanlevel.app.adapter.home.user.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenor.api.table.BookTable;
import com.lanlevel.app.adapter.home.user.choose.BookTypeTagAdapter;
import com.lanlevel.tframework.utils.ImageUtils;
import com.lanlevel.tframework.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import my.windnovel.app.R;

public class CateAdapter extends BaseAdapter {
    private BookTypeTagAdapter bookTypeTagAdapter;

    /**
     * The constructor replaces this initial empty list with the list passed in, by reference.
     */
    private List<BookTable> mNewBooks = new ArrayList<>();
    private Context mContext;

    public CateAdapter(Context mContext, List<BookTable> mNewBooks) {
        this.mContext = mContext;
        this.mNewBooks = mNewBooks;
    }

    @Override
    public int getCount() {
        return mNewBooks.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the BookTable.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated only when no recycled view is offered. A recycled view gets its
        // holder back from the tag instead.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_novel_cate_notice, null, false);
            viewHolder.ivBookPic = convertView.findViewById(R.id.iv_book_pic);
            viewHolder.tvBookName = convertView.findViewById(R.id.tv_book_title);
            viewHolder.tvBookDesc = convertView.findViewById(R.id.tv_book_desc);
            viewHolder.tvBookAuthor = convertView.findViewById(R.id.tv_book_author);
            viewHolder.tvBookWords = convertView.findViewById(R.id.tv_book_words);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An empty cover URL shows the default drawable, so a recycled row does not keep the
        // previous book's cover.
        if (!TextUtils.isEmpty(mNewBooks.get(position).img)) {
            ImageUtils.loadImg(mContext, viewHolder.ivBookPic, mNewBooks.get(position).img);
        } else {
            viewHolder.ivBookPic.setImageResource(R.drawable.bc_default_img);
        }
        viewHolder.tvBookAuthor.setText(mNewBooks.get(position).author);
        viewHolder.tvBookName.setText(mNewBooks.get(position).title);
        viewHolder.tvBookDesc.setText(mNewBooks.get(position).abst);
        // An empty word count or "0" clears the text. Any other value must parse as an int before
        // Utils.getWords formats it; for example "0" gives "".
        if (!TextUtils.isEmpty(mNewBooks.get(position).words)) {
            if ("0".equals(mNewBooks.get(position).words)) {
                viewHolder.tvBookWords.setText("");
            } else {
                viewHolder.tvBookWords.setText(Utils.getWords(Integer.parseInt(mNewBooks.get(position).words)));
            }
        } else {
            viewHolder.tvBookWords.setText("");
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView tvBookDesc;
        TextView tvBookName;
        TextView tvBookAuthor;
        ImageView ivBookPic;
        TextView tvBookWords;
    }
}
