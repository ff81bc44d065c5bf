/*
 * Binds BookTable records into a RecyclerView as cards with cover, title, word count, an HTML
 * summary and a row of tags. onCreateViewHolder inflates the card, and BookViewHolder finds its
 * views once and makes the card root clickable. onBindViewHolder fills the card and records the
 * bound position on the holder, which onClick later reports to the OnRecyclerViewListener if one
 * was set. For tags, each bind builds a new BookTypeTagAdapter styled by the sex field and gives
 * it the tag string split at commas.
 */
package com.lanlevel.app.adapter.home.user.choose;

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
import com.lanlevel.app.view.evaluate.FlowTagLayout;
import com.lanlevel.tframework.utils.ImageUtils;
import com.lanlevel.tframework.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import my.windnovel.app.R;

public class RVMainRecommendAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RVMainRecommendAdapter";
    /**
     * Held by reference and expected non-null, since getItemCount reads its size directly.
     */
    private List<BookTable> mNewBooks;
    private Context mContext;
    private OnRecyclerViewListener onRecyclerViewListener;
    /**
     * Handed to every tag adapter: "1" gives the default tag look, any other value the alternate
     * one.
     */
    private  String sex="1";
    /**
     * Only the tag adapter of the most recently bound card is kept here; each bind replaces it.
     */
    private BookTypeTagAdapter bookTypeTagAdapter;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public RVMainRecommendAdapter(List<BookTable> books, Context context) {
        mNewBooks = books;
        mContext = context;
    }

    class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View rootView;
        /**
         * Set in onBindViewHolder so a click reports the position this card was last bound to.
         */
        public int position;
        RoundAngleImageView ivBookPic;
        TextView tvBookName;
        TextView tvBookWords;
        TextView tvBookDesc;
        FlowTagLayout  flowTagLayout;


        public BookViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_root_main_recommend);
            ivBookPic = itemView.findViewById(R.id.iv_book_pic);
            tvBookName = itemView.findViewById(R.id.tv_book_title);
            tvBookWords = itemView.findViewById(R.id.tv_book_words);
            tvBookDesc = itemView.findViewById(R.id.tv_book_desc);
            flowTagLayout= itemView.findViewById(R.id.fl_book_tag);
            rootView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped while no listener is registered.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_novel_choose_main_recommend, null);
        return new BookViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BookViewHolder mholder = (BookViewHolder) holder;
        mholder.position = position;
        mholder.tvBookName.setText(mNewBooks.get(position).title);
        // The summary is parsed as HTML, so markup in abst shows as styled text.
        mholder.tvBookDesc.setText(Html.fromHtml(mNewBooks.get(position).abst));
        if(!TextUtils.isEmpty(mNewBooks.get(position).img)){
            ImageUtils.loadImg(mContext,mholder.ivBookPic,mNewBooks.get(position).img);
        }else {
            mholder.ivBookPic.setImageResource(R.drawable.bc_default_img);
        }
        // Empty, null or "0" word counts blank the field; any other value must parse as an int,
        // e.g. "12000", before Utils.getWords formats it, and a non-numeric value makes parseInt
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(mNewBooks.get(position).words)) {
            if("0".equals(mNewBooks.get(position).words)){
                mholder.tvBookWords.setText("");
            }else {
                mholder.tvBookWords.setText(Utils.getWords(Integer.parseInt(mNewBooks.get(position).words)));
            }
        } else {
            mholder.tvBookWords.setText("");
        }
        // TextUtils.isEmpty is true for both null and "", so either case hides the tag row.
        if(TextUtils.isEmpty(mNewBooks.get(position).tags)||mNewBooks.get(position).tags.equals("")||mNewBooks.get(position).tags==null){

            mholder.flowTagLayout.setVisibility(View.GONE);
        }else {
            // A tag string with no comma becomes a single tag, e.g. "Fantasy" yields one item.
            if (!mNewBooks.get(position).tags.contains(",")) {
                mholder.flowTagLayout.setVisibility(View.VISIBLE);
                bookTypeTagAdapter = new BookTypeTagAdapter<String>(mContext);
                bookTypeTagAdapter.setSex(sex);
                List<String> dataSource = new ArrayList<>();
                dataSource.add(mNewBooks.get(position).tags);
                mholder.flowTagLayout.setAdapter(bookTypeTagAdapter);
                mholder.flowTagLayout.clearAllOption();
                bookTypeTagAdapter.clearAndAddAll(dataSource);
            } else {
                mholder.flowTagLayout.setVisibility(View.VISIBLE);
                bookTypeTagAdapter = new BookTypeTagAdapter<String>(mContext);
                bookTypeTagAdapter.setSex(sex);
                List<String> dataSource = new ArrayList<>();
                // "a,b,c" yields three tags; String.split drops trailing empty pieces, so "a,b,"
                // yields two, while "a,,b" keeps an empty middle tag.
                for (int i = 0; i < mNewBooks.get(position).tags.split(",").length; i++) {
                    dataSource.add(mNewBooks.get(position).tags.split(",")[i]);
                }
                mholder.flowTagLayout.setAdapter(bookTypeTagAdapter);
                mholder.flowTagLayout.clearAllOption();
                bookTypeTagAdapter.clearAndAddAll(dataSource);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns the size of the list given to the constructor.
        return mNewBooks.size();
    }

    /**
     * Implemented by the host to learn which card was tapped, receiving the position stored at
     * bind time.
     */
    public interface OnRecyclerViewListener {

        void onItemClick(int position);
    }

}
