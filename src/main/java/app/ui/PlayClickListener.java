/*
 * Click handler that starts a game from the Help screen: it plays the button sound, compares the
 * stored chip balance with 500, and then either opens PlayingActivity or shows an out-of-chips
 * alert. Before opening the game it fills the table fields on help.displayHelper and resets
 * totalWon to 0. If help.fromHelpClick is false, the dashboard's static back handler is sent
 * message 2123. Help then finishes.
 */
package app.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.welritia.twentyeightcardgameoffline.DashBoard_Screen;
import com.welritia.twentyeightcardgameoffline.Help;
import com.welritia.twentyeightcardgameoffline.PlayingActivity;
import com.welritia.twentyeightcardgameoffline.R;

import app.ui2.SoundManager;
import utils.PreferenceManager;

public final class PlayClickListener implements View.OnClickListener {
    public final HelpScaler host;

    @Override
    public void onClick(View view) {
        SoundManager.playButtonSound();

        Help help = host.help;

        long availableChips = PreferenceManager.getChips();

        Integer.parseInt(help.displayHelper.rankPoints[0]);

        if (availableChips >= 500) {
            if ((help.displayHelper.chipBalance = PreferenceManager.getChips()) >= 500) {
                // Calculate min bet based on total chips
                int minBet = 500;

                int[] betLevels = new int[] {500};

                // With a single level of 500, minBet ends as 500 in every case: 1600 chips passes
                // 1600 > 1500 and picks 500, while 1200 chips matches nothing and keeps the
                // default 500.
                for (int i = betLevels.length - 1; i >= 0; i--) {
                    if (PreferenceManager.getChips() > betLevels[i] * 3) {
                        minBet = betLevels[i];
                        break;
                    }
                }

                help.displayHelper.minBet = minBet;
                help.displayHelper.tableName = help.displayHelper.levelNames[0];
            }

            help.displayHelper.totalWon = 0;
            help.startActivity(new Intent(help.getApplicationContext(), PlayingActivity.class));
            help.overridePendingTransition(R.anim.from_righttoleft, 0);

            if (!help.fromHelpClick) {
                // The handler is a static field and may be null, in which case no message is sent.
                Handler handler = DashBoard_Screen.backHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(2123);
                }
            }

            help.finish();
        } else {
            help.displayHelper.showAlertDialog(help, true, true, "You don't have enough chips! Buy Now..!", "Out of Chips");
        }
    }


    public PlayClickListener(HelpScaler host) {
        this.host = host;
    }
}
