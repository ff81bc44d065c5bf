package com.lanlevel.tframework.protocol;

/**
 * The signed-in user's session for this process: the token that ApiClient sends with each request.
 * It starts null (no user) until a login or the stored session sets it.
 */
public class SESSION {

    private static SESSION instance;

    public String token;

    public static synchronized SESSION getInstance() {
        if (instance == null) {
            instance = new SESSION();
        }
        return instance;
    }
}
