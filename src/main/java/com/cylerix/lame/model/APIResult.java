/*
 * Holds one decoded server response. Gson maps each JSON key named in @SerializedName onto a
 * field, and a key missing from the response leaves its field at the Java default of null, 0 or
 * false. deserialize builds an instance from a response body, the getters read it back, and toJson
 * turns it into text again. Only getStatus, getChatRoom and getPosition replace missing values;
 * the other getters return null for absent objects and lists.
 */
package com.cylerix.lame.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class APIResult {

    @Expose
    @SerializedName("message")
    private String Message;

    @Expose
    @SerializedName("status")
    private String Status;

    @Expose
    @SerializedName("is_favourite")
    private boolean isFavourite;

    @Expose
    @SerializedName("remember_token")
    private String RememberToken;

    @Expose
    @SerializedName("is_employer")
    private boolean IsEmployer;

    @Expose
    @SerializedName("user")
    private User User;

    @Expose
    @SerializedName("chatRoom")
    private ArrayList<ChatRoom> chatRoom;

    @Expose
    @SerializedName("chat")
    private ArrayList<Chat> chats;

    @Expose
    @SerializedName("position")
    private ArrayList<Position> position;

    @Expose
    @SerializedName("company")
    private Company company;

    @Expose
    @SerializedName("category")
    private ArrayList<Constant> categoryList;

    @Expose
    @SerializedName("state")
    private ArrayList<Constant> stateList;

    @Expose
    @SerializedName("image")
    private ArrayList<Image> images;

    @Expose
    @SerializedName("action_token")
    private ArrayList<ActionToken> actionTokens;

    @Expose
    @SerializedName("job")
    private ArrayList<Job> jobs;

    @Expose
    @SerializedName("application_status")
    private String applicationStatus;

    /**
     * Primitive fields such as this id read 0 when the key is absent, which looks the same as a
     * real 0.
     */
    @Expose
    @SerializedName("job_id")
    private int jobId;

    @Expose
    @SerializedName("user_id")
    private int userId;

    @Expose
    @SerializedName("tac_code")
    private String tacCode;

    @Expose
    @SerializedName("to_verified")
    private boolean toVerified;

    @Expose
    @SerializedName("version")
    private Version version;

    @Expose
    @SerializedName("new_account")
    private boolean newAccount;

    /**
     * These three lists are null unless the response carries their keys.
     */
    @Expose
    @SerializedName("creditPackage")
    private ArrayList<CreditPackage> creditPackage = null;

    @Expose
    @SerializedName("transaction_history")
    private ArrayList<TransactionHistory> transactionHistory = null;

    @Expose
    @SerializedName("credit_transaction")
    private ArrayList<CreditTransaction> creditTransaction = null;

    @Expose
    @SerializedName("sales_order_id")
    private int salesOrderId;

    @Expose
    @SerializedName("reference_no")
    private String referenceNo;

    @Expose
    @SerializedName("is_payment_validate")
    private boolean isPaymentValidate;

    @Expose
    @SerializedName("contact_number")
    private String contactNo;

    /**
     * The default Gson leaves null fields out of the output, so a round trip drops absent keys
     * instead of writing them as null.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException, and nothing here catches it, so the
     * exception reaches the caller.
     */
    public static APIResult deserialize(String json) {
        return new Gson().fromJson(json, APIResult.class);
    }

    @NonNull
    public String getStatus() {
        // TextUtils.isEmpty covers both null and the empty string. Callers therefore always get a
        // non-null value, as @NonNull promises, and can compare it without a null check.
        if (TextUtils.isEmpty(Status)) {
            return "";
        }
        return Status;
    }

    public String getRememberToken() {
        return RememberToken;
    }

    public boolean isEmployer() {
        return IsEmployer;
    }

    public String getMessage() {
        return Message;
    }

    public User getUser() {
        return User;
    }

    public ArrayList<ChatRoom> getChatRoom() {
        // A missing list yields a fresh empty list that is not stored back, so items added to it
        // are lost. A present list is returned itself, and changes to it show in this object.
        if (chatRoom == null) {
            return new ArrayList<>();
        }
        return chatRoom;
    }

    public ArrayList<Position> getPosition() {
        // Same fallback as getChatRoom: absent positions come back as a new empty list that is not
        // saved.
        if (position == null) {
            return new ArrayList<>();
        }
        return position;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public Company getCompany() {
        return company;
    }

    /**
     * Unlike getChatRoom and getPosition, this getter and the later list getters return null when
     * the key was missing, so callers need their own check.
     */
    public ArrayList<Constant> getStateList() {
        return stateList;
    }

    public ArrayList<Constant> getCategoryList() {
        return categoryList;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public int getJobId() {
        return jobId;
    }

    public ArrayList<ActionToken> getActionTokens() {
        return actionTokens;
    }

    public ArrayList<Chat> getChats() {
        return chats;
    }

    public ArrayList<Job> getJobs() {
        return jobs;
    }

    public Version getVersion() {
        return version;
    }

    public int getUserId() {
        return userId;
    }

    public String getTacCode() {
        return tacCode;
    }

    public boolean isToVerified() {
        return toVerified;
    }

    public boolean isNewAccount() {
        return newAccount;
    }

    public ArrayList<CreditPackage> getCreditPackage() {
        return creditPackage;
    }

    public ArrayList<TransactionHistory> getTransactionHistory() {
        return transactionHistory;
    }

    public ArrayList<CreditTransaction> getCreditTransaction() {
        return creditTransaction;
    }

    public int getSalesOrderId() {
        return salesOrderId;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public boolean isPaymentValidate() {
        return isPaymentValidate;
    }

    public String getContactNo() {
        return contactNo;
    }
}
