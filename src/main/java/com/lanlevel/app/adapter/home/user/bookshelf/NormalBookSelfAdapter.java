/*
 * Adapts a BookTable list to shelf rows for an AdapterView, switching between a normal layout and
 * a selection layout through setShowChecked. In normal mode, position 0 is drawn as an add tile
 * instead of a book. In selection mode, every position, including 0, is a book with a checkbox
 * that writes back to isChecked and posts a DoCheckEvent. Progress text comes from the book's per
 * field when present; otherwise it is computed from the latest chapter record that SettingManager
 * holds for the book id, or shown as 0%. Rows are recycled through a ViewHolder stored in the view
 * tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenor.api.table.BookTable;
import com.lanlevel.app.event.DoCheckEvent;
import com.lanlevel.app.fragment.core.manager.SettingManager;
import com.lanlevel.app.view.RoundAngleImageView;
import com.lanlevel.tframework.utils.ImageUtils;
import com.lanlevel.tframework.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;

public class NormalBookSelfAdapter extends BaseAdapter  {

    /**
     * Shared by reference with the caller; checkbox clicks write isChecked straight into these
     * entries.
     */
    private ArrayList<BookTable> mBooks;
    private Context mContext;
    private boolean isShowChecked = false;
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    public NormalBookSelfAdapter(ArrayList<BookTable> mBooks , Context mContext) {
        this.mBooks = mBooks;
        this.mContext = mContext;
    }

    /**
     * Only getView reads this flag, so it takes effect on rows drawn after the call, for example
     * after notifyDataSetChanged.
     */
    public void setShowChecked(boolean isShowChecked) {
        this.isShowChecked = isShowChecked;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView index it without a check.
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
        // The id is the position, so it is not stable across reordering.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // A fresh row inflates item_normal_bookshelf and stores its holder in the tag; a recycled
        // row reads the holder back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_normal_bookshelf, null);
            viewHolder.ivBookPic = convertView.findViewById(R.id.iv_book_pic);
            viewHolder.tvBookName = convertView.findViewById(R.id.tv_bookname);
            viewHolder.tvBookTag = convertView.findViewById(R.id.tv_book_tag);
            viewHolder.tvBookFree = convertView.findViewById(R.id.tv_book_free);
            viewHolder.tvBookProgress = convertView.findViewById(R.id.tv_bookprogress);
            viewHolder.llBook = convertView.findViewById(R.id.ll_book);
            viewHolder.llAdd = convertView.findViewById(R.id.ll_add);
            viewHolder.cbChoice = convertView.findViewById(R.id.cb_choice);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // In selection mode every entry, index 0 included, is drawn as a book and the add tile is
        // hidden.
        if (isShowChecked) {
            viewHolder.llBook.setVisibility(View.VISIBLE);
            viewHolder.llAdd.setVisibility(View.GONE);
            viewHolder.tvBookName.setText(mBooks.get(position).title);

            // Type is compared with equals, so it must be non-null; "2" shows the tag badge and
            // "3" shows the free badge.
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
            // Parsing and lookups inside can throw, for example on a non-numeric chapter string;
            // the catch below swallows the error.
            try {
                // A non-empty per always wins. Both inner branches write the same text, so whether
                // SettingManager holds a record does not change the result.
                if (!TextUtils.isEmpty(mBooks.get(position).per) && !mBooks.get(position).per.equals("") && mBooks.get(position).per != null) {
                    if (SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id) != null) {
                        viewHolder.tvBookProgress.setText(mContext.getResources().getString(R.string.text_read_to) + mBooks.get(position).per);
                    } else {
                        viewHolder.tvBookProgress.setText(mContext.getResources().getString(R.string.text_read_to) + mBooks.get(position).per);
                    }
                } else {
                    // With no per, the stored record's chapter and max_chapter strings are parsed
                    // and passed to Utils.getPercent; for example, "12" and "48" become
                    // getPercent(12, 48).
                    if (SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id) != null) {
                        viewHolder.tvBookProgress.setText(mContext.getResources().getString(R.string.text_read_to) + Utils.getPercent(Integer.parseInt(SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id).chapter),
                                Integer.parseInt(SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id).max_chapter)));
                    } else {
                        // With neither per nor a stored record, progress shows 0%.
                        viewHolder.tvBookProgress.setText(mContext.getResources().getString(R.string.text_read_to) + "0%");
                    }
                }
            } catch (Exception e) {
                // progress text is left unchanged when it cannot be computed
            }
            // Type "2" books show no checkbox, so they cannot be selected from this row.
            if (!mBooks.get(position).type.equals("2")) {
                viewHolder.cbChoice.setVisibility(View.VISIBLE);
                viewHolder.cbChoice.setChecked(mBooks.get(position).isChecked);
            } else {
                viewHolder.cbChoice.setVisibility(View.GONE);
            }

        } else {
            // In normal mode, position 0 is the add tile: the book layout is hidden, and whatever
            // book sits at index 0 is not drawn until selection mode.
            if (position == 0) {
                viewHolder.llBook.setVisibility(View.GONE);
                viewHolder.llAdd.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llBook.setVisibility(View.VISIBLE);
                viewHolder.llAdd.setVisibility(View.GONE);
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
                // Same progress rules as in selection mode: per first, then the stored chapter
                // record, then 0%.
                try {
                    if (!TextUtils.isEmpty(mBooks.get(position).per) && !mBooks.get(position).per.equals("") && mBooks.get(position).per != null) {
                        if (SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id) != null) {
                            viewHolder.tvBookProgress.setText(mContext.getResources().getString(R.string.text_read_to) + mBooks.get(position).per);
                        } else {
                            viewHolder.tvBookProgress.setText(mContext.getResources().getString(R.string.text_read_to) + mBooks.get(position).per);
                        }
                    } else {
                        if (SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id) != null) {
                            viewHolder.tvBookProgress.setText(mContext.getResources().getString(R.string.text_read_to) + Utils.getPercent(Integer.parseInt(SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id).chapter),
                                    Integer.parseInt(SettingManager.getInstance().getLatestBookItem(mBooks.get(position).id).max_chapter)));
                        } else {
                            viewHolder.tvBookProgress.setText(mContext.getResources().getString(R.string.text_read_to) + "0%");
                        }
                    }
                } catch (Exception e) {
                    // progress text is left unchanged when it cannot be computed
                }

            }
            // In normal mode the checkbox is hidden on every row, including the add tile.
            viewHolder.cbChoice.setVisibility(View.GONE);
        }

        // Set again on every bind to capture this row's position and holder; a click stores the
        // box state in that book and posts DoCheckEvent("OK").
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
     * Static, so it holds no reference to the adapter. llBook and llAdd are the two alternative
     * layouts of a row.
     */
    static class ViewHolder {
        RoundAngleImageView ivBookPic;
        TextView tvBookName;
        ImageView tvBookTag;
        ImageView tvBookFree;
        TextView tvBookProgress;
        LinearLayout llBook,llAdd;
        CheckBox cbChoice;
    }
}
