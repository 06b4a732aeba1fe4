package com.cylerix.lame.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class UnreadChat {

    private int ChatRoomId;

    /**
     * Gson bypasses this constructor when deserializing, so Count starts at 1 only here.
     */
    public UnreadChat(int chatRoomId) {
        ChatRoomId = chatRoomId;
        Count = 1;
    }

    public int getChatRoomId() {
        return ChatRoomId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static UnreadChat deserialize(String json){
        return new Gson().fromJson(json, UnreadChat.class);
    }

    public static ArrayList<UnreadChat> deserializeList(String json){
        Type type = new TypeToken<ArrayList<UnreadChat>>(){}.getType();
        return new Gson().fromJson(json, type);
    }

    private int Count;

    public void setCount(int count) {
        Count = count;
    }

    public int getCount() {
        return Count;
    }
}
