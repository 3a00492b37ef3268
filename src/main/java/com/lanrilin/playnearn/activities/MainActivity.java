/*
 * Launcher screen: with no stored profile it hands off to RegisterActivity and finishes; otherwise
 * it swaps three tab fragments into one container under a credits header. On a fresh start with no
 * saved state it shows the first tab and posts the credits and the three activity times to the
 * server, and the reply sets the app's server clock. LoadCreditsTask delivers the credit sum
 * asynchronously to both refreshCredits and syncEarnings. The public methods and the loader field
 * are exposed for callers outside the activity.
 */
package com.lanrilin.playnearn.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrilin.playnearn.PNEApp;
import com.lanrilin.playnearn.R;
import com.lanrilin.playnearn.fragments.HomeFragment;
import com.lanrilin.playnearn.fragments.PayoutsFragment;
import com.lanrilin.playnearn.fragments.SettingsFragment;
import com.lanrilin.playnearn.models.ApiResponse;
import com.lanrilin.playnearn.models.AppVersionInfo;
import com.lanrilin.playnearn.utils.storage.PointsManager;
import com.lanrilin.playnearn.utils.widgets.Loader;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: opens registration while no profile is stored; else hosts the Home, Payouts and
 * Settings tabs under the user's credits, and syncs the earnings with the server once per start.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * A package name is appended to this prefix; InviteActivity uses the same prefix.
     */
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    /**
     * Points added for one video that was displayed and then dismissed.
     */
    private static final int VIDEO_POINTS = 20;

    public Loader loader;
    private TextView creditsView;
    /**
     * The fragments are created once per activity instance and reused by replace; tabs[i] belongs
     * to the button tabIds[i].
     */
    private final Fragment[] tabs = {new HomeFragment(), new PayoutsFragment(), new SettingsFragment()};
    private final int[] tabIds = {R.id.tab_home, R.id.tab_payouts, R.id.tab_settings};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView leaves creditsView null, and onResume checks for that
        // before refreshing.
        if (PNEApp.getPointsManager().getUserProfile() == null) {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        loader = new Loader(this);
        creditsView = findViewById(R.id.credits);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        // Only on a fresh start: after recreation the fragment manager restores the shown tab
        // itself, and the sync runs once per start rather than once per rotation.
        if (savedInstanceState == null) {
            showTab(0);
            syncEarnings();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points earned on another screen show on return.
        if (creditsView != null) {
            refreshCredits();
        }
    }

    @Override
    public void onClick(View view) {
        // Each id in tabIds matches at most one index; a click from a view not in the list changes
        // nothing.
        for (int tab = 0; tab < tabIds.length; tab++) {
            if (tabIds[tab] == view.getId()) {
                showTab(tab);
            }
        }
    }

    private void showTab(int tab) {
        // replace removes whatever fragment sits in R.id.container; clicking a tab again
        // reattaches the same instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, tabs[tab]).commit();
        for (int i = 0; i < tabIds.length; i++) {
            // The chosen tab is fully opaque and the others are dimmed to 0.6.
            findViewById(tabIds[i]).setAlpha(i == tab ? 1f : 0.6f);
        }
    }

    public void refreshCredits() {
        // The total is the sum of the transactions table, computed by LoadCreditsTask away from
        // the calling thread and handed to this callback, which sets the header.
        new PNEApp.LoadCreditsTask(new PNEApp.CreditsCallback() {
            @Override
            public void onCreditsLoaded(int credits) {
                creditsView.setText(String.format("%d points", credits));
            }
        }).execute();
    }

    /**
     * Sends the credits and the three activity times; the answer's cdt (milliseconds) starts the
     * server clock that the day rules run on.
     */
    private void syncEarnings() {
        // The request carries the summed credits, so the sum has to load before the request is
        // built.
        new PNEApp.LoadCreditsTask(new PNEApp.CreditsCallback() {
            @Override
            public void onCreditsLoaded(int credits) {
                PointsManager pointsManager = PNEApp.getPointsManager();
                // The arguments are the signature hash and nonce, then the profile id, the credits
                // as a string, and the check-in, slot and cube start times from PointsManager.
                PNEApp.getApiService().submitEarnings(PNEApp.getSignatureHash(),
                        PNEApp.getZenderNonce(),
                        pointsManager.getUserProfile().getProfileId(),
                        String.valueOf(credits),
                        pointsManager.getCheckInTime(),
                        pointsManager.getSlotStartTime(),
                        pointsManager.getCubeStartTime()).enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // A 200 status with success == 1 is the only reply accepted; any other
                        // reply shows the network-error toast and leaves the server clock
                        // unchanged.
                        if (response.code() == 200 && response.body().getSuccess() == 1) {
                            Gson gson = new Gson();
                            // The data field comes back untyped, so it is serialized back to JSON
                            // and parsed again as AppVersionInfo to get typed fields.
                            AppVersionInfo info = gson.fromJson(gson.toJson(response.body().getData()), AppVersionInfo.class);
                            // The value is in milliseconds; the tests call setStartTime with
                            // seconds × 1000 in the same way.
                            PNEApp.setStartTime(info.getCreatedDateTime());
                        } else {
                            loader.showError();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        loader.showError();
                    }
                });
            }
        }).execute();
    }

    /**
     * Shows a video ad; its points are added once it has been shown and dismissed.
     */
    public void watchVideo() {
        final InterstitialAd videoAd = new InterstitialAd(this, getString(R.string.interstial_ad));
        videoAd.setAdListener(new InterstitialAdListener() {
            // Only onInterstitialDisplayed sets this, so a dismissal without a display never pays.
            private boolean shown;

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                shown = true;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (shown) {
                    // The points become a new transaction, and refreshCredits then sums the table
                    // again for the header.
                    PNEApp.getPointsManager().addPoints(VIDEO_POINTS, "WATCH VIDEO POINTS");
                    refreshCredits();
                }
                // Each call builds a new ad, which is destroyed after a dismissal or an error.
                videoAd.destroy();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads, so loadAd below starts the whole sequence.
                videoAd.show();
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Toast.makeText(MainActivity.this, "No video is available now, try again later", Toast.LENGTH_LONG).show();
                videoAd.destroy();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        videoAd.loadAd();
    }

    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Earn points and redeem them for payouts with "
                + getString(R.string.app_name) + ": " + STORE_URL + getPackageName());
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /** Opens the app's store page, or its web page when no store app takes it. */
    public void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + getPackageName())));
        }
    }
}
