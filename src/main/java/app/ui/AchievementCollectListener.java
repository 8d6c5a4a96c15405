package app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import app.navigation.Navigator;
import app.ui2.GameDialogs;
import com.welritia.twentyeightcardgameoffline.ActivityQuestAchivement;
import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.PlayOnTable;

import utils.PreferenceManager;

/**
 * Shared row click handler. kind 0 and 1 act on a ChoiceListAdapter row, and any other kind on a
 * QuestAdapter row. position indexes that adapter's per-row arrays.
 */
public final class AchievementCollectListener implements View.OnClickListener {
    public final BaseAdapter adapter;
    public final int position;
    public final int kind;

    public AchievementCollectListener(BaseAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int i = kind;
        BaseAdapter baseAdapter = adapter;
        int i2 = position;
        // Kinds 0 and 1 differ only in that 0 plays the press animation first. Both open a table
        // only when tableType is 1 and otherwise just play the sound.
        switch (i) {
            case 0:

                ChoiceListAdapter adapter = (ChoiceListAdapter) baseAdapter;
                PlayOnTable activity = (PlayOnTable) adapter.context;

                // Start animation
                v.startAnimation(activity.pressAnimation);

                // Play button sound
                activity.soundManager.playButtonSound();

                // Open table if table type is 1
                if (activity.tableType == 1) {
                    PlayOnTable.openTable(activity, i2);
                }
                return;

            case 1:

                ChoiceListAdapter adapter2 = (ChoiceListAdapter) baseAdapter;
                PlayOnTable activity2 = (PlayOnTable) adapter2.context;

                // Play button sound
                activity2.soundManager.playButtonSound();

                if (activity2.tableType == 1) {
                    PlayOnTable.openTable(activity2, i2);
                }
                return;

            default:

                QuestAdapter questAdapter = (QuestAdapter) baseAdapter;
                questAdapter.prefs.playButtonSound();

                // Update user chips
                long currentChips = PreferenceManager.getChips();
                // The reward is added with plain long arithmetic. For example, 5000 saved chips
                // plus a reward of 250 saves 5250.
                long newChips = currentChips + questAdapter.rewards[i2];

                questAdapter.adManager.lastInterstitialTime = newChips;

                PreferenceManager.setChips(newChips);

                // Mark unread reward
                GameDialogs.chipsRewardPending = true;

                // Stop button animation if running
                if (questAdapter.holder.claimButton.getAnimation() != null) {
                    questAdapter.holder.claimButton.clearAnimation();
                }

                // Stop pulse loop
                if (questAdapter.claimPulseLoop != null) {
                    questAdapter.claimPulseLoop.cancel();
                }

                // Stop pulse animation
                if (questAdapter.claimPulse != null) {
                    questAdapter.claimPulse.cancel();
                }

                // Quest collect
                if (questAdapter.withAds) {

                    // Record quest collection
                    questAdapter.weeklyRewards.applyClaim(
                            questAdapter.states[i2],
                            questAdapter.targets[i2]
                    );

                    // Log event
                    questAdapter.adManager.logEvent(
                            " Quest ",
                            " Quest Normal Collect"
                    );

                    // Create message
                    Message msg = new Message();
                    // arg1 tells receivers which path sent the message: 1 for the quest, 0 for the
                    // achievement. obj carries the reward as text, and what 2052 is shared by
                    // both.
                    msg.arg1 = 1;
                    msg.obj = "" + questAdapter.rewards[i2];
                    msg.what = 2052;

                    // A Message can sit in only one queue at a time, so the quest screen gets a
                    // copy and the dashboard gets the original.
                    Message msgCopy = new Message();
                    msgCopy.copyFrom(msg);

                    // Quest screen
                    Handler questHandler = ActivityQuestAchivement.messageHandler;

                    // Send to quest screen
                    if (questHandler != null) {
                        // A null handler means that screen is not listening, and its message is
                        // simply skipped.
                        questHandler.sendMessage(msgCopy);
                    }

                    // Dashboard screen
                    Handler dashboardHandler = DashBoard_Screen.backHandler;

                    // Send to dashboard
                    if (dashboardHandler != null) {
                        dashboardHandler.sendMessage(msg);
                    }
                }

                else {

                    // Log event
                    questAdapter.adManager.logEvent(
                            "Achivement",
                            "Achivement Normal Collect"
                    );

                    // Increment lifetime collect count
                    questAdapter.dailyRewards.incrementLifetimeClaim(
                            questAdapter.states[i2]
                    );

                    // Create message
                    Message msg = new Message();
                    msg.arg1 = 0;
                    msg.obj = "" + questAdapter.rewards[i2];
                    msg.what = 2052;

                    Message msgCopy = new Message();
                    msgCopy.copyFrom(msg);

                    // Quest screen
                    Handler questHandler = ActivityQuestAchivement.messageHandler;

                    // Send to quest screen
                    if (questHandler != null) {
                        questHandler.sendMessage(msgCopy);
                    }

                    // Dashboard screen
                    Handler dashboardHandler = DashBoard_Screen.backHandler;

                    // Send to dashboard
                    if (dashboardHandler != null) {
                        dashboardHandler.sendMessage(msg);
                    }
                }

                // Refresh activity UI
                Navigator.refresh(
                        questAdapter.activity
                );

                // Refresh adapter row
                questAdapter.updateRow(
                        questAdapter.states[i2],
                        i2,
                        questAdapter.withAds
                );

                return;
        }
    }
}
