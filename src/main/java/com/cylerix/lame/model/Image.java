/*
 * Wraps a single image URL decoded by Gson. There is no @SerializedName, so the JSON key must be
 * exactly imageUrl, and a missing key leaves getImageUrl returning null.
 */
package com.cylerix.lame.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class Image {

    private String imageUrl;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static Image deserialize(String json) {
        return new Gson().fromJson(json, Image.class);
    }

    public static ArrayList<Image> deserializeList(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<Image>>() {
        }.getType());
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
