/*
 * Handles taps on list rows for one of two adapters, chosen by kind. Kinds 0 and 1 treat the
 * adapter as a ChoiceListAdapter whose context is a PlayOnTable activity. They play the button
 * sound and open the table at position when tableType is 1, and kind 0 also plays the press
 * animation on the tapped view. Any other kind treats the adapter as a QuestAdapter and claims the
 * reward at position. The claim adds the reward to the stored chips, stops the claim button's
 * animations and records the claim as daily or lifetime. It then messages whichever screen
 * handlers are set and refreshes the screen and the row.
 */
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

public final class AchievementCollectListener implements View.OnClickListener {
    public final BaseAdapter adapter;
    public final int position;
    /**
     * Selects the branch in onClick: 0 or 1 for table choice rows, anything else for quest rows;
     * if kind does not match the adapter's real class, the cast throws ClassCastException.
     */
    public final int kind;

    public AchievementCollectListener(BaseAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:

                ChoiceListAdapter adapter = (ChoiceListAdapter) this.adapter;
                PlayOnTable activity = (PlayOnTable) adapter.context;

                v.startAnimation(activity.pressAnimation);

                activity.soundManager.playButtonSound();

                // A table opens only when tableType is 1; for any other type the tap only gives
                // feedback.
                if (activity.tableType == 1) {
                    PlayOnTable.openTable(activity, position);
                }
                return;

            case 1:

                ChoiceListAdapter adapter2 = (ChoiceListAdapter) this.adapter;
                PlayOnTable activity2 = (PlayOnTable) adapter2.context;

                activity2.soundManager.playButtonSound();

                if (activity2.tableType == 1) {
                    PlayOnTable.openTable(activity2, position);
                }
                return;

            default:

                QuestAdapter questAdapter = (QuestAdapter) this.adapter;
                questAdapter.soundManager.playButtonSound();

                // The reward is added to the balance read from preferences, not to
                // gameConfig.chipBalance, and both then get the same total; for example 1000
                // stored chips and a reward of 250 give 1250.
                long currentChips = PreferenceManager.getChips();
                long newChips = currentChips + questAdapter.rewards[position];

                questAdapter.gameConfig.chipBalance = newChips;

                PreferenceManager.setChips(newChips);

                // Raises the shared chipsRewardPending flag on GameDialogs; this listener only
                // sets it and never clears it.
                GameDialogs.chipsRewardPending = true;

                // The claim button's view animation and both claim animators are stopped before
                // the row is updated below.
                if (questAdapter.holder.claimButton.getAnimation() != null) {
                    questAdapter.holder.claimButton.clearAnimation();
                }

                if (questAdapter.claimPulseLoop != null) {
                    questAdapter.claimPulseLoop.cancel();
                }

                if (questAdapter.claimPulse != null) {
                    questAdapter.claimPulse.cancel();
                }

                // dailyTab decides how the claim is recorded: daily quests get applyClaim with the
                // quest's target, achievements get incrementLifetimeClaim with the id alone.
                if (questAdapter.dailyTab) {

                    questAdapter.dailyQuests.applyClaim(
                            questAdapter.questIds[position],
                            questAdapter.targets[position]
                    );

                    questAdapter.gameConfig.logEvent(
                            " Quest ",
                            " Quest Normal Collect"
                    );

                    // arg1 is 1 here and 0 in the achievement branch, and obj carries the reward
                    // as text, for example "250" for a reward of 250.
                    Message msg = new Message();
                    msg.arg1 = 1;
                    msg.obj = "" + questAdapter.rewards[position];
                    msg.what = 2052;

                    // A Message can be queued on only one Handler at a time, so the quest screen
                    // gets a copy and the dashboard gets the original; either static handler may
                    // be null and is then skipped.
                    Message msgCopy = new Message();
                    msgCopy.copyFrom(msg);

                    Handler questHandler = ActivityQuestAchivement.messageHandler;

                    if (questHandler != null) {
                        questHandler.sendMessage(msgCopy);
                    }

                    Handler dashboardHandler = DashBoard_Screen.backHandler;

                    if (dashboardHandler != null) {
                        dashboardHandler.sendMessage(msg);
                    }
                }

                else {

                    questAdapter.gameConfig.logEvent(
                            "Achivement",
                            "Achivement Normal Collect"
                    );

                    questAdapter.lifetimeQuests.incrementLifetimeClaim(
                            questAdapter.questIds[position]
                    );

                    Message msg = new Message();
                    msg.arg1 = 0;
                    msg.obj = "" + questAdapter.rewards[position];
                    msg.what = 2052;

                    Message msgCopy = new Message();
                    msgCopy.copyFrom(msg);

                    Handler questHandler = ActivityQuestAchivement.messageHandler;

                    if (questHandler != null) {
                        questHandler.sendMessage(msgCopy);
                    }

                    Handler dashboardHandler = DashBoard_Screen.backHandler;

                    if (dashboardHandler != null) {
                        dashboardHandler.sendMessage(msg);
                    }
                }

                // Both branches end here, so questIds, targets and rewards must each have an entry
                // at position.
                Navigator.refresh(
                        questAdapter.activity
                );

                questAdapter.updateRow(
                        questAdapter.questIds[position],
                        position,
                        questAdapter.dailyTab
                );

                return;
        }
    }
}
