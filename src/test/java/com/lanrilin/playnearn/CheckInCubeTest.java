/*
 * Tests the check-in and cube rules by driving the real screens as a user registered at NOON, then
 * reading the credits back with loadCredits. The server day is moved with PNEApp.setStartTime in
 * milliseconds, the halving thresholds are reached by first adding large EARNED transactions, and
 * cube state is set up directly in PointsManager.
 */
package com.lanrilin.playnearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrilin.playnearn.activities.BreakCubeActivity;
import com.lanrilin.playnearn.activities.CheckInActivity;
import com.lanrilin.playnearn.activities.MainActivity;
import com.lanrilin.playnearn.utils.storage.PointsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The daily check-in and breaking the cube, on the server clock. */
public class CheckInCubeTest extends AppTest {

    private static CheckInActivity checkIn(Intent intent) throws Exception {
        CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class, intent).setup().get();
        // The screen settles on one of two layouts once its own checks finish, check_in_lay or
        // already_done_lay, so waiting for either one means the outcome is known.
        waitFor(() -> activity.findViewById(R.id.check_in_lay).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.already_done_lay).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void checkInCreditsOncePerServerDay() throws Exception {
        MainActivity main = startAtNoon("Dora");
        Intent intent = clickHomeRow(main, 0);
        assertEquals(CheckInActivity.class.getName(), intent.getComponent().getClassName());

        CheckInActivity first = checkIn(intent);
        // 100 points is the check-in reward while the total is below 160000.
        assertEquals("You win 100 points", ((TextView) first.findViewById(R.id.credit_txt)).getText().toString());
        assertEquals(100, loadCredits());

        CheckInActivity again = checkIn(intent);
        assertEquals(View.VISIBLE, again.findViewById(R.id.already_done_lay).getVisibility());
        assertEquals(100, loadCredits());

        // One day later, in milliseconds, the same intent checks in again and adds another 100,
        // giving 200.
        PNEApp.setStartTime((NOON + DAY) * 1000);
        checkIn(intent);
        assertEquals(200, loadCredits());
    }

    @Test
    public void checkInRewardHalvesAtBothThresholds() throws Exception {
        MainActivity main = startAtNoon("Eve");
        Intent intent = clickHomeRow(main, 0);
        // 165000 passes only the first threshold, so the check-in pays 100 / 2 = 50, giving
        // 165050.
        PNEApp.getInstance().addTransaction("EARNED", 165000);
        checkIn(intent);
        assertEquals(165050, loadCredits());

        // The total of 185050 passes both thresholds, so the check-in pays 100 / 2 / 2 = 25,
        // giving 185075.
        PNEApp.getInstance().addTransaction("EARNED", 20000);
        PNEApp.setStartTime((NOON + DAY) * 1000);
        checkIn(intent);
        assertEquals(185075, loadCredits());
    }

    private static void hitCube(BreakCubeActivity activity) {
        View cube = activity.findViewById(R.id.cube_img);
        long now = SystemClock.uptimeMillis();
        // A down and an up 10 ms later at the same point make one tap.
        cube.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
        cube.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 40, 40, 0));
    }

    @Test
    public void cubeHitsAreSavedAsOneTransactionOnPause() throws Exception {
        MainActivity main = startAtNoon("Finn");
        Intent intent = clickHomeRow(main, 1);
        assertEquals(BreakCubeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<BreakCubeActivity> cube = Robolectric.buildActivity(BreakCubeActivity.class, intent).setup();
        for (int i = 0; i < 5; i++) {
            hitCube(cube.get());
        }
        idle();
        // Hits are counted at once, but no transaction is written yet, so the sum is still 0.
        assertEquals(5, PNEApp.getPointsManager().getCubeHitCount());
        assertEquals(0, loadCredits());
        // Pausing writes the five hits as one transaction of 5 points.
        cube.pause();
        assertEquals(5, loadCredits());
    }

    @Test
    public void cubeCountResetsOnANewServerDay() throws Exception {
        MainActivity main = startAtNoon("Gus");
        PointsManager points = PNEApp.getPointsManager();
        // A start time one day before NOON with a count of 800 stands for the previous day's play;
        // one hit today resets the count to 1 and stamps a start time at or after NOON.
        points.setCubeStartTime(NOON - DAY);
        points.setCubeHitCount(800);
        BreakCubeActivity cube = Robolectric.buildActivity(BreakCubeActivity.class, clickHomeRow(main, 1)).setup().get();
        hitCube(cube);
        assertEquals(1, points.getCubeHitCount());
        assertTrue(points.getCubeStartTime() >= NOON);
    }

    @Test
    public void cubeCapIsHalvedAndOpensTheCountErrorDialog() throws Exception {
        MainActivity main = startAtNoon("Hal");
        // 170000 credits halves the cube cap, and the test expects the count to stop at 400.
        PNEApp.getInstance().addTransaction("EARNED", 170000);
        PointsManager points = PNEApp.getPointsManager();
        // One minute before NOON keeps the stored start within today, so the count of 399 is kept
        // rather than reset.
        points.setCubeStartTime(NOON - 60);
        points.setCubeHitCount(399);
        BreakCubeActivity cube = Robolectric.buildActivity(BreakCubeActivity.class, clickHomeRow(main, 1)).setup().get();
        hitCube(cube);
        assertEquals(400, points.getCubeHitCount());

        // At the cap the hit is refused: the count stays at 400 and the count-error dialog opens
        // with its close button.
        hitCube(cube);
        assertEquals(400, points.getCubeHitCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.close));
    }
}
