/*
 * Base for the Robolectric tests. Before each test it starts StandInServer on PORT, gives the
 * app's package a signing certificate, computes the signature hash the requests carry and zeroes
 * the server clock. After each test it drains the main looper, drops the database singleton and
 * cancels the clock's timer. The helpers walk the real screens: register fills in RegisterActivity
 * and submits it, startMain waits for the launcher's sync, startAtNoon then moves the clock to
 * NOON, and clickHomeRow and loadCredits read the results. Requests and tasks finish on other
 * threads, so waitFor pumps the looper until a condition holds.
 */
package com.lanrilin.playnearn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lanrilin.playnearn.activities.MainActivity;
import com.lanrilin.playnearn.activities.RegisterActivity;
import com.lanrilin.playnearn.server.StandInServer;
import com.lanrilin.playnearn.utils.storage.TransactionDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.function.BooleanSupplier;

/**
 * The app in its host: the stand-in server runs, the installed package has a signing certificate,
 * and the helpers drive the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The system property server.port can override this value.
     */
    protected static final int PORT = Integer.getInteger("server.port", 18080);
    /** 12:00 of a day in the device's time zone, in seconds: a server clock that stays in its day. */
    protected static final long NOON = java.time.LocalDate.of(2026, 6, 15).atTime(12, 0)
            .atZone(java.util.TimeZone.getDefault().toZoneId()).toEpochSecond();
    /**
     * Seconds in a day; NOON + DAY is noon of the next day in the same zone, as long as no clock
     * change falls between them.
     */
    protected static final long DAY = 24 * 3600;

    @Before
    public void startHost() throws Exception {
        StandInServer.start(PORT);
        PNEApp app = (PNEApp) RuntimeEnvironment.getApplication();
        // Sets the signatures on Robolectric's package info directly, before computeSignatureHash
        // runs, so the hash is taken over this certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082010a0282010100c4")};
        PNEApp.computeSignatureHash();
        // Zero means not yet synced, so the wait in startMain is met only by this test's own sync.
        setStatic(PNEApp.class, "startTimeMillis", 0L);
    }

    /**
     * Statics of app classes outlive a test: the next test's database helper gets its own context,
     * and this test's server clock stops ticking the shared time.
     */
    @After
    public void clearStatics() throws Exception {
        // Idles first so that posted work finishes before the statics are cleared.
        idle();
        setStatic(TransactionDbHelper.class, "instance", null);
        Field timer = PNEApp.class.getDeclaredField("timer");
        timer.setAccessible(true);
        // The timer is cancelled only if one was created.
        if (timer.get(PNEApp.getInstance()) != null) ((Timer) timer.get(PNEApp.getInstance())).cancel();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper, its clock 50 ms on, so that animations and frames move. */
    protected static void idle() {
        // idleFor moves the paused looper's clock forward and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds: requests and tasks finish on other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is 15 seconds of real time; each round idles 50 ms of looper time and sleeps
        // 10 ms.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    /** Fills in the registration screen and sends it. */
    protected static void fillRegistration(RegisterActivity activity, String first, String last, String email, String code) {
        ((EditText) activity.findViewById(R.id.first_name)).setText(first);
        ((EditText) activity.findViewById(R.id.last_name)).setText(last);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.invite_code)).setText(code);
        activity.findViewById(R.id.register).performClick();
    }

    /** Registers a user through the registration screen. */
    protected static void register(String first, String email) throws InterruptedException {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        fillRegistration(activity, first, "Tester", email, "");
        // RegisterActivity finishes only after a successful registration, so this waits out both
        // requests.
        waitFor(activity::isFinishing);
    }

    /** Starts the launcher activity and waits for its sync to set the server clock. */
    protected static MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // startHost zeroed startTimeMillis, so a positive value means the sync reply has arrived.
        waitFor(() -> PNEApp.getStartTimeSeconds() > 0);
        return activity;
    }

    /** Registers, starts the launcher and sets the server clock to NOON. */
    protected static MainActivity startAtNoon(String first) throws Exception {
        register(first, first.toLowerCase() + "@mail.example");
        MainActivity main = startMain();
        // Overwrites the synced clock with a fixed midday, so day-boundary checks give the same
        // result on every run.
        PNEApp.setStartTime(NOON * 1000);
        return main;
    }

    /** Clicks a row of the Home list and returns the intent it started, if any. */
    protected static Intent clickHomeRow(MainActivity main, int row) {
        RecyclerView list = main.findViewById(R.id.action_list);
        // Scrolls first because a row that is off screen has no view holder.
        list.scrollToPosition(row);
        idle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.lay_card).performClick();
        idle();
        // Returns null if the click started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Sums the credits of the transactions table, as the app does. */
    protected static int loadCredits() throws InterruptedException {
        // Integer.MIN_VALUE marks that the callback has not delivered a sum yet.
        int[] sum = {Integer.MIN_VALUE};
        new PNEApp.LoadCreditsTask(credits -> sum[0] = credits).execute();
        waitFor(() -> sum[0] != Integer.MIN_VALUE);
        return sum[0];
    }
}
