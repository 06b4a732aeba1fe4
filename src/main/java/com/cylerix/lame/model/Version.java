/*
 * Holds one app version record read from JSON by Gson, with keys taken from each field's
 * @SerializedName; toJson and deserialize each build their own Gson.
 */
package com.cylerix.lame.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Version {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("version_code")
    @Expose
    private int versionCode;
    @SerializedName("version_name")
    @Expose
    private String versionName;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * isOptional is false whenever the key is missing.
     */
    @SerializedName("is_optional")
    @Expose
    private boolean isOptional;

    /**
     * Serialize
     */
    public String toJson() {
        // A default Gson ignores @Expose, and a null versionName or type is left out of the
        // output.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Deserialize
     */
    public static Version deserialize(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Version.class);
    }

    public int getId() {
        return id;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getType() {
        return type;
    }

    public boolean isOptional() {
        return isOptional;
    }

}
