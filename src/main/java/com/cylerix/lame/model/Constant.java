/*
 * Holds an id and name pair used for lookup lists such as categories and states. Gson decodes it
 * either singly or as a list.
 */
package com.cylerix.lame.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class Constant {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static Constant deserialize(String json) {
        return new Gson().fromJson(json, Constant.class);
    }

    public static ArrayList<Constant> deserializeList(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<Constant>>() {
        }.getType());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        // An absent name becomes the empty string, so display code never receives null. getId has
        // no such fallback and may return null.
        if (name == null) {
            return "";
        }
        return name;
    }
}
