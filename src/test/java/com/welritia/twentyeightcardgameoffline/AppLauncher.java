/*
 * A test-runner entry point for a person rather than the suite. It starts LoginServer, launches
 * the app through an AppHost that also lets real time pass, then taps each id from the "taps"
 * system property in turn. After the start and after every tap it prints AppHost.describe and
 * saves a PNG of the screen.
 */
package com.welritia.twentyeightcardgameoffline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.LoginServer;

/**
 * Starts the app as Android would, with the game server's stand-in on this machine, and shows it to a person (README: `mvn -q test -Dtest=AppLauncher
 * -Dtaps=id1,id2`): prints the front screen after the start and after each tap, and writes
 * target/screen-N.png. Surefire's default patterns skip this class, so the test suite does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.LANDSCAPE)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /** The 1280x720 landscape display the game's scaling expects. */
    public static final String LANDSCAPE = "w1280dp-h720dp-land-mdpi";

    @Test
    public void start() throws Exception {
        LoginServer server = LoginServer.start(0);
        AppHost host = new AppHost();
        // realTime is needed because the login answer and Java timers run on real threads, so run
        // must let wall-clock time pass as well.
        host.realTime = true;
        host.launch().run(9000);
        show(host, 0);
        String taps = System.getProperty("taps", "");
        int n = 0;
        // An empty property splits into a single blank id, which the check below skips, so only
        // the first picture is written.
        for (String id : taps.split(",")) {
            if (!id.trim().isEmpty()) {
                System.out.println("== tap " + id.trim());
                try {
                    host.tap(id.trim()).run(1500);
                } catch (AssertionError e) {
                    System.out.println("(not tapped: " + e.getMessage() + ")");
                }
                show(host, ++n);
            }
        }
        server.stop();
    }

    static void show(AppHost host, int n) throws Exception {
        System.out.println(host.describe());
        // The picture after the start is screen-0, and the one after the Nth tap attempt is
        // screen-N.
        String png = "target/screen-" + n + ".png";
        host.png(png);
        System.out.println("(picture: " + png + ")");
    }
}
