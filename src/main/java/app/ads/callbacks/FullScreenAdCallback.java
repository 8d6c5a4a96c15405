/*
 * Handles the full-screen lifecycle of three kinds of ads, chosen by the constructor's kind: 0
 * treats target as a RewardedAdManager, 1 as an InterstitialLoadCallback, and any other value as
 * an AppOpenManager. When a rewarded ad is dismissed, the ad is dropped and reloaded. If
 * GameDialogs.isVideoComplete is set, the reward goes to the first screen whose flag is set, by
 * posting a message code to that screen's static Handler. Otherwise, waiting screens are told and
 * the flags are cleared. When an interstitial is dismissed, the manager's pending action runs and
 * a new load starts if none is in progress.
 */
package app.ads.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welritia.twentyeightcardgameoffline.DailyBonus3;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.GameStatus;
import com.welritia.twentyeightcardgameoffline.LoginActivity;
import com.welritia.twentyeightcardgameoffline.MagicBoxCollector;
import com.welritia.twentyeightcardgameoffline.PlayingActivity;
import com.welritia.twentyeightcardgameoffline.ProfileScreen;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ui.QuestAdapter;
import app.ui.TaskRunnable;
import app.ui.ScreenHolder;

import app.ads.AdManager;
import app.ads.InterstitialLoadCallback;

import app.ui2.GameDialogs;

import utils.AppOpenManager;
import utils.PreferenceManager;

public final class FullScreenAdCallback extends FullScreenContentCallback {

    /**
     * Picks the branch in every callback: 0 is rewarded, 1 is interstitial and any other value is
     * app-open. It also fixes the runtime type target must have, because each branch casts it
     * without a check.
     */
    public final int kind;

    /**
     * The object whose ad state is reset. A type that does not match kind throws
     * ClassCastException on the first callback.
     */
    public final Object target;

