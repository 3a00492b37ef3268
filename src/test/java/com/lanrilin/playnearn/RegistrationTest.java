/*
 * Checks registration and the first main screen's contact with the server. It covers the stored
 * profile, the server clock taken at sync, and a credit total that sums transactions of either
 * sign. It also checks the field errors that stop a request and the network_error toast that both
 * the main screen and registration show when the server is stopped. The last test starts the
 * server again in finally, so later tests still find it on PORT.
 */
package com.lanrilin.playnearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.lanrilin.playnearn.activities.MainActivity;
import com.lanrilin.playnearn.activities.RegisterActivity;
import com.lanrilin.playnearn.models.UserProfile;
import com.lanrilin.playnearn.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registration, the sync of the server clock, credits, request errors. */
public class RegistrationTest extends AppTest {

    @Test
    public void registrationStoresProfileAndSyncSetsServerClock() throws Exception {
        register("Ada", "ada@mail.example");
        UserProfile profile = PNEApp.getPointsManager().getUserProfile();
        assertEquals("Ada", profile.getFirstName());
        assertEquals("ada@mail.example", profile.getEmail());
        assertNotNull(profile.getProfileId());

        MainActivity main = startMain();
        // In seconds, to match getStartTimeSeconds; the synced clock must be within a minute of
        // the host's clock.
        long now = System.currentTimeMillis() / 1000;
        assertTrue(Math.abs(PNEApp.getStartTimeSeconds() - now) < 60);
        assertTrue(PNEApp.isToday());
        waitFor(() -> "0 points".contentEquals(((TextView) main.findViewById(R.id.credits)).getText()));

        // A clock set again replaces the running one: it still moves a second a second.
        PNEApp.setStartTime(NOON * 1000);
        // setStartTime takes milliseconds and getServerTime gives seconds; after 2.5 s the clock
        // is about 2 s past NOON, and the bound of 3 would fail if the old clock kept running
        // alongside.
        Thread.sleep(2500);
        assertTrue(PNEApp.getServerTime() - NOON <= 3);
    }

    @Test
    public void emptyNameOrBadEmailSendsNothing() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // A blank first name and an address without a domain each get an error, while the last
        // name Tester passes.
        fillRegistration(activity, " ", "Tester", "not-an-email", "");
        assertNotNull(((EditText) activity.findViewById(R.id.first_name)).getError());
        assertNull(((EditText) activity.findViewById(R.id.last_name)).getError());
        assertNotNull(((EditText) activity.findViewById(R.id.email)).getError());
        // Sending disables the button until the answer comes.
        assertTrue(activity.findViewById(R.id.register).isEnabled());
    }

    @Test
    public void creditsShownAreTheSumOfTransactions() throws Exception {
        register("Ben", "ben@mail.example");
        PNEApp.getPointsManager().addPoints(500, "DAILY CHECK IN POINTS");
        PNEApp.getInstance().addTransaction("PAYOUT REQUEST", -200);
        PNEApp.getPointsManager().addPoints(35, "BREAK CUBE POINTS");
        MainActivity main = startMain();
        // 500 - 200 + 35 = 335: points added through addPoints and a negative transaction both
        // count toward the total.
        waitFor(() -> "335 points".contentEquals(((TextView) main.findViewById(R.id.credits)).getText()));
        assertEquals(335, PNEApp.getTotalCredits());
    }

    @Test
    public void unreachableServerShowsTheLoaderError() throws Exception {
        register("Cy", "cy@mail.example");
        StandInServer.stop();
        try {
            String error = RuntimeEnvironment.getApplication().getString(R.string.network_error);
            Robolectric.buildActivity(MainActivity.class).setup();
            // Starting the app and registering must each show network_error once; toast counts of
            // 1 and then 2 tell the two apart.
            waitFor(() -> ShadowToast.shownToastCount() == 1);
            assertEquals(error, ShadowToast.getTextOfLatestToast());
            // No sync happened, so the start time stays 0.
            assertEquals(0L, (long) PNEApp.getStartTimeSeconds());

            RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
            fillRegistration(activity, "Dee", "Tester", "dee@mail.example", "");
            waitFor(() -> ShadowToast.shownToastCount() == 2);
            assertEquals(error, ShadowToast.getTextOfLatestToast());
            // Registration stays open and its button is usable again, so the user can retry.
            assertFalse(activity.isFinishing());
            assertTrue(activity.findViewById(R.id.register).isEnabled());
        } finally {
            // Started again in finally so later tests find the server on PORT even when an
            // assertion fails.
            StandInServer.start(PORT);
        }
    }
}
