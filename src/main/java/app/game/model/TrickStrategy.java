package app.game.model;

import java.util.ArrayList;
import java.util.Random;

/**
 * Contains the pure strategy logic for choosing a card during a trick.
 */
public final class TrickStrategy
{
    /**
     * There is one flag per suit string: kFlag for "K", lFlag for "L", fFlag for "F" and sFlag for
     * "S". While a suit's flag is false, the suit-specific rank ladders in the follow and fallback
     * strategies run for that suit; once it is true they are skipped. The flags keep their values
     * between calls on the same instance.
     */
    public boolean kFlag = false;
    public boolean lFlag = false;
    public boolean sFlag = false;
    public boolean fFlag = false;
    /**
     * Every choice reads hands, suits, history and the top card from this state.
     */
    public final GameState state;

    /**
     * Only a reference to the state is stored, so later changes to it are seen by every choice.
     */
    public TrickStrategy(GameState state)
    {
        this.state = state;
    }

    /**
     * Draws a single boolean and copies it into all four flags. Afterwards they are either all
     * true or all false, with equal chance. A new Random is created on every call.
     */
    public final void randomizeFlags()
    {
        Random rand = new Random();
        boolean temp = rand.nextBoolean();
        this.kFlag = temp;
        this.lFlag = temp;
        this.fFlag = temp;
        this.sFlag = temp;
    }

