/*
 * Records one credit movement as decoded from the server, with the company and position ids it
 * refers to. Gson fills the fields through deserialize or deserializeList, and they are read-only
 * after that.
 */
package com.cylerix.lame.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CreditTransaction {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("company_id")
    private int companyId;

    @Expose
    @SerializedName("position_id")
    private int positionId;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Both this amount and type are returned as decoded, with no interpretation. creditAmount
     * reads 0 when missing.
     */
    @Expose
    @SerializedName("credit_amount")
    private int creditAmount;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Timestamps stay as the server's strings, and nothing here parses them.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Typed as Object, so Gson stores whatever JSON the key holds: null when absent or null,
     * otherwise a String, Double, Boolean, List or Map. Callers must check the runtime type.
     */
    @Expose
    @SerializedName("deleted_at")
    private Object deletedAt;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static CreditTransaction deserialize(String json) {
        return new Gson().fromJson(json, CreditTransaction.class);
    }

    public static ArrayList<CreditTransaction> deserializeList(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<CreditTransaction>>() {
        }.getType());
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getPositionId() {
        return positionId;
    }

    public String getDescription() {
        return description;
    }

    public int getCreditAmount() {
        return creditAmount;
    }

    public String getType() {
        return type;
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
}
