/*
 * Opens the Settings tab for a user set up at noon and checks the name and email labels and the
 * how-to-payout alert text. It also checks the intents behind the help, privacy policy and terms
 * rows. Unlike HomeRowsTest.chosen, the click helper reads the wrapped intent without checking the
 * chooser's action.
 */
package com.lanrilin.playnearn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrilin.playnearn.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Settings tab. */
public class SettingsTest extends AppTest {

    /**
     * Reads EXTRA_INTENT from the next started activity; if the click started nothing, chooser is
     * null and this throws NullPointerException.
     */
    private static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void settingsShowTheUserAndOpenHelpAndPages() throws Exception {
        MainActivity main = startAtNoon("Uma");
        main.findViewById(R.id.tab_settings).performClick();
        idle();
        // The full name is shown upper-cased, here UMA TESTER.
        assertEquals("UMA TESTER", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("uma@mail.example", ((TextView) main.findViewById(R.id.emial)).getText().toString());

        main.findViewById(R.id.how_payout_btn).performClick();
        View message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.payout_text), ((TextView) message).getText().toString());

        Intent mail = click(main, R.id.help);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address is the scheme-specific part, without the mailto: prefix.
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals(main.getString(R.string.app_name) + " support", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Both pages are built on the API base URL, so they follow whatever getApiUrl returns.
        assertEquals(PNEApp.getApiUrl() + "privacy_policy", click(main, R.id.privact_policy).getDataString());
        assertEquals(PNEApp.getApiUrl() + "terms_and_conditions", click(main, R.id.terms_condition).getDataString());
    }
}
