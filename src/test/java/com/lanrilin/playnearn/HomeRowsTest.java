/*
 * Drives the Home screen's rows by position and checks what each one starts. Row 3 credits 20
 * points once the ad has closed, and row 4 opens the invite screen, whose share text carries the
 * user's referral code. Rows 5 and 6 go through a chooser to a send or view intent, and row 7
 * starts the market URI with no chooser. Each test begins with a new user whose clock is set to
 * noon.
 */
package com.lanrilin.playnearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanrilin.playnearn.activities.InviteActivity;
import com.lanrilin.playnearn.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Home rows that watch a video, invite, share, like and rate. */
public class HomeRowsTest extends AppTest {

    /**
     * Fails unless the intent is ACTION_CHOOSER, then returns the intent wrapped in EXTRA_INTENT,
     * the one the user would pick an app for.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void watchVideoCreditsPointsAfterTheAdIsDismissed() throws Exception {
        MainActivity main = startAtNoon("Kim");
        clickHomeRow(main, 3);
        // The interstitial reports its dismissal on a later main-looper message, not inside the
        // click, so the test waits for the label instead of asserting right after the click.
        waitFor(() -> "20 points".contentEquals(((TextView) main.findViewById(R.id.credits)).getText()));
        assertEquals(20, loadCredits());
    }

    @Test
    public void inviteSharesTheReferralCode() throws Exception {
        MainActivity main = startAtNoon("Lea");
        Intent intent = clickHomeRow(main, 4);
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, intent).setup().get();
        String code = PNEApp.getPointsManager().getUserProfile().getReferralCode();
        assertEquals(code, ((TextView) invite.findViewById(R.id.referral_code)).getText().toString());
        // A new user has invited nobody yet, so the count reads 0.
        assertEquals("Friends invited: 0", ((TextView) invite.findViewById(R.id.invite_count)).getText().toString());

        invite.findViewById(R.id.share_invite).performClick();
        Intent share = chosen(shadowOf(invite).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }

    @Test
    public void shareAppSendsTheStoreLink() throws Exception {
        Intent share = chosen(clickHomeRow(startAtNoon("Max"), 5));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lanrilin.playnearn"));
    }

    @Test
    public void likeOpensThePageInABrowser() throws Exception {
        Intent page = chosen(clickHomeRow(startAtNoon("Ned"), 6));
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https", page.getData().getScheme());
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        // This row starts the market intent directly, so chosen() is not applied.
        Intent rate = clickHomeRow(startAtNoon("Ola"), 7);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.lanrilin.playnearn", rate.getDataString());
    }
}
