/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications that open
 * SplashActivity, and logs refreshed registration tokens. onMessageReceived takes the title and
 * body from the notification payload and builds a tap intent. It makes sure the notification
 * channel exists on Android O and above, then posts the notification under one fixed id.
 * onNewToken logs the token and then calls onTokenRefreshed.
 */
package com.solbevik.poppygame.customAd;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import app.ads.AdUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.solbevik.poppygame.R;
import com.solbevik.poppygame.activity.SplashActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Every message logs its sender, but a notification is shown only when getNotification() is non-null.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        AdUtils.log("From: " + remoteMessage.getFrom());

        if (remoteMessage.getNotification() != null) {

            AdUtils.log("Message Notification Body: " + remoteMessage.getNotification().getBody());

            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();

            // Tapping opens SplashActivity. CLEAR_TOP removes the activities above an existing
            // SplashActivity instead of stacking another one.
            Intent i1 = new Intent(this, SplashActivity.class);
            i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this pending intent be sent only once.
            PendingIntent opennotification = PendingIntent.getActivity(this, 0, i1, PendingIntent.FLAG_ONE_SHOT);

            String CHANNEL_ID = "default_channel";
            String CHANNEL_NAME = "Channel human readable title";


            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher_background);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(body);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(alarmSound);
            notificationBuilder.setContentIntent(opennotification);


            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            //Setting up Notification channels for android O and above
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Creating a channel with an id that already exists is accepted, so doing this for
                // every message does no harm.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationManager.createNotificationChannel(channel);
            }

            // Because the id is always 0, each new message replaces the previous notification
            // instead of adding another.
            mNotificationManager.notify(0, notificationBuilder.build());


        }
    }

    @Override
    public void onNewToken(String s) {
        AdUtils.log("Refreshed token: " + s);

        // After the token is logged, control passes to onTokenRefreshed.
        onTokenRefreshed();
    }

    public final void onTokenRefreshed() {
    }
}
