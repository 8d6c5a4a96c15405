/*
 * Chooses the card string a seat plays into the current trick, reading seats, hands, trick cards,
 * trump suit and follow suit from one shared GameState. chooseCard compares the seat to move with
 * state.leadSeat and passes that seat's card list to one of four strategies: lead, follow, pass or
 * fallback. Before the pass and fallback strategies it folds seat void arrays into four per-suit
 * flags. Those flags live on the instance and carry over between calls, and the follow and
 * fallback strategies read them. The follow, pass and fallback strategies each clear the static
 * GameState.firstLead on entry, so only the first of them called after it is set takes the
 * first-lead branch.
 */
package app.game.model;

import java.util.ArrayList;
import java.util.Random;

/**
 * Contains the pure strategy logic for choosing a card during a trick.
 */
public final class TrickStrategy
{
    /**
     * One flag per suit string, indexed like the void arrays: kFlag for "K", lFlag for "L", fFlag
     * for "F" and sFlag for "S". chooseFollowCard and chooseFallbackCard run their rank-order
     * searches for the follow suit only while that suit's flag is false. A true flag sends them to
     * a plainer pick. The flags start false and persist on the instance across tricks. Within this
     * class, only randomizeFlags can turn a true flag back to false, because mergeFlags never
     * lowers one.
     */
    public boolean kFlag = false;
    public boolean lFlag = false;
    public boolean sFlag = false;
    public boolean fFlag = false;
    /**
     * The shared game state that every strategy reads. The reference is final, but the seats,
     * hands, trick cards, trump suit and follow suit are read from it on each call, so a choice
     * reflects the state at the moment chooseCard runs.
     */
    public final GameState state;

    /**
     * Keeps the given state without checking it. A null state makes the first chooseCard call
     * throw a NullPointerException when it reads the seats.
     */
    public TrickStrategy(GameState state)
    {
        this.state = state;
    }

    /**
     * Draws one random boolean and writes it to all four flags, so afterwards they are either all
     * true or all false. chooseCard calls it after mergeFlags, so whenever it runs the merged
     * values are discarded. A new Random is built on each call, so no generator is kept between
     * calls.
     */
    public final void randomizeFlags()
    {
        Random rand = new Random();
        boolean flag = rand.nextBoolean();
        this.kFlag = flag;
        this.lFlag = flag;
        this.fFlag = flag;
        this.sFlag = flag;
    }

    // picks the strategy from the seat that is to move and the seat that led the trick
    public final String chooseCard(int seat)
    {
        // Dispatch follows the seat order seatBottom, seatLeft, seatTop, seatRight and wraps round. A leader one
        // seat after the mover gives a follow card. Two seats after gives a fallback card. Three
        // seats after, the seat just before the mover, gives a pass card. For example, with seatTop
        // to move, a seatRight leader means follow, seatBottom means fallback and seatLeft means pass.
        int bottomSeat = this.state.seatBottom;
        // The four seats and four void arrays are copied to locals once, so every branch below
        // compares against the same snapshot. state.leadSeat is read again in each test.
        int leftSeat = this.state.seatLeft;
        // bottomVoids to rightVoids belong to seatBottom to seatRight, in that order. isFlagSet and mergeFlags read
        // each array's first four entries as the suits "K", "L", "F" and "S".
        boolean[] bottomVoids = this.state.bottomVoids;
        boolean[] leftVoids = this.state.leftVoids;
        int topSeat = this.state.seatTop;
        int rightSeat = this.state.seatRight;
        boolean[] topVoids = this.state.topVoids;
        boolean[] rightVoids = this.state.rightVoids;
        // Stays "N" when seat matches none of the four seats, or when the leader matches none of
        // the branches for that seat. The caller then gets "N" instead of a card. If two seats
        // hold the same value, the earliest matching branch wins.
        String card = "N";
        // Bottom seat to move. If it led itself, it opens the trick. The other three leaders
        // follow the wrap-round rule described above. The bottom seat plays from state.handCards,
        // while the left, top and right seats use leftCards, topCards and rightCards.
        if(seat == bottomSeat)
        {
            if(this.state.leadSeat == bottomSeat)
            {
                // starting
                card = chooseLeadCard(this.state.handCards);
            }
            else if(this.state.leadSeat == leftSeat)
            {
                card = chooseFollowCard(this.state.handCards);
            }
            else if(this.state.leadSeat == topSeat)
            {
                // Fallback branch. Only the mover's own void array is merged into the flags. No
                // other seat is tested and randomizeFlags is not called here.
                mergeFlags(bottomVoids);
                card = chooseFallbackCard(this.state.handCards);
            }
            else if(this.state.leadSeat == rightSeat)
            {
                // Pass branch. The mover's voids are merged first. Then the void array of the seat
                // that plays right after the mover is tested for state.currentSuit: for the bottom
                // mover that is the left seat. If that entry is true, all four flags are
                // overwritten with one random value before choosePassCard runs.
                mergeFlags(bottomVoids);
                if(isFlagSet(leftVoids)) {
                    randomizeFlags();
                }
                card = choosePassCard(this.state.handCards);
            }
        }
        else
        {
            if(seat == leftSeat)
            {
                if(this.state.leadSeat == bottomSeat)
                {
                    // Left seat, pass branch. The top seat plays after the left seat, so topVoids
                    // decides whether the flags are randomized.
                    mergeFlags(leftVoids);
                    if(isFlagSet(topVoids)) {
                        randomizeFlags();
                    }
                    card = choosePassCard(this.state.leftCards);
                }
                else if(this.state.leadSeat == leftSeat)
                {
                    // Starting
                    card = chooseLeadCard(this.state.leftCards);
                }
                else if(this.state.leadSeat == topSeat)
                {
                    card = chooseFollowCard(this.state.leftCards);
                }
                else if(this.state.leadSeat == rightSeat)
                {
                    // Left seat, fallback branch: the right seat leads, two seats after the left
                    // seat.
                    mergeFlags(leftVoids);
                    card = chooseFallbackCard(this.state.leftCards);
                }
            }
            else
            {
                if(seat == topSeat)
                {
                    if(this.state.leadSeat == bottomSeat)
                    {
                        // Top seat, fallback branch: the bottom seat leads, two seats after the
                        // top seat in the wrap-round order.
                        mergeFlags(topVoids);
                        card = chooseFallbackCard(this.state.topCards);
                    }
                    else if(this.state.leadSeat == leftSeat)
                    {
                        // Top seat, pass branch. The right seat plays after the top seat, so
                        // rightVoids is the array tested.
                        mergeFlags(topVoids);
                        if(isFlagSet(rightVoids)) {
                            randomizeFlags();
                        }
                        card = choosePassCard(this.state.topCards);
                    }
                    else if(this.state.leadSeat == topSeat)
                    {
                        // Starting
                        card = chooseLeadCard(this.state.topCards);
                    }
                    else if(this.state.leadSeat == rightSeat)
                    {
                        card = chooseFollowCard(this.state.topCards);
                    }
                }
                else
                {
                    if(seat == rightSeat)
                    {
                        // The right seat tests leaders in the order left, top, right, bottom,
                        // unlike the other seats. With four distinct seat values this order does
                        // not change which strategy runs.
                        if(this.state.leadSeat == leftSeat)
                        {
                            mergeFlags(rightVoids);
                            card = chooseFallbackCard(this.state.rightCards);
                        }
                        else if(this.state.leadSeat == topSeat)
                        {
                            mergeFlags(rightVoids);
                            // Right seat, pass branch. The order wraps, so the bottom seat plays
                            // after the right seat and bottomVoids is tested.
                            if(isFlagSet(bottomVoids))
                            {
                                randomizeFlags();
                            }
                            card = choosePassCard(this.state.rightCards);
                        }
                        else if(this.state.leadSeat == rightSeat)
                        {
                            // Starting
                            card = chooseLeadCard(this.state.rightCards);
                        }
                        else if(this.state.leadSeat == bottomSeat)
                        {
                            card = chooseFollowCard(this.state.rightCards);
                        }
                    }
                }
            }
        }
        // Each strategy call above assigns card once, so the value returned is whatever the
        // strategy for this seat and leader pair chose.
        return card;
    }

