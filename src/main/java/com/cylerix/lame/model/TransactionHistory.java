package com.cylerix.lame.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Read-only response model with no setters, so instances come only from deserialize or
 * deserializeList. The amount stays a string, so parse it before doing arithmetic.
 */
public class TransactionHistory {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("user_id")
    private int userId;
    @Expose
    @SerializedName("reference_number")
    private String referenceNumber;
    @Expose
    @SerializedName("trans_id")
    private String transId;
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds: null, a String, a Double or
     * a map.
     */
    @Expose
    @SerializedName("deleted_at")
    private Object deletedAt;
    @Expose
    @SerializedName("sales_order_no")
    private String salesOrderNo;
    /**
     * An int, so a missing or null key reads as 0.
     */
    @Expose
    @SerializedName("payment_transaction_id")
    private int paymentTransactionId;
    @Expose
    @SerializedName("package_name")
    private String packageName;
    @Expose
    @SerializedName("full_name")
    private String fullName;
    @Expose
    @SerializedName("address")
    private String address;

    public TransactionHistory() {
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static TransactionHistory deserialize(String json){
        return new Gson().fromJson(json, TransactionHistory.class);
    }

    /**
     * The TypeToken keeps the element type through erasure; without it the list would hold maps
     * rather than TransactionHistory objects. Returns null for empty input.
     */
    public static ArrayList<TransactionHistory> deserializeList(String json){
        Type type = new TypeToken<ArrayList<TransactionHistory>>(){}.getType();
        return new Gson().fromJson(json, type);
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getTransId() {
        return transId;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public String getSalesOrderNo() {
        return salesOrderNo;
    }

    public int getPaymentTransactionId() {
        return paymentTransactionId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAddress() {
        return address;
    }
}
