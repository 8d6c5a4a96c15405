/*
 * Posts the daily reminder notification when the broadcast arrives. Intents carrying a "for" extra
 * are ignored. For the rest, the reminder is skipped on a day matching the stored DATE, when this
 * package has a task in front, or once the stored counter is above 2. Each posted reminder raises
 * that counter, and tapping the reminder opens LoginActivity with the reminder text as its msg
 * extra.
 */
package utils;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import app.billing.PrefUtils;

import com.welritia.twentyeightcardgameoffline.LoginActivity;
import com.welritia.twentyeightcardgameoffline.R;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import androidx.core.app.NotificationCompat;

public class NotifyUser extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Day of year runs from 1 to 366, so multiplying the year by 1000 keeps the two parts from
        // overlapping and each calendar day maps to a distinct integer.
        int currentDate = Calendar.getInstance().get(Calendar.YEAR) * 1000 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        Context appContext = context.getApplicationContext();
        String appName = appContext.getResources().getString(R.string.app_name);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Intents that carry a "for" extra pass through with no action.
        if (!intent.hasExtra("for")) {

            // No reminder on a date the dashboard was opened (DATE holds year * 1000 + day of
            // year).
            if (currentDate == PreferenceManager.prefs.getInt("DATE", 0))
                return;

            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // The builder and the channel below share this id, which differs from the channel used
            // for push messages.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "com.welritia.28cardoffline");
            Bitmap icon = BitmapFactory.decodeResource(appContext.getResources(),
                    com.welritia.twentyeightcardgameoffline.R.mipmap.icon);
            builder.setLargeIcon(icon);
            builder.setSmallIcon(com.welritia.twentyeightcardgameoffline.R.mipmap.ic_launcher);
            builder.setSound(soundUri);
            builder.setContentTitle(appName);
            String noti;
            noti = appContext.getResources().getString(com.welritia.twentyeightcardgameoffline.R.string.daily_noti);

            builder.setContentText(noti);
            builder.setAutoCancel(true);

            // Without a manager no channel is created and, further down, nothing is posted; on
            // Android O and later the channel must exist before notify for the reminder to appear.
            if (notificationManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelId = "com.welritia.28cardoffline";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    String description = "28 card Offline";
                    NotificationChannel channel = new NotificationChannel(channelId,description,importance);
                    notificationManager.createNotificationChannel(channel);
                }
            }

            // The stored count passes at 0, 1 and 2 and is raised only here, so at most three
            // reminders are posted unless something lowers the count.
            if (!isAppOnForeground(context.getApplicationContext()) && PreferenceManager.prefs.getInt("daily_noti_count", 0)<=2) {
                Intent loginIntent = new Intent(appContext, LoginActivity.class);
                loginIntent.putExtra("msg", noti);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 0 with the same target makes every reminder resolve to one
                // PendingIntent; below Android M, flags 0 keep an existing one unchanged.
                PendingIntent pIntent = PendingIntent.getActivity(appContext, 0, loginIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?  PendingIntent.FLAG_IMMUTABLE : 0);
                // Set the intent that will fire when the user taps the notification
                builder.setContentIntent(pIntent);
                if (notificationManager != null) {
                    // The fixed id 0 makes each reminder replace the previous one rather than
                    // stack.
                    notificationManager.notify(0, builder.build());
                }

                int daily_noti_count = PreferenceManager.prefs.getInt("daily_noti_count", 0);
                daily_noti_count++;
                // The count rises only after a reminder has been posted, never on the skipped
                // paths.
                PrefUtils.saveInt(PreferenceManager.prefs, "daily_noti_count", daily_noti_count);
            }
        }

    }
    /**
     * Returns true when any running task's top activity belongs to this package, compared
     * case-insensitively; a task with no top activity makes requireNonNull throw.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(Integer.MAX_VALUE);
        boolean is_app_in_background = true;
        for (int i = 0; i < runningTasks.size(); i++) {
            if (Objects.requireNonNull(runningTasks.get(i).topActivity).getPackageName().equalsIgnoreCase(context.getPackageName())) {
                is_app_in_background = false;
                break;
            }
        }
        return !is_app_in_background;
    }
}
