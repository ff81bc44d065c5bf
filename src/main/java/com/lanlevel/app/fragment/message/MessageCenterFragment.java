/*
 * Lists the user's messages in pages of 10 on the shared paged-list base. newInstance sets the
 * title-bar statics and stores two string arguments, which onCreate copies into fields.
 * onCreateView binds the list, empty view and adapter to the inherited rows list, shows a progress
 * dialog and asks for page 1. requestPage builds the doMessageLists request with this fragment as
 * the reply listener, and rowsOf takes the message rows from each reply. MessageAdapter draws each
 * row from that shared rows list through a ViewHolder.
 */
package com.lanlevel.app.fragment.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.PagedListFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.quanenor.api.data.PageParamsData;
import com.quanenor.api.request.MessageListsRequest;
import com.quanenor.api.response.MessageListsResponse;
import com.quanenor.api.table.MessageTable;

import java.util.ArrayList;
import java.util.List;

import my.windnovel.app.R;

import org.json.JSONObject;

/**
 * 消息中心: the user's messages, paged.
 */
public class MessageCenterFragment extends PagedListFragment<MessageTable> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public MessageCenterFragment() {
        // Required empty public constructor
    }

    public static MessageCenterFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        // Only titleResId and topRightText are set here; the title string static keeps whatever
        // value it had before.
        BackHandledFragment.titleResId = R.string.user_message;
        BackHandledFragment.topRightText = "";
        MessageCenterFragment fragment = new MessageCenterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
        View view = inflater.inflate(R.layout.layout_user_list, container, false);
        // The adapter keeps the rows list itself, not a copy, so pages added to it appear once the
        // adapter is notified.
        bindList(view, R.id.ptrl_sv, R.id.lv_records, R.id.ll_empty, new MessageAdapter(getActivity(), rows));
        myProgressDialog = new MyProgressDialog2(getActivity(), getString(R.string.text_load));
        // Shown before load(1), so the dialog is already up while the first request is out; it is
        // kept in the inherited myProgressDialog field.
        myProgressDialog.show();
        load(1);
        return view;
    }

    @Override
    protected void requestPage(int page) {
        MessageListsRequest request = new MessageListsRequest();
        request.pageParams = new PageParamsData();
        request.pageParams.page = String.valueOf(page);
        // The request carries only paging fields; no user is named in it.
        request.pageParams.perPage = "10";
        apiClient.doMessageLists(request, this);
    }

    @Override
    protected List<MessageTable> rowsOf(JSONObject json) {
        return new MessageListsResponse(json).data.list;
    }

    static class MessageAdapter extends BaseAdapter {
        private final Context mContext;
        /**
         * The same list object as the fragment's rows, read on every getCount and getView.
         */
        private final ArrayList<MessageTable> mMessages;

        MessageAdapter(Context context, ArrayList<MessageTable> messages) {
            mContext = context;
            mMessages = messages;
        }

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder vh;
            // A row is inflated only when there is none to recycle; its three views are found once
            // and kept in the tag, so later binds skip findViewById.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_user_message, parent, false);
                vh = new ViewHolder();
                vh.tvTitle = view.findViewById(R.id.tv_message_title);
                vh.tvContent = view.findViewById(R.id.tv_message_content);
                vh.tvTime = view.findViewById(R.id.tv_message_time);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            MessageTable message = mMessages.get(position);
            // All three texts are set on every bind, so a recycled row keeps nothing of the
            // message it showed before.
            vh.tvTitle.setText(message.title);
            vh.tvContent.setText(message.content);
            vh.tvTime.setText(message.add_time);
            return view;
        }

        /**
         * Static, so a holder keeps no reference to the adapter, only the three text views of one
         * row.
         */
        static class ViewHolder {
            TextView tvTitle;
            TextView tvContent;
            TextView tvTime;
        }
    }
}
