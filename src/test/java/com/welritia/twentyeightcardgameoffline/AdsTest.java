/*
 * Robolectric tests that start the app through AppHost, drive ad flows whose outcome is set
 * through StandInAd's static counters, and check chip totals in PreferenceManager, the
 * watched-video quest count, dialog texts, and paid_ad_impression events logged to
 * FirebaseAnalytics.events. Each test starts from dashboard(), where the chip balance is 20000.
 * The tests assume that amount, and each paid video adds 500 to it.
 */
package com.welritia.twentyeightcardgameoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.gms.ads.StandInAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import utils.PreferenceManager;

/** The rewarded videos and their routes, the interstitial and remove-ads, through the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.LANDSCAPE)
public class AdsTest {

    /**
     * The counters are static, so without this reset a failure set up by one test would carry over
     * into the next.
     */
    @After
    public void resetStandIn() {
        StandInAd.failNextLoads = 0;
        StandInAd.failNextShows = 0;
        StandInAd.closeNextBeforeReward = 0;
    }

    /** Dashboard after the tutorial prompt ("No, I am Expert"); with noAds every load at launch fails. */
    static AppHost dashboard(boolean noAds) {
        // A count of 100 covers every load attempted during launch. It is cleared straight after,
        // so loads started later succeed.
        StandInAd.failNextLoads = noAds ? 100 : 0;
        // run(9000) gives the launch sequence time to reach the tutorial prompt before btn_buy is
        // tapped.
        AppHost host = new AppHost().launch().run(9000);
        StandInAd.failNextLoads = 0;
        return host.tap("btn_buy");
    }

    static int videosWatched() {
        return PreferenceManager.getQuestWatchVideo();
    }

    @Test
    public void freeChipsWaitForTheVideoThenPayVideoChips() {
        AppHost host = dashboard(true);

        // performClick is used instead of tap because tap would let 1.5 s pass, and the "Please
        // wait" title has to be read before that time elapses.
        host.find("video_img").performClick();
        assertEquals("Please wait", host.text("txt_title"));
        host.run(1500);

        // 20000 plus one 500-chip video gives 20500, and the quest counters both move to 1.
        assertEquals(20500, PreferenceManager.getChips());
        assertEquals(1, videosWatched());
        assertEquals(1, PreferenceManager.prefs.getInt("quest_watchvideo_today", 0));
        assertEquals("500", host.text("chips_text"));
        assertEquals("Chips Added", host.text("chips_text_added"));
        assertEquals("20,500", host.text("txt_chips"));

        host.tap("btn_close");
        // Opening GameStatus with the Tutorial extra exposes free_chip. It pays a second 500
        // (21000), and the dialog title changes.
        host.start(GameStatus.class, new Intent().putExtra("Tutorial", true));
        host.run(1000).tap("free_chip");
        assertEquals(21000, PreferenceManager.getChips());
        assertEquals(2, videosWatched());
        assertEquals("Reward Bonus", host.text("txt_title"));
    }

    @Test
    public void eachDoubleRewardRoutePaysItsOwnAmountOnce() {
        AppHost host = dashboard(false);

        host.start(DailyBonus3.class, new Intent().putExtra("PendingChips", 0));
        host.run(1000);
        // The bonus shown on the collect button is read here. The doubled route must pay exactly
        // twice that amount, so the later totals are 20000 plus 2 times bonus, plus the doubled
        // 1000 from the magic box and the 1000 from the quest.
        long bonus = Long.parseLong(host.text("btncollect").trim());
        host.tap("btncollect2x").run(3000);
        assertEquals(20000 + 2 * bonus, PreferenceManager.getChips());
        host.tap("btn_buy");

        host.start(MagicBoxCollector.class, new Intent().putExtra("claimChip", 1000L));
        host.run(1000);
        host.tap("btncollect2x").run(4000);
        assertEquals(22000 + 2 * bonus, PreferenceManager.getChips());

        // Sets quest_won_today to 3 before the quest screen opens, so btnclaim2x has something to
        // claim.
        PreferenceManager.prefs.edit().putInt("quest_won_today", 3).commit();
        host.start(ActivityQuestAchivement.class, new Intent().putExtra("quest", true));
        host.run(1000);
        host.tap("btnclaim2x").run(2000);
        assertEquals(23000 + 2 * bonus, PreferenceManager.getChips());
        assertEquals("1,000 Chips Added", host.text("txt_message"));
        host.tap("btn_buy");

        host.tap("Top_Menu").tap("change_profile").tap("btn_avatar");
        List<View> avatars = new ArrayList<>();
        collect(host.root(), R.id.profile_avatar, avatars);
        // collect walks the tree depth-first, so index 3 is the fourth profile_avatar in layout
        // order, and the test expects AVATAR_INDEX to become 3.
        avatars.get(3).performClick();
        host.run(2000);
        assertEquals(3, PreferenceManager.prefs.getInt("AVATAR_INDEX", -1));

        // The avatar video pays no chips, so the total is the same as after the quest claim.
        assertEquals(23000 + 2 * bonus, PreferenceManager.getChips());
    }

    @Test
    public void failedLoadFailedShowOrEarlyClosePayNothing() {
        AppHost host = dashboard(true);

        // Only the next load fails: the wait ends with no dialog and no chips, and the following
        // tap's load succeeds and pays 500.
        StandInAd.failNextLoads = 1;
        host.find("video_img").performClick();
        assertEquals("Please wait", host.text("txt_title"));
        host.run(1500);
        assertNull(host.dialog());
        assertEquals(20000, PreferenceManager.getChips());

        host.tap("video_img");
        assertEquals(20500, PreferenceManager.getChips());
        host.tap("btn_close");

        // An early close and then a failed show both pay nothing, so the count of watched videos
        // stays at 1.
        StandInAd.closeNextBeforeReward = 1;
        host.tap("video_img");
        StandInAd.failNextShows = 1;
        host.tap("video_img");
        assertNull(host.dialog());
        assertEquals(20500, PreferenceManager.getChips());
        assertEquals(1, videosWatched());
    }

    @Test
    public void withNoVideoManagerTheDashboardMakesOneAndPlaysIt() {
        AppHost host = dashboard(false);
        host.tap("video_img");
        assertEquals(20500, PreferenceManager.getChips());

        // The free-chips offer, and the lost game's video (message 30081 to the dashboard).
        DashBoard_Screen.rewardedAd = null;
        host.tap("dialog_btn2");
        assertEquals(21000, PreferenceManager.getChips());
        host.tap("btn_close");
        host.start(LosWin_Screen.class, new Intent().putExtra("chips", 500L));
        host.run(500);
        DashBoard_Screen.rewardedAd = null;
        host.tap("spin_now12");
        assertEquals(21500, PreferenceManager.getChips());
        assertEquals(3, videosWatched());
    }

    @Test
    public void removeAdsStopsTheInterstitial() {
        // ads_per is written before launch so that the app reads it at start-up.
        PreferenceManager.prefs.edit().putInt("ads_per", 10).commit();
        AppHost host = dashboard(false);
        String unit = host.app.getString(R.string.interstitial_id);
        int shown = impressions(unit);

        host.start(MagicBoxCollector.class, new Intent().putExtra("claimChip", 1000L));
        host.run(1000).tap("ivCollectBg").run(4000);
        // One collect on the magic box adds exactly one impression for the interstitial unit.
        assertEquals(shown + 1, impressions(unit));

        PreferenceManager.setRemoveAdPurchased();
        host.start(MagicBoxCollector.class, new Intent().putExtra("claimChip", 1000L));
        host.run(1000).tap("ivCollectBg").run(4000);
        // After remove-ads, a second collect adds no impression, but its 1000 chips are still paid
        // (20000 plus 1000 twice).
        assertEquals(shown + 1, impressions(unit));
        assertEquals(22000, PreferenceManager.getChips());
    }

    static int impressions(String adUnit) {
        int n = 0;
        // The list's monitor is held while iterating, so an event that is logged during the count
        // does not change the list mid-loop.
        synchronized (FirebaseAnalytics.events) {
            for (Pair<String, Bundle> e : FirebaseAnalytics.events) {
                n += e.first.equals("paid_ad_impression") && adUnit.equals(e.second.getString("adunitid")) ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Visits v before its children, depth-first, and appends every match in that order.
     */
    static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}
