/*
 * Builds the request body for sign-in and related account calls. A caller sets just the fields a
 * request needs through the chained setters and sends toJson, whose default Gson omits fields left
 * null. The fields cover email login, Facebook login, a password change and a contact number, and
 * getFacebookId is the only getter.
 */
package com.cylerix.lame.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Login {

    @Expose
    @SerializedName("email")
    private String Email;

    @Expose
    @SerializedName("password")
    private String Password;

    @Expose
    @SerializedName("device_token")
    private String DeviceToken;

    @Expose
    @SerializedName("device_type")
    private String DeviceType;

    @Expose
    @SerializedName("profile_picture")
    private String ProfilePicture;

    @Expose
    @SerializedName("full_name")
    private String FullName;

    @Expose
    @SerializedName("facebook_id")
    private String FacebookId;

    @Expose
    @SerializedName("facebook_token")
    private String FacebookToken;

    /**
     * These two keys are camelCase, unlike the snake_case keys around them, and the server
     * receives exactly oldPassword and newPassword as written here.
     */
    @Expose
    @SerializedName("oldPassword")
    private String OldPassword;

    @Expose
    @SerializedName("newPassword")
    private String NewPassword;

    @Expose
    @SerializedName("contact_number")
    private String contactNumber;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static Login deserialize(String json) {
        return new Gson().fromJson(json, Login.class);
    }

    /**
     * Each setter returns this. For example, new
     * Login().setEmail(e).setPassword(p).setDeviceType(t).toJson() yields JSON with only email,
     * password and device_type.
     */
    public Login setEmail(String email) {
        Email = email;
        return this;
    }

    public Login setPassword(String password) {
        Password = password;
        return this;
    }

    public Login setDeviceToken(String deviceToken) {
        DeviceToken = deviceToken;
        return this;
    }

    public Login setDeviceType(String deviceType) {
        DeviceType = deviceType;
        return this;
    }

    public Login setProfilePicture(String profilePicture) {
        ProfilePicture = profilePicture;
        return this;
    }

    public Login setFullName(String fullName) {
        FullName = fullName;
        return this;
    }

    public Login setFacebookId(String facebookId) {
        FacebookId = facebookId;
        return this;
    }

    public Login setFacebookToken(String facebookToken) {
        FacebookToken = facebookToken;
        return this;
    }

    public Login setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
        return this;
    }

    public Login setNewPassword(String newPassword) {
        NewPassword = newPassword;
        return this;
    }

    public Login setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
        return this;
    }

    /**
     * The only read access on this type; it returns null when no Facebook id was set or decoded.
     */
    public String getFacebookId() {
        return FacebookId;
    }
}
