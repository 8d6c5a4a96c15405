/*
 * Robolectric tests that start a game from the dashboard's Play now and drive it through the
 * screen, checking bids, legal card play, payouts and the table's controls. playNow and the first
 * test reach PlayingActivity the same way. playDeal acts on whatever the screen offers until
 * GameStatus opens, and on each step copies the standing bid, bidder and team points into the
 * fields. assertPaid then judges the payout from those copied values against the stored chips and
 * win counters. The fields are shared instance state, so playDeal must run before assertPaid for
 * the same deal, and trumpPicked is cleared by hand before a deal that checks it.
 */
package com.welritia.twentyeightcardgameoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.ui2.GameDialogs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import utils.PreferenceManager;

/** Games played from "Play now" on the dashboard, the player's turns tapped on the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.LANDSCAPE)
public class GameTest {

    /** The table's scores as last seen before the deal ended. */
    int bid, bidder, teamA, teamB;
    /**
     * The hand card recorded when the trump-pick layout appears; it is set nowhere else, so it
     * stays null in a deal where the player never picks trump.
     */
    String trumpPicked;

    /** Frames follow the app's clock, as on a device, instead of advancing it while an animation runs. */
    @Before
    public void framesFollowTheClock() {
        // With frames paused, animation callbacks fire only as host.run moves the clock, so they
        // stay in step with the game's timed turns.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * host.find reports a missing id with an AssertionError; turning that into false lets the
     * dealing loop probe layouts that may not be inflated yet.
     */
    static boolean shown(AppHost host, String id) {
        try {
            return host.find(id).isShown();
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Dashboard with its tutorial question declined, then Play now (its countdown runs on a java.util.Timer). */
    static PlayingActivity playNow(AppHost host) {
        host.launch().run(9000);
        host.tap("btn_buy");
        // realTime is on only around the tap so the Play now countdown's Timer can fire; switching
        // it off keeps later waits on the test clock.
        host.realTime = true;
        host.tap("play_now_frame");
        host.realTime = false;
        return (PlayingActivity) host.front();
    }

    /**
     * Plays the deal through the screen until GameStatus opens: bids the lowest open bid once (28 when
     * bidAll) and passes after, picks the first trump card, asks for trump when offered, plays the first
     * tappable card, closes the redistribution dialog.
     */
    void playDeal(AppHost host, PlayingActivity a, boolean bidAll) {
        // After the first bidding turn this stays true, so pick remains btnpass for every later
        // round.
        boolean bidOnce = false;
        // The 300-step cap makes a stuck deal fail on the final assertion instead of looping
        // forever; each step performs one action or a 500 ms wait.
        for (int step = 0; step < 300 && !(host.front() instanceof GameStatus); step++) {
            // Values are copied only while a bid stands, so the fields keep the last ones seen
            // before the end screen.
            if (a.currentBid > 0) {
                bid = a.currentBid;
                bidder = a.bidderSeat;
                teamA = a.teamAPoints;
                teamB = a.teamBPoints;
            }
            // Dialogs are handled first so nothing beneath them gets tapped; the close button is
            // btn_close when shown, otherwise img_close.
            if (host.dialog() != null) {
                host.tap(shown(host, "btn_close") ? "btn_close" : "img_close");
            } else if (shown(host, "layout_BidSelection")) {
                String pick = "btnpass";
                // Counting down from 14 leaves pick at the lowest clickable bid; with bidAll only
                // 14 qualifies. Example: if btnBid3 to btnBid14 are clickable, pick moves 14, 13,
                // ... 3 and btnBid3 is tapped; if none qualifies, btnpass stays.
                for (int i = 14; i >= 0 && !bidOnce; i--) {
                    if (host.find("btnBid" + i).isClickable() && (!bidAll || i == 14)) {
                        pick = "btnBid" + i;
                    }
                }
                bidOnce = true;
                host.tap(pick);
            } else if (shown(host, "layout_hukm_card")) {
                // The first hand card is recorded before the tap because hukum_card1 takes it out
                // of handCards, which the next line checks.
                trumpPicked = a.gameState.handCards.get(0);
                host.tap("hukum_card1");
                assertFalse(a.gameState.handCards.contains(trumpPicked));
            } else if (shown(host, "layout_openHukum")) {
                host.tap("yes");
            } else if (a.canPlayCard && playCard(host, a)) {
                continue;
            } else {
                host.run(500);
            }
        }
        assertTrue(host.describe(), host.front() instanceof GameStatus);
    }

    boolean playCard(AppHost host, PlayingActivity a) {
        // Card codes are compared by suit prefix followed by "-"; with an empty trick "N" is the
        // lead, so canFollow is true only if a hand card starts with "N-".
        String led = a.gameState.trickCards.isEmpty() ? "N" : a.gameState.currentSuit;
        boolean canFollow = false;
        for (String card : a.gameState.handCards) {
            canFollow |= card.startsWith(led + "-");
        }
        // Hand position i is shown as my_card_(i+1); the first shown and enabled one is played,
        // and it must match the led suit whenever the hand holds that suit.
        for (int i = 0; i < a.gameState.handCards.size(); i++) {
            View card = host.find("my_card_" + (i + 1));
            if (card.isShown() && card.isEnabled()) {
                String code = a.gameState.handCards.get(i);
                assertTrue(code + " played on " + led, !canFollow || code.startsWith(led + "-"));
                host.tap("my_card_" + (i + 1));
                assertFalse(a.gameState.handCards.contains(code));
                return true;
            }
        }
        return false;
    }

    /** What the deal's end pays, as the game rules it: the player's team is seats 1 and 3. */
    void assertPaid(AppHost host, long chipsBefore, long stake, int wonBefore, int questBefore) {
        // When seat 1 or 3 bid, teamA must reach the bid; otherwise the player's team wins by
        // scoring more than 28 - bid. Example: a bid of 16 by seat 2 needs teamA > 12, so 13
        // points win.
        boolean won = bidder == 1 || bidder == 3 ? teamA >= bid : teamA > 28 - bid;
        assertTrue(bid >= 14 && (teamA + teamB) <= 28);
        // Defaulting to !won makes a missing isMeWinner extra fail either way.
        assertEquals(won, host.front().getIntent().getBooleanExtra("isMeWinner", !won));
        // The stake left when the deal began and a win returns double. Example: 20,000 before with
        // a stake of 500 leaves 19,500 on a loss and 20,500 on a win.
        assertEquals(chipsBefore - stake + (won ? 2 * stake : 0), PreferenceManager.getChips());
        assertEquals(wonBefore + (won ? 1 : 0), PreferenceManager.getGameWon());
        assertEquals(questBefore + (won ? 1 : 0), PreferenceManager.prefs.getInt("quest_wongame", 0));
    }

    @Test
    public void playNowPlaysWholeGamesPaysTheStakeAndContinuesWithTheNextDealer() {
        AppHost host = new AppHost();
        host.launch().run(9000);
        long chips = PreferenceManager.getChips();
        int played = PreferenceManager.getGamePlayed();
        int gamesWon = PreferenceManager.getGameWon();
        int quest = PreferenceManager.prefs.getInt("quest_wongame", 0);
        host.tap("btn_buy");
        host.realTime = true;
        host.tap("play_now_frame");
        host.realTime = false;
        PlayingActivity a = (PlayingActivity) host.front();
        long stake = GameDialogs.getInstance().minBet;

        assertTrue(stake > 0);
        // Starting the game alone takes the stake and counts a played game, before any card is
        // dealt.
        assertEquals(chips - stake, PreferenceManager.getChips());
        assertEquals(played + 1, PreferenceManager.getGamePlayed());
        // The first deal is dealt by seat 4; after Continue it passes to seat 1.
        assertEquals(4, a.dealerSeat);
        playDeal(host, a, false);
        assertPaid(host, chips, stake, gamesWon, quest);

        // Continue: the next deal, dealt by the next seat, so the left seat opens the bidding.
        chips = PreferenceManager.getChips();
        gamesWon = PreferenceManager.getGameWon();
        quest = PreferenceManager.prefs.getInt("quest_wongame", 0);
        host.realTime = true;
        host.tap("continu");
        host.realTime = false;
        assertEquals(a, host.front());
        assertEquals(1, a.dealerSeat);
        assertNotNull("the bonus timer goes on in the next deal", a.bonusCountDown);
        assertEquals(chips - stake, PreferenceManager.getChips());
        assertEquals(played + 2, PreferenceManager.getGamePlayed());
        // Waits up to 20 s of game time for the player's bid panel.
        for (int step = 0; step < 40 && !shown(host, "layout_BidSelection"); step++) {
            host.run(500);
        }
        // When the player's panel shows, the other three seats already have bid labels and the
        // player's own label is still empty.
        assertEquals(2, a.gameState.currentSeat);
        assertEquals("", host.text("bottomuser_bid"));
        assertNotEquals("", host.text("leftuser_bid"));
        assertNotEquals("", host.text("topuser_bid"));
        assertNotEquals("", host.text("rightuser_bid"));

        // The player bids 28, so bids end at once and the player keeps a trump card face down.
        trumpPicked = null;
        playDeal(host, a, true);
        // A bid of 28 ends the bidding, so the copied bid and bidder are the player's own.
        assertEquals(28, bid);
        assertEquals(1, bidder);
        assertTrue(trumpPicked != null);
        assertPaid(host, chips, stake, gamesWon, quest);

        // Exit finishes the game activity and brings the dashboard to the front.
        host.tap("exit");
        assertTrue(host.front() instanceof DashBoard_Screen);
        assertTrue(a.isFinishing() || a.isDestroyed());
    }

    @Test
    public void tableControlsWorkDuringTheGame() {
        AppHost host = new AppHost();
        PlayingActivity a = playNow(host);
        // Bids the lowest open bid or passes until a dialog opens, for at most 30 s of game time.
        for (int step = 0; step < 60 && host.dialog() == null; step++) {
            if (shown(host, "layout_BidSelection")) {
                host.tap(host.find("btnBid0").isClickable() ? "btnBid0" : "btnpass");
            } else {
                host.run(500);
            }
        }
        // Back on the redistribution dialog closes it and the first turn starts.
        int seat = a.gameState.currentSeat;
        host.dialog().onBackPressed();
        host.run(1000);
        assertEquals(null, host.dialog());
        // Seat 1 must be able to play at once; for another starting seat, either a card is already
        // on the trick or the turn has reached the player.
        assertTrue("seat " + seat + " trick " + a.gameState.trickCards + " " + host.describe(), seat == 1 ? a.canPlayCard : !a.gameState.trickCards.isEmpty() || a.canPlayCard);

        host.tap("back_btn");
        assertEquals(View.VISIBLE, a.backMenuFrame.getVisibility());
        // The toggles are compared with the values read just before, so the test holds whatever
        // earlier runs stored.
        boolean sound = PreferenceManager.isSoundOn();
        boolean vibrate = PreferenceManager.isVibrateOn();
        host.find("sound_check").performClick();
        host.find("vibrate_check").performClick();
        assertEquals(!sound, PreferenceManager.isSoundOn());
        assertEquals(!vibrate, PreferenceManager.isVibrateOn());

        host.tap("table_info_iocn");
        assertEquals("Table Info", host.text("title"));
        assertEquals(": " + GameDialogs.getInstance().minBet, host.text("message"));
        host.tap("close");
        assertEquals(null, host.dialog());

        host.tap("bottom_user_image");
        assertTrue(host.front() instanceof ProfileScreen);
        // Finishing the profile screen brings back the same game activity.
        host.front().finish();
        host.run(1000);
        assertEquals(a, host.front());

        // The bonus timer runs out after a minute; its frame then opens the magic box.
        host.run(61000);
        assertEquals("Collect", host.text("tv_bonus_timer"));
        host.tap("frm_timer");
        assertTrue(host.front() instanceof MagicBoxCollector);
        host.front().finish();
        host.run(1000);

        // Back opens the same menu as back_btn; btn_free in the exit dialog leaves the game for
        // LosWin_Screen.
        host.back();
        assertEquals(View.VISIBLE, a.backMenuFrame.getVisibility());
        host.tap("exit_icon");
        assertEquals("Exit", host.text("txt_title"));
        host.tap("btn_free");
        assertTrue(a.isFinishing() || a.isDestroyed());
        assertTrue(host.front() instanceof LosWin_Screen);
    }
}
