package com.cylerix.lame.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Outgoing sign-up payload with setters and toJson only, and no getters or deserialize. Fields
 * left null are omitted from the JSON; is_employer is always written and is false by default.
 */
public class Register {

    @Expose
    @SerializedName("full_name")
    private String fullName;
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("contact_number")
    private String contactNumber;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("is_employer")
    private boolean isEmployer;

    public Register() {
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public Register setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public Register setPassword(String password) {
        this.password = password;
        return this;
    }

    public Register setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
        return this;
    }

    public Register setEmail(String email) {
        this.email = email;
        return this;
    }

    public Register setEmployer(boolean employer) {
        isEmployer = employer;
        return this;
    }
}
