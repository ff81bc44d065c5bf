/*
 * Runs the sign-in screen. The Facebook button starts the SDK login, and its result arrives
 * through onActivityResult and the callback manager in onSuccess, onCancel or onError. onSuccess
 * reads the user's name with a Graph request, hashes the Facebook user id into keyId and calls
 * bindThirdCallBack. That method binds the account on the server, stores the token, id and avatar,
 * then pushes a profile update whose reply either asks for a sex through initSexDialog or finishes
 * the screen, returning result 10 once the bind has set type. The privacy toggle gates both login
 * buttons, and a FinishLoginEvent can also close the screen.
 */
package com.lanlevel.app.fragment.userinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserUpdateRequest;
import com.quanenor.api.request.User_bindCallbackRequest;
import com.quanenor.api.response.UserUpdateResponse;
import com.quanenor.api.response.User_bindCallbackResponse;
import com.quanenor.api.table.UserTable;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.FinishLoginEvent;
import com.lanlevel.app.event.IsNewEvent;
import com.lanlevel.app.event.ReFreshAvatarEvent;
import com.lanlevel.app.event.ReFreshMyEvent;
import com.lanlevel.app.event.ReFreshShelfEvent;
import com.lanlevel.app.event.SignEvent;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.MD5;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for the Facebook login result. As an ApiClient success listener its
 * callback is empty, because every server call here passes its own anonymous listener.
 */
public class FacebookLoginActivity extends Activity implements ApiClient.OnSuccessListener, FacebookCallback<LoginResult> {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Links the SDK login to this activity; it is created and registered in onCreate, before any
     * button can be pressed.
     */
    CallbackManager callbackManager;
    LinearLayout llFacebook;
    LinearLayout llOldLogin;

    ApiClient apiClient;
    MyProgressDialog2 myProgressDialog;
    TextView tvPolicy;

    /**
     * Filled in onSuccess before bindThirdCallBack reads them. userName is the Facebook name or
     * empty, iconUrl is the URL-encoded profile picture link, and keyId is the MD5 of the Facebook
     * user id.
     */
    private String userName;
    private String iconUrl;
    private String keyId;
    /**
     * Replaced in onCreate by the caller's "from" extra, which is null when the extra is absent.
     * It is passed to the account login fragment and compared with "shelf" to decide whether
     * IsNewEvent is posted.
     */
    private String loginFlag = "other";