    /**
     * Picks an opening card for a seat that leads the trick. hand.get(0) is read first as a
     * default, so an empty hand throws IndexOutOfBoundsException. The choice splits first on
     * whether state.trumpSuit is "N", then on whether any card's text contains "11". Each branch
     * overwrites the default before the single return at the end.
     */
    public final String chooseLeadCard(ArrayList<String> hand)
    {
        String card = hand.get(0);
        // As the comment in the else branch says, a trump suit other than "N" means the trump has
        // been shown.
        if(this.state.trumpSuit.equals("N"))
        {
            boolean found = false;

            // contains("11") is a plain substring test on the whole card string, so it matches
            // wherever "11" appears in the text. The loop stops at the first hit.
            for(int i = 0; i < hand.size(); i++)
            {
                if(hand.get(i).contains("11"))
                {
                    found = true;
                    break;
                }
            }
            // With such a card the hand opens from its highest card, otherwise from its lowest. In
            // both cases, if that card shares the suit of state.trumpCard, leadOutsideSuit in that suit
            // is played instead.
            if(found)
            {
                String lead = GameState.highestCard(hand);
                // suitOf is applied to both the candidate and state.trumpCard, so state.trumpCard
                // must be a card string that suitOf can read even while the trump suit is still
                // "N". When the suits match, leadOutsideSuit receives that suit and the whole
                // hand, and its result replaces the candidate.
                if(GameState.suitOf(lead).equals(GameState.suitOf(this.state.trumpCard)))
                {
                    card = GameState.leadOutsideSuit(GameState.suitOf(this.state.trumpCard), hand);
                }
                else
                {
                    card = lead;
                }
            }
            else
            {
                // Example: a hand with no card containing "11" takes lowestCard as the candidate.
                // That candidate is kept unless it shares state.trumpCard's suit.
                String lead = GameState.lowestCard(hand);
                if(GameState.suitOf(lead).equals(GameState.suitOf(this.state.trumpCard)))
                {
                    card = GameState.leadOutsideSuit(GameState.suitOf(this.state.trumpCard), hand);
                }
                else
                {
                    card = lead;
                }
            }
        }
        else
        {
            // the trump is shown
            boolean hasJack = false;

            // Same substring scan as in the "N" branch above. Here it picks between the highest
            // card overall and a trump-suit pick.
            for(int i = 0; i < hand.size(); i++)
            {
                if(hand.get(i).contains("11"))
                {
                    hasJack = true;
                    break;
                }
            }
            if(hasJack)
            {
                // Holding a card whose text contains "11", the hand opens with highestCard over
                // the whole hand, whatever its suit.
                card = GameState.highestCard(hand);
            }
            else
            {
                // hasOffSuit becomes true as soon as one card's text lacks the trump suit string.
                // In that case the cheapest trump-suit card is played. A hand made up entirely of
                // the trump suit plays any card of it.
                boolean hasOffSuit = false;
                String suit = this.state.trumpSuit;
                for(int i = 0; i < hand.size(); i++)
                {
                    if(!hand.get(i).contains(suit))
                    {
                        hasOffSuit = true;
                        break;
                    }
                }
                if(hasOffSuit)
                {
                    card = GameState.cheapestOfSuit(this.state.trumpSuit, hand);
                }
                else
                {
                    card = GameState.anyOfSuit(this.state.trumpSuit, hand);
                }
            }
        }
        return card;
    }

