/*
 * Robolectric tests of MyFirebaseMessagingService: a data message with a title becomes a
 * notification on the free_ringtone_id channel that opens Splash, an image URL in the message is
 * fetched from a local HTTP server into the big picture, and an empty message posts nothing. JUnit
 * builds a new instance for each test, so the service and the shadow notification manager are
 * fresh every time.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.ByteArrayOutputStream;

import static com.Free.MP3.Music.Ringtone.Downloader.Screens.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void aDataMessagePostsANotificationThatOpensSplash() {
        Bundle data = new Bundle();
        data.putString("title", "New tones");
        data.putString("message", "Listen now");
        // An image value that is not a URL still yields a notification; the assertion below
        // expects a 200-pixel-wide picture in that case.
        data.putString("image", "not a url");
        service.onMessageReceived(new RemoteMessage(data));

        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("free_ringtone_id", notification.getChannelId());
        assertEquals("New tones", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Listen now", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(200, ((Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        assertEquals(Splash.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theMessagesImageIsDownloadedIntoTheNotification() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 30 by 20 PNG, whose width differs from that 200, so the assertion proves the
        // downloaded image was used.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = serve(png.toByteArray());
        try {
            Bundle data = new Bundle();
            data.putString("title", "New tones");
            data.putString("image", "http://localhost:" + server.getAddress().getPort() + "/image.png");
            // The server is stopped right after in finally, so onMessageReceived must have
            // finished its download before it returned.
            service.onMessageReceived(new RemoteMessage(data));
        } finally {
            server.stop(0);
        }
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(30, ((Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
    }

    @Test
    public void anEmptyMessagePostsNothingAndANewTokenIsLogged() {
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        assertEquals(0, notifications.size());

        service.onNewToken("token-1");
        // The new token is looked for in the log under the MainActivity tag.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").get(0).msg.contains("token-1"));
    }
}
