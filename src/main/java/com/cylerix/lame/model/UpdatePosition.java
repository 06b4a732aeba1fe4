package com.cylerix.lame.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for editing a position. Unlike Position, longitude and latitude are strings here.
 */
public class UpdatePosition {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("state_id")
    private int stateId;
    @Expose
    @SerializedName("contact_number")
    private String contactNumber;
    /**
     * Stored as given. toJson writes the raw field, so a null coordinate is left out and an empty
     * one is sent as "". Only the getters substitute "0".
     */
    @Expose
    @SerializedName("longitude")
    private String longitude;
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("category_id")
    private int categoryId;
    @Expose
    @SerializedName("salary")
    private double salary;
    @Expose
    @SerializedName("position_start_date")
    private String positionStartDate;
    @Expose
    @SerializedName("position_end_date")
    private String positionEndDate;
    @Expose
    @SerializedName("start_working_time")
    private String startWorkingTime;
    @Expose
    @SerializedName("end_working_time")
    private String endWorkingTime;
    @Expose
    @SerializedName("pax")
    private int pax;
    @Expose
    @SerializedName("remark")
    private String remark;

    public UpdatePosition() {
    }

    /**
     * Null strings are left out of the output, but the int and double fields are always written,
     * so an unset stateId, categoryId or pax goes out as 0.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Returns null for null or empty input.
     */
    public static UpdatePosition deserialize(String json){
        return new Gson().fromJson(json, UpdatePosition.class);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getAddress() {
        return address;
    }

    public int getStateId() {
        return stateId;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so callers never see either. Any other text,
     * numeric or not, is returned unchanged.
     */
    public String getLongitude() {
        return TextUtils.isEmpty(longitude) ? "0" : longitude;
    }

    public String getLatitude() {
        return TextUtils.isEmpty(latitude) ? "0" : latitude;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public double getSalary() {
        return salary;
    }

    public String getPositionStartDate() {
        return positionStartDate;
    }

    public String getPositionEndDate() {
        return positionEndDate;
    }

    public String getStartWorkingTime() {
        return startWorkingTime;
    }

    public String getEndWorkingTime() {
        return endWorkingTime;
    }

    public int getPax() {
        return pax;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Setters return this for chaining. Nothing is checked, so values such as pax or salary are
     * the caller's concern.
     */
    public UpdatePosition setTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdatePosition setDescription(String description) {
        this.description = description;
        return this;
    }

    public UpdatePosition setImage(String image) {
        this.image = image;
        return this;
    }

    public UpdatePosition setAddress(String address) {
        this.address = address;
        return this;
    }

    public UpdatePosition setStateId(int stateId) {
        this.stateId = stateId;
        return this;
    }

    public UpdatePosition setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
        return this;
    }

    public UpdatePosition setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public UpdatePosition setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public UpdatePosition setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public UpdatePosition setSalary(double salary) {
        this.salary = salary;
        return this;
    }

    public UpdatePosition setPositionStartDate(String positionStartDate) {
        this.positionStartDate = positionStartDate;
        return this;
    }

    public UpdatePosition setPositionEndDate(String positionEndDate) {
        this.positionEndDate = positionEndDate;
        return this;
    }

    public UpdatePosition setStartWorkingTime(String startWorkingTime) {
        this.startWorkingTime = startWorkingTime;
        return this;
    }

    public UpdatePosition setEndWorkingTime(String endWorkingTime) {
        this.endWorkingTime = endWorkingTime;
        return this;
    }

    public UpdatePosition setPax(int pax) {
        this.pax = pax;
        return this;
    }

    public UpdatePosition setRemark(String remark) {
        this.remark = remark;
        return this;
    }
}
