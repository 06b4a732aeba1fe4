/*
 * Maps one user profile to and from JSON with Gson, where each field's JSON key comes from its
 * @SerializedName and not from the field name. toJson and deserialize convert one object, and
 * deserializeList converts a JSON array into an ArrayList of users. Each of the three builds a
 * fresh Gson, so no converter state is shared between calls. Setters return the same instance so
 * calls can be chained. The isSelect flag travels with the object in memory as well as through
 * toJson, even though it has no JSON annotations.
 */
package com.cylerix.lame.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class User {
    /**
     * Id stays 0 when the key is absent, so a zero id cannot be told apart from a missing one.
     */
    @SerializedName("id")
    @Expose
    private int Id;
    @SerializedName("facebook_id")
    @Expose
    private String FacebookId;
    @SerializedName("facebook_token")
    @Expose
    private String FacebookToken;
    @SerializedName("full_name")
    @Expose
    private String FullName;
    @SerializedName("profile_picture")
    @Expose
    private String ProfilePicture;
    @SerializedName("ic_no")
    @Expose
    private String IcNo;
    @SerializedName("date_of_birth")
    @Expose
    private String DateOfBirth;
    @SerializedName("gender")
    @Expose
    private String Gender;
    @SerializedName("race")
    @Expose
    private String Race;
    @SerializedName("nationality")
    @Expose
    private String Nationality;
    @SerializedName("contact_number")
    @Expose
    private String ContactNumber;
    @SerializedName("email")
    @Expose
    private String Email;
    @SerializedName("address")
    @Expose
    private String Address;
    /**
     * StateId, Postcode, Weight and Height are primitives, so an absent key leaves them at 0
     * rather than null.
     */
    @SerializedName("state_id")
    @Expose
    private int StateId;
    @SerializedName("postcode")
    @Expose
    private int Postcode;
    @SerializedName("weight")
    @Expose
    private int Weight;
    @SerializedName("height")
    @Expose
    private int Height;
    @SerializedName("vital_statistic")
    @Expose
    private String VitalStatistic;
    @SerializedName("hair_length")
    @Expose
    private String HairLength;
    @SerializedName("hair_color")
    @Expose
    private String HairColor;
    /**
     * Tattoo and Braces, like IsEmployer further down, are primitive booleans and read as false
     * when their key is absent.
     */
    @SerializedName("tattoo")
    @Expose
    private boolean Tattoo;
    @SerializedName("braces")
    @Expose
    private boolean Braces;
    @SerializedName("shirt_size")
    @Expose
    private String ShirtSize;
    @SerializedName("dress_size")
    @Expose
    private String DressSize;
    @SerializedName("transportation_method")
    @Expose
    private String TransportationMethod;
    @SerializedName("emergency_contact")
    @Expose
    private String EmergencyContact;
    @SerializedName("facebook_link")
    @Expose
    private String FacebookLink;
    @SerializedName("instagram_link")
    @Expose
    private String InstagramLink;
    @SerializedName("freelance_experience")
    @Expose
    private String FreelanceExperience;
    @SerializedName("about_me")
    @Expose
    private String AboutMe;
    @SerializedName("preferred_location")
    @Expose
    private String PreferredLocation;
    @SerializedName("is_employer")
    @Expose
    private boolean IsEmployer;
    @SerializedName("status")
    @Expose
    private String Status;
    /**
     * State is a nested object read from the key state and is kept apart from StateId; setting one
     * never changes the other.
     */
    @SerializedName("state")
    @Expose
    private Constant State;
    /**
     * company has a getter but no setter, so it is only filled in through deserialization.
     */
    @SerializedName("company")
    @Expose
    private Company company;

    private boolean isSelect = false;

    /**
     * Serialize
     */
    public String toJson() {
        // A default Gson ignores @Expose and leaves null fields out of the output, so unset String
        // fields produce no key at all, while the int and boolean fields always appear.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Deserialize
     */
    public static User deserialize(String json) {
        Gson gson = new Gson();
        // Unknown keys are ignored and missing keys keep their default values; malformed JSON
        // makes Gson throw instead of returning a partial User.
        return gson.fromJson(json, User.class);
    }

    /**
     * Deserialize a list
     */
    public static ArrayList<User> deserializeList(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the ArrayList<User> generic type at runtime, so
        // Gson builds User elements rather than generic maps.
        Type collectionType = new TypeToken<ArrayList<User>>() {
        }.getType();
        // The input must be a JSON array; each element is mapped with the same key rules as
        // deserialize.
        return gson.fromJson(json, collectionType);
    }

    public int getId() {
        return Id;
    }

    public String getFacebookId() {
        return FacebookId;
    }

    public String getFacebookToken() {
        return FacebookToken;
    }

    public String getFullName() {
        // Only this getter turns null into an empty string; every other String getter can return
        // null when the key was missing.
        return null == FullName ? "" : FullName;
    }

    public String getProfilePicture() {
        return ProfilePicture;
    }

    public String getIcNo() {
        return IcNo;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public String getGender() {
        return Gender;
    }

    public String getRace() {
        return Race;
    }

    public String getNationality() {
        return Nationality;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public String getEmail() {
        return Email;
    }

    public String getAddress() {
        return Address;
    }

    public int getStateId() {
        return StateId;
    }

    public int getPostcode() {
        return Postcode;
    }

    public int getWeight() {
        return Weight;
    }

    public int getHeight() {
        return Height;
    }

    public String getVitalStatistic() {
        return VitalStatistic;
    }

    public String getHairLength() {
        return HairLength;
    }

    public String getHairColor() {
        return HairColor;
    }

    public boolean isTattoo() {
        return Tattoo;
    }

    public boolean isBraces() {
        return Braces;
    }

    public String getShirtSize() {
        return ShirtSize;
    }

    public String getDressSize() {
        return DressSize;
    }

    public String getTransportationMethod() {
        return TransportationMethod;
    }

    public String getFacebookLink() {
        return FacebookLink;
    }

    public String getInstagramLink() {
        return InstagramLink;
    }

    public String getEmergencyContact() {
        return EmergencyContact;
    }

    public String getFreelanceExperience() {
        return FreelanceExperience;
    }

    public String getAboutMe() {
        return AboutMe;
    }

    public String getPreferredLocation() {
        return PreferredLocation;
    }

    public boolean isEmployer() {
        return IsEmployer;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * Returns this so several setters can be chained on one User before it is serialized.
     */
    public User setId(int id) {
        this.Id = id;
        return this;
    }

    public User setFacebookId(String facebookId) {
        this.FacebookId = facebookId;
        return this;
    }

    public User setFacebookToken(String facebookToken) {
        this.FacebookToken = facebookToken;
        return this;
    }

    public User setFullName(String fullName) {
        this.FullName = fullName;
        return this;
    }

    public User setProfilePicture(String profilePicture) {
        this.ProfilePicture = profilePicture;
        return this;
    }

    public User setIcNo(String icNo) {
        this.IcNo = icNo;
        return this;
    }

    public User setDateOfBirth(String dateOfBirth) {
        this.DateOfBirth = dateOfBirth;
        return this;
    }

    public User setGender(String gender) {
        this.Gender = gender;
        return this;
    }

    public User setRace(String race) {
        this.Race = race;
        return this;
    }

    public User setNationality(String nationality) {
        this.Nationality = nationality;
        return this;
    }

    public User setContactNumber(String contactNumber) {
        this.ContactNumber = contactNumber;
        return this;
    }

    public User setEmail(String email) {
        this.Email = email;
        return this;
    }

    public User setAddress(String address) {
        this.Address = address;
        return this;
    }

    public User setStateId(int stateId) {
        this.StateId = stateId;
        return this;
    }

    public User setPostcode(int postcode) {
        this.Postcode = postcode;
        return this;
    }

    public User setWeight(int weight) {
        this.Weight = weight;
        return this;
    }

    public User setHeight(int height) {
        this.Height = height;
        return this;
    }

    public User setVitalStatistic(String vitalStatistic) {
        this.VitalStatistic = vitalStatistic;
        return this;
    }

    public User setHairLength(String hairLength) {
        this.HairLength = hairLength;
        return this;
    }

    public User setHairColor(String hairColor) {
        this.HairColor = hairColor;
        return this;
    }

    public User setTattoo(boolean tattoo) {
        this.Tattoo = tattoo;
        return this;
    }

    public User setBraces(boolean braces) {
        this.Braces = braces;
        return this;
    }

    public User setShirtSize(String shirtSize) {
        this.ShirtSize = shirtSize;
        return this;
    }

    public User setDressSize(String dressSize) {
        this.DressSize = dressSize;
        return this;
    }

    public User setTransportationMethod(String transportationMethod) {
        this.TransportationMethod = transportationMethod;
        return this;
    }

    public User setFacebookLink(String facebookLink) {
        this.FacebookLink = facebookLink;
        return this;
    }

    public User setInstagramLink(String instagramLink) {
        this.InstagramLink = instagramLink;
        return this;
    }

    public User setEmergencyContact(String emergencyContact) {
        this.EmergencyContact = emergencyContact;
        return this;
    }

    public User setFreelanceExperience(String freelanceExperience) {
        this.FreelanceExperience = freelanceExperience;
        return this;
    }

    public User setAboutMe(String aboutMe) {
        this.AboutMe = aboutMe;
        return this;
    }

    public User setPreferredLocation(String preferredLocation) {
        this.PreferredLocation = preferredLocation;
        return this;
    }

    public User setEmployer(boolean employer) {
        this.IsEmployer = employer;
        return this;
    }

    public User setStatus(String status) {
        this.Status = status;
        return this;
    }

    public Constant getState() {
        return State;
    }

    /**
     * Replaces only the nested state object; StateId keeps its old value unless setStateId is also
     * called.
     */
    public User setState(Constant state) {
        State = state;
        return this;
    }

    public Company getCompany() {
        return company;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be part of a setter chain.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

}
