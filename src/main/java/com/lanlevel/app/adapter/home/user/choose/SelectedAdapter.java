/*
 * Binds a list of BookTable records to a RecyclerView, one row per book showing cover, title,
 * author and last read time, and reports row taps to a listener. onCreateViewHolder inflates the
 * row layout, and the BookViewHolder constructor looks up the views and attaches the click handler
 * once. onBindViewHolder then fills those views and records the bound position in the holder. A
 * tap on the row root passes that stored position to the OnRecyclerViewListener, if one is set.
 * The listener can be set or replaced at any point after construction.
 */
package com.lanlevel.app.adapter.home.user.choose;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenor.api.table.BookTable;
import com.lanlevel.app.adapter.home.user.category.RVCateNoticeAdapter;
import com.lanlevel.tframework.utils.ImageUtils;

import java.util.List;

import my.windnovel.app.R;

public class SelectedAdapter extends RecyclerView.Adapter {
    private static final String TAG = RVCateNoticeAdapter.class.getSimpleName();
    private Context mContext;
    private List<BookTable> mNewBooks;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener){
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public SelectedAdapter(List<BookTable> books, Context context) {
        this.mNewBooks = books;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // The size is read from the constructor's list on each call, since the list is held by
        // reference.
        return mNewBooks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) { //在此方法中引入布局加载每个子项，（ViewHolder）的方法与参数和ListView一样
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_layout_select_list, null);
        return new BookViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {   //为子项赋值，方法参数和listview一样
        BookViewHolder holder = (BookViewHolder) viewHolder;
        // Stored so the click handler can say which row was tapped; binding the holder to another
        // position overwrites it.
        holder.position = i;

        // A null or empty img skips the image load and shows the default picture.
        if (!TextUtils.isEmpty(mNewBooks.get(i).img)) {
            ImageUtils.loadImg(mContext, holder.ivBookPic, mNewBooks.get(i).img);
        } else {
            holder.ivBookPic.setImageResource(R.drawable.bc_default_img);
        }
        holder.tvBookAuthor.setText(mNewBooks.get(i).author);
        holder.tvBookName.setText(mNewBooks.get(i).title);
        // last_time is shown as it arrives, with no formatting.
        holder.tvReadTime.setText(mNewBooks.get(i).last_time);
    }

    class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The position of the last bind; onClick passes this value on.
         */
        public int position;
        public View rootView;
        ImageView ivBookPic;
        TextView tvBookName, tvBookAuthor, tvReadTime;

        public BookViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.ll_root_new);
            ivBookPic = v.findViewById(R.id.iv_book_pic);
            tvBookName = v.findViewById(R.id.tv_book_name);
            tvBookAuthor = v.findViewById(R.id.tv_book_author);
            tvReadTime = v.findViewById(R.id.tv_read_time);

            // Only the ll_root_new view reacts to taps here, and the handler is attached once per
            // holder rather than on every bind.
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(onRecyclerViewListener != null){
                onRecyclerViewListener.onItemClick(position);
            }
        }
    }

    /**
     * Callback for row taps; the position is an index into the list given to this adapter.
     */
    public interface OnRecyclerViewListener{
        public void onItemClick(int position);
    }
}
