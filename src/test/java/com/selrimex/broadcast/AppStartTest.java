package com.selrimex.broadcast;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selrimex.broadcast.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): the launcher's splash checks the version against the server stand-in, plays
 * its intro and hands over to the home screen, which shows the stand-in's feed. Each screen is
 * printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final AppRun.StandIn server = new AppRun.StandIn();

    @Test
    public void launcherReachesHomeScreen() throws Exception {
        Activity splash = AppRun.launch();
        assertTrue(splash instanceof SplashActivity);
        AppRun.print(splash);

        Activity home = AppRun.next(splash);
        assertTrue(home instanceof MainActivity);
        String promoTitle = server.data().getAsJsonObject("index").getAsJsonArray("promo")
                .get(0).getAsJsonObject().get("title").getAsString();
        AppRun.waitFor(() -> AppRun.texts(home.getWindow().getDecorView()).contains(promoTitle));
        AppRun.print(home);
    }
}
