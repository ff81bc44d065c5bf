/*
 * Edits the logged-in user's name and sex. The form is filled from local data: the avatar URL
 * saved on the device and the user cached in UserController. Save checks that the name is not
 * blank, then sends only the name and the checked sex in a profile update. On success, the
 * returned user replaces the cached one, its username becomes the device's latest account, the my
 * page is told to reload, a toast confirms and the host activity closes. The avatar is display
 * only, since no listener is set on it.
 */
package com.lanlevel.app.fragment.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.ReFreshMyEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.roundedimageview.RoundedImageView;
import com.lanlevel.tframework.utils.ImageUtils;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserUpdateRequest;
import com.quanenor.api.response.UserUpdateResponse;
import com.quanenor.api.table.UserTable;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 编辑资料: the name and sex of the logged-in user, saved with doUserUpdate.
 */
public class UserEditInfoFragment extends BaseFrameFragment {

    RoundedImageView ivAvatar;
    EditText etNickname;
    RadioButton rbGirl;
    RadioButton rbBoy;
    TextView tvSave;

    public UserEditInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, because everything the form shows comes from the cache and preferences
     * in initUI.
     */
    public static UserEditInfoFragment newInstance() {
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.titleResId = R.string.user_edit_title;
        BackHandledFragment.topRightText = "";
        return new UserEditInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_user_edit_info, container, false);
        ivAvatar = view.findViewById(R.id.iv_edit_avatar);
        etNickname = view.findViewById(R.id.et_nickname);
        rbGirl = view.findViewById(R.id.rb_girl);
        rbBoy = view.findViewById(R.id.rb_boy);
        tvSave = view.findViewById(R.id.tv_save);
        // Only the save button gets a listener, and onClick acts on its id alone.
        tvSave.setOnClickListener(this);
        initUI();
        return view;
    }

    private void initUI() {
        String avatar = SharedPrefsUtil.getInstance(getActivity()).getLoginAvatar();
        // The image load is skipped when no avatar URL has been saved, leaving the layout's
        // default image.
        if (!TextUtils.isEmpty(avatar)) {
            ImageUtils.loadImg(getActivity(), ivAvatar, avatar);
        }
        UserTable user = UserController.getInstance().getUser();
        // With no cached user, the name stays empty and neither sex is checked.
        if (user == null) {
            return;
        }
        etNickname.setText(user.username);
        // sex "0" is a girl and "1" a boy, as the login screen sends them
        if ("0".equals(user.sex)) {
            rbGirl.setChecked(true);
        } else if ("1".equals(user.sex)) {
            rbBoy.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            save();
        }
    }

    /**
     * An empty name is refused here; otherwise the name and the checked sex go to the server and,
     * once it has them, my page reloads the user.
     */
    private void save() {
        // Trimmed, so " Ann " is sent as "Ann", and a name of only spaces becomes empty and is
        // refused.
        String name = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast(getString(R.string.user_name_empty));
            return;
        }
        UserUpdateRequest request = new UserUpdateRequest();
        request.user = new UserTable();
        request.user.username = name;
        // If neither button is checked, sex stays unset in the request and only the name is sent.
        if (rbGirl.isChecked()) {
            request.user.sex = "0";
        } else if (rbBoy.isChecked()) {
            request.user.sex = "1";
        }
        myProgressDialog = new MyProgressDialog2(getActivity(), getString(R.string.text_load));
        myProgressDialog.show();
        apiClient.doUserUpdate(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                UserUpdateResponse response = new UserUpdateResponse(jsonObject);
                UserController.getInstance().setUserTable(response.data);
                // The name returned by the server, not the one typed, is stored as the latest
                // account.
                SharedPrefsUtil.getInstance(getActivity()).setLatestAccount(response.data.username);
                EventBus.getDefault().post(new ReFreshMyEvent("OK"));
                toast(getString(R.string.user_save_ok));
                getActivity().finish();
            }
        });
    }
}
