/*
 * Payload classes for chat operations, nested statically in ChatEvent, each filled once through
 * its constructor and read through getters. List results keep the ArrayList reference they were
 * given, so the creator and every reader share one list. Two failure types carry a chatRoomId next
 * to the message, tying the failure to a room, while OnGetUnreadCountFailed carries nothing.
 */
package com.cylerix.lame.event;

import com.cylerix.lame.model.Chat;
import com.cylerix.lame.model.ChatRoom;
import com.cylerix.lame.model.User;

import java.util.ArrayList;

public class ChatEvent {

    /**
     * The skip value is stored unchanged next to the list; nothing here checks it against the list
     * size.
     */
    public static class OnGetUserChatRoom {

        private int skip;
        private ArrayList<ChatRoom> chatRooms;

        public OnGetUserChatRoom(ArrayList<ChatRoom> chatRooms, int skip) {
            this.chatRooms = chatRooms;
            this.skip = skip;
        }

        public ArrayList<ChatRoom> getChatRooms() {
            return chatRooms;
        }

        public int getSkip() {
            return skip;
        }

    }

    public static class OnGetUserChatRoomFailed {

        private String message;

        public OnGetUserChatRoomFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * Returns the chatRoomId and skip along with the chats, so the list can be matched to its room
     * and skip value.
     */
    public static class OnGetChatByChatRoomId {

        private int chatRoomId, skip;
        private ArrayList<Chat> chats;

        public OnGetChatByChatRoomId(ArrayList<Chat> chats, int chatRoomId, int skip) {
            this.chats = chats;
            this.chatRoomId = chatRoomId;
            this.skip = skip;
        }

        public ArrayList<Chat> getChats() {
            return chats;
        }

        public int getChatRoomId() {
            return chatRoomId;
        }

        public int getSkip() {
            return skip;
        }

    }

    public static class OnGetChatByChatRoomIdFailed {

        private int chatRoomId;
        private String message;

        /**
         * Argument order is (message, chatRoomId), the reverse of OnAddChatLogFailed's
         * (chatRoomId, message).
         */
        public OnGetChatByChatRoomIdFailed(String message, int chatRoomId) {
            this.message = message;
            this.chatRoomId = chatRoomId;
        }

        public int getChatRoomId() {
            return chatRoomId;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * OnAddChatLog carries only a message, not the added Chat or a room id.
     */
    public static class OnAddChatLog {

        private String message;

        public OnAddChatLog(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnAddChatLogFailed {

        private int chatRoomId;
        private String message;

        public OnAddChatLogFailed(int chatRoomId, String message) {
            this.chatRoomId = chatRoomId;
            this.message = message;
        }

        public int getChatRoomId() {
            return chatRoomId;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * The users list is kept by reference; an empty or null list passes through unchecked.
     */
    public static class OnGetChatRoomMember {

        private ArrayList<User> users;

        public OnGetChatRoomMember(ArrayList<User> users) {
            this.users = users;
        }

        public ArrayList<User> getUsers() {
            return users;
        }


    }

    public static class OnGetChatRoomMemberFailed {

        private String message;

        public OnGetChatRoomMemberFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnUploadChatRoomPicture {

        private String message;

        public OnUploadChatRoomPicture(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnUploadChatRoomPictureFailed {

        private String message;

        public OnUploadChatRoomPictureFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * Wraps a single Chat; ChatEvent has no failure counterpart for this type.
     */
    public static class OnReceiveNewMessage {

        private Chat chat;

        public OnReceiveNewMessage(Chat chat) {
            this.chat = chat;
        }

        public Chat getChat() {
            return chat;
        }

    }

    /**
     * The count is a plain int with no range check, so zero or a negative value passes through
     * unchanged.
     */
    public static class OnGetUnreadCount {

        private int count;

        public OnGetUnreadCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

    }

    /**
     * No fields: this failure is signalled by type alone, with no message, unlike the other
     * failure types in ChatEvent.
     */
    public static class OnGetUnreadCountFailed {

        public OnGetUnreadCountFailed() {
        }

    }

}
