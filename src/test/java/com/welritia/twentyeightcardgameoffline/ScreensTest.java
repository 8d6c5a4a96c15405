/*
 * Drives the app's secondary screens under Robolectric in landscape through one AppHost, which
 * starts activities, taps and finds views by their id names, reads dialog texts and reports the
 * front activity. Each test first sets the chip balance or preferences through PreferenceManager,
 * then opens one screen and checks where it leads. The checks cover the screen that follows,
 * whether the old one is finishing, and the GameDialogs singleton fields that a started game
 * reads, such as minBet and tableName. host.external is read as the list of intents the screens
 * send outside the app.
 */
package com.welritia.twentyeightcardgameoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.squareup.picasso.PicassoProvider;
import app.ui2.GameDialogs;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import utils.PreferenceManager;

/** The table picker, the settings, the help pager, and the two screens nothing in this version opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.LANDSCAPE)
public class ScreensTest {
    /**
     * JUnit makes a new test instance for every test method, so each test gets its own host.
     */
    final AppHost host = new AppHost();

    @Before
    public void display() {
        // The display as LoginActivity measures it before any of these screens can open.
        GameDialogs.screenWidth = 1280;
        GameDialogs.screenHeight = 720;
    }

    /**
     * Expert is the fifth of the eight tables, with a stake of 10000, so it needs 5 × 10000 =
     * 50000 chips. With 49999 the Out of Chips dialog appears; with 50000 PlayingActivity opens
     * and the stake and table name are left in GameDialogs.
     */
    @Test
    public void tableOpensTheGameAtItsStakeOnlyWithFiveTimesItsChips() {
        // One chip short of the 50000 that the Expert table needs.
        PreferenceManager.setChips(49999);
        PlayOnTable picker = host.start(PlayOnTable.class, new Intent());
        // The title is checked only after run(1000), by which time it must be visible at full
        // alpha.
        host.run(1000);
        assertEquals(View.VISIBLE, picker.titleText.getVisibility());
        assertEquals(1f, picker.titleText.getAlpha(), 0.01f);
        GridView tables = (GridView) host.find("table_list");
        assertEquals(8, tables.getCount());
        // Index 4 is the fifth table; child views exist only once the grid has been laid out.
        View expert = tables.getChildAt(4);
        assertEquals("Expert", ((TextView) expert.findViewById(R.id.name)).getText().toString());
        assertEquals("10000", ((TextView) expert.findViewById(R.id.value)).getText().toString());

        // This first try taps the select control inside the row; the later try clicks the row
        // itself, so both paths are covered.
        expert.findViewById(R.id.select).performClick();
        host.run(1500);
        assertEquals("Out of Chips", host.text("txt_title"));
        // Closing the dialog must leave the picker in front and open nothing.
        host.tap("btn_buy");
        assertNull(host.dialog());
        assertTrue(host.front() instanceof PlayOnTable);

        // Exactly five times the stake is enough.
        PreferenceManager.setChips(50000);
        tables.getChildAt(4).performClick();
        host.run(1500);
        assertTrue(host.front() instanceof PlayingActivity);
        assertTrue(picker.isFinishing());
        assertEquals(10000, GameDialogs.getInstance().minBet);
        assertEquals("Expert", GameDialogs.getInstance().tableName);
    }

    @Test
    public void closeAndBackLeaveThePicker() {
        PlayOnTable picker = host.start(PlayOnTable.class, new Intent());
        host.run(1100).tap("close");
        assertTrue(picker.isFinishing());

        // A new picker is needed for the back-key path, since the first one is already finishing.
        picker = host.start(PlayOnTable.class, new Intent());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    /**
     * Each toggle writes its preference when tapped, and a newly opened Settings screen must read
     * the stored values back into its texts and drawables.
     */
    @Test
    public void settingsTogglesStayFlippedWhenReopened() {
        host.start(Setting_Screen.class, new Intent());
        host.tap("sound_check").tap("vibrate_check");
        host.find("push_check").performClick();
        host.run(100);
        assertFalse(PreferenceManager.isSoundOn());
        assertFalse(PreferenceManager.isVibrateOn());
        // PUSH_NOTI defaults to true when absent, so false here shows the tap stored it.
        assertFalse(PreferenceManager.prefs.getBoolean("PUSH_NOTI", true));
        host.tap("close");

        // A second Settings instance must show the stored Off state rather than the defaults.
        host.start(Setting_Screen.class, new Intent());
        assertEquals("Sound Off", host.text("sound_text"));
        assertEquals(R.drawable.sound_off, background("sound_check"));
        assertEquals("Vibrate Off", host.text("vibrate_text"));
        assertEquals(R.drawable.vib_off, background("vibrate_check"));
        assertEquals("Notification Off", host.text("push_text"));
        assertEquals(R.drawable.notification_off, background("push_check"));

        // Flipping again must give On, so the toggles work in both directions.
        host.find("push_check").performClick();
        host.tap("sound_check");
        assertTrue(PreferenceManager.prefs.getBoolean("PUSH_NOTI", true));
        assertEquals("Notification On", host.text("push_text"));
        assertTrue(PreferenceManager.isSoundOn());
        assertEquals(R.drawable.sound_on, background("sound_check"));
    }

    /**
     * Feedback and share each send one intent out. Once every network is marked disconnected, both
     * show the No Internet dialog instead and send nothing.
     */
    @Test
    public void settingsFeedbackShareAndHelp() {
        host.start(Setting_Screen.class, new Intent());
        host.tap("icn_feedback").tap("icn_share");
        // Each outgoing intent is a wrapper whose EXTRA_INTENT holds the send intent itself.
        assertEquals(2, host.external.size());
        Intent mail = host.external.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(host.app.getString(R.string.app_name) + " Feedback(Android V : 1.0)",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // A mailto selector narrows the choice to mail apps.
        assertEquals("mailto:", mail.getSelector().getDataString());
        Intent share = host.external.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));

        // Every network that ConnectivityManager reports is set to disconnected through its
        // Robolectric shadow, so the screens find no connection.
        for (NetworkInfo network : ((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        host.tap("icn_share");
        assertEquals("No Internet Available", host.text("txt_title"));
        host.tap("btn_buy");
        assertNull(host.dialog());
        host.tap("icn_feedback");
        assertEquals("No Internet Available", host.text("txt_title"));
        host.tap("btn_buy");
        // Still two, so neither offline tap sent anything.
        assertEquals(2, host.external.size());

        // Kept before the tap, because Help replaces Settings as the front activity.
        Activity settings = host.front();
        host.tap("icn_help");
        assertTrue(host.front() instanceof Help);
        assertTrue(settings.isFinishing());
    }

    /**
     * Pages are changed both with the arrow buttons and by setting the pager directly. The close
     * button is checked last, together with the back key when the screen is opened with
     * FirstLaunch.
     */
    @Test
    public void helpArrowsAndDotsFollowThePage() {
        Help help = host.start(Help.class, new Intent().putExtra("isfromhelpclick", true));
        ViewPager pager = (ViewPager) host.find("activity_help_pager");
        assertEquals(7, pager.getAdapter().getCount());
        assertDots(help, 0);

        host.tap("nextarrow").tap("nextarrow");
        assertEquals(2, pager.getCurrentItem());
        assertDots(help, 2);

        // Jumps straight to the last page; run(500) lets the change settle before the dots are
        // read.
        pager.setCurrentItem(6);
        host.run(500);
        assertDots(help, 6);
        host.tap("previousarrow");
        assertEquals(5, pager.getCurrentItem());
        assertDots(help, 5);

        host.tap("activity_help_closebtn");
        assertTrue(help.isFinishing());

        // When opened with FirstLaunch, the back key is ignored and only the close button leaves.
        help = host.start(Help.class, new Intent().putExtra("FirstLaunch", true));
        help.onBackPressed();
        assertFalse(help.isFinishing());
        host.tap("activity_help_closebtn");
        assertTrue(help.isFinishing());
    }

    /**
     * The play button on the last help page needs 500 chips, which is the stake of the game it
     * starts. With 499 it shows Out of Chips instead.
     */
    @Test
    public void helpPlayStartsAGameAt500OrShowsOutOfChips() {
        PreferenceManager.setChips(499);
        Help help = host.start(Help.class, new Intent().putExtra("isfromhelpclick", true));
        ViewPager pager = (ViewPager) host.find("activity_help_pager");
        // help_play is on the last page (index 6), so the pager is moved there first.
        pager.setCurrentItem(6);
        host.run(500).tap("help_play");
        assertEquals("Out of Chips", host.text("txt_title"));
        host.tap("btn_buy");

        PreferenceManager.setChips(500);
        // The same Help screen is retried with 500 chips once the dialog has been closed.
        host.tap("help_play");
        assertTrue(host.front() instanceof PlayingActivity);
        assertTrue(help.isFinishing());
        assertEquals(500, GameDialogs.getInstance().minBet);
    }

    /**
     * The DATA extra picks the mode. With true, the info block is filled from Boot, Player,
     * Category and Mode and the list is hidden; with false, the 15-row help list is shown and the
     * info block is hidden.
     */
    @Test
    public void helpInfoShowsTableInformationOrTheHelpList() {
        host.start(HelpInfo.class, new Intent().putExtra("DATA", true).putExtra("Boot", 5000)
                .putExtra("Category", "Classic").putExtra("Mode", "Private").putExtra("Deck", 1).putExtra("Player", 4));
        assertEquals("Table Information", host.text("title"));
        // Boot 5000 is shown with a thousands separator.
        assertEquals("5,000", host.text("d1"));
        assertEquals("4", host.text("d3"));
        assertEquals("Classic", host.text("d5"));
        assertEquals("Private", host.text("d6"));
        assertEquals(View.GONE, host.find("list_view").getVisibility());
        Activity info = host.front();
        host.tap("close");
        assertTrue(info.isFinishing());

        host.start(HelpInfo.class, new Intent().putExtra("DATA", false));
        host.run(100);
        assertEquals("Help", host.text("title"));
        ListView list = (ListView) host.find("list_view");
        assertEquals(15, list.getCount());
        // A child count above zero shows that rows were actually laid out, not only counted by the
        // adapter.
        assertTrue(list.getChildCount() > 0);
        assertEquals(View.GONE, host.find("info_linear").getVisibility());
    }

    @Test
    public void moreGamesShowsItsGridAndOpensTheStorePage() {
        // Android creates the image loader's provider (from the manifest) before the app runs; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A local drawable resource URI, so loading the icons needs no network.
        String icon = "android.resource://" + host.app.getPackageName() + "/drawable/restoreimage";
        // url and cid are parallel lists: the icon and the package id for each of the four games.
        host.start(MoreGames.class, new Intent()
                .putStringArrayListExtra("url", new ArrayList<>(Arrays.asList(icon, icon, icon, icon)))
                .putStringArrayListExtra("cid", new ArrayList<>(Arrays.asList("a.one", "b.two", "c.three", "d.four"))));
        host.run(500);
        RecyclerView grid = (RecyclerView) host.find("recycler");
        assertEquals(4, grid.getChildCount());
        // The fourth icon is on a lower row than the third, so the four do not fit on one row.
        assertTrue(grid.getChildAt(3).getTop() > grid.getChildAt(2).getTop());

        // The second icon belongs to package b.two, so its store page must open for that id.
        grid.getChildAt(1).findViewById(R.id.img_app).performClick();
        host.run(100);
        assertEquals("market://details?id=b.two", host.external.get(0).getDataString());
        Activity more = host.front();
        host.tap("web_close");
        assertTrue(more.isFinishing());
    }

    /**
     * Gives the resource id that the view's background was created from, read through its
     * Robolectric shadow, so it can be compared with R.drawable ids.
     */
    int background(String id) {
        return shadowOf(host.find(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Checks all seven dots and both arrows for one page. Only the dot at page is blue, the
     * previous arrow is hidden on page 0, and the next arrow is hidden on page 6.
     */
    void assertDots(Help help, int page) {
        for (int i = 0; i < 7; i++) {
            assertEquals("dot " + i, i == page ? R.drawable.help_dot_blue : R.drawable.help_dot_black,
                    shadowOf(help.dotViews[i].getBackground()).getCreatedFromResId());
        }
        assertEquals(page == 0 ? View.GONE : View.VISIBLE, help.previousArrow.getVisibility());
        assertEquals(page == 6 ? View.GONE : View.VISIBLE, help.nextArrow.getVisibility());
    }
}
