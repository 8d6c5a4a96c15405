/*
 * Routes Handler messages to one of three owners picked by kind: a QuestAdapter, a
 * MagicBoxCollector activity or a PlayOnTable activity. context is cast to that type on each
 * message, so the kind and the object passed to the constructor must match. Codes that no branch
 * lists are ignored. Every branch returns false, so the Handler's own handleMessage still runs
 * after this callback.
 */
package app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.ui2.GameDialogs;
import com.welritia.twentyeightcardgameoffline.ActivityQuestAchivement;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.MagicBoxCollector;
import com.welritia.twentyeightcardgameoffline.PlayOnTable;
import com.welritia.twentyeightcardgameoffline.PlayingActivity;
import com.welritia.twentyeightcardgameoffline.R;

import app.navigation.Navigator;
import utils.PreferenceManager;

/**
 * MessageHandlerCallback — handler callback shared by three screens.
 * The branch to run is selected by the kind field:
 *
 *   kind == 0     →  QuestAdapter
 *   kind == 1     →  MagicBoxCollector
 *   any other     →  PlayOnTable
 */
public final class MessageHandlerCallback implements Handler.Callback {

    /** Which of the three owners this callback serves. */
    private final int kind;

    /** Owner of the handler; its type depends on the kind. */
    private final Object context;

    public MessageHandlerCallback(int kind, Object context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (kind) {

            case 0:
                return handleQuestAdapter(msg);

            case 1:
                return handleMagicBox(msg);

            default:
                return handlePlayTable(msg);
        }
    }

    private boolean handleQuestAdapter(Message msg) {
        QuestAdapter adapter = (QuestAdapter) context;
        // On 2052 the reward at adapter.selectedIndex is doubled and credited;
        // NetworkCheckListener sets selectedIndex when the double-claim button is clicked, so that
        // click must come before this message.
        if (msg.what == 2052) {
            Log.e("QuestTest", "Adapter Response Screen Out: ");

            boolean isDaily = adapter.dailyTab;
            int[] questIds = adapter.questIds;
            long[] rewards = adapter.rewards;
            GameDialogs config = adapter.gameConfig;

            if (isDaily) {
                config.logEvent("Quest", " Quest Video Collect");

                int questId = questIds[adapter.selectedIndex];
                int target = adapter.targets[adapter.selectedIndex];
                // A daily quest is claimed through applyClaim with its target, while the lifetime
                // branch below only calls incrementLifetimeClaim with the id.
                adapter.dailyQuests.applyClaim(questId, target);

                Log.e("chips isDaily", ">> claimPosition" + adapter.selectedIndex);
                long chips = PreferenceManager.getChips();
                // The reward is counted twice, e.g. a reward of 500 adds 1000 chips; the new total
                // is written to preferences and mirrored in chipBalance so both hold the same
                // value.
                chips += (rewards[adapter.selectedIndex] * 2L);
                PreferenceManager.setChips(chips);
                config.chipBalance = chips;

                Message dashboardMessage = new Message();
                dashboardMessage.arg1 = 1;
                // obj carries the doubled reward as a boxed Long, since rewards holds longs; arg1
                // is 1 for a daily claim and 0 for a lifetime claim.
                dashboardMessage.obj = rewards[adapter.selectedIndex] * 2;
                dashboardMessage.what = 2052;
                Message questMessage = new Message();
                // A separate copy is needed because one Message cannot be queued on two handlers;
                // copyFrom carries over what, arg1 and obj.
                questMessage.copyFrom(dashboardMessage);
                if (ActivityQuestAchivement.messageHandler != null) {
                    ActivityQuestAchivement.messageHandler.sendMessage(questMessage);
                }

                if (DashBoard_Screen.backHandler != null) {
                    DashBoard_Screen.backHandler.sendMessage(dashboardMessage);
                }
            } else {
                config.logEvent("Achivement", " Achivement Video Collect");

                int questId = questIds[adapter.selectedIndex];
                adapter.lifetimeQuests.incrementLifetimeClaim(questId);

                Log.e("chips 4", ">> claimPosition" + adapter.selectedIndex);
                long chips = PreferenceManager.getChips();
                chips += (rewards[adapter.selectedIndex] * 2L);
                PreferenceManager.setChips(chips);
                config.chipBalance = chips;

                Message dashboardMessage = new Message();
                dashboardMessage.arg1 = 0;
                dashboardMessage.obj = rewards[adapter.selectedIndex] * 2;
                dashboardMessage.what = 2052;
                Message questMessage = new Message();
                questMessage.copyFrom(dashboardMessage);
                if (ActivityQuestAchivement.messageHandler != null) {
                    ActivityQuestAchivement.messageHandler.sendMessage(questMessage);
                }

                if (DashBoard_Screen.backHandler != null) {
                    DashBoard_Screen.backHandler.sendMessage(dashboardMessage);
                }
            }

            // Refreshes the screen and redraws the claimed row only after the chips are stored, so
            // the row shows the updated state.
            Navigator.refresh(adapter.activity);
            adapter.updateRow(questIds[adapter.selectedIndex], adapter.selectedIndex, isDaily);
        }
        return false;
    }

