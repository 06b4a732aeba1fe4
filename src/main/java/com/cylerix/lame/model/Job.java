/*
 * Models one job posting with its company id, location and nested Position. Gson fills it through
 * deserialize, the chained setters build or adjust it locally, and toJson writes it out.
 * Coordinates are stored as strings, and only their getters substitute a value when empty.
 */
package com.cylerix.lame.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Job {

    @Expose
    @SerializedName("id")
    private int Id;

    @Expose
    @SerializedName("company_id")
    private int CompanyId;

    @Expose
    @SerializedName("image")
    private String Image;

    @Expose
    @SerializedName("address")
    private String Address;

    @Expose
    @SerializedName("state")
    private Constant State;

    @Expose
    @SerializedName("contact_number")
    private String ContactNumber;

    /**
     * Both coordinates are strings, so the server's text is kept as given rather than parsed here.
     */
    @Expose
    @SerializedName("longitude")
    private String Longitude;

    @Expose
    @SerializedName("latitude")
    private String Latitude;

    @Expose
    @SerializedName("status")
    private String Status;

    @Expose
    @SerializedName("position")
    private Position position;

    /**
     * Writes the raw fields, so the "0" fallback of the coordinate getters does not apply. A null
     * coordinate is omitted by the default Gson, and an empty one is written as an empty string.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public static Job deserialize(String json) {
        return new Gson().fromJson(json, Job.class);
    }

    public int getId() {
        return Id;
    }

    public int getCompanyId() {
        return CompanyId;
    }

    public String getImage() {
        return Image;
    }

    public String getAddress() {
        return Address;
    }

    public Constant getState() {
        return State;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public String getLongitude() {
        // TextUtils.isEmpty treats null and "" alike, so an absent longitude reads as "0", while a
        // value such as "101.7" passes through unchanged.
        if (TextUtils.isEmpty(Longitude)) {
            return "0";
        }
        return Longitude;
    }

    public String getLatitude() {
        // Same fallback as getLongitude, so a job with neither coordinate reports "0" and "0".
        if (TextUtils.isEmpty(Latitude)) {
            return "0";
        }
        return Latitude;
    }

    public String getStatus() {
        return Status;
    }

    public Position getPosition() {
        return position;
    }

    /**
     * Setters return this for chaining and store values as given. A coordinate set to null becomes
     * "0" only when read back.
     */
    public Job setId(int id) {
        Id = id;
        return this;
    }

    public Job setCompanyId(int companyId) {
        CompanyId = companyId;
        return this;
    }

    public Job setImage(String image) {
        Image = image;
        return this;
    }

    public Job setAddress(String address) {
        Address = address;
        return this;
    }

    public Job setState(Constant state) {
        State = state;
        return this;
    }

    public Job setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
        return this;
    }

    public Job setLongitude(String longitude) {
        Longitude = longitude;
        return this;
    }

    public Job setLatitude(String latitude) {
        Latitude = latitude;
        return this;
    }

    public Job setStatus(String status) {
        Status = status;
        return this;
    }

    public Job setPosition(Position position) {
        this.position = position;
        return this;
    }
}
