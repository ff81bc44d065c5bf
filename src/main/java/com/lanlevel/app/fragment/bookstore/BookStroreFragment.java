/*
 * Shows a book-store screen built from three grids whose contents come from one category-list
 * request made when the view is created. The response fills three lists that the grid adapters
 * share, and a tap on a grid item opens a detail fragment built from the tapped entry. The header
 * avatar and a hot-dot indicator are set from saved login data and updated through EventBus
 * events. The fragment registers for those events while its view exists and unregisters when the
 * view is destroyed. Request results arrive through callback, which drops late replies once the
 * activity is gone or finishing.
 */
package com.lanlevel.app.fragment.bookstore;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.data.Text_arrayData;
import com.quanenor.api.request.BookCate_listRequest;
import com.quanenor.api.response.BookCate_listResponse;
import com.quanenor.api.table.Book_cateTable;
import com.lanlevel.app.adapter.home.user.category.CateHeadAdapter;
import com.lanlevel.app.adapter.home.user.category.ChannelBookAdapter;
import com.lanlevel.app.adapter.home.user.category.ChannelBoyAdapter;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.ChooseIconEvent;
import com.lanlevel.app.event.DotEvent;
import com.lanlevel.app.event.ReFreshAvatarEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.category.CategoryBangFragment;
import com.lanlevel.app.fragment.search.SearchFragment;
import com.lanlevel.app.view.MyGridView;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.roundedimageview.RoundedImageView;
import com.lanlevel.tframework.utils.ImageUtils;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.ArrayList;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BookStroreFragment extends BaseFrameFragment implements ApiClient.OnSuccessListener {

    MyGridView gvCateHead;
    TextView tvGirlChannel;
    MyGridView gvGirlChannel;
    TextView tvBoyChannel;
    MyGridView gvBoyChannel;
    RoundedImageView userAvatar;
    FrameLayout ivSearch;
    RelativeLayout productDetailTopLayout;
    AutoCompleteTextView mSearch;
    ImageView ivHotDot;

    /**
     * These three lists are the same instances handed to the adapters in initData. They must be
     * changed in place; assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<Text_arrayData> text_arrayDatas;
    CateHeadAdapter cateHeadAdapter;

    ArrayList<Book_cateTable> girlCatagoryModels;
    ChannelBookAdapter channelBookAdapter;

    ArrayList<Book_cateTable> boyCatagoryModels;
    ChannelBoyAdapter channelBoyAdapter;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
 

    public BookStroreFragment() {
        // Required empty public constructor
    }
 
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_novel_bookcheng_fragment, container, false);
        // Injection has to come before initData and getDotVisible, which read the grid fields and
        // ivHotDot.
        ButterKnife.inject(this, view);
        // The check avoids a second registration when this method runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
 
        // This dialog stays up until callback dismisses it. When the activity is already gone or
        // finishing, callback returns before it reaches the dismiss.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.text_load));
        myProgressDialog.show();

        // initData must run before the request goes out, because callback hands the response to
        // initUI, which writes into the lists and adapters created here.
        initData();
        getDotVisible();
        bookCateListRequest = new BookCate_listRequest();
        apiClient.doBookCate_list(bookCateListRequest, this);
 


        return view;
    }

    /**
     * Each of the three lists is replaced only when the response carries a non-null, non-empty
     * list for it. A reply with an empty nan_list leaves the boy grid as it was, while the other
     * two grids can still update.
     */
    private void initUI(BookCate_listResponse response) {
        ArrayList<Text_arrayData> text_array = response.data.text_array;
        if(text_array!=null && text_array.size()!=0){
            text_arrayDatas.clear();
            text_arrayDatas.addAll(response.data.text_array);
            cateHeadAdapter.notifyDataSetChanged();
        }
        ArrayList<Book_cateTable> nv_list = response.data.nv_list;
        if(nv_list!=null && nv_list.size()!=0){
            girlCatagoryModels.clear();
           girlCatagoryModels.addAll(response.data.nv_list);
            channelBookAdapter.notifyDataSetChanged();
        }
        ArrayList<Book_cateTable> nan_list = response.data.nan_list;
        if(nan_list!=null && nan_list.size()!=0){
            boyCatagoryModels.clear();
            boyCatagoryModels.addAll(response.data.nan_list);
            channelBoyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates each list, hands it to its adapter and sets that adapter on its grid, then adds the
     * tap handlers. A tap position indexes the same list the adapter draws from, so position 2
     * opens the third entry shown.
     */
    private void initData() {
        text_arrayDatas = new ArrayList<>();
        cateHeadAdapter = new CateHeadAdapter(getContext(), text_arrayDatas);
        gvCateHead.setAdapter(cateHeadAdapter);

        girlCatagoryModels = new ArrayList<>();
        channelBookAdapter = new ChannelBookAdapter(getContext(),girlCatagoryModels);
        gvGirlChannel.setAdapter(channelBookAdapter);

        boyCatagoryModels = new ArrayList<>();
        channelBoyAdapter = new ChannelBoyAdapter(getContext(),boyCatagoryModels);
        gvBoyChannel.setAdapter(channelBoyAdapter);

        gvCateHead.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryBangFragment categoryBangFragment = CategoryBangFragment.newInstance(text_arrayDatas.get(position).name,"",text_arrayDatas.get(position).type);//这里传参
                startActivityWithFragment(categoryBangFragment);
            }
        });


        gvGirlChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookStoreCategoryChannelFragment bookStoreChannelFragment = BookStoreCategoryChannelFragment.newInstance(girlCatagoryModels.get(position).name,girlCatagoryModels.get(position).id, null);//这里传参
                startActivityWithFragment(bookStoreChannelFragment);
            }
        });

        gvBoyChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookStoreCategoryChannelFragment bookStoreChannelFragment = BookStoreCategoryChannelFragment.newInstance(boyCatagoryModels.get(position).name,boyCatagoryModels.get(position).id, null);//这里传参
                startActivityWithFragment(bookStoreChannelFragment);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The avatar and dot events touch the bound views, which go null here; onCreateView
        // registers again.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }


    public void onClick() {
        SearchFragment searchFragment = SearchFragment.newInstance("","");
        startActivityWithFragment(searchFragment);
    }

    public void clickAvatar() {
        EventBus.getDefault().post(new ChooseIconEvent(10));
    }


    /**
     * The activity checks run first, so a reply that arrives after the screen has gone cancels
     * pending requests and touches neither the dialog nor the views.
     */
    @Override
    public void callback(JSONObject json) {
        if(getActivity()==null){
            if(apiClient!=null)
                apiClient.cancelRequests();
            return;
        }

        if(getActivity().isFinishing()){
            if (apiClient != null)
                apiClient.cancelRequests();
            return;
        }

        if(myProgressDialog.isShowing())
            myProgressDialog.dismiss();

        bookCateListResponse = new BookCate_listResponse(json);
        // Only a status of "1" updates the grids; any other status leaves them empty or unchanged,
        // with the dialog already dismissed.
        if (bookCateListResponse.status.equals("1")) {
            initUI(bookCateListResponse);
        }

    }

    private BookCate_listRequest bookCateListRequest;
    private BookCate_listResponse bookCateListResponse;

    /**
     * Pending requests are cancelled here, so no reply can reach callback after this point. The
     * registration check matters because onDestroyView may already have unregistered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(apiClient!=null)
            apiClient.cancelRequests();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mParam1=null;
        mParam2=null;
        text_arrayDatas=null;
        cateHeadAdapter=null;

        girlCatagoryModels=null;
        channelBookAdapter=null;

        boyCatagoryModels=null;
        channelBoyAdapter=null;

        bookCateListRequest=null;
        bookCateListResponse=null;


        System.gc();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshAvatarEvent(ReFreshAvatarEvent event) {
        setAvatar();
    }

    /**
     * A saved avatar string with at least one character is loaded into the view; null or empty
     * shows the no_login_head drawable instead.
     */
    private void setAvatar() {
        if (SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar() != null
                && SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar().length() > 0){
            ImageUtils.loadImg(getActivity(),userAvatar, SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar());
        }else {
            userAvatar.setImageResource(R.drawable.no_login_head);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookStoreDotEvent(DotEvent dotEvent) {
       // A message of "0" hides the dot, and any other message shows it.
       if(dotEvent.getMsg().equals("0")){
           ivHotDot.setVisibility(View.GONE);
        }else{
           ivHotDot.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取小红点控件是否可见
     */
    private void getDotVisible() {
        // The dot is shown only when there is a non-empty session, a current user exists and that
        // user's msg_sys is exactly "1". For example, a logged-in user with msg_sys "0" gets a
        // hidden dot, and so does any user when no session is saved.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getActivity()).getSession())) {
            ivHotDot.setVisibility(View.GONE);
        } else {
            if (UserController.getInstance().getUser() != null) {
                if (!TextUtils.isEmpty(UserController.getInstance().getUser().msg_sys) && !UserController.getInstance().getUser().msg_sys.equals("")) {
                    if (UserController.getInstance().getUser().msg_sys.equals("1")) {
                        ivHotDot.setVisibility(View.VISIBLE);
                    } else {
                        ivHotDot.setVisibility(View.GONE);
                    }
                } else {
                    ivHotDot.setVisibility(View.GONE);
                }
            } else {
                ivHotDot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        // The avatar is refreshed on every resume, so a login or logout made on another screen
        // shows up when the user returns here, even without a ReFreshAvatarEvent.
        setAvatar();
        super.onResume();
    }

}
