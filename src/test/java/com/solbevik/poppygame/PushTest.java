/*
 * Feeds MyFirebaseMessagingService two data messages built from one Bundle. The first carries only
 * a sender and must post nothing. The second adds title and body keys and must post one
 * notification whose title, text and tap intent to SplashActivity match.
 */
package com.solbevik.poppygame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.solbevik.poppygame.activity.SplashActivity;
import com.solbevik.poppygame.customAd.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends AppTestBase {

    @Test
    public void aMessageWithANotificationShowsOneThatOpensTheSplash() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle data = new Bundle();
        data.putString("from", "sender");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, shadowOf(manager).size());

        // The same Bundle is reused, so the second message still carries from plus the new keys.
        // Index 0 holds its notification because the first message posted none.
        data.putString("title", "New wallpapers");
        data.putString("body", "Come and see");
        service.onMessageReceived(new RemoteMessage(data));
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New wallpapers", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come and see", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
