/*
 * Feeds a RecyclerView whose first row is one header for the book-store home page and whose
 * remaining rows each show one book from mNewBooks. The header row binds three grids of hot,
 * recommended and best books, an auto-looping banner built from the ad list, and a search box.
 * Book rows show cover, title, author, abstract, word count and tag chips. Taps on grid cells,
 * banner slides and the search button open screens through startActivityWithFragment, which parks
 * a fragment in PopActivity's static slot. Taps on book rows and on the header's navigation views
 * go out through the two listener interfaces instead. Banner taps are routed by ad type in
 * commonSwitch, and the sign, pay and salary types first send a user who is not ready to the login
 * activity.
 */
package com.lanlevel.app.adapter.home.user.category;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenor.api.table.Ad_appTable;
import com.quanenor.api.table.BookTable;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.adapter.home.user.choose.BookTypeTagAdapter;
import com.lanlevel.app.adapter.home.user.choose.StoreClassAdapter;
import com.lanlevel.app.adapter.home.user.choose.StoreNewAdapter;
import com.lanlevel.app.adapter.home.user.choose.TodayHotAdapter;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.FindEvent;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.bookstore.BookStoreCategoryChannelFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.pay.TestChargeActivity;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.fragment.user.UserSalaryFragment;
import com.lanlevel.app.fragment.user.UserSignFragment;
import com.lanlevel.app.fragment.userinfo.FacebookLoginActivity;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.RoundAngleImageView;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.app.view.abview.AbOnItemClickListener;
import com.lanlevel.app.view.abview.AbSlidingPlayView;
import com.lanlevel.app.view.evaluate.FlowTagLayout;
import com.lanlevel.tframework.utils.ImageUtils;
import com.lanlevel.tframework.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Row 0 is always the header, so adapter position p above 0 maps to mNewBooks index p - 1.
 */
public class BookIndexAdapter extends RecyclerView.Adapter {

