package com.cylerix.lame.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Position {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("category")
    private Constant category;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("remark")
    private String remark;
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
    /**
     * The is_* flags and status are strings, not booleans, so compare them as text. A missing key
     * leaves them null.
     */
    @Expose
    @SerializedName("is_featured")
    private String isFeatured;
    @Expose
    @SerializedName("is_urgent")
    private String isUrgent;
    @Expose
    @SerializedName("is_bump")
    private String isBump;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Both pax counts are ints, so a missing or null key reads as 0 rather than failing.
     */
    @Expose
    @SerializedName("remain_pax")
    private int remainPax;
    @Expose
    @SerializedName("job")
    private Job job;
    @Expose
    @SerializedName("company")
    private Company company;
    @Expose
    @SerializedName("user_id")
    private int userId;
    @Expose
    @SerializedName("position_id")
    private int positionId;
    /**
     * A Position can nest another one under "position". Gson walks it recursively, so the chain
     * must end in a null.
     */
    @Expose
    @SerializedName("position")
    private Position position;
    @Expose
    @SerializedName("image")
    private String Image;
    @Expose
    @SerializedName("address")
    private String Address;
    @Expose
    @SerializedName("state_id")
    private int StateId;
    @Expose
    @SerializedName("contact_number")
    private String contactNumber;
    @Expose
    @SerializedName("longitude")
    private double longitude;
    @Expose
    @SerializedName("latitude")
    private double latitude;
    @Expose
    @SerializedName("category_id")
    private int categoryId;

    public Position() {
    }

    /**
     * Null fields are left out of the output, while primitives are always written, so an unset id
     * or salary is sent as 0.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Returns null for null or empty input. Malformed JSON or a type mismatch throws
     * JsonSyntaxException.
     */
    public static Position deserialize(String json){
        return new Gson().fromJson(json, Position.class);
    }

    public int getId() {
        return id;
    }

    public Constant getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Only remark is null-safe here; the other string getters can return null.
     */
    public String getRemark() {
        return remark == null ? "" : remark;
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

    public String getIsFeatured() {
        return isFeatured;
    }

    public String getIsUrgent() {
        return isUrgent;
    }

    public String getIsBump() {
        return isBump;
    }

    public String getStatus() {
        return status;
    }

    public int getRemainPax() {
        return remainPax;
    }

    public Job getJob() {
        return job;
    }

    public Company getCompany() {
        return company;
    }

    public int getUserId() {
        return userId;
    }

    public int getPositionId() {
        return positionId;
    }

    public Position getPosition() {
        return position;
    }

    public String getImage() {
        return Image;
    }

    public String getAddress() {
        return Address;
    }

    public int getStateId() {
        return StateId;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Setters return this so that calls can be chained while building an instance.
     */
    public Position setId(int id) {
        this.id = id;
        return this;
    }

    public Position setCategory(Constant category) {
        this.category = category;
        return this;
    }

    public Position setTitle(String title) {
        this.title = title;
        return this;
    }

    public Position setDescription(String description) {
        this.description = description;
        return this;
    }

    public Position setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public Position setSalary(double salary) {
        this.salary = salary;
        return this;
    }

    public Position setPositionStartDate(String positionStartDate) {
        this.positionStartDate = positionStartDate;
        return this;
    }

    public Position setPositionEndDate(String positionEndDate) {
        this.positionEndDate = positionEndDate;
        return this;
    }

    public Position setStartWorkingTime(String startWorkingTime) {
        this.startWorkingTime = startWorkingTime;
        return this;
    }

    public Position setEndWorkingTime(String endWorkingTime) {
        this.endWorkingTime = endWorkingTime;
        return this;
    }

    public Position setPax(int pax) {
        this.pax = pax;
        return this;
    }

    public Position setIsFeatured(String isFeatured) {
        this.isFeatured = isFeatured;
        return this;
    }

    public Position setIsUrgent(String isUrgent) {
        this.isUrgent = isUrgent;
        return this;
    }

    public Position setIsBump(String isBump) {
        this.isBump = isBump;
        return this;
    }

    public Position setStatus(String status) {
        this.status = status;
        return this;
    }

    public Position setRemainPax(int remainPax) {
        this.remainPax = remainPax;
        return this;
    }

    public Position setJob(Job job) {
        this.job = job;
        return this;
    }

    public Position setCompany(Company company) {
        this.company = company;
        return this;
    }

    public Position setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public Position setPositionId(int positionId) {
        this.positionId = positionId;
        return this;
    }

    public Position setPosition(Position position) {
        this.position = position;
        return this;
    }

    public Position setImage(String image) {
        Image = image;
        return this;
    }

    public Position setAddress(String address) {
        Address = address;
        return this;
    }

    public Position setStateId(int stateId) {
        StateId = stateId;
        return this;
    }

    public Position setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
        return this;
    }

    public Position setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public Position setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public Position setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }
}