    /**
     * 同意隐私条约
     */
    ToggleButton mLawBtn;
    /**
     * Mirrors the toggle through dolaw. It starts true, so the login buttons work until the toggle
     * reports an unchecked change.
     */
    private boolean isLawChecked = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_facebook_login);
        // Must run before dolaw, which uses mLawBtn as set by the injector.
        ButterKnife.inject(this);
        // Registration lets finishCurrent receive FinishLoginEvent on the main thread; the check
        // avoids registering the same instance twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        loginFlag = getIntent().getStringExtra("from");
        initApiclient();

        callbackManager = CallbackManager.Factory.create();

        // Routes the SDK result, delivered through callbackManager in onActivityResult, to this
        // activity's onSuccess, onCancel and onError.
        LoginManager.getInstance().registerCallback(callbackManager, this);

        dolaw();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected view fields. Unregistering next stops further FinishLoginEvent
        // deliveries to the destroyed activity.
        ButterKnife.reset(this);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        System.gc();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishCurrent(FinishLoginEvent event) {
        // Status "1" returns result 10 to the caller; any other status just closes the screen
        // without a result.
        if (event.getStatus().equals("1")) {
            setResult(10);
        }
        finish();
    }

    /**
     * View点击
     *
     * @param view View
     */
    public void onViewClicked(View view) {
        // Both buttons check isLawChecked first; when it is false, only a message asking the user
        // to accept the policy is shown.
        switch (view.getId()) {
            case R.id.ll_facebook:
                if (isLawChecked) {
                    toast("請稍後...");
                    // Starts the SDK login asking only for the public profile; the answer comes
                    // back through onActivityResult.
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));

                } else {
                    ToastView.showMessage(FacebookLoginActivity.this, getResources().getString(R.string.text_agree_private));
                }

                break;
            case R.id.ll_old_login:
                if (isLawChecked) {
                    // PopActivity is started after its static gCurrentFragment is set to the
                    // account login fragment, which receives loginFlag.
                    PopActivity.gCurrentFragment = UserLoginFragment.newInstance(null, "0", loginFlag);
                    startActivity(new Intent(this, PopActivity.class));
                } else {
                    ToastView.showMessage(FacebookLoginActivity.this, getResources().getString(R.string.text_agree_private));
                }

                break;
        }
    }

    // 从第三方登录到我那里绑定，第三方登录成功
    private void bindThirdCallBack() {
        // A dialog is created and shown only when none exists yet. Either profile-update callback
        // dismisses it, and so does afterAjaxPost on a status 0 reply.
        if (myProgressDialog == null) {
            myProgressDialog = new MyProgressDialog2(FacebookLoginActivity.this, getResources().getString(R.string.text_load));
            myProgressDialog.show();
        }

        User_bindCallbackRequest request = new User_bindCallbackRequest();
        request.avatar = iconUrl;
        request.username = userName;
        request.keyid = keyId;
        // The fixed type "fb" and the MD5-hashed keyId identify the Facebook account to the bind
        // call.
        request.type = "fb";

        apiClient.doUser_bindCallback(request, new ApiClient.OnSuccessListener() {
            @Override
            public void callback(JSONObject jsonObject) {
                if (FacebookLoginActivity.this == null) {
                    return;
                } else {
                    // Drops the reply when the screen is already finishing, so nothing is stored
                    // or posted after the user has left.
                    if (FacebookLoginActivity.this.isFinishing()) {
                        return;
                    }
                }
                User_bindCallbackResponse user_bindCallbackResponse = new User_bindCallbackResponse(jsonObject);
                UserController.getInstance().setUserTable(user_bindCallbackResponse.data);
                // If data or token is missing, the JSONException skips every later line in this
                // block. userId and type then stay unset, the sex lookup runs with no id, and the
                // screen closes without result 10.
                try {
                    SharedPrefsUtil.getInstance(FacebookLoginActivity.this).setSession(jsonObject.getJSONObject("data").getString("token"));
                    SharedPrefsUtil.getInstance(FacebookLoginActivity.this).setLatestAccount(user_bindCallbackResponse.data.username);
                    SESSION.getInstance().token = jsonObject.getJSONObject("data").getString("token");
                    // 设置id
                    SharedPrefsUtil.getInstance(FacebookLoginActivity.this).setuId(user_bindCallbackResponse.data.id);
                    SharedPrefsUtil.getInstance(FacebookLoginActivity.this).setLoginAvatar(user_bindCallbackResponse.data.img);
                    // Posted only after the token and id are stored, so any subscriber that
                    // reloads on these events already sees the new session.
                    EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
                    EventBus.getDefault().post(new ReFreshMyEvent("OK"));
                    EventBus.getDefault().post(new ReFreshAvatarEvent("OK"));
                    EventBus.getDefault().post(new SignEvent("fresh"));

                    userId = user_bindCallbackResponse.data.id;
                    // logged in: answer the caller with result 10, as the account login does
                    type = "1";

                } catch (JSONException e) {
                }
                //更新基本信息接口
                if (userName != null) {

                    UserUpdateRequest request = new UserUpdateRequest();
                    request.user = new UserTable();
                    request.user.username = userName;
                    request.user.img = iconUrl;

                    apiClient.doUserUpdate(request, new ApiClient.OnSuccessListener() {
                        @Override
                        public void callback(JSONObject jsonObject) {
                            if (FacebookLoginActivity.this == null) {
                                return;
                            } else {
                                if (FacebookLoginActivity.this.isFinishing()) {
                                    return;
                                }
                            }
                            // Closes the dialog opened in bindThirdCallBack before the reply is
                            // handled.
                            if (myProgressDialog != null) {
                                if (myProgressDialog.isShowing()) {
                                    myProgressDialog.dismiss();
                                }
                            }

                            // The update reply repeats the bind's storage steps, so the stored
                            // account reflects the profile after the name and picture change.
                            UserUpdateResponse userUpdateResponse = new UserUpdateResponse(jsonObject);
                            UserController.getInstance().setUserTable(userUpdateResponse.data);

                            try {
                                SharedPrefsUtil.getInstance(FacebookLoginActivity.this).setSession(jsonObject.getJSONObject("data").getString("token"));
                                SharedPrefsUtil.getInstance(FacebookLoginActivity.this).setLatestAccount(userUpdateResponse.data.username);
                                SESSION.getInstance().token = jsonObject.getJSONObject("data").getString("token");
                                // 设置id
                                SharedPrefsUtil.getInstance(FacebookLoginActivity.this).setuId(userUpdateResponse.data.id);
                                SharedPrefsUtil.getInstance(FacebookLoginActivity.this).setLoginAvatar(userUpdateResponse.data.img);
                            } catch (JSONException e) {
                            }
                            // IsNewEvent is posted only for a login started from the shelf whose
                            // account the server marks new.
                            if ("shelf".equals(loginFlag) && userUpdateResponse.data.is_new) {
                                EventBus.getDefault().post(new IsNewEvent("OK"));
                            }
                            ToastView.showMessage(FacebookLoginActivity.this, "登录成功");
                            SharedPrefsUtil.getInstance(FacebookLoginActivity.this).setFBLogin("1");
                            // A stored sex for this user id skips the question; otherwise
                            // initSexDialog asks, and its buttons finish the screen. Example: the
                            // first Facebook login with an id finds no entry and shows the dialog,
                            // and the next login with the same id finishes at once.
                            if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(FacebookLoginActivity.this).getFbSex(userId))) {
                                initSexDialog();
                            } else {
                                // type is non-null only if the bind reply stored its token and id.
                                if (type != null) {
                                    setResult(10);
                                }

                                finish();
                            }
                        }
                    });
                } else {

                    // Handled the same way as the branch above; only the request differs, carrying
                    // the picture without a name.
                    UserUpdateRequest request = new UserUpdateRequest();
                    request.user = new UserTable();
                    request.user.img = iconUrl;

                    apiClient.doUserUpdate(request, new ApiClient.OnSuccessListener() {
                        @Override
                        public void callback(JSONObject jsonObject) {
                            if (FacebookLoginActivity.this == null) {
                                return;
                            } else {
                                if (FacebookLoginActivity.this.isFinishing()) {
                                    return;
                                }
                            }
                            if (myProgressDialog != null) {
                                if (myProgressDialog.isShowing()) {
                                    myProgressDialog.dismiss();
                                }
                            }
                            UserUpdateResponse userUpdateResponse = new UserUpdateResponse(jsonObject);
                            UserController.getInstance().setUserTable(userUpdateResponse.data);

                            try {
                                SharedPrefsUtil.getInstance(FacebookLoginActivity.this).setSession(jsonObject.getJSONObject("data").getString("token"));
                                SharedPrefsUtil.getInstance(FacebookLoginActivity.this).setLatestAccount(userUpdateResponse.data.username);
                                SESSION.getInstance().token = jsonObject.getJSONObject("data").getString("token");
                                // 设置id
                                SharedPrefsUtil.getInstance(FacebookLoginActivity.this).setuId(userUpdateResponse.data.id);
                                SharedPrefsUtil.getInstance(FacebookLoginActivity.this).setLoginAvatar(userUpdateResponse.data.img);
                            } catch (JSONException e) {
                            }
                            if ("shelf".equals(loginFlag) && userUpdateResponse.data.is_new) {
                                EventBus.getDefault().post(new IsNewEvent("OK"));
                            }

                            ToastView.showMessage(FacebookLoginActivity.this, "登录成功");
                            SharedPrefsUtil.getInstance(FacebookLoginActivity.this).setFBLogin("1");
                            if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(FacebookLoginActivity.this).getFbSex(userId))) {
                                initSexDialog();
                            } else {
                                if (type != null) {
                                    setResult(10);
                                }

                                finish();
                            }
                        }
                    });
                }

            }

        });

    }

    /**
     * Left empty because each request in this class supplies its own listener.
     */
    @Override
    public void callback(JSONObject object) {

    }

    @Override
    public void onSuccess(final LoginResult loginResult) {
        // Kept as a final local so the Graph callback can hash it after logOut below has already
        // run.
        final String openid = loginResult.getAccessToken().getUserId();
        final GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    String name = "";
                    // A reply without a name key makes getString throw, and the catch below then
                    // skips the bind entirely. A null reply leaves the name empty and still binds.
                    if (object != null && object.getString("name") != null && !"".equals(object.getString("name"))) {
                        name = object.getString("name");
                    }
                    if (Profile.getCurrentProfile() != null) {
                        try {
                            // Profile picture link at 100 by 100, URL-encoded as UTF-8 before it
                            // goes into the bind and update requests. Without a current profile,
                            // iconUrl keeps its earlier value, which is null on the first login.
                            iconUrl = URLEncoder.encode(Profile.getCurrentProfile().getProfilePictureUri(100, 100).toString(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    userName = name;
                    keyId = MD5.getMD5(openid);
                    bindThirdCallBack();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        Bundle parameters = new Bundle();
        // Asks the Graph API for these fields, although the callback reads only name.
        parameters.putString("fields", "id,name,email,gender, birthday");
        request.setParameters(parameters);
        request.executeAsync();
        // Runs right after the request is queued; the request was built with the login's access
        // token.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onCancel() {
        toast("取消");

    }

    @Override
    public void onError(FacebookException error) {
        Log.e("------------->", error.toString());
        toast("失败->" + error.toString());
    }

    // 这个OnActivityResult是Activity的不是Fragment的
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is required for the SDK to deliver the login result to onSuccess, onCancel or
        // onError. The policy page's request code 2 also passes through here.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void initApiclient() {

        apiClient = new ApiClient(this, new ApiClient.OnApiClientListener() {
            @Override
            public void afterAjaxPost(JSONObject jsonObject, String tag, boolean iserror) {
                try {
                    if (jsonObject == null) {
                        toast("网络错误，请检查网络设置");
                    } else {
                        if (jsonObject.getInt("status") == 0) {
                            toast(jsonObject.getString("result"));
                            if (myProgressDialog != null) {
                                if (myProgressDialog.isShowing()) {
                                    myProgressDialog.dismiss();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeAjaxPost(JSONObject jsonObject, String tag, boolean iserror) {

            }

            @Override
            public String getApiUrl() {
                return "https://api-android.reader.example/api";
            }

            @Override
            public String getToken() {
                return SESSION.getInstance().token;
            }
        });
        // Language setting "0" adds lang=zh-cn and "1" adds lang=zh-tw; any other or empty value
        // sends no lang parameter.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getApplicationContext()).getLanuageType())) {
            if (SharedPrefsUtil.getInstance(getApplicationContext()).getLanuageType().equals("0")) {//cn
                params.put("lang", "zh-cn");
            } else if (SharedPrefsUtil.getInstance(getApplicationContext()).getLanuageType().equals("1")) {//tw
                params.put("lang", "zh-tw");
            }
        }
        apiClient.updateRequestParams(params);
    }

    protected void toast(String msg) {
        // Any exception while building or showing the toast is swallowed, so a message never
        // breaks the caller.
        try {
            ToastView toast = new ToastView(this, msg);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Null until a bind reply is stored; every finish path after the bind checks it to decide on
     * result 10.
     */
    private String type;

    /**
     * 打开隐私政策页面
     */
    public void onRuleClicked() {
        // PopActivity's static gCurrentFragment is set to a web page fragment showing the policy
        // before the activity starts. Request code 2 gets no handling here beyond the forwarding
        // in onActivityResult.
        PopActivity.gCurrentFragment = WebViewFragment.newInstance(getResources().getString(R.string.text_private), "https://policy.reader.example/privacy-policy.html", "1");

        Intent intent2 = new Intent(getApplicationContext(), PopActivity.class);

        startActivityForResult(intent2, 2);

    }

    /**
     * 链接协议，是否同意
     */
    private void dolaw() {
        // Keeps isLawChecked in step with the toggle. It is called from onCreate after injection,
        // because mLawBtn is null before then.
        mLawBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isLawChecked = true;
                } else {
                    isLawChecked = false;
                }
            }
        });
    }

    Dialog dialog;
    /**
     * Set from the bind reply; it keys the per-user sex stored by the dialog.
     */
    private String userId;

    // 显示选择界面
    private void initSexDialog() {
        // Not cancelable, so the back key cannot close it; the user must pick one of the two rows,
        // and each row finishes the screen.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.fb_choose_sex_dialog);
        dialog.setCancelable(false);
        dialog.show();
        // Width and gravity are applied after show, which stretches the dialog to the full screen
        // width.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        final RelativeLayout rl_girl;
        final RelativeLayout rl_boy;
        rl_girl = dialog.findViewById(R.id.rl_girl);
        rl_boy = dialog.findViewById(R.id.rl_boy);


        rl_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored locally first, so a later login with this id skips the dialog even if the
                // server call fails. Girl maps to sex "0" on the server.
                SharedPrefsUtil.getInstance(FacebookLoginActivity.this).setFbSex(userId, "girl");

                UserUpdateRequest request = new UserUpdateRequest();
                request.user = new UserTable();
                request.user.sex = "0";
                // The dialog closes and the activity finishes right after this request is queued.
                // The callback runs later and, only when status is "1", updates the cached user's
                // sex and posts ReFreshShelfEvent.
                apiClient.doUserUpdate(request, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject jsonObject) {
                        UserUpdateResponse userUpdateResponse = new UserUpdateResponse(jsonObject);

                        if (userUpdateResponse.status.equals("1")) {
                            UserController.getInstance().getUser().sex = userUpdateResponse.data.sex;
                            EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
                        }
                    }
                });
                dialog.dismiss();
                if (type != null) {
                    setResult(10);
                }

                finish();
            }
        });


        rl_boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Boy is stored locally and sent as sex "1"; otherwise this row works the same as
                // the girl row.
                SharedPrefsUtil.getInstance(FacebookLoginActivity.this).setFbSex(userId, "boy");
                UserUpdateRequest request = new UserUpdateRequest();
                request.user = new UserTable();
                request.user.sex = "1";
                apiClient.doUserUpdate(request, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject jsonObject) {
                        UserUpdateResponse userUpdateResponse = new UserUpdateResponse(jsonObject);

                        if (userUpdateResponse.status.equals("1")) {
                            UserController.getInstance().getUser().sex = userUpdateResponse.data.sex;
                            EventBus.getDefault().post(new ReFreshShelfEvent("OK"));
                        }

                    }
                });
                dialog.dismiss();
                if (type != null) {
                    setResult(10);
                }
                finish();
            }
        });
    }
}