    private static final String TAG = RVCateBangAdapter.class.getSimpleName();
    private Context mContext;
    private List<BookTable> mNewBooks;
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder checks.
     */
    private static final int TYPE_HEADER = 1; // 说明是带有Header的
    private static final int TYPE_NORMAL = 2;
    /**
     * Replaced with a fresh instance on every book-row bind, so it only refers to the tag adapter
     * of the row bound most recently.
     */
    private BookTypeTagAdapter bookTypeTagAdapter;
    private OnRecyclerViewListener onRecyclerViewListener;
    private OnRecyclerViewItemListener onRecyclerViewItemListener;
    /**
     * Header data, set only by the six-argument constructor; with the two-argument constructor
     * these stay null.
     */
    private ArrayList<BookTable> hotListModels;
    private ArrayList<BookTable> recListModels;
    private ArrayList<BookTable> bestListModels;
    private ArrayList<Ad_appTable> adAppTables;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }


    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener onRecyclerViewItemListener) {
        this.onRecyclerViewItemListener = onRecyclerViewItemListener;
    }

    public BookIndexAdapter(List<BookTable> newBooks, Context context) {
        mNewBooks = newBooks;
        mContext = context;
    }

    /**
     * All lists are stored by reference, not copied.
     */
    public BookIndexAdapter(Context context, List<BookTable> newBooks, ArrayList<BookTable> hotListModels, ArrayList<BookTable> recListModels, ArrayList<BookTable> bestListModels, ArrayList<Ad_appTable> adAppTables) {
        mNewBooks = newBooks;
        mContext = context;
        this.hotListModels = hotListModels;
        this.recListModels = recListModels;
        this.bestListModels = bestListModels;
        this.adAppTables = adAppTables;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which gives TYPE_HEADER only for position 0.
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_novel_index_fragment, null);
            return new HeadViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_more, null);
            return new BookViewHolder(v);
        }

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BookViewHolder) {
            BookViewHolder bookViewHolder = (BookViewHolder) holder;// 因为position=0已经被Header占去了
            // Kept on the holder so BookViewHolder.onClick reports the data index. For example,
            // adapter position 3 becomes mNewBooks index 2.
            bookViewHolder.position = position - 1;
            // The cover loads only for a non-empty URL; otherwise the image view keeps whatever it
            // already shows.
            if (!TextUtils.isEmpty(mNewBooks.get(bookViewHolder.position).img)) {
                ImageUtils.loadImg(mContext, bookViewHolder.ivBookPic, mNewBooks.get(bookViewHolder.position).img);
            }


            bookViewHolder.tvBookAuthor.setText(mNewBooks.get(bookViewHolder.position).author);
            bookViewHolder.tvBookName.setText(mNewBooks.get(bookViewHolder.position).title);
            bookViewHolder.tvBookDesc.setText(mNewBooks.get(bookViewHolder.position).abst);
            if (!TextUtils.isEmpty(mNewBooks.get(bookViewHolder.position).words)) {
                // A count of "0" blanks the field. Any other value must parse as an int, or
                // Integer.parseInt throws NumberFormatException; the parsed number is formatted by
                // Utils.getWords.
                if ("0".equals(mNewBooks.get(bookViewHolder.position).words)) {
                    bookViewHolder.tvBookWords.setText("");
                } else {
                    bookViewHolder.tvBookWords.setText(Utils.getWords(Integer.parseInt(mNewBooks.get(bookViewHolder.position).words)));
                }
            }
            // Tags arrive as one comma-separated string. "a" gives a single chip, and "a,b" gives
            // the chips "a" and "b".
            if (!TextUtils.isEmpty(mNewBooks.get(bookViewHolder.position).tags) && !mNewBooks.get(bookViewHolder.position).tags.equals("") && mNewBooks.get(bookViewHolder.position).tags != null) {
                if (!mNewBooks.get(bookViewHolder.position).tags.contains(",")) {
                    // A new tag adapter is attached and the layout's options are cleared before
                    // the tags are filled in.
                    bookTypeTagAdapter = new BookTypeTagAdapter<String>(mContext);
                    List<String> types = new ArrayList<>();
                    types.add(mNewBooks.get(bookViewHolder.position).tags);
                    bookViewHolder.flowTagLayout.setAdapter(bookTypeTagAdapter);
                    bookViewHolder.flowTagLayout.clearAllOption();
                    bookTypeTagAdapter.clearAndAddAll(types);
                } else {
                    bookTypeTagAdapter = new BookTypeTagAdapter<String>(mContext);
                    bookViewHolder.flowTagLayout.setAdapter(bookTypeTagAdapter);
                    bookViewHolder.flowTagLayout.clearAllOption();
                    bookTypeTagAdapter.clearAndAddAll(Arrays.asList(mNewBooks.get(bookViewHolder.position).tags.split(",")));
                }
            }
        } else if (holder instanceof HeadViewHolder) {
            // Header的数据绑定写在这里
            final HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // Each time the header is bound, the three grids get new adapters and new click
            // listeners.
            TodayHotAdapter hotAdapter = new TodayHotAdapter(mContext, hotListModels);
            headViewHolder.mGvHot.setAdapter(hotAdapter);
            headViewHolder.mGvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only positions inside the list open the detail screen. The same "0" third
                    // argument is used for all three grids and for book ads.
                    if (position < hotListModels.size()) {
                        BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance(hotListModels.get(position).title, hotListModels.get(position).id, "0");
                        startActivityWithFragment(fragment);
                    }
                }

            });

            StoreNewAdapter newAdapter = new StoreNewAdapter(mContext, recListModels);
            headViewHolder.mGvNew.setAdapter(newAdapter);
            headViewHolder.mGvNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position < recListModels.size()) {
                        BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance(recListModels.get(position).title, recListModels.get(position).id, "0");
                        startActivityWithFragment(fragment);
                    }
                }

            });

            StoreClassAdapter classAdapter = new StoreClassAdapter(mContext, bestListModels);
            headViewHolder.mGvClass.setAdapter(classAdapter);
            headViewHolder.mGvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position < bestListModels.size()) {
                        BookDetailTotalFragment fragment = BookDetailTotalFragment.newInstance(bestListModels.get(position).title, bestListModels.get(position).id, "0");
                        startActivityWithFragment(fragment);
                    }
                }

            });
            // Without an ad list the banner is not filled.
            if (adAppTables != null) {
                initAds(adAppTables, headViewHolder);
            }

            // Replaces the listener that the HeadViewHolder constructor set on llSearch, so search
            // taps are handled here and are not forwarded to onRecyclerViewItemListener.
            headViewHolder.llSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = headViewHolder.searchContent.getText().toString();
                    // Empty input shows a toast instead of opening the search screen; otherwise
                    // the text is passed to SearchFragment with "2".
                    if (TextUtils.isEmpty(content)) {
                        ToastView.showMessage(mContext,mContext.getString(R.string.search_no_content));
                    } else {
                        SearchFragment fragment = SearchFragment.newInstance(headViewHolder.searchContent.getText().toString(), "2");
                        startActivityWithFragment(fragment);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty book list still yields the header row.
        return mNewBooks.size() + 1;
    }


    /**
     * Only the root view is clickable, and it reports the data index that onBindViewHolder stored
     * in position.
     */
    class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View rootView;
        RoundAngleImageView ivBookPic;
        TextView tvBookName;
        TextView tvBookWords;
        TextView tvBookDesc;
        TextView tvBookAuthor;
        FlowTagLayout flowTagLayout;
        public int position;

        public BookViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_root_new);
            ivBookPic = itemView.findViewById(R.id.iv_book_pic);
            tvBookName = itemView.findViewById(R.id.tv_book_title);
            tvBookDesc = itemView.findViewById(R.id.tv_book_desc);
            tvBookAuthor = itemView.findViewById(R.id.tv_book_author);
            tvBookWords = itemView.findViewById(R.id.tv_book_words);
            flowTagLayout = itemView.findViewById(R.id.fl_book_tag);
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
     * The five nav views and the "more" link forward their clicks as the raw View, so the listener
     * must tell them apart itself, for example by view id.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mHotMore;
        AbSlidingPlayView abSlidingPlayView;
        MyGridView mGvHot;
        MyGridView mGvNew;
        MyGridView mGvClass;
        EditText searchContent;
        LinearLayout llSearch;
        RelativeLayout rlIndex;
        RelativeLayout rlGirl;
        RelativeLayout rlBoy;
        RelativeLayout rlRank;
        RelativeLayout rlCate;

        public HeadViewHolder(View itemView) {
            super(itemView);
            abSlidingPlayView = itemView.findViewById(R.id.main_adlist_1);
            searchContent = itemView.findViewById(R.id.et_search_content);
            llSearch = itemView.findViewById(R.id.ll_search_right);
            rlIndex = itemView.findViewById(R.id.nav_index);
            rlGirl = itemView.findViewById(R.id.nav_girl);
            rlBoy = itemView.findViewById(R.id.nav_boy);
            rlRank = itemView.findViewById(R.id.nav_end);
            rlCate = itemView.findViewById(R.id.nav_cate);
            mHotMore = itemView.findViewById(R.id.tv_recommend_more);
            mGvHot = itemView.findViewById(R.id.gv_hot);
            mGvNew = itemView.findViewById(R.id.gv_new);
            mGvClass = itemView.findViewById(R.id.gv_class);
            rlIndex.setOnClickListener(this);
            rlGirl.setOnClickListener(this);
            rlBoy.setOnClickListener(this);
            rlRank.setOnClickListener(this);
            rlCate.setOnClickListener(this);
            llSearch.setOnClickListener(this);
            mHotMore.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewItemListener != null) {
                onRecyclerViewItemListener.onItemIdClick(v);
            }
        }
    }

    /**
     * Banner slide views, rebuilt on every initAds call.
     */
    ArrayList<View> allListAbSlidingPlayView;

    /**
     * Rebuilds the looping banner. Existing slides are removed first, one image slide is inflated
     * per ad in list order, and play is started. A tapped slide index is then mapped back to the
     * same index in list.
     */
    private void initAds(final ArrayList<Ad_appTable> list, HeadViewHolder holder) {
        holder.abSlidingPlayView.setPlayType(AbSlidingPlayView.PLAY_TYPE_LOOP);
        holder.abSlidingPlayView.setPageLineHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        if (holder.abSlidingPlayView.getCount() > 0) {
            holder.abSlidingPlayView.removeAllViews();
        }
        if (allListAbSlidingPlayView != null) {
            allListAbSlidingPlayView.clear();
            allListAbSlidingPlayView = null;
        }

        allListAbSlidingPlayView = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int length = list.size();
        for (int j = 0; j < length; j++) {
            String pic_url = list.get(j).img;
            View rl_main = inflater.inflate(R.layout.tf_item_pic_100, null);
            ImageView pic = rl_main.findViewById(R.id.pic_item);
            // Ads without an image URL still get a slide, which keeps slide indexes aligned with
            // list indexes.
            if (!TextUtils.isEmpty(pic_url)) {
                ImageUtils.loadImg(mContext, pic, pic_url);
            }
            allListAbSlidingPlayView.add(rl_main);
        }
        holder.abSlidingPlayView.addViews(allListAbSlidingPlayView);
        holder.abSlidingPlayView.startPlay();
        holder.abSlidingPlayView.setOnItemClickListener(new AbOnItemClickListener() {
            @Override
            public void onClick(int position) {
                commonSwitch(list.get(position));
            }
        });
    }

    /**
     * Routes an ad by app_type. A null app_type makes the String switch throw
     * NullPointerException, and unknown types do nothing.
     */
    private void commonSwitch(Ad_appTable table) {
        // 按广告类型跳转
        switch (table.app_type) {
            case "html":
                // Two fixed content values post a FindEvent carrying 0 or 2 on the default
                // EventBus instead of opening a page. Any other content opens as a web page titled
                // with the ad name.
                if (table.content.equals("http://find-one")) {
                    EventBus.getDefault().post(new FindEvent(0));
                } else if (table.content.equals("http://find-two")) {
                    EventBus.getDefault().post(new FindEvent(2));
                } else {
                    startActivityWithFragment(WebViewFragment.newInstance(table.name,table.content,"1"));
                }
                break;
            case "keywords":
                startActivityWithFragment(SearchFragment.newInstance(table.content, "2"));
                break;
            case "cate_id":
                startActivityWithFragment(BookStoreCategoryChannelFragment.newInstance(table.name, table.content, null));
                break;
            case "book_id":
                startActivityWithFragment(BookDetailTotalFragment.newInstance(table.name, table.content, "0"));
                break;
            case "sign":
                // The sign, pay and salary types need a ready user. Otherwise the login screen
                // opens and this method returns without showing the requested screen.
                if (!UserController.getInstance().isUserReady()) {
                    login();
                    return;
                }
                startActivityWithFragment(UserSignFragment.newInstance(null, null));
                break;

            case "pays":
                if (!UserController.getInstance().isUserReady()) {
                    login();
                    return;
                }
                // Pay starts its activity directly, with an empty mParam2 extra, rather than going
                // through PopActivity.
                Intent intent = new Intent(mContext, TestChargeActivity.class);
                intent.putExtra("mParam2", "");
                mContext.startActivity(intent);
                break;

            case "salay":
                if (!UserController.getInstance().isUserReady()) {
                    login();
                    return;
                }
                startActivityWithFragment(UserSalaryFragment.newInstance(null, null));
                break;
            default:
                break;
        }
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);
    }

    public interface OnRecyclerViewItemListener {
        void onItemIdClick(View v);
    }

    /**
     * Hands the fragment to PopActivity through the static gCurrentFragment field rather than the
     * Intent, then starts PopActivity. Each call overwrites the previous value.
     */
    public void startActivityWithFragment(BackHandledFragment currentFragment) {
        PopActivity.gCurrentFragment = currentFragment;
        Intent intent = new Intent(mContext, PopActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the login activity with the extra from = "other".
     */
    public void login() {
        Intent intent = new Intent(mContext, FacebookLoginActivity.class);
        intent.putExtra("from", "other");
        mContext.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a book row.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

}
