/*
 * Stand-in for the sign-in SDK (not the real library): the access token that a stand-in sign-in
 * hands back. It only carries the user id of the stand-in identity.
 */
package com.facebook;

public final class AccessToken {

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
