/*
 * Models a company profile in both directions: deserialize fills it from a server response, and
 * the chained setters assemble an edited profile for toJson. The state is carried twice, as a
 * nested Constant in State and as a bare id in StateId. Neither setState nor setStateId touches
 * the other field. Numbers default to 0 and strings to null when their key is missing.
 */
package com.cylerix.lame.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Company {

    @Expose
    @SerializedName("id")
    private int Id;

    @Expose
    @SerializedName("user_id")
    private int UserId;

    @Expose
    @SerializedName("name")
    private String Name;

    @Expose
    @SerializedName("contact_office")
    private String ContactOffice;

    @Expose
    @SerializedName("registration_no")
    private String RegistrationNo;

    @Expose
    @SerializedName("address")
    private String Address;

    @Expose
    @SerializedName("state")
    private Constant State;

    /**
     * No getter reads this field, so its value leaves the object only through toJson, under the
     * key state_id.
     */
    @Expose
    @SerializedName("state_id")
    private int StateId;

    @Expose
    @SerializedName("postcode")
    private int Postcode;

    @Expose
    @SerializedName("contact_person")
    private String ContactPerson;

    @Expose
    @SerializedName("contact_number")
    private String ContactNumber;

    @Expose
    @SerializedName("email")
    private String Email;

    @Expose
    @SerializedName("image")
    private String Image;

    /**
     * Longitude and Latitude are doubles that read 0.0 when missing, so a company without
     * coordinates reports the point 0,0 rather than null.
     */
    @Expose
    @SerializedName("longitude")
    private double Longitude;

    @Expose
    @SerializedName("latitude")
    private double Latitude;

    /**
     * getCreditBalance returns 0 both for a zero balance and for a response that omits the key.
     */
    @Expose
    @SerializedName("credit_balance")
    private int CreditBalance;

    @Expose
    @SerializedName("is_verified")
    private boolean IsVerified;

    @Expose
    @SerializedName("status")
    private String Status;

    /**
     * The default Gson drops null fields, so only strings that were set or decoded appear.
     * Primitives such as Postcode and CreditBalance are always written, including 0.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public static Company deserialize(String json) {
        return new Gson().fromJson(json, Company.class);
    }

    public int getId() {
        return Id;
    }

    public int getUserId() {
        return UserId;
    }

    public String getName() {
        return Name;
    }

    public String getContactOffice() {
        return ContactOffice;
    }

    public String getRegistrationNo() {
        return RegistrationNo;
    }

    public String getAddress() {
        return Address;
    }

    public Constant getState() {
        return State;
    }

    public int getPostcode() {
        return Postcode;
    }

    public String getContactPerson() {
        return ContactPerson;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public String getEmail() {
        return Email;
    }

    public String getImage() {
        return Image;
    }

    public double getLongitude() {
        return Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public int getCreditBalance() {
        return CreditBalance;
    }

    public boolean isVerified() {
        return IsVerified;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * Every setter assigns one field and returns this, so an update can be chained, e.g. new
     * Company().setId(5).setName(name).setStateId(2).toJson().
     */
    public Company setId(int id) {
        Id = id;
        return this;
    }

    public Company setUserId(int userId) {
        UserId = userId;
        return this;
    }

    public Company setName(String name) {
        Name = name;
        return this;
    }

    public Company setContactOffice(String contactOffice) {
        ContactOffice = contactOffice;
        return this;
    }

    public Company setRegistrationNo(String registrationNo) {
        RegistrationNo = registrationNo;
        return this;
    }

    public Company setAddress(String address) {
        Address = address;
        return this;
    }

    public Company setState(Constant state) {
        State = state;
        return this;
    }

    public Company setPostcode(int postcode) {
        Postcode = postcode;
        return this;
    }

    public Company setContactPerson(String contactPerson) {
        ContactPerson = contactPerson;
        return this;
    }

    public Company setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
        return this;
    }

    public Company setEmail(String email) {
        Email = email;
        return this;
    }

    public Company setImage(String image) {
        Image = image;
        return this;
    }

    public Company setLongitude(double longitude) {
        Longitude = longitude;
        return this;
    }

    public Company setLatitude(double latitude) {
        Latitude = latitude;
        return this;
    }

    public Company setCreditBalance(int creditBalance) {
        CreditBalance = creditBalance;
        return this;
    }

    /**
     * Although named setVerified, it writes IsVerified, the field read by isVerified and sent as
     * is_verified.
     */
    public Company setVerified(boolean verified) {
        IsVerified = verified;
        return this;
    }

    public Company setStatus(String status) {
        Status = status;
        return this;
    }

    public Company setStateId(int stateId) {
        StateId = stateId;
        return this;
    }
}
