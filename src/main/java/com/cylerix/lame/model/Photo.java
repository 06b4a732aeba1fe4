/*
 * Holds one photo URL, built directly with the String constructor or decoded by Gson. There is no
 * @SerializedName, so the JSON key is exactly photoUrl.
 */
package com.cylerix.lame.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class Photo {

    private String photoUrl;

    /**
     * Leaves photoUrl null; Gson can also use this constructor when decoding.
     */
    public Photo() {
    }

    public Photo(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static ArrayList<Photo> deserializeList(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<Photo>>() {
        }.getType());
    }

    public static Photo deserialize(String json) {
        return new Gson().fromJson(json, Photo.class);
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