    /**
     * Chooses a card when the leader sits one seat after the mover. hand.get(0) is the default, so
     * the hand must not be empty. The decision has three layers: whether GameState.firstLead is
     * still set, whether the hand holds state.currentSuit, and then whether trump was led and who
     * led. All paths but one return at once. The void-with-no-trump pick falls through to the
     * final return.
     */
    public final String chooseFollowCard(ArrayList<String> hand)
    {
        String card = hand.get(0);
        if(GameState.firstLead)
        {
            // GameState.firstLead is static, so clearing it here affects every TrickStrategy and
            // every later call. It is cleared before any card is chosen, so an exception further
            // down still leaves it false.
            GameState.firstLead = false;
            // On the first lead only the trump suit is looked at, not state.currentSuit. The order
            // is a trump-suit "11", then a rank comparison against the trick. With no trump-suit
            // card, the lowest card overall is played.
            if(GameState.hasSuit(this.state.trumpSuit, hand))
            {
                if(GameState.hasCard(hand, this.state.trumpSuit, "11"))
                {
                    card = GameState.pickCard(hand, this.state.trumpSuit, "11");
                    return card;
                }
                ArrayList<String> trick = this.state.trickCards;
                // Compares the best trump-suit card already in state.trickCards with the hand's best.
                // The hand plays high only if its rank is strictly higher. On an equal rank, any
                // trump-suit card is played.
                if(GameState.rankOf(GameState.highestOfSuit(this.state.trumpSuit, trick)) < GameState.rankOf(GameState.highestOfSuit(this.state.trumpSuit, hand)))
                {
                    // Example: the trick's best trump-suit card has rank 10 and the hand's best
                    // has rank 14. Since 10 < 14, the hand's 14 is played. If both ranks were 14,
                    // the test fails and anyOfSuit chooses instead.
                    card = GameState.highestOfSuit(this.state.trumpSuit, hand);
                    return card;
                }
                else
                {
                    card = GameState.anyOfSuit(this.state.trumpSuit, hand);
                    return card;
                }
            }
            else
            { // the hand doesn't have that suit
                // First lead with no trump-suit card: the lowest card overall, whatever the follow
                // suit.
                card = GameState.lowestCard(hand);
                return card;
            }
        }
        else
        {
            // Later tricks. With a card of state.currentSuit in hand, the strategy branches on
            // isTrumpLed, then on a trump suit of "N", then on who led.
            if(GameState.hasSuit(this.state.currentSuit, hand))
            {
                if(this.state.isTrumpLed())
                {
                    // With trump led, the follow suit is searched by rank text in the order "11",
                    // "10", "14", "9". The first rank held is played. pickCard receives the same
                    // suit and rank that hasCard has just confirmed.
                    if(GameState.hasCard(hand, this.state.currentSuit, "11"))
                    {
                        card = GameState.pickCard(hand, this.state.currentSuit, "11");
                        return card;
                    }
                    else if(GameState.hasCard(hand, this.state.currentSuit,"10"))
                    {
                        card = GameState.pickCard(hand, this.state.currentSuit, "10");
                        return card;
                    }
                    else if(GameState.hasCard(hand, this.state.currentSuit, "14"))
                    {
                        card = GameState.pickCard(hand, this.state.currentSuit, "14");
                        return card;
                    }
                    else if(GameState.hasCard(hand, this.state.currentSuit, "9"))
                    {
                        card = GameState.pickCard(hand, this.state.currentSuit, "9");
                        return card;
                    }
                    else
                    {
                        if(this.state.currentSuit.equals("K") && !this.kFlag)
                        {
                            if(GameState.hasCard(hand, this.state.currentSuit, "11"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "11");
                                return card;
                            }
                            else if(GameState.hasCard(hand, this.state.currentSuit,"10"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "10");
                                return card;
                            }
                            else if(GameState.hasCard(hand, this.state.currentSuit, "14"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "14");
                                return card;
                            }
                            else if(GameState.hasCard(hand, this.state.currentSuit, "9"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "9");
                                return card;
                            }
                            else
                            {
                                card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                return card;
                            }
                        }
                        else if(this.state.currentSuit.equals("L") && !this.lFlag)
                        {
                            if(GameState.hasCard(hand, this.state.currentSuit, "11"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "11");
                                return card;
                            }
                            else if(GameState.hasCard(hand, this.state.currentSuit,"10"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "10");
                                return card;
                            }
                            else if(GameState.hasCard(hand, this.state.currentSuit, "14"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "14");
                                return card;
                            }
                            else if(GameState.hasCard(hand, this.state.currentSuit, "9"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "9");
                                return card;
                            }
                            else
                            {
                                card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                return card;
                            }
                        }
                        else if(this.state.currentSuit.equals("F") && !this.fFlag)
                        {
                            if(GameState.hasCard(hand, this.state.currentSuit, "11"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "11");
                                return card;
                            }
                            else if(GameState.hasCard(hand, this.state.currentSuit,"10"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "10");
                                return card;
                            }
                            else if(GameState.hasCard(hand, this.state.currentSuit, "14"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "14");
                                return card;
                            }
                            else if(GameState.hasCard(hand, this.state.currentSuit, "9"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "9");
                                return card;
                            }
                            else
                            {
                                card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                return card;
                            }
                        }
                        else if(this.state.currentSuit.equals("S") && !this.sFlag)
                        {
                            if(GameState.hasCard(hand, this.state.currentSuit, "11"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "11");
                                return card;
                            }
                            else if(GameState.hasCard(hand, this.state.currentSuit,"10"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "10");
                                return card;
                            }
                            else if(GameState.hasCard(hand, this.state.currentSuit, "14"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "14");
                                return card;
                            }
                            else if(GameState.hasCard(hand, this.state.currentSuit, "9"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "9");
                                return card;
                            }
                            else
                            {
                                card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                return card;
                            }
                        }
                        else
                        {
                            // Reached when the follow suit is none of the four suit strings, or
                            // when its flag is true, with none of the four ranks held.
                            card = GameState.anyOfSuit(this.state.currentSuit, hand);
                            return card;
                        }
                    }
                }
                else
                {
                    // With trump suit "N", the follow-suit card whose rank equals state.topRank()
                    // is played if it is held. Otherwise any follow-suit card is played.
                    if(this.state.trumpSuit.equals("N"))
                    {
                        // topRank() returns an int, and "" + turns it into the rank text that
                        // hasRankedCard and pickRankedCard take. For example, a top rank of 14
                        // becomes "14".
                        if(this.state.hasRankedCard(hand, this.state.currentSuit, "" + this.state.topRank()))
                        {
                            card = this.state.pickRankedCard(hand, this.state.currentSuit, "" + this.state.topRank());
                            return card;
                        }
                        else
                        {
                            card = GameState.anyOfSuit(this.state.currentSuit, hand);
                            return card;
                        }
                    }
                    // When the partner led, the follow-suit "11" is only chosen if the trump suit
                    // equals the follow suit. Otherwise any follow-suit card is played.
                    if(this.state.isPartnerLed())
                    {
                        if(this.state.trumpSuit.equals(this.state.currentSuit))
                        {
                            if(GameState.hasCard(hand, this.state.currentSuit,"11"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "11");
                                return card;
                            }
                            else
                            {
                                card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                return card;
                            }
                        }
                        else
                        {
                            card = GameState.anyOfSuit(this.state.currentSuit, hand);
                            return card;
                        }
                    }
                    else
                    {
                        // Partner did not lead. A follow-suit "11" is played whenever it is held,
                        // before the opponent check is made.
                        if(GameState.hasCard(hand, this.state.currentSuit, "11"))
                        {
                            card = GameState.pickCard(hand, this.state.currentSuit, "11");
                            return card;
                        }
                        else if(this.state.isOpponentLed())
                        {
                            // An opponent led. The hand plays the follow-suit card that matches
                            // state.topRank() if it has one, using the same int-to-text conversion
                            // as above.
                            if(this.state.hasRankedCard(hand, this.state.currentSuit, ""+ this.state.topRank()))
                            {
                                card = this.state.pickRankedCard(hand, this.state.currentSuit,"" +this.state.topRank());
                                return card;
                            }
                            else
                            {
                                card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                return card;
                            }
                        }
                        else
                        {
                            // State reports neither the partner nor an opponent as leader. The
                            // best follow-suit rank already in the trick decides. Below 10, for
                            // example 9, the hand looks for a follow-suit "10". At 10 or above,
                            // for example 14, any follow-suit card is taken.
                            ArrayList<String> trick = this.state.trickCards;
                            if(GameState.rankOf(GameState.highestOfSuit(this.state.currentSuit, trick)) < 10)
                            {
                                boolean has10 = false;
                                for(int i = 0; i < hand.size(); i++)
                                {
                                    // A card counts only if suitOf gives the follow suit and its
                                    // text contains "10". Both tests must pass on the same card.
                                    if(GameState.suitOf(hand.get(i)).equals(this.state.currentSuit) && hand.get(i).contains("10"))
                                    {
                                        has10 = true;
                                        break;
                                    }
                                }
                                if(has10)
                                {
                                    // With a follow-suit "10" held and that suit's flag false, the
                                    // order is "10", "14", "9", then any follow-suit card. With
                                    // the flag true, or a suit outside the four strings, anyOfSuit
                                    // decides at once.
                                    if(this.state.currentSuit.equals("K") && !this.kFlag)
                                    {
                                        if(GameState.hasCard(hand, this.state.currentSuit, "10"))
                                        {
                                            card = GameState.pickCard(hand, this.state.currentSuit, "10");
                                            return card;
                                        }
                                        else if(GameState.hasCard(hand, this.state.currentSuit, "14"))
                                        {
                                            card = GameState.pickCard(hand, this.state.currentSuit, "14");
                                            return card;
                                        }
                                        else if(GameState.hasCard(hand, this.state.currentSuit, "9"))
                                        {
                                            card = GameState.pickCard(hand, this.state.currentSuit, "9");
                                            return card;
                                        }
                                        else
                                        {
                                            card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                            return card;
                                        }
                                    }
                                    else if(this.state.currentSuit.equals("L") && !this.lFlag)
                                    {
                                        if(GameState.hasCard(hand, this.state.currentSuit, "10"))
                                        {
                                            card = GameState.pickCard(hand, this.state.currentSuit, "10");
                                            return card;
                                        }
                                        else if(GameState.hasCard(hand, this.state.currentSuit, "14"))
                                        {
                                            card = GameState.pickCard(hand, this.state.currentSuit, "14");
                                            return card;
                                        }
                                        else if(GameState.hasCard(hand, this.state.currentSuit, "9"))
                                        {
                                            card = GameState.pickCard(hand, this.state.currentSuit, "9");
                                            return card;
                                        }
                                        else
                                        {
                                            card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                            return card;
                                        }
                                    }
                                    else if(this.state.currentSuit.equals("F") && !this.fFlag)
                                    {
                                        if(GameState.hasCard(hand, this.state.currentSuit, "10"))
                                        {
                                            card = GameState.pickCard(hand, this.state.currentSuit, "10");
                                            return card;
                                        }
                                        else if(GameState.hasCard(hand, this.state.currentSuit, "14"))
                                        {
                                            card = GameState.pickCard(hand, this.state.currentSuit, "14");
                                            return card;
                                        }
                                        else if(GameState.hasCard(hand, this.state.currentSuit, "9"))
                                        {
                                            card = GameState.pickCard(hand, this.state.currentSuit, "9");
                                            return card;
                                        }
                                        else
                                        {
                                            card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                            return card;
                                        }
                                    }
                                    else if(this.state.currentSuit.equals("S") && !this.sFlag)
                                    {
                                        if(GameState.hasCard(hand, this.state.currentSuit, "10"))
                                        {
                                            card = GameState.pickCard(hand, this.state.currentSuit, "10");
                                            return card;
                                        }
                                        else if(GameState.hasCard(hand, this.state.currentSuit, "14"))
                                        {
                                            card = GameState.pickCard(hand, this.state.currentSuit, "14");
                                            return card;
                                        }
                                        else if(GameState.hasCard(hand, this.state.currentSuit, "9"))
                                        {
                                            card = GameState.pickCard(hand, this.state.currentSuit, "9");
                                            return card;
                                        }
                                        else
                                        {
                                            card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                            return card;
                                        }
                                    }
                                    else
                                    {
                                        card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                        return card;
                                    }
                                }
                                else
                                {
                                    // No follow-suit "10" held. card is set here but not returned,
                                    // so it goes through the check below.
                                    card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                }
                            }
                            else
                            {
                                card = GameState.anyOfSuit(this.state.currentSuit, hand);
                            }
                            // Post-check for the two fall-through picks above. A card whose text
                            // lacks "10" is played as it is. A card containing "10" is swapped for
                            // the follow-suit "11" when hasRankedCard finds one, and is kept
                            // otherwise.
                            if(!card.contains("10"))
                            {
                                return card;
                            }
                            else if(this.state.hasRankedCard(hand, this.state.currentSuit, "11"))
                            {
                                card = this.state.pickRankedCard(hand, this.state.currentSuit, "11");
                                return card;
                            }
                            else
                            {
                                return card;
                            }
                        }
                    }
                }
            }
            else
            { // no card of the follow suit
                // Void in the follow suit with trump led. While the follow suit's flag is false,
                // hasRank and cardOfRank search the whole hand, in any suit, in the order 11, 10,
                // 14, 9. With none of those ranks, or with the flag true, the cheapest trump-suit
                // card is played.
                if(this.state.isTrumpLed())
                {
                    if(this.state.currentSuit.equals("K") && !this.kFlag)
                    {
                        if(GameState.hasRank(11, hand))
                        {
                            card = GameState.cardOfRank(11, hand);
                            return card;
                        }
                        else if(GameState.hasRank(10, hand))
                        {
                            card = GameState.cardOfRank(10, hand);
                            return card;
                        }
                        else if(GameState.hasRank(14, hand))
                        {
                            card = GameState.cardOfRank(14, hand);
                            return card;
                        }
                        else if(GameState.hasRank(9, hand))
                        {
                            card = GameState.cardOfRank(9, hand);
                            return card;
                        }
                        else
                        {
                            card = GameState.cheapestOfSuit(this.state.trumpSuit, hand);
                            return card;
                        }
                    }
                    else if(this.state.currentSuit.equals("L") && !this.lFlag)
                    {
                        if(GameState.hasRank(11, hand))
                        {
                            card = GameState.cardOfRank(11, hand);
                            return card;
                        }
                        else if(GameState.hasRank(10, hand))
                        {
                            card = GameState.cardOfRank(10, hand);
                            return card;
                        }
                        else if(GameState.hasRank(14, hand))
                        {
                            card = GameState.cardOfRank(14, hand);
                            return card;
                        }
                        else if(GameState.hasRank(9, hand))
                        {
                            card = GameState.cardOfRank(9, hand);
                            return card;
                        }
                        else
                        {
                            card = GameState.cheapestOfSuit(this.state.trumpSuit, hand);
                            return card;
                        }
                    }
                    else if(this.state.currentSuit.equals("F") && !this.fFlag)
                    {
                        if(GameState.hasRank(11, hand))
                        {
                            card = GameState.cardOfRank(11, hand);
                            return card;
                        }
                        else if(GameState.hasRank(10, hand))
                        {
                            card = GameState.cardOfRank(10, hand);
                            return card;
                        }
                        else if(GameState.hasRank(14, hand))
                        {
                            card = GameState.cardOfRank(14, hand);
                            return card;
                        }
                        else if(GameState.hasRank(9, hand))
                        {
                            card = GameState.cardOfRank(9, hand);
                            return card;
                        }
                        else
                        {
                            card = GameState.cheapestOfSuit(this.state.trumpSuit, hand);
                            return card;
                        }
                    }
                    else if(this.state.currentSuit.equals("S") && !this.sFlag)
                    {
                        if(GameState.hasRank(11, hand))
                        {
                            card = GameState.cardOfRank(11, hand);
                            return card;
                        }
                        else if(GameState.hasRank(10, hand))
                        {
                            card = GameState.cardOfRank(10, hand);
                            return card;
                        }
                        else if(GameState.hasRank(14, hand))
                        {
                            card = GameState.cardOfRank(14, hand);
                            return card;
                        }
                        else if(GameState.hasRank(9, hand))
                        {
                            card = GameState.cardOfRank(9, hand);
                            return card;
                        }
                        else
                        {
                            card = GameState.cheapestOfSuit(this.state.trumpSuit, hand);
                            return card;
                        }
                    }
                    else
                    {
                        // Reached when the follow suit is not one of the four suit strings, or
                        // when its flag is already true.
                        card = GameState.cheapestOfSuit(this.state.trumpSuit, hand);
                        return card;
                    }
                }
                else
                {
                    // Void in the follow suit and trump not led. With a trump-suit card in hand,
                    // the trump-suit "11" is tried first, whoever led.
                    if(GameState.hasSuit(this.state.trumpSuit, hand))
                    {
                        if(GameState.hasCard(hand, this.state.trumpSuit, "11"))
                        {
                            card = GameState.pickCard(hand, this.state.trumpSuit, "11");
                            return card;
                        }
                        else if(this.state.isPartnerLed())
                        {
                            ArrayList<String> trick = this.state.trickCards;
                            // trickHas10 becomes true if any trick card's text contains "10", in
                            // any suit and at any position in the trick.
                            boolean trickHas10 = false;
                            for(int i=0; i < trick.size(); i++)
                            {
                                if(trick.get(i).contains("10"))
                                {
                                    trickHas10 = true;
                                    break;
                                }
                            }
                            if(trickHas10)
                            {
                                String highest = GameState.highestOfSuit(this.state.trumpSuit, trick);
                                // Tries to match the rank of the best trump-suit card in the trick.
                                // The int rank is turned into a string with + "" for
                                // hasRankedCard. If the hand cannot match it, the lowest card
                                // overall is thrown.
                                if(this.state.hasRankedCard(hand, this.state.trumpSuit, GameState.rankOf(highest) + ""))
                                {
                                    // Example: if the best trump-suit card in the trick has rank
                                    // 14, rankOf gives 14. The hand is then searched for a
                                    // trump-suit card with rank text "14".
                                    card = this.state.pickRankedCard(hand, this.state.trumpSuit, GameState.rankOf(highest) + "");
                                    return card;
                                }
                                else
                                {
                                    // throw low
                                    card = GameState.lowestCard(hand);
                                    return card;
                                }
                            }
                            else
                            {
                                if(GameState.hasCard(hand, this.state.currentSuit, "11"))
                                {
                                    card = GameState.pickCard(hand, this.state.currentSuit, "11");
                                    return card;
                                }
                                else
                                {
                                    // throw low
                                    card = GameState.lowestCard(hand);
                                    return card;
                                }
                            }
                        }
                        else
                        {
                            // When an opponent led, the trump suit is tried in the order "11",
                            // "10", "14", "9", then any trump-suit card.
                            if(GameState.hasCard(hand, this.state.trumpSuit, "11"))
                            {
                                card = GameState.pickCard(hand, this.state.trumpSuit, "11");
                                return card;
                            }
                            else if(GameState.hasCard(hand, this.state.trumpSuit, "10"))
                            {
                                card = GameState.pickCard(hand, this.state.trumpSuit, "10");
                                return card;
                            }
                            else if(GameState.hasCard(hand, this.state.trumpSuit, "14"))
                            {
                                card = GameState.pickCard(hand, this.state.trumpSuit, "14");
                                return card;
                            }
                            else if(GameState.hasCard(hand, this.state.trumpSuit, "9"))
                            {
                                card = GameState.pickCard(hand, this.state.trumpSuit, "9");
                                return card;
                            }
                            else if(GameState.hasSuit(this.state.trumpSuit, hand))
                            {
                                card = GameState.anyOfSuit(this.state.trumpSuit, hand);
                                return card;
                            }
                            else
                            {
                                card = hand.get(0);
                                return card;
                            }
                        }
                    }
                    else
                    {
                        // With no card of either the follow suit or the trump suit, the lowest card
                        // is kept in card and returned at the end of the method.
                        card = GameState.lowestCard(hand);
                    }
                }
            }
        }
        // Only the void path with no trump-suit card reaches this return, with card set to
        // lowestCard. Every other path has returned earlier.
        return card;
    }

