/*
 * Stand-in for the sign-in SDK (not the real library). No sign-in screen and no network: a sign-in
 * answers the registered callback on the main thread, as the real one does once its screen closes.
 * The Java system property signin.stub.result picks the answer:
 *   "success" (default) - onSuccess with the stand-in identity (see com.facebook.Profile),
 *   "cancel"            - onCancel,
 *   "error"             - onError (message from signin.stub.error, default "sign-in failed").
 * logOut forgets the access token; the profile stays readable, so a GraphRequest still running
 * can read the picture of the user who just signed in.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;
    private AccessToken accessToken;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        final String result = System.getProperty("signin.stub.result", "success");
        final Profile profile = Profile.standIn();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if ("cancel".equals(result)) {
                    target.onCancel();
                } else if ("error".equals(result)) {
                    target.onError(new FacebookException(System.getProperty("signin.stub.error", "sign-in failed")));
                } else {
                    accessToken = new AccessToken(profile.getId());
                    Profile.setCurrentProfile(profile);
                    target.onSuccess(new LoginResult(accessToken));
                }
            }
        });
    }

    public void logOut() {
        accessToken = null;
    }
}
