package com.cylerix.lame.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.cylerix.lame.R;
import com.cylerix.lame.event.ChatEvent;
import com.cylerix.lame.model.Chat;
import com.cylerix.lame.ui.PushNotificationActivity;
import com.cylerix.lame.util.ChatNotificationHandler;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the pushes. Data keys: "type" ("0"/"1" open the main page, "2" the job "position_id"),
 * "title" and "message" for the notification text, and "chat" (a Chat as JSON) when the push
 * carries a chat message.
 */
public class PushMessagingService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "push";
    private static int lastNotificationId = (int) System.currentTimeMillis();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        // A chat message counts as unread and reaches the open chat screens at once.
        String chatJson = data.get("chat");
        if (!TextUtils.isEmpty(chatJson)) {
            Chat chat = Chat.deserialize(chatJson);
            ChatNotificationHandler.addUnreadChat(this, chat);
            EventBusUtil.post(new ChatEvent.OnReceiveNewMessage(chat));
        }

        // The switch in SettingActivity turns the notifications off, not the messages.
        if (UserHandler.getEnabledNotification(this)) {
            showNotification(data);
        }
    }

    private void showNotification(Map<String, String> data) {
        // PushNotificationActivity reads "type" and "position_id" as strings.
        Intent intent = new Intent(this, PushNotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // Each notification keeps its own extras, so each gets its own id and request code.
        int id = ++lastNotificationId;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = data.get("title");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title)
                .setContentText(data.get("message"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification), NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(id, builder.build());
    }
}
