/*
 * Tests the slot game that Home row 2 opens. A spin pays 50 points only when all three reels show
 * the same face, and every spin counts toward the day's spins. Once 100 spins are used, spinning
 * shows a dialog and counts nothing until the server clock reaches a new day. The next spin then
 * starts the count at 1 and moves the slot start time to the new time.
 */
package com.lanrilin.playnearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lanrilin.playnearn.activities.MainActivity;
import com.lanrilin.playnearn.activities.SlotActivity;
import com.lanrilin.playnearn.utils.storage.PointsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Random;

/** The slot game, its daily cap and the new-day reset. */
public class SlotTest extends AppTest {

    private static String reel(SlotActivity slot, int id) {
        return ((TextView) slot.findViewById(id)).getText().toString();
    }

    @Test
    public void equalFacesWinTheConfiguredPoints() throws Exception {
        MainActivity main = startAtNoon("Ivy");
        Intent intent = clickHomeRow(main, 2);
        assertEquals(SlotActivity.class.getName(), intent.getComponent().getClassName());
        SlotActivity slot = Robolectric.buildActivity(SlotActivity.class, intent).setup().get();
        // The activity's private random field is swapped for Random(7), so the reels give the same
        // sequence on every run.
        Field random = SlotActivity.class.getDeclaredField("random");
        random.setAccessible(true);
        random.set(slot, new Random(7));

        int wins = 0, losses = 0;
        // Stops once both a win and a loss have been seen, with at most 100 spins.
        for (int spin = 1; spin <= 100 && (wins == 0 || losses == 0); spin++) {
            int before = loadCredits();
            slot.findViewById(R.id.spin).performClick();
            boolean equal = reel(slot, R.id.reel_1).equals(reel(slot, R.id.reel_2))
                    && reel(slot, R.id.reel_2).equals(reel(slot, R.id.reel_3));
            // Three equal reels add 50 points; any other spin adds 0.
            assertEquals(before + (equal ? 50 : 0), loadCredits());
            assertEquals(spin, PNEApp.getPointsManager().getSlotCount());
            if (equal) wins++; else losses++;
        }
        assertTrue(wins > 0 && losses > 0);
    }

    @Test
    public void capStopsSpinsUntilTheNextServerDay() throws Exception {
        MainActivity main = startAtNoon("Jay");
        PointsManager points = PNEApp.getPointsManager();
        // The day's window opened a minute before NOON and all 100 spins are used, so the next
        // spin is refused and the count stays at 100.
        points.setSlotStartTime(NOON - 60);
        points.setSlotCount(100);
        SlotActivity slot = Robolectric.buildActivity(SlotActivity.class, clickHomeRow(main, 2)).setup().get();
        slot.findViewById(R.id.spin).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(100, points.getSlotCount());

        // Moving the clock one DAY forward, in milliseconds, starts a new day: the next spin sets
        // the count to 1 and the start time to the new time, within 5 seconds.
        PNEApp.setStartTime((NOON + DAY) * 1000);
        slot.findViewById(R.id.spin).performClick();
        assertEquals(1, points.getSlotCount());
        assertEquals(NOON + DAY, points.getSlotStartTime(), 5);
    }
}