    // picks the strategy from the seat that is to move and the seat that led the trick
    public final String chooseCard(int move)
    {
        // Dispatch follows the seat order seat0, seat1, seat2, seat3 and wraps round. A leader one
        // seat after the mover gives a follow card. Two seats after gives a fallback card. Three
        // seats after, the seat just before the mover, gives a pass card. For example, with seat2
        // to move, a seat3 leader means follow, seat0 means fallback and seat1 means pass.
        int ai0 = this.state.seat0;
        int ai1 = this.state.seat1;
        // bottomVoids to rightVoids belong to seat0 to seat3, in that order. isFlagSet and mergeFlags read
        // each array's first four entries as the suits "K", "L", "F" and "S".
        boolean[] knowledge1 = this.state.bottomVoids;
        boolean[] knowledge2 = this.state.leftVoids;
        int ai2 = this.state.seat2;
        int ai3 = this.state.seat3;
        boolean[] p4knownCards_so_far = this.state.topVoids;
        boolean[] p5knownCards_so_far = this.state.rightVoids;
        // Stays "N" when move matches none of the four seats, or when the leader matches none of
        // the branches for that seat. The caller then gets "N" instead of a card. If two seats
        // hold the same value, the earliest matching branch wins.
        String temp = "N";
        if(move == ai0)
        {
            if(this.state.leadSeat == ai0)
            {
                // starting
                temp = chooseLeadCard(this.state.handCards);
            }
            else if(this.state.leadSeat == ai1)
            {
                temp = chooseFollowCard(this.state.handCards);
            }
            else if(this.state.leadSeat == ai2)
            {
                // The fallback and pass branches first merge the mover's own flags into this
                // strategy's flags. The follow and lead branches leave the flags unchanged.
                mergeFlags(knowledge1);
                temp = chooseFallbackCard(this.state.handCards);
            }
            else if(this.state.leadSeat == ai3)
            {
                mergeFlags(knowledge1);
                // The pass branches also check the flags of the seat after the mover for the
                // current follow suit. If that flag is set, randomizeFlags runs after the merge
                // and overwrites all four flags. So the merge above only lasts when this check is
                // false. Keep the merge before the randomize, or the result changes.
                if(isFlagSet(knowledge2)) {
                    randomizeFlags();
                }
                temp = choosePassCard(this.state.handCards);
            }
        }
        else
        {
            if(move == ai1)
            {
                if(this.state.leadSeat == ai0)
                {
                    mergeFlags(knowledge2);
                    if(isFlagSet(p4knownCards_so_far)) {
                        randomizeFlags();
                    }
                    temp = choosePassCard(this.state.leftCards);
                }
                else if(this.state.leadSeat == ai1)
                {
                    // Starting
                    temp = chooseLeadCard(this.state.leftCards);
                }
                else if(this.state.leadSeat == ai2)
                {
                    temp = chooseFollowCard(this.state.leftCards);
                }
                else if(this.state.leadSeat == ai3)
                {
                    mergeFlags(knowledge2);
                    temp = chooseFallbackCard(this.state.leftCards);
                }
            }
            else
            {
                if(move == ai2)
                {
                    if(this.state.leadSeat == ai0)
                    {
                        mergeFlags(p4knownCards_so_far);
                        temp = chooseFallbackCard(this.state.topCards);
                    }
                    else if(this.state.leadSeat == ai1)
                    {
                        mergeFlags(p4knownCards_so_far);
                        if(isFlagSet(p5knownCards_so_far)) {
                            randomizeFlags();
                        }
                        temp = choosePassCard(this.state.topCards);
                    }
                    else if(this.state.leadSeat == ai2)
                    {
                        // Starting
                        temp = chooseLeadCard(this.state.topCards);
                    }
                    else if(this.state.leadSeat == ai3)
                    {
                        temp = chooseFollowCard(this.state.topCards);
                    }
                }
                else
                {
                    if(move == ai3)
                    {
                        if(this.state.leadSeat == ai1)
                        {
                            mergeFlags(p5knownCards_so_far);
                            temp = chooseFallbackCard(this.state.rightCards);
                        }
                        else if(this.state.leadSeat == ai2)
                        {
                            mergeFlags(p5knownCards_so_far);
                            if(isFlagSet(knowledge1))
                            {
                                randomizeFlags();
                            }
                            temp = choosePassCard(this.state.rightCards);
                        }
                        else if(this.state.leadSeat == ai3)
                        {
                            // Starting
                            temp = chooseLeadCard(this.state.rightCards);
                        }
                        else if(this.state.leadSeat == ai0)
                        {
                            temp = chooseFollowCard(this.state.rightCards);
                        }
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Picks the card to open a trick with. The hand must hold at least one card, because the first
     * card is read up front as the default and get(0) throws on an empty list.
     */
    public final String chooseLeadCard(ArrayList<String> handSoFar)
    {
        String temp = handSoFar.get(0);
        // As the comment in the else branch says, any lead suit other than "N" means something has
        // been led.
        if(this.state.trumpSuit.equals("N"))
        {
            boolean found = false;

            for(int i = 0; i < handSoFar.size(); i++)
            {
                // This is a substring test. It matches any card whose text contains "11", in any
                // suit; it does not parse the rank.
                if(handSoFar.get(i).contains("11"))
                {
                    found = true;
                    break;
                }
            }
            // With such a card the hand opens from its highest card, otherwise from its lowest. In
            // both cases, if that card shares the suit of state.currentCard, leadOfSuit in that suit
            // is played instead.
            if(found)
            {
                String lead = GameState.highestCard(handSoFar);
                if(GameState.suitOf(lead).equals(GameState.suitOf(this.state.currentCard)))
                {
                    temp = GameState.leadOfSuit(GameState.suitOf(this.state.currentCard), handSoFar);
                }
                else
                {
                    temp = lead;
                }
            }
            else
            {
                String lead = GameState.lowestCard(handSoFar);
                if(GameState.suitOf(lead).equals(GameState.suitOf(this.state.currentCard)))
                {
                    temp = GameState.leadOfSuit(GameState.suitOf(this.state.currentCard), handSoFar);
                }
                else
                {
                    temp = lead;
                }
            }
        }
        else
        {
            // something is led
            boolean hasOneOne = false;

            for(int i = 0; i < handSoFar.size(); i++)
            {
                if(handSoFar.get(i).contains("11"))
                {
                    hasOneOne = true;
                    break;
                }
            }
            if(hasOneOne)
            {
                temp = GameState.highestCard(handSoFar);
            }
            else
            {
                // hasOffSuit becomes true as soon as one card's text lacks the lead suit string.
                // In that case the cheapest lead-suit card is played. A hand made up entirely of
                // the lead suit plays any card of it.
                boolean hasOffSuit = false;
                String suit = this.state.trumpSuit;
                for(int i = 0; i < handSoFar.size(); i++)
                {
                    if(!handSoFar.get(i).contains(suit))
                    {
                        hasOffSuit = true;
                        break;
                    }
                }
                if(hasOffSuit)
                {
                    temp = GameState.cheapestOfSuit(this.state.trumpSuit, handSoFar);
                }
                else
                {
                    temp = GameState.anyOfSuit(this.state.trumpSuit, handSoFar);
                }
            }
        }
        return temp;
    }

    /**
     * Used when the leader sits one seat after the mover. The hand must be non-empty, and its
     * first card is the default.
     */
    public final String chooseFollowCard(ArrayList<String> handSoFar)
    {
        String temp = handSoFar.get(0);
        // GameState.firstLead is static, so every strategy and every game state shares it. The
        // first follow, pass or fallback call clears it before choosing a card. Later calls then
        // take the else branch until something sets it again.
        if(GameState.firstLead)
        {
            GameState.firstLead = false;
            if(GameState.hasSuit(this.state.trumpSuit, handSoFar))
            {
                if(GameState.hasCard(handSoFar, this.state.trumpSuit, "11"))
                {
                    temp = GameState.pickCard(handSoFar, this.state.trumpSuit, "11");
                    return temp;
                }
                ArrayList<String> trick = this.state.trickCards;
                // Compares the best lead-suit card already in state.trickCards with the hand's best.
                // The hand plays high only if its rank is strictly higher. On an equal rank, any
                // lead-suit card is played.
                if(GameState.rankOf(GameState.highestOfSuit(this.state.trumpSuit, trick)) < GameState.rankOf(GameState.highestOfSuit(this.state.trumpSuit, handSoFar)))
                {
                    temp = GameState.highestOfSuit(this.state.trumpSuit, handSoFar);
                    return temp;
                }
                else
                {
                    temp = GameState.anyOfSuit(this.state.trumpSuit, handSoFar);
                    return temp;
                }
            }
            else
            { // the hand doesn't have that suit
                temp = GameState.lowestCard(handSoFar);
                return temp;
            }
        }
        else
        {
            if(GameState.hasSuit(this.state.currentSuit, handSoFar))
            {
                if(this.state.isTrumpLed())
                {
                    // With trump led and the follow suit in hand, follow-suit cards are tried in
                    // the fixed order "11", "10", "14", "9". The first one held is played.
                    if(GameState.hasCard(handSoFar, this.state.currentSuit, "11"))
                    {
                        temp = GameState.pickCard(handSoFar, this.state.currentSuit, "11");
                        return temp;
                    }
                    else if(GameState.hasCard(handSoFar, this.state.currentSuit,"10"))
                    {
                        temp = GameState.pickCard(handSoFar, this.state.currentSuit, "10");
                        return temp;
                    }
                    else if(GameState.hasCard(handSoFar, this.state.currentSuit, "14"))
                    {
                        temp = GameState.pickCard(handSoFar, this.state.currentSuit, "14");
                        return temp;
                    }
                    else if(GameState.hasCard(handSoFar, this.state.currentSuit, "9"))
                    {
                        temp = GameState.pickCard(handSoFar, this.state.currentSuit, "9");
                        return temp;
                    }
                    else
                    {
                        if(this.state.currentSuit.equals("K") && !this.kFlag)
                        {
                            if(GameState.hasCard(handSoFar, this.state.currentSuit, "11"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "11");
                                return temp;
                            }
                            else if(GameState.hasCard(handSoFar, this.state.currentSuit,"10"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "10");
                                return temp;
                            }
                            else if(GameState.hasCard(handSoFar, this.state.currentSuit, "14"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "14");
                                return temp;
                            }
                            else if(GameState.hasCard(handSoFar, this.state.currentSuit, "9"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "9");
                                return temp;
                            }
                            else
                            {
                                temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                return temp;
                            }
                        }
                        else if(this.state.currentSuit.equals("L") && !this.lFlag)
                        {
                            if(GameState.hasCard(handSoFar, this.state.currentSuit, "11"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "11");
                                return temp;
                            }
                            else if(GameState.hasCard(handSoFar, this.state.currentSuit,"10"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "10");
                                return temp;
                            }
                            else if(GameState.hasCard(handSoFar, this.state.currentSuit, "14"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "14");
                                return temp;
                            }
                            else if(GameState.hasCard(handSoFar, this.state.currentSuit, "9"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "9");
                                return temp;
                            }
                            else
                            {
                                temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                return temp;
                            }
                        }
                        else if(this.state.currentSuit.equals("F") && !this.fFlag)
                        {
                            if(GameState.hasCard(handSoFar, this.state.currentSuit, "11"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "11");
                                return temp;
                            }
                            else if(GameState.hasCard(handSoFar, this.state.currentSuit,"10"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "10");
                                return temp;
                            }
                            else if(GameState.hasCard(handSoFar, this.state.currentSuit, "14"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "14");
                                return temp;
                            }
                            else if(GameState.hasCard(handSoFar, this.state.currentSuit, "9"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "9");
                                return temp;
                            }
                            else
                            {
                                temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                return temp;
                            }
                        }
                        else if(this.state.currentSuit.equals("S") && !this.sFlag)
                        {
                            if(GameState.hasCard(handSoFar, this.state.currentSuit, "11"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "11");
                                return temp;
                            }
                            else if(GameState.hasCard(handSoFar, this.state.currentSuit,"10"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "10");
                                return temp;
                            }
                            else if(GameState.hasCard(handSoFar, this.state.currentSuit, "14"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "14");
                                return temp;
                            }
                            else if(GameState.hasCard(handSoFar, this.state.currentSuit, "9"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "9");
                                return temp;
                            }
                            else
                            {
                                temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                return temp;
                            }
                        }
                        else
                        {
                            temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                            return temp;
                        }
                    }
                }
                else
                {
                    // With lead suit "N", the follow-suit card whose rank equals state.topRank()
                    // is played if it is held. Otherwise any follow-suit card is played.
                    if(this.state.trumpSuit.equals("N"))
                    {
                        // hasRankedCard and pickRankedCard take the rank as a string, so it is
                        // built with "" + topRank(). A topRank of 14, for example, is looked up as
                        // "14".
                        if(this.state.hasRankedCard(handSoFar, this.state.currentSuit, "" + this.state.topRank()))
                        {
                            temp = this.state.pickRankedCard(handSoFar, this.state.currentSuit, "" + this.state.topRank());
                            return temp;
                        }
                        else
                        {
                            temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                            return temp;
                        }
                    }
                    // When the partner led, the follow-suit "11" is only chosen if the lead suit
                    // equals the follow suit. Otherwise any follow-suit card is played.
                    if(this.state.isPartnerLed())
                    {
                        if(this.state.trumpSuit.equals(this.state.currentSuit))
                        {
                            if(GameState.hasCard(handSoFar, this.state.currentSuit,"11"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "11");
                                return temp;
                            }
                            else
                            {
                                temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                return temp;
                            }
                        }
                        else
                        {
                            temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                            return temp;
                        }
                    }
                    else
                    {
                        if(GameState.hasCard(handSoFar, this.state.currentSuit, "11"))
                        {
                            temp = GameState.pickCard(handSoFar, this.state.currentSuit, "11");
                            return temp;
                        }
                        else if(this.state.isOpponentLed())
                        {
                            if(this.state.hasRankedCard(handSoFar, this.state.currentSuit, ""+ this.state.topRank()))
                            {
                                temp = this.state.pickRankedCard(handSoFar, this.state.currentSuit,"" +this.state.topRank());
                                return temp;
                            }
                            else
                            {
                                temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                return temp;
                            }
                        }
                        else
                        {
                            ArrayList<String> trick = this.state.trickCards;
                            // A follow-suit "10" is only considered when the trick's best
                            // follow-suit card ranks below 10. With that suit's flag false, the
                            // order is "10", "14", "9", then any follow-suit card.
                            if(GameState.rankOf(GameState.highestOfSuit(this.state.currentSuit, trick)) < 10)
                            {
                                boolean has10 = false;
                                for(int i = 0; i < handSoFar.size(); i++)
                                {
                                    // Both tests are needed. suitOf must give the follow suit, and
                                    // the card text must contain "10".
                                    if(GameState.suitOf(handSoFar.get(i)).equals(this.state.currentSuit) && handSoFar.get(i).contains("10"))
                                    {
                                        has10 = true;
                                        break;
                                    }
                                }
                                if(has10)
                                {
                                    if(this.state.currentSuit.equals("K") && !this.kFlag)
                                    {
                                        if(GameState.hasCard(handSoFar, this.state.currentSuit, "10"))
                                        {
                                            temp = GameState.pickCard(handSoFar, this.state.currentSuit, "10");
                                            return temp;
                                        }
                                        else if(GameState.hasCard(handSoFar, this.state.currentSuit, "14"))
                                        {
                                            temp = GameState.pickCard(handSoFar, this.state.currentSuit, "14");
                                            return temp;
                                        }
                                        else if(GameState.hasCard(handSoFar, this.state.currentSuit, "9"))
                                        {
                                            temp = GameState.pickCard(handSoFar, this.state.currentSuit, "9");
                                            return temp;
                                        }
                                        else
                                        {
                                            temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                            return temp;
                                        }
                                    }
                                    else if(this.state.currentSuit.equals("L") && !this.lFlag)
                                    {
                                        if(GameState.hasCard(handSoFar, this.state.currentSuit, "10"))
                                        {
                                            temp = GameState.pickCard(handSoFar, this.state.currentSuit, "10");
                                            return temp;
                                        }
                                        else if(GameState.hasCard(handSoFar, this.state.currentSuit, "14"))
                                        {
                                            temp = GameState.pickCard(handSoFar, this.state.currentSuit, "14");
                                            return temp;
                                        }
                                        else if(GameState.hasCard(handSoFar, this.state.currentSuit, "9"))
                                        {
                                            temp = GameState.pickCard(handSoFar, this.state.currentSuit, "9");
                                            return temp;
                                        }
                                        else
                                        {
                                            temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                            return temp;
                                        }
                                    }
                                    else if(this.state.currentSuit.equals("F") && !this.fFlag)
                                    {
                                        if(GameState.hasCard(handSoFar, this.state.currentSuit, "10"))
                                        {
                                            temp = GameState.pickCard(handSoFar, this.state.currentSuit, "10");
                                            return temp;
                                        }
                                        else if(GameState.hasCard(handSoFar, this.state.currentSuit, "14"))
                                        {
                                            temp = GameState.pickCard(handSoFar, this.state.currentSuit, "14");
                                            return temp;
                                        }
                                        else if(GameState.hasCard(handSoFar, this.state.currentSuit, "9"))
                                        {
                                            temp = GameState.pickCard(handSoFar, this.state.currentSuit, "9");
                                            return temp;
                                        }
                                        else
                                        {
                                            temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                            return temp;
                                        }
                                    }
                                    else if(this.state.currentSuit.equals("S") && !this.sFlag)
                                    {
                                        if(GameState.hasCard(handSoFar, this.state.currentSuit, "10"))
                                        {
                                            temp = GameState.pickCard(handSoFar, this.state.currentSuit, "10");
                                            return temp;
                                        }
                                        else if(GameState.hasCard(handSoFar, this.state.currentSuit, "14"))
                                        {
                                            temp = GameState.pickCard(handSoFar, this.state.currentSuit, "14");
                                            return temp;
                                        }
                                        else if(GameState.hasCard(handSoFar, this.state.currentSuit, "9"))
                                        {
                                            temp = GameState.pickCard(handSoFar, this.state.currentSuit, "9");
                                            return temp;
                                        }
                                        else
                                        {
                                            temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                            return temp;
                                        }
                                    }
                                    else
                                    {
                                        temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                        return temp;
                                    }
                                }
                                else
                                {
                                    temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                }
                            }
                            else
                            {
                                temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                            }
                            // Reached only from the two anyOfSuit picks above, because every other
                            // path has already returned. If the picked card's text contains "10"
                            // and a follow-suit "11" is held, the "11" is played instead.
                            if(!temp.contains("10"))
                            {
                                return temp;
                            }
                            else if(this.state.hasRankedCard(handSoFar, this.state.currentSuit, "11"))
                            {
                                temp = this.state.pickRankedCard(handSoFar, this.state.currentSuit, "11");
                                return temp;
                            }
                            else
                            {
                                return temp;
                            }
                        }
                    }
                }
            }
            else
            { // no card of the follow suit
                // Void in the follow suit with trump led. While the follow suit's flag is false,
                // hasRank and cardOfRank search the whole hand, in any suit, in the order 11, 10,
                // 14, 9. With none of those ranks, or with the flag true, the cheapest lead-suit
                // card is played.
                if(this.state.isTrumpLed())
                {
                    if(this.state.currentSuit.equals("K") && !this.kFlag)
                    {
                        if(GameState.hasRank(11, handSoFar))
                        {
                            temp = GameState.cardOfRank(11, handSoFar);
                            return temp;
                        }
                        else if(GameState.hasRank(10, handSoFar))
                        {
                            temp = GameState.cardOfRank(10, handSoFar);
                            return temp;
                        }
                        else if(GameState.hasRank(14, handSoFar))
                        {
                            temp = GameState.cardOfRank(14, handSoFar);
                            return temp;
                        }
                        else if(GameState.hasRank(9, handSoFar))
                        {
                            temp = GameState.cardOfRank(9, handSoFar);
                            return temp;
                        }
                        else
                        {
                            temp = GameState.cheapestOfSuit(this.state.trumpSuit, handSoFar);
                            return temp;
                        }
                    }
                    else if(this.state.currentSuit.equals("L") && !this.lFlag)
                    {
                        if(GameState.hasRank(11, handSoFar))
                        {
                            temp = GameState.cardOfRank(11, handSoFar);
                            return temp;
                        }
                        else if(GameState.hasRank(10, handSoFar))
                        {
                            temp = GameState.cardOfRank(10, handSoFar);
                            return temp;
                        }
                        else if(GameState.hasRank(14, handSoFar))
                        {
                            temp = GameState.cardOfRank(14, handSoFar);
                            return temp;
                        }
                        else if(GameState.hasRank(9, handSoFar))
                        {
                            temp = GameState.cardOfRank(9, handSoFar);
                            return temp;
                        }
                        else
                        {
                            temp = GameState.cheapestOfSuit(this.state.trumpSuit, handSoFar);
                            return temp;
                        }
                    }
                    else if(this.state.currentSuit.equals("F") && !this.fFlag)
                    {
                        if(GameState.hasRank(11, handSoFar))
                        {
                            temp = GameState.cardOfRank(11, handSoFar);
                            return temp;
                        }
                        else if(GameState.hasRank(10, handSoFar))
                        {
                            temp = GameState.cardOfRank(10, handSoFar);
                            return temp;
                        }
                        else if(GameState.hasRank(14, handSoFar))
                        {
                            temp = GameState.cardOfRank(14, handSoFar);
                            return temp;
                        }
                        else if(GameState.hasRank(9, handSoFar))
                        {
                            temp = GameState.cardOfRank(9, handSoFar);
                            return temp;
                        }
                        else
                        {
                            temp = GameState.cheapestOfSuit(this.state.trumpSuit, handSoFar);
                            return temp;
                        }
                    }
                    else if(this.state.currentSuit.equals("S") && !this.sFlag)
                    {
                        if(GameState.hasRank(11, handSoFar))
                        {
                            temp = GameState.cardOfRank(11, handSoFar);
                            return temp;
                        }
                        else if(GameState.hasRank(10, handSoFar))
                        {
                            temp = GameState.cardOfRank(10, handSoFar);
                            return temp;
                        }
                        else if(GameState.hasRank(14, handSoFar))
                        {
                            temp = GameState.cardOfRank(14, handSoFar);
                            return temp;
                        }
                        else if(GameState.hasRank(9, handSoFar))
                        {
                            temp = GameState.cardOfRank(9, handSoFar);
                            return temp;
                        }
                        else
                        {
                            temp = GameState.cheapestOfSuit(this.state.trumpSuit, handSoFar);
                            return temp;
                        }
                    }
                    else
                    {
                        temp = GameState.cheapestOfSuit(this.state.trumpSuit, handSoFar);
                        return temp;
                    }
                }
                else
                {
                    if(GameState.hasSuit(this.state.trumpSuit, handSoFar))
                    {
                        if(GameState.hasCard(handSoFar, this.state.trumpSuit, "11"))
                        {
                            temp = GameState.pickCard(handSoFar, this.state.trumpSuit, "11");
                            return temp;
                        }
                        else if(this.state.isPartnerLed())
                        {
                            ArrayList<String> trick = this.state.trickCards;
                            boolean hasAfterPartner10 = false;
                            for(int i=0; i < trick.size(); i++)
                            {
                                // Any card in the trick history whose text contains "10" counts
                                // here, whatever its suit.
                                if(trick.get(i).contains("10"))
                                {
                                    hasAfterPartner10 = true;
                                    break;
                                }
                            }
                            if(hasAfterPartner10)
                            {
                                String highest = GameState.highestOfSuit(this.state.trumpSuit, trick);
                                // Tries to match the rank of the best lead-suit card in the trick.
                                // The int rank is turned into a string with + "" for
                                // hasRankedCard. If the hand cannot match it, the lowest card
                                // overall is thrown.
                                if(this.state.hasRankedCard(handSoFar, this.state.trumpSuit, GameState.rankOf(highest) + ""))
                                {
                                    temp = this.state.pickRankedCard(handSoFar, this.state.trumpSuit, GameState.rankOf(highest) + "");
                                    return temp;
                                }
                                else
                                {
                                    // throw low
                                    temp = GameState.lowestCard(handSoFar);
                                    return temp;
                                }
                            }
                            else
                            {
                                if(GameState.hasCard(handSoFar, this.state.currentSuit, "11"))
                                {
                                    temp = GameState.pickCard(handSoFar, this.state.currentSuit, "11");
                                    return temp;
                                }
                                else
                                {
                                    // throw low
                                    temp = GameState.lowestCard(handSoFar);
                                    return temp;
                                }
                            }
                        }
                        else
                        {
                            // When an opponent led, the lead suit is tried in the order "11",
                            // "10", "14", "9", then any lead-suit card.
                            if(GameState.hasCard(handSoFar, this.state.trumpSuit, "11"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.trumpSuit, "11");
                                return temp;
                            }
                            else if(GameState.hasCard(handSoFar, this.state.trumpSuit, "10"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.trumpSuit, "10");
                                return temp;
                            }
                            else if(GameState.hasCard(handSoFar, this.state.trumpSuit, "14"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.trumpSuit, "14");
                                return temp;
                            }
                            else if(GameState.hasCard(handSoFar, this.state.trumpSuit, "9"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.trumpSuit, "9");
                                return temp;
                            }
                            else if(GameState.hasSuit(this.state.trumpSuit, handSoFar))
                            {
                                temp = GameState.anyOfSuit(this.state.trumpSuit, handSoFar);
                                return temp;
                            }
                            else
                            {
                                temp = handSoFar.get(0);
                                return temp;
                            }
                        }
                    }
                    else
                    {
                        // With no card of either the follow suit or the lead suit, the lowest card
                        // is kept in temp and returned at the end of the method.
                        temp = GameState.lowestCard(handSoFar);
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Used when the leader sits three seats after the mover, which is the seat just before it. The
     * hand must be non-empty, because its first card is read up front. Every path returns inside
     * the if/else tree, so there is no trailing return. Any new branch must also end in a return.
     */
    public final String choosePassCard(ArrayList<String> handSoFar)
    {
        String temp = handSoFar.get(0);
        if(GameState.firstLead)
        {
            GameState.firstLead = false;
            if(GameState.hasSuit(this.state.trumpSuit, handSoFar))
            {
                if(GameState.hasCard(handSoFar, this.state.trumpSuit, "11"))
                {
                    temp = GameState.pickCard(handSoFar, this.state.trumpSuit, "11");
                    return temp;
                }
                else
                {
                    temp = GameState.anyOfSuit(this.state.trumpSuit, handSoFar);
                    return temp;
                }
            }
            else
            {
                temp = GameState.lowestCard(handSoFar);
                return temp;
            }
        }
        else
        {
            if(GameState.hasSuit(this.state.currentSuit, handSoFar))
            {
                String suit = this.state.currentSuit;
                boolean found = false;
                for(int i = 0; i < handSoFar.size(); i++)
                {
                    // contains is a substring test on the card text, applied to both the suit and
                    // "11".
                    if(handSoFar.get(i).contains(suit) && handSoFar.get(i).contains("11"))
                    {
                        found = true;
                        break;
                    }
                }
                if(found)
                {
                    suit = this.state.currentSuit;
                    for(int i = 0; i < handSoFar.size(); i++)
                    {
                        if(handSoFar.get(i).contains(suit) && handSoFar.get(i).contains("11"))
                        {
                            temp = handSoFar.get(i);
                            return temp;
                        }
                    }
                    temp = handSoFar.get(0);
                    return temp;
                }
                else
                {
                    ArrayList<String> trick = this.state.trickCards;
                    temp = GameState.highestOfSuit(this.state.currentSuit, handSoFar);
                    // state.trickCards must hold at least one card here, because get(0) throws on an
                    // empty list. The hand's best follow-suit card is played only when isStronger
                    // says it beats the trick's first card. Otherwise any follow-suit card is
                    // given.
                    if(this.state.isStronger(temp, trick.get(0)))
                    {
                        return temp;
                    }
                    else
                    {
                        temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                        return temp;
                    }
                }
            }
            else
            {
                if(this.state.trumpSuit.equals("N"))
                {
                    // With lead suit "N" and no follow-suit card, the hand plays any card of the
                    // suit that leadingSuit picks from the hand itself.
                    temp = GameState.anyOfSuit(GameState.leadingSuit(handSoFar), handSoFar);
                    return temp;
                }
                else
                {
                    if(this.state.currentSuit.equals(this.state.trumpSuit))
                    {
                        temp = GameState.lowestCard(handSoFar);
                        return temp;
                    }
                    else
                    {
                        if(GameState.hasSuit(this.state.trumpSuit, handSoFar))
                        {
                            ArrayList<String> trick = this.state.trickCards;
                            // If the first trick card's text contains none of "11", "9", "14" or
                            // "10", the lead-suit "11" is the first choice. Otherwise, or when no
                            // lead-suit "11" is held, the highest lead-suit card is played.
                            if(!trick.get(0).contains("11") && !trick.get(0).contains("9") && !trick.get(0).contains("14") && !trick.get(0).contains("10"))
                            {
                                if(GameState.hasCard(handSoFar, this.state.trumpSuit, "11"))
                                {
                                    temp = GameState.pickCard(handSoFar, this.state.trumpSuit, "11");
                                    return temp;
                                }
                                else
                                {
                                    temp = GameState.highestOfSuit(this.state.trumpSuit, handSoFar);
                                    return temp;
                                }
                            }
                            else
                            {
                                temp = GameState.highestOfSuit(this.state.trumpSuit, handSoFar);
                                return temp;
                            }
                        }
                        else
                        {
                            temp = GameState.lowestCard(handSoFar);
                            return temp;
                        }
                    }
                }
            }
        }
    }

    /**
     * Used when the leader sits two seats after the mover. The hand must be non-empty. Paths that
     * set temp without returning end at the final return.
     */
    public final String chooseFallbackCard(ArrayList<String> handSoFar)
    {
        String temp = handSoFar.get(0);
        if(GameState.firstLead)
        {
            GameState.firstLead = false;
            if(GameState.hasSuit(this.state.trumpSuit, handSoFar))
            {
                // On the first lead the order differs from the follow strategy: "11", "9", "14",
                // "10", then any lead-suit card.
                if(GameState.hasCard(handSoFar, this.state.trumpSuit, "11"))
                {
                    temp = GameState.pickCard(handSoFar, this.state.trumpSuit, "11");
                    return temp;
                }
                else if(GameState.hasCard(handSoFar, this.state.trumpSuit, "9"))
                {
                    temp = GameState.pickCard(handSoFar, this.state.trumpSuit, "9");
                    return temp;
                }
                else if(GameState.hasCard(handSoFar, this.state.trumpSuit, "14"))
                {
                    temp = GameState.pickCard(handSoFar, this.state.trumpSuit, "14");
                    return temp;
                }
                else if(GameState.hasCard(handSoFar, this.state.trumpSuit, "10"))
                {
                    temp = GameState.pickCard(handSoFar, this.state.trumpSuit, "10");
                    return temp;
                }
                else
                {
                    temp = GameState.anyOfSuit(this.state.trumpSuit, handSoFar);
                    return temp;
                }
            }
            else
            {
                temp = GameState.lowestCard(handSoFar);
                return temp;
            }
        }
        else
        {
            if(GameState.hasSuit(this.state.currentSuit, handSoFar))
            {
                if(this.state.currentSuit.equals(this.state.trumpSuit))
                {
                    // When trump is led and the follow suit equals the lead suit, the highest
                    // lead-suit card is returned at once.
                    if(this.state.isTrumpLed())
                    {
                        temp = GameState.highestOfSuit(this.state.trumpSuit, handSoFar);
                        return temp;
                    }
                    ArrayList<String> trick = this.state.trickCards;
                    if(this.state.isTrumpLed())
                    {
                        if(trick.get(0).contains("10"))
                        {
                            if(GameState.hasCard(handSoFar, this.state.currentSuit, "11"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "11");
                                return temp;
                            }
                            else
                            {
                                temp = GameState.highestOfSuit(this.state.currentSuit, handSoFar);
                                return temp;
                            }
                        }
                        else
                        {
                            temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                            return temp;
                        }
                    }
                    // If the first trick card's text contains "10", the highest follow-suit card
                    // is played. Anything else gets any follow-suit card.
                    if(trick.get(0).contains("10"))
                    {
                        temp = GameState.highestOfSuit(this.state.currentSuit, handSoFar);
                        return temp;
                    }
                    else
                    {
                        temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                        return temp;
                    }
                }
                else
                {
                    if(GameState.hasCard(handSoFar, this.state.currentSuit, "11"))
                    {
                        temp = GameState.pickCard(handSoFar, this.state.currentSuit, "11");
                        return temp;
                    }
                    else
                    {
                        if(this.state.isTrumpLed())
                        {
                            ArrayList<String> trick = this.state.trickCards;
                            // Trump led and no follow-suit "11" held. A "10" on the first trick
                            // card makes "14" the preferred answer. An "11" there calls for the
                            // highest follow-suit card.
                            if(trick.get(0).contains("10"))
                            {
                                if(GameState.hasCard(handSoFar, this.state.currentSuit, "14"))
                                {
                                    temp = GameState.pickCard(handSoFar, this.state.currentSuit, "14");
                                    return temp;
                                }
                                else
                                {
                                    temp = GameState.highestOfSuit(this.state.currentSuit, handSoFar);
                                    return temp;
                                }
                            }
                            else if(trick.get(0).contains("11"))
                            {
                                temp = GameState.highestOfSuit(this.state.currentSuit, handSoFar);
                                return temp;
                            }
                            else
                            {
                                temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                return temp;
                            }
                        }
                        else
                        {
                            if(this.state.isPartnerLed())
                            {
                                temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                            }
                            else
                            {
                                // When the follow-suit card of rank topRank() is held, the highest
                                // follow-suit card is played. That can be a different card from
                                // the one that matched.
                                if(this.state.hasRankedCard(handSoFar, this.state.currentSuit, "" + this.state.topRank()))
                                {
                                    temp = GameState.highestOfSuit(this.state.currentSuit, handSoFar);
                                }
                                else
                                {
                                    temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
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
                    temp = GameState.anyOfSuit(GameState.leadingSuit(handSoFar), handSoFar);
                    return temp;
                }
                else
                {
                    if(this.state.currentSuit.equals(this.state.trumpSuit))
                    {
                        ArrayList<String> trick = this.state.trickCards;
                        // Void in the follow suit, which here equals the lead suit. After a first
                        // trick card whose text contains "11", the hand is searched by rank across
                        // all suits in the order 11, 10, 14, 9.
                        if(trick.get(0).contains("11"))
                        {
                            if(GameState.hasRank(11, handSoFar))
                            {
                                temp = GameState.cardOfRank(11, handSoFar);
                                return temp;
                            }
                            else if(GameState.hasRank(10, handSoFar))
                            {
                                temp = GameState.cardOfRank(10, handSoFar);
                                return temp;
                            }
                            else if(GameState.hasRank(14, handSoFar))
                            {
                                temp = GameState.cardOfRank(14, handSoFar);
                                return temp;
                            }
                            else if(GameState.hasRank(9, handSoFar))
                            {
                                temp = GameState.cardOfRank(9, handSoFar);
                                return temp;
                            }
                            else
                            {
                                temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                return temp;
                            }
                        }
                        else if(trick.get(0).contains("10"))
                        {
                            // Each per-suit branch below needs three things at once: the follow
                            // suit matches, that suit's flag is false, and trump was led. In every
                            // other case the cheapest lead-suit card is played.
                            if(this.state.hasRankLevel(this.state.currentSuit, "11"))
                            {
                                if(this.state.currentSuit.equals("K") && !this.kFlag && this.state.isTrumpLed())
                                {
                                    if(GameState.hasRank(14, handSoFar))
                                    {
                                        temp = GameState.cardOfRank(14, handSoFar);
                                        return temp;
                                    }
                                    else if(GameState.hasRank(9, handSoFar))
                                    {
                                        temp = GameState.cardOfRank(9, handSoFar);
                                        return temp;
                                    }
                                    else
                                    {
                                        temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                        return temp;
                                    }
                                }
                                else if(this.state.currentSuit.equals("L") && !this.lFlag && this.state.isTrumpLed())
                                {
                                    if(GameState.hasRank(14, handSoFar))
                                    {
                                        temp = GameState.cardOfRank(14, handSoFar);
                                        return temp;
                                    }
                                    else if(GameState.hasRank(9, handSoFar))
                                    {
                                        temp = GameState.cardOfRank(9, handSoFar);
                                        return temp;
                                    }
                                    else
                                    {
                                        temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                        return temp;
                                    }
                                }
                                else if(this.state.currentSuit.equals("F") && !this.fFlag && this.state.isTrumpLed())
                                {
                                    if(GameState.hasRank(14, handSoFar))
                                    {
                                        temp = GameState.cardOfRank(14, handSoFar);
                                        return temp;
                                    }
                                    else if(GameState.hasRank(9, handSoFar))
                                    {
                                        temp = GameState.cardOfRank(9, handSoFar);
                                        return temp;
                                    }
                                    else
                                    {
                                        temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                        return temp;
                                    }
                                }
                                else if(this.state.currentSuit.equals("S") && !this.sFlag && this.state.isTrumpLed())
                                {
                                    if(GameState.hasRank(14, handSoFar))
                                    {
                                        temp = GameState.cardOfRank(14, handSoFar);
                                        return temp;
                                    }
                                    else if(GameState.hasRank(9, handSoFar))
                                    {
                                        temp = GameState.cardOfRank(9, handSoFar);
                                        return temp;
                                    }
                                    else
                                    {
                                        temp = GameState.anyOfSuit(this.state.currentSuit, handSoFar);
                                        return temp;
                                    }
                                }
                                else
                                {
                                    temp = GameState.cheapestOfSuit(this.state.trumpSuit, handSoFar);
                                    return temp;
                                }
                            }
                            else
                            {
                                temp = GameState.cheapestOfSuit(this.state.trumpSuit, handSoFar);
                                return temp;
                            }
                        }
                        else if(trick.get(0).contains("14"))
                        {
                            // hasRankLevel must report both "11" and "10" for the follow suit
                            // before a rank-9 card is considered. That rank-9 card can come from
                            // any suit.
                            if(this.state.hasRankLevel(this.state.currentSuit, "11") && this.state.hasRankLevel(this.state.currentSuit, "10"))
                            {
                                if(this.state.currentSuit.equals("K") && !this.kFlag && this.state.isTrumpLed() && GameState.hasRank(9, handSoFar))
                                {
                                    temp = GameState.cardOfRank(9, handSoFar);
                                    return temp;
                                }
                                else if(this.state.currentSuit.equals("L") && !this.lFlag && this.state.isTrumpLed() && GameState.hasRank(9, handSoFar))
                                {
                                    temp = GameState.cardOfRank(9, handSoFar);
                                    return temp;
                                }
                                else if(this.state.currentSuit.equals("F") && !this.fFlag && this.state.isTrumpLed() && GameState.hasRank(9, handSoFar))
                                {
                                    temp = GameState.cardOfRank(9, handSoFar);
                                    return temp;
                                }
                                else if(this.state.currentSuit.equals("S") && !this.sFlag && this.state.isTrumpLed() && GameState.hasRank(9, handSoFar))
                                {
                                    temp = GameState.cardOfRank(9, handSoFar);
                                    return temp;
                                }
                                else
                                {
                                    temp = GameState.cheapestOfSuit(this.state.trumpSuit, handSoFar);
                                    return temp;
                                }
                            }
                            else
                            {
                                temp = GameState.cheapestOfSuit(this.state.trumpSuit, handSoFar);
                                return temp;
                            }
                        }
                        else
                        {
                            temp = GameState.cheapestOfSuit(this.state.trumpSuit, handSoFar);
                            return temp;
                        }
                    }
                    else
                    {
                        if(this.state.isTrumpLed())
                        {
                            if(GameState.hasCard(handSoFar, this.state.currentSuit, "11"))
                            {
                                temp = GameState.pickCard(handSoFar, this.state.currentSuit, "11");
                                return temp;
                            }
                            else if(GameState.hasSuit(this.state.trumpSuit, handSoFar))
                            {
                                temp = GameState.anyOfSuit(this.state.trumpSuit, handSoFar);
                                return temp;
                            }
                            else
                            {
                                String suit = this.state.trumpSuit;
                                boolean found = false;
                                for(int i = 0; i < handSoFar.size(); i++)
                                {
                                    if(!handSoFar.get(i).contains(suit))
                                    {
                                        found = true;
                                        break;
                                    }
                                }
                                if(found)
                                {
                                    temp = GameState.cheapestOfSuit(this.state.trumpSuit, handSoFar);
                                    // If the cheapest pick has rank 10, it is replaced by
                                    // anyOfSuit in the lead suit.
                                    if(GameState.rankOf(temp) == 10)
                                    {
                                        temp = GameState.anyOfSuit(this.state.trumpSuit, handSoFar);
                                        return temp;
                                    }
                                    else
                                    {
                                        return temp;
                                    }
                                }
                                else
                                {
                                    temp = GameState.anyOfSuit(this.state.trumpSuit, handSoFar);
                                    return temp;
                                }
                            }
                        }
                        else
                        {
                            // With a lead-suit card in hand there are three cases. If the partner
                            // led, the lead-suit card of rank topRank() is played, or else the
                            // lowest card. If an opponent led, the highest lead-suit card is
                            // played. Otherwise any lead-suit card is played.
                            if(GameState.hasSuit(this.state.trumpSuit, handSoFar))
                            {
                                if(this.state.isPartnerLed())
                                {
                                    if(this.state.hasRankedCard(handSoFar, this.state.trumpSuit, "" + this.state.topRank()))
                                    {
                                        temp = this.state.pickRankedCard(handSoFar, this.state.trumpSuit, "" + this.state.topRank());
                                        return temp;
                                    }
                                    else
                                    {
                                        temp = GameState.lowestCard(handSoFar);
                                        return temp;
                                    }
                                }
                                else if(this.state.isOpponentLed())
                                {
                                    temp = GameState.highestOfSuit(this.state.trumpSuit, handSoFar);
                                    return temp;
                                }
                                else
                                {
                                    temp = GameState.anyOfSuit(this.state.trumpSuit, handSoFar);
                                    return temp;
                                }
                            }
                            if(GameState.hasSuit(this.state.trumpSuit, handSoFar))
                            {
                                String compSuit = this.state.trumpSuit;
                                String reversed = "";
                                temp = handSoFar.get(0);
                                ArrayList<String> temp1 = new ArrayList<String>();
                                ArrayList<String> temp2 = new ArrayList<String>();
                                for(int i = 0; i < handSoFar.size(); i++)
                                {
                                    if(handSoFar.get(i).contains(this.state.trumpSuit))
                                    {
                                        temp1.add(handSoFar.get(i));
                                    }
                                    if(handSoFar.get(i).contains(GameState.suitOf(handSoFar.get(0))))
                                    {
                                        temp2.add(handSoFar.get(i));
                                    }
                                }
                                if(temp1.size() != 0)
                                {
                                    int temp3 = GameState.rankOf(temp1.get(0));
                                    for(int i = 0; i < temp1.size(); i++)
                                    {
                                        if(GameState.rankOf(temp1.get(i)) >= temp3)
                                        {
                                            temp3 = GameState.rankOf(temp1.get(i));
                                            temp = temp1.get(i);
                                        }
                                    }
                                }
                                else
                                {
                                    if(temp2.size() == 0)
                                    {
                                        temp = GameState.firstCard(handSoFar);
                                    }
                                    else
                                    {
                                        int temp3 = GameState.rankOf(temp2.get(0));
                                        for(int i = 0; i < temp2.size(); i++)
                                        {
                                            if(GameState.rankOf(temp2.get(i)) >= temp3)
                                            {
                                                temp3 = GameState.rankOf(temp2.get(i));
                                                temp = temp2.get(i);
                                            }
                                        }
                                    }
                                }
                                reversed += GameState.rankOf(temp);
                                if(this.state.hasRankedCard(handSoFar, compSuit, reversed))
                                {
                                    temp = GameState.highestOfSuit(this.state.trumpSuit, handSoFar);
                                    return temp;
                                }
                            }
                            if(this.state.isPartnerLed())
                            {
                                ArrayList<String> suited = new ArrayList<String>();
                                for(int i = 0; i < handSoFar.size(); i++)
                                {
                                    if(handSoFar.get(i).contains(this.state.trumpSuit))
                                    {
                                        suited.add(handSoFar.get(i));
                                    }
                                }
                                if(suited.size() == 0)
                                {
                                    temp = GameState.lowestCard(handSoFar);
                                }
                                else
                                {
                                    // prefer a lower-ranked card outside the lead suit
                                    temp = handSoFar.get(0);
                                    int lowest = GameState.rankOf(temp);
                                    for(int i = 0; i < handSoFar.size(); i++)
                                    {
                                        if(!suited.contains(handSoFar.get(i)) && GameState.rankOf(handSoFar.get(i)) < lowest)
                                        {
                                            temp = handSoFar.get(i);
                                            lowest = GameState.rankOf(temp);
                                        }
                                    }
                                }
                            }
                            else
                            {
                                temp = GameState.lowestCard(handSoFar);
                            }
                        }
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Maps the follow suit to an index: "K" is 0, "L" is 1, "F" is 2 and "S" is 3. Any other
     * follow suit, such as "N", returns false without reading the array. The array needs at least
     * four entries.
     */
    public final boolean isFlagSet(boolean[] knownCards_so_far)
    {
        if(this.state.currentSuit.equals("K"))
        {
            return knownCards_so_far[0];
        }
        else if(this.state.currentSuit.equals("L"))
        {
            return knownCards_so_far[1];
        }
        else if(this.state.currentSuit.equals("F"))
        {
            return knownCards_so_far[2];
        }
        else if(this.state.currentSuit.equals("S"))
        {
            return knownCards_so_far[3];
        }
        else
        {
            return false;
        }
    }

    /**
     * Merges the given flags with a logical OR. A flag that is already true stays true, and a
     * false one takes the array's value. Only randomizeFlags can set a flag back to false. The
     * array needs at least four entries, in the order "K", "L", "F", "S", or indexing throws.
     */
    public final void mergeFlags(boolean[] knownCards_so_far)
    {
        if(!kFlag)
        {
            kFlag = knownCards_so_far[0];
        }
        if(!lFlag)
        {
            lFlag = knownCards_so_far[1];
        }
        if(!fFlag)
        {
            fFlag = knownCards_so_far[2];
        }
        if(!sFlag)
        {
            sFlag = knownCards_so_far[3];
        }
    }
}
