/*
 * Drives the daily bonus screen and the table's timed bonus box, then checks the screen in front,
 * the chip balance and the streak keys in preferences. Each test first seeds the preferences a
 * returning player would have, then starts the app through AppHost and taps views by their id
 * names. launchAfterCollect has to write the streak keys before launch, because which cell the
 * bonus screen offers depends on them. tableWithBonusDue sets the bonus timer on the GameDialogs
 * singleton before the table opens. The leaving test reads totalWon from that same singleton to
 * learn the amount lost.
 */
package com.welritia.twentyeightcardgameoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import app.ui2.GameDialogs;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.LANDSCAPE)
public class BonusTest {

    static SharedPreferences prefs() {
        // Values written to this private file are the ones the later PreferenceManager checks read
        // back, so the streak keys set here decide what the bonus screen offers.
        return RuntimeEnvironment.getApplication().getSharedPreferences("28 card game", Context.MODE_PRIVATE);
    }

    /** Starts the app for a player who has logged in before, so the launch sends no login request. */
    static AppHost launch() {
        // commit() writes synchronously, unlike apply(), so the id is stored before the app starts
        // and reads it.
        prefs().edit().putString("unique_id", "1000001").commit();
        return new AppHost().launch().run(9000);
    }

    /** Stores a daily-bonus streak at day count whose last collect was daysAgo days back, then starts the app. */
    static AppHost launchAfterCollect(int count, int daysAgo) {
        // Calendar.add carries the shift across month and year ends, and both stored fields come
        // from the shifted date. For example, if today is day 100 of the year, daysAgo 2 stores
        // DB_COLLECT_DAY 98.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_YEAR, -daysAgo);
        prefs().edit().putInt("DB_DATE", last.get(Calendar.DAY_OF_MONTH))
                .putInt("DB_COLLECT_DAY", last.get(Calendar.DAY_OF_YEAR)).putInt("DB_COUNT", count).commit();
        return launch();
    }

