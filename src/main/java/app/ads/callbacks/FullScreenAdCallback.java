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

/**
 * kind 0 expects a RewardedAdManager target, kind 1 an InterstitialLoadCallback, and any other
 * kind an AppOpenManager.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {

    public final int kind;

    public final Object target;

    public FullScreenAdCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * For rewarded ads, the shown ad is dropped and the next load starts before the reward is
     * dispatched. Only the first set flag in the chain below is acted on, and only the final
     * branch credits chips directly.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                super.onAdDismissedFullScreenContent();
                RewardedAdManager rewardedAdManager = (RewardedAdManager) obj;
                rewardedAdManager.rewardedAd = null;
                rewardedAdManager.loadAd();
                ScreenHolder screenHolder = rewardedAdManager.listener;
                Log.e("IsVideoComplete", "     close " + GameDialogs.isVideoComplete);
                boolean complete = GameDialogs.isVideoComplete;
                DashBoard_Screen dashBoard_Screen = screenHolder.screen;
                if (complete) {
                    DashBoard_Screen.finishVideoFlow(dashBoard_Screen);
                    Log.e("IsVideoComplete", " myData.isvideofrom2xcliam >> " + GameDialogs.isVideofrom2xcliamfromnotification);
                    if (GameDialogs.isVideofrom2xcliamfromnotification) {
                        Message message = new Message();
                        message.what = 2052;
                        Handler handler = QuestAdapter.sharedHandler;
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                        GameDialogs.isVideofrom2xcliamfromnotification = false;
                    } else if (GameDialogs.isVideofrom2xcliamfromcrome) {
                        if (DailyBonus3.mainHandler != null) {
                            Message message2 = new Message();
                            message2.what = 2308;
                            DailyBonus3.mainHandler.sendMessage(message2);
                        }
                        GameDialogs.isVideofrom2xcliamfromcrome = false;
                    } else if (dashBoard_Screen.gameState.is2xClaimFromMagic) {
                        Log.e("IsVideoComplet", " is2xcliamfrommagic  ");
                        Log.e("onClick: ", "btn2xcollectBonus IsVideoComplet ");
                        if (MagicBoxCollector.handler != null) {
                            Message message3 = new Message();
                            message3.what = 1121;
                            MagicBoxCollector.handler.sendMessage(message3);
                        }
                    } else if (GameDialogs.isVideoviewfromplay) {
                        Handler handler2 = PlayingActivity.handler;
                        if (handler2 != null) {
                            handler2.sendEmptyMessage(4648);
                        }
                        GameDialogs.isVideoviewfromplay = false;
                    } else if (GameDialogs.notify) {
                        Handler handler3 = PlayingActivity.handler;
                        if (handler3 != null) {
                            handler3.sendEmptyMessage(4649);
                        }
                    } else if (GameDialogs.remember) {
                        Handler handler4 = ProfileScreen.profileHandler;
                        if (handler4 != null) {
                            handler4.sendEmptyMessage(4650);
                        }
                        GameDialogs.remember = false;
                    } else {
                        Log.e("IsVideoComplete", " else  " + GameDialogs.isVideoComplete);
                        // Adds the configured reward, for example 50 added to 200 chips gives 250.
                        int reward = PreferenceManager.getVideoChips();
                        String str = PreferenceManager.getVideoChips() + " ";
                        Log.e("viddeoChips", "<<<<:::====:::>>>>>>");
                        PreferenceManager.setChips(PreferenceManager.getChips() + reward);
                        dashBoard_Screen.runOnUiThread(new TaskRunnable(dashBoard_Screen, str, "", 0));
                    }
                    // Cleared after dispatch, so the next dismissal without a completed view takes
                    // the other branch.
                    GameDialogs.isVideoComplete = false;
                } else {
                    // With no completed view, open screens are notified, and the claim flags are
                    // cleared so the next video does not inherit them.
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
                    if (GameDialogs.isVideoviewfromplay) {
                        Handler handler5 = PlayingActivity.handler;
                        if (handler5 != null) {
                            handler5.sendEmptyMessage(4649);
                        }
                    }
                    GameDialogs.isVideofrom2xcliamfromnotification = false;
                    GameDialogs.isVideofrom2xcliamfromcrome = false;
                    GameDialogs.isVideoviewfromplay = false;
                    GameDialogs.remember = false;
                    GameDialogs gameState = dashBoard_Screen.gameState;
                    gameState.is2xClaimFromMagic = false;
                    gameState.isBring = false;
                }
                return;
            case 1:
                super.onAdDismissedFullScreenContent();
                InterstitialLoadCallback loadCallback = (InterstitialLoadCallback) obj;
                AdManager adManager = loadCallback.manager;
                // The close listener runs once and is then cleared. A reload starts only when
                // there is no ad and no load in progress; load errors are printed and ignored.
                adManager.interstitialAd = null;
                Runnable closeListener = adManager.pendingAction;
                if (closeListener != null) {
                    closeListener.run();
                    loadCallback.manager.pendingAction = null;
                }
                String string = PreferenceManager.emptyString;
                // The back message is sent only when the stored value equals "DashBoard_Screen".
                if (!string.isEmpty() && string.equals("DashBoard_Screen") && DashBoard_Screen.backHandler != null) {
                    Message message4 = new Message();
                    message4.what = 2316;
                    DashBoard_Screen.backHandler.sendMessage(message4);
                }
                AdManager aVar = loadCallback.manager;
                try {
                    if (aVar.interstitialAd == null && !aVar.loading) {
                        InterstitialAd.load(aVar.context, aVar.adUnitId, new AdRequest.Builder().build(), aVar.loadCallback);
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
                AppOpenManager appOpenManager = (AppOpenManager) obj;
                appOpenManager.appOpenAd = null;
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

    /**
     * A failed show clears the stored ad without starting a reload here. For app-open ads,
     * appOpenAd and isShowingAd are left unchanged.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                super.onAdFailedToShowFullScreenContent(adError);
                ((RewardedAdManager) obj).rewardedAd = null;
                return;
            case 1:
                super.onAdFailedToShowFullScreenContent(adError);
                ((InterstitialLoadCallback) obj).manager.interstitialAd = null;
                return;
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                Log.e("AppOpenManager", "onAdFailedToShowFullScreenContent: ");
                return;
        }
    }

    /**
     * Only app-open ads track showing state. It is set here and cleared on dismissal.
     */
    @Override
    public final void onAdShowedFullScreenContent() {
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
