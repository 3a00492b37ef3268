/*
 * Slot screen: onCreate reads the slot configuration from PNEApp, fixes the win amount for this
 * visit from the current total and builds a reusable count-error dialog. Each click on spin runs
 * the day check; while the count is under the cap it fills three reels and pays on a match. The
 * spin count and the day's start time live in PointsManager, so the limits hold across visits,
 * while the reward is computed once per onCreate.
 */
package com.lanrilin.playnearn.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lanrilin.playnearn.PNEApp;
import com.lanrilin.playnearn.R;
import com.lanrilin.playnearn.utils.storage.PointsManager;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

/**
 * Slot game. A spin shows a random card face on each reel; three equal faces win the configured
 * points. Spins are limited per server day by the configured cap.
 */
public class SlotActivity extends AppCompatActivity {

    /**
     * The game's settings, parsed from the native slot configuration.
     */
    public static class SlotConfig {
        @SerializedName("win_points")
        private int winPoints;

        @SerializedName("max_spins")
        private int maxSpins;

        /**
         * Faces are picked uniformly by index, so a face listed twice is twice as likely to
         * appear.
         */
        @SerializedName("faces")
        private List<String> faces;

        public int getWinPoints() {
            return winPoints;
        }

        public int getMaxSpins() {
            return maxSpins;
        }

        public List<String> getFaces() {
            return faces;
        }
    }

    private final Random random = new Random();
    private SlotConfig config;
    private TextView[] reels;
    private TextView creditsText, resultText;
    /**
     * Built once and reused for every refused spin.
     */
    private Dialog countErrorDialog;

    /**
     * The configured win, halved at 160000 total credits and again at 180000.
     */
    private int reward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slot);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        config = PNEApp.getInstance().getSlotConfig();
        reward = config.getWinPoints();
        // The thresholds use the total at the moment the screen opens. With win_points 100, a
        // total of 170000 gives 50 and 185000 gives 25. Integer division drops the remainder, so 5
        // at 185000 gives 1.
        if (PNEApp.getTotalCredits() >= 160000) {
            reward /= 2;
        }
        if (PNEApp.getTotalCredits() >= 180000) {
            reward /= 2;
        }

        reels = new TextView[]{findViewById(R.id.reel_1), findViewById(R.id.reel_2), findViewById(R.id.reel_3)};
        creditsText = findViewById(R.id.credits_text);
        resultText = findViewById(R.id.slot_result);
        // getCredits reads PNEApp.getTotalCredits directly rather than the asynchronous table sum.
        creditsText.setText(String.valueOf(PNEApp.getPointsManager().getCredits()));

        countErrorDialog = new Dialog(this);
        // A transparent window background leaves only the layout's own card visible.
        countErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The cube's count-error layout is reused, so both games show the same refusal.
        countErrorDialog.setContentView(R.layout.break_cube_count_error);
        countErrorDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countErrorDialog.dismiss();
            }
        });

        findViewById(R.id.spin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spin();
            }
        });
    }

    /**
     * Same day rules as the cube: a spin counts only on the server day of the start time and not
     * before the stored slot start time; a new day resets the count, and the first spin of a day
     * stamps its start time. Otherwise, or past the cap, the count-error dialog opens.
     */
    private void spin() {
        PointsManager pointsManager = PNEApp.getPointsManager();
        // If either condition fails, nothing is counted and the dialog at the end opens.
        if (PNEApp.isToday() && PNEApp.getServerTime() >= pointsManager.getSlotStartTime()) {
            // The reset comes before the stamp: a count from an earlier day drops to 0, and the
            // next check then stamps the start time with the current server time.
            if (PNEApp.isNewDayAfter(pointsManager.getSlotStartTime())) {
                pointsManager.setSlotCount(0);
            }
            if (pointsManager.getSlotCount() == 0) {
                pointsManager.setSlotStartTime(PNEApp.getServerTime());
            }
            // With max_spins 10 and a count of 9, the spin runs and leaves the count at 10; the
            // next click falls through to the dialog.
            if (pointsManager.getSlotCount() < config.getMaxSpins()) {
                pointsManager.setSlotCount(pointsManager.getSlotCount() + 1);
                List<String> faces = config.getFaces();
                // The first reel's face is drawn first. Each other reel draws on its own, and win
                // stays true only if every face equals that first one. With n faces a win has a
                // chance of 1/n², so with 4 faces it is 1 in 16.
                String first = faces.get(random.nextInt(faces.size()));
                boolean win = true;
                for (TextView reel : reels) {
                    // The reel that is reels[0] by reference takes the face already drawn.
                    String face = reel == reels[0] ? first : faces.get(random.nextInt(faces.size()));
                    reel.setText(face);
                    win &= face.equals(first);
                }
                if (win) {
                    pointsManager.addPoints(reward, "SPIN SLOT POINTS");
                    resultText.setText(String.format("You win %d points", reward));
                } else {
                    resultText.setText("No match, spin again");
                }
                creditsText.setText(String.valueOf(pointsManager.getCredits()));
                return;
            }
        }
        countErrorDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
