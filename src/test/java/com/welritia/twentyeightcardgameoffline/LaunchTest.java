package com.welritia.twentyeightcardgameoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.LoginServer;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.LANDSCAPE)
public class LaunchTest {

    @Test
    public void launcherReachesTheDashboardWithNameAndChips() {
        AppHost host = new AppHost().launch().run(9000);

        assertTrue(host.front() instanceof DashBoard_Screen);
        assertEquals("Guest", host.text("profile_name"));
        assertEquals("20,000", host.text("txt_chips"));
    }

    @Test
    public void loginAnswerIsStored() throws Exception {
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
