/*
 * Handles push messages. Each data payload becomes a JSON object and is shown as a high-priority
 * notification. When the payload's action is give_chips, its amount is added to the stored chip
 * balance. That balance is copied to the GameDialogs singleton and announced to whichever
 * dashboard, profile or playing-screen handler is set. New registration tokens are saved in the
 * SharedPreferences that PreferenceManager assigns. Tapping a notification starts the nested
 * NotificationActionService with the notification id; that service cancels the notification and
 * opens the login screen only when the dashboard handler is null.
 */
package utils;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.LoginActivity;
import com.welritia.twentyeightcardgameoffline.PlayingActivity;
import com.welritia.twentyeightcardgameoffline.ProfileScreen;
import com.welritia.twentyeightcardgameoffline.R;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Date;

import org.json.JSONObject;

import app.ui2.GameDialogs;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // A null message.getData() is ignored; otherwise its entries become a JSON object, and a
        // failure skips both the notification and the credit.
        if (message.getData() != null) {
            Log.e("FireBaseMessaging","onMessageReceived: "+message.getData());

            try {
                // The data map holds only strings, so every field, Chips included, arrives as a
                // string and is read back through the opt accessors, which coerce it.
                JSONObject payload = new JSONObject(message.getData());
                // The notification is posted before the action check, so every data message shows
                // one whatever its action, and an exception here also skips the chip credit.
                showNotification(this,payload);

                // optString returns an empty string for a missing action, so messages without one
                // skip the credit instead of throwing.
                if (payload.optString("action").equals("give_chips")){
                    // Missing or unparsable Chips yields 0, and the next check ignores zero or
                    // negative amounts; for example, a stored balance of 20000 plus Chips "500"
                    // commits 20500.
                    long chips = payload.optLong("Chips", 0);
                if (chips > 0) {
                    PreferenceManager.setChips(PreferenceManager.getChips()+chips);
                    // Reads the committed value back, so the singleton's in-memory balance matches
                    // what is stored.
                    GameDialogs.getInstance().chipBalance = PreferenceManager.getChips();
                    // Each static screen handler is sent the empty message 8847 only when it is
                    // non-null, so a screen whose handler is unset gets no message.
                    if (DashBoard_Screen.backHandler!=null)
                        DashBoard_Screen.backHandler.sendEmptyMessage(8847);
                    if (ProfileScreen.profileHandler!=null)
                        ProfileScreen.profileHandler.sendEmptyMessage(8847);
                    Handler playingHandler = PlayingActivity.handler;
                    if (playingHandler != null)
                        playingHandler.sendEmptyMessage(8847);
                }
            }
            } catch (Exception e) {
                // Any failure, from building the JSON to sending the handler messages, is logged
                // and dropped; chips already committed stay committed.
                Log.w("FireBaseMessaging", "onMessageReceived: ",e);
            }
        }
    }

    @Override
    public final void onNewToken(String token) {
        Log.e("FireBaseMessaging", "onNewToken");
        // commit writes synchronously, so the token is on disk before the method returns; this
        // relies on prefs having been assigned in PreferenceManager.onCreate.
        PreferenceManager.prefs.edit().putString("fcm_token", token).commit();
    }

    public final void showNotification(Context context,JSONObject payload) {
        // A missing title or message becomes an empty string, not null.
        String title = payload.optString("title");
        String message = payload.optString("message");
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        // The id matches the channel created below, which is what Android O and later use to route
        // the notification.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.welritia.twentyeightcardgameoffline");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon);
        builder.setLargeIcon(icon);
        // DEFAULT_ALL sets every default bit; with the lights default it also sets
        // FLAG_SHOW_LIGHTS.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentTitle(title);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setContentText(message);
        builder.setAutoCancel(true);
        // On Android O and later the channel's settings govern sound and vibration; the builder's
        // sound and defaults take effect on older versions.
        builder.setSound(soundUri);

        // Creating a channel that already exists does not change its importance or alerts, so
        // repeating this on every message leaves an installed channel as first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String notificationChannelID = "com.welritia.twentyeightcardgameoffline";
            NotificationChannel notificationChannel =
                    new NotificationChannel(notificationChannelID,
                            "28 Cards",
                            NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Gives seconds since the epoch, reduced modulo Integer.MAX_VALUE so the int cast stays
        // non-negative; two messages in the same second get the same id, so the later replaces the
        // earlier.
        int notificationId = (int) ((new Date()).getTime() / 1000L % Integer.MAX_VALUE);
        Intent intent = new Intent(context, NotificationActionService.class);
        // The id travels with the tap so the service can cancel this exact notification; as the
        // request code it gives each notification its own PendingIntent.
        intent.putExtra("id", notificationId);
        // FLAG_IMMUTABLE is used from Android M, where it exists; on older versions the
        // PendingIntent is one-shot and can be sent only once.
        PendingIntent pendingIntent =
                PendingIntent.getService(context,
                        notificationId,
                        intent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                ? PendingIntent.FLAG_IMMUTABLE
                                : PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pendingIntent);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * IntentService runs onHandleIntent on a worker thread, one intent at a time, and stops itself
     * once its queue is empty.
     */
    public static class NotificationActionService extends IntentService {
        public NotificationActionService() {
            super(NotificationActionService.class.getSimpleName());
        }

        @Override
        public final void onHandleIntent(Intent intent) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            // A missing id reads as 0, which cancels only a notification posted with id 0.
            int notificationId = intent.getIntExtra("id", 0);
            notificationManager.cancel(null, notificationId);

            // If DashBoard_Screen is not alive (fully killed)
            if (DashBoard_Screen.backHandler == null) {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                // NEW_TASK is required because a service starts the activity outside any task;
                // CLEAR_TOP finishes activities above an existing LoginActivity.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginIntent);
            }
        }
    }
}
