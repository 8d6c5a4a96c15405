/*
 * Tests the dashboard: the screens its menu opens and their intent extras, the stake Play Now
 * picks, its dialogs, the first-run and update prompts, the share quest timer, the new-day reset,
 * and the messages other screens post to DashBoard_Screen.backHandler. Most tests start with
 * newUser, which launches a fresh install and answers the tutorial so the dashboard is in front
 * with no dialog. send posts a Message to the static handler, and the caller then advances the
 * host so the message is handled. Results are read back from PreferenceManager, from the
 * GameDialogs singleton, and from host.external for intents that leave the app.
 */
package com.welritia.twentyeightcardgameoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import app.ui.DashboardExitListener;
import app.ui2.GameDialogs;
import com.android.billingclient.api.SkuDetails;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import utils.NotifyUser;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.LANDSCAPE)
public class DashboardTest {

    /** A new user starts the app and answers the first-run tutorial with "No, I am Expert". */
    static AppHost newUser() {
        // A fresh install shows the Tutorial dialog once the start-up run is over. btn_buy answers
        // No here, and firstRunTutorialYesOpensHelp covers btn_free.
        AppHost host = new AppHost().launch().run(9000);
        assertEquals("Tutorial", host.text("txt_title"));
        return host.tap("btn_buy");
    }

    /** Taps a menu item, checks the screen it opens and goes back to the dashboard. */
    static Intent opens(AppHost host, String id, Class<? extends Activity> screen) {
        host.tap(id);
        Activity front = host.front();
        // The id is passed as the assertion message, so a failure names the menu item.
        assertEquals(id, screen, front.getClass());
        Intent intent = front.getIntent();
        // Finishing the opened screen and running 200 ms brings the dashboard back to the front,
        // which every later call to opens relies on.
        front.finish();
        host.run(200);
        assertTrue(host.front() instanceof DashBoard_Screen);
        return intent;
    }

    static void send(int what, int arg1, Object obj) {
        // Message.obtain sets what, arg1 and obj, leaves arg2 at 0 and targets the static
        // backHandler. Nothing is handled until the caller runs the host.
        Message m = Message.obtain(DashBoard_Screen.backHandler, what, arg1, 0, obj);
        m.sendToTarget();
    }

    @Test
    public void menuOpensEachScreenWithItsExtras() {
        AppHost host = newUser();
        opens(host, "layout_Playon_Table", PlayOnTable.class);
        // Each default passed is the opposite of the expected value, so a missing extra fails the
        // check as well as a wrong one.
        assertFalse(opens(host, "txt_chips", BuyChips.class).getBooleanExtra("IsFromPlaying", true));
        Intent profile = opens(host, "Top_Menu", ProfileScreen.class);
        assertTrue(profile.getBooleanExtra("MyProfile", false));
        assertFalse(profile.getBooleanExtra("FromWhere", true));
        // The balance shown is read again on return.
        PreferenceManager.setChips(777);
        opens(host, "btn_setting", Setting_Screen.class);
        assertEquals("777", host.text("txt_chips"));
        assertTrue(opens(host, "btnhelp", Help.class).getBooleanExtra("isfromhelpclick", false));
        assertTrue(opens(host, "da_leaderboard", ActivityQuestAchivement.class).getBooleanExtra("quest", false));
    }

    @Test
    public void playNowPicksTheStakeByTheBalance() {
        AppHost host = newUser();
        GameDialogs game = GameDialogs.getInstance();

        // At 499 chips no table opens: the dashboard stays in front with Out of Chips, and that
        // dialog is dismissed before the next tap.
        PreferenceManager.setChips(499);
        host.tap("play_now_frame");
        assertTrue(host.front() instanceof DashBoard_Screen);
        assertEquals("Out of Chips", host.text("txt_title"));
        host.dialog().dismiss();

        PreferenceManager.setChips(2499);
        opens(host, "play_now_frame", PlayingActivity.class);
        // minBet and tableName live on the GameDialogs singleton, so they still hold this tap's
        // choice after the table closes.
        assertEquals(500, game.minBet);
        assertEquals("Fish", game.tableName);

        // 20,000 chips cover 2,500 five times but not 5,000.
        PreferenceManager.setChips(20000);
        opens(host, "play_now_frame", PlayingActivity.class);
        assertEquals(2500, game.minBet);
        assertEquals("Talented", game.tableName);
    }

