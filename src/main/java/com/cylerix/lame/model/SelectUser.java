package com.cylerix.lame.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ids are held as strings, so Gson writes them as JSON strings, unlike the int ids in Position.
 */
public class SelectUser {


    @Expose
    @SerializedName("position_id")
    private String positionId;
    @Expose
    @SerializedName("user_id")
    private String userId;

    public SelectUser(String positionId, String userId) {
        this.positionId = positionId;
        this.userId = userId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
