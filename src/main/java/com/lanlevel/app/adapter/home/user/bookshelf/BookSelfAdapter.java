/*
 * Adapts a list of BookTable entries to shelf rows for an AdapterView, with a normal mode and a
 * selection mode chosen by setShowChecked. getView reuses each row through a ViewHolder kept in
 * the view tag, then sets the cover, title, badges, progress text and checkbox from the book at
 * that position. In selection mode, ticking a box writes the state back into that book's isChecked
 * field and posts a DoCheckEvent on the default EventBus, so other code can read the selection
 * from the shared list.
 */
package com.lanlevel.app.adapter.home.user.bookshelf;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanenor.api.table.BookTable;
import com.lanlevel.app.event.DoCheckEvent;
import com.lanlevel.app.view.RoundAngleImageView;
import com.lanlevel.tframework.utils.ImageUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;

public class BookSelfAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied, so the caller's list and the isChecked flags written by the
     * checkbox listener are shared; getCount treats null as empty, but getItem and getView index
     * it directly.
     */
    private ArrayList<BookTable> mBooks;
    private Context mContext;
    private boolean isShowChecked = false;
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    public BookSelfAdapter(ArrayList<BookTable> mBooks , Context mContext) {
        this.mBooks = mBooks;
        this.mContext = mContext;
    }

    /**
     * Only getView reads this flag, so the change shows only on rows drawn afterwards, for example
     * after notifyDataSetChanged.
     */
    public void setShowChecked(boolean isShowChecked) {
        this.isShowChecked = isShowChecked;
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
        // The id is just the position, so it does not stay with a book if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // Views are inflated and looked up only for a new row; a recycled row gets back the holder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_novel_bookshelf, null);
            viewHolder.ivBookPic = convertView.findViewById(R.id.iv_book_pic);
            viewHolder.tvBookName = convertView.findViewById(R.id.tv_bookname);
            viewHolder.tvBookTag = convertView.findViewById(R.id.tv_book_tag);
            viewHolder.tvBookFree = convertView.findViewById(R.id.tv_book_free);
            viewHolder.tvBookProgress = convertView.findViewById(R.id.tv_bookprogress);
            viewHolder.llBook = convertView.findViewById(R.id.ll_book);
            viewHolder.cbChoice = convertView.findViewById(R.id.cb_choice);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Selection mode. Each visibility is set in both branches because a recycled row otherwise
        // keeps what the previous book left on it.
        if (isShowChecked) {
            viewHolder.llBook.setVisibility(View.VISIBLE);
            viewHolder.tvBookName.setText(mBooks.get(position).title);

            // Type is compared with equals, so every book's type must be non-null; type "2" shows
            // the tag badge and, below, hides the checkbox.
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
            if (!TextUtils.isEmpty(mBooks.get(position).img)) {
                ImageUtils.loadImg(mContext, viewHolder.ivBookPic, mBooks.get(position).img);
            } else {
                viewHolder.ivBookPic.setImageResource(R.drawable.bc_default_img);
            }
            viewHolder.tvBookName.setTextColor(mContext.getResources().getColor(R.color.text_color));
            // Progress reads text_read_to followed by book_last_title.
            viewHolder.tvBookProgress.setText(mContext.getResources().getString(R.string.text_read_to) + mBooks.get(position).book_last_title);
            // A type "2" book gets no visible checkbox, so its isChecked flag is never set from
            // this row.
            if (!mBooks.get(position).type.equals("2")) {
                viewHolder.cbChoice.setVisibility(View.VISIBLE);
                viewHolder.cbChoice.setChecked(mBooks.get(position).isChecked);
            } else {
                viewHolder.cbChoice.setVisibility(View.GONE);
            }

        } else {
            // Normal mode draws the same cover and badges but prefixes progress with text_yuedu_to
            // and hides the checkbox on every row.
            viewHolder.llBook.setVisibility(View.VISIBLE);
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
            if (!TextUtils.isEmpty(mBooks.get(position).img)) {
                ImageUtils.loadImg(mContext, viewHolder.ivBookPic, mBooks.get(position).img);
            } else {
                viewHolder.ivBookPic.setImageResource(R.drawable.bc_default_img);
            }
            viewHolder.tvBookName.setText(mBooks.get(position).title);
            viewHolder.tvBookName.setTextColor(mContext.getResources().getColor(R.color.text_color));
            viewHolder.tvBookProgress.setVisibility(View.VISIBLE);
            viewHolder.tvBookProgress.setText(mContext.getResources().getString(R.string.text_yuedu_to) + mBooks.get(position).book_last_title);
            viewHolder.cbChoice.setVisibility(View.GONE);
        }

        // Set again on every bind so the listener captures this row's position and holder. A click
        // copies the box state into that book and posts DoCheckEvent("OK").
        viewHolder.cbChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBooks.get(position).isChecked = viewHolder.cbChoice.isChecked();
                EventBus.getDefault().post(new DoCheckEvent("OK"));
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        RoundAngleImageView ivBookPic;
        TextView tvBookName;
        ImageView tvBookTag;
        ImageView tvBookFree;
        TextView tvBookProgress;
        RelativeLayout llBook;
        CheckBox cbChoice;
    }
}
