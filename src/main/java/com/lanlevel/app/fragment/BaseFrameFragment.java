/*
 * Gives each screen a request client set up in onAttach with the base URL, the session token and a
 * lang parameter taken from the stored language. The client's reply hook closes a showing progress
 * dialog and shows a toast when a request fails. onDestroy cancels that client's requests and
 * closes the dialog, so a subclass only has to create and show myProgressDialog. Other screens
 * open through PopActivity, which receives the fragment in a static field set before the activity
 * starts.
 */
package com.lanlevel.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.userinfo.FacebookLoginActivity;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.quanenor.api.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's screens: its own ApiClient (made on attach, before onCreateView), a progress
 * dialog slot, toasts and the ways to open other screens.
 */
public class BaseFrameFragment extends BackHandledFragment implements View.OnClickListener {

    /**
     * Built anew on each attach; it is null until onAttach has run.
     */
    protected ApiClient apiClient;
    /**
     * Set by subclasses; the base only dismisses it, in afterAjaxPost on failure and in onDestroy.
     */
    protected MyProgressDialog2 myProgressDialog;
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        apiClient = new ApiClient(context, new ApiClient.OnApiClientListener() {
            @Override
            public String getApiUrl() {
                return "https://api-android.novelapp.example/api";
            }

            @Override
            public String getToken() {
                // Read from the session at each call rather than copied at attach.
                return SESSION.getInstance().token;
            }

            @Override
            public void beforeAjaxPost(JSONObject json, String url, boolean success) {
            }

            // A null reply is a network failure; status 0 shows the server's text. Either ends the loading dialog.
            @Override
            public void afterAjaxPost(JSONObject json, String url, boolean success) {
                // A reply can arrive after the fragment has left its activity; then no dialog or
                // toast is touched.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // A status other than 0, such as 1, leaves the dialog showing for the success
                    // listener to close.
                    if ((json == null || json.getInt("status") == 0)
                            && myProgressDialog != null && myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    if (json == null) {
                        toast("网络错误，请检查网络设置");
                    } else if (json.getInt("status") == 0) {
                        toast(json.getString("result"));
                    }
                } catch (JSONException e) {
                    // A reply without an int status ends here before any dismiss, so the dialog
                    // stays up.
                    e.printStackTrace();
                }
            }
        });
        // "0" sends zh-cn and "1" zh-tw, as the activities do
        Map<String, String> params = new HashMap<>();
        String lang = SharedPrefsUtil.getInstance(context).getLanuageType();
        if ("0".equals(lang)) {
            params.put("lang", "zh-cn");
        } else if ("1".equals(lang)) {
            params.put("lang", "zh-tw");
        }
        // A stored value other than "0" or "1" sends no lang parameter.
        apiClient.updateRequestParams(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending replies are dropped so their listeners do not run after destroy.
        if (apiClient != null) {
            apiClient.cancelRequests();
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
    }

    public void toast(String text) {
        // Null or empty text, such as an empty result in a status-0 reply, shows nothing.
        if (getActivity() != null && !TextUtils.isEmpty(text)) {
            ToastView.showMessage(getActivity(), text);
        }
    }

    public void startActivityWithFragment(BackHandledFragment fragment) {
        // The fragment is handed to PopActivity through this static field, so it must be set
        // before startActivity.
        PopActivity.gCurrentFragment = fragment;
        startActivity(new Intent(getActivity(), PopActivity.class));
    }

    public void startActivityWithFragmentFinish(BackHandledFragment fragment) {
        startActivityWithFragment(fragment);
        // The current activity closes right after the new one is requested; getActivity() must not
        // be null here.
        getActivity().finish();
    }

    public void login() {
        Intent intent = new Intent(getActivity(), FacebookLoginActivity.class);
        intent.putExtra("from", "other");
        startActivity(intent);
    }

    /**
     * Does nothing here; a subclass that registers itself as a click listener overrides it.
     */
    @Override
    public void onClick(View v) {
    }
}
