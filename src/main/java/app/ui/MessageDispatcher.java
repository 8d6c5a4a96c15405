package app.ui;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.welritia.twentyeightcardgameoffline.ActivityQuestAchivement;
import com.welritia.twentyeightcardgameoffline.BuyChips;
import com.welritia.twentyeightcardgameoffline.DailyBonus3;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.GameStatus;
import com.welritia.twentyeightcardgameoffline.LosWin_Screen;
import com.welritia.twentyeightcardgameoffline.PlayingActivity;
import com.welritia.twentyeightcardgameoffline.ProfileScreen;
import com.welritia.twentyeightcardgameoffline.R;
import com.welritia.twentyeightcardgameoffline.Setting_Screen;
import com.google.android.gms.cloudmessaging.zzq;

import app.ads.callbacks.RewardedAdManager;
import app.billing.BillingManager;
import app.billing.PrefUtils;
import app.game.model.GameState;
import app.ui2.FontLoader;
import app.ui2.GameDialogs;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import utils.PreferenceManager;

/**
 * Shared handler callback; {@code kind} selects which owner's messages are handled.
 */
public final class MessageDispatcher implements Handler.Callback {
    public final int kind;
    public final Object owner;

    public MessageDispatcher(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    private void dispatchActivityMessage(Message message) {
        int i = 0;
        switch (message.what) {
            case 2009:
                PlayingActivity playingActivity = (PlayingActivity) this.owner;
                playingActivity.cancelPendingTasks();
                playingActivity.resetTimer();
                playingActivity.finish();
                return;
            case 4649:
                PlayingActivity turnActivity = (PlayingActivity) this.owner;
                turnActivity.startTurn(turnActivity.gameState.currentTurn);
                return;
            case 4648:
                GameDialogs.vibrateEnabled = false;
                PlayingActivity playingActivity2 = (PlayingActivity) this.owner;
                for (int i2 = 0; i2 < playingActivity2.seatHighlights.length; i2++) {
                    playingActivity2.seatHighlights[i2].setVisibility(8);
                    playingActivity2.seatTimers[i2].setVisibility(8);
                    playingActivity2.seatBadges[i2].setVisibility(8);
                }
                playingActivity2.centerPanel.setVisibility(4);
                playingActivity2.centerCards.clear();
                playingActivity2.gameState.roundCards.clear();
                playingActivity2.gameState.tableCards.clear();
                playingActivity2.gameState.playerCards.clear();
                playingActivity2.gameState.leftCards.clear();
                playingActivity2.gameState.topCards.clear();
                playingActivity2.gameState.rightCards.clear();
                playingActivity2.gameState.dealtCards.clear();
                playingActivity2.gameState.allCards.clear();
                if (playingActivity2.turnTimer != null) {
                    playingActivity2.turnTimer.cancel();
                    playingActivity2.turnTimer = null;
                }
                playingActivity2.moveQueue.clear();
                playingActivity2.roundStarted = false;
                playingActivity2.gameDialogs.getClass();
                playingActivity2.biddingDone = false;
                playingActivity2.trickCount = 0;
                GameState gameState = playingActivity2.gameState;
                gameState.currentTurn = 0;
                playingActivity2.teamBPoints = 0;
                playingActivity2.teamAPoints = 0;
                playingActivity2.roundFinished = false;
                playingActivity2.newRound = true;
                playingActivity2.bidAmount = 0;
                playingActivity2.bidder = 0;
                playingActivity2.trumpHolder = 0;
                playingActivity2.leadSeat = 0;
                playingActivity2.trickWinner = 0;
                playingActivity2.cardsPlayed = 0;
                playingActivity2.turnCount = 0;
                playingActivity2.passCount = 0;
                playingActivity2.bidRound = 0;
                playingActivity2.handsPlayed = 0;
                gameState.roundCards.clear();
                gameState.tableCards.clear();
                gameState.playerCards.clear();
                gameState.leftCards.clear();
                gameState.topCards.clear();
                gameState.rightCards.clear();
                gameState.dealtCards.clear();
                gameState.allCards.clear();
                playingActivity2.bidBadge1.setVisibility(8);
                playingActivity2.bidBadge2.setVisibility(8);
                playingActivity2.bidBadge3.setVisibility(8);
                playingActivity2.bidBadge4.setVisibility(8);
                playingActivity2.trumpIcon.setVisibility(8);
                playingActivity2.trumpCard.setVisibility(4);
                if (playingActivity2.playedCard4.getAnimation() != null) {
                    playingActivity2.playedCard4.clearAnimation();
                }
                if (playingActivity2.playedCard2.getAnimation() != null) {
                    playingActivity2.playedCard2.clearAnimation();
                }
                if (playingActivity2.playedCard1.getAnimation() != null) {
                    playingActivity2.playedCard1.clearAnimation();
                }
                if (playingActivity2.playedCard3.getAnimation() != null) {
                    playingActivity2.playedCard3.clearAnimation();
                }
                playingActivity2.playedCard4.setVisibility(8);
                playingActivity2.playedCard2.setVisibility(8);
                playingActivity2.playedCard1.setVisibility(8);
                playingActivity2.playedCard2.setVisibility(8);
                playingActivity2.gameState.trumpFlag = "N";
                playingActivity2.trumpSuit = "";
                playingActivity2.gameState.bidFlag = "N";
                if (playingActivity2.turnTimer != null) {
                    playingActivity2.turnTimer.cancel();
                    playingActivity2.turnTimer = null;
                }
                playingActivity2.bidText1.setText("");
                playingActivity2.bidText2.setText("");
                playingActivity2.bidText3.setText("");
                playingActivity2.bidText4.setText("");
                playingActivity2.teamAScoreText.setText("Team A: 0 ");
                playingActivity2.teamBScoreText.setText("Team B: 0 ");
                playingActivity2.pointsText2.setText("0");
                playingActivity2.pointsText3.setText("0");
                playingActivity2.pointsText4.setText("0");
                playingActivity2.pointsText1.setText("0");
                playingActivity2.pointsText2.setVisibility(8);
                playingActivity2.pointsText3.setVisibility(8);
                playingActivity2.pointsText4.setVisibility(8);
                playingActivity2.pointsText1.setVisibility(8);
                playingActivity2.bidLabel.setTextSize(0, GameDialogs.scaleWidthF(40.0f));
                playingActivity2.bidLabel.setText("Bid");
                playingActivity2.bidLabel.setTextColor(playingActivity2.getResources().getColor(R.color.black_back));
                playingActivity2.bidLabel.setVisibility(4);
                playingActivity2.passButton.setVisibility(8);
                playingActivity2.bidText2.setVisibility(4);
                playingActivity2.bidText3.setVisibility(4);
                playingActivity2.bidText4.setVisibility(4);
                playingActivity2.bidText1.setVisibility(4);
                playingActivity2.setScore(0);
                while (i < gameState.playerCards.size()) {
                    String str = (String) gameState.playerCards.get(i);
                    i++;
                }
                playingActivity2.cancelPendingTasks();
                playingActivity2.resetCards();
                playingActivity2.setTurn(0);
                playingActivity2.dealCards();
                if (PlayingActivity.handler == null) {
                    PlayingActivity.handler = new Handler();
                }
                PlayingActivity.handler.postDelayed(new PlayingActivityRunnable(this, 0), 1200);
                playingActivity2.popupView.setVisibility(8);
                playingActivity2.popupView.setVisibility(8);
                playingActivity2.waitingView.setVisibility(8);
                playingActivity2.menuOpen = false;
                playingActivity2.backButton.setEnabled(true);
                playingActivity2.backButton.setBackgroundResource(R.drawable.back_playing);
                new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.b_2(23, this), 2500);
                playingActivity2.bidLabel.setVisibility(4);
                playingActivity2.actionView.setVisibility(4);
                playingActivity2.bidText3.setVisibility(4);
                playingActivity2.bidText1.setVisibility(4);
                playingActivity2.bidText4.setVisibility(4);
                playingActivity2.bidText2.setVisibility(4);
                playingActivity2.playedCard2.setVisibility(8);
                playingActivity2.playedCard4.setVisibility(8);
                playingActivity2.playedCard1.setVisibility(8);
                playingActivity2.playedCard3.setVisibility(8);
                return;
            case 1017:
                PlayingActivity playingActivity3 = (PlayingActivity) this.owner;
                playingActivity3.gameOver = false;
                playingActivity3.gameStarted = true;
                playingActivity3.gamePaused = false;
                GameDialogs.vibrateEnabled = true;
                GameDialogs.tutorialDone = true;
                GameDialogs.adReady = false;
                playingActivity3.gameDialogs.rewarded = false;
                try {
                    if (((PlayingActivity) this.owner).menuPanel.getVisibility() == 0) {
                        ((PlayingActivity) this.owner).menuPanel.setVisibility(8);
                        ((PlayingActivity) this.owner).menuPanel.startAnimation(((PlayingActivity) this.owner).menuHideAnimation);
                        ((PlayingActivity) this.owner).setCardsEnabled(true);
                    }
                    for (int i3 = 0; i3 < ((PlayingActivity) this.owner).seatHighlights.length; i3++) {
                        ((PlayingActivity) this.owner).seatHighlights[i3].setVisibility(8);
                        ((PlayingActivity) this.owner).seatTimers[i3].setVisibility(8);
                        ((PlayingActivity) this.owner).seatBadges[i3].setVisibility(8);
                    }
                    ((PlayingActivity) this.owner).getClass();
                    JSONObject jsonObject = new JSONObject(message.obj.toString()).getJSONObject("data");
                    ((PlayingActivity) this.owner).turnTime = jsonObject.getInt("time");
                    ((PlayingActivity) this.owner).centerPanel.setVisibility(4);
                    ((PlayingActivity) this.owner).centerCards.clear();
                    ((PlayingActivity) this.owner).playerFrame1.setVisibility(0);
                    ((PlayingActivity) this.owner).playerFrame2.setVisibility(0);
                    ((PlayingActivity) this.owner).playerFrame3.setVisibility(0);
                    ((PlayingActivity) this.owner).playerFrame4.setVisibility(0);
                    ((PlayingActivity) this.owner).turnTime /= 1000;
                    ((PlayingActivity) this.owner).turnTime = Math.round(((PlayingActivity) this.owner).turnTime);
                    ((PlayingActivity) this.owner).resetTimer();
                    ((PlayingActivity) this.owner).gameState.playerCards.clear();
                    ((PlayingActivity) this.owner).gameState.leftCards.clear();
                    ((PlayingActivity) this.owner).gameState.topCards.clear();
                    ((PlayingActivity) this.owner).gameState.rightCards.clear();
                    ((PlayingActivity) this.owner).resetCards();
                    ((PlayingActivity) this.owner).setTurn(0);
                    if (PlayingActivity.handler == null) {
                        PlayingActivity.handler = new Handler();
                    }
                    ((PlayingActivity) this.owner).startGame();
                    if (((PlayingActivity) this.owner).dealerSeat == 4) {
                        ((PlayingActivity) this.owner).dealerSeat = 1;
                    } else if (((PlayingActivity) this.owner).dealerSeat == 1) {
                        ((PlayingActivity) this.owner).dealerSeat = 2;
                    } else if (((PlayingActivity) this.owner).dealerSeat == 2) {
                        ((PlayingActivity) this.owner).dealerSeat = 3;
                    } else if (((PlayingActivity) this.owner).dealerSeat == 3) {
                        ((PlayingActivity) this.owner).dealerSeat = 4;
                    }
                    ((PlayingActivity) this.owner).bidLabel.setVisibility(4);
                    ((PlayingActivity) this.owner).actionView.setVisibility(4);
                    ((PlayingActivity) this.owner).bidText3.setVisibility(4);
                    ((PlayingActivity) this.owner).bidText1.setVisibility(4);
                    ((PlayingActivity) this.owner).bidText4.setVisibility(4);
                    ((PlayingActivity) this.owner).bidText2.setVisibility(4);
                    ((PlayingActivity) this.owner).playedCard2.setVisibility(8);
                    ((PlayingActivity) this.owner).playedCard4.setVisibility(8);
                    ((PlayingActivity) this.owner).playedCard1.setVisibility(8);
                    ((PlayingActivity) this.owner).playedCard3.setVisibility(8);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1022:
                try {
                    JSONObject json = new JSONObject(message.obj.toString());
                    if (!json.getBoolean("err")) {
                        JSONObject data = json.getJSONObject("data");
                        if (data.has("uin")) {
                            GameDialogs gameDialogs = ((PlayingActivity) this.owner).gameDialogs;
                            data.getString("uin");
                            gameDialogs.getClass();
                        }
                        if (data.has("rjgame")) {
                            ((PlayingActivity) this.owner).gameDialogs.userName = data.getString("rjgame");
                            if (((PlayingActivity) this.owner).gameDialogs.userName.length() == 0) {
                                Intent intent = new Intent(((PlayingActivity) this.owner).getApplicationContext(), DashBoard_Screen.class);
                                ((PlayingActivity) this.owner).startActivity(intent);
                                ((PlayingActivity) this.owner).finish();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    return;
                }
            case 1121:
                PlayingActivity playingActivity4 = (PlayingActivity) this.owner;
                playingActivity4.bonusStatusTexts[PreferenceManager.getPlayingBonusCount()].setText("Collected");
                playingActivity4.bonusAmountTexts[PreferenceManager.getPlayingBonusCount()].setText("" + playingActivity4.formatBonus(playingActivity4.bonusAmounts[PreferenceManager.getPlayingBonusCount()]));
                playingActivity4.bonusTimerViews[PreferenceManager.getPlayingBonusCount()].setBackgroundResource(R.drawable.bgtimer);
                q6.Navigator.refresh(playingActivity4);
                playingActivity4.getClass();
                if (PreferenceManager.getPlayingBonusCount() >= 3) {
                    PrefUtils.saveInt(PreferenceManager.prefs, "playing_bonus_collect_count", 0);
                    while (i < playingActivity4.bonusStatusTexts.length) {
                        playingActivity4.bonusStatusTexts[i].setText("" + playingActivity4.bonusChips[i] + " Chips");
                        i++;
                    }
                } else {
                    PreferenceManager.getPlayingBonusCount();
                    int nextCount = PreferenceManager.getPlayingBonusCount() + 1;
                    PreferenceManager.prefs.edit().putInt("playing_bonus_collect_count", nextCount).commit();
                    PreferenceManager.getPlayingBonusCount();
                }
                playingActivity4.collectBonus(playingActivity4.bonusAmounts[PreferenceManager.getPlayingBonusCount()]);
                return;
            default:
                return;
        }
    }

    private final boolean handleGmsServiceMessage(Message message) {
        int i = message.what;
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            synchronized (((f3.l0_2) this.owner).a) {
                f3.j0_2 connectionKey = (f3.j0_2) message.obj;
                f3.k0_2 connection = (f3.k0_2) ((f3.l0_2) this.owner).a.get(connectionKey);
                if (connection != null && connection.v == 3) {
                    String valueOf = String.valueOf(connectionKey);
                    Exception exc = new Exception();
                    Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback ".concat(valueOf), exc);
                    ComponentName componentName = connection.z;
                    if (componentName == null) {
                        connectionKey.getClass();
                        componentName = null;
                    }
                    if (componentName == null) {
                        String packageName = connectionKey.b;
                        u.o_2.q(packageName);
                        componentName = new ComponentName(packageName, "unknown");
                    }
                    connection.onServiceDisconnected(componentName);
                }
            }
            return true;
        }
        synchronized (((f3.l0_2) this.owner).a) {
            f3.j0_2 connectionKey2 = (f3.j0_2) message.obj;
            f3.k0_2 connection2 = (f3.k0_2) ((f3.l0_2) this.owner).a.get(connectionKey2);
            if (connection2 != null && connection2.u.isEmpty()) {
                if (connection2.w) {
                    connection2.A.c.removeMessages(1, connection2.y);
                    f3.l0_2 supervisor = connection2.A;
                    supervisor.d.c(supervisor.b, connection2);
                    connection2.w = false;
                    connection2.v = 2;
                }
                ((f3.l0_2) this.owner).a.remove(connectionKey2);
            }
        }
        return true;
    }

    private final boolean handleRequestMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        l4.p_2 manager = (l4.p_2) this.owner;
        l4.o_2 record = (l4.o_2) message.obj;
        synchronized (manager.a) {
            if (!(manager.c == record || manager.d == record)) {
                return true;
            }
            manager.a(record, 2);
            return true;
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        int i = 0;
        switch (this.kind) {
            case 0:
                if (message.what != 2052) {
                    return false;
                }
                ((ActivityQuestAchivement) this.owner).finish();
                return false;
            case 1:
                int i2 = message.what;
                if (i2 == 6696) {
                    if (message.arg1 == 0) {
                        BuyChips buyChips = (BuyChips) this.owner;
                        if (buyChips.chipsGrid.getAdapter() != null) {
                            ((BuyChipsHost) buyChips.chipsGrid.getAdapter()).notifyDataSetChanged();
                        }
                    } else {
                        BuyChips buyChips2 = (BuyChips) this.owner;
                        if (buyChips2.chipsGrid.getAdapter() != null) {
                            ((BuyChipsHost) buyChips2.chipsGrid.getAdapter()).notifyDataSetChanged();
                        }
                    }
                } else if (i2 == 8858) {
                    int i3 = message.arg1;
                    if (i3 == 1) {
                        BuyChips buyChips3 = (BuyChips) this.owner;
                        if (buyChips3.chipsGrid.getAdapter() != null) {
                            ((BuyChipsHost) buyChips3.chipsGrid.getAdapter()).notifyDataSetChanged();
                        }
                        buyChips3.showAlertDialog(buyChips3, "Purchase is Cancelled.\nPlease try again.", "Purchase Failed");
                    } else if (i3 == 7) {
                        PreferenceManager.getAdsRemoved();
                        BuyChips buyChips4 = (BuyChips) this.owner;
                        buyChips4.showAlertDialog(buyChips4, "You have already purchase this pack\nPlease press restore button.", "Already Purchased");
                    } else if (i3 == 3) {
                        BuyChips buyChips5 = (BuyChips) this.owner;
                        buyChips5.showAlertDialog(buyChips5, "Play service isn't compatible.", "Alert");
                    }
                } else if (i2 == 5565) {
                    BuyChips buyChips6 = (BuyChips) this.owner;
                    Purchase purchase = (Purchase) message.obj;
                    buyChips6.getClass();
                    if (purchase.c.optInt("purchaseState", 1) == 4) {
                        return false;
                    }
                    String str = (String) purchase.a().get(0);
                    GameDialogs gameDialogs = buyChips6.displayHelper;
                    String str2 = "0 Chips Credited in your account";
                    String str3 = "Purchase chips successfully";
                    long j = 0;
                    for (int i4 = 0; i4 < gameDialogs.productIds.size(); i4++) {
                        if (((String) purchase.a().get(0)).equalsIgnoreCase("28cardsofflineremoveads")) {
                            gameDialogs.logEvent("Store", "remove ads purchase pack.");
                            if (purchase.c.optInt("purchaseState", 1) != 4) {
                                PreferenceManager.getAdsRemoved();
                            }
                            PreferenceManager.setAdsRemoved(1);
                            PreferenceManager.getAdsRemoved();
                            Message message2 = new Message();
                            message2.what = 9955;
                            if (DashBoard_Screen.handler != null) {
                                DashBoard_Screen.handler.sendMessage(message2);
                            }
                            str2 = "Remove Ad Successfully..!!";
                            str3 = "Purchase Successful";
                            break;
                        }
                        String str4 = (String) purchase.a().get(0);
                        List list = gameDialogs.productIds;
                        Log.e("PURCHASE", "onProductPurchase: " + str4 + " | " + ((String) list.get(i4)));
                        if (((String) purchase.a().get(0)).equalsIgnoreCase((String) list.get(i4))) {
                            j = buyChips6.chipPrices[i4];
                            str2 = PreferenceManager.formatNumber("" + j) + " Chips Credited in your account";
                            break;
                        }
                    }
                    PreferenceManager.setChips(gameDialogs.lastInterstitialTime += j);
                    q6.Navigator.refresh(buyChips6);
                    buyChips6.runOnUiThread(new g0.a_2(buyChips6, str2, str3, 11));
                } else if (i2 == 2009) {
                    BuyChips buyChips7 = (BuyChips) this.owner;
                    if (!buyChips7.isFinishing()) {
                        buyChips7.finish();
                        buyChips7.overridePendingTransition(0, R.anim.to_lefttoright);
                    }
                }
                return false;
            case 2:
                int i5 = message.what;
                if (i5 == 2308) {
                    ((DailyBonus3) this.owner).collectDoubleButton.setEnabled(false);
                    ((DailyBonus3) this.owner).collectButton.setEnabled(false);
                    DailyBonus3.mainHandler.postDelayed(new DailyBonusVideoRunnable(this, 0), 50L);
                } else if (i5 == 8574) {
                    ((DailyBonus3) this.owner).runOnUiThread(new DailyBonusVideoRunnable(this, 1));
                } else if (i5 == 4657) {
                    ((DailyBonus3) this.owner).runOnUiThread(new DailyBonusVideoRunnable(this, 2));
                }
                return false;
            case 3:
                if (message.what == 8847) {
                    ((DashBoard_Screen) this.owner).chipsButton.setText("" + PreferenceManager.formatChipCount(PreferenceManager.getChips()));
                }
                if (message.what == 9956) {
                    DashBoard_Screen dashBoard_Screen = (DashBoard_Screen) this.owner;
                    SkuDetails skuDetails = (SkuDetails) dashBoard_Screen.gameState.eventLog.get(message.arg1);
                    Objects.toString(skuDetails);
                    BillingManager billingManager = dashBoard_Screen.billingManager;
                    billingManager.getClass();
                    l.j_2 purchaseTask = new l.j_2(18, billingManager, skuDetails);
                    if (billingManager.ready) {
                        purchaseTask.run();
                    } else {
                        billingManager.startServiceConnection(purchaseTask);
                    }
                    dashBoard_Screen.feedbackText = skuDetails.b.optString("productId");
                }
                if (message.what == 9955) {
                    ((DashBoard_Screen) this.owner).greedyLayout.setVisibility(8);
                    ((DashBoard_Screen) this.owner).templateFrame.setVisibility(8);
                }
                if (message.what == 2509) {
                    PreferenceManager.prefs.getInt("ExitBannerCount", 0);
                }
                int i6 = message.what;
                if (i6 == 7777) {
                    new DashBoardTask((DashBoard_Screen) this.owner).execute(new String[0]);
                } else if (i6 == 30084) {
                    if (PreferenceManager.prefs.getInt("GameExit_count_Rate", 0) >= 2) {
                        PrefUtils.saveInt(PreferenceManager.prefs, "GameExit_count_Rate", 0);
                        ((DashBoard_Screen) this.owner).gameState.showRateUsDialog((DashBoard_Screen) this.owner);
                        ((DashBoard_Screen) this.owner).gameState.logEvent("Rate Us ", "Playing Exit Rate Now");
                    }
                    if (!PreferenceManager.prefs.getBoolean("Connected", true) && PreferenceManager.prefs.getBoolean("RateUsShow", true) && PreferenceManager.prefs.getInt("GameExit_count", 0) >= 8 && PreferenceManager.prefs.getBoolean("isshowrateus111", true)) {
                        PrefUtils.saveBoolean(PreferenceManager.prefs, "isshowrateus111", false);
                        PrefUtils.saveInt(PreferenceManager.prefs, "GameExit_count", 0);
                    }
                    DashBoard_Screen dashBoard_Screen2 = (DashBoard_Screen) this.owner;
                    Intent intent2 = new Intent(dashBoard_Screen2, LosWin_Screen.class);
                    intent2.putExtra("chips", dashBoard_Screen2.gameState.totalWon);
                    dashBoard_Screen2.startActivity(intent2);
                    dashBoard_Screen2.overridePendingTransition(R.anim.from_righttoleft, 0);
                } else if (i6 == 30083) {
                    DashBoard_Screen dashBoard_Screen3 = (DashBoard_Screen) this.owner;
                    dashBoard_Screen3.gameState.showAlertDialog(dashBoard_Screen3, true, true, "You don't have enough chips! Buy Now..!", "Out of Chips");
                } else if (i6 == 1018) {
                    Intent intent3 = new Intent(((DashBoard_Screen) this.owner).getApplicationContext(), PlayingActivity.class);
                    intent3.putExtra("DATA", message.obj.toString());
                    DashBoard_Screen dashBoard_Screen4 = (DashBoard_Screen) this.owner;
                    dashBoard_Screen4.startActivity(intent3);
                    dashBoard_Screen4.overridePendingTransition(R.anim.actanim, 0);
                } else if (i6 == 1011) {
                    Message message3 = new Message();
                    message3.what = 1011;
                    message3.obj = message.obj.toString();
                    if (message.what == 1011) {
                        new Handler().postDelayed(new l.j_2(19, this, message3), 2000);
                    }
                } else if (i6 == 30081) {
                    if (((DashBoard_Screen) this.owner).isNetworkConnected()) {
                        RewardedAdManager rewardedAdManager = DashBoard_Screen.rewardedAd;
                        if (rewardedAdManager == null || !rewardedAdManager.isLoaded()) {
                            GameDialogs.videoRequested = true;
                            GameDialogs.showVideoWhenLoaded = true;
                            ((DashBoard_Screen) this.owner).showAlertDialog((DashBoard_Screen) this.owner, false, "Video Loading process is running...", "Please wait");
                            DashBoard_Screen.rewardedAd.loadAd();
                        } else {
                            DashBoard_Screen.rewardedAd.showAd((DashBoard_Screen) this.owner);
                        }
                    } else {
                        DashBoard_Screen dashBoard_Screen5 = (DashBoard_Screen) this.owner;
                        dashBoard_Screen5.showAlertDialog(dashBoard_Screen5, false, "No network is available. Please check your \n network connections.", "No Internet Available");
                    }
                } else if (i6 == 2122) {
                    ((DashBoard_Screen) this.owner).gameState.showRateUsDialog((DashBoard_Screen) this.owner);
                    ((DashBoard_Screen) this.owner).gameState.logEvent("Rate Us ", "Daily Bonus Rate Now");
                } else if (i6 == 2049) {
                    if (PreferenceManager.prefs.getInt("Count_day", 0) >= 7) {
                        if (!PreferenceManager.prefs.getBoolean("Rate_Us", false)) {
                            PrefUtils.saveInt(PreferenceManager.prefs, "Count_day", 0);
                            ((DashBoard_Screen) this.owner).rateUsText.setVisibility(0);
                            new Handler().postDelayed(new androidx.activity.b_2(18, this), 8000);
                        } else {
                            ((DashBoard_Screen) this.owner).rateUsText.setVisibility(8);
                        }
                    }
                    DashBoard_Screen dashBoard_Screen6 = (DashBoard_Screen) this.owner;
                    dashBoard_Screen6.getClass();
                    if (!PreferenceManager.prefs.getBoolean("Enjoy", false)) {
                        GameDialogs gameDialogs3 = dashBoard_Screen6.gameState;
                        // Ask again only when a stored date exists and differs from today.
                        if ((gameDialogs3.slotCount != PreferenceManager.prefs.getInt("Enjoy_Date", 0) && PreferenceManager.prefs.getInt("Enjoy_Date", 0) != 0) || ((gameDialogs3.slotOffset != PreferenceManager.prefs.getInt("Enjoy_Month", 0) && PreferenceManager.prefs.getInt("Enjoy_Month", 0) != 0) || (gameDialogs3.slotLimit != PreferenceManager.prefs.getInt("Enjoy_Year", 0) && PreferenceManager.prefs.getInt("Enjoy_Year", 0) != 0))) {
                            Dialog dialog3 = new Dialog(dashBoard_Screen6, R.style.Theme_Transparent);
                            dialog3.requestWindowFeature(1);
                            dialog3.setContentView(R.layout.alert_dialog_new);
                            dialog3.setCancelable(false);
                            Window window3 = dialog3.getWindow();
                            Objects.requireNonNull(window3);
                            window3.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                            new FontLoader(dashBoard_Screen6.getAssets());
                            FrameLayout frameLayout3 = (FrameLayout) dialog3.findViewById(R.id.main_frm);
                            LinearLayout linearLayout3 = (LinearLayout) dialog3.findViewById(R.id.lnr_btn);
                            TextView textView6 = (TextView) dialog3.findViewById(R.id.txt_title);
                            TextView textView7 = (TextView) dialog3.findViewById(R.id.txt_message);
                            Button button5 = (Button) dialog3.findViewById(R.id.btn_free);
                            Button button6 = (Button) dialog3.findViewById(R.id.btn_buy);
                            ImageView imageView2 = (ImageView) dialog3.findViewById(R.id.img_close);
                            textView6.setTextSize(0, GameDialogs.scaleWidthF(40.0f));
                            textView7.setTextSize(0, GameDialogs.scaleWidthF(30.0f));
                            button5.setTextSize(0, GameDialogs.scaleWidthF(30.0f));
                            button6.setTextSize(0, GameDialogs.scaleWidthF(30.0f));
                            textView6.setTypeface(FontLoader.poetsenFont);
                            textView7.setTypeface(FontLoader.poetsenFont);
                            button5.setTypeface(FontLoader.poetsenFont);
                            button6.setTypeface(FontLoader.poetsenFont);
                            textView6.setText("Enjoying Game??");
                            textView7.setText("Let Us Know!\nRate & Help Us Make Game \nEven Better..!!");
                            button5.setText("Send FeedBack");
                            button6.setText("Rate Us");
                            imageView2.setVisibility(0);
                            frameLayout3.setLayoutParams(new FrameLayout.LayoutParams((GameDialogs.screenWidth * 700) / 1280, (GameDialogs.screenHeight * 410) / 720, 17));
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView2.getLayoutParams();
                            layoutParams.height = GameDialogs.scaleWidthPx(70);
                            layoutParams.width = layoutParams.height;
                            layoutParams.rightMargin = GameDialogs.scaleWidthPx(5);
                            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) textView6.getLayoutParams();
                            layoutParams2.height = GameDialogs.scaleWidthPx(70);
                            layoutParams2.width = GameDialogs.scaleWidthPx(670);
                            ((FrameLayout.LayoutParams) linearLayout3.getLayoutParams()).bottomMargin = GameDialogs.scaleHeightPx(20);
                            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) button5.getLayoutParams();
                            layoutParams3.width = GameDialogs.scaleWidthPx(250);
                            layoutParams3.height = GameDialogs.scaleWidthPx(85);
                            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) button6.getLayoutParams();
                            layoutParams4.leftMargin = GameDialogs.scaleWidthPx(20);
                            layoutParams4.width = GameDialogs.scaleWidthPx(250);
                            layoutParams4.height = GameDialogs.scaleWidthPx(85);
                            FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(-2, -2, 17);
                            int screenHeight3 = (GameDialogs.screenHeight * 10) / 720;
                            layoutParams5.leftMargin = screenHeight3;
                            layoutParams5.rightMargin = screenHeight3;
                            textView7.setLayoutParams(layoutParams5);
                            button6.setOnClickListener(new RateAppListener(dashBoard_Screen6, dialog3));
                            button5.setOnClickListener(new FeedbackEmailListener(dashBoard_Screen6, dialog3));
                            imageView2.setOnClickListener(new DashBoardDismissListener(dashBoard_Screen6, dialog3));
                            GameDialogs.showDialogSafely(dialog3);
                            PreferenceManager.prefs.getInt("Enjoy_Date", 0);
                            PreferenceManager.prefs.getInt("Enjoy_Month", 0);
                            PreferenceManager.prefs.getInt("Enjoy_Year", 0);
                        }
                        if (PreferenceManager.getGamesPlayed() >= 20) {
                            PrefUtils.saveInt(PreferenceManager.prefs, "Enjoy_Date", gameDialogs3.slotCount);
                            PrefUtils.saveInt(PreferenceManager.prefs, "Enjoy_Month", gameDialogs3.slotOffset);
                            PrefUtils.saveInt(PreferenceManager.prefs, "Enjoy_Year", gameDialogs3.slotLimit);
                            PreferenceManager.prefs.getInt("Enjoy_Date", 0);
                            PreferenceManager.prefs.getInt("Enjoy_Month", 0);
                            PreferenceManager.prefs.getInt("Enjoy_Year", 0);
                        }
                    }
                    long j3 = message.arg1;
                    PreferenceManager.setChips(PreferenceManager.getChips() + j3);
                    ((DashBoard_Screen) this.owner).runOnUiThread(new PendingAction((DashBoard_Screen) this.owner, j3));
                } else if (i6 == 22223) {
                    try {
                        GameDialogs gameDialogs4 = ((DashBoard_Screen) this.owner).gameState;
                        if (!TextUtils.isEmpty(gameDialogs4.lastTitle)) {
                            new JSONObject(gameDialogs4.lastTitle);
                            PreferenceManager.getVideoReward();
                            ((DashBoard_Screen) this.owner).videoTimer = PreferenceManager.prefs.getInt("VIDEO_TIMER", 180);
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } else if (i6 == 2123) {
                    ((DashBoard_Screen) this.owner).getClass();
                } else if (i6 == 2316) {
                    if (((DashBoard_Screen) this.owner).exitRequested) {
                        ((DashBoard_Screen) this.owner).finish();
                    }
                } else if (i6 == 2052) {
                    if (GameDialogs.interstitialPending) {
                        ((DashBoard_Screen) this.owner).showInterstitialAd();
                        GameDialogs.interstitialPending = false;
                    }
                    String obj = message.obj.toString();
                    DashBoard_Screen dashBoard_Screen7 = (DashBoard_Screen) this.owner;
                    String str5 = PreferenceManager.formatNumber(obj) + " Chips Added";
                    dashBoard_Screen7.getClass();
                    Dialog dialog4 = new Dialog(dashBoard_Screen7, R.style.Theme_Transparent);
                    dialog4.requestWindowFeature(1);
                    dialog4.setContentView(R.layout.alert_dialog_new);
                    dialog4.setCancelable(false);
                    Window window4 = dialog4.getWindow();
                    Objects.requireNonNull(window4);
                    window4.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    new FontLoader(dashBoard_Screen7.getAssets());
                    FrameLayout frameLayout4 = (FrameLayout) dialog4.findViewById(R.id.main_frm);
                    LinearLayout linearLayout4 = (LinearLayout) dialog4.findViewById(R.id.lnr_btn);
                    TextView textView8 = (TextView) dialog4.findViewById(R.id.txt_title);
                    TextView textView9 = (TextView) dialog4.findViewById(R.id.txt_message);
                    Button button7 = (Button) dialog4.findViewById(R.id.btn_free);
                    Button button8 = (Button) dialog4.findViewById(R.id.btn_buy);
                    ImageView imageView3 = (ImageView) dialog4.findViewById(R.id.img_close);
                    dashBoard_Screen7.gameState.getClass();
                    textView8.setTextSize(0, GameDialogs.scaleWidthF(40.0f));
                    textView9.setTextSize(0, GameDialogs.scaleWidthF(30.0f));
                    button7.setTextSize(0, GameDialogs.scaleWidthF(30.0f));
                    button8.setTextSize(0, GameDialogs.scaleWidthF(30.0f));
                    textView8.setTypeface(FontLoader.poetsenFont);
                    textView9.setTypeface(FontLoader.poetsenFont);
                    button7.setTypeface(FontLoader.poetsenFont);
                    button8.setTypeface(FontLoader.poetsenFont);
                    textView8.setText("Claimed");
                    textView9.setText("" + str5);
                    button7.setText("Free Chips");
                    button8.setText("OK");
                    imageView3.setVisibility(8);
                    button8.setVisibility(0);
                    button7.setVisibility(8);
                    frameLayout4.setLayoutParams(new FrameLayout.LayoutParams((GameDialogs.screenWidth * 700) / 1280, (GameDialogs.screenHeight * 410) / 720, 17));
                    FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) imageView3.getLayoutParams();
                    layoutParams6.height = GameDialogs.scaleWidth(70);
                    layoutParams6.width = layoutParams6.height;
                    layoutParams6.rightMargin = GameDialogs.scaleWidth(5);
                    FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) textView8.getLayoutParams();
                    layoutParams7.height = GameDialogs.scaleWidth(70);
                    layoutParams7.width = GameDialogs.scaleWidth(670);
                    ((FrameLayout.LayoutParams) linearLayout4.getLayoutParams()).bottomMargin = GameDialogs.scaleHeight(20);
                    LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) button7.getLayoutParams();
                    layoutParams8.width = GameDialogs.scaleWidth(250);
                    layoutParams8.height = GameDialogs.scaleWidth(85);
                    LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) button8.getLayoutParams();
                    layoutParams9.width = GameDialogs.scaleWidth(250);
                    layoutParams9.height = GameDialogs.scaleWidth(85);
                    FrameLayout.LayoutParams layoutParams10 = new FrameLayout.LayoutParams(-2, -2, 17);
                    int screenHeight4 = (GameDialogs.screenHeight * 10) / 720;
                    layoutParams10.leftMargin = screenHeight4;
                    layoutParams10.rightMargin = screenHeight4;
                    textView9.setLayoutParams(layoutParams10);
                    button8.setOnClickListener(new ClaimedDialogListener(dashBoard_Screen7, dialog4));
                    GameDialogs.showDialogSafely(dialog4);
                } else if (i6 == 9999) {
                    Log.e(((DashBoard_Screen) this.owner).className, "handleMessage: show Ads ");
                    ((DashBoard_Screen) this.owner).showInterstitialAd();
                }
                return false;
            case 4:
                Log.e("winnerscreen", ">>>>InitHandler>>>>>");
                int i7 = message.what;
                if (i7 == 1017) {
                    ((GameStatus) this.owner).getClass();
                } else if (i7 == 1022) {
                    GameStatus finishingStatus = (GameStatus) this.owner;
                    if (!finishingStatus.isFinishing()) {
                        finishingStatus.finish();
                    }
                } else if (i7 == 5775) {
                    Log.e("visible", ">>winner  >>> videoLoadForWinner GONE>>>");
                    ((GameStatus) this.owner).runOnUiThread(new ViewVisibilityRunnable(this, 1));
                } else if (i7 == 9352) {
                    Log.e("visible", ">>winner  >>> videoLoadForWinner VISIBLE>>>");
                    ((GameStatus) this.owner).runOnUiThread(new ViewVisibilityRunnable(this, 0));
                } else if (i7 == 5643) {
                    GameStatus gameStatus = (GameStatus) this.owner;
                    Dialog dialog5 = gameStatus.videoDialog;
                    if (dialog5 != null) {
                        if (dialog5.isShowing()) {
                            gameStatus.videoDialog.dismiss();
                        }
                        gameStatus.videoDialog = null;
                    }
                    PreferenceManager.getVideoReward();
                    gameStatus.myData.showInfoDialog(gameStatus, PreferenceManager.getVideoReward() + " Chips Rewarded!\n Watch Again & Get More Rewards!!", "Reward Bonus", false);
                }
                return false;
            case 5:
                return false;
            case 6:
                dispatchActivityMessage(message);
                return true;
            case 7:
                if (message.what == 8847) {
                    ((ProfileScreen) this.owner).chipsText.setText("" + PreferenceManager.formatChipCount(PreferenceManager.getChips()));
                }
                if (message.what == 4650) {
                    ProfileScreen profileScreen = (ProfileScreen) this.owner;
                    Dialog dialog6 = profileScreen.alertDialog;
                    if (dialog6 != null) {
                        if (dialog6.isShowing()) {
                            profileScreen.alertDialog.dismiss();
                        }
                        profileScreen.alertDialog = null;
                    }
                    profileScreen.userImage.setImageResource((Integer) profileScreen.selectionList.get(profileScreen.lastRequestCode));
                    PreferenceManager.prefs.edit().putString("USER_PICTURE", "").commit();
                    int intValue = (Integer) profileScreen.selectionList.get(profileScreen.lastRequestCode);
                    PrefUtils.saveInt(PreferenceManager.prefs, "AVATR_IMAGE", intValue);
                    int i8 = profileScreen.lastRequestCode;
                    PrefUtils.saveInt(PreferenceManager.prefs, "AVATAR_INDEX", i8);
                    Dialog dialog7 = profileScreen.profileDialog;
                    if (dialog7 != null) {
                        dialog7.dismiss();
                    }
                    Message message4 = new Message();
                    message4.what = 28;
                    message4.arg1 = profileScreen.lastRequestCode;
                    if (ProfileScreen.profileHandler != null) {
                        ProfileScreen.profileHandler.sendMessage(message4);
                    } else {
                        ProfileScreen.profileHandler = new Handler();
                        ProfileScreen.profileHandler.sendMessage(message4);
                    }
                }
                if (message.what == 28) {
                    int i9 = message.arg1;
                    while (i < 28) {
                        ((ProfileScreen) this.owner).itemList.set(i, Boolean.FALSE);
                        i++;
                    }
                    ((ProfileScreen) this.owner).itemList.set(i9, Boolean.TRUE);
                    ((ProfileScreen) this.owner).avatarAdapter.a.a();
                }
                return false;
            case 8:
                if (message.what != 2009) {
                    return false;
                }
                Setting_Screen setting_Screen = (Setting_Screen) this.owner;
                setting_Screen.finish();
                setting_Screen.overridePendingTransition(0, R.anim.to_lefttoright);
                return false;
            case 9:
                b3.i ipcClient = (b3.i) this.owner;
                int i10 = message.arg1;
                Log.isLoggable("MessengerIpcClient", 3);
                b3.l_2 request;
                synchronized (ipcClient) {
                    request = (b3.l_2) ipcClient.y.get(i10);
                    if (request == null) {
                        Log.w("MessengerIpcClient", "Received response for unknown request: ".concat(String.valueOf(i10)));
                        return true;
                    }
                    ipcClient.y.remove(i10);
                    ipcClient.c();
                }
                Bundle data = message.getData();
                if (data.getBoolean("unsupported", false)) {
                    request.a(new zzq("Not supported by GmsCore", null));
                    return true;
                }
                b3.k_2 typedRequest = (b3.k_2) request;
                switch (typedRequest.e) {
                    case 0:
                        if (data.getBoolean("ack", false)) {
                            typedRequest.b(null);
                            return true;
                        }
                        typedRequest.a(new zzq("Invalid response to one way request", null));
                        return true;
                    default:
                        Bundle bundle = data.getBundle("data");
                        typedRequest.b(bundle == null ? Bundle.EMPTY : bundle);
                        return true;
                }
            case 10:
                return handleGmsServiceMessage(message);
            default:
                return handleRequestMessage(message);
        }
    }

    public MessageDispatcher(f3.l0_2 supervisor) {
        this.kind = 10;
        this.owner = supervisor;
    }
}