    public FullScreenAdCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                super.onAdDismissedFullScreenContent();
                RewardedAdManager rewardedAdManager = (RewardedAdManager) target;
                // A rewarded ad object shows only once, so the reference is dropped before loadAd
                // fetches the next one.
                rewardedAdManager.rewardedAd = null;
                rewardedAdManager.loadAd();
                ScreenHolder screenHolder = rewardedAdManager.listener;
                Log.e("IsVideoComplete", "     close " + GameDialogs.isVideoComplete);
                boolean complete = GameDialogs.isVideoComplete;
                DashBoard_Screen dashBoard_Screen = screenHolder.screen;
                // On completion exactly one branch of the chain below delivers the reward, tested
                // in order: quest claim, daily bonus, magic box, playing screen, notify, avatar,
                // then plain chips.
                if (complete) {
                    DashBoard_Screen.finishVideoFlow(dashBoard_Screen);
                    Log.e("IsVideoComplete", " myData.isvideofrom2xcliam >> " + GameDialogs.isVideoFor2xQuestClaim);
                    if (GameDialogs.isVideoFor2xQuestClaim) {
                        Message message = new Message();
                        message.what = 2052;
                        Handler handler = QuestAdapter.sharedHandler;
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                        // The flag is reset whether or not the handler existed, so a later
                        // dismissal does not take this branch again.
                        GameDialogs.isVideoFor2xQuestClaim = false;
                    } else if (GameDialogs.isVideoFor2xDailyBonus) {
                        if (DailyBonus3.mainHandler != null) {
                            Message message = new Message();
                            message.what = 2308;
                            DailyBonus3.mainHandler.sendMessage(message);
                        }
                        GameDialogs.isVideoFor2xDailyBonus = false;
                    } else if (dashBoard_Screen.gameConfig.is2xClaimFromMagic) {
                        Log.e("IsVideoComplet", " is2xcliamfrommagic  ");
                        Log.e("onClick: ", "btn2xcollectBonus IsVideoComplet ");
                        if (MagicBoxCollector.handler != null) {
                            Message message = new Message();
                            message.what = 1121;
                            MagicBoxCollector.handler.sendMessage(message);
                        }
                    } else if (GameDialogs.isVideoFromPlaying) {
                        Handler playingHandler = PlayingActivity.handler;
                        if (playingHandler != null) {
                            playingHandler.sendEmptyMessage(4648);
                        }
                        GameDialogs.isVideoFromPlaying = false;
                    } else if (GameDialogs.notify) {
                        Handler playingHandler = PlayingActivity.handler;
                        if (playingHandler != null) {
                            playingHandler.sendEmptyMessage(4649);
                        }
                    } else if (GameDialogs.isVideoForAvatar) {
                        Handler profileHandler = ProfileScreen.profileHandler;
                        if (profileHandler != null) {
                            profileHandler.sendEmptyMessage(4650);
                        }
                        GameDialogs.isVideoForAvatar = false;
                    } else {
                        Log.e("IsVideoComplete", " else  " + GameDialogs.isVideoComplete);
                        // Fallback reward: adds the video chip count to the stored total, so 500
                        // chips plus a reward of 100 stores 600. It then posts a TaskRunnable
                        // holding the count and a trailing space to the dashboard's UI thread.
                        int reward = PreferenceManager.getVideoChips();
                        String rewardText = PreferenceManager.getVideoChips() + " ";
                        Log.e("viddeoChips", "<<<<:::====:::>>>>>>");
                        PreferenceManager.setChips(PreferenceManager.getChips() + reward);
                        dashBoard_Screen.runOnUiThread(new TaskRunnable(dashBoard_Screen, rewardText, "", 0));
                    }
                    // Reset after whichever branch ran, so the next dismissal starts as
                    // incomplete.
                    GameDialogs.isVideoComplete = false;
                } else {
                    // Closed without completion: each screen handler that exists gets its own
                    // message code, then all per-source flags are cleared.
                    if (MagicBoxCollector.handler != null) {
                        Log.e("visible", ">>>Dashboard >>> videoLoadFormagicBonus>>>");
                        MagicBoxCollector.handler.sendEmptyMessage(6746);
                    }
                    if (GameStatus.messageHandler != null) {
                        Log.e("visible", ">>>Dashboard >>> videoLoadForwinner>>>");
                        GameStatus.messageHandler.sendEmptyMessage(5775);
                    }
                    if (DailyBonus3.mainHandler != null) {
                        Log.e("visible", ">>>Dashboard >>> videoLoadForDailyBonus>>>");
                        DailyBonus3.mainHandler.sendEmptyMessage(4657);
                    }
                    if (GameDialogs.isVideoFromPlaying) {
                        Handler playingHandler = PlayingActivity.handler;
                        if (playingHandler != null) {
                            playingHandler.sendEmptyMessage(4649);
                        }
                    }
                    GameDialogs.isVideoFor2xQuestClaim = false;
                    GameDialogs.isVideoFor2xDailyBonus = false;
                    GameDialogs.isVideoFromPlaying = false;
                    GameDialogs.isVideoForAvatar = false;
                    // isBring is cleared only on this incomplete path.
                    GameDialogs gameConfig = dashBoard_Screen.gameConfig;
                    gameConfig.is2xClaimFromMagic = false;
                    gameConfig.isBring = false;
                }
                return;
            case 1:
                super.onAdDismissedFullScreenContent();
                InterstitialLoadCallback loadCallback = (InterstitialLoadCallback) target;
                AdManager adManager = loadCallback.manager;
                adManager.interstitialAd = null;
                // The pending action runs once on dismissal and is then cleared, so a repeated
                // dismissal event does not run it twice.
                Runnable closeListener = adManager.pendingAction;
                if (closeListener != null) {
                    closeListener.run();
                    loadCallback.manager.pendingAction = null;
                }
                String screenName = PreferenceManager.emptyString;
                // Message 2316 reaches the dashboard's back handler only when the stored screen
                // name equals DashBoard_Screen and that handler exists.
                if (!screenName.isEmpty() && screenName.equals("DashBoard_Screen") && DashBoard_Screen.backHandler != null) {
                    Message message = new Message();
                    message.what = 2316;
                    DashBoard_Screen.backHandler.sendMessage(message);
                }
                try {
                    // Preloads the next interstitial only when no ad is held and no load is
                    // running, so duplicate requests are avoided. The result goes to the manager's
                    // own loadCallback. Exceptions are printed so that dismissal itself does not
                    // throw.
                    if (adManager.interstitialAd == null && !adManager.loading) {
                        InterstitialAd.load(adManager.context, adManager.adUnitId, new AdRequest.Builder().build(), adManager.loadCallback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                super.onAdDismissedFullScreenContent();
                Log.e("AppOpenManager", "onAdDismissedFullScreenContent: ");
                // Clears the showing state. It broadcasts only while LoginActivity.instance is
                // non-null, and always fetches the next ad.
                AppOpenManager appOpenManager = (AppOpenManager) target;
                appOpenManager.appOpenAd = null;
                // isShowingAd is static, so this reset and the set in onAdShowedFullScreenContent
                // track one app-open ad across all instances.
                AppOpenManager.isShowingAd = false;
                if (LoginActivity.instance != null) {
                    Intent intent = new Intent("app_open_ads_filter");
                    intent.putExtra("key", true);
                    LocalBroadcastManager.getInstance(appOpenManager.context.getApplicationContext()).sendBroadcast(intent);
                }
                appOpenManager.fetchAd();
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show for kinds 0 and 1 only drops the held ad and starts no reload. The
        // app-open branch only logs.
        switch (this.kind) {
            case 0:
                super.onAdFailedToShowFullScreenContent(adError);
                ((RewardedAdManager) target).rewardedAd = null;
                return;
            case 1:
                super.onAdFailedToShowFullScreenContent(adError);
                ((InterstitialLoadCallback) target).manager.interstitialAd = null;
                return;
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                Log.e("AppOpenManager", "onAdFailedToShowFullScreenContent: ");
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Only the app-open kind records state here, by setting the flag that dismissal resets.
        switch (this.kind) {
            case 0:
                super.onAdShowedFullScreenContent();
                return;
            case 1:
                super.onAdShowedFullScreenContent();
                return;
            default:
                super.onAdShowedFullScreenContent();
                Log.e("AppOpenManager", "onAdShowedFullScreenContent: ");
                AppOpenManager.isShowingAd = true;
                return;
        }
    }
}
