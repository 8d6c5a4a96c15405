/*
 * Robolectric tests of ActivityQuestAchivement as reached from the dashboard: daily quests on
 * btn_1, lifetime achievements on btn_2, paid claims and the dashboard flags QUEST_NOTI and
 * ACHIVEMENT_NOTI. winGames writes the same win counters the game keeps, so progress is set up
 * without playing, and the dashboard rechecks its flags after host.away. row, text and button look
 * up a quest row's child views by id name, so they can read only rows the GridView has laid out.
 * Claims return to the dashboard with a message dialog that btn_buy closes.
 */
package com.welritia.twentyeightcardgameoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import app.billing.PrefUtils;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import utils.PreferenceManager;

/** The Quests screen from the dashboard: daily quests and lifetime achievements, their claims and the dashboard's flags. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.LANDSCAPE)
public class QuestTest {

    /** A new user on the dashboard, the first-run tutorial declined. */
    static AppHost newUser() {
        AppHost host = new AppHost().launch().run(9000);
        return host.tap("btn_buy");
    }

    /** What the game stores for each won game (PlayingActivity.showRoundResult). */
    static void winGames(int n) {
        for (int i = 0; i < n; i++) {
            // Each win raises both the lifetime and today's counter; the daily quests follow
            // today's count and the achievements the lifetime one, as the new-day test shows.
            PrefUtils.saveInt(PreferenceManager.prefs, "quest_wongame", PreferenceManager.prefs.getInt("quest_wongame", 0) + 1);
            PrefUtils.saveInt(PreferenceManager.prefs, "quest_won_today", PreferenceManager.prefs.getInt("quest_won_today", 0) + 1);
        }
    }

    static boolean flag(String key) {
        return PreferenceManager.prefs.getBoolean(key, false);
    }

    /** Row i of the quest grid. */
    static View row(AppHost host, int i) {
        // getChildAt counts laid-out children only, so i must be a row on screen.
        return ((GridView) host.find("questdata")).getChildAt(i);
    }

    static String text(View row, String id) {
        // The view id is found from its name through Resources.getIdentifier in the row's package.
        return ((TextView) row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName())))
                .getText().toString();
    }

    static View button(View row, String id) {
        return row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()));
    }

    @Test
    public void wonGamesReachTheDailyTargetAndTheClaimPaysOnce() {
        AppHost host = newUser();
        assertFalse(flag("QUEST_NOTI"));
        // Three wins meet the first daily target, so the dashboard raises QUEST_NOTI but not the
        // achievement flag.
        winGames(3);
        host.away(0);
        assertTrue(flag("QUEST_NOTI"));
        assertFalse(flag("ACHIVEMENT_NOTI"));

        host.tap("da_leaderboard");
        assertTrue(host.front() instanceof ActivityQuestAchivement);
        View win = row(host, 0);
        assertEquals("Win 3 Games", text(win, "taskname"));
        assertEquals("Won 3 Of 3", text(win, "tvcomplete"));
        assertEquals("500", text(win, "chips"));
        assertTrue(button(win, "btnclaim").isEnabled());
        // Row 1's quest isn't finished, so its claim stays disabled.
        assertFalse(button(row(host, 1), "btnclaim").isEnabled());

        long chips = PreferenceManager.getChips();
        button(win, "btnclaim").performClick();
        // The claim pays 500, returns to the dashboard and shows a message; closing it leaves
        // QUEST_NOTI cleared.
        host.run(1500);
        assertEquals(chips + 500, PreferenceManager.getChips());
        assertTrue(host.front() instanceof DashBoard_Screen);
        assertEquals("500 Chips Added", host.text("txt_message"));
        host.tap("btn_buy");
        assertFalse(flag("QUEST_NOTI"));

        // Claimed for today: more wins today don't open it again.
        winGames(3);
        host.tap("da_leaderboard");
        win = row(host, 0);
        // Once claimed for the day, the row reads ALL ARE CLAIMED and both claim buttons stay
        // disabled.
        assertEquals("ALL  ARE  CLAIMED", text(win, "tvcomplete"));
        assertFalse(button(win, "btnclaim").isEnabled());
        assertFalse(button(win, "btnclaim2x").isEnabled());
        assertEquals(chips + 500, PreferenceManager.getChips());
    }

    @Test
    public void doubleClaimOnAnAchievementPlaysTheVideoAndPaysTwice() {
        AppHost host = newUser();
        // Ten lifetime wins complete the first achievement tier.
        winGames(10);
        host.away(0);
        assertTrue(flag("ACHIVEMENT_NOTI"));
        host.tap("da_leaderboard").tap("btn_2");
        View win = row(host, 0);
        assertEquals("Won 10 Of 10", text(win, "tvcomplete"));
        assertEquals("1,000", text(win, "chips"));

        long chips = PreferenceManager.getChips();
        // The 2x claim plays the video and pays double: 1,000 becomes 2,000.
        button(win, "btnclaim2x").performClick();
        host.run(1500);
        assertEquals(chips + 2000, PreferenceManager.getChips());
        assertTrue(host.front() instanceof DashBoard_Screen);
        assertEquals("2,000 Chips Added", host.text("txt_message"));
        host.tap("btn_buy");
        assertFalse(flag("ACHIVEMENT_NOTI"));

        // The next tier: 50 wins for 5,000.
        host.tap("da_leaderboard").tap("btn_2");
        win = row(host, 0);
        assertEquals("Won 10 Of 50", text(win, "tvcomplete"));
        assertEquals("5,000", text(win, "chips"));
        assertFalse(button(win, "btnclaim").isEnabled());
    }

    @Test
    public void openedWithoutTheQuestExtraTheAchievementsTabIsSelected() {
        AppHost host = new AppHost();
        // Without the quest extra the achievements tab opens, its own button disabled as the
        // selected tab.
        host.start(ActivityQuestAchivement.class, new Intent());
        assertEquals("Won 0 Of 10", text(row(host, 0), "tvcomplete"));
        assertFalse(host.find("btn_2").isEnabled());
        host.tap("btn_1");
        assertEquals("Win 3 Games", text(row(host, 0), "taskname"));
    }

    @Test
    public void unfinishedTasksCannotBeClaimed() {
        AppHost host = newUser();
        winGames(2);
        // The remove-ads purchase is stored, yet with two wins neither flag goes up.
        PreferenceManager.setRemoveAdPurchased();
        host.away(0);
        assertFalse(flag("QUEST_NOTI"));
        assertFalse(flag("ACHIVEMENT_NOTI"));

        host.tap("da_leaderboard");
        assertEquals("Won 2 Of 3", text(row(host, 0), "tvcomplete"));
        for (int i = 0; i < 3; i++) {
            assertFalse(button(row(host, i), "btnclaim").isEnabled());
            assertFalse(button(row(host, i), "btnclaim2x").isEnabled());
        }
        // Achievements: the ads purchase alone doesn't open its reward.
        host.tap("btn_2");
        assertEquals("Won 2 Of 10", text(row(host, 0), "tvcomplete"));
        assertEquals("Remove Ads", text(row(host, 3), "taskname"));
        for (int i = 0; i < 4; i++) {
            assertFalse(button(row(host, i), "btnclaim").isEnabled());
        }

        // Nor does the store's restore, which books the remove-ads achievement as claimed.
        host.tap("close").tap("txt_chips").tap("btn_buy");
        // The sixth chip shop entry runs the restore; performClick returns true because a click
        // listener ran.
        assertTrue(((GridView) host.find("chips_list")).getChildAt(5).findViewById(R.id.price).performClick());
        host.run(1500).tap("btn_buy").tap("close");
        assertTrue(host.front() instanceof DashBoard_Screen);
        host.tap("da_leaderboard").tap("btn_2");
        // The restore books row 3 as claimed, so it has nothing to claim and the achievement flag
        // stays down.
        assertEquals("ALL  ARE  CLAIMED", text(row(host, 3), "tvcomplete"));
        assertFalse(button(row(host, 3), "btnclaim").isEnabled());
        assertFalse(flag("ACHIVEMENT_NOTI"));
    }

    @Test
    public void dailyCountersStartAgainOnANewDay() {
        AppHost host = newUser();
        winGames(3);
        host.tap("da_leaderboard");
        button(row(host, 0), "btnclaim").performClick();
        host.run(1500);
        host.tap("btn_buy");

        // The next day: the dashboard opens afresh (its daily bonus already taken).
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // A day of month other than today, 2 on the 1st, makes the relaunch count as a new day.
        PreferenceManager.prefs.edit().putInt("DATE", today == 1 ? 2 : today - 1).commit();
        host.front().finish();
        // Finishing the dashboard and launching again makes it open afresh, as on the next day.
        host.run(100).launch().run(9000);
        assertTrue(host.front() instanceof DashBoard_Screen);
        host.tap("da_leaderboard");
        View win = row(host, 0);
        assertEquals("Won 0 Of 3", text(win, "tvcomplete"));
        assertFalse(button(win, "btnclaim").isEnabled());

        winGames(3);
        // Finishing the quest screen returns to the dashboard, and reopening it builds the grid
        // from the new counters.
        host.front().finish();
        host.run(100).tap("da_leaderboard");
        assertTrue(button(row(host, 0), "btnclaim").isEnabled());
        // The lifetime count keeps all six wins.
        host.tap("btn_2");
        // Three wins before the new day and three after give 6 lifetime wins.
        assertEquals("Won 6 Of 10", text(row(host, 0), "tvcomplete"));
    }
}
