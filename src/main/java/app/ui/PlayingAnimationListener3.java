/*
 * Reacts to the end of a card animation according to a phase number fixed at construction,
 * changing views and state held on the PlayingActivity. Phases 1 to 3 hide the deck image and
 * start the shared revealAnimation on the left, top and right hidden-card views. Phase 4 does the
 * same for the bottom view and rebuilds the player's hand: it drops entries containing "U", sorts
 * the rest, sets cardOffsetsX, and shows and assigns one card image per remaining card. Phases 5
 * to 7 swap a flying card for its played card, phases 0 and 8 to 12 do nothing on end, and any
 * other phase hides overlayImage.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

import app.game.model.GameState;
import app.ui2.GameDialogs;
import app.ui2.SoundManager;

public final class PlayingAnimationListener3 implements Animation.AnimationListener {
    public final int phase;
    public final PlayingActivity activity;

    public PlayingAnimationListener3(PlayingActivity activity, int phase) {
        this.phase = phase;
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (phase) {
            case 0:
                break;
            case 1: {
                activity.deckImage.setVisibility(View.GONE);
                activity.leftCardHide.setVisibility(View.VISIBLE);
                // Any exception from starting the reveal is printed and swallowed, so the left
                // card stays visible without animating.
                try {
                    activity.leftCardHide.startAnimation(activity.revealAnimation);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            break;
            case 2: {
                {
                    activity.deckImage.setVisibility(View.GONE);
                    activity.topCardHide.setVisibility(View.VISIBLE);
                    // When revealAnimation is null the top card is shown without animating.
                    if (activity.revealAnimation != null) {
                        activity.topCardHide.startAnimation(activity.revealAnimation);
                    }
                }
            }
            break;
            case 3: {
                {
                    activity.deckImage.setVisibility(View.GONE);
                    activity.rightCardHide.setVisibility(View.VISIBLE);
                    activity.rightCardHide.startAnimation(activity.revealAnimation);
                }
            }
            break;
            case 4: {
                {
                    // The deck's running animation is cleared before the redraw, and
                    // setAnimation(null) below detaches it from the view.
                    if (activity.deckImage.getAnimation() != null) {
                        activity.deckImage.clearAnimation();
                    }
                    activity.redrawCards();
                    activity.deckImage.setAnimation(null);
                    activity.deckImage.setVisibility(View.GONE);
                    activity.bottomCardHide.setVisibility(View.VISIBLE);
                    activity.bottomCardHide.startAnimation(activity.revealAnimation);
                    activity.isActive = true;
                    // With height 0 and a factor of 0 below, difference has no effect. On a
                    // 1280-wide screen every cardOffsetsX entry becomes 241.
                    int width = (int) (GameDialogs.screenWidth / 5.3);
                    int height = (int) (0.0F);
                    GameState gs = activity.gameState;
                    // Remove entries containing "U" from the hand, iterating in reverse
                    for (int i = gs.handCards.size() - 1; i >= 0; i--) {
                        // Walking backwards keeps the indices still to be visited valid after
                        // remove(i); a forward walk would skip the element that shifts into
                        // position i.
                        if (gs.handCards.get(i).contains("U")) {
                            gs.handCards.remove(i);
                        }
                    }
                    // Counted after the removals: with 10 cards left, difference is 3.
                    int difference = 13 - gs.handCards.size();
                    // sortCards' result replaces handCards on the shared GameState, so card images
                    // below follow the sorted order.
                    gs.handCards = PlayingActivity.sortCards(gs.handCards);
                    // Card positions start at an offset that depends on the number of missing cards
                    if (gs.handCards.size() > 0) {
                        // With an empty hand the offsets keep their previous values.
                        activity.cardOffsetsX[0] = width + (difference * height);
                        for (int i = 1; i < activity.cardOffsetsX.length; i++)
                            activity.cardOffsetsX[i] = (int) ((0.0F / 1.8) * i + activity.cardOffsetsX[0]);
                    }
                    // Hide all card image views first
                    for (int i = 0; i < activity.cardImages.length; i++) {
                        // Every card view is hidden, including those past the new hand size, so
                        // views left over from a larger hand disappear.
                        if (activity.cardImages[i].getAnimation() != null) {
                            activity.cardImages[i].clearAnimation();
                        }
                        activity.cardImages[i].setVisibility(View.GONE);
                    }
                    // Show only the cards we have in hand
                    for (int j = 0; j < gs.handCards.size(); j++)
                        activity.cardImages[j].setVisibility(View.VISIBLE);
                    // Set card drawables for each card in hand
                    for (int j = 0; j < gs.handCards.size(); j++) {
                        // Cards are matched to codes by substring. If one card string contains
                        // several codes, the last matching index sets the drawable. cardImages
                        // needs at least as many entries as the hand.
                        for (int k = 0; k < activity.cardCodes.length; k++) {
                            if (gs.handCards.get(j).contains(activity.cardCodes[k])) {
                                activity.cardImages[j].setImageResource(activity.cardDrawables[k]);
                            }
                        }
                    }
                }
            }
            break;
            case 5: {
                {
                    activity.leftFlyingCard.setVisibility(View.GONE);
                    activity.leftPlayedCard.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 6: {
                {
                    activity.topFlyingCard.setVisibility(View.GONE);
                    activity.topPlayedCard.setVisibility(View.VISIBLE);
                    // The top and right landings invalidate both tableLayout and the activity's
                    // table; the left landing in phase 5 calls neither.
                    activity.tableLayout.invalidate();
                    activity.invalidateTable();
                }
            }
            break;
            case 7: {
                {
                    activity.rightFlyingCard.setVisibility(View.GONE);
                    activity.rightPlayedCard.setVisibility(View.VISIBLE);
                    activity.tableLayout.invalidate();
                    activity.invalidateTable();
                }
            }
            break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                break;
            // Phases above 12 and negative phases land here.
            default:
                if (activity.overlayImage.getAnimation() != null) {
                    activity.overlayImage.clearAnimation();
                }
                activity.overlayImage.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Phase 0 does nothing at the end; its only effect is this sound at the start.
        switch (phase) {
            case 0:
                SoundManager.playAnimationSound();
                break;
        }
    }
}
