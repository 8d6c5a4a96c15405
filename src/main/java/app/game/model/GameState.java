/*
 * Holds one deal's card lists, trump and trick state, along with static helpers that read card
 * codes and choose cards from a hand. The helpers split a code on "-" to get its suit and rank.
 * power turns a rank into its index in ORDER, so every strongest or weakest choice compares those
 * indices. The instance methods judge the current trick through trickCards, trumpSuit, currentSuit
 * and playedCards. The TrickStrategy built over this object reads the same fields, so they must be
 * kept current as cards move.
 */
package app.game.model;

import java.util.ArrayList;

/**
 * Cards and turn state of one table. Seats are 1 bottom, 2 left, 3 top, 4 right; cards are
 * "suit-rank-1" codes; "N" stands for no suit or no card.
 */
public final class GameState {
    /** Set when the trump is shown; read by nobody else. */
    public static boolean isHukamOpen, isSending, hukamShown;
    /** While set, the next follow, pass or fallback choice takes its first-lead branch. */
    public static boolean firstLead;

    // Hands: bottom (shown in cardImages order), its eight dealt cards, and the three computers.
    public ArrayList<String> handCards = new ArrayList<>();
    public ArrayList<String> dealtCards = new ArrayList<>();
    public ArrayList<String> leftCards = new ArrayList<>();
    public ArrayList<String> topCards = new ArrayList<>();
    public ArrayList<String> rightCards = new ArrayList<>();
    public ArrayList<String> deck = new ArrayList<>();
    /** The trick on the table in play order; get(0) is the led card. */
    public ArrayList<String> trickCards = new ArrayList<>();
    /** Every card played in this deal. */
    public ArrayList<String> playedCards = new ArrayList<>();
    public ArrayList<String> seat1Cards = new ArrayList<>(), seat2Cards = new ArrayList<>(), seat3Cards = new ArrayList<>(), seat4Cards = new ArrayList<>();
    public ArrayList<String> southCards = new ArrayList<>(), westCards = new ArrayList<>(), northCards = new ArrayList<>(), eastCards = new ArrayList<>();
    public ArrayList<String> wonCards = new ArrayList<>(), allCards = new ArrayList<>(), roundCards = new ArrayList<>();

    /** Trump suit, "N" until it is shown. */
    public String trumpSuit = "N";
    /** Suit led in the current trick, "N" before the first card. */
    public String currentSuit = "N";
    /** The bidder's face-down trump card. */
    public String trumpCard = "N";

    public int currentSeat, leadSeat, winnerSeat, cardSeat, turnCount;

    /** Suits a seat is known to lack, in the order K, L, F, S. */
    public boolean[] bottomVoids = new boolean[4], leftVoids = new boolean[4], topVoids = new boolean[4], rightVoids = new boolean[4];
    public boolean[] hukamFlags = new boolean[4], leadFlags = new boolean[4], trumpFlags = new boolean[4], sideFlags = new boolean[4];

    /** Seat numbers in play order, as TrickStrategy walks them. */
    public final int seatBottom = 1, seatLeft = 2, seatTop = 3, seatRight = 4;

    /** Card choice of the computer seats. */
    public final TrickStrategy strategy = new TrickStrategy(this);

    /** Rank order of the game, weakest first: 7, 8, Q, K, 10, A, 9, J. */
    private static final int[] ORDER = {7, 8, 12, 13, 10, 14, 9, 11};

    /**
     * Returns the text before the first "-": "S-11-1" gives "S", and "N" gives "N".
     */
    public static String suitOf(String card) {
        return card.split("-")[0];
    }

    /**
     * Returns the second field as a number: "S-11-1" gives 11. A code with no "-", such as "N",
     * gives 0 instead of throwing.
     */
    public static int rankOf(String card) {
        String[] parts = card.split("-");
        return parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
    }

    /**
     * Returns the rank's index in ORDER, so a higher value means stronger: a jack (11) gives 7 and
     * a seven gives 0. Rank 0 from "N", or any rank not in ORDER, gives -1, which is below every
     * real card.
     */
    private static int power(String card) {
        int rank = rankOf(card);
        for (int i = 0; i < ORDER.length; i++) {
            if (ORDER[i] == rank) return i;
        }
        return -1;
    }

    public static boolean hasSuit(String suit, ArrayList<String> hand) {
        for (String card : hand) {
            if (suitOf(card).equals(suit)) return true;
        }
        return false;
    }

    public static boolean hasCard(ArrayList<String> hand, String suit, String rank) {
        return !pickCard(hand, suit, rank).equals("N");
    }

    /**
     * The rank is compared as text against the parsed number, so it must be written without
     * leading zeros: "11" finds "S-11-1". The result is "N" when nothing matches.
     */
    public static String pickCard(ArrayList<String> hand, String suit, String rank) {
        for (String card : hand) {
            if (suitOf(card).equals(suit) && String.valueOf(rankOf(card)).equals(rank)) return card;
        }
        return "N";
    }

    public static boolean hasRank(int rank, ArrayList<String> hand) {
        return !cardOfRank(rank, hand).equals("N");
    }

