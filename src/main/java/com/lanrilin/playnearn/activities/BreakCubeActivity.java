/*
 * Tap-to-earn screen. Each finished touch on the cube, within a daily cap, plays a sound, floats a
 * "+1" label and raises both pendingPoints and a hit count stored in PointsManager. Pending points
 * go to PointsManager only in onPause, through savePoints, which also refreshes lastCredits, the
 * base for the on-screen total. The daily window follows PNEApp's server clock: the count resets
 * when the stored cube start time falls on an earlier date. The cap starts at 800 and is halved
 * for large credit totals, and every 40th hit shows a tip dialog that leads to an interstitial ad.
 */
package com.lanrilin.playnearn.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrilin.playnearn.PNEApp;
import com.lanrilin.playnearn.R;
import com.lanrilin.playnearn.utils.widgets.TouchableImageButton;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BreakCubeActivity extends AppCompatActivity implements View.OnTouchListener {
    private InterstitialAd interstitialAd;
    private String tag = "BreakCube";
    private TextView creditsText;
    /**
     * Hits earned since the last savePoints; cleared on each save so a later pause does not add
     * them twice.
     */
    private int pendingPoints = 0;
    private TouchableImageButton cubeButton;
    private Dialog countErrorDialog;
    /**
     * Daily cap on hits, halved once or twice in onCreate depending on totalCredits.
     */
    private int maxCubes = 800;

    /**
     * cubeAreaWidth is the reference for the popup's horizontal path; both sizes come from
     * computeSizes as fractions of the screen.
     */
    private float cubeAreaWidth, cubeAreaHeight, touchX, touchY, popupOffsetX = 0, unusedOffset = 0;
    private MediaPlayer hitSound;
    /**
     * Mirrors the stored daily hit count after each accepted hit.
     */
    private int cubesBroken = 0;

    /**
     * Adds a label to the content root, measures it unconstrained so it can sit centred just above
     * the touch point, and animates it for 700 ms. It then removes the label and refreshes the
     * credit text.
     */
    private void showPointsPopup(float posX, float posY) {

        final TextView popup = new TextView(this);

        popup.setText("+1");
        popup.setTextSize(25f);
        popup.setTextColor(getResources().getColor(R.color.mustrd));
        addContentView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        popup.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int tvWidth = popup.getMeasuredWidth();
        final int tvHeight = popup.getMeasuredHeight();

        popup.setX(posX - (tvWidth / 2));
        popup.setY(posY - tvHeight);

        // Both branches give 2 * cubeAreaWidth - posX. For example, with cubeAreaWidth 400 and
        // posX 300, the label moves 500 px to the right.
        popupOffsetX = posX > cubeAreaWidth ? cubeAreaWidth - (posX - cubeAreaWidth) :
                cubeAreaWidth + (cubeAreaWidth - posX);

        // Lifts the label so its top ends near 120 - tvHeight; a touch at posY 600 moves it up 480
        // px.
        TranslateAnimation anim = new TranslateAnimation(0, popupOffsetX, 0, -(posY - 120));

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(anim);
        set.setDuration(700);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers detaching the view until after the current animation pass
                // finishes.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) popup.getParent()).removeView(popup);
                        // The total saved at the last savePoints plus hits not yet saved.
                        creditsText.setText(String.valueOf(lastCredits + pendingPoints));
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        popup.startAnimation(set);
    }

    /**
     * Counts a hit only when the server clock is on its start day and not earlier than the stored
     * cube start time; otherwise the error dialog shows.
     */
    private void onCubeHit(float posX, float posY) {
        if (PNEApp.isToday() && PNEApp.getServerTime() >= PNEApp.getPointsManager().getCubeStartTime()) {

            // A start time on an earlier date opens a new daily window.
            if (PNEApp.isNewDayAfter(PNEApp.getPointsManager().getCubeStartTime())) {
                PNEApp.getPointsManager().setCubeHitCount(0);
            }

            // The first hit of a window stamps its start time.
            if (PNEApp.getPointsManager().getCubeHitCount() == 0) {
                PNEApp.getPointsManager().setCubeStartTime(PNEApp.getServerTime());
            }

            if (PNEApp.getPointsManager().getCubeHitCount() < maxCubes) {
                if (hitSound != null) {
                    hitSound.start();
                }

                showPointsPopup(posX, posY);

                pendingPoints++;
                cubesBroken = PNEApp.getPointsManager().getCubeHitCount() + 1;
                PNEApp.getPointsManager().setCubeHitCount(cubesBroken);

                // Fires at hits 40, 80, 120 and so on.
                if (cubesBroken % 40 == 0 && cubesBroken != 0) {
                    showTipDialog();
                }

                // Reaching the cap swaps in the broken-cube image; later hits go to the error
                // dialog.
                if (cubesBroken >= maxCubes) {
                    cubeButton.setImageResource(R.drawable.cube_broken_1);
                }
            } else {
                countErrorDialog.show();
            }
        } else {
            countErrorDialog.show();
        }
    }

    /**
     * PointsManager's credit total, read in onCreate and again after each save.
     */
    private Long lastCredits;

    private void setupViews() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        creditsText = findViewById(R.id.credits_text);
        TextView title = findViewById(R.id.title_text);
        cubeButton = findViewById(R.id.cube_img);

        title.setText("Hit and Break cube");

        creditsText.setText(String.valueOf(PNEApp.getPointsManager().getCredits()));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * On a 1080 x 1920 display this gives a width of about 490.9 and a height of (1920 - 80) / 2.5
     * = 736.
     */
    private void computeSizes() {
        cubeAreaWidth = PNEApp.getScreenDisplay().getWidth();
        cubeAreaHeight = PNEApp.getScreenDisplay().getHeight();
        cubeAreaHeight -= 80;
        cubeAreaHeight /= 2.5;
        cubeAreaWidth /= 2.2;
    }

    private void showTipDialog() {

        AlertDialog.Builder builder;
        // From API 22, uses the device default light alert theme.
        if (Build.VERSION.SDK_INT >= 22) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setTitle("Tips").setMessage(getString(R.string.admsg))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // A load started here is shown by onAdLoaded as soon as it arrives.
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            interstitialAd.loadAd();
                        }
                    }
                }).show();
    }

    /**
     * Adds the pending hits under the given label and then rereads the total. Clearing
     * pendingPoints afterwards keeps repeated pauses from adding the same hits twice.
     */
    private void savePoints() {
        PNEApp.getPointsManager().addPoints(pendingPoints, "BREAK CUBE POINTS");
        lastCredits = PNEApp.getPointsManager().getCredits();
        pendingPoints = 0;
    }

    /**
     * Requests the banner at once; the interstitial is only created here and first loaded from the
     * tip dialog.
     */
    private void loadAds() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this, getString(R.string.interstial_ad));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the interstitial the moment any load completes.
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    public void exitActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_cube);

        computeSizes();

        // MediaPlayer.create returns null when it fails, hence the null checks before start and
        // release.
        hitSound = MediaPlayer.create(this, R.raw.hit_cube_t);
        lastCredits = PNEApp.getPointsManager().getCredits();
        setupViews();
        loadAds();

        // On entry, resets the count when the stored start lies on an earlier date. The comparison
        // here is strict, while onCubeHit uses >=.
        if (PNEApp.isToday() && PNEApp.getServerTime() > PNEApp.getPointsManager().getCubeStartTime()
                && PNEApp.isNewDayAfter(PNEApp.getPointsManager().getCubeStartTime())) {
            PNEApp.getPointsManager().setCubeHitCount(0);
            PNEApp.getPointsManager().setCubeStartTime(PNEApp.getServerTime());
        }

        // With 170000 total credits the cap becomes 400; at 190000 both checks apply and it
        // becomes 200.
        if (PNEApp.getTotalCredits() >= 160000) {
            maxCubes /= 2;
        }

        if (PNEApp.getTotalCredits() >= 180000) {
            maxCubes /= 2;
        }

        // Loads the stored count so that reopening the screen keeps the day's progress against the
        // cap.
        cubesBroken = PNEApp.getPointsManager().getCubeHitCount();
        if (cubesBroken >= maxCubes) {
            cubeButton.setImageResource(R.drawable.cube_broken_1);
        }

        cubeButton.setOnTouchListener(this);
        countErrorDialog = new Dialog(this);
        // A transparent window background lets the layout draw its own shape.
        countErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        countErrorDialog.setContentView(R.layout.break_cube_count_error);
        countErrorDialog.setCancelable(true);

        countErrorDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countErrorDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hitSound != null) {
            hitSound.release();
        }
        interstitialAd.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            exitActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause stores points whenever the screen is left or goes to the background.
        savePoints();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Shifts touch coordinates from the button's frame by its left and top edges.
        this.touchX = x + cubeButton.getLeft();
        this.touchY = y + cubeButton.getTop();

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                this.touchX = x + cubeButton.getLeft();
                this.touchY = y + cubeButton.getTop();
                break;
            case MotionEvent.ACTION_UP:
                this.onCubeHit(touchX, touchY);
                break;
        }
        return false;
    }
}
