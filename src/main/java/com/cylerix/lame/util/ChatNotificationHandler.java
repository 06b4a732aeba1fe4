package com.cylerix.lame.util;

import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cylerix.lame.model.Chat;
import com.cylerix.lame.model.UnreadChat;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Keeps the unread chat messages, one UnreadChat with a count per chat room, as JSON in the default
 * SharedPreferences.
 */
public class ChatNotificationHandler {

    private static final String UNREAD_CHAT = "unread_chat";

    /**
     * Counts one more unread message for the chat's room.
     */
    public static synchronized void addUnreadChat(@NonNull Context context, Chat chat) {
        ArrayList<UnreadChat> unreadChats = getUnreadChatList(context);
        UnreadChat found = null;
        for (UnreadChat unreadChat : unreadChats) {
            if (unreadChat.getChatRoomId() == chat.getChatRoomId()) {
                found = unreadChat;
            }
        }
        if (found == null) {
            unreadChats.add(new UnreadChat(chat.getChatRoomId()));
        } else {
            found.setCount(found.getCount() + 1);
        }
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(UNREAD_CHAT, new Gson().toJson(unreadChats))
                .commit();
    }

    /**
     * Returns an empty list when nothing is unread.
     */
    public static synchronized ArrayList<UnreadChat> getUnreadChatList(@NonNull Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(UNREAD_CHAT, "");
        if (!TextUtils.isEmpty(json)) {
            return UnreadChat.deserializeList(json);
        }
        return new ArrayList<>();
    }

    /**
     * Forgets every unread chat and removes the app's notifications.
     */
    public static synchronized void clearUnreadChat(@NonNull Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove(UNREAD_CHAT)
                .commit();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}
