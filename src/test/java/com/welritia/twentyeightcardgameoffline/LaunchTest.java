/*
 * Robolectric tests of the app's start: each launches a fresh AppHost and runs the clock 9 s to
 * reach DashBoard_Screen, then checks the shown profile, the receivers left registered, or the
 * stored login answer.
 */
package com.welritia.twentyeightcardgameoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.LoginServer;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.LANDSCAPE)
public class LaunchTest {

    @Test
    public void launcherReachesTheDashboardWithNameAndChips() {
        // A new install shows the name Guest and the starting chips formatted with a thousands
        // separator.
        AppHost host = new AppHost().launch().run(9000);

        assertTrue(host.front() instanceof DashBoard_Screen);
        assertEquals("Guest", host.text("profile_name"));
        assertEquals("20,000", host.text("txt_chips"));
    }

    @Test
    public void closedLauncherLeavesNoAdReceiver() {
        LocalBroadcastManager hub = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // A launcher an earlier test left open stops listening once told the ad closed.
        hub.sendBroadcastSync(new Intent("app_open_ads_filter").putExtra("key", true));
        AppHost host = new AppHost().launch().run(9000);

        assertTrue(host.front() instanceof DashBoard_Screen);
        // LocalBroadcastManager.sendBroadcast returns false when no receiver matches, so no
        // launcher is still listening for this action.
        assertFalse(hub.sendBroadcast(new Intent("app_open_ads_filter")));
    }

    @Test
    public void loginAnswerIsStored() throws Exception {
        // Port 0 lets the local server take any free port; realTime lets the login exchange finish
        // while the launch runs, and finally stops the server even when an assertion fails.
        LoginServer server = LoginServer.start(0);
        try {
            AppHost host = new AppHost();
            host.realTime = true;
            host.launch().run(9000);

            assertEquals(1, server.logins.size());
            assertEquals("1000001", PreferenceManager.prefs.getString("unique_id", ""));
            assertTrue(host.front() instanceof DashBoard_Screen);
        } finally {
            server.stop();
        }
    }
}
