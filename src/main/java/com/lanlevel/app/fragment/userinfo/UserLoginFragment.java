/*
 * Signs a user in with phone and password through doUserLogin, sending the device's IMEI as devid.
 * A successful answer caches the user and saves the token, latest account, user id and avatar on
 * the device. The token is also set on the SESSION singleton. Events then ask the shelf, my page,
 * avatar and sign-in state to refresh. If the login began on the shelf and the server marks the
 * user as new, one more event announces it. Last, a toast shows, FinishLoginEvent is posted and
 * this activity closes.
 */
package com.lanlevel.app.fragment.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.FinishLoginEvent;
import com.lanlevel.app.event.IsNewEvent;
import com.lanlevel.app.event.ReFreshAvatarEvent;
import com.lanlevel.app.event.ReFreshMyEvent;
import com.lanlevel.app.event.ReFreshShelfEvent;
import com.lanlevel.app.event.SignEvent;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.lanlevel.tframework.utils.SystemUtil;
import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserLoginRequest;
import com.quanenor.api.response.UserLoginResponse;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 账号密码登录: phone and password (doUserLogin). The user and session are stored as the
 * FacebookLoginActivity stores them; FinishLoginEvent then closes that activity.
 * A wrong password gets status 0, whose result the base fragment shows.
 */
public class UserLoginFragment extends BaseFrameFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The origin string lets the success path tell a shelf-started login apart from others.
     */
    private static final String ARG_FROM = "from";

    EditText etPhone;
    EditText etPassword;
    TextView tvLogin;

    private String mParam1;
    private String mParam2;
    /** "shelf" when the login started on the shelf */
    private String mFrom;

    public UserLoginFragment() {
        // Required empty public constructor
    }

    /**
     * The origin goes into the arguments with the two params, and the title and navigation bar are
     * set through shared static fields.
     */
    public static UserLoginFragment newInstance(String param1, String param2, String from) {
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.titleResId = R.string.user_login_account;
        BackHandledFragment.topRightText = "";
        UserLoginFragment fragment = new UserLoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Without arguments, mFrom is null, so the new-user event below is never posted.
            mFrom = getArguments().getString(ARG_FROM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_user_login, container, false);
        etPhone = view.findViewById(R.id.et_phone);
        etPassword = view.findViewById(R.id.et_password);
        tvLogin = view.findViewById(R.id.tv_login);
        // Only the login button is wired; onClick ignores any other id.
        tvLogin.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login) {
            doLogin();
        }
    }

    private void doLogin() {
        // The phone is trimmed but the password is not, so spaces typed in the password are sent
        // as they are.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString();
        // One toast covers an empty phone, an empty password or both.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            toast(getString(R.string.user_phone_empty));
            return;
        }
        UserLoginRequest request = new UserLoginRequest();
        request.tele = phone;
        request.password = password;
        // The device id sent with the login comes from SystemUtil.getIMEI.
        request.devid = SystemUtil.getIMEI(getActivity());
        myProgressDialog = new MyProgressDialog2(getActivity(), getString(R.string.text_load));
        myProgressDialog.show();
        apiClient.doUserLogin(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                // The callback may run after the screen is gone; returning here stops the calls on
                // getActivity() below from hitting null.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myProgressDialog != null && myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                UserLoginResponse response = new UserLoginResponse(jsonObject);
                UserController.getInstance().setUserTable(response.data);
                SharedPrefsUtil prefs = SharedPrefsUtil.getInstance(getActivity());
                // The token is saved in preferences and then set on the SESSION singleton, so the
                // running process has it as well as the stored copy.
                prefs.setSession(response.data.token);
                prefs.setLatestAccount(response.data.username);
                SESSION.getInstance().token = response.data.token;
                prefs.setuId(response.data.id);
                prefs.setLoginAvatar(response.data.img);
                EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
                EventBus.getDefault().post(new ReFreshMyEvent("OK"));
                EventBus.getDefault().post(new ReFreshAvatarEvent("OK"));
                EventBus.getDefault().post(new SignEvent("fresh"));
                // Both conditions must hold: with mFrom "my" and is_new true, or with mFrom
                // "shelf" and is_new false, no IsNewEvent is posted.
                if ("shelf".equals(mFrom) && response.data.is_new) {
                    EventBus.getDefault().post(new IsNewEvent("OK"));
                }
                toast(getString(R.string.user_login_ok));
                // closes FacebookLoginActivity, which then answers its caller with result 10
                EventBus.getDefault().post(new FinishLoginEvent("1"));
                // This closes the activity hosting this fragment; FinishLoginEvent above is what
                // reaches FacebookLoginActivity.
                getActivity().finish();
            }
        });
    }
}
