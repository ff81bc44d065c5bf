/*
 * Shows a category page with a head grid, a girl channel grid, a boy channel grid and a row of
 * navigation tabs. All three grids are filled from one category-list request. onCreateView binds
 * the views, builds three lists that are each shared with an adapter, hooks up the clicks, and
 * sends the request with this fragment as the listener. callback parses the reply, and initUI
 * copies its lists into the shared lists in place. The nav tabs, the avatar and the head toggles
 * post ChooseIconEvent codes on the default EventBus. Grid items and the search icon open new
 * screens through startActivityWithFragment, and the category tab re-sends the same request.
 */
package com.lanlevel.app.fragment.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.Text_arrayData;
import com.quanenor.api.request.BookCate_listRequest;
import com.quanenor.api.response.BookCate_listResponse;
import com.quanenor.api.table.Book_cateTable;
import com.lanlevel.app.adapter.home.user.category.CateHeadAdapter;
import com.lanlevel.app.adapter.home.user.category.ChannelBoyAdapter;
import com.lanlevel.app.adapter.home.user.category.ChannelGirlAdapter;
import com.lanlevel.app.event.ChooseIconEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.bookstore.BookStoreCategoryChannelFragment;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.external.refresh.pulltorefresh.BaseRefreshListener;

import java.util.ArrayList;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CategoryFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener, BaseRefreshListener {

    ScrollView myScroll;
    MyGridView gvCateHead;
    TextView tvGirlChannel;
    TextView tvBoyChannel;
    MyGridView gvGirlChannel;
    MyGridView gvBoyChannel;

    RelativeLayout rlPerson;
    RelativeLayout rlFinished;
    RelativeLayout rlCollect;
    RelativeLayout rlWords;


    RelativeLayout llIndex;
    TextView txtIndex;

    RelativeLayout llGirl;
    TextView txtGirl;
    ImageView txtGirlLine;

    RelativeLayout llBoy;
    TextView txtBoy;
    ImageView txtBoyLine;

    RelativeLayout llEnd;
    TextView txtEnd;

    RelativeLayout llCate;
    TextView txtCate;
    View viewBottom;

    ImageView ivSearch;

    //head
    TextView tvJinxuan;
    TextView tvTuijian;
    ImageView userAvatar;


    /**
     * These are the Bundle keys read in onCreate. When the fragment has no arguments, both params
     * stay null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Each list below is handed to its adapter once and afterwards only mutated. The adapter and
     * the item click handlers therefore read the same contents, and replacing a list object would
     * detach it from its adapter.
     */
    ArrayList<Text_arrayData> text_arrayDatas;
    CateHeadAdapter cateHeadAdapter;

    ArrayList<Book_cateTable> boyCatagoryModels;
    ChannelBoyAdapter channelBoyAdapter;

    ArrayList<Book_cateTable> girlCatagoryModels;
    ChannelGirlAdapter channelGirlAdapter;


    /**
     * Holds the most recently parsed reply, and each callback replaces it.
     */
    private BookCate_listResponse bookCateListResponse;
    private BookCate_listRequest bookCateListRequest;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_novel_catagory_fragment, container, false);
        // This must run before initData and initNavClick, because both dereference the injected
        // view fields.
        ButterKnife.inject(this, view);
        // myProgressDialog is inherited. It stays on screen until callback dismisses it.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.text_load));
        myProgressDialog.show();
        initData();
        initNavClick();
        // A fresh request object is built for each send. The reply arrives at callback on this
        // fragment.
        bookCateListRequest = new BookCate_listRequest();
        apiClient.doBookCate_list(bookCateListRequest, CategoryFragment.this);
        return view;
    }

    /**
     * Each of the three lists is replaced only when the reply carries a non-empty one. A null or
     * empty list keeps what the grid showed before. For example, a reply with an empty nan_list
     * that follows a full one leaves the old boy channels visible.
     */
    private void initUI(BookCate_listResponse bookCateListResponse) {
        ArrayList<Text_arrayData> text_array = bookCateListResponse.data.text_array;
        if (text_array != null && text_array.size() != 0) {
            text_arrayDatas.clear();
            text_arrayDatas.addAll(bookCateListResponse.data.text_array);
            cateHeadAdapter.notifyDataSetChanged();
        }

        ArrayList<Book_cateTable> nan_list = bookCateListResponse.data.nan_list;
        if (nan_list != null && nan_list.size() != 0) {
            boyCatagoryModels.clear();
            boyCatagoryModels.addAll(bookCateListResponse.data.nan_list);
            channelBoyAdapter.notifyDataSetChanged();
        }

        ArrayList<Book_cateTable> nv_list = bookCateListResponse.data.nv_list;
        if (nv_list != null && nv_list.size() != 0) {
            girlCatagoryModels.clear();
            girlCatagoryModels.addAll(bookCateListResponse.data.nv_list);
            channelGirlAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        // initColor runs first, so the head toggles have their initial look before any data
        // arrives.
        initColor();

        text_arrayDatas = new ArrayList<Text_arrayData>();
        cateHeadAdapter = new CateHeadAdapter(getContext(), text_arrayDatas);
        gvCateHead.setAdapter(cateHeadAdapter);


        boyCatagoryModels = new ArrayList<Book_cateTable>();
        channelBoyAdapter = new ChannelBoyAdapter(getContext(), boyCatagoryModels);
        gvBoyChannel.setAdapter(channelBoyAdapter);

        girlCatagoryModels = new ArrayList<Book_cateTable>();
        channelGirlAdapter = new ChannelGirlAdapter(getContext(), girlCatagoryModels);
        gvGirlChannel.setAdapter(channelGirlAdapter);


        gvCateHead.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes text_arrayDatas directly. This is valid because the adapter
                // draws from that same list, so grid positions and list indexes match.
                CategoryBangFragment categoryBangFragment = CategoryBangFragment.newInstance(text_arrayDatas.get(position).name, "",text_arrayDatas.get(position).type);
                startActivityWithFragment(categoryBangFragment);

            }
        });

        gvGirlChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Opens a channel screen with the tapped girl category's name and id, passing null
                // as the third argument.
                BookStoreCategoryChannelFragment categoryChannelFragment = BookStoreCategoryChannelFragment.newInstance(girlCatagoryModels.get(position).name, girlCatagoryModels.get(position).id, null);
                startActivityWithFragment(categoryChannelFragment);
            }
        });

        gvBoyChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Mirrors the girl grid, reading from boyCatagoryModels, which is the boy
                // adapter's backing list.
                BookStoreCategoryChannelFragment categoryChannelFragment = BookStoreCategoryChannelFragment.newInstance(boyCatagoryModels.get(position).name, boyCatagoryModels.get(position).id, null);
                startActivityWithFragment(categoryChannelFragment);
            }
        });

        // Scrolls to y = 20 px, and setFocusable lets the scroll view take focus.
        myScroll.smoothScrollTo(0, 20);
        myScroll.setFocusable(true);


    }

    /**
     * The first four tabs post ChooseIconEvent codes 1 to 4 for a subscriber to act on. The
     * category tab instead reloads this page itself.
     */
    private void initNavClick() {
        llIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ChooseIconEvent(1));
            }
        });

        llGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ChooseIconEvent(2));
            }
        });


        llBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ChooseIconEvent(3));
            }
        });

        llEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ChooseIconEvent(4));
            }
        });

        llCate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        // Only the category label is recolored here. The other tab labels keep the colors set in
        // the layout.
        txtCate.setTextColor(getResources().getColor(R.color.nav_cate));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with ButterKnife.inject in onCreateView and nulls the injected view fields.
        ButterKnife.reset(this);
    }

    public void clickSearch() {
        startActivityWithFragment(SearchFragment.newInstance("", ""));
    }

    public void clickAvatar() {
        // Posts code 10 to whichever subscriber handles ChooseIconEvent.
        EventBus.getDefault().post(new ChooseIconEvent(10));
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void callback(JSONObject jsonObject) {

        // A reply can arrive after the fragment is detached or while its activity is finishing. In
        // either case pending requests are cancelled and the reply is dropped without touching any
        // views.
        if (getActivity() == null) {
            if (apiClient != null) apiClient.cancelRequests();
            return;
        }

        if (getActivity().isFinishing()) {
            if (apiClient != null) apiClient.cancelRequests();
            return;
        }

        // After a refresh no dialog was shown, so dismiss is guarded by isShowing.
        if (myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }

        bookCateListResponse = new BookCate_listResponse(jsonObject);
        // Only status "1" updates the grids. Any other status leaves them unchanged, and the
        // dialog has already been dismissed at this point.
        if (bookCateListResponse.status.equals("1")) {
            initUI(bookCateListResponse);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Outstanding requests are cancelled first, and then every data field is nulled.
        if (apiClient != null) apiClient.cancelRequests();

        mParam1 = null;
        mParam2 = null;
        text_arrayDatas = null;
        cateHeadAdapter = null;

        boyCatagoryModels = null;
        channelBoyAdapter = null;

        girlCatagoryModels = null;
        channelGirlAdapter = null;

        bookCateListRequest = null;
        bookCateListResponse = null;

        System.gc();
    }

    /**
     * Unlike onCreateView, this shows no progress dialog. The reply still passes through callback
     * and initUI, so empty lists in it leave the grids as they were.
     */
    @Override
    public void refresh() {
        bookCateListRequest = new BookCate_listRequest();
        apiClient.doBookCate_list(bookCateListRequest, CategoryFragment.this);
    }



    /**
     * Posts code 6 on the default EventBus.
     */
    public void clickJinxuan() {
        EventBus.getDefault().post(new ChooseIconEvent(6));
    }

    /**
     * Posts code 1, which is the same code the first nav tab posts.
     */
    public void clickTuijian() {
        EventBus.getDefault().post(new ChooseIconEvent(1));
    }

    /**
     * Gives tvJinxuan the on background with white text and tvTuijian the off background with gray
     * text. No other method in this class changes them afterwards.
     */
    private void initColor() {
        tvTuijian.setBackgroundResource(R.drawable.bc_circle_store_top_off);
        tvTuijian.setTextColor(getResources().getColor(R.color.gray));
        tvJinxuan.setBackgroundResource(R.drawable.bc_circle_store_top_on);
        tvJinxuan.setTextColor(getResources().getColor(R.color.white));
    }
}