    @Test
    public void dialogsOfTheMenu() {
        AppHost host = newUser();
        DashBoard_Screen dash = (DashBoard_Screen) host.front();

        // Back asks before leaving; "Yes" ends the app (not run here), "No" stays.
        dash.onBackPressed();
        host.run(100);
        assertEquals("Exit Game", host.text("txt_title"));
        assertEquals("Yes", host.text("btn_free"));
        assertTrue(shadowOf(host.find("btn_free")).getOnClickListener() instanceof DashboardExitListener);
        // btn_buy is the No answer: the dialog closes and the dashboard is not finishing.
        host.tap("btn_buy");
        assertNull(host.dialog());
        assertFalse(dash.isFinishing());

        // Rate opens the store page and is remembered, so the rate-us hint stays hidden.
        host.tap("rate_frame");
        // The last entry of host.external is the intent the rate tap sent out of the app.
        Intent store = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("details?id="));
        assertTrue(PreferenceManager.prefs.getBoolean("Rate_Us", false));
        // Count_day 7 is the case where newDayOpensTheBonusAndResetsTheDay sees the hint shown.
        // Here it stays GONE, so the stored Rate_Us flag is what hides it.
        PreferenceManager.prefs.edit().putInt("Count_day", 7).commit();
        send(2049, 0, null);
        host.run(100);
        assertEquals(View.GONE, host.find("txt_rateus").getVisibility());
        // Message 2049 also opens a dialog, which is dismissed so the test ends with none.
        host.dialog().dismiss();
    }

    @Test
    public void aMessageDialogsButtonClosesThatDialog() {
        AppHost host = newUser();
        GameDialogs dialogs = GameDialogs.getInstance();
        dialogs.showMessageDialog(host.front(), "first", "First", true);
        // The first Dialog object is kept here because messageDialog is replaced when the second
        // dialog is shown.
        Dialog first = dialogs.messageDialog;
        dialogs.showMessageDialog(host.front(), "second", "Second", true);
        host.run(100);
        // Clicking the first dialog's own button must close that dialog only, leaving the second
        // one showing its title.
        first.findViewById(R.id.btn_buy).performClick();
        assertFalse(first.isShowing());
        assertEquals("Second", host.text("txt_title"));
        host.tap("btn_buy");
        assertNull(host.dialog());
    }

    @Test
    public void firstRunTutorialYesOpensHelp() {
        // newUser is not used here, so the tutorial is still open, and btn_free is its Yes.
        AppHost host = new AppHost().launch().run(9000);
        host.tap("btn_free");
        assertTrue(host.front() instanceof Help);
        // With a default of true, the check needs the extra to be present and false: Help was
        // opened from the tutorial, not from the help button.
        assertFalse(host.front().getIntent().getBooleanExtra("isfromhelpclick", true));
    }

    @Test
    public void firstRunTutorialNoShowsTheTooltipOnce() {
        AppHost host = newUser();
        assertEquals(View.VISIBLE, host.find("txttooltipanimation").getVisibility());
        // The tooltip hides itself within 5000 ms.
        host.run(5000);
        assertEquals(View.GONE, host.find("txttooltipanimation").getVisibility());

        // The next start shows neither the tutorial nor the tooltip.
        host.front().finish();
        // run(100) lets the finish complete before the second launch, and the preferences written
        // by the first run are still in place for it.
        host.run(100).launch().run(9000);
        assertTrue(host.front() instanceof DashBoard_Screen);
        assertNull(host.dialog());
        assertEquals(View.GONE, host.find("txttooltipanimation").getVisibility());
    }

    @Test
    public void newerStoredVersionAsksForTheUpdate() {
        // FIRST_TIME 1 gets past the tutorial. A stored Version of 99.0 then brings up the
        // optional update dialog, which has a Cancel button.
        PreferenceManager.prefs.edit().putInt("FIRST_TIME", 1).putString("Version", "99.0").commit();
        AppHost host = new AppHost().launch().run(9000);
        assertEquals("Update Available", host.text("txt_title"));
        assertEquals("Cancel", host.text("btn_buy"));
        host.tap("btn_buy");
        assertNull(host.dialog());

        // fdownload 1 turns the prompt into a mandatory one: Cancel is hidden and only btn_free
        // closes it.
        PreferenceManager.prefs.edit().putInt("fdownload", 1).commit();
        host.front().finish();
        host.run(100).launch().run(9000);
        assertEquals("Mandatory Update", host.text("txt_title"));
        assertEquals(View.GONE, host.find("btn_buy").getVisibility());
        host.tap("btn_free");
        assertNull(host.dialog());
    }

    @Test
    public void shareCountsOnlyAfterSevenSecondsAway() {
        AppHost host = newUser();
        GameDialogs game = GameDialogs.getInstance();
        host.realTime = true;

        host.tap("share_frame");
        Intent chooser = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Coming back at once, with away(0), does not count the share.
        host.away(0);
        assertEquals(0, PreferenceManager.prefs.getInt("quest_share", 0));

        // After 5600 ms away the share counts: the total and today's count both go from 0 to 1.
        host.tap("share_frame").away(5600);
        assertEquals(1, PreferenceManager.prefs.getInt("quest_share", 0));
        assertEquals(1, PreferenceManager.prefs.getInt("quest_share_today", 0));
        // Counted: the share timer has stopped.
        int seconds = game.shareSeconds;
        host.run(1200);
        assertEquals(seconds, game.shareSeconds);
    }

    @Test
    public void newDayOpensTheBonusAndResetsTheDay() {
        // yesterday is today minus one, or 2 on the first of the month, so the stored DATE never
        // matches today's day of month and the launch sees a new day.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int yesterday = today == 1 ? 2 : today - 1;
        // Every per-day counter is seeded with a nonzero value so the loop below can see each one
        // reset. Count_day 6 makes this new day the seventh, which the rate-us hint depends on.
        PreferenceManager.prefs.edit().putInt("FIRST_TIME", 1).putInt("DATE", yesterday).putInt("DB_DATE", yesterday)
                .putBoolean("SetDBcollected", true).putInt("Count_day", 6)
                .putInt("quest_won_today", 3).putInt("quest_watchvideo_today", 2).putInt("quest_share_today", 1)
                .putInt("quest_won_calim_today", 1).putInt("quest_video_calim_today", 1)
                .putInt("quest_share_calim_today", 1).putInt("daily_noti_count", 2).commit();
        AppHost host = new AppHost().launch().run(9000);

        assertTrue(host.front() instanceof DailyBonus3);
        for (String key : new String[] {"quest_won_today", "quest_watchvideo_today", "quest_share_today",
                "quest_won_calim_today", "quest_video_calim_today", "quest_share_calim_today", "daily_noti_count"}) {
            // A default of -1 makes a missing key fail as well as a nonzero one.
            assertEquals(key, 0, PreferenceManager.prefs.getInt(key, -1));
        }
        AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm repeats every INTERVAL_DAY, and its PendingIntent targets
        // NotifyUser.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(NotifyUser.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Collecting credits the day's bonus on the dashboard (2049), which also shows the rate-us hint
        // on the seventh day of use.
        host.tap("btncollect").run(1000);
        assertTrue(host.front() instanceof DashBoard_Screen);
        // The balance after the collect is stored as 20100 and shown on the dashboard with a
        // thousands separator.
        assertEquals(20100, PreferenceManager.getChips());
        assertEquals("20,100", host.text("txt_chips"));
        assertEquals(View.VISIBLE, host.find("txt_rateus").getVisibility());
    }

    @Test
    public void handlerMessagesFromOtherScreens() throws Exception {
        AppHost host = newUser();
        DashBoard_Screen dash = (DashBoard_Screen) host.front();

        PreferenceManager.setChips(12345);
        // 8847 makes the dashboard read the stored balance again and show it.
        send(8847, 0, null);
        host.run(100);
        assertEquals("12,345", host.text("txt_chips"));

        // 2052 shows a Claimed dialog that uses obj as the amount in its message.
        send(2052, 0, "500");
        host.run(100);
        assertEquals("Claimed", host.text("txt_title"));
        assertEquals("500 Chips Added", host.text("txt_message"));
        host.tap("btn_buy");
        assertNull(host.dialog());

        send(30083, 0, null);
        host.run(100);
        assertEquals("Out of Chips", host.text("txt_title"));
        host.dialog().dismiss();

        // A day that stored the "Enjoy" date before: 2049 credits the bonus and asks for a rating.
        PreferenceManager.prefs.edit().putInt("Enjoy_Date", 40).commit();
        // arg1 is the amount credited: 12345 + 100 = 12445.
        send(2049, 100, null);
        host.run(100);
        assertEquals(12445, PreferenceManager.getChips());
        assertEquals("Daily Rewards", host.text("txt_title"));
        host.tap("btn_buy");
        assertEquals("Enjoying Game??", host.text("txt_title"));
        host.tap("btn_buy");
        assertTrue(PreferenceManager.prefs.getBoolean("Enjoy", false));
        assertTrue(host.external.get(host.external.size() - 1).getDataString().startsWith("market://"));

        send(9955, 0, null);
        host.run(100);
        assertEquals(View.GONE, host.find("greedyDash").getVisibility());
        assertEquals(View.GONE, host.find("templateDashboard").getVisibility());

        // The SkuDetails is built from JSON and added to the shared store list, so 9956 has a
        // product whose id ends up in feedbackText. The list is cleared afterwards so it holds
        // nothing extra.
        dash.gameConfig.storeSkuDetails.add(new SkuDetails("{\"productId\":\"chips_25000\",\"type\":\"inapp\",\"price\":\"$0.99\"}"));
        send(9956, 0, null);
        host.run(100);
        assertEquals("chips_25000", dash.feedbackText);
        dash.gameConfig.storeSkuDetails.clear();

        dash.gameConfig.totalWon = 700;
        // 30084 opens LosWin_Screen within 1500 ms and passes totalWon as the chips extra.
        send(30084, 0, null);
        host.run(1500);
        assertTrue(host.front() instanceof LosWin_Screen);
        assertEquals(700, host.front().getIntent().getLongExtra("chips", 0));
    }
}