    @Test
    public void collectOnAContinuedStreakPaysTheNextDayAndCountsIt() {
        // A streak of 3 that was collected yesterday continues. Cell 4 (1000 chips) is therefore
        // today's payout, cell 3 reads Collected, cell 5 reads Tomorrow and later cells are blank.
        AppHost host = launchAfterCollect(3, 1);
        DailyBonus3 bonus = (DailyBonus3) host.front();
        String[] amounts = {"100", "250", "500", "1000", "1500", "2000", "2500"};
        for (int i = 0; i < 7; i++) {
            assertEquals(amounts[i] + " Chips", host.text("tvinnerchip" + (i + 1)));
        }
        assertEquals("Collected", host.text("todaytxt3"));
        assertEquals("Today", host.text("todaytxt4"));
        assertEquals("Tomorrow", host.text("todaytxt5"));
        assertEquals("", host.text("todaytxt6"));
        assertEquals(" 1000", host.text("btncollect"));
        long chips = PreferenceManager.getChips();

        // The collect animation is checked part-way. After 200 ms the burst is drawn. After
        // another 1000 ms the shake has started and the chip button already shows the new balance.
        // After 800 ms more the screen has closed.
        host.realTime = true;
        bonus.collectButton.performClick();
        host.run(200);
        // the particle burst draws over the screen
        View screen = bonus.getWindow().getDecorView();
        // Drawing the decor view into a throwaway bitmap runs the screen's draw code while the
        // burst is on.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        host.run(1000);
        assertTrue(bonus.shakeAnim.hasStarted());
        assertEquals(PreferenceManager.formatAmount(chips + 1000), bonus.chipButton.getText().toString());
        host.run(800);

        assertTrue(bonus.isDestroyed());
        assertTrue(host.front() instanceof DashBoard_Screen);
        assertEquals(chips + 1000, PreferenceManager.getChips());
        // The streak count moves from 3 to 4, and the collect day becomes today's day of year.
        assertEquals(4, PreferenceManager.prefs.getInt("DB_COUNT", 0));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), PreferenceManager.prefs.getInt("DB_COLLECT_DAY", 0));
    }

    @Test
    public void brokenStreakStartsOverAndIsNotOfferedAgainTheSameDay() {
        // A gap of two days breaks the streak, so cell 1 is Today and pays 100 rather than the
        // 1500 of cell 5.
        AppHost host = launchAfterCollect(3, 2);
        assertEquals("Today", host.text("todaytxt1"));
        assertEquals(" 100", host.text("btncollect"));
        long chips = PreferenceManager.getChips();

        host.realTime = true;
        host.tap("btncollect").run(500);
        host.realTime = false;
        assertTrue(host.front() instanceof DashBoard_Screen);
        assertEquals(chips + 100, PreferenceManager.getChips());
        assertEquals(1, PreferenceManager.prefs.getInt("DB_COUNT", 0));

        // Opening the dashboard again on the same day must neither reopen the bonus screen nor pay
        // again: the dashboard stays in front and the balance is unchanged.
        host.start(DashBoard_Screen.class, new Intent());
        host.run(1000);
        assertTrue(host.front() instanceof DashBoard_Screen);
        assertEquals(chips + 100, PreferenceManager.getChips());
    }

    /** Opens the table from the dashboard with the bonus timer one second from its end, and lets it run out. */
    static AppHost tableWithBonusDue() {
        AppHost host = launch();
        host.tap("btn_buy");
        // 1000 ms is left on the timer, and the table then runs for 1000 ms, so the timer reaches
        // zero and isBonusReady is set by the time of the check.
        GameDialogs.getInstance().bonusTimeLeft = 1000;
        host.tap("play_now_frame").run(1000);
        assertTrue(((PlayingActivity) host.front()).isBonusReady);
        return host;
    }

    @Test
    public void magicBoxClosesOrPaysItsClaimOnce() {
        AppHost host = tableWithBonusDue();
        PlayingActivity table = (PlayingActivity) host.front();
        long chips = PreferenceManager.getChips();

        // The first open is closed without collecting. This shows that closing pays nothing and
        // returns to the very same table instance.
        host.tap("frm_timer");
        assertTrue(host.front() instanceof MagicBoxCollector);
        assertEquals("100", host.text("ivCollectBg"));
        host.tap("close_btn_Collect");
        assertSame(table, host.front());
        assertEquals(chips, PreferenceManager.getChips());

        host.tap("frm_timer");
        MagicBoxCollector box = (MagicBoxCollector) host.front();
        host.tap("ivCollectBg").run(1000);

        // After 1000 ms the coin at index 14 has reached endX, and endY shifted by coinOffsetY,
        // before the box closes.
        assertEquals(box.endX, (int) box.coinViews[14].getTranslationX());
        assertEquals(box.endY + box.coinOffsetY, (int) box.coinViews[14].getTranslationY());
        assertTrue(box.isDestroyed());
        assertSame(table, host.front());
        assertEquals(chips + 100, PreferenceManager.getChips());
        // The claim is counted once, the first bonus chip text turns to Collected, and
        // isBonusReady is cleared.
        assertEquals(1, PreferenceManager.getPlayingBonusCollectCount());
        assertEquals("Collected", ((TextView) table.bonusChipTexts[0]).getText().toString());
        assertFalse(table.isBonusReady);
    }

    @Test
    public void leavingATableShowsTheChipsLost() {
        AppHost host = launch();
        host.tap("btn_buy");
        host.find("play_now_frame").performClick();
        // Polls in 50 ms steps until the table has stored a nonzero result in totalWon.
        while (GameDialogs.getInstance().totalWon == 0) {
            host.run(50);
        }
        long lost = GameDialogs.getInstance().totalWon;
        // Back, then the exit icon, then btn_free in the dialog that opens, leaves the table for
        // the result screen.
        host.back().tap("exit_icon").tap("btn_free");

        assertTrue(host.front() instanceof LosWin_Screen);
        assertEquals("You Loss", host.text("txt_title"));
        assertEquals(PreferenceManager.formatAmount(lost), host.text("txt_bet_amount"));
        long chips = PreferenceManager.getChips();
        // Tapping spin_now12 lands on the dashboard with getVideoChips added to the balance read
        // just before the tap.
        host.tap("spin_now12").run(3000);

        assertTrue(host.front() instanceof DashBoard_Screen);
        assertEquals(chips + PreferenceManager.getVideoChips(), PreferenceManager.getChips());
    }
}
