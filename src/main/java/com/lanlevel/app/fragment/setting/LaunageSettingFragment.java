/*
 * Lets the user choose between two language types and marks the chosen row with a check image. A
 * tap stores the type on the device and moves the check at once. It then passes lang to the shared
 * api client and sends a profile update. When the server answers, the returned user replaces the
 * cached one, the my page and the shelf are told to refresh, and the host activity closes.
 * newInstance sets the navigation bar flag, title and top-right text as shared static fields, not
 * as arguments, so whichever factory ran last decides them.
 */
package com.lanlevel.app.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.ReFreshMyEvent;
import com.lanlevel.app.event.ReFreshShelfEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserUpdateRequest;
import com.quanenor.api.response.UserUpdateResponse;
import com.quanenor.api.table.UserTable;

import java.util.HashMap;
import java.util.Map;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 语言设置: simplified ("0", lang zh-cn) or traditional ("1", lang zh-tw). The choice is stored on
 * the device (SharedPrefsUtil.getLanuageType, read by the screens and sent with every request)
 * and in the user's profile.
 */
public class LaunageSettingFragment extends BaseFrameFragment {
    /**
     * Bundle keys for the two factory arguments, read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    ImageView ivLangCn;
    ImageView ivLangTw;

    private String mParam1;
    /** the user's lang, "zh-cn" or "zh-tw" */
    private String mParam2;

    public LaunageSettingFragment() {
        // Required empty public constructor
    }

    /**
     * The static screen settings are written before the fragment exists; only param1 and param2
     * travel in the arguments Bundle.
     */
    public static LaunageSettingFragment newInstance(String param1, String param2) {
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.titleResId = R.string.user_language;
        BackHandledFragment.topRightText = "";
        LaunageSettingFragment fragment = new LaunageSettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was built with the empty constructor rather than newInstance, there are
        // no arguments and both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_launage_setting, container, false);
        ivLangCn = view.findViewById(R.id.iv_lang_cn);
        ivLangTw = view.findViewById(R.id.iv_lang_tw);
        // Both rows share this fragment as their listener, and onClick tells them apart by view
        // id.
        view.findViewById(R.id.rl_lang_cn).setOnClickListener(this);
        view.findViewById(R.id.rl_lang_tw).setOnClickListener(this);
        // The screens follow the type stored on the device, so that is the one shown as chosen.
        showChecked(SharedPrefsUtil.getInstance(getActivity()).getLanuageType());
        return view;
    }

    /**
     * At most one check shows: "0" shows the first and "1" the second, while any other value, null
     * included, hides both. INVISIBLE keeps each image's space, so the rows do not shift.
     */
    private void showChecked(String type) {
        ivLangCn.setVisibility("0".equals(type) ? View.VISIBLE : View.INVISIBLE);
        ivLangTw.setVisibility("1".equals(type) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A click from any other view matches no case and does nothing.
        switch (v.getId()) {
            case R.id.rl_lang_cn:
                choose("0", "zh-cn");
                break;
            case R.id.rl_lang_tw:
                choose("1", "zh-tw");
                break;
        }
    }

    /**
     * Stores the type at once, then saves lang in the profile and closes once the server has it.
     */
    private void choose(String type, final String lang) {
        // The type is stored before the request, so the device keeps the new choice whether or not
        // the server call succeeds.
        SharedPrefsUtil.getInstance(getActivity()).setLanuageType(type);
        showChecked(type);
        Map<String, String> params = new HashMap<>();
        params.put("lang", lang);
        apiClient.updateRequestParams(params);

        UserUpdateRequest request = new UserUpdateRequest();
        // The new UserTable carries only lang; its other fields keep their defaults.
        request.user = new UserTable();
        request.user.lang = lang;
        // The dialog goes into the inherited field so the callback can dismiss it.
        myProgressDialog = new MyProgressDialog2(getActivity(), getString(R.string.text_load));
        myProgressDialog.show();
        apiClient.doUserUpdate(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                // The answer can arrive after the screen has closed; without this return,
                // getActivity() could be null and finish() below would throw.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                UserUpdateResponse response = new UserUpdateResponse(jsonObject);
                UserController.getInstance().setUserTable(response.data);
                EventBus.getDefault().post(new ReFreshMyEvent("OK"));
                EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
                // Finishing the host activity closes this screen and returns to the one that
                // opened it.
                getActivity().finish();
            }
        });
    }
}
