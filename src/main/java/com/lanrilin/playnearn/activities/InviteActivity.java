/*
 * Shows the stored profile's referral code and referral count, and its share button hands a
 * plain-text invite to the system chooser. The profile is read once in onCreate and captured by
 * the click listener, so the code that is shared is the code that is shown. The up arrow finishes
 * the screen.
 */
package com.lanrilin.playnearn.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lanrilin.playnearn.PNEApp;
import com.lanrilin.playnearn.R;
import com.lanrilin.playnearn.models.UserProfile;

/**
 * The user's referral code and how many friends used it, with a button that shares an invite.
 */
public class InviteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Precondition: a profile is stored, since getUserProfile returns null until registration
        // saves one, and the next lines call it directly.
        final UserProfile profile = PNEApp.getPointsManager().getUserProfile();
        ((TextView) findViewById(R.id.referral_code)).setText(profile.getReferralCode());
        ((TextView) findViewById(R.id.invite_count)).setText(String.format("Friends invited: %d", profile.getReferralCount()));

        findViewById(R.id.share_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The link is MainActivity.STORE_URL followed by this package name, the same store
                // page that MainActivity.shareApp builds.
                intent.putExtra(Intent.EXTRA_TEXT, "Join me on " + getString(R.string.app_name)
                        + " and earn points! Use my invite code " + profile.getReferralCode()
                        + " when you register: " + MainActivity.STORE_URL + getPackageName());
                startActivity(Intent.createChooser(intent, "Invite friends via"));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; every other item goes to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
