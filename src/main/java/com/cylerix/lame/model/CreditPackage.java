/*
 * Describes one credit package as read from the server. It has no setters, so instances come only
 * from deserialize or deserializeList.
 */
package com.cylerix.lame.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CreditPackage {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("credit")
    private int credit;

    /**
     * The amount is kept as the server's text rather than a number, so getAmount returns it
     * unparsed, or null if absent. By contrast, credit reads 0 when missing.
     */
    @Expose
    @SerializedName("amount")
    private String amount;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static CreditPackage deserialize(String json) {
        return new Gson().fromJson(json, CreditPackage.class);
    }

    public static ArrayList<CreditPackage> deserializeList(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<CreditPackage>>() {
        }.getType());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCredit() {
        return credit;
    }

    public String getAmount() {
        return amount;
    }
}
