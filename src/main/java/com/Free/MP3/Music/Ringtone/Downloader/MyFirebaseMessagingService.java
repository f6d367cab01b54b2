/*
 * Turns Firebase Cloud Messaging data messages into a local notification. onMessageReceived reads
 * the title, message and image keys from the data payload and passes them to showNotification.
 * That method fetches the image over HTTP through downloadBitmap, falls back to a bundled
 * drawable, and posts a notification that opens Splash when tapped. Refreshed registration tokens
 * are only logged.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Only messages with a non-empty data map produce a notification. Absent keys arrive as
        // null, and a null image URL makes downloadBitmap return null, so the bundled icon is
        // used.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MainActivity", "Message data payload: " + remoteMessage.getData());
            showNotification(
                    remoteMessage.getData().get("title"),
                    remoteMessage.getData().get("message"),
                    remoteMessage.getData().get("image")
            );
        }

    }

    private void showNotification(String title, String message, String image) {

        Intent intent = new Intent(this, Splash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this intent fire only once. CLEAR_TOP removes activities above an
        // existing Splash instead of stacking a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        String channel_id = "free_ringtone_id";
        String channel_name = "free_ringtone_name";

        // This call blocks on the network; Firebase delivers onMessageReceived off the main
        // thread, so the wait does not freeze the UI.
        Bitmap bitmap = downloadBitmap(image);
        if (bitmap==null){
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon200);
        }

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel_id)
                .setContentTitle(title)
                .setContentText(message)
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap))
                .setSound(soundUri)
                .setSmallIcon(R.drawable.icon200)
                .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one with an id that already exists does not
        // duplicate it, so running this on every message just keeps the channel present.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channel_id, channel_name, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the previous one rather than adding
        // another.
        manager.notify(0, builder.build());
    }

    /**
     * Returns null on any exception, such as a null or malformed URL or a network error. It also
     * returns null when the stream is not a decodable image, because decodeStream returns null
     * then; showNotification treats null as the cue to use the bundled icon.
     */
    public Bitmap downloadBitmap(String url) {
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) imageUrl
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onNewToken(String s) {
        // The token is only logged and is not passed anywhere else by this class.
        Log.e("MainActivity", "Refreshed token: " + s);
    }
}
