/*
 * Daily check-in screen. onCreate loads an interstitial behind a progress bar, and when the ad is
 * dismissed or fails, checkRewardState decides what to show. It compares PNEApp's server clock
 * with the check-in time stored in PointsManager and grants the reward at most once per calendar
 * date, or shows the already-done view. A granted reward adds points and stamps the time at once,
 * and the message appears when the animation ends.
 */
package com.lanrilin.playnearn.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrilin.playnearn.PNEApp;
import com.lanrilin.playnearn.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class CheckInActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    private String tag = "CheckInActivity";
    private TextView creditText;

    /**
     * The base reward is 100, halved per threshold in showReward: 50 at 170000 total credits and
     * 25 at 190000.
     */
    int reward = 100;

    /**
     * Shows already-done when the clock is off its start day or earlier than the stored time. It
     * rewards when no check-in is stored (0), or when the stored time falls on an earlier date.
     */
    private void checkRewardState() {
        if (!PNEApp.isToday()) {
            showAlreadyDone();
            return;
        }
        if (PNEApp.getServerTime() < PNEApp.getPointsManager().getCheckInTime()) {
            showAlreadyDone();
            return;
        }
        if (PNEApp.getPointsManager().getCheckInTime() == 0) {
            showReward();
        } else {
            if (PNEApp.isNewDayAfter(PNEApp.getPointsManager().getCheckInTime())) {
                showReward();
            } else {
                showAlreadyDone();
            }
        }
    }

    private void showAlreadyDone() {
        LottieAnimationView checkInAnim = findViewById(R.id.check_in_anim);
        checkInAnim.setAnimation("anim.json");
        checkInAnim.playAnimation();
        checkInAnim.loop(false);
        findViewById(R.id.already_done_lay).setVisibility(View.VISIBLE);
    }

    private void showReward() {
        if (PNEApp.getTotalCredits() >= 160000) {
            reward /= 2;
        }
        if (PNEApp.getTotalCredits() >= 180000) {
            reward /= 2;
        }

        creditText = findViewById(R.id.credit_txt);
        final LottieAnimationView checkInAnim = findViewById(R.id.check_in_anim);
        checkInAnim.setAnimation("anim.json");
        checkInAnim.playAnimation();
        checkInAnim.loop(false);
        checkInAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                creditText.setText("You win " + reward + " points");
                findViewById(R.id.check_in_lay).setVisibility(View.VISIBLE);
            }
        });
        // Points and time are recorded before the animation ends, so leaving early still keeps the
        // reward.
        PNEApp.getPointsManager().addPoints(reward, "DAILY CHECK IN POINTS");
        PNEApp.getPointsManager().setCheckInTime(PNEApp.getServerTime());
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this, getString(R.string.interstial_ad));
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
                checkRewardState();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The interstitial shows as soon as it loads; the reward check waits for it to be
                // dismissed.
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // A failed ad still runs the check, so the reward does not depend on an ad
                // loading.
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
                checkRewardState();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Daily check-in");

        loadInterstitial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true consumes the home press, so the superclass does not handle it as
            // well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
