/*
 * Opens PlayingActivity once per test and drives its rules directly. Fields of the activity and
 * its GameState are set by hand, and then the table's methods or delayed tasks are called to
 * settle tricks, check which cards are legal, pick computer cards, offer trump, run the bidding
 * and judge the end of a deal. Cards are written as suit-rank-1 codes, with J as 11 and A as 14.
 * Seats are 1 bottom (the player), 2 left, 3 top and 4 right, and team A is seats 1 and 3. Because
 * none of the table's queued tasks run, each test controls every step it reads back.
 */
package com.welritia.twentyeightcardgameoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import app.game.model.GameState;
import app.ui.DelayedUiTask;
import app.ui.PlayingDelayedTask;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import utils.PreferenceManager;

/** The rules a deal rests on, through the table's own methods, with the table's tasks held back, and the result screen a deal ends on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.LANDSCAPE)
public class GameRulesTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own host and table.
     */
    final AppHost host = new AppHost();
    PlayingActivity a;
    GameState g;

    @Before
    public void table() {
        a = host.start(PlayingActivity.class, new Intent());
        g = a.gameState;
        // Past the screen's tap debounce; the table's queued tasks are not run.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    static ArrayList<String> cards(String... codes) {
        // Returns a mutable copy, because the table adds to and clears these lists.
        return new ArrayList<>(Arrays.asList(codes));
    }

    /** Settles a full trick led by leadSeat, as the table does after the fourth card. */
    int settle(int leadSeat, String trump, String... trick) {
        g.leadSeat = leadSeat;
        g.trumpSuit = trump;
        g.trickCards = cards(trick);
        g.currentSuit = GameState.suitOf(trick[0]);
        // The task is run at once on the test thread instead of through the table's queue, so
        // winnerSeat is set by the time it returns.
        new PlayingDelayedTask(a, 4, 0).run();
        return g.winnerSeat;
    }

    @Test
    public void trickGoesToHighestTrumpElseHighestLedCardAndItsPointsToTheWinnersTeam() {
        // Ranking within a suit: J, 9, A, 10, then by rank; cards of other suits do not compete.
        assertEquals("S-11-1", PlayingActivity.findTrickWinner("S", cards("S-14-1", "S-9-1", "S-10-1", "S-11-1")));
        assertEquals("S-9-1", PlayingActivity.findTrickWinner("S", cards("S-14-1", "S-10-1", "S-9-1", "S-13-1")));
        assertEquals("S-14-1", PlayingActivity.findTrickWinner("S", cards("S-13-1", "S-10-1", "S-14-1")));
        assertEquals("S-10-1", PlayingActivity.findTrickWinner("S", cards("S-13-1", "S-10-1", "S-12-1")));
        assertEquals("S-13-1", PlayingActivity.findTrickWinner("S", cards("S-8-1", "S-13-1", "S-12-1", "F-11-1")));

        // Left leads F with trump S shown: right's small trump beats the led jack (3 points, team B).
        assertEquals(4, settle(2, "S", "F-7-1", "F-13-1", "S-7-1", "F-11-1"));
        assertEquals(0, a.teamAPoints);
        assertEquals(3, a.teamBPoints);
        assertTrue(g.trickCards.isEmpty());
        // Trump not shown yet: a card of the hidden trump suit is just off-suit; the led 9 wins 7 points.
        assertEquals(2, settle(2, "N", "F-9-1", "F-10-1", "S-11-1", "F-14-1"));
        // The 7 points are 9 = 2, 10 = 1, the jack 3 and the ace 1, so team B goes from 3 to 10.
        assertEquals(10, a.teamBPoints);
        // Bottom leads, the partner's jack wins: J 3 + 9 2 + A 1 = 6 points for team A.
        assertEquals(3, settle(1, "S", "K-14-1", "K-9-1", "K-11-1", "K-7-1"));
        assertEquals(6, a.teamAPoints);
        // topUserScore shows team A's running total after its first trick.
        assertEquals("6", a.topUserScore.getText().toString());
        // Top leads, left's king wins a trick of no points.
        assertEquals(2, settle(3, "S", "L-7-1", "L-8-1", "L-12-1", "L-13-1"));
        assertEquals(10, a.teamBPoints);
        // teamAScoreText carries a "Team A: " prefix before the total.
        assertEquals("Team A: 6", a.teamAScoreText.getText().toString());

        // The winner leads the next trick.
        new DelayedUiTask(a, 1).run();
        // Left (2) won the last trick settled, so it becomes leadSeat.
        assertEquals(2, g.leadSeat);
    }

    @Test
    public void onlyLegalCardsCanBeTapped() {
        a.canPlayCard = true;
        // With bidderSeat 2, the player is kept out of the bidder's lead rule tested further down.
        a.bidderSeat = 2;
        g.handCards = cards("F-7-1", "K-9-1", "F-13-1", "S-11-1");
        g.trickCards = cards("F-10-1");
        g.currentSuit = "F";
        a.redrawCards();
        for (int i = 0; i < g.handCards.size(); i++) {
            // The card code is the assertion message. A card is enabled exactly when it is of the
            // led suit F.
            assertEquals(g.handCards.get(i), g.handCards.get(i).startsWith("F-"), a.cardImages[i].isEnabled());
        }
        // A card off the led suit does nothing while the player can follow.
        a.cardImages[g.handCards.indexOf("K-9-1")].performClick();
        assertTrue(a.canPlayCard);

        // Void in the led suit: every card may be played.
        g.currentSuit = "L";
        g.trickCards = cards("L-10-1");
        a.redrawCards();
        for (int i = 0; i < g.handCards.size(); i++) {
            assertTrue(a.cardImages[i].isEnabled());
        }

        // The bidder leading before trump is shown may not lead the face-down card's suit.
        a.bidderSeat = 1;
        // trumpCard K-10 makes K the hidden trump. With no card led (N), the player's K cards are
        // disabled, and once trumpSuit is K every card is open.
        g.trumpCard = "K-10-1";
        g.trickCards.clear();
        g.currentSuit = "N";
        a.redrawCards();
        for (int i = 0; i < g.handCards.size(); i++) {
            assertEquals(g.handCards.get(i), !g.handCards.get(i).startsWith("K-"), a.cardImages[i].isEnabled());
        }
        g.trumpSuit = "K";
        a.redrawCards();
        for (int i = 0; i < g.handCards.size(); i++) {
            assertTrue(a.cardImages[i].isEnabled());
        }
        // A legal card is played.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.cardImages[0].performClick();
        assertFalse(a.canPlayCard);
    }

    @Test
    public void computersPlayACardOfTheirHandFollowingSuitWhenAble() {
        g.trumpSuit = "F";
        g.currentSuit = "S";
        // Left plays last, void in the led suit, holding the trump jack.
        g.leadSeat = 3;
        g.trickCards = cards("S-12-1", "S-13-1", "S-7-1");
        g.leftCards = cards("F-11-1", "F-10-1", "L-12-1", "L-9-1", "L-7-1", "K-10-1");
        // chooseCard takes a seat number. Left, last to play and void in S, plays F-11, the trump
        // jack.
        assertEquals("F-11-1", g.strategy.chooseCard(2));
        // Right plays second and must follow with its only card of the led suit.
        g.leadSeat = 1;
        g.trickCards = cards("S-12-1");
        g.rightCards = cards("F-8-1", "S-8-1", "L-14-1");
        // Seat 4 holds a single S card and must follow with it.
        assertEquals("S-8-1", g.strategy.chooseCard(4));
        // Top leads a card of its own hand.
        g.leadSeat = 3;
        g.trickCards.clear();
        g.currentSuit = "N";
        g.topCards = cards("K-7-1", "L-9-1");
        // Only membership is checked, since the test does not fix which card is led.
        assertTrue(g.topCards.contains(g.strategy.chooseCard(3)));
    }

    @Test
    public void seatThatCannotFollowIsOfferedTrumpAndTheTrumpCardGoesBackToTheBidder() {
        // Top (3) is the bidder and K-10 is its face-down trump card. The player is led L, holds
        // no L, and is offered trump.
        a.bidderSeat = 3;
        g.trumpCard = "K-10-1";
        g.topCards = cards("S-7-1");
        g.trickCards = cards("L-7-1");
        g.currentSuit = "L";
        g.handCards = cards("F-7-1", "K-9-1");
        a.sendPlayTurn(1);
        assertEquals(View.VISIBLE, a.openHukumPanel.getVisibility());
        assertEquals("It's time for Trump", a.bottomChatBox.getText().toString());

        // Yes reveals trump: trumpSuit becomes K and the trump card is added to the end of the
        // bidder's hand.
        a.findViewById(R.id.yes).performClick();
        assertEquals(View.GONE, a.openHukumPanel.getVisibility());
        assertEquals("K", g.trumpSuit);
        assertEquals(cards("S-7-1", "K-10-1"), g.topCards);

        // A computer that cannot follow shows the trump itself.
        g.trumpSuit = "N";
        a.bidderSeat = 1;
        g.trumpCard = "S-14-1";
        g.leftCards = cards("F-8-1");
        // Left holds only F-8 against the led L, shows trump itself, and S-14 goes back to the
        // bidder, seat 1, which is the player's hand.
        a.sendPlayTurn(2);
        assertEquals("S", g.trumpSuit);
        assertTrue(g.handCards.contains("S-14-1"));
    }

    @Test
    public void biddingRaisesOrPassesAndEndsAfterThreePassesOrAt28() {
        // Computers score J 30, 9 20, A 10, 10 10: above 60 bids 17, above 30 bids 14.
        assertEquals("17", a.evaluateBid(2, cards("S-11-1", "F-11-1", "S-9-1", "K-7-1")));
        assertEquals(2, a.bidderSeat);
        assertEquals(17, a.currentBid);
        assertEquals(0, a.consecutivePasses);
        // Seat 3 scores 30 + 10 = 40, which is above 30, so it would bid 14. That does not beat
        // 17, so it passes. Seat 4 has the same 80 hand as seat 2, so its 17 is not a raise
        // either.
        assertEquals("Pass", a.evaluateBid(3, cards("S-11-1", "K-14-1", "L-7-1")));
        assertEquals("Pass", a.evaluateBid(4, cards("S-11-1", "F-11-1", "S-9-1", "K-7-1")));
        assertEquals(2, a.consecutivePasses);

        // The player's turn: bids at or below 17 are disabled, Pass is open.
        a.showBidSelection(5);
        assertEquals(View.VISIBLE, a.bidLayout.getVisibility());
        // Button btnBid i stands for bid i + 14, so 0..14 covers 14..28. Only the bids above 17
        // are clickable.
        for (int i = 0; i <= 14; i++) {
            View button = a.findViewById(getId("btnBid" + i));
            assertEquals("bid " + (i + 14), i + 14 > 17, button.isClickable());
        }
        assertTrue(a.findViewById(R.id.btnpass).isClickable());
        // btnBid3 stands for 17, and clicking it leaves the pass count at 2.
        a.findViewById(R.id.btnBid3).performClick();
        assertEquals(2, a.consecutivePasses);

        // A bid not above the current one counts as a pass; the third pass ends the bidding at 17 by left.
        a.handleBid("16");
        assertEquals("Pass", a.bidResults[0]);
        assertEquals(3, a.consecutivePasses);
        // Closing the bidding makes left the target holder with 17 and sets remainingPoints to 28
        // - 17 = 11.
        new PlayingDelayedTask(a, 1, 1).run();
        assertEquals(17, a.targetPoints);
        assertEquals(11, a.remainingPoints);
        assertFalse(a.isPartnerBid);

        // A raise makes the player the bidder and restarts the passes; Pass sends "0".
        a.handleBid("18");
        assertEquals(18, a.currentBid);
        assertEquals(1, a.bidderSeat);
        assertEquals(0, a.consecutivePasses);
        a.handleBid("0");
        assertEquals(1, a.consecutivePasses);

        // The first computer to speak must open, whatever its hand; nobody may pass at 0.
        a.currentBid = 0;
        assertEquals("14", a.evaluateBid(3, cards("L-7-1", "L-8-1")));
        // With no bid yet, updateBidButtons(0) disables Pass.
        a.updateBidButtons(0);
        assertFalse(a.passButton.isClickable());

        // 28 ends the bidding at once.
        a.currentBid = 28;
        a.bidderSeat = 2;
        a.consecutivePasses = 0;
        new PlayingDelayedTask(a, 2, 3).run();
        assertEquals(28, a.targetPoints);
        // A bid of 28 leaves 28 - 28 = 0 remaining points.
        assertEquals(0, a.remainingPoints);
    }

    int getId(String name) {
        // Looks ids up by name, because the loop builds the btnBid names from numbers.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    @Test
    public void dealEndsWhenTheBiddingTeamReachesItsBidOrCanNoLonger() {
        // Partner (top) bid 16: team A needs 16, team B breaks it with 13.
        a.currentBid = 16;
        a.bidderSeat = 3;
        a.endBidding();
        assertTrue(a.isPartnerBid);
        // Team A has 15 of the 16 it needs and team B 12 of the 28 - 16 + 1 = 13 it needs, so the
        // deal goes on. 16 wins the deal for the player's team, and team B's 13 breaks the bid.
        assertRound(15, 12, false, false);
        assertRound(16, 12, true, true);
        assertRound(10, 13, true, false);

        // Left bid 16: team B needs 16, team A breaks it with 13.
        a.bidderSeat = 2;
        a.endBidding();
        assertFalse(a.isPartnerBid);
        assertRound(12, 15, false, false);
        // Team B reaching 16 on left's bid ends the deal with the player's team losing, and team
        // A's 13 breaks the bid.
        assertRound(4, 16, true, false);
        assertRound(13, 2, true, true);
    }

    void assertRound(int teamA, int teamB, boolean over, boolean playerWins) {
        a.teamAPoints = teamA;
        a.teamBPoints = teamB;
        // playerTeamWon is preset to the opposite value so the check proves that isRoundOver set
        // it.
        a.playerTeamWon = !playerWins;
        assertEquals(over, a.isRoundOver());
        if (over) {
            assertEquals(playerWins, a.playerTeamWon);
        }
    }

    /** Native graphics: a missing picture file decodes to null, as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void resultScreenFillsEverySeatWithThePlayersPictureAndTeam() throws Exception {
        // The player's team won and the stored picture file is gone: every seat is still filled.
        PreferenceManager.prefs.edit().putString("USER_PICTURE", "/gone/photo.jpg").commit();
        a.playerTeamWon = true;
        a.showRoundResult();
        // resultJson from showRoundResult becomes the DATA extra that GameStatus reads.
        GameStatus s = host.start(GameStatus.class, new Intent().putExtra("DATA", a.resultJson.toString()));
        // Winners' seats get green and losers' seats red. seatFour shows right's name as
        // formatDisplayName renders it.
        assertEquals(R.drawable.green, image(s.seatOne.background));
        assertEquals(R.drawable.red, image(s.seatFour.background));
        assertEquals(PreferenceManager.formatDisplayName(a.rightUserName.getText().toString()),
                s.seatFour.nameText.getText().toString());

        // The player in the second winner seat gets its own avatar and the winners' green.
        PreferenceManager.prefs.edit().putString("USER_PICTURE", "").putInt("AVATR_IMAGE", R.drawable.help_avatar4).commit();
        JSONObject result = new JSONObject(a.resultJson.toString());
        JSONArray winners = result.getJSONObject("data").getJSONObject("W").getJSONArray("users");
        JSONObject player = winners.getJSONObject(0);
        // JSONArray.put(index, value) replaces entries in place, so the player and the second
        // winner swap places.
        winners.put(0, winners.getJSONObject(1)).put(1, player);
        s = host.start(GameStatus.class, new Intent().putExtra("DATA", result.toString()));
        assertEquals(R.drawable.help_avatar4, image(s.seatTwo.avatar));
        assertEquals(R.drawable.green, image(s.seatOne.background));
        assertEquals(R.drawable.red, image(s.seatThree.background));
    }

    static int image(ImageView v) {
        // Returns 0 when there is no drawable, and otherwise the resource id the drawable was
        // created from.
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }
}
