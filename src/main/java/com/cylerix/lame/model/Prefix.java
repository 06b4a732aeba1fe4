package com.cylerix.lame.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Prefix {

    @Expose
    @SerializedName("prefix")
    private String prefix;
    @Expose
    @SerializedName("id")
    private int id;

    public Prefix() {
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static Prefix deserialize(String json){
        return new Gson().fromJson(json, Prefix.class);
    }

    /**
     * The TypeToken keeps the element type through erasure. With ArrayList.class the list would
     * hold maps instead of Prefix objects.
     */
    public static ArrayList<Prefix> deserializeList(String json){
        Type type = new TypeToken<ArrayList<Prefix>>(){}.getType();
        return new Gson().fromJson(json, type);
    }

    public int getId() {
        return id;
    }

    /**
     * Never returns null, so callers can use it directly.
     */
    public String getPrefix() {
        return prefix == null ? "" : prefix;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
