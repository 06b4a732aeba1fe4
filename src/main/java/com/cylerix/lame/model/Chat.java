/*
 * Represents one chat message as exchanged with the server. deserialize and deserializeList read
 * it from JSON, the chained setters let a message be built locally, and toJson writes it back out
 * under the same snake_case keys.
 */
package com.cylerix.lame.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class Chat {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("user_id")
    private int userId;

    @Expose
    @SerializedName("chat_room_id")
    private int chatRoomId;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("user_name")
    private String userName;

    @Expose
    @SerializedName("profile_picture")
    private String profilePicture;

    /**
     * The default Gson omits fields that are still null, so an unset userName or profilePicture is
     * not sent.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<Chat> element type past erasure.
     * Without it Gson would have no element type and would fill the list with maps instead of Chat
     * objects.
     */
    public static ArrayList<Chat> deserializeList(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<Chat>>() {
        }.getType());
    }

    public static Chat deserialize(String json) {
        return new Gson().fromJson(json, Chat.class);
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getChatRoomId() {
        return chatRoomId;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    /**
     * Each setter returns this so calls can be chained, for example new
     * Chat().setChatRoomId(3).setMessage("hi") before toJson.
     */
    public Chat setId(int id) {
        this.id = id;
        return this;
    }

    public Chat setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public Chat setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
        return this;
    }

    public Chat setMessage(String message) {
        this.message = message;
        return this;
    }

    public Chat setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public Chat setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public Chat setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
        return this;
    }
}