    /**
     * Chooses a card for the pass branch of chooseCard. The hand must be non-empty because
     * hand.get(0) is read as the default. Every path returns directly. It neither reads nor
     * changes kFlag, lFlag, fFlag or sFlag, so the flag work chooseCard does before calling it
     * only affects later follow and fallback choices.
     */
    public final String choosePassCard(ArrayList<String> hand)
    {
        String card = hand.get(0);
        // First lead: the trump-suit "11", otherwise any trump-suit card, otherwise the lowest
        // card overall. The firstLead flag is cleared first, as in chooseFollowCard.
        if(GameState.firstLead)
        {
            GameState.firstLead = false;
            if(GameState.hasSuit(this.state.trumpSuit, hand))
            {
                if(GameState.hasCard(hand, this.state.trumpSuit, "11"))
                {
                    card = GameState.pickCard(hand, this.state.trumpSuit, "11");
                    return card;
                }
                else
                {
                    card = GameState.anyOfSuit(this.state.trumpSuit, hand);
                    return card;
                }
            }
            else
            {
                card = GameState.lowestCard(hand);
                return card;
            }
        }
        else
        {
            if(GameState.hasSuit(this.state.currentSuit, hand))
            {
                String suit = this.state.currentSuit;
                boolean found = false;
                // Both tests are substring checks on the whole card text, so the suit string and
                // "11" may match anywhere in it.
                for(int i = 0; i < hand.size(); i++)
                {
                    if(hand.get(i).contains(suit) && hand.get(i).contains("11"))
                    {
                        found = true;
                        break;
                    }
                }
                if(found)
                {
                    suit = this.state.currentSuit;
                    // The second scan repeats the first test, so it returns the same first
                    // matching card the first scan stopped at. The hand.get(0) after it only
                    // serves as a default.
                    for(int i = 0; i < hand.size(); i++)
                    {
                        if(hand.get(i).contains(suit) && hand.get(i).contains("11"))
                        {
                            card = hand.get(i);
                            return card;
                        }
                    }
                    card = hand.get(0);
                    return card;
                }
                else
                {
                    ArrayList<String> trick = this.state.trickCards;
                    card = GameState.highestOfSuit(this.state.currentSuit, hand);
                    // state.trickCards must hold at least one card here, because get(0) throws on an
                    // empty list. The hand's best follow-suit card is played only when isStronger
                    // says it beats the trick's first card. Otherwise any follow-suit card is
                    // given.
                    if(this.state.isStronger(card, trick.get(0)))
                    {
                        return card;
                    }
                    else
                    {
                        card = GameState.anyOfSuit(this.state.currentSuit, hand);
                        return card;
                    }
                }
            }
            else
            {
                if(this.state.trumpSuit.equals("N"))
                {
                    // With trump suit "N" and no follow-suit card, the hand plays any card of the
                    // suit that leadingSuit picks from the hand itself.
                    card = GameState.anyOfSuit(GameState.leadingSuit(hand), hand);
                    return card;
                }
                else
                {
                    // Void when the follow suit is itself the trump suit: the lowest card overall
                    // is given.
                    if(this.state.currentSuit.equals(this.state.trumpSuit))
                    {
                        card = GameState.lowestCard(hand);
                        return card;
                    }
                    else
                    {
                        if(GameState.hasSuit(this.state.trumpSuit, hand))
                        {
                            ArrayList<String> trick = this.state.trickCards;
                            // If the first trick card's text contains none of "11", "9", "14" or
                            // "10", the trump-suit "11" is the first choice. Otherwise, or when no
                            // trump-suit "11" is held, the highest trump-suit card is played.
                            if(!trick.get(0).contains("11") && !trick.get(0).contains("9") && !trick.get(0).contains("14") && !trick.get(0).contains("10"))
                            {
                                if(GameState.hasCard(hand, this.state.trumpSuit, "11"))
                                {
                                    card = GameState.pickCard(hand, this.state.trumpSuit, "11");
                                    return card;
                                }
                                else
                                {
                                    card = GameState.highestOfSuit(this.state.trumpSuit, hand);
                                    return card;
                                }
                            }
                            else
                            {
                                card = GameState.highestOfSuit(this.state.trumpSuit, hand);
                                return card;
                            }
                        }
                        else
                        {
                            // Void in the follow suit and holding no trump-suit card: the lowest
                            // card overall.
                            card = GameState.lowestCard(hand);
                            return card;
                        }
                    }
                }
            }
        }
    }

