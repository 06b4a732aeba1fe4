/*
 * A Gson model for one paid action on a position and its price in credits, with helpers to turn it
 * into JSON and back, singly or as a list.
 */
package com.cylerix.lame.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * A paid action on a position, such as featuring it, and its price in credits.
 */
public class ActionToken {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("amount")
    private int amount;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static ActionToken deserialize(String json) {
        return new Gson().fromJson(json, ActionToken.class);
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<ActionToken> element type, which
     * erasure would otherwise drop, so Gson builds ActionToken objects rather than maps.
     */
    public static ArrayList<ActionToken> deserializeList(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<ActionToken>>() {
        }.getType());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getAmount() {
        return amount;
    }
}
