/*
 * Stand-in for the sign-in SDK (not the real library). The real manager routes the result of the
 * sign-in screen to the registered callback; the stand-in has no such screen (LoginManager answers
 * by itself), so onActivityResult has nothing to route.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