    /**
     * Used when the leader sits two seats after the mover. The hand must be non-empty. Paths that
     * set card without returning end at the final return.
     */
    public final String chooseFallbackCard(ArrayList<String> hand)
    {
        String card = hand.get(0);
        // First lead in the fallback strategy. As in the other strategies, the static firstLead
        // flag is cleared before any card is chosen.
        if(GameState.firstLead)
        {
            GameState.firstLead = false;
            if(GameState.hasSuit(this.state.trumpSuit, hand))
            {
                // On the first lead the order differs from the follow strategy: "11", "9", "14",
                // "10", then any trump-suit card.
                if(GameState.hasCard(hand, this.state.trumpSuit, "11"))
                {
                    card = GameState.pickCard(hand, this.state.trumpSuit, "11");
                    return card;
                }
                else if(GameState.hasCard(hand, this.state.trumpSuit, "9"))
                {
                    card = GameState.pickCard(hand, this.state.trumpSuit, "9");
                    return card;
                }
                else if(GameState.hasCard(hand, this.state.trumpSuit, "14"))
                {
                    card = GameState.pickCard(hand, this.state.trumpSuit, "14");
                    return card;
                }
                else if(GameState.hasCard(hand, this.state.trumpSuit, "10"))
                {
                    card = GameState.pickCard(hand, this.state.trumpSuit, "10");
                    return card;
                }
                else
                {
                    card = GameState.anyOfSuit(this.state.trumpSuit, hand);
                    return card;
                }
            }
            else
            {
                // First lead with no trump-suit card: the lowest card overall.
                card = GameState.lowestCard(hand);
                return card;
            }
        }
        else
        {
            // Later tricks with the follow suit in hand. The next split is whether
            // state.currentSuit equals state.trumpSuit.
            if(GameState.hasSuit(this.state.currentSuit, hand))
            {
                if(this.state.currentSuit.equals(this.state.trumpSuit))
                {
                    // When trump is led and the follow suit equals the trump suit, the highest
                    // trump-suit card is returned at once.
                    if(this.state.isTrumpLed())
                    {
                        card = GameState.highestOfSuit(this.state.trumpSuit, hand);
                        return card;
                    }
                    ArrayList<String> trick = this.state.trickCards;
                    if(this.state.isTrumpLed())
                    {
                        if(trick.get(0).contains("10"))
                        {
                            if(GameState.hasCard(hand, this.state.currentSuit, "11"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "11");
                                return card;
                            }
                            else
                            {
                                card = GameState.highestOfSuit(this.state.currentSuit, hand);
                                return card;
                            }
                        }
                        else
                        {
                            card = GameState.anyOfSuit(this.state.currentSuit, hand);
                            return card;
                        }
                    }
                    // trick.get(0) is the card at index 0 of state.trickCards, so the trick must
                    // be non-empty here. If that card's text contains "10", the highest
                    // follow-suit card is played. Any other first card leads to anyOfSuit.
                    if(trick.get(0).contains("10"))
                    {
                        card = GameState.highestOfSuit(this.state.currentSuit, hand);
                        return card;
                    }
                    else
                    {
                        card = GameState.anyOfSuit(this.state.currentSuit, hand);
                        return card;
                    }
                }
                else
                {
                    // The follow suit is not trump. A follow-suit "11" is played whenever it is
                    // held, before whether trump was led or who led is checked.
                    if(GameState.hasCard(hand, this.state.currentSuit, "11"))
                    {
                        card = GameState.pickCard(hand, this.state.currentSuit, "11");
                        return card;
                    }
                    else
                    {
                        if(this.state.isTrumpLed())
                        {
                            ArrayList<String> trick = this.state.trickCards;
                            // The "10" test comes before the "11" test, so a first trick card
                            // whose text contains both takes the "10" route. That route plays the
                            // follow-suit "14" if held, otherwise the highest follow-suit card.
                            if(trick.get(0).contains("10"))
                            {
                                if(GameState.hasCard(hand, this.state.currentSuit, "14"))
                                {
                                    card = GameState.pickCard(hand, this.state.currentSuit, "14");
                                    return card;
                                }
                                else
                                {
                                    card = GameState.highestOfSuit(this.state.currentSuit, hand);
                                    return card;
                                }
                            }
                            else if(trick.get(0).contains("11"))
                            {
                                card = GameState.highestOfSuit(this.state.currentSuit, hand);
                                return card;
                            }
                            else
                            {
                                card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                return card;
                            }
                        }
                        else
                        {
                            // Trump not led. These picks set card without returning and reach the
                            // final return. For any leader other than the partner, holding the
                            // follow-suit card of rank topRank() leads to highestOfSuit, which may
                            // be a different card from the one matched.
                            if(this.state.isPartnerLed())
                            {
                                card = GameState.anyOfSuit(this.state.currentSuit, hand);
                            }
                            else
                            {
                                if(this.state.hasRankedCard(hand, this.state.currentSuit, "" + this.state.topRank()))
                                {
                                    card = GameState.highestOfSuit(this.state.currentSuit, hand);
                                }
                                else
                                {
                                    card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                if(this.state.trumpSuit.equals("N"))
                {
                    // Void with trump suit "N": as in choosePassCard, any card of the suit that
                    // leadingSuit picks from the hand.
                    card = GameState.anyOfSuit(GameState.leadingSuit(hand), hand);
                    return card;
                }
                else
                {
                    if(this.state.currentSuit.equals(this.state.trumpSuit))
                    {
                        ArrayList<String> trick = this.state.trickCards;
                        // Void in the follow suit, which here equals the trump suit. After a first
                        // trick card whose text contains "11", the hand is searched by rank across
                        // all suits in the order 11, 10, 14, 9.
                        if(trick.get(0).contains("11"))
                        {
                            // Example: a hand with no rank 11 anywhere but a rank 10 in any suit
                            // gets cardOfRank(10, hand). If none of the four ranks is held, the
                            // last else uses anyOfSuit.
                            if(GameState.hasRank(11, hand))
                            {
                                card = GameState.cardOfRank(11, hand);
                                return card;
                            }
                            else if(GameState.hasRank(10, hand))
                            {
                                card = GameState.cardOfRank(10, hand);
                                return card;
                            }
                            else if(GameState.hasRank(14, hand))
                            {
                                card = GameState.cardOfRank(14, hand);
                                return card;
                            }
                            else if(GameState.hasRank(9, hand))
                            {
                                card = GameState.cardOfRank(9, hand);
                                return card;
                            }
                            else
                            {
                                card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                return card;
                            }
                        }
                        else if(trick.get(0).contains("10"))
                        {
                            // Each per-suit branch below needs three things at once: the follow
                            // suit matches, that suit's flag is false, and trump was led. In every
                            // other case the cheapest trump-suit card is played.
                            if(this.state.wasPlayed(this.state.currentSuit, "11"))
                            {
                                if(this.state.currentSuit.equals("K") && !this.kFlag && this.state.isTrumpLed())
                                {
                                    if(GameState.hasRank(14, hand))
                                    {
                                        card = GameState.cardOfRank(14, hand);
                                        return card;
                                    }
                                    else if(GameState.hasRank(9, hand))
                                    {
                                        card = GameState.cardOfRank(9, hand);
                                        return card;
                                    }
                                    else
                                    {
                                        card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                        return card;
                                    }
                                }
                                else if(this.state.currentSuit.equals("L") && !this.lFlag && this.state.isTrumpLed())
                                {
                                    if(GameState.hasRank(14, hand))
                                    {
                                        card = GameState.cardOfRank(14, hand);
                                        return card;
                                    }
                                    else if(GameState.hasRank(9, hand))
                                    {
                                        card = GameState.cardOfRank(9, hand);
                                        return card;
                                    }
                                    else
                                    {
                                        card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                        return card;
                                    }
                                }
                                else if(this.state.currentSuit.equals("F") && !this.fFlag && this.state.isTrumpLed())
                                {
                                    if(GameState.hasRank(14, hand))
                                    {
                                        card = GameState.cardOfRank(14, hand);
                                        return card;
                                    }
                                    else if(GameState.hasRank(9, hand))
                                    {
                                        card = GameState.cardOfRank(9, hand);
                                        return card;
                                    }
                                    else
                                    {
                                        card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                        return card;
                                    }
                                }
                                else if(this.state.currentSuit.equals("S") && !this.sFlag && this.state.isTrumpLed())
                                {
                                    if(GameState.hasRank(14, hand))
                                    {
                                        card = GameState.cardOfRank(14, hand);
                                        return card;
                                    }
                                    else if(GameState.hasRank(9, hand))
                                    {
                                        card = GameState.cardOfRank(9, hand);
                                        return card;
                                    }
                                    else
                                    {
                                        card = GameState.anyOfSuit(this.state.currentSuit, hand);
                                        return card;
                                    }
                                }
                                else
                                {
                                    card = GameState.cheapestOfSuit(this.state.trumpSuit, hand);
                                    return card;
                                }
                            }
                            else
                            {
                                card = GameState.cheapestOfSuit(this.state.trumpSuit, hand);
                                return card;
                            }
                        }
                        else if(trick.get(0).contains("14"))
                        {
                            // wasPlayed must report both "11" and "10" for the follow suit
                            // before a rank-9 card is considered. That rank-9 card can come from
                            // any suit.
                            if(this.state.wasPlayed(this.state.currentSuit, "11") && this.state.wasPlayed(this.state.currentSuit, "10"))
                            {
                                if(this.state.currentSuit.equals("K") && !this.kFlag && this.state.isTrumpLed() && GameState.hasRank(9, hand))
                                {
                                    card = GameState.cardOfRank(9, hand);
                                    return card;
                                }
                                else if(this.state.currentSuit.equals("L") && !this.lFlag && this.state.isTrumpLed() && GameState.hasRank(9, hand))
                                {
                                    card = GameState.cardOfRank(9, hand);
                                    return card;
                                }
                                else if(this.state.currentSuit.equals("F") && !this.fFlag && this.state.isTrumpLed() && GameState.hasRank(9, hand))
                                {
                                    card = GameState.cardOfRank(9, hand);
                                    return card;
                                }
                                else if(this.state.currentSuit.equals("S") && !this.sFlag && this.state.isTrumpLed() && GameState.hasRank(9, hand))
                                {
                                    card = GameState.cardOfRank(9, hand);
                                    return card;
                                }
                                else
                                {
                                    card = GameState.cheapestOfSuit(this.state.trumpSuit, hand);
                                    return card;
                                }
                            }
                            else
                            {
                                card = GameState.cheapestOfSuit(this.state.trumpSuit, hand);
                                return card;
                            }
                        }
                        else
                        {
                            card = GameState.cheapestOfSuit(this.state.trumpSuit, hand);
                            return card;
                        }
                    }
                    else
                    {
                        // Void in the follow suit, the follow suit is not trump, and trump was
                        // led.
                        if(this.state.isTrumpLed())
                        {
                            if(GameState.hasCard(hand, this.state.currentSuit, "11"))
                            {
                                card = GameState.pickCard(hand, this.state.currentSuit, "11");
                                return card;
                            }
                            else if(GameState.hasSuit(this.state.trumpSuit, hand))
                            {
                                // With a trump-suit card in hand, anyOfSuit in the trump suit is
                                // played.
                                card = GameState.anyOfSuit(this.state.trumpSuit, hand);
                                return card;
                            }
                            else
                            {
                                String suit = this.state.trumpSuit;
                                // found becomes true at the first card whose text lacks the trump
                                // suit string. If every card's text contains it, anyOfSuit in the
                                // trump suit is used instead.
                                boolean found = false;
                                for(int i = 0; i < hand.size(); i++)
                                {
                                    if(!hand.get(i).contains(suit))
                                    {
                                        found = true;
                                        break;
                                    }
                                }
                                if(found)
                                {
                                    card = GameState.cheapestOfSuit(this.state.trumpSuit, hand);
                                    // If the cheapest pick has rank 10, it is replaced by
                                    // anyOfSuit in the trump suit.
                                    if(GameState.rankOf(card) == 10)
                                    {
                                        card = GameState.anyOfSuit(this.state.trumpSuit, hand);
                                        return card;
                                    }
                                    else
                                    {
                                        return card;
                                    }
                                }
                                else
                                {
                                    card = GameState.anyOfSuit(this.state.trumpSuit, hand);
                                    return card;
                                }
                            }
                        }
                        else
                        {
                            // With a trump-suit card in hand there are three cases. If the partner
                            // led, the trump-suit card of rank topRank() is played, or else the
                            // lowest card. If an opponent led, the highest trump-suit card is
                            // played. Otherwise any trump-suit card is played.
                            if(GameState.hasSuit(this.state.trumpSuit, hand))
                            {
                                if(this.state.isPartnerLed())
                                {
                                    if(this.state.hasRankedCard(hand, this.state.trumpSuit, "" + this.state.topRank()))
                                    {
                                        card = this.state.pickRankedCard(hand, this.state.trumpSuit, "" + this.state.topRank());
                                        return card;
                                    }
                                    else
                                    {
                                        card = GameState.lowestCard(hand);
                                        return card;
                                    }
                                }
                                else if(this.state.isOpponentLed())
                                {
                                    card = GameState.highestOfSuit(this.state.trumpSuit, hand);
                                    return card;
                                }
                                else
                                {
                                    card = GameState.anyOfSuit(this.state.trumpSuit, hand);
                                    return card;
                                }
                            }
                            if(GameState.hasSuit(this.state.trumpSuit, hand))
                            {
                                // compSuit and rankText feed the hasRankedCard test below.
                                // trumpCards collects cards whose text contains the trump suit
                                // string. firstSuitCards collects cards whose text contains
                                // suitOf(hand.get(0)). Both lists are built in a single pass over
                                // the hand.
                                String compSuit = this.state.trumpSuit;
                                String rankText = "";
                                card = hand.get(0);
                                ArrayList<String> trumpCards = new ArrayList<String>();
                                ArrayList<String> firstSuitCards = new ArrayList<String>();
                                for(int i = 0; i < hand.size(); i++)
                                {
                                    if(hand.get(i).contains(this.state.trumpSuit))
                                    {
                                        trumpCards.add(hand.get(i));
                                    }
                                    if(hand.get(i).contains(GameState.suitOf(hand.get(0))))
                                    {
                                        firstSuitCards.add(hand.get(i));
                                    }
                                }
                                if(trumpCards.size() != 0)
                                {
                                    int bestRank = GameState.rankOf(trumpCards.get(0));
                                    // The >= test lets a later card of equal rank replace an
                                    // earlier one, so the last card of the best rank wins. For
                                    // example, ranks 9, 14, 14 pick the second 14.
                                    for(int i = 0; i < trumpCards.size(); i++)
                                    {
                                        if(GameState.rankOf(trumpCards.get(i)) >= bestRank)
                                        {
                                            bestRank = GameState.rankOf(trumpCards.get(i));
                                            card = trumpCards.get(i);
                                        }
                                    }
                                }
                                else
                                {
                                    if(firstSuitCards.size() == 0)
                                    {
                                        card = GameState.firstCard(hand);
                                    }
                                    else
                                    {
                                        int bestRank = GameState.rankOf(firstSuitCards.get(0));
                                        for(int i = 0; i < firstSuitCards.size(); i++)
                                        {
                                            if(GameState.rankOf(firstSuitCards.get(i)) >= bestRank)
                                            {
                                                bestRank = GameState.rankOf(firstSuitCards.get(i));
                                                card = firstSuitCards.get(i);
                                            }
                                        }
                                    }
                                }
                                // rankText starts empty, so appending the int rank gives its
                                // decimal text, for example 14 becomes "14". If the hand holds a
                                // trump-suit card of that rank, the highest trump-suit card is
                                // played.
                                rankText += GameState.rankOf(card);
                                if(this.state.hasRankedCard(hand, compSuit, rankText))
                                {
                                    card = GameState.highestOfSuit(this.state.trumpSuit, hand);
                                    return card;
                                }
                            }
                            // Partner led. suited collects cards whose text contains the trump
                            // suit string. With none, the lowest card overall is played. Otherwise
                            // the scan below looks for a lower card outside suited.
                            if(this.state.isPartnerLed())
                            {
                                ArrayList<String> suited = new ArrayList<String>();
                                for(int i = 0; i < hand.size(); i++)
                                {
                                    if(hand.get(i).contains(this.state.trumpSuit))
                                    {
                                        suited.add(hand.get(i));
                                    }
                                }
                                if(suited.size() == 0)
                                {
                                    card = GameState.lowestCard(hand);
                                }
                                else
                                {
                                    // prefer a lower-ranked card outside the trump suit
                                    card = hand.get(0);
                                    // The scan starts from hand.get(0)'s rank and takes only
                                    // strictly lower ranks from cards not in suited. Example:
                                    // hand.get(0) at 10 with non-suited cards at 14 and 9 picks
                                    // the 9. If no non-suited card ranks below 10, hand.get(0)
                                    // stays, even when it is in suited.
                                    int lowest = GameState.rankOf(card);
                                    for(int i = 0; i < hand.size(); i++)
                                    {
                                        if(!suited.contains(hand.get(i)) && GameState.rankOf(hand.get(i)) < lowest)
                                        {
                                            card = hand.get(i);
                                            lowest = GameState.rankOf(card);
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // Any other leader gets the lowest card overall. This pick and the
                                // two above it reach the final return.
                                card = GameState.lowestCard(hand);
                            }
                        }
                    }
                }
            }
        }
        return card;
    }

    /**
     * Reads one entry of a void array for the current follow suit: index 0 for "K", 1 for "L", 2
     * for "F" and 3 for "S". Any other value of state.currentSuit returns false without touching
     * the array. The array must have an entry at the index read, or ArrayIndexOutOfBoundsException
     * is thrown. A null array fails only when the suit matches.
     */
    public final boolean isFlagSet(boolean[] voids)
    {
        if(this.state.currentSuit.equals("K"))
        {
            return voids[0];
        }
        else if(this.state.currentSuit.equals("L"))
        {
            return voids[1];
        }
        else if(this.state.currentSuit.equals("F"))
        {
            return voids[2];
        }
        else if(this.state.currentSuit.equals("S"))
        {
            return voids[3];
        }
        else
        {
            return false;
        }
    }

    /**
     * Folds one seat's void array into the four flags, using the same index order as isFlagSet. A
     * flag that is already true is left alone, so repeated calls can only add true values. For
     * example, merging {true, false, false, false} and then {false, true, false, false} leaves
     * kFlag and lFlag true. All four indices are read whatever the follow suit, so the array needs
     * at least four entries.
     */
    public final void mergeFlags(boolean[] voids)
    {
        if(!kFlag)
        {
            kFlag = voids[0];
        }
        if(!lFlag)
        {
            lFlag = voids[1];
        }
        if(!fFlag)
        {
            fFlag = voids[2];
        }
        if(!sFlag)
        {
            sFlag = voids[3];
        }
    }
}
