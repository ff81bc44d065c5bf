/*
 * Stand-in for the sign-in SDK (not the real library): the callback a sign-in answers through.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