    private boolean handleMagicBox(Message msg) {
        MagicBoxCollector activity = (MagicBoxCollector) context;
        // Code 4 closes the activity and 1121 doubles the claim; 4567 and 6746 post a
        // MagicBoxVisibilityRunnable with mode 0 or 1 to the UI thread.
        if (msg.what == 4) {
            activity.finish();
        } else if (msg.what == 1121) {
            Log.e("onClick: ", "btn2xcollectBonus magic collect ");
            MagicBoxCollector.gameConfig.is2xClaimFromMagic = false;
            // claimedChips is doubled before it is credited, e.g. 300 becomes 600 added to the
            // stored balance, and the balance text is reformatted from preferences.
            activity.claimedChips *= 2;
            PreferenceManager.setChips(PreferenceManager.getChips() + activity.claimedChips);
            activity.chipsbonus.setText(MagicBoxCollector.gameConfig.chipFormat.format(PreferenceManager.getChips()));

            // The close button, the 2x button and the collect background are disabled and dimmed
            // to half alpha, so no second claim can start during the coin animation.
            activity.close_btn_Collect.setAlpha(0.5f);
            activity.close_btn_Collect.setEnabled(false);

            activity.btncollect2x.setEnabled(false);
            activity.btncollect2x.setAlpha(0.5f);

            activity.ivCollectBg.setEnabled(false);
            activity.ivCollectBg.setAlpha(0.5f);
            // Start and end points are stored in absolute screen coordinates before
            // animateCoinsToTarget, which moves the coins from the 2x button to the chips text.
            activity.startX = activity.getAbsoluteLeft(activity.btncollect2x);
            activity.startY = activity.getAbsoluteTop(activity.btncollect2x);

            // Target position: the bonusChipsText (chips display)
            activity.endX = activity.getAbsoluteLeft(activity.chipsbonus);
            activity.endY = activity.getAbsoluteTop(activity.chipsbonus);
            activity.animateCoinsToTarget();

        } else if (msg.what == 4567) {
            activity.runOnUiThread(new MagicBoxVisibilityRunnable(activity, 0));
        } else if (msg.what == 6746) {
            activity.runOnUiThread(new MagicBoxVisibilityRunnable(activity, 1));
        }
        return false;
    }

    private boolean handlePlayTable(Message msg) {
        PlayOnTable context = (PlayOnTable) this.context;
        if (msg.what == 1018) {
            // Code 1018 opens PlayingActivity with TUT set to 0 and msg.obj as text under DATA, so
            // msg.obj must not be null; this screen then finishes with the slide-out animation.
            Intent intent = new Intent(context.getApplicationContext(), PlayingActivity.class);
            intent.putExtra("TUT", 0);
            intent.putExtra("DATA", msg.obj.toString());
            context.startActivity(intent);
            context.finish();
            context.overridePendingTransition(0, R.anim.to_lefttoright);
        } else if (msg.what == 30081) {
            throw null;
        }
        return false;
    }
}
