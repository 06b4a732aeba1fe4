// Stand-in for Firebase messaging's FirebaseMessagingService (not served at a support-library
// version). Nothing delivers pushes here: runs call the app's receiver directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
