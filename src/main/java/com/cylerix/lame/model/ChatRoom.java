/*
 * Describes one chat room in a list. It has no setters, so it is filled only by Gson through
 * deserialize or deserializeList, and the getters return the decoded fields unchanged.
 */
package com.cylerix.lame.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ChatRoom {

    @Expose
    @SerializedName("id")
    private int Id;

    @Expose
    @SerializedName("title")
    private String Title;

    @Expose
    @SerializedName("image")
    private String Image;

    /**
     * Kept as a String rather than a boolean, so getIsNotification returns the server's text as
     * given, or null if absent.
     */
    @Expose
    @SerializedName("is_notification")
    private String IsNotification;

    @Expose
    @SerializedName("position_id")
    private int PositionId;

    @Expose
    @SerializedName("status")
    private String Status;

    @Expose
    @SerializedName("last_message")
    private String LastMessage;

    /**
     * False both when the key is absent and when the server sends false.
     */
    @Expose
    @SerializedName("is_unread")
    private boolean isUnread;

    /**
     * Reads 0 when the key is missing, the same as a room with no days left.
     */
    @Expose
    @SerializedName("remaining_days")
    private int remainingDays;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static ChatRoom deserialize(String json) {
        return new Gson().fromJson(json, ChatRoom.class);
    }

    /**
     * TypeToken carries the ArrayList<ChatRoom> element type to Gson, which cannot see it
     * otherwise after erasure.
     */
    public static ArrayList<ChatRoom> deserializeList(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<ChatRoom>>() {
        }.getType());
    }

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getImage() {
        return Image;
    }

    public String getIsNotification() {
        return IsNotification;
    }

    public int getPositionId() {
        return PositionId;
    }

    public String getStatus() {
        return Status;
    }

    public String getLastMessage() {
        return LastMessage;
    }

    public boolean isUnread() {
        return isUnread;
    }

    public int getRemainingDays() {
        return remainingDays;
    }
}