    /**
     * Returns the first card of that rank in hand order, from any suit.
     */
    public static String cardOfRank(int rank, ArrayList<String> hand) {
        for (String card : hand) {
            if (rankOf(card) == rank) return card;
        }
        return "N";
    }

    /** A card of the suit, or the hand's first card when it has none. */
    public static String anyOfSuit(String suit, ArrayList<String> hand) {
        for (String card : hand) {
            if (suitOf(card).equals(suit)) return card;
        }
        return firstCard(hand);
    }

    /** The weakest card of the suit, or the weakest card of the hand when it has none. */
    public static String cheapestOfSuit(String suit, ArrayList<String> hand) {
        // Keeps the lowest power seen in the suit, and the strict < leaves the earlier card on a
        // tie. A missing suit falls back to lowestCard, which gives "N" for an empty hand.
        String best = "N";
        for (String card : hand) {
            if (suitOf(card).equals(suit) && (best.equals("N") || power(card) < power(best))) best = card;
        }
        return best.equals("N") ? lowestCard(hand) : best;
    }

    /** The strongest card of the suit among cards, "N" when there is none. */
    public static String highestOfSuit(String suit, ArrayList<String> cards) {
        // Works like cheapestOfSuit with >, but has no fallback, so callers must handle "N".
        String best = "N";
        for (String card : cards) {
            if (suitOf(card).equals(suit) && (best.equals("N") || power(card) > power(best))) best = card;
        }
        return best;
    }

    /** A lead card outside the given suit (the hidden trump's suit), else the hand's first card. */
    public static String leadOutsideSuit(String suit, ArrayList<String> hand) {
        for (String card : hand) {
            if (!suitOf(card).equals(suit)) return card;
        }
        return firstCard(hand);
    }

    /** The suit the hand holds most cards of. */
    public static String leadingSuit(ArrayList<String> hand) {
        // Counts each card's suit across the whole hand. The strict > keeps the first suit to
        // reach the top count: with two S and two K, and an S first, the result is S. An empty
        // hand gives "N".
        String suit = "N";
        int most = 0;
        for (String card : hand) {
            int count = 0;
            for (String other : hand) {
                if (suitOf(other).equals(suitOf(card))) count++;
            }
            if (count > most) {
                most = count;
                suit = suitOf(card);
            }
        }
        return suit;
    }

    /** The suit a computer bidder keeps as trump: the one it holds most of. */
    public static String pickTrumpSuit(ArrayList hand) {
        return leadingSuit(hand);
    }

    public static String highestCard(ArrayList<String> hand) {
        // Starts from the first card and swaps only for a strictly stronger one. An empty hand
        // gives "N" because the loop never runs.
        String best = firstCard(hand);
        for (String card : hand) {
            if (power(card) > power(best)) best = card;
        }
        return best;
    }

    public static String lowestCard(ArrayList<String> hand) {
        String best = firstCard(hand);
        for (String card : hand) {
            if (power(card) < power(best)) best = card;
        }
        return best;
    }

    public static String firstCard(ArrayList<String> hand) {
        return hand.isEmpty() ? "N" : hand.get(0);
    }

    /** The first card of the trick is a trump. */
    public boolean isTrumpLed() {
        // Checks the led card, so an empty trick never counts as a trump lead.
        return !trickCards.isEmpty() && suitOf(trickCards.get(0)).equals(trumpSuit);
    }

    /** The seat to move is the leader's partner (third in the trick). */
    public boolean isPartnerLed() {
        return trickCards.size() == 2;
    }

    /** The seat to move plays second or fourth, after an opponent led. */
    public boolean isOpponentLed() {
        return trickCards.size() == 1 || trickCards.size() == 3;
    }

    /** Card a beats card b: a trump beats any other suit, else only the same suit by rank order. */
    public boolean isStronger(String a, String b) {
        // For different suits, a wins only if a trump is set and a belongs to it, so before the
        // trump is shown no off-suit card wins. Within a suit ORDER decides: "S-9-1" (power 6)
        // beats "S-14-1" (power 5).
        if (!suitOf(a).equals(suitOf(b))) return !trumpSuit.equals("N") && suitOf(a).equals(trumpSuit);
        return power(a) > power(b);
    }

    /** The highest rank of the led suit not yet played in this deal. */
    public int topRank() {
        // Walks ORDER from the jack downward and returns the first rank of currentSuit missing
        // from playedCards. If the jack and nine are gone, 14 is returned; if all eight are gone,
        // 0.
        for (int i = ORDER.length - 1; i >= 0; i--) {
            if (!wasPlayed(currentSuit, "" + ORDER[i])) return ORDER[i];
        }
        return 0;
    }

    /** The card of this suit and rank has already been played in this deal. */
    public boolean wasPlayed(String suit, String rank) {
        return hasCard(playedCards, suit, rank);
    }

    public boolean hasRankedCard(ArrayList<String> hand, String suit, String rank) {
        return hasCard(hand, suit, rank);
    }

    public String pickRankedCard(ArrayList<String> hand, String suit, String rank) {
        return pickCard(hand, suit, rank);
    }
}
