/*
 * Stand-in for the sign-in SDK (not the real library): the profile of the stand-in identity.
 * The identity comes from Java system properties, read at sign-in time:
 *   signin.stub.id       (default "10000001")
 *   signin.stub.name     (default "Reader")
 *   signin.stub.picture  (default "https://avatar.example/<id>/picture"; width and height are added)
 */
package com.facebook;

import android.net.Uri;

public class Profile {

    private static Profile currentProfile;

    private final String id;
    private final String picture;

    public Profile(String id, String picture) {
        this.id = id;
        this.picture = picture;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getId() {
        return id;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse(picture).buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .build();
    }

    static String standInId() {
        return System.getProperty("signin.stub.id", "10000001");
    }

    static String standInName() {
        return System.getProperty("signin.stub.name", "Reader");
    }

    static String standInPicture() {
        return System.getProperty("signin.stub.picture", "https://avatar.example/" + standInId() + "/picture");
    }

    /** The profile of the identity the settings name now. */
    public static Profile standIn() {
        return new Profile(standInId(), standInPicture());
    }
}
