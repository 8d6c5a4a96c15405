/*
 * Robolectric tests of the app's notifications: the daily reminder alarm, pushes delivered to
 * MyFirebaseMessagingService, and the token it stores. posted and cancelAll read and clear the
 * shadow NotificationManager, push packs key and value strings into the service's start intent,
 * and count reads the stored number of reminders sent, -1 when none is stored. The tests start
 * from DashboardTest.newUser, which leaves the reminder alarm scheduled and the dashboard in
 * front.
 */
package com.welritia.twentyeightcardgameoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import utils.MyFirebaseMessagingService;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.LANDSCAPE)
public class NotifyTest {

    static List<Notification> posted(AppHost host) {
        return shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static void cancelAll(AppHost host) {
        ((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /** A push as the messaging service delivers it: its data are the extras the service is started with. */
    static AppHost push(AppHost host, String... data) throws Exception {
        Intent intent = new Intent(host.app, MyFirebaseMessagingService.class);
        // data must have an even length: i steps by two and reads data[i + 1] as the value for
        // data[i].
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        return host.startService(intent);
    }

    static int count() {
        return PreferenceManager.prefs.getInt("daily_noti_count", -1);
    }

    @Test
    public void dailyReminderOnlyOnADayNotOpenedWhileClosedAndThreeTimesAtMost() throws Exception {
        AppHost host = DashboardTest.newUser();
        AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm is the reminder; sending its PendingIntent by hand stands for
        // each day's trigger.
        PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;

        // Opened today: nothing.
        alarm.send();
        host.run(100);
        assertEquals(0, posted(host).size());
        // Not opened today (the alarm of a later day), but the app is in front: nothing.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Any day of month other than today works; on the 1st, 2 is used because today - 1 would
        // be 0.
        PreferenceManager.prefs.edit().putInt("DATE", today == 1 ? 2 : today - 1).commit();
        alarm.send();
        host.run(100);
        assertEquals(0, posted(host).size());
        assertEquals(0, count());

        // Only with the app closed does the alarm post the reminder and raise the count.
        host.close();
        alarm.send();
        host.run(100);
        assertEquals(1, posted(host).size());
        Notification reminder = posted(host).get(0);
        assertEquals(host.app.getString(R.string.daily_noti), reminder.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, count());
        alarm.send();
        alarm.send();
        host.run(100);
        assertEquals(3, count());
        // After three reminders a fourth send posts nothing even with the earlier one cleared, and
        // the count stays at 3.
        cancelAll(host);
        alarm.send();
        host.run(100);
        assertEquals(0, posted(host).size());
        assertEquals(3, count());

        // Tapping the reminder starts the app at LoginActivity.
        host.tap(reminder);
        assertTrue(host.front() instanceof LoginActivity);
    }

    @Test
    public void giveChipsCreditsOnceAndRefreshesTheDashboard() throws Exception {
        AppHost host = DashboardTest.newUser();
        long chips = PreferenceManager.getChips();

        push(host, "title", "Gift", "message", "500 chips for you", "action", "give_chips", "Chips", "500");
        assertEquals(chips + 500, PreferenceManager.getChips());
        // The credited amount also shows at once on the open dashboard, in the app's number
        // format.
        assertEquals(PreferenceManager.formatAmount(chips + 500), host.text("txt_chips"));
        assertEquals(1, posted(host).size());
        // No amount, none, a negative one or another action: no credit.
        push(host, "action", "give_chips");
        push(host, "action", "give_chips", "Chips", "0");
        push(host, "action", "give_chips", "Chips", "-500");
        push(host, "action", "other", "Chips", "500");
        assertEquals(chips + 500, PreferenceManager.getChips());
    }

    @Test
    public void plainMessagePostsANotificationThatOpensTheApp() throws Exception {
        AppHost host = DashboardTest.newUser();
        long chips = PreferenceManager.getChips();

        push(host, "title", "Hello", "message", "Come and play");
        assertEquals(chips, PreferenceManager.getChips());
        Notification n = posted(host).get(0);
        assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come and play", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapped while the dashboard is open: the notification goes, the screen stays.
        host.tap(n);
        assertEquals(0, posted(host).size());
        assertTrue(host.front() instanceof DashBoard_Screen);

        push(host, "title", "Hello", "message", "Come and play");
        // With the app closed, tapping the same kind of notification opens LoginActivity instead
        // and still removes it.
        host.close();
        host.tap(posted(host).get(0));
        assertEquals(0, posted(host).size());
        assertTrue(host.front() instanceof LoginActivity);
    }

    @Test
    public void newTokenIsKeptForTheLogin() {
        // The service is created directly and handed a token; no push or running app is needed for
        // it to store the value.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        assertEquals("token-1", PreferenceManager.prefs.getString("fcm_token", ""));
    }
}
